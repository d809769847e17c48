/*
 * Runs several password screens from one layout, chosen by the boolean extras isPaySetPwd and
 * isResetPayPwd: setting a payment password, resetting a payment password with the old one or
 * after the forgot flow, and changing the login password. onCreate reads the extras before
 * initTitle and initView, which hide and show widgets to match the mode. The submit button in the
 * title bar goes to onClick, which checks the mode flags and the fields, then sends one request
 * through YoursCommonInterface. onActivityResult can later switch the screen into a state without
 * an old password by setting isIdentify or isForgetPayPwd, and onClick checks those flags on the
 * next submit.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;

/**
 * 修改登录密码
 */
public class ResetLoginPwdActivity extends BaseActivity
{
    /**
     * Title-bar widgets: iv_back closes the screen, and tv_title_right is the submit button that
     * runs every validation and request in onClick.
     */
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_title_right;

    /**
     * Login-password widgets (edt_old_pwd, edt_new_pwd, edt_new_pwd_again) and payment-password
     * widgets (edt_pay_*) share one layout, and initView sets which group is visible. The fields
     * onClick reads must match the fields visible in the current mode.
     */
    private RelativeLayout rl_old_pwd;
    private EditText edt_old_pwd;
    private EditText edt_pay_old_pwd;
    private TextView tv_new_pwd;
    private EditText edt_new_pwd;
    private View view_new_pwd;
    private EditText edt_pay_pwd;
    private EditText edt_pay_pwd1;
    private View view_pay_pwd;
    private View view_pay_pwd1;
    private EditText edt_new_pwd_again;
    private EditText edt_pay_pwd_again;
    private TextView tv_pwd_tip;
    private TextView tv_forget_pwd;

    /**
     * Set only by showView. When true, submit takes the no-old-password login branch before any
     * payment-mode flag is checked.
     */
    private boolean isIdentify = false;//是否已验证身份
    /**
     * Read once from the intent extras in onCreate and never changed. If both are true,
     * isPaySetPwd wins in initTitle, initView and onClick because it is always tested first.
     */
    private boolean isPaySetPwd;//是否是支付设置密码
    private boolean isResetPayPwd;//是否是重置支付密码
    /**
     * Set only by onActivityResult for request code 2. It is read only inside the isResetPayPwd
     * branch, so it has no effect in the other modes.
     */
    private boolean isForgetPayPwd = false;//是否是忘记支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);

        // Extras must be read before initTitle and initView, because both branch on these flags. A
        // missing extra defaults to false, which leaves the layout's own title and the
        // change-login-password mode.
        isPaySetPwd = getIntent().getBooleanExtra("isPaySetPwd", false);
        isResetPayPwd = getIntent().getBooleanExtra("isResetPayPwd", false);

