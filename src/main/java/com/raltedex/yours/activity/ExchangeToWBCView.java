/*
 * Lets the user move a balance of a given currency type to an account identified by an email, by
 * entering an amount and pressing next. The two text watchers keep the amount well formed and call
 * isButtonEnabled, which copies the trimmed email and amount into the wbcEmail and count fields
 * and enables next only when both are non-empty. onClick and checkTransferData then read those
 * cached fields rather than the widgets. The email field is never focusable, so its text comes
 * only from the stored bound email at setup or from a BindWBCEvent. A successful server check
 * opens the confirmation screen.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.BindWBCEvent;

public class ExchangeToWBCView extends BaseAppView
{

    /**
     * Currency code shown in the labels and sent with the check request; "EZP" is the one value
     * shown with a localized name instead of the raw code.
     */
    private String type;
    /**
     * Amount and email snapshots refreshed by isButtonEnabled and the bind event, and read by
     * onClick and checkTransferData.
     */
    private String count;
    /**
     * Available balance as text, shown in the header and copied into the amount field by the "all"
     * button.
     */
    private String value;
    private String wbcEmail;

    private TextView tv_usable_transfer;
    private TextView tv_bind_wbc;
    private EditText edt_wbc_email;
    private EditText edt_count;
    private TextView tv_money_type;
    private TextView tv_all;
    private TextView tv_next;
    private int platform;

    public ExchangeToWBCView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public ExchangeToWBCView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Fields are assigned before init() because initView reads type and value while building the
     * labels.
     */
    public ExchangeToWBCView(Context context, String type, String value, int platform)
    {
        super(context);
        this.type = type;
        this.value = value;
        this.platform = platform;
        init();
    }

    protected void init()
    {
        setContentView(R.layout.view_exchange_to_wbc);
        initView();
    }

    private void initView()
    {
        tv_usable_transfer = (TextView) findViewById(R.id.tv_usable_transfer);
        if("EZP".equals(type)){
            tv_usable_transfer.setText(value+" "+getContext().getString(R.string.main_tab_my_ezp));
        }else{
            tv_usable_transfer.setText(value+" "+type);
        }
        tv_bind_wbc = (TextView) findViewById(R.id.tv_bind_wbc);
        tv_bind_wbc.setOnClickListener(this);
        edt_wbc_email = (EditText) findViewById(R.id.edt_wbc_email);
        // Any change to the email text, including the programmatic setText calls below,
        // re-evaluates the next button.
        edt_wbc_email.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                isButtonEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        edt_count = (EditText) findViewById(R.id.edt_count);
        edt_count.setInputType(8194);
        edt_count.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // Limits the fraction to eight digits, e.g. "1.123456789" has the dot at index 1
                // and 9 digits after it, so it is cut to subSequence(0, 10) = "1.12345678".
                // setText fires this watcher again, which then sees eight digits and leaves it.
                if (s.toString().contains("."))
                {
                    if (s.toString().length() - 1 - s.toString().indexOf(".") > 8)
                    {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 9);
                        edt_count.setText(s);
                        edt_count.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals("."))
                {
                    s = "0" + s;
                    edt_count.setText(s);
                    edt_count.setSelection(2);
                }
                // A leading zero not followed by a dot collapses to "0", e.g. typing "05" leaves
                // "0"; "0.5" passes through to the button check.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals("."))
                {
                    edt_count.setText(s.subSequence(0, 1));
                    edt_count.setSelection(1);
                } else
                {
                    if(value.compareTo(s.toString())<0){

                    }

                    isButtonEnabled();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        if("EZP".equals(type)){
            tv_money_type.setText(getContext().getString(R.string.main_tab_my_ezp));
        }else{
            tv_money_type.setText(type);
        }
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        // edt_count and tv_next must already be found here, since setText on the email field fires
        // its watcher, which reads both.
        if(!TextUtils.isEmpty(UserModelDao.getBindWBCEmail())){
            edt_wbc_email.setText(UserModelDao.getBindWBCEmail());
            edt_wbc_email.setFocusable(false);
            edt_wbc_email.setFocusableInTouchMode(false);
            tv_bind_wbc.setVisibility(View.GONE);
        }else{
            edt_wbc_email.setFocusable(false);
            edt_wbc_email.setFocusableInTouchMode(false);
        }
    }

    /**
     * Reads both fields afresh on each call, so the cached wbcEmail and count match what the user
     * sees.
     */
    private void isButtonEnabled()
    {
        wbcEmail = edt_wbc_email.getText().toString().trim();
        count = edt_count.getText().toString().trim();
        if (TextUtils.isEmpty(wbcEmail) || TextUtils.isEmpty(count))
        {
            tv_next.setEnabled(false);
        } else
        {
            tv_next.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_next:
                // Email format is checked first, then the amount as a double, so "0" or "0.00"
                // shows the amount tip and nothing is sent.
                if(!Util.isEmail(wbcEmail)){
                    SDToast.showToast(getContext().getString(R.string.etw_enter_email_tips));
                }else if(Double.parseDouble(count)==0){
                    SDToast.showToast(getContext().getString(R.string.etw_withdraw_number_tips));
                }else {
                    // The keyboard is hidden before the request is started.
                    hideKeyboard();
                    checkTransferData();
                }
                break;
            case R.id.tv_all:
                // Setting the full balance runs the amount watcher, which trims extra decimals and
                // updates the button.
                edt_count.setText(value);
                break;
            case R.id.tv_bind_wbc:
                Intent intent = new Intent(getActivity(),BindWbcActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Updates the balance used by the header and the "all" button; the amount already entered is
     * left as is.
     */
    public void setBalanceValue(String value){
        this.value = value;
        if("EZP".equals(type)){
            tv_usable_transfer.setText(value+" "+getContext().getString(R.string.main_tab_my_ezp));
        }else{
            tv_usable_transfer.setText(value+" "+type);
        }
    }

    /**
     * Takes the newly bound email, shows it (the watcher updates the button), keeps the field
     * read-only and hides the bind link.
     */
    public void onEventMainThread(BindWBCEvent event)
    {
        wbcEmail = event.wbcEmail;
        edt_wbc_email.setText(wbcEmail);
        edt_wbc_email.setFocusable(false);
        edt_wbc_email.setFocusableInTouchMode(false);
        tv_bind_wbc.setVisibility(View.GONE);
    }

    /**
     * Sends user id, type, email, amount and platform for a server-side check; only an ok reply
     * moves on, with the same values and exchangeType 1 passed to the confirmation screen,
     * otherwise the server's error text is shown.
     */
    private void checkTransferData(){
        YoursCommonInterface.requestCheckTransferData(UserModelDao.getUserId(), type, wbcEmail, count, platform, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if(actModel.isOk()){
                    Intent intent = new Intent(getActivity(), ConfirmExchangeInfoActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("account",wbcEmail);
                    intent.putExtra("count",count);
                    intent.putExtra("platform",platform);
                    intent.putExtra("exchangeType",1);
                    getActivity().startActivity(intent);
                }else{
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    /**
     * Any exception is only printed, so a failure here does not stop checkTransferData, which
     * onClick calls next.
     */
    public void hideKeyboard(){
        try
        {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_count.getWindowToken(), 0);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
