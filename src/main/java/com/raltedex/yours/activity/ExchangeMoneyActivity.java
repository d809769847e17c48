/*
 * Lists fixed exchange offers for converting one balance into another. The source kind comes from
 * the `come_from` extra, and that kind sets the title, icon and confirmation text. `requestData`
 * loads the current balance and the offer list into the adapter. Tapping an offer compares its
 * whole amount with the balance, shows a confirmation dialog and sends the exchange. After a
 * successful exchange the list and balance are reloaded.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.adapter.ExchangeMoneyListAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_ExchangeMoney;

import java.util.ArrayList;
import java.util.List;

public class ExchangeMoneyActivity extends BaseActivity {

	private ImageView iv_back, iv_point;
	private TextView tv_title, tv_total;
	private ListView list_view;
	private List<App_ExchangeMoney.ExchangeMoney> listModel = new ArrayList<>();
	private ExchangeMoneyListAdapter adapter;
	private String conversion_code;
	private String be_conversion_code;
	private String come_from;
	private String balance;
	private String dialog_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_money);
		// All three codes come from the launching intent; `come_from` is also the first code sent
		// with `requestData`.
		conversion_code = getIntent().getStringExtra("conversion_code");
		be_conversion_code = getIntent().getStringExtra("be_conversion_code");
		come_from = getIntent().getStringExtra("come_from");
		init();
		requestData();

	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_point = (ImageView) findViewById(R.id.iv_point);

		// Only "EZP" and "PP" set the title, dialog template and icon; any other value leaves the
		// layout defaults.
		if ("EZP".equals(come_from)) {
			tv_title.setText(getString(R.string.epa_exchange_diamond));
			dialog_content = getString(R.string.exchange_content);
			iv_point.setBackgroundResource(R.drawable.icon_ezypoint);
		} else if ("PP".equals(come_from)) {
			tv_title.setText(getString(R.string.pp_exchange_e));
			dialog_content = getString(R.string.pp_ex_ezp);
			iv_point.setBackgroundResource(R.drawable.icon_pluspoint);
		}
		tv_total = (TextView) findViewById(R.id.tv_total);
		list_view = (ListView) findViewById(R.id.list_view);
		adapter = new ExchangeMoneyListAdapter(listModel, come_from, ExchangeMoneyActivity.this);
		adapter.setItemClickCallback(new SDItemClickCallback<App_ExchangeMoney.ExchangeMoney>() {
			@Override
			public void onItemClick(int i, App_ExchangeMoney.ExchangeMoney exchangeMoney, View view) {
				// The balance is truncated to a whole number before the comparison, e.g. a balance
				// of "12.9" becomes 12, which allows an offer of 12 but not one of 13.
				double usable = Double.parseDouble(TextUtils.isEmpty(balance) ? "0" : balance);
				int usableWhole = (int) usable;
				int amout = Integer.valueOf(exchangeMoney.getConversion_amount());
				if (usableWhole >= amout) {
					final String id = exchangeMoney.getId();
					final String conversionName = exchangeMoney.getConversion_amount();
					final String conversionCode = exchangeMoney.getConversion_coin_id();
					final String beConversionName = exchangeMoney.getBe_conversion_amount();
					final String beConversionCode = exchangeMoney.getBe_conversion_coin_id();
					String content = String.format(dialog_content, conversionName, beConversionName);
					CommonDialog dialog = new CommonDialog(ExchangeMoneyActivity.this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
						@Override
						public void onClick(Dialog dialog, boolean confirm) {
							if (confirm) {
								dialog.dismiss();
								// Fixed offers pass a rate of 0.0 and the offer id together with
								// the offer's own coin codes and amounts; the message is shown
								// only when the response is OK.
								YoursCommonInterface.requestExchange(UserModelDao.getUserId(), 0.0, id, conversionCode, beConversionCode, conversionName, beConversionName, new AppRequestCallback<BaseActModel>() {
									@Override
									protected void onSuccess(SDResponse sdResponse) {
										if (actModel.isOk()) {
											requestData();
											String error = actModel.getError();
											SDToast.showToast(error);
										}
									}
								});
							}
						}
					});
					dialog.show();

				} else {
					// 余额不足
					if ("EZP".equals(conversion_code)) {
						SDToast.showToast(getString(R.string.ema_e_balance_lacking));
					} else {
						SDToast.showToast(conversion_code + getString(R.string.lsg_insufficient_balance));
					}
				}
			}
		});
		list_view.setAdapter(adapter);
	}

	private void requestData() {
		YoursCommonInterface.requestExchangeMoney(UserModelDao.getUserId(), come_from, be_conversion_code, new AppRequestCallback<App_ExchangeMoney>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					// This local list shadows the field given to the adapter; the new rows reach
					// the adapter through `updateData`.
					List<App_ExchangeMoney.ExchangeMoney> listModel = actModel.getRate_list();
					balance = actModel.getBalance();
					// The balance field is updated even when the list is null, but the balance
					// label is refreshed only together with a non-null list.
					if (listModel != null) {
						bindData(listModel);
					}
				}
			}
		});
	}

	private void bindData(List<App_ExchangeMoney.ExchangeMoney> data) {
		tv_total.setText(balance);
		adapter.updateData(data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
