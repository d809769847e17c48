/*
 * Lets the user convert part of their account balance at a rate fetched from the server. onCreate
 * builds the views and requests the rate, and the response stores rate and writes the rate label.
 * Typing an amount enables the confirm button, which opens a popup stating the amount and amount ×
 * rate. The ok1 click dismisses that popup and posts the exchange, and a successful exchange shows
 * a toast and closes the screen. Both requests use this activity as their callback, and onSuccess
 * tells them apart by the response URL.
 */
package com.raltedex.pptoken.ativity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Util.PopupWindowManager;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;
import com.githang.statusbar.StatusBarCompat;

import java.math.BigDecimal;
import java.util.HashMap;

public class PPtokenChangeActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private TextView balanceTv;
    private EditText amountEt;
    private TextView cccc;
    private TextView allHlTv;
    private TextView allDhTv;
    private TextView configTv;
    private TextView tv_name;
    private TextView tv_name_ppt;
    private PopupWindow popupWindow;

    /**
     * Empty until the rate response arrives; config_tv clicks check it before parsing it as a
     * double.
     */
    private String rate = "";


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepptoken_activity);
        isShowTitle(false);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.marketwokesBg), true);
        initView();
        // The rate is requested at once so that it is normally present before the user confirms an
        // amount.
        getcoinExchangeIntegralRateTask();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        publicBackIv = findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = findViewById(R.id.public_title_tv);
        balanceTv = findViewById(R.id.balance_tv);
        // The balance label and the all-amount shortcut both read UserManage.getBlance, so they
        // show the same value.
        balanceTv.setText(UserManage.getBlance());
        amountEt = findViewById(R.id.amount_et);
        amountEt.addTextChangedListener(this);
        // The filter caps the decimal part as the user types, while the all_dh_tv shortcut
        // truncates its own value separately.
        amountEt.setFilters(new InputFilter[]{lengthFilter});
        cccc = findViewById(R.id.cccc);
        allHlTv = findViewById(R.id.all_hl_tv);
        allDhTv = findViewById(R.id.all_dh_tv);
        allDhTv.setOnClickListener(this);
        configTv = findViewById(R.id.config_tv);
        // The confirm button starts with no listener and 0.6 alpha, so it does nothing until
        // afterTextChanged sees a non-empty amount.
        configTv.setOnClickListener(null);
        configTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
        configTv.setAlpha(0.6f);
        tv_name = findViewById(R.id.tv_name);
        tv_name_ppt = findViewById(R.id.tv_name_ppt);
        tv_name.setText(getString(R.string.my_tab_zhye) + "(" + UserManage.getUserName() + ")");
        tv_name_ppt.setText("" + UserManage.getUserName());


    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.public_back_iv) {
            finish();
        } else if (viewId == R.id.all_dh_tv) {
            // fill in the whole balance, cut to at most six decimal places
            if (UserManage.getBlance().contains(".")) {
                int integer = UserManage.getBlance().indexOf(".");
                // Keeps the point plus six digits: for "12.12345678" the point is at index 2, and
                // substring(0, 9) gives "12.123456".
                if (UserManage.getBlance().substring(integer + 1, UserManage.getBlance().length()).length() > 6) {
                    amountEt.setText(UserManage.getBlance().substring(0, integer + 7));
                } else {
                    amountEt.setText(UserManage.getBlance() );
                }

            } else {
                amountEt.setText(UserManage.getBlance());

            }
        } else if (viewId == R.id.ok1) {
            // ok1 acts only after the config_tv branch has created popupWindow, and the popup is
            // closed before the exchange request is sent.
            if (popupWindow != null) {
                popupWindow.dismiss();

                setcoinExchangeIntegralTask();

            }
        } else if (viewId == R.id.config_tv) {
            // Builds the confirmation text from the amount and amount × rate. Both strings must
            // parse as doubles, so while rate is still empty it is requested again instead. An
            // amount of 1.1 at rate 3 shows 3.3.
            if (TextUtils.isEmpty(rate)) {
                getcoinExchangeIntegralRateTask();
                return;
            }
            popupWindow = PopupWindowManager.createPPtokenChangeMenuWindow(PPtokenChangeActivity.this, getString(R.string.my_tab_ady) + amountEt.getText().toString().trim() + UserManage.getUserName() + getString(R.string.my_tab_dh) + mul(Double.valueOf(amountEt.getText().toString().trim()), Double.valueOf(rate)) + getString(R.string.my_tab_frd), PPtokenChangeActivity.this);
            popupWindow.showAtLocation(configTv, Gravity.TOP, 0, 0);
        }

    }

    /**
     * 两个Double数相乘
     */
    public static double mul(double v1, double v2) {
        // Each double goes through Double.toString before BigDecimal, so the product uses the
        // short decimal forms: 0.1 × 0.2 gives 0.02 rather than the binary result
        // 0.020000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();

    }




    // 保证输入的金额最多六位小数
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source 输入的字符
            // dest 原先的内容
            // dstart dend 需要插入或者替换的位置

            if (dest.length() == 0 && source.toString().equals(".")) {
                // A lone point typed into an empty field becomes 0., so the amount starts with a
                // digit.
                return "0.";
            }
            // Splits the current text, not the incoming characters, so the limit only takes effect
            // once six decimals already exist.
            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                String decimals = split[1];
                if (decimals.length() == 6) {
                    // dest.length() - dstart counts the characters after the edit point. For
                    // "1.123456" (length 8), typing at the end gives 0 and right after the point
                    // gives 6, so both are refused; typing at index 1, before the point, gives 7
                    // and is accepted.
                    if (dest.length() - dstart < 7) {
                        return "";
                    }
                }
            }
            // Returning null keeps the input as typed, while the empty string above drops it.
            return null;
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the text set by the all_dh_tv shortcut. It toggles both
        // the listener and the alpha, so the button's look matches whether it responds.
        if (TextUtils.isEmpty(amountEt.getText().toString().trim())) {
            configTv.setOnClickListener(null);
            configTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
            configTv.setAlpha(0.6f);
        } else {
            configTv.setOnClickListener(this);
            configTv.setBackground(getResources().getDrawable(R.drawable.select_copy));
            configTv.setAlpha(1f);
        }
    }

    public void setcoinExchangeIntegralTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            // amount is added after the log call, so the logged JSON lacks it; the value sent is
            // the trimmed field text.
            jsonObject.put("amount", amountEt.getText().toString().trim());

            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);

            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));

            // No loading indicator is shown here, although onSuccess hides it for every response.
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.coinExchangeIntegral), requestEntity, this);
        }
    }

    public void getcoinExchangeIntegralRateTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            // Without a network, rate stays empty, so the next confirm click asks for it again.
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());

            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            // The loading indicator appears just before the post and is hidden in onSuccess.
            showLoading();
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.coinExchangeIntegralRate), requestEntity, this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSuccess(ResponseEntity r) {
        super.onSuccess(r);
        hideLoading();
        // Only a 200 code with sign 1 counts as success; any other sign shows the server's msg,
        // and any other code shows a generic network error.
        if (r.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(r.getResponse());
            Log.i("shine", r.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                // The response is matched by rebuilding each full request URL from the same base
                // and path strings used when posting.
                if (r.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.coinExchangeIntegral))) {
                    Toast.makeText(this, getString(R.string.my_tab_dhcg), Toast.LENGTH_LONG).show();
                    finish();
                } else if (r.getUrl().equals(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.coinExchangeIntegralRate))) {
                    JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                    // rate is kept as the server's string so that the popup can parse it with
                    // Double.valueOf; the label shows "1", the user name string, then "=" and the
                    // rate.
                    rate = jsonObject1.getString("rate");
                    allHlTv.setText("1" + UserManage.getUserName() + " =" + rate + getString(R.string.pptoken_fyd));
                    Log.i("shinerate", rate);
                }
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }

        } else {

            ToastUtil.show(getString(R.string.networkError));
        }
    }


}
