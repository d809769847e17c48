/*
 * Screen for sending an amount to another account under one of up to three target types: BC
 * integral, a type named after the current user name, and WBC. onCreate fills the type list and
 * the views and asks the server for the user's bound platforms. onResume reloads the pay-password
 * flag, asks for the bound platforms again and resets the form. Every request is posted with this
 * activity as the callback, and onSuccess tells replies apart by their URL. Entering an id and an
 * amount enables the next step, which checks limits and bindings, may chain lookups, then shows a
 * confirm panel; confirming asks for the pay password and sends either the internal or the
 * cross-platform transfer.
 */
package com.raltedex.pptoken.ativity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.raltedex.mall.dialog.MallSpecialInfoDialog;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Model.BindListModel;
import com.raltedex.pptoken.Model.ChooseCatagary;
import com.raltedex.pptoken.Model.UserInfoModel;
import com.raltedex.pptoken.Util.PasswordDialog;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.TansferDialog;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.yours.activity.SettingPayPwdActivity;
import com.raltedex.yours.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 转账
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener, TansferDialog.PlusliveInfoBack, PasswordDialog.IOnIdentifyCodeListener, TextWatcher {
    /**
     * Three notice lines; initView formats each one's string resource with the current user name.
     */
    private TextView my_tab_zzxz1_tv, my_tab_zzxz2_tv, my_tab_zzxz3_tv;
    /**
     * Type names shown in the chooser; initData turns position i into the id of entry i, and the
     * text of the chosen entry becomes choosename.
     */
    private String[] accountTypeNames;
    private ImageView publicBackIv;//返回
    private TextView publicTitleTv;//标题
    private TextView transferTypeTv;//转账类型
    private TextView transferTypeNameTv;//转账类型名称
    private TextView transferAllTv;//全部
    private TextView transferNextTv;//下一步
    private LinearLayout bctoken_ly, pptoken_ly;//bctoken_ly:BCtoken转账pptoken_ly:pluslivetie转账
    private LinearLayout transferLy; //转账ly
    private EditText transferIdEt;//账户ID转账
    private EditText transferNumberEt;//转账数量
    private LinearLayout configTransferLy;//确认转账
    private TextView transferNameTv;//转账账户名字
    private TextView transferIdTv;//转账账户id
    private TextView transferNumberTv;//转账数量
    private TextView transferSureTv;//确定转账
    private TextView transferTypeName1Tv;//Plsulive
    private EditText transferRemakeEt;//转账备注
    private TansferDialog chooseCatagaryDialog;//转账弹框
    private LinearLayout bc_number_ly;
    private TextView descr;//说明
    /**
     * Taken as text from the launching intent's "balance" extra; it is shown in the notice and
     * copied into the amount field by the all button, but never parsed here.
     */
    private String balance;//余额
    /**
     * Pay password typed into PasswordDialog, kept only for the internal transfer, which reads it
     * from this field instead of taking it as an argument.
     */
    private String code;
    private MallSpecialInfoDialog mallSpecialInfoDialog;
    /**
     * Re-read from UserModelDao on each resume; only the value 1 opens the password dialog, and
     * any other value offers to set a password first.
     */
    private int payPwd;//支付密码
    /**
     * Current type name; onClick, onSendCode and getOtherTansferTask branch by comparing it with
     * the BC integral label, the user name or "WBC".
     */
    private String choosename;//选择的账户类型
    /**
     * Filled once by initData; the same list instance is handed to the type dialog when it is
     * first built.
     */
    private List<ChooseCatagary> chooseCatagaryList = new ArrayList<>();
    /**
     * Set from the getPptIdByPlusliveId reply and sent as transferUid by getPPtokenTansferTask, so
     * the internal transfer depends on that lookup having succeeded first.
     */
    private String uid;//PPtoken会员uid
    /**
     * Status string from the bind list, where "0" means not bound. It stays empty until the reply
     * arrives, so until then the "0" checks in onClick do not fire.
     */
    private String bindwbc = "";//是否绑定过WBC
    /**
     * WBC id from the bind list, or the bound email after a successful bind request; ChooseType
     * puts it into the id field.
     */
    private String wbcId = "";//WBCID
    /**
     * PlusLive id from the bind list; used as the locked target id for the BC integral type.
     */
    private String plusliveId = "";//Pluslive
    /**
     * When this is "0", the next step for BC integral opens BindPlusliveActivity instead of the
     * confirm panel.
     */
    private String bindpluslive = "";//pluslive是否绑定过

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_transfer);
        isShowTitle(false);
        // The name "VBC" gets no WBC choice. The first entry is always the BC integral type, and
        // initView and initBase read it as accountTypeNames[0]. accountTypeNames must be built
        // before initData and initView, which both read it.
        if (UserManage.getUserName().equals("VBC")) {
            accountTypeNames = new String[]{getString(R.string.main_tab_my_bc_integral), UserManage.getUserName()};
        } else {
            accountTypeNames = new String[]{getString(R.string.main_tab_my_bc_integral), UserManage.getUserName(), "WBC"};
        }
        // Start on the BC integral type, matching the text initView puts into the type field.
        choosename = getString(R.string.main_tab_my_bc_integral);
        // Null when the extra is missing; the all button then leaves the amount field empty, since
        // setText with null shows no text.
        balance = getIntent().getStringExtra("balance");
        initData();
        initView();
        // onResume runs right after onCreate and posts the same request, so on first start the
        // bind list is asked for twice; each reply only overwrites the same fields.
        getBingdListTask();
    }

    //onResume
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that a password set in SettingPayPwdActivity is seen when the
        // user comes back.
        payPwd = UserModelDao.getUserPayPassword();
        getBingdListTask();
        //初始化界面数据
        try {
            // Resets the form to the BC integral type and hides the confirm panel, so returning
            // from BindPlusliveActivity or the password screen always restarts the flow;
            // exceptions here are only logged.
            initBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //类型数据
    private void initData() {
        // Entry ids are "0", "1", "2" in array order; with the "VBC" name the list has only two
        // entries.
        for (int i = 0; i < accountTypeNames.length; i++) {
            ChooseCatagary shop = new ChooseCatagary();
            shop.setId(String.valueOf(i));
            shop.setName(accountTypeNames[i]);
            chooseCatagaryList.add(shop);
        }
    }

    @SuppressLint("StringFormatInvalid")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        my_tab_zzxz1_tv = findViewById(R.id.my_tab_zzxz1_tv);
        my_tab_zzxz1_tv.setText(String.format(getString(R.string.my_tab_zzxz1), UserManage.getUserName()));
        my_tab_zzxz2_tv = findViewById(R.id.my_tab_zzxz2_tv);
        my_tab_zzxz2_tv.setText(String.format(getString(R.string.my_tab_zzxz2), UserManage.getUserName()));
        my_tab_zzxz3_tv = findViewById(R.id.my_tab_zzxz3_tv);
        my_tab_zzxz3_tv.setText(String.format(getString(R.string.my_tab_zzxz3), UserManage.getUserName()));
        //返回
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        //标题
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        //转账类型选择
        transferTypeTv = (TextView) findViewById(R.id.transfer_type_tv);
        transferTypeTv.setOnClickListener(this);
        transferTypeTv.setText(accountTypeNames[0]);
        //转账类型名称
        transferTypeNameTv = (TextView) findViewById(R.id.transfer_type_name_tv);
        transferTypeNameTv.setText(accountTypeNames[0] + getString(R.string.live_account_number));
        pptoken_ly = findViewById(R.id.pptoken_ly);//PPtoken
        bctoken_ly = findViewById(R.id.bctoken_ly);//BCtoken
        bc_number_ly = findViewById(R.id.bc_number_ly);//BC积分
        // The WBC/other id panel and the user-name panel start hidden; bctoken_ly is left as the
        // layout declares it, which fits the BC integral start type.
        bc_number_ly.setVisibility(View.GONE);
        pptoken_ly.setVisibility(View.GONE);
        //转账ID
        transferIdEt = (EditText) findViewById(R.id.transfer_id_et);
        // Both fields share afterTextChanged, which enables the next button only when neither
        // field is blank.
        transferIdEt.addTextChangedListener(this);
        //转账数量
        transferNumberEt = (EditText) findViewById(R.id.transfer_number_et);
        transferNumberEt.addTextChangedListener(this);
        transferNumberEt.setFilters(new InputFilter[]{lengthFilter});//设置最大输入小数点后8位
        //Plsulive
        transferTypeName1Tv = (TextView) findViewById(R.id.transfer_type_name1_tv);
        transferTypeName1Tv.setText(UserManage.getUserName());
        //全部
        transferAllTv = (TextView) findViewById(R.id.transfer_all_tv);
        transferAllTv.setOnClickListener(this);
        //下一步
        transferNextTv = (TextView) findViewById(R.id.transfer_next_tv);
        // The next button starts with no listener, so taps do nothing until afterTextChanged
        // attaches one; alpha 0.6 marks it as inactive.
        transferNextTv.setOnClickListener(null);
        transferNextTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
        transferNextTv.setAlpha(0.6f);
        //转账ly
        transferLy = (LinearLayout) findViewById(R.id.transfer_ly);
        //确认转账ly
        configTransferLy = (LinearLayout) findViewById(R.id.config_transfer_ly);
        //账户名字
        transferNameTv = (TextView) findViewById(R.id.transfer_name_tv);
        //转账账户id
        transferIdTv = (TextView) findViewById(R.id.transfer_id_tv);
        //转账数量
        transferNumberTv = (TextView) findViewById(R.id.transfer_number_tv);
        //转账备注
        transferRemakeEt = (EditText) findViewById(R.id.transfer_remake_et);
        //确定转账
        transferSureTv = (TextView) findViewById(R.id.transfer_sure_tv);
        transferSureTv.setOnClickListener(this);
        //说明
        descr = (TextView) findViewById(R.id.descr);
        // initBase rebuilds the same notice on each resume.
        descr.setText(
                getString(R.string.etw_enexchange) + balance + " " + UserManage.getUserName()
        );
    }

    //初始化数据
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initBase() {
        descr.setText(
                getString(R.string.etw_enexchange) + balance + " " + UserManage.getUserName()
        );
        pptoken_ly.setVisibility(View.GONE);
        // Clearing the two fields below also runs afterTextChanged, which leaves the button
        // detached for an empty form.
        transferNextTv.setOnClickListener(null);
        transferNextTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
        transferNextTv.setAlpha(0.6f);
        transferTypeNameTv.setText(accountTypeNames[0] + getString(R.string.live_account_number));
        transferTypeTv.setText(accountTypeNames[0]);
        choosename = getString(R.string.main_tab_my_bc_integral);
        transferNameTv.setText("");
        transferIdTv.setText("");
        transferIdEt.setText("");
        transferNumberTv.setText("");
        transferNumberEt.setText("");
        // Back to the entry panel; only onClick or onSuccess ever show the confirm panel.
        transferLy.setVisibility(View.VISIBLE);
        configTransferLy.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int ViewId = view.getId();
        if (ViewId == R.id.public_back_iv) {
            finish();
        } else if (ViewId == R.id.transfer_type_tv) {
            // The dialog is built once and reused, so the type list it shows is fixed from the
            // first time it opens.
            if (chooseCatagaryDialog == null) {
                chooseCatagaryDialog = new TansferDialog(this, chooseCatagaryList, getString(R.string.mall_address_qxz));
                chooseCatagaryDialog.setPlusliveInfoBack(this);
            }
            chooseCatagaryDialog.show();
        } else if (ViewId == R.id.transfer_next_tv) {
            // Type named after the user: the amount must be at least 100. The PlusLive id is then
            // resolved to a uid, and onSuccess uses that user's info to decide whether the confirm
            // panel opens.
            if (choosename.equals(UserManage.getUserName())) {
                // Parses the trimmed amount; for example "99.5" is below 100 and only shows a
                // toast, while "100" starts the lookup.
                if (Double.valueOf(transferNumberEt.getText().toString().trim()) < 100) {
                    Toast.makeText(this, getString(R.string.my_tab_dcjysl) + UserManage.getUserName(), Toast.LENGTH_LONG).show();
                } else {
                    getPPtokenCheckPlusliveTask();
                }
            } else {
                if (choosename.equals("WBC")) {
                    // WBC needs a stored balance of at least 100 and an amount of at least 100,
                    // checked in that order, each ending the click with its own toast.
                    if (Double.valueOf(UserManage.getBlance()) < 100) {
                        Toast.makeText(this, getString(R.string.my_tab_zhyegd), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Double.valueOf(transferNumberEt.getText().toString().trim()) < 100) {
                        Toast.makeText(this, getString(R.string.my_tab_dcjysl) + UserManage.getUserName(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    //是否绑定过WBC
                    if (bindwbc.equals("0")) {
                        // Unbound but with a known bound email: post the bind request, whose
                        // success in onSuccess opens the confirm panel. Without an email, only the
                        // bind hint dialog shows. Either way this click stops here.
                        if (!TextUtils.isEmpty(UserModelDao.getBindWBCEmail())) {
                            getbindWbcFromPlusliveTask();
                        } else {
                            showSpecialInfoDialog();
                        }
                        return;
                    }
                }
                // Reached for BC integral and for a WBC account that is already bound. BC integral
                // has no minimum amount check. When PlusLive is unbound, the user is sent to bind
                // it, and onResume resets the form on return.
                if (choosename.equals(getString(R.string.main_tab_my_bc_integral)) && bindpluslive.equals("0")) {
                    Intent intent = new Intent(this, BindPlusliveActivity.class);
                    startActivity(intent);
                } else {
                    transferLy.setVisibility(View.GONE);
                    configTransferLy.setVisibility(View.VISIBLE);
                    // The confirm panel repeats the type label, the target id and the amount as
                    // typed, trimmed.
                    transferNameTv.setText(transferTypeTv.getText().toString() + getString(R.string.live_account_number));
                    transferIdTv.setText(transferIdEt.getText().toString().trim());
                    transferNumberTv.setText(transferNumberEt.getText().toString().trim());
                }
            }
        } else if (ViewId == R.id.transfer_all_tv) {
            // Setting the text fires afterTextChanged, so the next button turns on if an id is
            // already present.
            transferNumberEt.setText(balance);
        } else if (ViewId == R.id.transfer_sure_tv) {
            // With a pay password set, the dialog calls onSendCode with what the user entered;
            // otherwise a dialog offers SettingPayPwdActivity, and onResume re-reads payPwd
            // afterwards.
            if (payPwd == 1) {
                PasswordDialog passwordDialog = new PasswordDialog(this);
                passwordDialog.onIdentifyCode(this);
                passwordDialog.show();
                passwordDialog.changeTitle(getString(R.string.Please_enter_the_payment_password_to_verify_the_identity));
            } else {
                String content = getResources().getString(R.string.bind_bank_tip);
                CommonDialog dialog = new CommonDialog(this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The dialog closes for both buttons; only confirm opens the password
                        // setup screen with isSetPayPwd true.
                        dialog.dismiss();
                        if (confirm) {
                            Intent intent = new Intent(TransferActivity.this, SettingPayPwdActivity.class);
                            intent.putExtra("isSetPayPwd", true);
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 绑定WBC提示弹框
     */
    private void showSpecialInfoDialog() {
        // Created on first use and reused by both onClick and ChooseType.
        if (mallSpecialInfoDialog == null) {
            mallSpecialInfoDialog = new MallSpecialInfoDialog(this, "", getString(R.string.dialog_bind_wbc_tip));
        }
        mallSpecialInfoDialog.showCenter();
    }

    //选择到的类型
    @Override
    public void ChooseType(ChooseCatagary listBean) {
        choosename = listBean.getName();
        // WBC and BC integral get a fixed target id in a locked field; any other name, which means
        // the user-name type, gets an empty field the user can edit.
        if (choosename.equals("WBC") || choosename.equals(getString(R.string.main_tab_my_bc_integral))) { //选择的bc币类型
            pptoken_ly.setVisibility(View.GONE);
            Log.i("someskey", "choosename" + choosename + "wbcId" + wbcId);
            if (choosename.equals("WBC")) {
                bc_number_ly.setVisibility(View.VISIBLE);
                bctoken_ly.setVisibility(View.GONE);
                // The id comes first from the bind list, then from the bound email. With neither,
                // the field keeps its previous text and focus state, and the bind hint appears.
                if (TextUtils.isEmpty(wbcId)) {
                    if (!TextUtils.isEmpty(UserModelDao.getBindWBCEmail())) {
                        transferIdEt.setText(UserModelDao.getBindWBCEmail());
                        transferIdEt.setFocusable(false);
                    } else {
                        showSpecialInfoDialog();
                    }
                } else {
                    transferIdEt.setText(wbcId);
                    transferIdEt.setFocusable(false);
                }
            } else {
                // plusliveId is empty until the bind-list reply arrives, so choosing this type
                // earlier leaves the field blank but still locked.
                bctoken_ly.setVisibility(View.VISIBLE);
                bc_number_ly.setVisibility(View.GONE);
                transferIdEt.setText(plusliveId);
                transferIdEt.setFocusable(false);
            }
            transferTypeTv.setText(listBean.getName());
            transferTypeNameTv.setText(listBean.getName() + getString(R.string.bda_account));
        } else {
            transferIdEt.setText("");
            pptoken_ly.setVisibility(View.VISIBLE);
            bctoken_ly.setVisibility(View.GONE);
            bc_number_ly.setVisibility(View.VISIBLE);
            // User type "6" keeps the user-name panel hidden; the hint text is the same in both
            // branches.
            if (UserManage.getUserType().equals("6")) {
                pptoken_ly.setVisibility(View.GONE);
                SpannableString s = new SpannableString(getString(R.string.my_tab_qsrsid));
                transferIdEt.setHint(s);
            } else {
                SpannableString s = new SpannableString(getString(R.string.my_tab_qsrsid));
                transferIdEt.setHint(s);
            }
            // Undoes the lock set for WBC or BC integral; setFocusable(false) also clears
            // focusable-in-touch-mode, so both flags must be restored before focus can be
            // requested.
            transferIdEt.setFocusable(true);
            transferIdEt.setFocusableInTouchMode(true);
            transferIdEt.requestFocus();
            transferTypeTv.setText(listBean.getName());
            transferTypeNameTv.setText("Pluslive ID" + getString(R.string.live_account_number));
        }
    }

    /**
     * 根据uid查询PPtoken用户信息
     */
    public void getUserinfoTask(String uid) {
        // Without a network only a toast shows and nothing is posted, so the lookup chain started
        // by getPPtokenCheckPlusliveTask ends here.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        // PublicNetworkUtil supplies the common fields; the JSON text goes out as the single form
        // field "data", the same request shape used by every method below.
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        jsonObject.put("uid", uid);
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        Log.i("shineask", jsonObject.toJSONString());
        mape.put("data", jsonObject.toJSONString());
        Log.i("shineaskdata", mape.toString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        // The reply reaches onSuccess, which recognises it by this exact URL.
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.newuserInfo), requestEntity, this);
    }

    /**
     * 绑定WBC账号和Pluslive账号
     */
    public void getbindWbcFromPlusliveTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        // Links the stored bound email, as WBC id, to the current user id, as PlusLive id.
        jsonObject.put("wbc_id", UserModelDao.getBindWBCEmail());
        jsonObject.put("pluslive_id", UserModelDao.getUserId());
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        Log.i("shineask", jsonObject.toJSONString());
        mape.put("data", jsonObject.toJSONString());
        Log.i("shineaskdata", mape.toString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.bindWbcFromPluslive), requestEntity, this);
    }

    /**
     * 查询用户绑定的第三方平台
     */
    public void getBingdListTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        // Only the common fields are sent, with no field of this screen.
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        Log.i("shineask", jsonObject.toJSONString());
        mape.put("data", jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        // No loading indicator is shown for this request, unlike the lookup and the two transfers.
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.getBindList), requestEntity, this);
    }

    //根据pluslive_id查询pptoken用户uid
    public void getPPtokenCheckPlusliveTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        // The id typed for the user-name type is sent as pluslive_id.
        jsonObject.put("pluslive_id", transferIdEt.getText().toString().trim());
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        Log.i("shineask", jsonObject.toJSONString());
        mape.put("data", jsonObject.toJSONString());
        Log.i("shineaskdata", mape.toString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        // Loading shown here is hidden at the start of onSuccess, whatever the reply.
        showLoading();
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.getPptIdByPlusliveId), requestEntity, this);
    }

    //PPtoken内部转账
    public void getPPtokenTansferTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        // Sends the uid resolved by the earlier lookup rather than the typed id, together with the
        // password that onSendCode saved in code.
        jsonObject.put("transferUid", uid);
        jsonObject.put("amount", transferNumberEt.getText().toString().trim());
        jsonObject.put("remark", transferRemakeEt.getText().toString().trim());
        jsonObject.put("password", code);
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        mape.put("data", jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        showLoading();
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.interiorTransfer), requestEntity, this);
    }

    //PPtoken外部转账
    public void getOtherTansferTask(String password) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(Boolean.TRUE);
        // Here the typed or filled-in id is sent directly as transferUid, with no lookup.
        jsonObject.put("transferUid", transferIdEt.getText().toString().trim());
        jsonObject.put("amount", transferNumberEt.getText().toString().trim());
        jsonObject.put("remark", transferRemakeEt.getText().toString().trim());
        jsonObject.put("password", password);
        // targetType is "1" for WBC and "2" for any other type; from onSendCode, the only other
        // type that reaches here is BC integral.
        if (choosename.equals("WBC")) {
            jsonObject.put("targetType", "1");
        } else {
            jsonObject.put("targetType", "2");
        }
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> mape = new HashMap<>();
        mape.put("data", jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);//设置请求参数
        showLoading();
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.transferToOtherPlatform), requestEntity, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        hideLoading();
        // There are two levels of failure: a non-200 reply shows a generic network error, and a
        // 200 reply whose sign is not 1 shows the server's msg.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            Log.i("shine", responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                // Each branch rebuilds the endpoint URL from the same base and string resource
                // used when posting, so changing either one breaks the match and the reply falls
                // to the last else.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.interiorTransfer))) {//内部转账
                    Toast.makeText(this, getString(R.string.my_tab_zzcg), Toast.LENGTH_LONG).show();
                    finish();

                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.getPptIdByPlusliveId))) {//通过pluslvieid判断是否绑定
                    //uid
                    uid = JSON.parseObject(jsonObject.getString("data")).getString("uid");
                    //根据uid查询PPtoken用户信息
                    getUserinfoTask(uid);
                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.bindWbcFromPluslive))) {//绑定WBC
                    // A successful bind is recorded locally without re-reading the bind list, and
                    // the confirm panel opens as if the next step had passed.
                    bindwbc = "1";
                    wbcId = UserModelDao.getBindWBCEmail();
                    transferLy.setVisibility(View.GONE);
                    configTransferLy.setVisibility(View.VISIBLE);
                    transferNameTv.setText(transferTypeTv.getText().toString() + getString(R.string.live_account_number));
                    transferIdTv.setText(transferIdEt.getText().toString().trim());
                    transferNumberTv.setText(transferNumberEt.getText().toString().trim());
                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.newuserInfo))) {//查询用户信息
                    // The looked-up user decides the outcome: a type "6" caller may send to any
                    // other user, any other caller only to a type "6" user, and sending to oneself
                    // is refused in both cases.
                    UserInfoModel userInfoModel = JSON.parseObject(jsonObject.getString("data"), UserInfoModel.class);
                    Log.i("userInfoModel", userInfoModel.toString());
                    if (UserManage.getUserType().equals("6")) {//判断是否能直接转账
                        if (userInfoModel.getUid().equals(UserManage.getUserId())) {
                            Toast.makeText(this, getString(R.string.my_tab_bnzjzz), Toast.LENGTH_LONG).show();
                        } else {
                            transferLy.setVisibility(View.GONE);
                            configTransferLy.setVisibility(View.VISIBLE);
                            transferNameTv.setText(transferTypeTv.getText().toString() + getString(R.string.live_account_number));
                            transferIdTv.setText(transferIdEt.getText().toString().trim());
                            transferNumberTv.setText(transferNumberEt.getText().toString().trim());
                        }
                    } else {//是否是直播账户是否也可以转账
                        if (userInfoModel.getUser_type().equals("6")) {
                            if (userInfoModel.getUid().equals(UserManage.getUserId())) {
                                Toast.makeText(this, getString(R.string.my_tab_bnzjzz), Toast.LENGTH_LONG).show();
                            } else {
                                transferLy.setVisibility(View.GONE);
                                configTransferLy.setVisibility(View.VISIBLE);
                                // This branch labels the account with a fixed Chinese word instead
                                // of the live_account_number resource used in the other branches.
                                transferNameTv.setText(transferTypeTv.getText().toString() + "账户");
                                transferIdTv.setText(transferIdEt.getText().toString().trim());
                                transferNumberTv.setText(transferNumberEt.getText().toString().trim());
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.my_tab_jsfsgd), Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.getBindList))) {
                    // The list sits under data.list as a JSON string; each entry gives a platform,
                    // a status and an id.
                    List<BindListModel> bindListModels = JSON.parseArray(JSONObject.parseObject(jsonObject.getString("data")).getString("list"), BindListModel.class);
                    // Entries are scanned in order, so if a platform appears twice the last entry
                    // wins.
                    for (int j = 0; j < bindListModels.size(); j++) {
                        if (bindListModels.get(j).getPlatform().equals("WBC")) {
                            bindwbc = bindListModels.get(j).getStatus();
                            wbcId = bindListModels.get(j).getId();
                        }
                        if (bindListModels.get(j).getPlatform().equals("PlusLive")) {
                            bindpluslive = bindListModels.get(j).getStatus();
                            plusliveId = bindListModels.get(j).getId();
                            // This reply arrives after the initBase call in onResume has cleared
                            // the id field. It therefore refills and locks the id with the
                            // PlusLive account while the BC integral type is chosen.
                            if (choosename.equals(getString(R.string.main_tab_my_bc_integral))) {
                                transferIdEt.setText(plusliveId);
                                transferIdEt.setFocusable(false);
                            }
                        }
                    }
                } else {
                    // Of the endpoints posted here, only transferToOtherPlatform lands here; it
                    // counts as a finished transfer, with a toast and then finish.
                    Toast.makeText(this, getString(R.string.my_tab_zzcg), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        // Same split as in onClick: the user-name type takes the internal transfer with the saved
        // code, while WBC and BC integral take the cross-platform transfer with the code passed
        // on.
        if (choosename.equals(UserManage.getUserName())) {
            this.code = code;
            getPPtokenTansferTask();
        } else {
            getOtherTansferTask(code);
        }
    }

    //输入之前
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    //输入过程中
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //输入后
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void afterTextChanged(Editable editable) {
        // Runs for edits in either field, whichever one changed, and needs both trimmed values to
        // be non-empty. Both branches set the same drawable, so only the alpha and the listener
        // differ.
        if (TextUtils.isEmpty(transferNumberEt.getText().toString().trim()) || TextUtils.isEmpty(transferIdEt.getText().toString().trim())) {
            transferNextTv.setOnClickListener(null);
            transferNextTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
            transferNextTv.setAlpha(0.6f);
        } else {
            transferNextTv.setOnClickListener(this);
            transferNextTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
            transferNextTv.setAlpha(1f);
        }
    }

    /**
     * 输入框只取前八位小数
     */
    private InputFilter lengthFilter = new InputFilter() {
        // Returning null accepts the edit unchanged, and returning text replaces it; dest is the
        // current content and dstart to dend is the range being replaced.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Typing a dot into an empty field gives "0." instead.
            if (dest.length() == 0 && source.toString().equals(".")) {
                return "0.";
            }
            // Splits the current text, not the incoming text; "12." splits to just ["12"], so the
            // limit only applies once a digit follows the dot.
            String[] str = dest.toString().split("\\.");
            if (str.length > 1) {
                String decimals = str[1];
                // With eight decimals, edits that start after the dot are blocked. Example: dest
                // "1.12345678" has length 10; dstart from 2 to 10 gives 8 down to 0, under 9, so
                // "" is returned. dstart 0 or 1 gives 10 or 9, so digits can still go before the
                // dot. Deleting still works, since "" equals the empty source.
                if (decimals.length() == 8 && (dest.length() - dstart) < 9) {
                    return "";
                }
            }
            return null;
        }
    };
}
