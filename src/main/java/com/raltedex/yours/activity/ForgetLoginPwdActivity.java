/*
 * Runs the forgot-login-password screen, where the user enters an account (an email or a numeric
 * phone number) and a verification code. Text watchers on both fields show or hide each field's
 * clear icon and re-check whether the next button may be enabled. Pressing the send button moves
 * focus to the code field, checks the account's format, asks the server for a code, and on an ok
 * reply starts the button's countdown. Pressing next runs the same account check, asks the server
 * to verify the code, and on an ok reply opens SetLoginPasswordActivity with the account.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;

/**
 * 忘记登录密码
 */
public class ForgetLoginPwdActivity extends BaseActivity
{

    public ForgetLoginPwdActivity()
    {
    }

    // 返回
    private ImageView iv_back;
    // 关闭
    private ImageView iv_close;

    // 输入账号（手机号或邮箱）
    private EditText edt_account;
    // 清空输入框
    private ImageView iv_clean_account;
    // 输入验证码
    private EditText edt_identify;
    // 清空输入框
    private ImageView iv_clean_identify;
    // 发送验证码按钮
    private SDSendValidateButton tv_identify;
    // 下一步
    private TextView tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById lookup there
        // depends on it.
        setContentView(R.layout.activity_forget_login_pwd);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView()
    {
        //返回
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The activity itself handles these clicks, so every registered view ends up in onClick
        // below, matched by its id.
        iv_back.setOnClickListener(this);
        //关闭
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        //输入账号
        edt_account = (EditText) findViewById(R.id.edt_account);
        // This watcher uses iv_clean_account, which is assigned further down. That works because
        // the callback only fires on later edits, after initView has finished.
        edt_account.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start , int count , int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s , int start , int before , int count)
            {
                // The text is trimmed, so input made only of spaces counts as empty and keeps the
                // clear icon hidden.
                String account = s.toString().trim();
                if( !TextUtils.isEmpty( account ) )
                {
                    iv_clean_account.setVisibility( View.VISIBLE );
                }
                else
                {
                    iv_clean_account.setVisibility( View.GONE );
                }
                // Runs after every edit, so the next button always reflects the current contents
                // of both fields.
                isButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        } );
        //清空输入框
        iv_clean_account = (ImageView) findViewById(R.id.iv_clean_account);
        iv_clean_account.setOnClickListener(this);
        //输入验证码
        edt_identify = (EditText) findViewById(R.id.edt_identify);
        edt_identify.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s , int start , int count , int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s , int start , int before , int count)
            {
                // Unlike the account field, this checks the untrimmed text, so a lone space shows
                // the clear icon. isButtonEnabled trims it, so next still stays disabled.
                if( !TextUtils.isEmpty( s ) )
                {
                    iv_clean_identify.setVisibility( View.VISIBLE );
                }
                else
                {
                    iv_clean_identify.setVisibility( View.GONE );
                }
                isButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        } );
        //清空输入框
        iv_clean_identify = (ImageView) findViewById(R.id.iv_clean_identify);
        iv_clean_identify.setOnClickListener(this);
        //发送验证码按钮
        tv_identify = (SDSendValidateButton) findViewById( R.id.tv_identify );
        // Sets the text and colour for the enabled and disabled states, with a transparent
        // background in both, so only the label changes while the button is disabled.
        tv_identify.setmTextDisable("s");
        tv_identify.setmTextEnable( getString(R.string.app_send_verification));
        tv_identify.setmTextColorEnable( getResources().getColor(R.color.color_E843B1));
        tv_identify.setmTextColorDisable( getResources().getColor(R.color.color_cccccc));
        tv_identify.setmBackgroundEnableResId( R.color.transparent );
        tv_identify.setmBackgroundDisableResId( R.color.transparent );
        // Applies the enabled state at once, so the button can be pressed before any countdown has
        // run.
        tv_identify.updateViewState( true );
        tv_identify.setmListener( new SDSendValidateButton.SDSendValidateButtonListener()
        {

            @Override
            public void onClickSendValidateButton()
            {
                // Focus moves before the account is checked, so even a rejected account leaves the
                // cursor in the code field.
                changeEditText();
                requestSendCode();
            }

            @Override
            public void onTick()
            {

            }
        } );
        //下一步
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void requestSendCode()
    {
        String account = edt_account.getText().toString().trim();
        // An empty or all-space account stops here with a prompt and sends no request.
        if( TextUtils.isEmpty( account ) )
        {
            SDToast.showToast(getString(R.string.app_enter_account_number));
        }
        else
        {
            // The presence of "@" decides the rule. For example, "a@b" must pass Util.isEmail,
            // while "138abc" goes to the numeric branch, fails Util.isNumeric and shows the phone
            // tip.
            if( account.contains( "@" ) )
            {
                if( !Util.isEmail( account ) )
                {
                    SDToast.showToast(getString(R.string.app_forgot_psw_tip));
                    return;
                }
            }
            else
            {
                if( !Util.isNumeric( account ) )
                {
                    SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
                    return;
                }
            }
            YoursCommonInterface.requestForgetLoginPwdVerify(account, 1, new AppRequestCallback<App_send_mobile_verifyActModel>() {
                @Override
                protected void onSuccess(SDResponse resp) {

                    // The server's message is shown whatever the outcome. The countdown only
                    // starts when actModel reports ok.
                    SDToast.showToast(actModel.getError());
                    if (actModel.isOk()) {
                        // The countdown length comes from the server reply, not from a fixed value
                        // in this screen.
                        tv_identify.setmDisableTime(actModel.getTime());
                        tv_identify.startTickWork();
                    }
                }
            });
        }
    }

    /**
     * 将焦点切换到验证码输入框
     */
    private void changeEditText()
    {
        // Clearing the account field's focus first, then making the code field focusable in both
        // modes, lets requestFocus move the cursor there.
        edt_account.clearFocus();
        edt_identify.setFocusable( true );
        edt_identify.setFocusableInTouchMode( true );
        edt_identify.requestFocus();
    }

    /**
     * 根据输入内容更新下一步按钮状态
     */
    private void isButtonEnabled()
    {
        String account = edt_account.getText().toString().trim();
        String identify = edt_identify.getText().toString().trim();
        // Next is enabled only when both trimmed fields have text. For example, account "a@b" with
        // code "  " stays disabled.
        if( TextUtils.isEmpty( account ) || TextUtils.isEmpty( identify ) )
        {
            tv_next.setEnabled( false );
        }
        else
        {
            tv_next.setEnabled( true );
        }
    }

    @Override
    public void onClick(View v)
    {
        // The superclass handler runs first, before this switch handles the screen's own ids.
        super.onClick(v);
        switch( v.getId() )
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_clean_account:
                // Setting empty text fires the account watcher, which hides the clear icon and
                // disables next.
                edt_account.setText("");
                break;
            case R.id.iv_clean_identify:
                edt_identify.setText("");
                break;
            case R.id.tv_next:
                // Values are read and trimmed again here instead of reusing any earlier state, so
                // a field edited after the button was enabled is checked as it is now.
                String account = edt_account.getText().toString().trim();
                String identify = edt_identify.getText().toString().trim();
                if( TextUtils.isEmpty( account ) )
                {
                    SDToast.showToast(getString(R.string.app_enter_account_number));
                }
                else
                {
                    // The same format rules as in requestSendCode, so an account that could not
                    // get a code cannot reach verification either.
                    if( account.contains( "@" ) )
                    {
                        if( !Util.isEmail( account ) )
                        {
                            SDToast.showToast(getString(R.string.app_forgot_psw_tip));
                            return;
                        }
                    }
                    else
                    {
                        if( !Util.isNumeric( account ) )
                        {
                            SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
                            return;
                        }
                    }
                    // The code comes before the account in this call, the reverse of the
                    // account-first order in the send request.
                    YoursCommonInterface.requestForgetLoginPwdCheckVerify(identify, account, 1, new AppRequestCallback<BaseActModel>() {
                        @Override
                        protected void onSuccess(SDResponse resp) {

                            if( actModel.isOk() )
                            {
                                Intent intent = new Intent( ForgetLoginPwdActivity.this, SetLoginPasswordActivity.class);
                                // The trimmed account and the forgot-password flag go to the next
                                // screen. This screen stays open in the back stack, because finish
                                // is not called.
                                intent.putExtra("account", account);
                                intent.putExtra("isForgetLoginPwd", true);
                                startActivity( intent );
                            }
                            else
                            {
                                // On a failed check the server's error is shown and the user stays
                                // here to retry.
                                SDToast.showToast(actModel.getError());
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
