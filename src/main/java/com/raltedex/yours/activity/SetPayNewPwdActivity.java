/*
 * Collects a new password, entered twice, for one of three flows chosen by intent flags: setting a
 * payment password, resetting a forgotten payment password, or resetting a forgotten login
 * password. initView fills in the labels and picks which pair of inputs to use. onClick reads the
 * active pair, checks it, then sends one request chosen by the flow and by whether the user was
 * verified by email or by mobile. On success it closes itself and the earlier verification
 * screens. The same two clear icons serve both input pairs.
 */
package com.raltedex.yours.activity;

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
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;

/**
 * 输入新密码（设置/重置支付密码、重置登录密码）
 */
public class SetPayNewPwdActivity extends BaseActivity
{
	/**
	 * The three flow flags are tested in the order set-pay, forget-pay, forget-login, so the first
	 * true one wins; isEmail and isMobile then pick the request within that flow.
	 */
	private boolean isPaySetPwd, isPayForgetPwd, isForgetLoginPwd, isEmail, isMobile;

	private ImageView iv_back;
	private TextView tv_new_pwd;
	private ImageView tv_pwd_clean;
	private ImageView tv_again_pwd_clean;
	private TextView tv_pwd_tips;
	private TextView tv_title;
	private TextView tv_title_right;
	/**
	 * edt_pay_pwd and edt_pay_pwd_again are read in the payment flows and edt_new_pwd and
	 * edt_new_pwd_again in the login reset, always chosen by isForgetLoginPwd.
	 */
	private EditText edt_pay_pwd;
	private EditText edt_pay_pwd_again;
	private EditText edt_new_pwd;
	private EditText edt_new_pwd_again;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_new_pwd);
		// Each extra that is absent reads as false, so a caller only needs to set the flags that
		// apply.
		isPaySetPwd = getIntent().getBooleanExtra("isPaySetPwd", false);
		isPayForgetPwd = getIntent().getBooleanExtra("isPayForgetPwd", false);
		isForgetLoginPwd = getIntent().getBooleanExtra("isForgetLoginPwd", false);
		isEmail = getIntent().getBooleanExtra("isEmail", false);
		isMobile = getIntent().getBooleanExtra("isMobile", false);

		initView();
	}

	private void initView()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(this);
		tv_new_pwd = (TextView) findViewById(R.id.tv_new_pwd);
		edt_pay_pwd = (EditText) findViewById(R.id.edt_pay_pwd);
		// Shows the clear icon only while the trimmed text is non-empty, so typing only spaces
		// keeps it hidden. tv_pwd_clean is assigned further down in this method, which works
		// because the watcher only runs when text changes after initView has returned.
		edt_pay_pwd.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				String text = s.toString().trim();
				if (TextUtils.isEmpty(text))
				{
					tv_pwd_clean.setVisibility(View.GONE);
				}
				else
				{
					tv_pwd_clean.setVisibility(View.VISIBLE);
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
		// This drives the same tv_pwd_clean icon as edt_pay_pwd, since only one of the two fields
		// is in use for a given flow.
		edt_new_pwd = (EditText) findViewById(R.id.edt_new_pwd);
		edt_new_pwd.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				String text = s.toString().trim();
				if (TextUtils.isEmpty(text))
				{
					tv_pwd_clean.setVisibility(View.GONE);
				}
				else
				{
					tv_pwd_clean.setVisibility(View.VISIBLE);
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

		tv_pwd_clean = (ImageView) findViewById(R.id.tv_pwd_clean);
		tv_pwd_clean.setOnClickListener(this);
		edt_pay_pwd_again = (EditText) findViewById(R.id.edt_pay_pwd_again);
		// The second clear icon follows the confirmation field in the same way, with the same
		// reliance on its being assigned later in initView.
		edt_pay_pwd_again.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String text = s.toString().trim();
				if (TextUtils.isEmpty(text))
				{
					tv_again_pwd_clean.setVisibility(View.GONE);
				}
				else
				{
					tv_again_pwd_clean.setVisibility(View.VISIBLE);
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
		edt_new_pwd_again = (EditText) findViewById(R.id.edt_new_pwd_again);
		edt_new_pwd_again.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String text = s.toString().trim();
				if (TextUtils.isEmpty(text))
				{
					tv_again_pwd_clean.setVisibility(View.GONE);
				}
				else
				{
					tv_again_pwd_clean.setVisibility(View.VISIBLE);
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
		tv_again_pwd_clean = (ImageView) findViewById(R.id.tv_again_pwd_clean);
		tv_again_pwd_clean.setOnClickListener(this);
		tv_pwd_tips = (TextView) findViewById(R.id.tv_pwd_tips);

		// When none of the flow flags is set, the title, label and tip keep the text from the
		// layout.
		if (isPaySetPwd)
		{
			tv_title.setText(getString(R.string.Set_payment_password));
			tv_new_pwd.setText(getString(R.string.Payment_password));
			tv_pwd_tips.setText(getString(R.string.The_payment_password_consists_of_6_digits));
		}
		else if (isPayForgetPwd)
		{
			tv_title.setText(getString(R.string.Reset_payment_password));
			tv_new_pwd.setText(getString(R.string.New_password));
			tv_pwd_tips.setText(getString(R.string.The_payment_password_consists_of_6_digits));
		}
		else if (isForgetLoginPwd)
		{
			// Only the login reset swaps which input pair is shown, and onClick and the clear
			// icons test the same flag, so what is shown and what is read stay in step.
			edt_pay_pwd.setVisibility(View.GONE);
			edt_pay_pwd_again.setVisibility(View.GONE);
			edt_new_pwd.setVisibility(View.VISIBLE);
			edt_new_pwd_again.setVisibility(View.VISIBLE);
			tv_title.setText(getString(R.string.Reset_login_password));
			tv_new_pwd.setText(getString(R.string.New_password));
			tv_pwd_tips.setText(getString(R.string.app_set_psw_tip));
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.iv_back:// 返回
			{
				finish();
			}
				break;
			case R.id.tv_title_right:
			{
				// Both values are trimmed, so " 123456" and "123456" count as equal and the
				// trimmed value is the one sent.
				String payPwd = "";
				String payPwdAgain = "";
				if (isForgetLoginPwd)
				{
					payPwd = edt_new_pwd.getText().toString().trim();
					payPwdAgain = edt_new_pwd_again.getText().toString().trim();
				}
				else
				{
					payPwd = edt_pay_pwd.getText().toString().trim();
					payPwdAgain = edt_pay_pwd_again.getText().toString().trim();
				}

				// The checks run in order: empty first entry, then empty confirmation, then a
				// mismatch. Each shows its own message and returns before any dialog or request.
				if (TextUtils.isEmpty(payPwd))
				{
					SDToast.showToast(getString(R.string.Please_input_a_password));
					return;
				}

				if (TextUtils.isEmpty(payPwdAgain))
				{
					SDToast.showToast(getString(R.string.Please_enter_confirmation_password));
					return;
				}

				if (!payPwd.equals(payPwdAgain))
				{
					SDToast.showToast(getString(R.string.The_two_passwords_are_inconsistent));
					return;
				}

				// The progress dialog is shown before the flow branches. Any path that stops after
				// this point must dismiss it itself, as the length check below does.
				showProgressDialog("");

				// The email path sends the user id with both entries. The mobile path sends both
				// entries with 1, and the forget flow calls the same method with 2.
				if (isPaySetPwd)
				{
					if (isEmail)
					{
						YoursCommonInterface.requestPayPwdSetting(UserModelDao.getUserId(), payPwd, payPwdAgain, new AppRequestCallback<BaseActModel>()
						{
							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								// The server's message is shown whether or not the request
								// succeeded.
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									// The stored user record is updated here. Only when that call
									// returns true are the code screen and this screen closed;
									// otherwise the user stays on this screen.
									boolean isOk = UserModelDao.updateUserPayPwdAndBindBank(true, 1, false, 0);
									if (isOk)
									{
										SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
										finish();
									}
								}
							}

							// The dialog opened before the request is closed here, so the success
							// path does not need to close it.
							@Override
							protected void onFinish(SDResponse resp)
							{
								super.onFinish(resp);
								dismissProgressDialog();
							}
						});
					}
					else if (isMobile)
					{
						YoursCommonInterface.requestMobileForgetPayPwd(payPwd, payPwdAgain, 1, new AppRequestCallback<BaseActModel>()
						{

							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									boolean isOk = UserModelDao.updateUserPayPwdAndBindBank(true, 1, false, 0);
									if (isOk)
									{
										SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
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
					}
				}
				else if (isPayForgetPwd)
				{
					// Unlike the set flow, a successful reset updates no local record. It finishes
					// ResetLoginPwdActivity and IdentifyCodeActivity, then itself, so going back
					// does not land on those steps.
					if (isEmail)
					{

						YoursCommonInterface.requestForgetPayPwd(UserModelDao.getUserId(), payPwd, payPwdAgain, new AppRequestCallback<BaseActModel>()
						{
							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									SDActivityManager.getInstance().finishActivity(ResetLoginPwdActivity.class);
									SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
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
					}
					else if (isMobile)
					{
						YoursCommonInterface.requestMobileForgetPayPwd(payPwd, payPwdAgain, 2, new AppRequestCallback<BaseActModel>()
						{

							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									SDActivityManager.getInstance().finishActivity(ResetLoginPwdActivity.class);
									SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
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
					}

				}

				else if (isForgetLoginPwd)
				{
					// Only the login reset enforces a minimum length here: "abc12" has length 5,
					// so the tip is shown. The dialog must be dismissed because it was already
					// shown above and no request will close it.
					if (payPwd.length() < 6 || payPwdAgain.length() < 6)
					{
						SDToast.showToast(getString(R.string.app_set_psw_tip));
						dismissProgressDialog();
						return;
					}
				
					if (isEmail)
					{
						// The email path passes 2 and the mobile path passes 3, each with an empty
						// third argument. On success both close the same screens as the payment
						// reset.
						YoursCommonInterface.requestForgetLoginPwd(payPwd, payPwdAgain, "", 2, new AppRequestCallback<BaseActModel>()
						{
							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									SDActivityManager.getInstance().finishActivity(ResetLoginPwdActivity.class);
									SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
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
					}
					else if (isMobile)
					{

						YoursCommonInterface.requestForgetLoginPwd(payPwd, payPwdAgain, "", 3, new AppRequestCallback<BaseActModel>()
						{
							@Override
							protected void onSuccess(SDResponse sdResponse)
							{
								SDToast.showToast(actModel.getError());
								if (actModel.isOk())
								{
									SDActivityManager.getInstance().finishActivity(ResetLoginPwdActivity.class);
									SDActivityManager.getInstance().finishActivity(IdentifyCodeActivity.class);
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
					}
				}
			}
				break;

			// Both input pairs share one icon per position, so the flag decides which field to
			// clear, just as it decides which pair is read on submit.
			case R.id.tv_pwd_clean:
			{
				if (isForgetLoginPwd)
				{
					edt_new_pwd.setText("");
				}
				else
				{
					edt_pay_pwd.setText("");
				}
			}
				break;

			case R.id.tv_again_pwd_clean:
			{
				if (isForgetLoginPwd)
				{
					edt_new_pwd_again.setText("");
				}
				else
				{
					edt_pay_pwd_again.setText("");
				}
			}
				break;

			default:
				break;
		}
	}

}
