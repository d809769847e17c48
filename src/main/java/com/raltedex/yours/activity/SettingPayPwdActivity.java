/*
 * Lets the user choose mobile or email verification for one of three flows set by intent flags:
 * setting a payment password, a forgotten payment password, or a forgotten login password.
 * initView sets the texts for the flow and enables each channel from the stored user data. A click
 * sends a verification request for that flow and channel while a progress dialog shows. On success
 * it opens IdentifyCodeActivity with the response's time and flags naming the flow and channel,
 * then finishes, so going back skips this screen. On failure the server's message is shown and the
 * user stays here.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.common.YoursCommonInterface;

/**
 * 验证方式
 */
public class SettingPayPwdActivity extends BaseTitleActivity
{
	/**
	 * These flags are read in the order set-pay, forget-pay, forget-login, both in initView and in
	 * onClick, so the first true flag decides the flow.
	 */
	private boolean isSetPayPwd, isForgetPayPwd, isForgetLoginPwd;
	private TextView tv_title;
	private TextView tv_check_mobile;
	private TextView tv_check_email;
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_pay_pwd);
		isSetPayPwd = getIntent().getBooleanExtra("isSetPayPwd", false);
		isForgetPayPwd = getIntent().getBooleanExtra("isForgetPayPwd", false);
		isForgetLoginPwd = getIntent().getBooleanExtra("isForgetLoginPwd", false);
		initView();
	}

	private void initView()
	{
		mTitle.setMiddleTextTop(getString(R.string.Selection_verification_mode));
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		// With no flag set, the title and content keep their layout text and neither option starts
		// a request.
		if (isSetPayPwd)
		{
			tv_title.setText(getString(R.string.Set_payment_password));
			tv_content.setText(getResources().getString(R.string.pay_pwd_text));
		}
		else if (isForgetPayPwd)
		{
			tv_title.setText(getString(R.string.Forget_to_pay_password));
			tv_content.setText(getResources().getString(R.string.pay_pwd_text));
		}
		else if (isForgetLoginPwd)
		{
			tv_title.setText(getString(R.string.Forget_login_password));
			tv_content.setText(getResources().getString(R.string.login_pwd_text));
		}
		tv_check_mobile = (TextView) findViewById(R.id.tv_check_mobile);
		// With no stored mobile number, the mobile option is disabled and has no listener, so
		// tapping it does nothing.
		if(TextUtils.isEmpty(UserModelDao.getUserMobile())){
			tv_check_mobile.setEnabled(false);
			tv_check_mobile.setOnClickListener(null);
		}else{
			tv_check_mobile.setEnabled(true);
			tv_check_mobile.setOnClickListener(this);
		}
		tv_check_email = (TextView) findViewById(R.id.tv_check_email);
		// The email option's enabled state follows whether an email is stored for the user.
		if(TextUtils.isEmpty(UserModelDao.getUserEmail())){
			tv_check_email.setEnabled(false);
			tv_check_email.setOnClickListener(this);
		}else{
			tv_check_email.setEnabled(true);
			tv_check_email.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			// Chooses the request for the same flow that initView used to pick the texts.
			case R.id.tv_check_mobile:
			{
				if (isSetPayPwd)
				{
					// 设置支付密码----发送手机验证
					setSendIdentifyMobile();
				}
				else if (isForgetPayPwd)
				{
					// 忘记支付密码
					forgetSendIdentifyMobile();
				}
				else if (isForgetLoginPwd)
				{
					// 忘记登录密码
					forgetLoginPwdIdentifyMobile();
				}

			}
				break;

			case R.id.tv_check_email:
			{
				if (isSetPayPwd)
				{
					// 设置支付密码---发送邮箱验证
					setSendIdentifyEmail();
				}
				else if (isForgetPayPwd)
				{
					// 忘记支付密码
					forgetSendIdentifyEmail();
				}
				else if (isForgetLoginPwd)
				{
					// 忘记登录密码
					forgetLoginPwdIdentifyEmail();
				}
			}
				break;

			default:
				break;
		}
	}

	/**
	 * 忘记登录密码---手机验证
	 */
	private void forgetLoginPwdIdentifyMobile()
	{
		// The dialog is shown before the request and dismissed in onFinish. The extras sent on
		// success ("isForgetLoginPwd", "isMobile") are the names SetPayNewPwdActivity reads.
		showProgressDialog("");
		String email = "";
		YoursCommonInterface.requestForgetLoginPwdVerify(email, 3, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					intent.putExtra("isForgetLoginPwd", true);
					intent.putExtra("isMobile", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	/**
	 * 忘记登录密码---邮箱验证
	 */
	private void forgetLoginPwdIdentifyEmail()
	{
		showProgressDialog("");
		String email = "";
		// Same request as the mobile version but with 2 instead of 3, and it sends "isEmail" in
		// place of "isMobile".
		YoursCommonInterface.requestForgetLoginPwdVerify(email, 2, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					intent.putExtra("isForgetLoginPwd", true);
					intent.putExtra("isEmail", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	/**
	 * 设置支付密码---发送手机验证码
	 */
	private void setSendIdentifyMobile()
	{
		showProgressDialog("");
		// The set flow passes 1 to this call and the forget flow passes 2. On success the flow is
		// sent as "isPayPwd".
		YoursCommonInterface.requestMobileForgetPayPwdVerify(1, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					intent.putExtra("isPayPwd", true);
					intent.putExtra("isMobile", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	/**
	 * 设置支付密码---发送邮箱验证码
	 */
	private void setSendIdentifyEmail()
	{

		showProgressDialog("");
		// The email request sends the stored user id and email, with 4 for the set flow and 5 in
		// forgetSendIdentifyEmail.
		YoursCommonInterface.requestPaySendIdentify(UserModelDao.getUserId(), UserModelDao.getUserEmail(), 4, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					intent.putExtra("isPayPwd", true);
					intent.putExtra("isEmail", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	/**
	 * 忘记支付密码--发送手机验证
	 */
	private void forgetSendIdentifyMobile()
	{
		showProgressDialog("");
		YoursCommonInterface.requestMobileForgetPayPwdVerify(2, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					// The forget-payment flow is sent as "isPayForgetPwd", the same name
					// SetPayNewPwdActivity reads.
					intent.putExtra("isPayForgetPwd", true);
					intent.putExtra("isMobile", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	/*
	 * 忘记支付密码---发送邮箱验证码
	 */
	private void forgetSendIdentifyEmail()
	{
		showProgressDialog("");
		YoursCommonInterface.requestPaySendIdentify(UserModelDao.getUserId(), UserModelDao.getUserEmail(), 5, new AppRequestCallback<App_send_mobile_verifyActModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					Intent intent = new Intent(SettingPayPwdActivity.this, IdentifyCodeActivity.class);
					intent.putExtra("time", actModel.getTime());
					intent.putExtra("isPayForgetPwd", true);
					intent.putExtra("isEmail", true);
					SettingPayPwdActivity.this.startActivity(intent);
					finish();
				}
				else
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3)
		{
			if (resultCode == RESULT_OK)
			{
				// 成功
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
