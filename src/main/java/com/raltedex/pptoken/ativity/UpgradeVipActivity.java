/*
 * Lets the user choose a higher membership tier and pay for it by confirming with a payment
 * password. On creation it requests the available tiers. All three network calls pass this
 * activity as the callback, so every reply reaches onSuccess, which tells them apart by comparing
 * the response URL with each endpoint. Picking a tier in the dialog stores its user_type and shows
 * its price. The next button then either asks for the payment password or offers to set one up. A
 * successful upgrade is followed by a wallet request, whose balance is saved before the screen
 * closes.
 */
package com.raltedex.pptoken.ativity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.DialogUtil.ChooseCatagaryDialog;
import com.raltedex.pptoken.Model.ChooseCatagary;
import com.raltedex.pptoken.Util.PasswordDialog;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.pptoken.Util.VipUtil;
import com.raltedex.yours.activity.SettingPayPwdActivity;
import com.raltedex.yours.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpgradeVipActivity extends BaseActivity implements View.OnClickListener, PasswordDialog.IOnIdentifyCodeListener, ChooseCatagaryDialog.PlusliveInfoBack {

    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private LinearLayout transferLy;
    private TextView upgradeTypeTv;
    private TextView upgradeVipTv;
    private TextView transferNumberEt;
    private TextView transferTypeName1Tv;
    private TextView descr;
    private TextView transferNextTv;
    /**
     * Empty until ChooseType runs. The next button refuses to go on while it is empty, and its
     * value is sent as user_type in the upgrade request.
     */
    private String user_type = "";
    private ChooseCatagaryDialog chooseCatagaryDialog;
    /**
     * Starts empty and is replaced when the tier-list reply arrives. A dialog opened before then
     * shows no tiers.
     */
    private List<ChooseCatagary> chooseCatagaryList = new ArrayList<>();
    /**
     * Reloaded on every resume. A value of 1 opens the password dialog; any other value offers to
     * open SettingPayPwdActivity instead.
     */
    private int payPwd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_upgrade_vip_activity);
        isShowTitle(false);
        initView();
        // Runs right after the views are bound, so the tier list can arrive before the user first
        // taps the tier selector.
        getVipTypeTask();
    }

    private void initView() {
        publicBackIv = findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publicTitleTv = findViewById(R.id.public_title_tv);
        transferLy = findViewById(R.id.transfer_ly);
        upgradeTypeTv = findViewById(R.id.upgrade_type_tv);
        // Shows the label of the user's current tier, taken from the locally stored user type.
        upgradeTypeTv.setText(VipUtil.GetVip(this, UserManage.getUserType()));
        upgradeVipTv = findViewById(R.id.upgrade_vip_tv);
        upgradeVipTv.setOnClickListener(this);
        transferNumberEt = findViewById(R.id.transfer_number_et);
        transferTypeName1Tv = findViewById(R.id.transfer_type_name1_tv);
        transferTypeName1Tv.setText(UserManage.getUserName());
        descr = findViewById(R.id.descr);
        // The stored balance is appended directly to the label string.
        descr.setText(getString(R.string.my_tab_dqye) + UserManage.getBlance());
        transferNextTv = findViewById(R.id.transfer_next_tv);
        transferNextTv.setOnClickListener(this);
    }

    /**
     * Posts only the common request fields under the form field "data". The loading indicator
     * shown here is hidden in onSuccess. If there is no network, only a toast appears, and the
     * tier list stays empty.
     */
    public void getVipTypeTask() {
        if (!DeviceUtils.isNetworkAvalible(UpgradeVipActivity.this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            showLoading();
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(UpgradeVipActivity.this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(UpgradeVipActivity.this) + getString(R.string.usefulUpgradeUserTypes), requestEntity, this);
        }
    }

    /**
     * Called only after an upgrade succeeds, to refresh the wallet balance. Integer.valueOf throws
     * NumberFormatException if the stored user id is not numeric.
     */
    public void getWokeInfoTask() {
        if (!DeviceUtils.isNetworkAvalible(UpgradeVipActivity.this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(UpgradeVipActivity.this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(UpgradeVipActivity.this) + getString(R.string.wallect_main), requestEntity, this);
        }
    }

    /**
     * The code is the password typed into PasswordDialog. It is sent together with the selected
     * user_type.
     */
    public void getUpgradeTask(String code) {
        if (!DeviceUtils.isNetworkAvalible(UpgradeVipActivity.this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("password", code);
            jsonObject.put("user_type", user_type);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            // the payload carries the payment password, so it is not logged
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            showLoading();
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(UpgradeVipActivity.this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(UpgradeVipActivity.this) + getString(R.string.upgradeFromPluslive), requestEntity, this);
        }
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        hideLoading();
        // Any response code other than 200 gets only the generic network-error toast, whichever
        // request it answers.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            Log.i("shine", responseEntity.getResponse());
            // A sign of 1 marks success. Any other value shows the server's msg text and leaves
            // the screen unchanged.
            if (jsonObject.getInteger("sign") == 1) {
                // The URL is rebuilt from the same head and string resource used when posting, so
                // the comparison matches only if both are unchanged between request and reply.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(UpgradeVipActivity.this) + getString(R.string.upgradeFromPluslive))) {
                    getWokeInfoTask();
                }else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(UpgradeVipActivity.this) + getString(R.string.wallect_main))) {
                    // The data field is itself a JSON string, so it is parsed a second time. Its
                    // coin_amount becomes the new stored balance.
                    String integral_amount = JSON.parseObject(jsonObject.getString("data")).getString("coin_amount");
                    UserManage.setBlance(integral_amount);
                    finish();
                    Toast.makeText(this,getString(R.string.my_tab_sjcg),Toast.LENGTH_LONG).show();
                }else{
                    // Any URL other than the two above is treated as the tier-list reply.
                    chooseCatagaryList = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getString("list"), ChooseCatagary.class);
                    // Any dialog built before the list arrived holds the old list, so build it again on the next tap.
                    chooseCatagaryDialog = null;
                }
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    protected void onResume() {
        // Read before each resume, so returning from SettingPayPwdActivity picks up a newly set
        // password without recreating the screen.
        payPwd = UserModelDao.getUserPayPassword();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.upgrade_vip_tv) {
                // The dialog is built lazily and reused on later taps. onSuccess clears it when a
                // new list arrives, so the next tap builds it with that list.
                if(chooseCatagaryDialog==null) {
                    chooseCatagaryDialog = new ChooseCatagaryDialog(this, chooseCatagaryList, getString(R.string.my_tab_xzsjmb));
                    chooseCatagaryDialog.setPlusliveInfoBack(this);
                }
                chooseCatagaryDialog.show();
        } else if (viewId == R.id.transfer_next_tv) {
                if(TextUtils.isEmpty(user_type)){
                    Toast.makeText(this,getString(R.string.my_tab_xzsjmb),Toast.LENGTH_LONG).show();
                }else{
                    // Example: with payPwd 1 the password dialog opens. With 0 the bind tip
                    // appears, and confirming it opens password setup with isSetPayPwd true.
                    if(payPwd==1){
                        PasswordDialog passwordDialog = new PasswordDialog(UpgradeVipActivity.this);
                        passwordDialog.onIdentifyCode(UpgradeVipActivity.this);
                        passwordDialog.show();
                        passwordDialog.changeTitle(getString(R.string.Please_enter_the_payment_password_to_verify_the_identity));
                    }else{
                        String content = getResources().getString(R.string.bind_bank_tip);
                        CommonDialog dialog = new CommonDialog(
                                UpgradeVipActivity.this,
                                R.style.MainDialog,
                                content,
                                new CommonDialog.IOnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        dialog.dismiss();
                                        // Cancelling only closes the tip. The user stays here with
                                        // the chosen tier kept.
                                        if (confirm) {
                                            Intent intent = new Intent(UpgradeVipActivity.this,
                                                    SettingPayPwdActivity.class);
                                            intent.putExtra("isSetPayPwd", true);
                                            startActivity(intent);
                                        }
                                    }
                                });
                        dialog.show();
                    }
                }
        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        getUpgradeTask(code);
    }

    @Override
    public void ChooseType(ChooseCatagary listBean) {
        user_type = listBean.getUser_type();
        upgradeVipTv.setText(VipUtil.GetVip(this, listBean.getUser_type()));
        transferNumberEt.setText(listBean.getApply_price());
    }
}