        // Views are looked up only after setContentView, or findViewById would return null.
        initTitle();
        initView();
    }

    private void initTitle()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

        // With neither flag set, tv_title keeps the text from the layout resource.
        if (isPaySetPwd)
        {
            tv_title.setText(getString(R.string.Set_payment_password));
        } else if (isResetPayPwd)
        {
            tv_title.setText(getString(R.string.Reset_payment_password));
        }

        // Both title buttons send their clicks to this activity's onClick, which BaseActivity is
        // expected to route.
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
    }

    private void initView()
    {
        rl_old_pwd = (RelativeLayout) findViewById(R.id.rl_old_pwd);
        edt_old_pwd = (EditText) findViewById(R.id.edt_old_pwd);
        edt_pay_old_pwd = (EditText) findViewById(R.id.edt_pay_old_pwd);
        tv_new_pwd = (TextView) findViewById(R.id.tv_new_pwd);
        edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
        view_new_pwd = findViewById(R.id.view_new_pwd);
        edt_pay_pwd = (EditText) findViewById(R.id.edt_pay_pwd);
        edt_pay_pwd1 = (EditText) findViewById(R.id.edt_pay_pwd1);
        view_pay_pwd = findViewById(R.id.view_pay_pwd);
        view_pay_pwd1 = findViewById(R.id.view_pay_pwd1);
        edt_new_pwd_again = (EditText) findViewById(R.id.edt_new_pwd_again);
        edt_pay_pwd_again = (EditText) findViewById(R.id.edt_pay_pwd_again);
        tv_pwd_tip = (TextView) findViewById(R.id.tv_pwd_tip);
        // tv_forget_pwd is the only body widget with a click handler. It opens
        // SettingPayPwdActivity for either the payment or the login forgot flow.
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);

        // Set mode needs no old password, so the whole rl_old_pwd row and the forgot link are
        // hidden. The single new-password input is edt_pay_pwd1 with its divider view_pay_pwd1,
        // not edt_pay_pwd, and onClick reads that same field.
        if (isPaySetPwd)//支付设置密码
        {
            rl_old_pwd.setVisibility(View.GONE);
            tv_new_pwd.setText(getString(R.string.Payment_password));
            edt_new_pwd.setVisibility(View.GONE);
            view_new_pwd.setVisibility(View.GONE);
            edt_pay_pwd.setVisibility(View.GONE);
            edt_pay_pwd1.setVisibility(View.VISIBLE);
            view_pay_pwd.setVisibility(View.GONE);
            view_pay_pwd1.setVisibility(View.VISIBLE);
            edt_new_pwd_again.setVisibility(View.GONE);
            edt_pay_pwd_again.setVisibility(View.VISIBLE);
            tv_forget_pwd.setVisibility(View.GONE);
            // Only the hint text states six digits. The payment branches in onClick check for
            // non-empty and matching input but never check the length.
            tv_pwd_tip.setText(getString(R.string.The_payment_password_consists_of_6_digits));
        } else if (isResetPayPwd)//重置支付密码
        {
            // Reset mode keeps the rl_old_pwd row and tv_forget_pwd visible but swaps edt_old_pwd
            // for edt_pay_old_pwd. It also uses edt_pay_pwd rather than edt_pay_pwd1 for the new
            // password.
            edt_old_pwd.setVisibility(View.GONE);
            edt_new_pwd.setVisibility(View.GONE);
            view_new_pwd.setVisibility(View.GONE);
            view_pay_pwd.setVisibility(View.VISIBLE);
            edt_new_pwd_again.setVisibility(View.GONE);
            edt_pay_old_pwd.setVisibility(View.VISIBLE);
            edt_pay_pwd.setVisibility(View.VISIBLE);
            edt_pay_pwd_again.setVisibility(View.VISIBLE);
            tv_pwd_tip.setText(getString(R.string.The_payment_password_consists_of_6_digits));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK means identity was verified, and showView moves the screen
        // into the login no-old-password state. Any other code or result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK)//是否已验证身份
        {
            showView();
        } else if (requestCode == 2 && resultCode == RESULT_OK)//忘记支付密码
        {
            rl_old_pwd.setVisibility(View.GONE);
            tv_forget_pwd.setVisibility(View.GONE);
            isForgetPayPwd = true;
        }
    }

    /**
     * 验证身份成功
     */
    private void showView()
    {
        // Clears the login fields so text typed before verification is not sent. Hiding the
        // old-password row and the forgot link matches the branch of onClick that needs no old
        // password.
        edt_old_pwd.setText("");
        edt_new_pwd.setText("");
        edt_new_pwd_again.setText("");
        rl_old_pwd.setVisibility(View.GONE);
        tv_forget_pwd.setVisibility(View.GONE);
        isIdentify = true;
    }

    @Override
    public void onClick(View v)
    {
        // Every branch of the submit case follows the same pattern. Trim the inputs, toast the
        // first empty field, toast if the two new entries differ, and otherwise show a progress
        // dialog and send one request.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_back:
            {
                finish();
            }
            break;
            case R.id.tv_title_right:
            {
                // Tested before the payment flags, so after identity verification this login
                // branch runs even if a payment extra was set.
                if (isIdentify)//重置密码，或者忘记密码
                {
                    String newPwd = edt_new_pwd.getText().toString().trim();
                    String newPwdAgain = edt_new_pwd_again.getText().toString().trim();

                    // If a field is empty, the checks below pick the message in field order. For
                    // example, newPwd "abc" with an empty confirmation field falls through to
                    // Please_enter_confirmation_password.
                    if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdAgain))
                    {
                        if (newPwd.equals(newPwdAgain))
                        {
                            showProgressDialog("");
                            // Sends the user's email from UserModelDao and the new password, with
                            // no old password. Unlike the change-login branch, this path has no
                            // six-character minimum.
                            YoursCommonInterface.requestForgetPassword(UserModelDao.getUserEmail(), newPwd, new AppRequestCallback<BaseActModel>()
                            {
                                @Override
                                protected void onSuccess(SDResponse sdResponse)
                                {
                                    // actModel is the callback's parsed response, inherited from
                                    // AppRequestCallback. Its error text is shown on both success
                                    // and failure, and the screen closes only when isOk is true.
                                    SDToast.showToast(actModel.getError());
                                    if (actModel.isOk())
                                    {
                                        finish();
                                    }
                                }

                                @Override
                                protected void onFinish(SDResponse resp)
                                {
                                    super.onFinish(resp);
                                    // The progress dialog is dismissed in onFinish so it goes away
                                    // whatever the outcome of the request.
                                    dismissProgressDialog();
                                }
                            });

                        } else
                        {
                            SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
                        }

                    } else
                    {
                        if (TextUtils.isEmpty(newPwd))
                        {
                            SDToast.showToast(getString(R.string.Please_enter_a_new_password));
                        } else
                        {
                            if (TextUtils.isEmpty(newPwdAgain))
                            {
                                SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
                            }
                        }
                    }
                } else//设置支付密码，重置支付密码或者忘记支付密码
                {
                    if (isPaySetPwd)//设置支付密码
                    {
                        // Reads edt_pay_pwd1 because initView made it the only visible
                        // new-password field in set mode.
                        String payPwd = edt_pay_pwd1.getText().toString().trim();
                        String payPwdAgain = edt_pay_pwd_again.getText().toString().trim();
                        if (!TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(payPwdAgain))
                        {
                            if (payPwd.equals(payPwdAgain))
                            {
                                showProgressDialog("");
                                // The request sends payPwdAgain as well as payPwd, even though
                                // they were already checked to be equal here.
                                YoursCommonInterface.requestPayPwdSetting(UserModelDao.getUserId(), payPwd, payPwdAgain, new AppRequestCallback<BaseActModel>()
                                {
                                    @Override
                                    protected void onSuccess(SDResponse sdResponse)
                                    {
                                        SDToast.showToast(actModel.getError());
                                        if (actModel.isOk())
                                        {
                                            // After the server accepts, the local user record is
                                            // updated through UserModelDao. RESULT_OK is returned
                                            // and the screen closes only if that update returns
                                            // true, so a false result leaves the screen open after
                                            // the toast.
                                            boolean isOk = UserModelDao.updateUserPayPwdAndBindBank(true, 1, false, 0);
                                            if (isOk)
                                            {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onFinish(SDResponse resp)
                                    {
                                        super.onFinish(resp);
                                        dismissProgressDialog();
                                    }
                                });

                            } else
                            {
                                SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
                            }
                        } else
                        {
                            if (TextUtils.isEmpty(payPwd))
                            {
                                SDToast.showToast(getString(R.string.Please_enter_a_new_password));
                            } else
                            {
                                if (TextUtils.isEmpty(payPwdAgain))
                                {
                                    SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
                                }
                            }
                        }
                    } else//重置支付密码，或者忘记支付密码
                    {
                        // With isResetPayPwd unset, every remaining submit goes to the
                        // change-login-password branch at the end of this method.
                        if (isResetPayPwd)//重置支付密码
                        {
                            if (isForgetPayPwd)//忘记支付密码
                            {
                                // The forgot variant skips edt_pay_old_pwd, matching the
                                // old-password row that onActivityResult hid.
                                String payPwd = edt_pay_pwd.getText().toString().trim();
                                String payPwdAgain = edt_pay_pwd_again.getText().toString().trim();
                                if (!TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(payPwdAgain))
                                {
                                    if (payPwd.equals(payPwdAgain))
                                    {
                                        showProgressDialog("");
                                        YoursCommonInterface.requestForgetPayPwd(UserModelDao.getUserId(), payPwd, payPwdAgain, new AppRequestCallback<BaseActModel>()
                                        {
                                            @Override
                                            protected void onSuccess(SDResponse sdResponse)
                                            {
                                                SDToast.showToast(actModel.getError());
                                                if (actModel.isOk())
                                                {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            protected void onFinish(SDResponse resp)
                                            {
                                                super.onFinish(resp);
                                                dismissProgressDialog();
                                            }
                                        });

                                    } else
                                    {
                                        SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
                                    }
                                } else
                                {
                                    if (TextUtils.isEmpty(payPwd))
                                    {
                                        SDToast.showToast(getString(R.string.Please_enter_a_new_password));
                                    } else
                                    {
                                        if (TextUtils.isEmpty(payPwdAgain))
                                        {
                                            SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
                                        }
                                    }
                                }
                            } else//重置支付密码
                            {
                                // All three fields are required. The old payment password is sent
                                // to requestPayResetPwd and is not compared locally with anything.
                                String oldPayPwd = edt_pay_old_pwd.getText().toString().trim();
                                String payPwd = edt_pay_pwd.getText().toString().trim();
                                String payPwdAgain = edt_pay_pwd_again.getText().toString().trim();
                                // Empty checks run in the order old, new, then confirmation, so
                                // only the first missing field is reported.
                                if (!TextUtils.isEmpty(oldPayPwd) && !TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(payPwdAgain))
                                {
                                    if (payPwd.equals(payPwdAgain))
                                    {
                                        showProgressDialog("");
                                        YoursCommonInterface.requestPayResetPwd(UserModelDao.getUserId(), oldPayPwd, payPwd, payPwdAgain, new AppRequestCallback<BaseActModel>()
                                        {
                                            @Override
                                            protected void onSuccess(SDResponse sdResponse)
                                            {
                                                SDToast.showToast(actModel.getError());
                                                if (actModel.isOk())
                                                {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            protected void onFinish(SDResponse resp)
                                            {
                                                super.onFinish(resp);
                                                dismissProgressDialog();
                                            }
                                        });
                                    } else
                                    {
                                        SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
                                    }
                                } else
                                {
                                    if (TextUtils.isEmpty(oldPayPwd))
                                    {
                                        SDToast.showToast(getString(R.string.Please_input_the_original_password));
                                    } else if (TextUtils.isEmpty(payPwd))
                                    {
                                        SDToast.showToast(getString(R.string.Please_enter_a_new_password));
                                    } else
                                    {
                                        if (TextUtils.isEmpty(payPwdAgain))
                                        {
                                            SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
                                        }
                                    }
                                }
                            }
                        } else//修改登录密码
                        {
                            // This is the default path when no extra is set and identity was not
                            // verified, so the login field group from the layout is used as is.
                            String oldPwd = edt_old_pwd.getText().toString().trim();
                            String newPwd = edt_new_pwd.getText().toString().trim();
                            String newPwdAgain = edt_new_pwd_again.getText().toString().trim();
                            if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdAgain))
                            {
                                // Length is counted after trim(). For example, "  abcde " becomes
                                // "abcde" with length 5 and gets app_set_psw_tip, while "abcdef"
                                // (6) passes on to the match check.
                                if (newPwd.length() >= 6)//新密码至少6个字符
                                {
                                    if (newPwd.equals(newPwdAgain))
                                    {
                                        showProgressDialog("");
                                        // Sends the old and new login passwords. On success the
                                        // screen just closes, with no setResult, unlike the
                                        // set-payment branch.
                                        YoursCommonInterface.requestResetPwd(oldPwd, newPwd, new AppRequestCallback<BaseActModel>()
                                        {
                                            @Override
                                            protected void onSuccess(SDResponse sdResponse)
                                            {
                                                SDToast.showToast(actModel.getError());
                                                if (actModel.isOk())
                                                {
                                                    finish();
                                                }
                                            }

                                            @Override
                                            protected void onFinish(SDResponse resp)
                                            {
                                                super.onFinish(resp);
                                                dismissProgressDialog();
                                            }
                                        });
                                    } else
                                    {
                                        SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
                                    }
                                } else
                                {
                                    SDToast.showToast(getString(R.string.app_set_psw_tip));
                                }
                            } else
                            {
                                // Reached only when some field was empty, so the final inner check
                                // catches the confirmation field when the first two were filled.
                                if (TextUtils.isEmpty(oldPwd))
                                {
                                    SDToast.showToast(getString(R.string.Please_input_the_original_password));
                                } else if (TextUtils.isEmpty(newPwd))
                                {
                                    SDToast.showToast(getString(R.string.Please_enter_a_new_password));
                                } else
                                {
                                    if (TextUtils.isEmpty(newPwdAgain))
                                    {
                                        SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
                                    }
                                }
                            }
                        }
                    }

                }

            }
            break;

            case R.id.tv_forget_pwd:
            {
                // Both cases start SettingPayPwdActivity and differ only in the boolean extra.
                // startActivity is used, so this screen gets no result back from the launch.
                if (isResetPayPwd)//忘记支付密码
                {
                    //进入忘记支付密码页面
                    Intent intent = new Intent(ResetLoginPwdActivity.this, SettingPayPwdActivity.class);
                    intent.putExtra("isForgetPayPwd", true);
                    startActivity(intent);
                } else//忘记登录密码
                {
                    // Used for every mode except reset-pay. In set-pay mode the link is hidden, so
                    // in practice this runs for the login screen.
                    Intent intent = new Intent(ResetLoginPwdActivity.this, SettingPayPwdActivity.class);
                    intent.putExtra("isForgetLoginPwd", true);
                    startActivity(intent);
                }

            }
            break;

            default:
                break;
        }
    }
}
