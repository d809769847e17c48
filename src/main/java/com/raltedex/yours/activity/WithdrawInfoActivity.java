/*
 * Confirms a withdrawal for an existing exchange record, identified by exId, using the user's
 * first bound bank card. The amounts come from intent extras and are only displayed. The bank
 * request fills in the holder name and masked account, stores the account and enables the confirm
 * button. Confirming opens a PasswordDialog, and its onSendCode sends exId, the account, the code
 * and the remark, then opens WithdrawResultActivity on success.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.model.App_BankListModel;

import java.util.List;

public class WithdrawInfoActivity extends BaseTitleActivity implements PasswordDialog.IOnIdentifyCodeListener {
	private String exId;
	private String converAmount;
	private String beConverAmount;
	/**
	 * Set from the first bank card in requestBankInfo and sent in onSendCode; null until that
	 * request returns an account.
	 */
	private String account;
	
	private TextView tv_account_name;
	private TextView tv_account;
	private TextView tv_be_conversion;
	private TextView tv_conversion;
	private EditText edt_remark;
	private TextView tv_sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_info);
		exId = getIntent().getStringExtra("exId");
		converAmount = getIntent().getStringExtra("converAmount");
		beConverAmount = getIntent().getStringExtra("beConverAmount");
		initTitle();
		initView();
		requestBankInfo();
	}
	private void initTitle() {
		mTitle.setMiddleTextTop(getString(R.string.wdi_sure_withdraw_info));
	}
	
	private void initView() {
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_be_conversion = (TextView) findViewById(R.id.tv_be_conversion);
		tv_conversion = (TextView) findViewById(R.id.tv_conversion);
		edt_remark = (EditText) findViewById(R.id.edt_remark);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		
		// The first amount is prefixed with "$", and the second is followed by the live_ticket
		// string.
		tv_be_conversion.setText("$" + beConverAmount);
		tv_conversion.setText(converAmount + getString(R.string.live_ticket));
	}

	/**
	 * 请求银行卡信息
	 */
	private void requestBankInfo() {
		YoursCommonInterface.requestBindBankList(new AppRequestCallback<App_BankListModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					List<App_BankListModel.BankModel> bankModels = actModel.getBank_list();
					// Only the first card in the list is used; an empty list leaves the screen
					// unchanged and shows no message.
					if (bankModels != null && bankModels.size() > 0) {
						App_BankListModel.BankModel bankModel = bankModels.get(0);
						tv_account_name.setText(bankModel.getBank_realname());
						account = bankModel.getBank_account();
						// The confirm button is enabled only here, so an empty account leaves it
						// and the account line untouched.
						if (!TextUtils.isEmpty(account)) {
							setButtonEnable();
							// Keeps the last four characters, so an account ending 1234 shows as
							// bankname(1234).
							String bankAccount = account.substring(account.length() - 4);
							tv_account.setText(bankModel.getBank_name()+"("+bankAccount+")");
						}
					}
				} else {
					SDToast.showToast(actModel.getError());
				}
			}
		});
	}
	
	/**
	 *  可点击确定按钮
	 */
	private void setButtonEnable() {
		tv_sure.setEnabled(true);
	}
	
	
	@Override
	public void onRequestCode() {
		
	}

	@Override
	public void onSendCode(String code) {
		// The remark is sent as typed, without trimming; the server message is shown on every
		// success callback.
		YoursCommonInterface.requestExCash(exId, 3, account, code, edt_remark.getText().toString(),
				new AppRequestCallback<BaseActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				SDToast.showToast(actModel.getError());
				if (actModel.isOk()) {
					Intent intent = new Intent(WithdrawInfoActivity.this, WithdrawResultActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_sure://确认提现
			// Opens the password prompt, whose entered code comes back through onSendCode.
			PasswordDialog passwordDialog = new PasswordDialog(this);
			passwordDialog.onIdentifyCode(this);
			passwordDialog.show();
			passwordDialog.hideView();
			passwordDialog.setInputTypeHide();
			passwordDialog.changeTitle(getString(R.string.etw_enter_pay_psw_tips));
			break;

		default:
			break;
		}
	}
}
