/*
 * Shows one member's profile page. The caller passes the member's uid and a name under the UID and
 * NAME extra keys. The name becomes the page title, and the uid is sent in a single form request
 * to the member-info path. On success, the data object is parsed into the member model, and
 * initData copies its fields into the text views and loads the logo.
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
import com.raltedex.pptoken.Model.PptokenMomentUsinfoModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.VipUtil;

import java.util.HashMap;

//成员信息
public class PptokenMenmentInfoActivity extends BaseActivity {
    /**
     * Extra keys that callers must use when starting this activity; UID supplies the member whose
     * data is requested, and NAME supplies the page title.
     */
    public static String UID = "uid";
    public static String NAME = "name";
    private RelativeLayout userinfoPicRl;

    private ImageView userinfoPicIv;
    private TextView userinfoUserNameTv;
    private TextView userinfoIdTv;
    private TextView userinfoPaswordUidTv;
    private TextView userinfoUserUidTv;
    private TextView userinfoZhTv;
    private TextView userinfoXmTv;
    private TextView userinfoUserPhoneTv;
    private TextView userinfoUserStoryTv;
    private TextView userinfoFrdzcTv;
    private TextView userinfoTjrqTv;
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    /**
     * Starts as an empty string but is replaced in onCreate by the intent extra, which yields null
     * when the caller omitted it; name below works the same way.
     */
    private String re_uid = "";
    private String name = "";
    private TextView cusm51;
    private TextView cusm5113;
    private TextView cusm52;
    private TextView cusm5334;
    private TextView cusm54;
    private TextView cusm5;
    private TextView cusm5461;
    private TextView cusm5q;
    private TextView cusm5w;
    private TextView cusm53;
    private TextView cusm546;
    private ImageView newxt;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_menment_info_activity);
        isShowTitle(false);
        // Extras are read before initView, which sets the title from name, and before
        // getUsinfoTask, which sends re_uid; in the reverse order the request would carry the
        // empty default.
        re_uid = getIntent().getStringExtra(UID);
        name = getIntent().getStringExtra(NAME);
        initView();
        getUsinfoTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        // An anonymous listener is used here, and the back icon is the only view on this page
        // given a click handler.
        publicBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PptokenMenmentInfoActivity.this.finish();
            }
        });
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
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
        cusm5461 = (TextView) findViewById(R.id.cusm5461);
        userinfoXmTv = (TextView) findViewById(R.id.userinfo_xm_tv);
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
     * Called from onSuccess after initView has bound every view. The logo is loaded with Glide,
     * with a GlideRoundTransform of 50 applied to the bitmap, and each other model field is set as
     * text.
     */
    public void initData(PptokenMomentUsinfoModel pptokenMomentUsinfoModel){
        GlideUtil.load(pptokenMomentUsinfoModel.getLogo()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this, 50))).into(userinfoPicIv);
        userinfoUserNameTv.setText(pptokenMomentUsinfoModel.getBusiness_name());
        userinfoIdTv.setText(pptokenMomentUsinfoModel.getUid());
        userinfoPaswordUidTv.setText(pptokenMomentUsinfoModel.getUser_init_pass());
        // The address field is not shown raw; it is passed with this context through
        // VipUtil.GetVip, and that result is displayed.
        userinfoUserUidTv.setText(VipUtil.GetVip(this,pptokenMomentUsinfoModel.getAddress()));
        userinfoZhTv.setText(pptokenMomentUsinfoModel.getName());
        userinfoXmTv.setText(pptokenMomentUsinfoModel.getEmail());
        userinfoUserPhoneTv.setText(pptokenMomentUsinfoModel.getPhone_number());
        userinfoUserStoryTv.setText(pptokenMomentUsinfoModel.getEmall_id());
        userinfoFrdzcTv.setText(pptokenMomentUsinfoModel.getTurnover());
        userinfoTjrqTv.setText(pptokenMomentUsinfoModel.getCreate_time());
    }

    /**
     * Posts the public JSON object plus the member's uid, serialized into the form field data, to
     * the base address plus the member-info path. When offline it only shows a toast, so the page
     * stays unfilled.
     */
    public void getUsinfoTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            // The uid goes in as the string received from the intent, not converted to a number.
            jsonObject.put("uid", re_uid);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.emallInfo), requestEntity, this);
        }

    }

    /**
     * Treats every reply as the member-info reply, which holds because this page posts only that
     * one request; it does not call the base onSuccess.
     */
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        // Logs the raw body before the status check, so non-200 replies are logged too.
        Log.i("shine", responseEntity.getResponse());
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            // Only sign 1 fills the page; every other value, including -1, shows the server's msg.
            if (jsonObject.getInteger("sign") == 1) {
                PptokenMomentUsinfoModel pptokenMomentUsinfoModel = JSON.parseObject(jsonObject.getString("data"), PptokenMomentUsinfoModel.class);
                initData(pptokenMomentUsinfoModel);
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

}
