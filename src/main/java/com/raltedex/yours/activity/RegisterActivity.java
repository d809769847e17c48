/*
 * Runs a sign-up screen with two modes, phone and email, where the user requests a verification
 * code and then submits it for checking. When the isMainMeView extra is set, the same screen binds
 * a phone or email to the current account instead of registering. onCreate reads three boolean
 * extras, init wires the views, text watchers keep the clear icons and next buttons in step with
 * the inputs, and onClick dispatches taps. The code-request methods validate input and call
 * YoursCommonInterface; on status 1 they start the send button's countdown using the server's
 * time. The check methods forward to RegisterUserInfoActivity or SetLoginPasswordActivity
 * depending on is_need_set_pwd, or, in bind mode, commit through checkhone or checkEmail;
 * strRegion is shared by all phone requests.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.UserEmail;
import com.sunday.eventbus.SDEventManager;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity
{
	private ImageView iv_back;
	private ImageView iv_close;

	/**
	 * Title text that onClick swaps between the email and mobile sign-up strings when the user
	 * switches mode.
	 */
	private TextView tv_register_type;
	/**
	 * Container for the phone inputs; onClick toggles it against ly_identify so that after a
	 * switch only one mode is visible.
	 */
	private LinearLayout ly_phone_identify;
	private TextView tv_region;
	private EditText edt_phone;
	private ImageView iv_clean_phone;
	private EditText edt_phone_identify;
	private SDSendValidateButton tv_phone_identify;
	private ImageView iv_clean_phone_identify;
	private TextView tv_phone_next;
	private TextView tv_to_email_register;

	private LinearLayout ly_identify;
	private EditText edt_email;
	private ImageView iv_clean_email;
	private EditText edt_identify;
	private SDSendValidateButton tv_identify;
	private ImageView iv_clean_identify;
	private TextView tv_next;
	private TextView tv_to_phone_register;

	/**
	 * Region code sent with every phone request; it starts as "86", is reset to "86" when
	 * switching to email mode, and is replaced by the result from RegionActivity.
	 */
	private String strRegion = "86";

	/**
	 * Bind mode: it routes both send buttons and both next buttons to the visitor-bind endpoints
	 * instead of the registration ones.
	 */
	private boolean isMainMeView;
	/**
	 * Forwarded to the next screen only when registration succeeds; when both flags are set, only
	 * isLiveLoginActivity is passed on.
	 */
	private boolean isLiveLoginActivity;
	private boolean isEmailLoginActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Missing extras read as false, so a plain start runs registration mode and forwards
		// neither login flag.
		isMainMeView = getIntent().getBooleanExtra("isMainMeView", false);
		isLiveLoginActivity = getIntent().getBooleanExtra("isLiveLoginActivity", false);
		isEmailLoginActivity = getIntent().getBooleanExtra("isEmailLoginActivity", false);
		init();
	}

	private void init()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);

		// In bind mode only the close icon is hidden; iv_back still finishes the screen.
		if (isMainMeView)
		{//我的界面注册
			iv_close.setVisibility(View.GONE);
		}

		tv_register_type = (TextView) findViewById(R.id.tv_register_type);

		ly_phone_identify = (LinearLayout) findViewById(R.id.ly_phone_identify);
		tv_region = (TextView) findViewById(R.id.tv_region);
		tv_region.setOnClickListener(this);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		// The watcher uses iv_clean_phone, which is looked up a few lines below; it only runs on
		// text changes, which happen after init has finished.
		edt_phone.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The text is trimmed, so a field holding only spaces keeps the clear icon hidden.
				String strPhone = s.toString().trim();
				if (!TextUtils.isEmpty(strPhone))
				{
					iv_clean_phone.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_phone.setVisibility(View.GONE);
				}
				// Re-evaluated on every edit so tv_phone_next tracks both phone fields together.
				isPhoneButtonEnabled();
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
		iv_clean_phone = (ImageView) findViewById(R.id.iv_clean_phone);
		iv_clean_phone.setOnClickListener(this);
		edt_phone_identify = (EditText) findViewById(R.id.edt_phone_identify);
		edt_phone_identify.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// This check is not trimmed, so a code of "   " shows the clear icon, while
				// isPhoneButtonEnabled trims it and keeps next disabled.
				if (!TextUtils.isEmpty(s.toString()))
				{
					iv_clean_phone_identify.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_phone_identify.setVisibility(View.GONE);
				}
				isPhoneButtonEnabled();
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
		tv_phone_identify = (SDSendValidateButton) findViewById(R.id.tv_phone_identify);
		// The send button is styled for its enabled and disabled states here;
		// updateViewState(true) makes it start in the enabled state.
		tv_phone_identify.setmTextDisable("s");
		tv_phone_identify.setmTextEnable(getString(R.string.app_send_verification));
		tv_phone_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
		tv_phone_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
		tv_phone_identify.setmBackgroundEnableResId(R.color.transparent);
		tv_phone_identify.setmBackgroundDisableResId(R.color.transparent);
		tv_phone_identify.updateViewState(true);
		tv_phone_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{
			@Override
			public void onTick()
			{
			}

			@Override
			public void onClickSendValidateButton()
			{
				// Focus moves to the code field before validation, so it moves even when the
				// request is then refused for bad input.
				changePhoneEditText();
				// Bind mode sends the code through the visitor-bind endpoint; registration uses
				// requestPhoneVerify.
				if (isMainMeView)
				{
					requestMainMeViewPhoneCode();
				} else
				{
					requestPhoneSendCode();
				}
			}
		});
		iv_clean_phone_identify = (ImageView) findViewById(R.id.iv_clean_phone_identify);
		iv_clean_phone_identify.setOnClickListener(this);

		tv_phone_next = (TextView) findViewById(R.id.tv_phone_next);
		tv_phone_next.setOnClickListener(this);

		tv_to_email_register = (TextView) findViewById(R.id.tv_to_email_register);
		tv_to_email_register.setOnClickListener(this);

		ly_identify = (LinearLayout) findViewById(R.id.ly_identify);
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_email.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String strEmail = s.toString().trim();
				if (!TextUtils.isEmpty(strEmail))
				{
					iv_clean_email.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_email.setVisibility(View.GONE);
				}
				isEmailButtonEnabled();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{

			}
		});
		iv_clean_email = (ImageView) findViewById(R.id.iv_clean_email);
		iv_clean_email.setOnClickListener(this);
		edt_identify = (EditText) findViewById(R.id.edt_identify);
		edt_identify.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
				{
					iv_clean_identify.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_identify.setVisibility(View.GONE);
				}
				isEmailButtonEnabled();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable editable)
			{

			}
		});
		// Configured the same way as the phone send button, but drives the email flow.
		tv_identify = (SDSendValidateButton) findViewById(R.id.tv_identify);
		tv_identify.setmTextDisable("s");
		tv_identify.setmTextEnable(getString(R.string.app_send_verification));
		tv_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
		tv_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
		tv_identify.setmBackgroundEnableResId(R.color.transparent);
		tv_identify.setmBackgroundDisableResId(R.color.transparent);
		tv_identify.updateViewState(true);
		tv_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{
			@Override
			public void onTick()
			{
			}

			@Override
			public void onClickSendValidateButton()
			{
				// Same ordering as the phone button: focus moves first, then the mode decides
				// which endpoint is used.
				changeEditText();
				if (isMainMeView)
				{
					requestMainMeViewEmailCode();
				} else
				{
					requestSendCode();
				}
			}
		});
		iv_clean_identify = (ImageView) findViewById(R.id.iv_clean_identify);
		iv_clean_identify.setOnClickListener(this);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		tv_to_phone_register = (TextView) findViewById(R.id.tv_to_phone_register);
		tv_to_phone_register.setOnClickListener(this);

	}

	/**
	 * 请求验证码手机号（绑定）
	 */
	private void requestMainMeViewPhoneCode()
	{
		// Validation order is empty first, then numeric; only input that passes both reaches the
		// network, and each failure shows its own toast.
		String phone = edt_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			SDToast.showToast(getString(R.string.app_enter_mobile));
		} else if (!Util.isNumeric(phone))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
		} else
		{
			// The dialog opened here is closed in onFinish, so it is dismissed whether the request
			// succeeds or fails.
			showProgressDialog("");

			YoursCommonInterface.requestVisitorBindMobileVerify(phone, strRegion, new AppRequestCallback<App_send_mobile_verifyActModel>()
			{

				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					// Status 1 starts the countdown for actModel.getTime(); any other status only
					// shows the server error, and the button is not locked, so the user can retry
					// at once.
					if (actModel.getStatus() == 1)
					{
						tv_phone_identify.setmDisableTime(actModel.getTime());
						tv_phone_identify.startTickWork();
					} else
					{
						SDToast.showToast(actModel.getError());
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

	/**
	 * 请求验证码手机号
	 */
	private void requestPhoneSendCode()
	{
		String phone = edt_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone))
		{
			SDToast.showToast(getString(R.string.app_enter_mobile));
		} else if (!Util.isNumeric(phone))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
		} else
		{
			showProgressDialog("");
			// Registration variant of the phone code request; apart from the endpoint it matches
			// requestMainMeViewPhoneCode step for step.
			YoursCommonInterface.requestPhoneVerify(phone, strRegion, new AppRequestCallback<App_send_mobile_verifyActModel>()
			{

				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					if (actModel.getStatus() == 1)
					{
						tv_phone_identify.setmDisableTime(actModel.getTime());
						tv_phone_identify.startTickWork();
					} else
					{
						SDToast.showToast(actModel.getError());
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

	/**
	 * 请求验证码邮箱（绑定）
	 */
	private void requestMainMeViewEmailCode()
	{
		String email = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(email))
		{
			SDToast.showToast(getString(R.string.app_enter_email));
		} else if (!Util.isEmail(email))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else
		{
			showProgressDialog("");
			// The bind flow passes "bingEmail" as the request type, while registration uses
			// "register_email1".
			YoursCommonInterface.requestSendVerify(email, "bingEmail", new AppRequestCallback<App_send_mobile_verifyActModel>()
			{

				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					if (actModel.getStatus() == 1)
					{
						tv_identify.setmDisableTime(actModel.getTime());
						tv_identify.startTickWork();
					} else
					{
						SDToast.showToast(actModel.getError());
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

	/**
	 * 请求验证码邮箱
	 */
	private void requestSendCode()
	{
		String email = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(email))
		{
			SDToast.showToast(getString(R.string.app_enter_email));
		} else if (!Util.isEmail(email))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else
		{
			showProgressDialog("");
			// "register_email1" is also passed by checkVerify, so a code sent here is checked
			// under the same type.
			YoursCommonInterface.requestSendVerify(email, "register_email1", new AppRequestCallback<App_send_mobile_verifyActModel>()
			{

				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					if (actModel.getStatus() == 1)
					{
						tv_identify.setmDisableTime(actModel.getTime());
						tv_identify.startTickWork();
					} else
					{
						SDToast.showToast(actModel.getError());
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

	/**
	 * 调整输入框的焦点
	 */
	private void changePhoneEditText()
	{
		// Focus is cleared from the phone field before the code field is made focusable and asked
		// for focus.
		edt_phone.clearFocus();

		edt_phone_identify.setFocusable(true);
		edt_phone_identify.setFocusableInTouchMode(true);
		edt_phone_identify.requestFocus();
	}

	/**
	 * 调整输入框的焦点
	 */
	private void changeEditText()
	{
		edt_email.clearFocus();

		edt_identify.setFocusable(true);
		edt_identify.setFocusableInTouchMode(true);
		edt_identify.requestFocus();
	}

	/**
	 * 手机注册按钮是否可以点击
	 */
	private void isPhoneButtonEnabled()
	{
		// Next is enabled only when both trimmed fields are non-empty; for example, phone "138"
		// with code " " leaves it disabled.
		String strPhone = edt_phone.getText().toString().trim();
		String strPhoneIdentify = edt_phone_identify.getText().toString().trim();
		if (!TextUtils.isEmpty(strPhone) && !TextUtils.isEmpty(strPhoneIdentify))
		{
			tv_phone_next.setEnabled(true);
		} else
		{
			tv_phone_next.setEnabled(false);
		}
	}

	/**
	 * 邮箱注册按钮是否可以点击
	 */
	private void isEmailButtonEnabled()
	{
		// Same rule as isPhoneButtonEnabled, applied to the email and code fields and to tv_next.
		String strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		if (!TextUtils.isEmpty(strEmail) && !TextUtils.isEmpty(strIdentify))
		{
			tv_next.setEnabled(true);
		} else
		{
			tv_next.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, then this switch reacts by view id.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_region:
				Intent intent1 = new Intent(RegisterActivity.this, RegionActivity.class);
				// Request code 1 is the one onActivityResult checks before reading the chosen
				// region.
				startActivityForResult(intent1, 1);
				break;
			case R.id.tv_next:
				// The mode flag picks the check method: binding in bind mode, registration
				// otherwise.
				if (isMainMeView)
				{
					checkMainMeViewEmailVerify();
				} else
				{
					checkVerify();
				}
				break;
			case R.id.iv_clean_email:
				// Clearing the text fires the watcher, which hides the clear icon and disables
				// tv_next.
				edt_email.setText("");
				break;
			case R.id.iv_clean_identify:
				edt_identify.setText("");
				break;
			case R.id.iv_close:
				finish();
				break;
			case R.id.iv_clean_phone:
				edt_phone.setText("");
				break;
			case R.id.iv_clean_phone_identify:
				edt_phone_identify.setText("");
				break;

			case R.id.tv_phone_next:
				if (isMainMeView)
				{
					checkMainMeViewPhoneVerify();
				} else
				{
					checkPhoneVerify();
				}
				break;

			case R.id.tv_to_email_register:
				// Leaving phone mode resets the region to "86" and clears both phone fields; their
				// watchers then disable tv_phone_next.
				strRegion = "86";
				tv_region.setText("+" + 86);
				edt_phone.setText("");
				edt_phone_identify.setText("");
				tv_register_type.setText(getString(R.string.app_signup_email));
				ly_phone_identify.setVisibility(View.GONE);
				ly_identify.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_to_phone_register:
				// Leaving email mode clears the email fields, but strRegion is left as it was.
				edt_email.setText("");
				edt_identify.setText("");
				tv_register_type.setText(getString(R.string.app_signup_mobile));
				ly_identify.setVisibility(View.GONE);
				ly_phone_identify.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 校验手机注册
	 */
	private void checkPhoneVerify()
	{
		// Declared final so the callback below can pass the checked phone number on to the next
		// screen.
		final String strPhone = edt_phone.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone))
		{
			SDToast.showToast(getString(R.string.app_enter_mobile));
		} else if (!Util.isNumeric(strPhone))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
		} else
		{
			String strIdentify = edt_phone_identify.getText().toString().trim();
			if (TextUtils.isEmpty(strIdentify))
			{
				SDToast.showToast(getString(R.string.app_enter_verification_code));
			} else
			{
				// Argument order here is phone, code, region; the bind check at
				// requestVisitorBindMobileCheckVerify takes phone, region, code.
				YoursCommonInterface.requestPhoneCheckVerify(strPhone, strIdentify, strRegion, new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.getStatus() == 1)
						{
							// A value of 0 goes to RegisterUserInfoActivity with an empty email
							// and password and is_need_set_pwd sent as the string "0"; any other
							// value goes to SetLoginPasswordActivity with region and phone.
							if (actModel.getIs_need_set_pwd() == 0)
							{
								Intent intent = new Intent(RegisterActivity.this, RegisterUserInfoActivity.class);
								intent.putExtra("region", strRegion);
								intent.putExtra("phone", strPhone);
								intent.putExtra("email", "");
								intent.putExtra("is_need_set_pwd", String.valueOf(actModel.getIs_need_set_pwd()));
								intent.putExtra("password", "");
								// The else-if means at most one origin flag is forwarded, with
								// isLiveLoginActivity taking precedence.
								if (isLiveLoginActivity)
								{
									intent.putExtra("isLiveLoginActivity", true);
								} else if (isEmailLoginActivity)
								{
									intent.putExtra("isEmailLoginActivity", true);
								}
								RegisterActivity.this.startActivity(intent);
							} else
							{
								Intent intent = new Intent(RegisterActivity.this, SetLoginPasswordActivity.class);
								intent.putExtra("region", strRegion);
								intent.putExtra("phone", strPhone);
								if (isLiveLoginActivity)
								{
									intent.putExtra("isLiveLoginActivity", true);
								} else if (isEmailLoginActivity)
								{
									intent.putExtra("isEmailLoginActivity", true);
								}
								RegisterActivity.this.startActivity(intent);
							}
						} else
						{
							SDToast.showToast(actModel.getError());
						}
					}
				});

			}
		}
	}

	/**
	 * 校验绑定手机号
	 */
	private void checkMainMeViewPhoneVerify()
	{
		// Bind-mode counterpart of checkPhoneVerify, with the same input checks in the same order.
		final String strPhone = edt_phone.getText().toString().trim();
		if (TextUtils.isEmpty(strPhone))
		{
			SDToast.showToast(getString(R.string.app_enter_mobile));
		} else if (!Util.isNumeric(strPhone))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_phone_tip));
		} else
		{
			String strIdentify = edt_phone_identify.getText().toString().trim();
			if (TextUtils.isEmpty(strIdentify))
			{
				SDToast.showToast(getString(R.string.app_enter_verification_code));
			} else
			{
				YoursCommonInterface.requestVisitorBindMobileCheckVerify(strPhone, strRegion, strIdentify, new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.getStatus() == 1)
						{
							// When no password is needed, the binding is committed straight away
							// through checkhone; otherwise SetLoginPasswordActivity takes over in
							// bind mode.
							if (actModel.getIs_need_set_pwd() == 0)
							{
								checkhone(strPhone, strRegion);
							} else
							{
								Intent intent = new Intent(RegisterActivity.this, SetLoginPasswordActivity.class);
								intent.putExtra("region", strRegion);
								intent.putExtra("phone", strPhone);
								intent.putExtra("isMainMeView", true);
								RegisterActivity.this.startActivity(intent);
							}
						} else
						{
							SDToast.showToast(actModel.getError());
						}
					}
				});
			}
		}
	}

	/**
	 * 提交绑定手机号
	 */
	public void checkhone(final String phone, String region)
	{
		// The third argument is an empty string; the phone number is captured so it can be stored
		// locally on success.
		YoursCommonInterface.requestVisitorBindMobile(phone, region, "", new AppRequestCallback<BaseActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// The server message is shown on every response, success or not.
				SDToast.showToast(actModel.getError());
				if (actModel.isOk())
				{
					UserEmail event = new UserEmail();
					// The UserEmail event is posted before the local update, so listeners are
					// notified even if updateBindMobile then returns false.
					SDEventManager.post(event);
					boolean isOk = UserModelDao.updateBindMobile(phone);
					// Only a successful local update closes both MobileBindActivity and this
					// screen; otherwise the user stays here.
					if (isOk)
					{
						SDActivityManager.getInstance().finishActivity(MobileBindActivity.class);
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

	/**
	 * 提交绑定邮箱
	 */
	public void checkEmail(final String email)
	{
		// Email binding commit, mirroring checkhone; it tests getStatus() == 1 where checkhone
		// uses isOk().
		YoursCommonInterface.requestBindingEmail(email, "", new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				SDToast.showToast(actModel.getError());
				if (actModel.getStatus() == 1)
				{
					// As in checkhone, the event is posted before the local store is updated.
					UserEmail event = new UserEmail();
					SDEventManager.post(event);
					boolean isOk = UserModelDao.updateBindEmail(email);
					if (isOk)
					{
						// On a successful local update both EmailBindActivity and this screen are
						// finished.
						SDActivityManager.getInstance().finishActivity(EmailBindActivity.class);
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

	/**
	 * 校验绑定邮箱
	 */
	private void checkMainMeViewEmailVerify()
	{
		// Bind-mode email check: same input validation as checkVerify, then
		// requestVisitorsBingEmail with the email and code.
		final String strEmail = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(strEmail))
		{
			SDToast.showToast(getString(R.string.app_enter_email));
		} else if (!Util.isEmail(strEmail))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else
		{
			String strIdentify = edt_identify.getText().toString().trim();
			if (TextUtils.isEmpty(strIdentify))
			{
				SDToast.showToast(getString(R.string.app_enter_verification_code));
			} else
			{
				YoursCommonInterface.requestVisitorsBingEmail(strEmail, strIdentify, new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.getStatus() == 1)
						{
							if (actModel.getIs_need_set_pwd() == 0)
							{//不需要设置密码
								checkEmail(strEmail);
							} else
							{
								Intent intent = new Intent(RegisterActivity.this, SetLoginPasswordActivity.class);
								// The email passed on is the one that was checked, taken from
								// strEmail.
								intent.putExtra("email", strEmail);
								// The flag tells the password screen that it is completing a
								// binding rather than a registration.
								intent.putExtra("isMainMeView", true);
								RegisterActivity.this.startActivity(intent);
							}
						} else
						{
							SDToast.showToast(actModel.getError());
						}
					}
				});

			}
		}
	}

	/**
	 * 邮箱校验
	 */
	private void checkVerify()
	{
		// Registration email check; the code is verified under the type "register_email1", the
		// same type requestSendCode used.
		final String strEmail = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(strEmail))
		{
			SDToast.showToast(getString(R.string.app_enter_email));
		} else if (!Util.isEmail(strEmail))
		{
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else
		{
			String strIdentify = edt_identify.getText().toString().trim();
			if (TextUtils.isEmpty(strIdentify))
			{
				SDToast.showToast(getString(R.string.app_enter_verification_code));
			} else
			{
				YoursCommonInterface.requestCheckVerify(strEmail, strIdentify, "register_email1", new AppRequestCallback<BaseActModel>()
				{
					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.getStatus() == 1)
						{
							if (actModel.getIs_need_set_pwd() == 0)
							{
								Intent intent = new Intent(RegisterActivity.this, RegisterUserInfoActivity.class);
								// Email registration passes empty region and phone, mirroring the
								// phone path, which passes an empty email.
								intent.putExtra("region", "");
								intent.putExtra("phone", "");
								intent.putExtra("email", strEmail);
								intent.putExtra("is_need_set_pwd", String.valueOf(actModel.getIs_need_set_pwd()));
								intent.putExtra("password", "");
								if (isLiveLoginActivity)
								{
									intent.putExtra("isLiveLoginActivity", true);
								} else if (isEmailLoginActivity)
								{
									intent.putExtra("isEmailLoginActivity", true);
								}
								RegisterActivity.this.startActivity(intent);
							} else
							{
								// Unlike the phone path, only the email is passed to the password
								// screen, without region or phone.
								Intent intent = new Intent(RegisterActivity.this, SetLoginPasswordActivity.class);
								intent.putExtra("email", strEmail);
								if (isLiveLoginActivity)
								{
									intent.putExtra("isLiveLoginActivity", true);
								} else if (isEmailLoginActivity)
								{
									intent.putExtra("isEmailLoginActivity", true);
								}
								RegisterActivity.this.startActivity(intent);
							}
						} else
						{
							SDToast.showToast(actModel.getError());
						}
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a null result leaves strRegion and the label
		// unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null)
		{
			// region_code is read as an int with 86 as fallback; for example 44 gives strRegion
			// "44" and the label "+44".
			strRegion = String.valueOf(data.getIntExtra("region_code", 86));
			tv_region.setText("+" + strRegion);
		}
	}

}
