/*
 * Collects a new login password of at least six characters and sends it to whichever flow opened
 * the screen. The boolean Intent extras read in onCreate pick that flow when the next button is
 * pressed: visitor mobile binding, visitor email binding, a forgotten-password reset, binding from
 * the main "me" view, or, when no such flag is set, continuing registration. Each network branch
 * shows a progress dialog and hides it in onFinish. On success, the binding branches save the
 * password to default preferences, update the stored user, and close the screens that led here.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.UserEmail;
import com.sunday.eventbus.SDEventManager;

/**
 * 设置登录密码
 */
public class SetLoginPasswordActivity extends BaseActivity
{
	private SharedPreferences sharedPreferences;
	/**
	 * Created once in onCreate and reused by every binding callback, so each success writes
	 * through the same editor.
	 */
	private SharedPreferences.Editor editor;

	private ImageView iv_back;
	private ImageView iv_close;

	private EditText et_password;
	private ImageView iv_clean_password;
	private ImageView iv_show_password;
	private TextView tv_next_password;

	/** 是否显示密码 */
	private boolean isShowPassword = false;
	private String region;
	private String phone;//手机号码
	private String email;//用户邮箱
	/**
	 * Only the forgotten-password request uses this; the binding requests use phone or email
	 * instead.
	 */
	private String account;//邮箱或者手机号

	/**
	 * These flags are tested in a fixed order in onClick, so the first true flag decides the flow
	 * even when several are set.
	 */
	private boolean isVisitorBindMobile;
	private boolean isVisitorBindEmail;
	private boolean isForgetLoginPwd;
	private boolean isMainMeView;// 从主页我的界面进入的注册界面
	private boolean isLiveLoginActivity;// 从直播登录界面进入得注册界面

