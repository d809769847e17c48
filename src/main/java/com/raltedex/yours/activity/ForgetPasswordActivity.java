/*
 * Runs a multi-step email flow in one of three modes, picked by the integer TYPE intent extra: 1
 * registers by email, 2 resets a forgotten password and 3 binds an email. The user enters an email
 * and asks the server for a verification code. Once the server accepts that code, the code panel
 * is hidden and the password panel is shown, and registration adds a further panel for nickname,
 * birthday and sex. The fields strEmail, strPassword, strNickName, strBirthday and sexCode carry
 * values between panels, and the back button walks the panels in reverse. Each successful final
 * request saves the password under "password" in default shared preferences and closes the screen.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.utils.SDDateUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.dialog.LiveTimePickerDialog;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.UserEmail;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetDialogListener;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Implements the date-picker callback so that onDateSet receives the birthday picked in the picker
 * dialog, which is built on first use.
 */
public class ForgetPasswordActivity extends BaseActivity implements OnDateSetDialogListener
{

	// type：1 注册 2 忘记密码 3 绑定邮箱
	private ImageView iv_back, iv_close, iv_clean_email, iv_clean_identify, iv_clean_password, iv_show_password;
	/**
	 * tv_next becomes enabled only when the trimmed email and code are both non-empty, and
	 * tv_next_password only when the password text has more than five characters.
	 */
	private TextView tv_title, tv_next, tv_next_password, tv_limit, tv_register, tv_register_agree, tv_birthday;
	private EditText edt_email, edt_identify, et_password, et_nickname;
	private LinearLayout ly_identify, vs_password, vs_register;
	private RelativeLayout rl_birthday;
	private SDSendValidateButton tv_identify;
	private RadioGroup rg_sex;
	/**
	 * Holds 0 when the extra is missing; any value other than 1, 2 or 3 leaves act_type, act and
	 * the title untouched by init.
	 */
	private int type;
	private SharedPreferences preferences;
	/**
	 * Created once in onCreate and shared by every success callback that stores the password.
	 */
	private SharedPreferences.Editor editor;
	private LiveTimePickerDialog mTimePicker;
	/**
	 * strEmail is set only when the code is checked, so the later password, binding and register
	 * requests send the email as it was at that check, not the field's current text.
	 */
	private String strEmail, strPassword, strNickName, strBirthday;
	private boolean isShowPassword = false;// 密码是否显示，默认不显示;

	/**
	 * 1 for the male radio button and 2 for the female one; it goes back to 1 when the user leaves
	 * the registration panel with back.
	 */
	private int sexCode = 1;

