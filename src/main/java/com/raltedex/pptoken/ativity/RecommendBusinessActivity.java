/*
 * Runs a two-step flow for recommending a merchant: look the merchant up by its id and a phone
 * number, show its details, then confirm with the user's payment password. Both EditTexts feed
 * `afterTextChanged`, which enables the lookup button only when both hold text. `getRecommendTask`
 * and `setRecommendTask` post to different endpoints with this activity as the shared callback, so
 * `onSuccess` tells the two replies apart by request URL. The confirm button reads `payPwd`, which
 * is refreshed in `onResume`. With `payPwd` equal to 1 it opens `PasswordDialog`, whose entered
 * code arrives in `onSendCode`. Otherwise it offers to open `SettingPayPwdActivity`.
 */
package com.raltedex.pptoken.ativity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.pptoken.Model.RecommendBusinessModel;
import com.raltedex.pptoken.Util.PasswordDialog;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.yours.activity.SettingPayPwdActivity;
import com.raltedex.yours.dialog.CommonDialog;

import java.util.HashMap;

/*推荐商家*/
public class RecommendBusinessActivity extends BaseActivity implements  View.OnClickListener, TextWatcher, PasswordDialog.IOnIdentifyCodeListener {

    private EditText rebeUidEt;  //推荐商家id
    private TextView qrtjBt; //确认推荐按钮
    private LinearLayout showFindLy;//显示商家信息的布局
    private TextView nextBt; //显示推荐商家后的完成按钮
    private ImageView mystoryLogoTv; ; //头像
    private TextView mystoryNameTv;  ;   //商家ID
    private TextView mystoryAddressTv; ;    //商家名
    private TextView mystoryJfnameTv; ;
    private TextView mystoryJfblTv; ;   //商家地址
    private TextView mystoryPhoneTv; ;   //联系人
    private TextView mystoryUserNameTv; ;   //邮箱
    private TextView mystoryIszhuboTv; ;   //手机号
    private View showFenxiaoView;
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private ScrollView scrollview;
    private TextView cusm15,cusm52,cusm51,cusm53,cusm54,cusm55,cusm56,cusm57;
    /**
     * Payment-password flag, reread in onResume; only the value 1 lets the confirm button open the
     * password dialog, any other value leads to the set-password prompt.
     */
    private int payPwd;
    /**
     * Phone number sent alongside the merchant id in both the lookup and the recommend request.
     */
    private EditText rebe_phone_et;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_rebu);
        isShowTitle(false);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        rebeUidEt = (EditText) findViewById(R.id.rebe_uid_et);
        // The same watcher is attached to the phone field too, so afterTextChanged rechecks both
        // fields whichever one changed.
        rebeUidEt.addTextChangedListener(this);
        qrtjBt = (TextView) findViewById(R.id.qrtj_bt);
        qrtjBt.setOnClickListener(this);
        showFindLy = (LinearLayout) findViewById(R.id.show_find_ly);
        nextBt = (TextView) findViewById(R.id.next_bt);
        // The lookup button starts inert and dimmed to 0.6 alpha; only afterTextChanged attaches
        // the click listener once both fields have text.
        nextBt.setOnClickListener(null);
        nextBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
        nextBt.setAlpha(0.6f);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        cusm15 = (TextView) findViewById(R.id.cusm15);
        mystoryNameTv = (TextView) findViewById(R.id.mystory_name_tv);
        cusm52 = (TextView) findViewById(R.id.cusm52);
        mystoryLogoTv = (ImageView) findViewById(R.id.mystory_logo_tv);
        cusm51 = (TextView) findViewById(R.id.cusm51);
        mystoryAddressTv = (TextView) findViewById(R.id.mystory_address_tv);
        cusm53 = (TextView) findViewById(R.id.cusm53);
        mystoryJfnameTv = (TextView) findViewById(R.id.mystory_jfname_tv);
        cusm54 = (TextView) findViewById(R.id.cusm54);
        mystoryJfblTv = (TextView) findViewById(R.id.mystory_jfbl_tv);
        cusm55 = (TextView) findViewById(R.id.cusm55);
        mystoryPhoneTv = (TextView) findViewById(R.id.mystory_phone_tv);
        cusm56 = (TextView) findViewById(R.id.cusm56);
        mystoryUserNameTv = (TextView) findViewById(R.id.mystory_user_name_tv);
        cusm57 = (TextView) findViewById(R.id.cusm57);
        mystoryIszhuboTv = (TextView) findViewById(R.id.mystory_iszhubo_tv);
        rebe_phone_et = (EditText) findViewById(R.id.rebe_phone_et);
        rebe_phone_et.addTextChangedListener(this);
    }

    /**
     * Fills the details panel from the lookup reply; called only from onSuccess after the check
     * endpoint answers with sign 1.
     */
    public void initData(RecommendBusinessModel recommendBusinessModel){
        mystoryNameTv.setText(recommendBusinessModel.getEmall_id());
        mystoryAddressTv.setText(recommendBusinessModel.getBusiness_name());
        mystoryJfblTv.setText(recommendBusinessModel.getAddress());
        mystoryPhoneTv.setText(recommendBusinessModel.getName());
        mystoryUserNameTv.setText(recommendBusinessModel.getEmail());
        mystoryIszhuboTv.setText(recommendBusinessModel.getPhone_number());
        // Loads the logo through Glide with a rounded-corner transform of radius 50 into the
        // avatar view.
        GlideUtil.load(recommendBusinessModel.getLogo()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this,50))).into(mystoryLogoTv);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so that coming back from SettingPayPwdActivity picks
        // up a newly set password before the next confirm tap.
        payPwd = UserModelDao.getUserPayPassword();
    }

    @Override
    public void onClick(View view) {


        int ViewId = view.getId();
        if (ViewId == R.id.public_back_iv) {
            finish();
        } else if (ViewId == R.id.qrtj_bt) {
            if(payPwd==1){
                //打开输入支付密码框
                PasswordDialog dialog = new PasswordDialog(this);
                // Registers this activity as the listener, so the code the user types is delivered
                // to onSendCode, which sends the recommend request.
                dialog.onIdentifyCode(this);
                dialog.show();
                dialog.changeTitle("请输入支付密码，以验证身份");
            }else{
                String content= getResources().getString(R.string.bind_bank_tip);

                CommonDialog dialog = new CommonDialog(this, R.style.MainDialog,
                        content, new CommonDialog.IOnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog is dismissed on both choices; only a confirm opens the
                        // settings screen, with isSetPayPwd true.
                        dialog.dismiss();
                        if (confirm) {
                            Intent intent = new Intent(RecommendBusinessActivity.this, SettingPayPwdActivity.class);
                            intent.putExtra("isSetPayPwd",true);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
            }

        } else if (ViewId == R.id.next_bt) {
           // Only reachable once afterTextChanged has attached the listener, i.e. both inputs are
           // non-blank.
           getRecommendTask();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void afterTextChanged(Editable editable) {
        // Trimming makes whitespace-only input count as empty: an id of "  " with a phone of "123"
        // keeps the button dimmed and unclickable.
        if (!TextUtils.isEmpty(rebeUidEt.getText().toString().trim())
                &&!TextUtils.isEmpty(rebe_phone_et.getText().toString().trim())) {
            nextBt.setOnClickListener(this);
            nextBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            nextBt.setAlpha(1);
        } else {
            // Clearing a field later detaches the listener again, so a stale enabled state cannot
            // survive deletion.
            nextBt.setOnClickListener(null);
            nextBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
            nextBt.setAlpha(0.6f);
        }
    }

    //查询商家信息
    public void getRecommendTask() {
        // Without a network no request is built; the user only sees a toast.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            // The user id is sent as a number, parsed from the string UserManage returns.
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
            jsonObject.put("emall_id", rebeUidEt.getText().toString().trim());
            jsonObject.put("phone",rebe_phone_et.getText().toString().trim());
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            // The whole JSON payload travels as a single form field named data.
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            // The reply comes back to this activity's onSuccess, where the check endpoint URL
            // identifies it.
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkEmallMerchantInfo), requestEntity, this);
        }
    }

    //推荐商家
    public void setRecommendTask(String code) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
            jsonObject.put("emall_id", rebeUidEt.getText().toString().trim());
            jsonObject.put("phone",rebe_phone_et.getText().toString().trim());
            // The code from the password dialog goes into the password field of the payload.
            jsonObject.put("password",code);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.inviteEmallMerchantFromPluslive), requestEntity, this);
        }

    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        // Two levels of success: the response code must be 200, otherwise a generic network error
        // toast appears; then sign must be 1, otherwise the server's msg text is shown.
        if(responseEntity.getCode()==200){
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign")==1) {
                // Both requests share this callback, so the reply is routed by exact URL match;
                // any successful reply from another URL is treated as the recommend result.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkEmallMerchantInfo))) {
                    RecommendBusinessModel recommendBusinessModel = JSON.parseObject(jsonObject.getString("data"), RecommendBusinessModel.class);
                    // Swaps the input layout for the scrolling details view before populating it.
                    showFindLy.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    initData(recommendBusinessModel);
                } else {
                    // The recommend reply carries a uid and an initial password, which are passed
                    // on for display on the success screen.
                    JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                    String uid = jsonObject1.getString("uid");
                    String user_init_pass = jsonObject1.getString("user_init_pass");
                    Intent intent = new Intent(this,RecommendPublicSuccessActivity.class);
                    intent.putExtra(RecommendPublicSuccessActivity.TITLE,"推荐商家");
                    intent.putExtra(RecommendPublicSuccessActivity.NUMBER,uid);
                    intent.putExtra(RecommendPublicSuccessActivity.PASWORRD,user_init_pass);
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so back from the
                    // success screen does not return to the filled-in form.
                    this.finish();
                }
            }else{
                ToastUtil.show(jsonObject.getString("msg"));
            }
        }else{
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        // Each submitted code triggers one recommend request using the current contents of the id
        // and phone fields.
        setRecommendTask(code);

    }
}