	private boolean isEmailLoginActivity;// 邮箱登录界面进入得界面

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_login_psw);

		// Uses the app's default preference file; the binding branches later store the password
		// there under the key "password".
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPreferences.edit();

		region = getIntent().getStringExtra("region");
		phone = getIntent().getStringExtra("phone");
		email = getIntent().getStringExtra("email");

		isVisitorBindMobile = getIntent().getBooleanExtra("isVisitorBindMobile", false);
		isVisitorBindEmail = getIntent().getBooleanExtra("isVisitorBindEmail", false);
		account = getIntent().getStringExtra("account");
		isForgetLoginPwd = getIntent().getBooleanExtra("isForgetLoginPwd", false);

		isMainMeView = getIntent().getBooleanExtra("isMainMeView", false);
		isLiveLoginActivity = getIntent().getBooleanExtra("isLiveLoginActivity", false);
		isEmailLoginActivity = getIntent().getBooleanExtra("isEmailLoginActivity", false);
		// init runs after the extras are read because it uses the flags to set the button label
		// and hide the close icon.
		init();
	}

	/**
	 * 初始化布局
	 */
	private void init()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);

		et_password = (EditText) findViewById(R.id.et_password);
		// The watcher uses views that are looked up further down in init, so it depends on init
		// finishing before any text is typed.
		et_password.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
				{
					iv_show_password.setVisibility(View.VISIBLE);
					iv_clean_password.setVisibility(View.VISIBLE);
				} else
				{
					iv_show_password.setVisibility(View.GONE);
					iv_clean_password.setVisibility(View.GONE);
				}

				// A length above 5 enables the button: "abc12" (5) leaves it disabled and "abc123"
				// (6) enables it. This counts untrimmed text, while the value sent is trimmed, so
				// "abc   " enables the button but sends "abc".
				if (s.length() > 5)
				{
					tv_next_password.setEnabled(true);
				} else
				{
					tv_next_password.setEnabled(false);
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

		iv_clean_password = (ImageView) findViewById(R.id.iv_clean_password);
		iv_clean_password.setOnClickListener(this);
		iv_show_password = (ImageView) findViewById(R.id.iv_show_password);
		iv_show_password.setOnClickListener(this);
		tv_next_password = (TextView) findViewById(R.id.tv_next_password);
		tv_next_password.setOnClickListener(this);

		// These checks run in order and each can overwrite the label, so the last true flag wins;
		// with both isVisitorBindMobile and isMainMeView set, the label ends as app_confirm.
		if (isVisitorBindMobile)
		{
			iv_close.setVisibility(View.GONE);
			tv_next_password.setText(getString(R.string.app_bind));
		}

		if (isVisitorBindEmail)
		{
			iv_close.setVisibility(View.GONE);
			tv_next_password.setText(getString(R.string.app_confirm));
		}

		if (isForgetLoginPwd)
		{
			tv_next_password.setText(getString(R.string.app_confirm));
		}

		if(isMainMeView){
			tv_next_password.setText(getString(R.string.app_confirm));
		}

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.iv_back:
		{
			finish();
		}
		break;
		case R.id.iv_close:
		{

			// Closes the screen that opened this one, and the screen itself, according to the
			// entry flag. When no listed flag is set, the tap does nothing. Both visitor-binding
			// modes hide this icon.
			if (isForgetLoginPwd)
			{

				SDActivityManager.getInstance().finishActivity(ForgetLoginPwdActivity.class);
				finish();
			}else if(isMainMeView){
				SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
				finish();
			}else if(isLiveLoginActivity){
				SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
				finish();
			}else if(isEmailLoginActivity){
				SDActivityManager.getInstance().finishActivity(LiveLoginActivity.class);
				SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
				finish();
			}
		}
		break;
		case R.id.iv_clean_password:
		{
			// Clearing the text fires the watcher, which hides both icons and disables the next
			// button.
			et_password.setText("");
		}
		break;
		case R.id.iv_show_password:
		{
			// The state flips on each tap, so the first tap shows the password.
			isShowPassword = !isShowPassword;
			isVisiblePassword(isShowPassword);
		}
		break;
		case R.id.tv_next_password://下一步
		{
			if (isVisitorBindMobile)
			{
				showProgressDialog("");
				// The password is read when the button is pressed and captured as final so the
				// callback can store it after the request returns.
				final String pwd = et_password.getText().toString().trim();
				YoursCommonInterface.requestVisitorBindMobile(phone, region, pwd, new AppRequestCallback<BaseActModel>()
				{
					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						SDToast.showToast(actModel.getError());
						// This branch checks isOk(), while the email branches check getStatus() ==
						// 1.
						if (actModel.isOk())
						{
							UserEmail userEmail = new UserEmail();
							SDEventManager.post(userEmail);
							editor.putString("password", pwd);
							// commit() writes synchronously before the local user record is
							// updated.
							editor.commit();
							boolean isOk = UserModelDao.updateBindMobile(phone);
							// The screen closes only if the local update returns true; otherwise
							// it stays open after the toast.
							if (isOk)
							{
								SDActivityManager.getInstance().finishActivity(MobileBindActivity.class);
								SetLoginPasswordActivity.this.finish();
							}
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						// onFinish hides the dialog on both success and failure.
						SetLoginPasswordActivity.this.dismissProgressDialog();
					}
				});
			} else if (isVisitorBindEmail) {
				showProgressDialog("");
				final String pwd = et_password.getText().toString().trim();
				YoursCommonInterface.requestBindingEmail(email, pwd, new AppRequestCallback<BaseActModel>()
				{
					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						SDToast.showToast(actModel.getError());
						if (actModel.getStatus() == 1)
						{
							UserEmail userEmail = new UserEmail();
							SDEventManager.post(userEmail);
							editor.putString("password", pwd);
							editor.commit();
							boolean isOk = UserModelDao.updateBindEmail(email);
							if (isOk)
							{
								SDActivityManager.getInstance().finishActivity(EmailBindActivity.class);
								SetLoginPasswordActivity.this.finish();
							}
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						SetLoginPasswordActivity.this.dismissProgressDialog();
					}
				});
			} else if (isForgetLoginPwd) {
				showProgressDialog("");
				final String pwd = et_password.getText().toString().trim();
				// The same trimmed password fills both password arguments, followed by the account
				// and the constant 1.
				YoursCommonInterface.requestForgetLoginPwd(pwd,pwd,account,1,new AppRequestCallback<BaseActModel>()
				{
					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						SDToast.showToast(actModel.getError());
						if (actModel.isOk())
						{
							// Nothing is written to preferences here; a successful reset only
							// closes the forgotten-password screen and this one.
							SDActivityManager.getInstance().finishActivity(ForgetLoginPwdActivity.class);
							SetLoginPasswordActivity.this.finish();
						}
					}

					@Override
					protected void onFinish(SDResponse resp)
					{
						super.onFinish(resp);
						SetLoginPasswordActivity.this.dismissProgressDialog();
					}
				});
			}else if(isMainMeView){
				// Email takes precedence over phone. If both are empty, no request is sent and no
				// dialog is shown.
				if(!TextUtils.isEmpty(email)){
					showProgressDialog("");
					final String pwd = et_password.getText().toString().trim();
					YoursCommonInterface.requestBindingEmail(email, pwd, new AppRequestCallback<BaseActModel>()
					{
						@Override
						protected void onSuccess(SDResponse sdResponse)
						{
							SDToast.showToast(actModel.getError());
							if (actModel.getStatus() == 1)
							{
								UserEmail userEmail = new UserEmail();
								SDEventManager.post(userEmail);
								editor.putString("password", pwd);
								editor.commit();
								boolean isOk = UserModelDao.updateBindEmail(email);
								if (isOk)
								{
									// Closes the registration screen rather than a bind screen,
									// because this flow started from it.
									SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
									SetLoginPasswordActivity.this.finish();
								}
							}
						}

						@Override
						protected void onFinish(SDResponse resp)
						{
							super.onFinish(resp);
							SetLoginPasswordActivity.this.dismissProgressDialog();
						}
					});
				}else if(!TextUtils.isEmpty(phone)){
					showProgressDialog("");
					final String pwd = et_password.getText().toString().trim();
					YoursCommonInterface.requestVisitorBindMobile(phone, region, pwd, new AppRequestCallback<BaseActModel>()
					{
						@Override
						protected void onSuccess(SDResponse sdResponse)
						{
							SDToast.showToast(actModel.getError());
							if (actModel.isOk())
							{
								UserEmail userEmail = new UserEmail();
								SDEventManager.post(userEmail);
								editor.putString("password", pwd);
								editor.commit();
								boolean isOk = UserModelDao.updateBindMobile(phone);
								if (isOk)
								{
									SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
									SetLoginPasswordActivity.this.finish();
								}
							}
						}

						@Override
						protected void onFinish(SDResponse resp)
						{
							super.onFinish(resp);
							SetLoginPasswordActivity.this.dismissProgressDialog();
						}
					});
				}

			}
			else
			{
				// Registration flow: the region, phone, email and trimmed password are passed on
				// so the next screen can finish the sign-up.
				Intent intent = new Intent(SetLoginPasswordActivity.this, RegisterUserInfoActivity.class);
				intent.putExtra("region", region);
				intent.putExtra("phone", phone);
				intent.putExtra("email", email);
				intent.putExtra("password", et_password.getText().toString().trim());
				// Only one origin flag is forwarded, and isLiveLoginActivity wins when both are
				// true.
				if (isLiveLoginActivity) {
					intent.putExtra("isLiveLoginActivity",true);
				}else{
					if (isEmailLoginActivity) {
						intent.putExtra("isEmailLoginActivity",true);
					}
				}
				startActivity(intent);
			}
		}
		break;
		default:
		{
		}
		break;
		}
	}

	/**
	 * 是否显示密码
	 */
	private void isVisiblePassword(boolean isShowPassworld)
	{
		// Both branches swap the eye icon and the text transformation, then move the cursor back
		// to the end, because changing the transformation can reset the cursor position.
		if (isShowPassworld)
		{
			iv_show_password.setBackgroundResource(R.drawable.icon_eye_selected);
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().toString().length());
		} else
		{
			iv_show_password.setBackgroundResource(R.drawable.icon_eye);
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().toString().length());
		}
	}
}
