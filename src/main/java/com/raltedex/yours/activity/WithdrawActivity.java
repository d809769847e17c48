/*
 * Collects a withdrawal amount and sends it to the user's first bound bank card. The available
 * amounts, currency name and currency id arrive as intent extras, and type picks which amount
 * applies: "1" uses commissionWithdraw and "2" uses encourageWithdraw. A text watcher keeps the
 * input a plain decimal with at most eight fraction digits. The confirm button checks the amount
 * against the chosen balance and then opens a PasswordDialog. That dialog calls back into
 * onSendCode, which submits the request only if a bank card was loaded. Changing the type goes
 * through WithdrawTypeActivity and comes back through onActivityResult with request code 1.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.model.App_BankListModel;

import java.math.BigDecimal;
import java.util.List;

public class WithdrawActivity extends BaseTitleActivity implements
		PasswordDialog.IOnIdentifyCodeListener {
	private RelativeLayout rl_withdraw_type;
	private TextView tv_type_name;
	private TextView tv_type_balance;
	private TextView tv_withdraw_account;
	private EditText edt_withdraw;
	private TextView tv_withdraw_unit;
	private TextView tv_all;
	private TextView tv_sure;

	private String commissionWithdraw;// 佣金可提现金额
	private String encourageWithdraw;// 赞赏可提现金额
	private String currencyName;
	private String currencyId;
	/**
	 * Only "1" and "2" are handled; any other value makes the balance, hint and full-amount
	 * branches do nothing.
	 */
	private String type = "1";// 1返佣金，2赞赏
	/**
	 * Stays null until the bank list request returns a card; onSendCode does nothing while it is
	 * null.
	 */
	private App_BankListModel.BankModel bankModel;// 银行卡model

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		commissionWithdraw = getIntent().getStringExtra("commissionWithdraw");
		encourageWithdraw = getIntent().getStringExtra("encourageWithdraw");
		currencyName = getIntent().getStringExtra("currencyName");
		currencyId = getIntent().getStringExtra("currencyId");
		initView();
		// The bank request runs after initView because its callback writes to tv_sure and
		// tv_withdraw_account.
		requestBinkInfo();
	}

	private void initView() {
		mTitle.setMiddleTextTop(getString(R.string.wda_withdraw));
		rl_withdraw_type = (RelativeLayout) findViewById(R.id.rl_withdraw_type);
		rl_withdraw_type.setOnClickListener(this);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_type_balance = (TextView) findViewById(R.id.tv_type_balance);
		tv_withdraw_account = (TextView) findViewById(R.id.tv_withdraw_account);
		edt_withdraw = (EditText) findViewById(R.id.edt_withdraw);
		edt_withdraw.addTextChangedListener(new TextWatcher() {
			// Each setText below runs this watcher again with the corrected text, so each rule is
			// checked on the new value.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Counts the digits after the dot; for "1.123456789" that is 11 - 1 - 1 = 9 >
					// 8, so the text is cut at index 1 + 9 to "1.12345678".
					if (s.toString().length() - 1 - s.toString().indexOf(".") > 8) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 9);
						edt_withdraw.setText(s);
						edt_withdraw.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edt_withdraw.setText(s);
					edt_withdraw.setSelection(2);
				}

				// A value such as ".5" becomes "0.5" with the cursor at the end.
				if (s.toString().trim().startsWith(".")) {
					s = "0" + s;
					edt_withdraw.setText(s);
					edt_withdraw.setSelection(s.toString().trim().length());
				}
				// A leading zero must be followed by a dot: "05" is cut back to "0", while "0.5"
				// passes to the enable check.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1
						&& !s.toString().substring(1, 2).equals(".")) {
					edt_withdraw.setText(s.subSequence(0, 1));
					edt_withdraw.setSelection(1);
				} else if (TextUtils.isEmpty(s.toString())) {
					// An empty field disables confirm, and any other accepted text enables it.
					tv_sure.setEnabled(false);
				} else {
					tv_sure.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tv_withdraw_unit = (TextView) findViewById(R.id.tv_withdraw_unit);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);

		// The screen opens with the commission figures, matching the default type "1".
		tv_type_balance.setText(getString(R.string.wda_balance)
				+ commissionWithdraw);
		String hintText = getString(R.string.wda_enable_withdraw)
				+ commissionWithdraw;
		setEditTextHint(hintText);
		tv_withdraw_unit.setText(currencyName);
	}

	private void setEditTextHint(String textHint) {
		SpannableString ss = new SpannableString(textHint);
		// The true flag makes 17 a dip size, applied across the whole hint.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(17, true);
		ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		edt_withdraw.setHint(new SpannedString(ss));
	}

	/**
	 * 请求银行卡信息
	 */
	private void requestBinkInfo() {
		showProgressDialog("");
		YoursCommonInterface
				.requestBindBankList(new AppRequestCallback<App_BankListModel>() {
					@Override
					protected void onSuccess(SDResponse sdResponse) {
						if (actModel.isOk()) {
							List<App_BankListModel.BankModel> bankModels = actModel.getBank_list();
							// Only the first bound card is used; an empty or missing list shows
							// the server message and disables confirm.
							if (bankModels != null && bankModels.size() > 0) {
								App_BankListModel.BankModel bankModel = bankModels.get(0);
								if (bankModel != null) {
									showBankData(bankModel);
								}
							} else {
								SDToast.showToast(actModel.getError());
								tv_sure.setEnabled(false);
							}
						} else {
							SDToast.showToast(actModel.getError());
						}
					}

					@Override
					protected void onFinish(SDResponse resp) {
						super.onFinish(resp);
						// The progress dialog is dismissed here instead of inside onSuccess.
						dismissProgressDialog();
					}
				});
	}

	/**
	 * 展示银行卡信息
	 *
	 * @param bankModel
	 *            银行卡model
	 */
	private void showBankData(App_BankListModel.BankModel bankModel) {
		this.bankModel = bankModel;
		String bankName = bankModel.getBank_name();
		String bankAccount = bankModel.getBank_account();
		// Shows the bank name with the last four characters of the account, for example an account
		// ending 6789 shows as name(6789).
		tv_withdraw_account.setText(bankName
				+ "("
				+ bankAccount.substring(bankAccount.length() - 4,
						bankAccount.length()) + ")");
	}

	@Override
	public void onRequestCode() {
	}

	/**
	 * 提交提现申请
	 */
	@Override
	public void onSendCode(String code) {
		if (bankModel == null) {
			return;
		}
		showProgressDialog("");
		// The amount is the trimmed field text, and code is the password entered in the dialog.
		YoursCommonInterface.requestWithdraw(UserModelDao.getUserId(),
				bankModel.getBank_name(), bankModel.getOpen_bank_name(),
				bankModel.getBank_realname(), bankModel.getBank_rg_code(),
				bankModel.getBank_account(), type, edt_withdraw.getText()
						.toString().trim(), currencyId, code,
				new AppRequestCallback<BaseActModel>() {
					@Override
					protected void onSuccess(SDResponse sdResponse) {
						// The server message is shown whether or not the request succeeded; only
						// success moves on to the result screen and closes this one.
						SDToast.showToast(actModel.getError());
						if (actModel.isOk()) {
							Intent intent = new Intent(WithdrawActivity.this,
									WithdrawResultActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					protected void onFinish(SDResponse resp) {
						super.onFinish(resp);
						dismissProgressDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_withdraw_type://切换提现类型
			Intent intent = new Intent(this, WithdrawTypeActivity.class);
			intent.putExtra("commissionWithdraw", commissionWithdraw);
			intent.putExtra("encourageWithdraw", encourageWithdraw);
			intent.putExtra("type", type);
			// Request code 1 is the one onActivityResult checks when the chosen type comes back.
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_all://全部提现
			if ("1".equals(type)) {
				// Fills the field with the whole available amount for the current type, which also
				// runs the text watcher.
				edt_withdraw.setText(commissionWithdraw);
			} else if ("2".equals(type)) {
				edt_withdraw.setText(encourageWithdraw);
			}
			break;

		case R.id.tv_sure://确定提现
			String edt_content = edt_withdraw.getText().toString().trim();
			double edtDouble = Double.valueOf(edt_content);
			double doubleTotal = 0;
			double doubleZero = 0;
			// The text "0" is rejected straight away; values such as "0.00" get past this and are
			// caught by the zero comparison below.
			if ("0".equals(edt_content)) {
				SDToast.showToast(getString(R.string.wda_withdraw_above_zero));
			} else {
				if ("1".equals(type)) {
					doubleTotal = Double.valueOf(commissionWithdraw);
				} else if ("2".equals(type)) {
					doubleTotal = Double.valueOf(encourageWithdraw);
				}
				BigDecimal b1 = new BigDecimal(edtDouble);
				BigDecimal b2 = new BigDecimal(doubleTotal);
				int balanceComparison = b1.compareTo(b2);
				// compareTo returns 1 when the amount is larger than the balance; for an amount of
				// 12.5 against a balance of 10 the result is 1, so the insufficient balance toast
				// is shown.
				if (balanceComparison == 1) {
					SDToast.showToast(getString(R.string.lsg_insufficient_balance));
				} else {
					BigDecimal b3 = new BigDecimal(doubleZero);
					int zeroComparison = b1.compareTo(b3);
					if (zeroComparison == 0) {
						SDToast.showToast(getString(R.string.wda_withdraw_above_zero));
					} else {
						// The dialog is set up as a payment password prompt, and its entered code
						// comes back through onSendCode.
						PasswordDialog passwordDialog = new PasswordDialog(this);
						passwordDialog.onIdentifyCode(this);
						passwordDialog.show();
						passwordDialog.hideView();
						passwordDialog.setInputTypeHide();
						passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 切换提现类型时刷新界面
	 */
	private void resetView() {
		// Refreshes the label, balance and hint for the type returned from WithdrawTypeActivity;
		// the field's current text is left as it is.
		if ("1".equals(type)) {
			tv_type_name.setText(getString(R.string.wda_withdraw_commission));
			tv_type_balance.setText(getString(R.string.wda_balance)
					+ commissionWithdraw);
			String hintText = getString(R.string.wda_enable_withdraw)
					+ commissionWithdraw;
			setEditTextHint(hintText);
		} else if ("2".equals(type)) {
			tv_type_name.setText(getString(R.string.wda_withdraw_post_reward));
			tv_type_balance.setText(getString(R.string.wda_balance)
					+ encourageWithdraw);
			String hintText = getString(R.string.wda_enable_withdraw)
					+ encourageWithdraw;
			setEditTextHint(hintText);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1 changes type.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			type = data.getStringExtra("type");
			resetView();
		}
	}
}
