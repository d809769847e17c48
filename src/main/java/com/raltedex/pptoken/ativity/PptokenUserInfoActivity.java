/*
 * Shows one user's profile. onCreate reads a user id, a display id and a name from the launching
 * Intent, binds the layout's views, then posts a profile request for that user id. The activity
 * itself is passed as the request callback, so the reply arrives in onSuccess. onSuccess parses
 * the "data" object into a PptokenUserinfoModel and hands it to initData, which fills the value
 * views. initView must bind the views before initData runs, because initData writes straight into
 * those fields.
 */
package com.raltedex.pptoken.ativity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.pptoken.Model.PptokenUserinfoModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.VipUtil;

import java.util.HashMap;

public class PptokenUserInfoActivity extends BaseActivity {
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private RelativeLayout userinfoPicRl;
    private TextView cusm51;
    private ImageView userinfoPicIv;
    private ImageView newxt;
    private TextView cusm52;
    private TextView userinfoUserNameTv;
    private TextView cusm5334;
    private TextView userinfoIdTv;
    private TextView cusm5113;
    private TextView userinfoPaswordUidTv;
    private TextView cusm53;
    private TextView userinfoUserUidTv;
    private TextView cusm546;
    private TextView userinfoZhTv;
    private TextView cusm54;
    private TextView userinfoUserPhoneTv;
    private TextView cusm5;
    private TextView userinfoUserStoryTv;
    private TextView cusm5q;
    private TextView userinfoFrdzcTv;
    private TextView cusm5w;
    private TextView userinfoTjrqTv;
    /**
     * Intent extra keys. The recommend list's item click writes all three when it opens this
     * screen, so changing a value here changes what both sides use.
     */
    public static String UID = "uid";
    public static String PLUSLIVEID = "pliusliveid";
    public static String NAME = "name";
    /**
     * Filled from the Intent in onCreate, and getStringExtra gives null when the launcher left an
     * extra out. pliusliveid is displayed as it arrives, not taken from the server reply. re_uid
     * is the id sent in the request, and name becomes the title.
     */
    private String pliusliveid = "";
    private String re_uid = "";
    private String name = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_userinfo_activity);
        isShowTitle(false);
        re_uid = getIntent().getStringExtra(UID);
        pliusliveid = getIntent().getStringExtra(PLUSLIVEID);
        name = getIntent().getStringExtra(NAME);
        // initView must come before getUsinfoTask so that every view field is set by the time a
        // reply reaches initData.
        initView();
        getUsinfoTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        // The title comes from the Intent extra, so it is already shown before the request
        // finishes.
        publicTitleTv.setText(name);
        userinfoPicRl = (RelativeLayout) findViewById(R.id.userinfo_pic_rl);
        cusm51 = (TextView) findViewById(R.id.cusm51);
        userinfoPicIv = (ImageView) findViewById(R.id.userinfo_pic_iv);
        newxt = (ImageView) findViewById(R.id.newxt);
        cusm52 = (TextView) findViewById(R.id.cusm52);
        userinfoUserNameTv = (TextView) findViewById(R.id.userinfo_user_name_tv);
        cusm5334 = (TextView) findViewById(R.id.cusm5334);
        userinfoIdTv = (TextView) findViewById(R.id.userinfo_id_tv);
        cusm5113 = (TextView) findViewById(R.id.cusm5113);
        userinfoPaswordUidTv = (TextView) findViewById(R.id.userinfo_pasword_uid_tv);
        cusm53 = (TextView) findViewById(R.id.cusm53);
        userinfoUserUidTv = (TextView) findViewById(R.id.userinfo_user_uid_tv);
        cusm546 = (TextView) findViewById(R.id.cusm546);
        userinfoZhTv = (TextView) findViewById(R.id.userinfo_zh_tv);
        cusm54 = (TextView) findViewById(R.id.cusm54);
        userinfoUserPhoneTv = (TextView) findViewById(R.id.userinfo_user_phone_tv);
        cusm5 = (TextView) findViewById(R.id.cusm5);
        userinfoUserStoryTv = (TextView) findViewById(R.id.userinfo_user_story_tv);
        cusm5q = (TextView) findViewById(R.id.cusm5q);
        userinfoFrdzcTv = (TextView) findViewById(R.id.userinfo_frdzc_tv);
        cusm5w = (TextView) findViewById(R.id.cusm5w);
        userinfoTjrqTv = (TextView) findViewById(R.id.userinfo_tjrq_tv);
    }

    /**
     * Copies the parsed profile into the value views. The avatar is loaded through GlideUtil with
     * a GlideRoundTransform as its bitmap transform. The user type row shows whatever
     * VipUtil.GetVip returns for the model's user type.
     */
    public void initData(PptokenUserinfoModel model) {
        GlideUtil.load(model.getAvatar()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this,50))).into(userinfoPicIv);
        userinfoUserNameTv.setText(model.getUser_nickname());
        // The id row shows the value passed in the Intent, not a field of the model.
        userinfoIdTv.setText(pliusliveid);
        userinfoPaswordUidTv.setText(model.getUser_init_pass());
        userinfoUserUidTv.setText(VipUtil.GetVip(this, model.getUser_type()));
        userinfoZhTv.setText(model.getUser_email());
        userinfoUserPhoneTv.setText(model.getMobile());
        userinfoUserStoryTv.setText(model.getNote());
        userinfoFrdzcTv.setText(model.getIntegral_amount());
        userinfoTjrqTv.setText(model.getCreate_time());
    }

    /**
     * Without a network connection only a toast is shown and no request is sent, so the views keep
     * their layout defaults. Otherwise uid is added to the shared base JSON object. That object is
     * serialized into the single form field "data" and posted with the shared headers to the
     * network head plus the new_info path.
     */
    public void getUsinfoTask() {
        if (!DeviceUtils.isNetworkAvalible(PptokenUserInfoActivity.this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil
                    .getPublicJsonObject(true);
            jsonObject.put("uid", re_uid);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(PptokenUserInfoActivity.this));
            String url = PublicNetworkUtil.getNetWorkHead(PptokenUserInfoActivity.this) + getString(R.string.new_info);
            // Passing this makes the activity the callback, so its onSuccess override receives the
            // reply.
            RequestFactory.getRequestManager().post(url, requestEntity, this);
        }
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                PptokenUserinfoModel pptokenUserinfoModel = JSON.parseObject(
                        jsonObject.getString("data"), PptokenUserinfoModel.class);
                initData(pptokenUserinfoModel);

            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }

        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }
}
