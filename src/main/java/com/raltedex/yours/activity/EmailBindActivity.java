/*
 * Lets the user bind an email address to the account in two steps: request a verification code for
 * the typed address, then submit the address and code. The stored mobile number picks the path.
 * With a mobile, the code comes from the email-bind endpoint and "next" calls `bindEmail`. Without
 * one, the visitor endpoints are used, and "next" runs `checkVerify`. That either continues to
 * `checkEmail` or opens `SetLoginPasswordActivity`. On a successful bind, a `UserEmail` event is
 * posted and the locally stored email is updated before the screen closes.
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

import com.raltedex.hybrid.activity.BaseTitleActivity;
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

public class EmailBindActivity extends BaseTitleActivity {

	private TextView tv_next;
	private SDSendValidateButton tv_identify;
	private EditText edt_email, edt_identify;
	private ImageView iv_clean_email, iv_clean_identify;
	/**
	 * Stored mobile number; empty or null means the visitor flow is used for both sending the code
	 * and submitting.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_bind);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, so the send-code and next branches follow the number stored
		// at that moment rather than only the one read in `initView`.
		mobile = UserModelDao.getUserMobile();
	}

	private void initView() {
		mTitle.setMiddleTextTop(getString(R.string.Mailbox_binding));
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// This watcher uses `iv_clean_email`, which is assigned a few lines below; that
				// works because the watcher only runs on edits made after `initView` returns.
				String trim = charSequence.toString().trim();
				if (!TextUtils.isEmpty(trim)) {
					iv_clean_email.setVisibility(View.VISIBLE);
				} else {
					iv_clean_email.setVisibility(View.GONE);
				}
				isButtonEnabled();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		iv_clean_email = (ImageView) findViewById(R.id.iv_clean_email);
		iv_clean_email.setOnClickListener(this);
		edt_identify = (EditText) findViewById(R.id.edt_identify);
		edt_identify.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Unlike the email field, the code is not trimmed here, so a code of only spaces
				// shows the clear icon while `isButtonEnabled` still keeps "next" disabled.
				if (!TextUtils.isEmpty(charSequence)) {
					iv_clean_identify.setVisibility(View.VISIBLE);
				} else {
					iv_clean_identify.setVisibility(View.GONE);
				}
				isButtonEnabled();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		tv_identify = (SDSendValidateButton) findViewById(R.id.tv_identify);
		// Configures the countdown button: a colored label while it can be pressed, grey while
		// counting, a transparent background in both states, and it starts enabled.
		tv_identify.setmTextDisable("s");
		tv_identify.setmTextEnable(getString(R.string.app_send_verification));
		tv_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
		tv_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
		tv_identify.setmBackgroundEnableResId(R.color.transparent);
		tv_identify.setmBackgroundDisableResId(R.color.transparent);
		tv_identify.updateViewState(true);
		tv_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
			@Override
			public void onTick() {

			}

			@Override
			public void onClickSendValidateButton() {
				// Focus moves to the code field before the request, whether or not the email later
				// passes validation.
				changeEditText();
				if (TextUtils.isEmpty(mobile)) {
					requestVisitorSendCode();
				} else {
					requestSendCode();
				}

			}
		});

		iv_clean_identify = (ImageView) findViewById(R.id.iv_clean_identify);
		iv_clean_identify.setOnClickListener(this);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);

		// A user who already has a mobile sees the bind label on "next"; otherwise the layout's
		// own label stays.
		mobile = UserModelDao.getUserMobile();
		if (!TextUtils.isEmpty(mobile)) {
			tv_next.setText(getString(R.string.app_bind));
		}
	}

	/**
	 * 请求发送验证码
	 */
	private void requestSendCode() {
		String str = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(str)) {
			SDToast.showToast(getString(R.string.Please_input_the_mailbox));
		} else if (!Util.isEmail(str)) {
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else {
			showProgressDialog("");
			YoursCommonInterface.requestEmailBindSendVerify(str, new AppRequestCallback<App_send_mobile_verifyActModel>() {
				@Override
				protected void onSuccess(SDResponse sdResponse) {
					SDToast.showToast(actModel.getError());
					// Status 1 means the code was sent; the countdown length comes from the
					// server's `time` value before ticking starts, so the button stays disabled
					// for that long.
					if (actModel.getStatus() == 1) {
						tv_identify.setmDisableTime(actModel.getTime());
						tv_identify.startTickWork();

					}
				}

				@Override
				protected void onFinish(SDResponse resp) {
					super.onFinish(resp);
					dismissProgressDialog();
				}
			});

		}
	}

	/**
	 * 访客绑定邮箱发送验证码
	 */
	private void requestVisitorSendCode() {
		String str = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(str)) {
			SDToast.showToast(getString(R.string.Please_input_the_mailbox));
		} else if (!Util.isEmail(str)) {
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else {
			showProgressDialog("");
			// Same validation and countdown handling as `requestSendCode`, but it goes through the
			// generic send-verify request with a fixed tag string.
			YoursCommonInterface.requestSendVerify(str, "bingEmail", new AppRequestCallback<App_send_mobile_verifyActModel>() {
				@Override
				protected void onSuccess(SDResponse sdResponse) {
					SDToast.showToast(actModel.getError());
					if (actModel.getStatus() == 1) {
						tv_identify.setmDisableTime(actModel.getTime());
						tv_identify.startTickWork();

					}
				}

				@Override
				protected void onFinish(SDResponse resp) {
					super.onFinish(resp);
					dismissProgressDialog();
				}
			});
		}
	}


	/**
	 * 切换输入框
	 */
	private void changeEditText() {
		edt_email.clearFocus();
		// Makes the code field focusable in both modes so that `requestFocus` can succeed.
		edt_identify.setFocusable(true);
		edt_identify.setFocusableInTouchMode(true);
		edt_identify.requestFocus();

	}

	/**
	 * 启用button
	 */
	private void isButtonEnabled() {
		String strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		// "next" is enabled only when both trimmed fields are non-empty; both text watchers call
		// this after every edit.
		if (TextUtils.isEmpty(strEmail) || TextUtils.isEmpty(strIdentify)) {
			tv_next.setEnabled(false);
		} else {
			tv_next.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// 下一步
			case R.id.tv_next:
				// Without a mobile the visitor two-step check runs; otherwise the email is bound
				// directly with the code.
				if (TextUtils.isEmpty(mobile)) {
					checkVerify();
				} else {
					bindEmail();
				}

				break;
			// 清理邮箱
			case R.id.iv_clean_email:
				edt_email.setText("");
				break;
			// 清理验证码
			case R.id.iv_clean_identify:
				edt_identify.setText("");
				break;
		}
	}

	/**
	 * 绑定邮箱
	 */
	private void bindEmail() {
		final String strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		// Only the email format is checked here; an empty code cannot reach this point, because
		// "next" stays disabled until both fields have text.
		if (!Util.isEmail(strEmail)) {
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else {
			showProgressDialog("");
			YoursCommonInterface.requestEmailBind(strEmail, strIdentify, new AppRequestCallback<BaseActModel>() {
				@Override
				protected void onSuccess(SDResponse sdResponse) {
					SDToast.showToast(actModel.getError());
					// The event is posted before the local update, but the screen closes only if
					// `updateBindEmail` reports success.
					if (actModel.isOk()) {
						UserEmail event = new UserEmail();
						SDEventManager.post(event);
						boolean isOk = UserModelDao.updateBindEmail(strEmail);
						if (isOk) {
							finish();
						}
					}
				}

				@Override
				protected void onFinish(SDResponse resp) {
					super.onFinish(resp);
					dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * 访客登录绑定邮箱，接口 2
	 */
	public void checkEmail(final String email) {
		// Second visitor step, reached from `checkVerify` when no password needs setting; it sends
		// the email with an empty second argument and no code.
		YoursCommonInterface.requestBindingEmail(email, "", new AppRequestCallback<BaseActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				SDToast.showToast(actModel.getError());
				if (actModel.getStatus() == 1) {
					UserEmail event = new UserEmail();
					SDEventManager.post(event);
					boolean isOk = UserModelDao.updateBindEmail(email);
					if (isOk) {
						// Any other `EmailBindActivity` instances tracked by the activity manager
						// are closed as well as this one.
						SDActivityManager.getInstance().finishActivity(EmailBindActivity.class);
						finish();
					}
				}
			}

			@Override
			protected void onFinish(SDResponse resp) {
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}

	/**
	 * 访客登录绑定邮箱,接口 1
	 */
	private void checkVerify() {
		final String strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		if (!Util.isEmail(strEmail)) {
			SDToast.showToast(getString(R.string.app_forgot_psw_tip));
		} else {
			YoursCommonInterface.requestVisitorsBingEmail(strEmail, strIdentify, new AppRequestCallback<BaseActModel>() {
				@Override
				protected void onSuccess(SDResponse sdResponse) {
					if (actModel.getStatus() == 1) {
						//如果为0跳转至第二步请求接口，否则跳转至设置密码
						if (actModel.getIs_need_set_pwd() == 0) {
							checkEmail(strEmail);
						} else {
							Intent intent = new Intent(EmailBindActivity.this, SetLoginPasswordActivity.class);
							intent.putExtra("email", strEmail);
							intent.putExtra("isVisitorBindEmail", true);
							startActivity(intent);
						}
					} else {
						SDToast.showToast(actModel.getError());
					}
				}
			});
		}
	}
}
