/*
 * Lets the user register a new member under their own account, in three network steps whose
 * replies all arrive in onSuccess, which tells them apart by the request URL. On start it fetches
 * the list of member types, which feeds the type dialog; picking a type sets user_type and shows
 * its price. With a type chosen and an id typed, the next button asks the server about that id,
 * and the reply swaps the input panel for a details panel. Confirming asks for the payment
 * password and sends the final request, and its reply opens the success screen with the new uid
 * and initial password.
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
import com.raltedex.pptoken.Model.RecommendModel;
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

public class RecommendPersonnelActivity extends BaseActivity implements View.OnClickListener , ChooseCatagaryDialog.PlusliveInfoBack, TextWatcher, PasswordDialog.IOnIdentifyCodeListener{

    private EditText recomder_pluslive_id_et;
    private TextView recomder_choose_id_tv,free_tv;
    private TextView recomder_next_tv;
    private LinearLayout show_pluslive,show_other;

    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private TextView ccc,c1,c11,c12,c13;
    private TextView tjryXzflTv;
    private ImageView newxt,newxt1;
    private TextView tjrySxfyTv;
    private TextView tjryTjzhEt;
    private TextView tjryLxfsEt;
    private TextView tjryTjyxEt;
    private TextView tjryXzgjTv;
    private TextView tjryBzEt;
    private TextView qrtjBt;

    /**
     * Built lazily on the first tap of the type selector and dropped when a new type list arrives.
     */
    private ChooseCatagaryDialog chooseCatagaryDialog;
    /**
     * Starts empty, so a dialog opened before the type list arrives has nothing to offer; replaced
     * wholesale by the parsed list in onSuccess.
     */
    private List<ChooseCatagary> chooseCatagaryList = new ArrayList<ChooseCatagary>();
    private String [] name1 = {"股东","经销商","会员","粉丝"};
    private String [] name2 = {"股东","会员","粉丝"};
    private String [] name3 = {"经销商","会员","粉丝"};
    /**
     * Empty until ChooseType runs; the next button checks for empty to demand a choice, and the
     * final request sends it as the chosen type.
     */
    private String user_type = "";
    /**
     * Refreshed in every onResume; only the value 1 leads to the password prompt on confirm, any
     * other value offers the screen for setting a payment password.
     */
    private int payPwd;




    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_tjry);
        isShowTitle(false);
        initView();
        // The type list is requested at once so it can be ready before the user opens the type
        // dialog.
        getRecommendTask();
        initData();

    }



    private void initData() {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        recomder_pluslive_id_et = (EditText) findViewById(R.id.recomder_pluslive_id_et);
        recomder_choose_id_tv = (TextView) findViewById(R.id.recomder_choose_id_tv);
        recomder_choose_id_tv.setOnClickListener(this);
        free_tv = (TextView) findViewById(R.id.free_tv);
        recomder_next_tv = (TextView) findViewById(R.id.recomder_next_tv);
        recomder_pluslive_id_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input counts as empty, so the next button stays inert until a
                // real id is typed.
                if (TextUtils.isEmpty(recomder_pluslive_id_et.getText().toString().trim())){
                    // Removing the listener is what disables the button; the drawable is the same
                    // in both branches and only the alpha signals the state.
                    recomder_next_tv.setOnClickListener(null);
                    recomder_next_tv.setBackground(getResources().getDrawable(R.drawable.select_copy));
                    recomder_next_tv.setAlpha(0.6f);
                }else {
                    recomder_next_tv.setOnClickListener(RecommendPersonnelActivity.this);
                    recomder_next_tv.setBackground(getResources().getDrawable(R.drawable.select_copy));
                    recomder_next_tv.setAlpha(1f);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The watcher fires only on change, so the button starts disabled here with the same look
        // as an empty field.
        recomder_next_tv.setOnClickListener(null);
        recomder_next_tv.setBackground(getResources().getDrawable(R.drawable.select_copy));
        recomder_next_tv.setAlpha(0.6f);
        show_pluslive = (LinearLayout) findViewById(R.id.show_pluslive);
        show_other =(LinearLayout)findViewById(R.id.show_other);
        // Only the id panel shows at first; the details panel appears after the server accepts the
        // id.
        show_other.setVisibility(View.GONE);




        publicBackIv = (ImageView)findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        ccc = (TextView) findViewById(R.id.ccc);
        tjryXzflTv = (TextView) findViewById(R.id.tjry_xzfl_tv);
        tjryXzflTv.setOnClickListener(this);
        newxt = (ImageView) findViewById(R.id.newxt);
        newxt.setOnClickListener(this);
        tjrySxfyTv = (TextView) findViewById(R.id.tjry_sxfy_tv);
        c1 = (TextView) findViewById(R.id.c1);
        tjryTjzhEt = (TextView) findViewById(R.id.tjry_tjzh_et);
        // The four detail fields report to this activity's own watcher methods, which do nothing.
        tjryTjzhEt.addTextChangedListener(this);
        c11 = (TextView) findViewById(R.id.c11);
        tjryTjyxEt = (TextView) findViewById(R.id.tjry_tjyx_et);
        tjryTjyxEt.addTextChangedListener(this);
        tjryXzgjTv = (TextView) findViewById(R.id.tjry_xzgj_tv);
        tjryXzgjTv.setOnClickListener(this);
        newxt1 = (ImageView) findViewById(R.id.newxt1);
        newxt1.setOnClickListener(this);
        c12 = (TextView) findViewById(R.id.c12);
        tjryLxfsEt = (TextView) findViewById(R.id.tjry_lxfs_et);
        tjryLxfsEt.addTextChangedListener(this);
        c13 = (TextView) findViewById(R.id.c13);
        tjryBzEt = (TextView) findViewById(R.id.tjry_bz_et);
        tjryBzEt.addTextChangedListener(this);
        qrtjBt = (TextView) findViewById(R.id.qrtj_bt);
        qrtjBt.setOnClickListener(this);
        // The confirm button is always clickable at full opacity; its handler checks the payment
        // password state instead.
        qrtjBt.setBackground(getResources().getDrawable(R.drawable.select_copy));
        qrtjBt.setAlpha(1f);

    }

    /**
     * Fills the details panel from the server's answer to the id check: nickname, email, mobile
     * and note.
     */
    public void initNewsData(RecommendModel recommendModel){
        tjryTjzhEt.setText(recommendModel.getUser_nickname());
        tjryTjyxEt.setText(recommendModel.getUser_email());
        tjryLxfsEt.setText(recommendModel.getMobile());
        tjryBzEt.setText(recommendModel.getNote());

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Read here rather than once in onCreate, so returning from the payment password setting
        // screen brings the new value to the confirm handler.
        payPwd = UserModelDao.getUserPayPassword();
    }
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.public_back_iv) {
            finish();
        } else if (i == R.id.recomder_choose_id_tv) {
            // Built on the first tap, and again after the list arrives, from the list held at that
            // moment. Later taps reuse the same dialog.
            if (chooseCatagaryDialog == null) {
                chooseCatagaryDialog = new ChooseCatagaryDialog(this, chooseCatagaryList, getString(R.string.my_tab_qxzsf));
                chooseCatagaryDialog.setPlusliveInfoBack(this);
            }
            chooseCatagaryDialog.show();

        } else if (i == R.id.tjry_xzgj_tv || i == R.id.newxt1) {
            // these views have no action

        } else if (i == R.id.recomder_next_tv) {
            // Even with the button enabled by a non-empty id, no request goes out until a type has
            // been picked in the dialog.
            if (user_type.equals("")){
                Toast.makeText(RecommendPersonnelActivity.this, getString(R.string.my_tab_qxzsf), Toast.LENGTH_LONG).show();
            }else {
                getcheckInviteInfoFromPluslive();
            }

        } else if (i == R.id.qrtj_bt) {
            if (payPwd ==1)
            {
                // The entered password comes back through onSendCode, which sends the final
                // request.
                PasswordDialog passwordDialog = new PasswordDialog(this);
                passwordDialog.onIdentifyCode(this);
                passwordDialog.show();

                // The title is changed after show(), once the dialog is on screen.
                passwordDialog.changeTitle(getString(R.string.Please_enter_the_payment_password_to_verify_the_identity));
            }else
            {
                String content = getResources().getString(R.string.bind_bank_tip);
                CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog, content,
                        new CommonDialog.IOnClickListener()
                        {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm)
                            {
                                // The dialog closes on either choice; only confirm opens the
                                // setting screen, with isSetPayPwd set to true.
                                dialog.dismiss();
                                if (confirm)
                                {
                                    Intent intent = new Intent(RecommendPersonnelActivity.this, SettingPayPwdActivity.class);
                                    intent.putExtra("isSetPayPwd", true);
                                    startActivity(intent);
                                }
                            }
                        });
                commonDialog.show();
            }

        }
    }

    /**
     * Callback from the type dialog: stores the type code for the requests and shows its label
     * from VipUtil and its apply_price in both panels.
     */
    @Override
    public void ChooseType(ChooseCatagary listBean ) {
        user_type = listBean.getUser_type();
        tjryXzflTv.setText(VipUtil.GetVip(this,listBean.getUser_type()));
        tjrySxfyTv.setText(listBean.getApply_price()+" PPtoken");
        recomder_choose_id_tv.setText(VipUtil.GetVip(this,listBean.getUser_type()));
        free_tv.setText(getString(R.string.my_tab_qxzfy)+listBean.getApply_price()+"PPToken");
    }

    /**
     * Asks for the member types the user may create, sending only the common fields and uid;
     * without a network it shows a toast and sends nothing.
     */
    public void getRecommendTask(){
        if(!DeviceUtils.isNetworkAvalible(this))
        {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        }
        else{
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("uid", UserManage.getUserId());
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            // The activity is passed as the callback, and the reply is handled in onSuccess,
            // matched by this same URL.
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.usefulSetUserTypes), requestEntity, this);

        }
    }
    /**
     * Sends the typed id, trimmed, with the uid and the account's own type from UserManage to
     * check the id before the details panel is shown.
     */
    public void getcheckInviteInfoFromPluslive(){
        if(!DeviceUtils.isNetworkAvalible(this))
        {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        }
        else{
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("uid", UserManage.getUserId());
            jsonObject.put("user_type",  UserManage.getUserType());
            jsonObject.put("pluslive_id", recomder_pluslive_id_et.getText().toString().trim());
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkInviteInfoFromPluslive), requestEntity, this);

        }
    }
    /**
     * Sends the entered payment password with the chosen type and the trimmed id; it is the only
     * request here that shows the loading indicator, which onSuccess hides.
     */
    public void setRecommendTask(String password){
        if(!DeviceUtils.isNetworkAvalible(this))
        {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        }
        else{
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            jsonObject.put("password", password);
            jsonObject.put("user_type", user_type);
            jsonObject.put("pluslive_id", recomder_pluslive_id_et.getText().toString().trim());
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            // the request holds the payment password, so it is not logged
            mape.put("data", jsonObject.toJSONString());
            showLoading();
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.inviteFromPluslive), requestEntity, this);

        }
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        hideLoading();
        // A non-200 transport code gives a generic network error toast; a 200 reply whose sign is
        // not 1 shows the server's msg instead.
        if (responseEntity.getCode() == 200)
        {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1)
            {
                // Each branch rebuilds the URL the way its request built it, so a reply whose URL
                // matches none of the three is ignored after the checks.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.usefulSetUserTypes))){
                    JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                    // The list is stored and any dialog already built is dropped, so the next tap builds it from this list.
                    chooseCatagaryList = JSON.parseArray(jsonData.getString("list"), ChooseCatagary.class);
                    chooseCatagaryDialog = null;

                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.checkInviteInfoFromPluslive))){
                    // The data object maps onto RecommendModel, whose fields fill the details
                    // panel.
                    RecommendModel recommendModel = JSON.parseObject(jsonObject.getString("data"), RecommendModel.class);
                    show_pluslive.setVisibility(View.GONE);
                    show_other.setVisibility(View.VISIBLE);
                    initNewsData(recommendModel);

                }else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.inviteFromPluslive))){
                    JSONObject jsonobject = JSON.parseObject(jsonObject.getString("data"));
                    String uid = jsonobject.getString("uid");
                    String user_init_pass = jsonobject.getString("user_init_pass");

                    // The success screen gets a fixed title, the new member's uid and initial
                    // password through its extra keys, and this screen closes so back does not
                    // return to a finished form.
                    Intent intent = new Intent(this , RecommendPublicSuccessActivity.class);
                    intent.putExtra(RecommendPublicSuccessActivity.TITLE,"推荐人员");
                    intent.putExtra(RecommendPublicSuccessActivity.NUMBER,uid);
                    intent.putExtra(RecommendPublicSuccessActivity.PASWORRD,user_init_pass);
                    startActivity(intent);
                    finish();

                }


            } else
            {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else
        {
            ToastUtil.show(getString(R.string.networkError));
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Required by TextWatcher for the four detail fields; no field change has any effect.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRequestCode() {


    }

    @Override
    public void onSendCode(String code) {

        // The code typed in the password dialog is sent as the payment password of the final
        // request.
        setRecommendTask(code);

    }

}