	/**
	 * 注册act_type：register_email1
	 * 绑定邮箱 act_type：bingEmail
	 */
	private String act_type, act;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// Must be read before init, because init branches on it for titles, request types and
		// button labels.
		type = getIntent().getIntExtra("TYPE", 0);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Runs after setContentView, since every findViewById in init needs the inflated layout.
		init();
	}

	private void init()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		tv_register_agree = (TextView) findViewById(R.id.tv_register_agree);

		/**
		 * 注册
		 */
		if (type == 1)
		{
			// act_type goes with the send-code request and act with the code check; binding mode
			// sets only act_type because its check uses a request without act.
			act_type = "register_email1";
			act = "register_email1";
			tv_title.setText("电子邮箱注册");
			tv_register_agree.setVisibility(View.VISIBLE);
			tv_register_agree.setOnClickListener(this);
			// Only registration shows the agreement line, and it is filled from the locally cached
			// init model.
			bindAgreeData();
		}
		/**
		 * 忘记密码
		 */
		else if (type == 2)
		{
			act_type = "findBackPwd1";
			act = "findBackPwd1";
			tv_title.setText("忘记密码");
		}
		/**
		 * 绑定邮箱
		 */
		else if (type == 3)
		{
			act_type = "bingEmail";
			tv_title.setText("绑定电子邮箱");
			// In binding mode the close button is hidden, so back is the only way out.
			iv_close.setVisibility(View.GONE);
		}
		// 顶部标题结束
		ly_identify = (LinearLayout) findViewById(R.id.ly_identify);

		// 邮箱开始
		edt_email = (EditText) findViewById(R.id.edt_email);
		// iv_clean_email is assigned a few lines below; this works because the watcher fires only
		// on later edits, after init has finished.
		edt_email.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Trimming hides the clear icon for whitespace-only input, matching the trimmed
				// test in isButtonEnabled.
				String str = s.toString().trim();
				if (!TextUtils.isEmpty(str))
				{
					iv_clean_email.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_email.setVisibility(View.GONE);
				}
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
		iv_clean_email = (ImageView) findViewById(R.id.iv_clean_email);
		iv_clean_email.setOnClickListener(this);
		// 邮箱结束

		// 验证码开始
		edt_identify = (EditText) findViewById(R.id.edt_identify);
		edt_identify.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Not trimmed here, so a code of only spaces shows the clear icon while
				// isButtonEnabled, which trims, keeps tv_next disabled.
				if (!TextUtils.isEmpty(s))
				{
					iv_clean_identify.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_identify.setVisibility(View.GONE);
				}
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
		tv_identify = (SDSendValidateButton) findViewById(R.id.tv_identify);
		// The disabled text and color apply while the countdown runs; the enabled label invites
		// sending a code.
		tv_identify.setmTextDisable("s");
		tv_identify.setmTextEnable(getString(R.string.app_send_verification));
		tv_identify.setmTextColorEnable(getResources().getColor(R.color.color_E843B1));
		tv_identify.setmTextColorDisable(getResources().getColor(R.color.color_cccccc));
		tv_identify.setmBackgroundEnableResId(R.color.transparent);
		tv_identify.setmBackgroundDisableResId(R.color.transparent);
		// Starts enabled so the first code can be requested at once.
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
				// Moves focus to the code field before the request, so the user can type the code
				// as soon as it arrives.
				changeEditText();
				if(type == 2)
				{
					
				}
				// Validation of the email happens inside requestSendCode, which only shows a toast
				// on bad input.
				requestSendCode();
			}
		});
		iv_clean_identify = (ImageView) findViewById(R.id.iv_clean_identify);
		iv_clean_identify.setOnClickListener(this);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		// 验证码结束

		/** 输入密码开始 **/
		vs_password = (LinearLayout) findViewById(R.id.vs_password);
		et_password = (EditText) findViewById(R.id.et_password);
		et_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				if (!TextUtils.isEmpty(s))
				{
					iv_clean_password.setVisibility(View.VISIBLE);
					iv_show_password.setVisibility(View.VISIBLE);
				} else
				{
					iv_clean_password.setVisibility(View.GONE);
					iv_show_password.setVisibility(View.GONE);
				}

				// Means at least six characters: "abc12" keeps the button disabled and "abc123"
				// enables it. The count includes surrounding spaces, which are trimmed later on
				// confirm.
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
		// Reset and binding finish on this button, so it reads as a confirm; in registration it
		// keeps its layout text and opens the registration panel.
		if (type == 2)
		{
			et_password.setHint("请设置新的登录密码");
			tv_next_password.setText("确定");
		} else if (type == 3)
		{
			tv_next_password.setText("确定");
		}
		/** 输入密码结束 **/
		/** 注册开始 **/
		vs_register = (LinearLayout) findViewById(R.id.vs_register);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_nickname.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Keeps strNickName in step with every edit, because the register click checks
				// this field, not the view; e.g. "Tom" shows a count of 3.
				strNickName = et_nickname.getText().toString();
				if (!TextUtils.isEmpty(strNickName))
				{
					int len = strNickName.length();
					tv_limit.setText(String.format(getString(R.string.text_limit), len));
				} else
				{
					tv_limit.setText(String.format(getString(R.string.text_limit), 0));
				}
			}
		});
		tv_limit = (TextView) findViewById(R.id.tv_limit);
		// Sets the starting count, since the watcher only runs once the text changes.
		tv_limit.setText(String.format(getString(R.string.text_limit), 0));
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_birthday.setOnClickListener(this);

		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		// Only the two known ids change sexCode; any other id leaves it as it was.
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.rb_male:
					sexCode = 1;
					break;
				case R.id.rb_female:
					sexCode = 2;
					break;
				}
			}
		});
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);
		/** 注册结束 **/
	}

	/**
	 * Forces the code field to be focusable and gives it focus, so input goes there after a send.
	 */
	private void changeEditText()
	{
		edt_email.clearFocus();
		edt_identify.setFocusable(true);
		edt_identify.setFocusableInTouchMode(true);
		edt_identify.requestFocus();

	}

	private void bindAgreeData()
	{
		InitActModel modelLocal = InitActModelDao.query();
		if (modelLocal != null)
		{
			String tips = modelLocal.getPrivacy_title();
			// Builds HTML from a fixed prefix and the cached privacy title in the accent color;
			// with no cached model the view keeps its layout text.
			tv_register_agree.setText(Html.fromHtml("<font color=\"#888888\">注册即表示您同意</font><font color=\"#E843B1\">" + tips + "</font>"));

		}
	}

	private void requestSendCode()
	{
		// Local value only; the strEmail field is not set by sending a code.
		String strEmail = edt_email.getText().toString().trim();
		if (TextUtils.isEmpty(strEmail))
		{
			SDToast.showToast("请输入邮箱");
		} else if (!Util.isEmail(strEmail))
		{
			SDToast.showToast("请输入正确的邮箱格式");
		} else
		{
			YoursCommonInterface.requestSendVerify(strEmail, act_type, new AppRequestCallback<App_send_mobile_verifyActModel>(){

				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					// On status 1 the countdown length comes from the server's time value;
					// otherwise the server's error text is shown.
					if(actModel.getStatus() == 1)
					{
						tv_identify.setmDisableTime(actModel.getTime());
						tv_identify.startTickWork();
					}else
					{
						SDToast.showToast(actModel.getError());
					}
				}
				
			});
	}
	}

	/**
	 * Sets state rather than returning it, and is called by both the email and code watchers.
	 */
	private void isButtonEnabled()
	{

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

	private void initTimePicker()
	{
		// Allows dates from one millisecond after the epoch up to now, starts on today and uses
		// non-cyclic year, month and day wheels.
		mTimePicker = new LiveTimePickerDialog.Builder(this).setCallBack(this).setTitleStringId(getString(R.string.Please_choose_the_date_of_birth)).setCancelStringId(getString(R.string.app_cancel))
				.setSureStringId(getString(R.string.app_confirm)).setCyclic(false).setType(Type.YEAR_MONTH_DAY).setYearText(" " + getString(R.string.picker_year)).setMonthText(" " + getString(R.string.picker_month))
				.setDayText(" " + getString(R.string.picker_day)).setMinMillseconds(1).setMaxMillseconds(System.currentTimeMillis()).setCurrentMillseconds(System.currentTimeMillis())
				.setThemeColor(getResources().getColor(R.color.res_main_color)).setWheelItemTextNormalColor(getResources().getColor(R.color.res_text_gray_s))
				.setWheelItemTextSelectorColor(getResources().getColor(R.color.res_main_color)).build();
	}

	@Override
	public void onDateSet(Dialog dialog, long millseconds)
	{
		// A non-empty strBirthday is what lets the register check pass; the color moves from the
		// placeholder color that back restores.
		strBirthday = SDDateUtil.getYYmmddFromDate(new Date(millseconds));
		tv_birthday.setTextColor(getResources().getColor(R.color.color_333333));
		tv_birthday.setText(strBirthday);
	}

	@Override
	public void onClick(View v)
	{
		// Lets the base activity handle the click before the id dispatch below.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.iv_back)
		{
			// The register panel is checked first, then the password panel, and only otherwise
			// does the screen close; e.g. back on the register panel returns to the password panel
			// with the typed password still in place.
			int vs = vs_register.getVisibility();
			int vs_p = vs_password.getVisibility();
			/**
			 * 在注册页面点击返回，隐藏当前页面，显示密码页面
			 */
			if (vs == View.VISIBLE)
			{
				vs_register.setVisibility(View.GONE);
				et_nickname.setText("");
				tv_birthday.setTextColor(getResources().getColor(R.color.color_cccccc));
				tv_birthday.setText(getString(R.string.app_personal_birthday));
				// Cleared so that returning to registration demands a new birthday choice.
				strBirthday = "";
				sexCode = 1;
				vs_password.setVisibility(View.VISIBLE);

			} else if (vs_p == View.VISIBLE)
			{
				/**
				 * 在密码页面点击返回，隐藏当前页面，显示邮箱页面
				 */
				vs_password.setVisibility(View.GONE);
				et_password.setText("");
				// Only the password is cleared; the email and code stay in place when the code
				// panel comes back.
				strPassword = "";
				ly_identify.setVisibility(View.VISIBLE);
			} else
			{
				finish();
			}
		} else if (id == R.id.iv_close)
		{
			// Closing goes to the login screen instead of back to whatever opened this one.
			Intent intent = new Intent(this, LiveLoginActivity.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.iv_clean_email)
		{
			edt_email.setText("");
		} else if (id == R.id.tv_register_agree)
		{
			clickAgreement();
		} else if (id == R.id.tv_next)
		{
			/**
			 * 验证验证码
			 */
			if (type == 3)
			{
				// Binding checks the code with its own request; registration and reset use the
				// generic check with act.
				checkBindVerify();
			} else
			{
				checkVerify();
			}
		} else if (id == R.id.iv_clean_identify)
		{
			/**
			 * 清除验证码
			 */
			edt_identify.setText("");
		} else if (id == R.id.iv_clean_password)
		{
			/**
			 * 清除密码
			 */
			et_password.setText("");
		} else if (id == R.id.iv_show_password)
		{
			/**
			 * 切换是否可以查看密码
			 */
			isShowPassword = !isShowPassword;
			// Flips the flag first so the icon and the transformation follow the new state.
			isVisiblePassword(isShowPassword);
		} else if (id == R.id.tv_next_password)
		{
			/**
			 * 确定密码
			 */
			strPassword = et_password.getText().toString().trim();
			/**
			 * 注册状态下，密码页面点击确定，显示注册信息
			 */
			if (type == 1)
			{
				// Registration sends nothing here; the request is made later from tv_register.
				vs_password.setVisibility(View.GONE);
				vs_register.setVisibility(View.VISIBLE);
			}
			/**
			 * 忘记密码
			 */
			else if (type == 2)
			{
				// Uses the email saved by checkVerify together with the new password.
				YoursCommonInterface.requestForgetPassword(strEmail, strPassword, new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse resp)
					{
						// The server's message is shown whether the request succeeds or fails.
						SDToast.showToast(actModel.getError());
						if (actModel.getStatus() == 1)
						{
							editor.putString("password", strPassword);
							editor.commit();
							finish();
						}
					}
				});
			}

			/**
			 * 绑定邮箱
			 */
			else if (type == 3)
			{
				YoursCommonInterface.requestBindingEmail(strEmail, strPassword, new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse resp)
					{
						SDToast.showToast(actModel.getError());
						if (actModel.getStatus() == 1)
						{
							// Posts a UserEmail event for subscribers, then updates the local user
							// record; the result and finish happen only if that update returns
							// true, so otherwise the screen stays open.
							UserEmail event = new UserEmail();
							SDEventManager.post(event);
							editor.putString("password", strPassword);
							editor.commit();
							Intent intent = new Intent();
							// The key is "Email", while registration returns "email".
							intent.putExtra("Email", strEmail);
							boolean isOk = UserModelDao.updateBindEmail(strEmail);
							if (isOk)
							{
								setResult(RESULT_OK, intent);
								finish();
							}

						}
					}
				});
			}
		} else if (id == R.id.rl_birthday)
		{
			// The picker is built on the first birthday tap and reused after that.
			if (mTimePicker == null)
			{
				initTimePicker();
			}
			mTimePicker.showBottom();
		} else if (id == R.id.tv_register)
		{
			// The nickname is not trimmed, so spaces alone pass this check.
			if (TextUtils.isEmpty(strNickName))
			{
				SDToast.showToast("请输入昵称");
			} else if (TextUtils.isEmpty(strBirthday))
			{
				SDToast.showToast("请输入生日日期");
			} else
			{
				register();
			}
		}
	}

	private void clickAgreement()
	{
		// Opens the cached privacy link in a web view, but only when a model is cached and its
		// link is non-empty.
		InitActModel modelLocal = InitActModelDao.query();
		if (modelLocal != null)
		{
			String url = modelLocal.getPrivacy_link();
			if (!TextUtils.isEmpty(url))
			{
				final String privacy_link = url;
				List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
				// The phone-state permission is requested through HiPermission; the page opens
				// from onFinish, and the other callbacks do nothing.
				permissonItems.add(new PermissionItem("android.permission.READ_PHONE_STATE", getActivity().getString(R.string.app_permission_phone), R.drawable.icon_phone));

				HiPermission.create(this).permissions(permissonItems).checkMutiPermission(new PermissionCallback()
				{

					@Override
					public void onClose()
					{

					}

					@Override
					public void onFinish()
					{
						Intent intent = new Intent(ForgetPasswordActivity.this, LiveWebViewActivity.class);
						intent.putExtra("extra_url", privacy_link);
						intent.putExtra("extra_is_scale_to_show_all", false);
						startActivity(intent);
					}

					@Override
					public void onDeny(String permission, int position)
					{

					}

					@Override
					public void onGuarantee(String permission, int position)
					{

					}
				});

			}
		}
	}

	private void register()
	{
		// Sends every collected value with sexCode; on success the email and password go back to
		// the caller as extras.
		YoursCommonInterface.requestEmailRegister(strEmail, strPassword, strNickName, strBirthday, sexCode, "0", new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.getStatus() == 1)
				{
					/**
					 * 注册成功
					 */
					SDToast.showToast(actModel.getError());
					editor.putString("password", strPassword);
					editor.commit();
					Intent intent = new Intent();
					intent.putExtra("email", strEmail);
					intent.putExtra("password", strPassword);
					setResult(RESULT_OK, intent);
					finish();
				} else
				{
					SDToast.showToast(actModel.getError());
				}
			}
		});
	}

	// 密码可见与不可见相互转化
	private void isVisiblePassword(boolean isShowPassword)
	{
		// The eye icon and the text transformation change together, and the cursor is moved to the
		// end afterwards.
		if (isShowPassword)
		{
			iv_show_password.setBackgroundResource(R.drawable.icon_eye_selected);
			// 设置EditText文本为可见的
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().toString().length()); // 光标停留在当前输入处
		} else
		{
			iv_show_password.setBackgroundResource(R.drawable.icon_eye);
			// 设置EditText文本为隐藏的
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().toString().length());
		}
	}

	/**
	 * 绑定邮箱,验证验证码
	 */
	private void checkBindVerify()
	{
		// Stored in the field because the later binding request sends this email with the
		// password.
		strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		// Status 1 swaps the code panel for the password panel; any other status shows the server
		// error.
		YoursCommonInterface.requestVisitorsBingEmail(strEmail, strIdentify, new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.getStatus() == 1)
				{
					ly_identify.setVisibility(View.GONE);
					vs_password.setVisibility(View.VISIBLE);
				} else
				{
					SDToast.showToast(actModel.getError());
				}
			}
		});
	}

	/**
	 * 验证验证码
	 */
	private void checkVerify()
	{
		// Sends act, "register_email1" or "findBackPwd1", so the server checks the code for the
		// right purpose.
		strEmail = edt_email.getText().toString().trim();
		String strIdentify = edt_identify.getText().toString().trim();
		YoursCommonInterface.requestCheckVerify(strEmail, strIdentify,act, new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.getStatus() == 1)
				{
					ly_identify.setVisibility(View.GONE);
					vs_password.setVisibility(View.VISIBLE);
				} else
				{
					SDToast.showToast(actModel.getError());
				}
			}
		});
	}

	/**
	 * 绑定邮箱
	 */
	private void bindingEmail()
	{

		// Reads both fields directly rather than strEmail, and sends the code where the password
		// request sends the password.
		String email = edt_email.getText().toString().trim();
		String identify = edt_identify.getText().toString().trim();
		YoursCommonInterface.requestBindingEmail(email, identify, new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onSuccess(SDResponse resp)
			{
				// Both branches show the server's message, so the status only decides which branch
				// runs.
				if (actModel.getStatus() == 1)
				{
					SDToast.showToast(actModel.getError());
				} else
				{
					SDToast.showToast(actModel.getError());
				}
			}
		});

	}

}
