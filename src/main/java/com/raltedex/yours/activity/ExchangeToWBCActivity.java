/*
 * Runs a two-step transfer of a currency type to an email account within one screen: panel ly_wbc1
 * collects the email and amount, and once the server accepts them panel ly_wbc2 shows a summary
 * with a remark field. Type, balance and platform come from intent extras. The text watchers keep
 * wbcEmail and count in step with the inputs and enable next only while both are filled.
 * Confirming opens a PasswordDialog whose onSendCode callback sends the code with the transfer; an
 * ok result closes the dialog and the activity. The title's back action returns from the summary
 * to the form before it finishes the screen.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;

/** 币转出 */

public class ExchangeToWBCActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {

	private String type;
	private EditText edt_count;
	private String value;
	private String count;
	private TextView tv_all;
	private TextView tv_next;
	private TextView tv_usable_transfer;
	private PasswordDialog passwordDialog;
	private EditText edt_wbc_email;
	private String wbcEmail;
	private LinearLayout ly_wbc1;
	private LinearLayout ly_wbc2;
	private TextView tv_wbc_account;
	private TextView tv_money_total;
	private TextView tv_money_type;
	private EditText edt_remark;
	private ImageView btn_recently_exchange;
	private TextView tv_sure;
	private int platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_to_wbc);
		type = getIntent().getStringExtra("TYPE");
		value = getIntent().getStringExtra("VALUE");
		// platform defaults to 1 when the extra is absent and is sent with both the check and the
		// transfer request.
		platform = getIntent().getIntExtra("PLATFORM", 1);
		initTitle();
		initView();
		// This runs after initView so the field exists. A supplied email is filled in and the
		// history button hidden; in both branches the field is made non-focusable, so in this code
		// its text comes only from this extra.
		String weixinEmail = this.getIntent().getStringExtra("WBC_EMAIL");
		if (!TextUtils.isEmpty(weixinEmail)) {
			edt_wbc_email.setText(weixinEmail);
			edt_wbc_email.setFocusable(false);
			edt_wbc_email.setFocusableInTouchMode(false);
			btn_recently_exchange.setVisibility(View.GONE);
		} else {
			edt_wbc_email.setFocusable(false);
			edt_wbc_email.setFocusableInTouchMode(false);
		}
	}

	private void initTitle() {
		mTitle.setMiddleTextTop(getString(R.string.pp_transfer_wbc));
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v) {
		// While the summary panel shows, back returns to the form instead of leaving the screen.
		if (ly_wbc1.getVisibility() == View.GONE) {
			ly_wbc1.setVisibility(View.VISIBLE);
			ly_wbc2.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	private void initView() {
		// ============================ ly_wbc1 界面 ============================
		ly_wbc1 = (LinearLayout) findViewById(R.id.ly_wbc1);

		// 头部
		tv_usable_transfer = (TextView) findViewById(R.id.tv_usable_transfer);
		if ("EZP".equals(type)) {
			tv_usable_transfer.setText(value + " " + getString(R.string.main_tab_my_ezp));
		} else {
			tv_usable_transfer.setText(value + " " + type);
		}
		btn_recently_exchange = (ImageView) findViewById(R.id.btn_recently_exchange);
		btn_recently_exchange.setOnClickListener(this);
		// 中间
		edt_wbc_email = (EditText) findViewById(R.id.edt_wbc_email);
		edt_wbc_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isButtonEnabled();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edt_count = (EditText) findViewById(R.id.edt_count);
		edt_count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Same rule as the amount field of ExchangeToSweterView: 0.123456789 has 11
					// characters and the point at index 1, so 9 decimals exceed 8 and the text is
					// cut to 0.12345678.
					if (s.toString().length() - 1 - s.toString().indexOf(".") > 8) {
						// 小数点后最多保留8位
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 8 + 1);
						// setText reruns this watcher with the shortened text; the cursor is moved
						// back to the end.
						edt_count.setText(s);
						edt_count.setSelection(s.length());
					}
				}
				// A lone point becomes 0. with the cursor after both characters.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edt_count.setText(s);
					edt_count.setSelection(2);
				}
				// A leading zero not followed by a point, such as 07, is cut to 0; the rerun of
				// the watcher from setText updates the button.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						edt_count.setText(s.subSequence(0, 1));
						edt_count.setSelection(1);
						return;
					}
				}
				if (ExchangeToWBCActivity.this.value.compareTo(s.toString()) < 0) {
				}

				isButtonEnabled();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tv_money_type = (TextView) findViewById(R.id.tv_money_type);
		if ("EZP".equals(type)) {
			tv_money_type.setText(getString(R.string.main_tab_my_ezp));
		} else {
			tv_money_type.setText(type);
		}

		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);

		// 底部
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);

		// ============================ ly_wbc2 界面 ============================
		ly_wbc2 = (LinearLayout) findViewById(R.id.ly_wbc2);

		tv_wbc_account = (TextView) findViewById(R.id.tv_wbc_account);
		tv_money_total = (TextView) findViewById(R.id.tv_money_total);
		edt_remark = (EditText) findViewById(R.id.edt_remark);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
	}

	private void isButtonEnabled() {
		// These fields are what checkTransferData and requestWithdraw send, so they are refreshed
		// on every edit of either input.
		wbcEmail = edt_wbc_email.getText().toString().trim();
		count = edt_count.getText().toString().trim();
		if (!TextUtils.isEmpty(wbcEmail) && !TextUtils.isEmpty(count)) {
			tv_next.setEnabled(true);
		} else {
			tv_next.setEnabled(false);
		}
	}

	/**
	 * 效验转账信息
	 */
	private void checkTransferData() {
		// An ok result switches from the form to the summary panel, retitles the screen and fills
		// in the account and amount, with EZP shown by its localized name; otherwise the server
		// error is shown.
		YoursCommonInterface.requestCheckTransferData(UserModelDao.getUserId(), type, wbcEmail, count,
				platform, new AppRequestCallback<BaseActModel>() {

					@Override
					protected void onSuccess(SDResponse sdResponse) {
						if (actModel.isOk()) {
							ly_wbc1.setVisibility(View.GONE);
							ly_wbc2.setVisibility(View.VISIBLE);
							mTitle.setMiddleTextTop(getString(R.string.etw_sure_exchange_info));
							tv_wbc_account.setText(wbcEmail);
							if ("EZP".equals(type)) {
								tv_money_total.setText(count + " " + getString(R.string.main_tab_my_ezp));
							} else {
								tv_money_total.setText(count + " " + type);
							}
						} else {
							SDToast.showToast(actModel.getError());
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_next:// 下一步
			// The email is checked first, then the amount; an address that Util.isEmail rejects or
			// an amount that parses to 0 shows a tip and sends nothing.
			if (!Util.isEmail(wbcEmail)) {
				SDToast.showToast(getString(R.string.etw_enter_email_tips));
			} else if (Double.parseDouble(count) == 0) {
				SDToast.showToast(getString(R.string.etw_withdraw_number_tips));
			} else {
				hideKeyboard();
				checkTransferData();
			}
			break;
		case R.id.tv_sure:// 确定
			// A new dialog is built on each confirm and kept in the field so requestWithdraw can
			// dismiss it after an ok result; this activity is registered to receive the entered
			// code.
			passwordDialog = new PasswordDialog(ExchangeToWBCActivity.this);
			passwordDialog.onIdentifyCode(this);
			passwordDialog.show();
			passwordDialog.hideView();
			passwordDialog.setInputTypeHide();
			passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
			break;
		case R.id.tv_all:// 全部
			// Setting the balance as text runs the amount watcher, which trims decimals and
			// refreshes next.
			edt_count.setText(value);
			break;
		case R.id.btn_recently_exchange:// 交易记录 
			Intent intent1 = new Intent(ExchangeToWBCActivity.this, ExchangeWBCHistoryActivity.class);
			// The history screen is opened with type 1 here, while ExchangeToSweterView uses 2.
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/**
	 * 强制隐藏输入法
	 */
	public void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt_count.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onRequestCode() {

	}

	@Override
	public void onSendCode(String code) {
		// The code entered in the password dialog goes straight into the transfer request.
		requestWithdraw(code);
	}

	/**
	 * 转出提现
	 */
	private void requestWithdraw(String code) {
		// The progress dialog shown here is dismissed in onFinish of the request callback.
		showProgressDialog("");
		YoursCommonInterface.requestTransferToWBC(UserModelDao.getUserId(), type, wbcEmail, count, edt_remark
				.getText().toString().trim(), code, platform,code, new AppRequestCallback<BaseActModel>() {

			@Override
			protected void onFinish(SDResponse resp) {
				super.onFinish(resp);
				dismissProgressDialog();
			}

			@Override
			protected void onSuccess(SDResponse sdResponse) {
				// The server message is shown whether or not the transfer succeeded; only an ok
				// result closes the dialog and the activity.
				SDToast.showToast(actModel.getError());
				if (actModel.isOk()) {
					passwordDialog.dismiss();
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 请求验证码（邮箱方式） */
	private void requestVerificationCode() {
		// Asks for a code sent to the user's stored email with mode 1; an ok result hands the
		// returned time to passwordDialog, so the dialog must already have been created by the
		// confirm button.
		YoursCommonInterface.requestTransferVerificationCode(UserModelDao.getUserId(), type,
				UserModelDao.getUserEmail(), 1, new AppRequestCallback<App_send_mobile_verifyActModel>() {

					@Override
					protected void onSuccess(SDResponse sdResponse) {
						if (actModel.isOk()) {
							passwordDialog.setIdentifyTime(actModel.getTime());
						} else {
							SDToast.showToast(actModel.getError());
						}
					}

					@Override
					protected void onFinish(SDResponse resp) {
						super.onFinish(resp);
					}
				});
	}
}
