/*
 * Converts a user-entered amount of one balance into another at a server-supplied rate.
 * `requestData` loads the available balance and rate, and the text watcher keeps the input in a
 * valid decimal form. It also shows the converted value as the user types. Confirming checks the
 * amount against the balance, asks for confirmation in a dialog and sends the exchange. After a
 * successful exchange the data is reloaded so the balance and rate refresh.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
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
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_ExchangeMoney;

import java.math.BigDecimal;

public class ExchangeEActivity extends BaseActivity {

	private ImageView iv_back;
	private TextView tv_total, tv_rate, tv_integral, tv_sure;
	private EditText edt_number;
	private TextView tv_all;
	/**
	 * Conversion rate from the last successful load; it stays 0.0 until then, so `calculateValue`
	 * returns "0.00000000" before data arrives.
	 */
	private double rate;
	/**
	 * Available balance as the server's string; it starts at "0", and an empty value is treated as
	 * "0" wherever it is parsed.
	 */
	private String balance = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_e);
		init();
		requestData();
	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_total = (TextView) findViewById(R.id.tv_total);
		edt_number = (EditText) findViewById(R.id.edt_number);
		edt_number.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// 小数点后最多保留8位
				if (charSequence.toString().contains(".")) {
					// The fraction is cut to 8 digits, e.g. "12.123456789": length 12, dot at
					// index 2, 12-1-2 = 9 > 8, so the text is cut at index 11, giving
					// "12.12345678".
					if (charSequence.toString().length() - 1 - charSequence.toString().indexOf(".") > 8) {
						charSequence = charSequence.toString().subSequence(0,
								charSequence.toString().indexOf(".") + 9);
						// `setText` inside `onTextChanged` calls this watcher again with the new
						// text, so the nested call does the remaining checks and updates the
						// result label.
						edt_number.setText(charSequence);
						edt_number.setSelection(charSequence.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after the dot.
				if (charSequence.toString().trim().substring(0).equals(".")) {
					charSequence = "0" + charSequence;
					edt_number.setText(charSequence);
					edt_number.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" is reset to "0" and the
				// method returns early, while "0.5" passes.
				if (charSequence.toString().startsWith("0")
						&& charSequence.toString().trim().length() > 1) {
					if (!charSequence.toString().substring(1, 2).equals(".")) {
						edt_number.setText(charSequence.subSequence(0, 1));
						edt_number.setSelection(1);
						return;
					}
				}
				// An empty input disables confirm and shows a placeholder; otherwise the converted
				// value is shown in the accent color.
				if (TextUtils.isEmpty(charSequence.toString().trim())) {
					tv_sure.setEnabled(false);
					tv_integral.setText("- -");
					tv_integral.setTextColor(getResources().getColor(R.color.color_BBBBBB));
				} else {
					tv_integral.setText(calculateValue(charSequence.toString().trim()));
					tv_integral.setTextColor(getResources().getColor(R.color.color_E843B1));
					tv_sure.setEnabled(true);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
		tv_rate = (TextView) findViewById(R.id.tv_rate);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
	}

	private void requestData() {
		showProgressDialog("");
		YoursCommonInterface.requestExchangeMoney(UserModelDao.getUserId(), "PP", "EZP", new AppRequestCallback<App_ExchangeMoney>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				SDToast.showToast(actModel.getError());
				if (actModel.isOk()) {
					// Balance and rate are taken only when the response is OK, although the server
					// message is shown in every case.
					balance = actModel.getBalance();
					rate = actModel.getPp_to_ezp_rate();
					bindData();
				}
			}

			@Override
			protected void onFinish(SDResponse resp) {
				super.onFinish(resp);
				dismissProgressDialog();
			}
		});
	}

	private void bindData() {
		tv_total.setText(balance);
		tv_rate.setText(String.format(getString(R.string.eea_rate), String.valueOf(rate)));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_sure:
				String value = edt_number.getText().toString().trim();
				// Any value starting with "0" is refused, so amounts below 1 such as "0.5" are
				// rejected with the minimum-amount message.
				if (value.startsWith("0")) {
					SDToast.showToast(getString(R.string.app_least_exchange));
					return;
				}
				goExchange(value);
				break;
			case R.id.tv_all:
				if (TextUtils.isEmpty(balance)) {
					balance = "0";
				}
				edt_number.setText(balance);
				edt_number.setSelection(edt_number.getText().length());
				tv_integral.setText(calculateValue(balance));
				break;

		}
	}

	private void goExchange(String value) {
		double usable = Double.parseDouble(TextUtils.isEmpty(balance) ? "0" : balance);
		final double amout = Double.parseDouble(value);
		final String beConversionValue = calculateValue(value);
		// For non-negative doubles, the IEEE 754 bit patterns read as longs sort in the same order
		// as the values, so this acts as usable >= amount for such inputs.
		if (Double.doubleToLongBits(usable) >= Double.doubleToLongBits(amout)) {
			String content = String.format(getString(R.string.pp_ex_ezp), value, beConversionValue);
			final String finalValue = value;
			CommonDialog dialog = new CommonDialog(ExchangeEActivity.this, R.style.MainDialog, content, new CommonDialog.IOnClickListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						dialog.dismiss();
						// Sends the current rate, the entered amount and the converted amount,
						// with an empty id and fixed codes; a successful response triggers a fresh
						// `requestData`.
						YoursCommonInterface.requestExchange(UserModelDao.getUserId(), rate, "", "7", "6", finalValue, beConversionValue, new AppRequestCallback<BaseActModel>() {
							@Override
							protected void onSuccess(SDResponse sdResponse) {
								SDToast.showToast(actModel.getError());
								if (actModel.isOk()) {
									requestData();
								}
							}
						});
					}
				}
			});
			dialog.show();
		} else {
			SDToast.showToast(getString(R.string.eea_balance_lacking));
		}

	}

	private String calculateValue(String s) {
		if (TextUtils.isEmpty(s)) {
			s = "0";
		}
		BigDecimal b1 = new BigDecimal(s);
		// `Double.toString` gives the short decimal form of the rate, whereas `new
		// BigDecimal(double)` would carry the full binary expansion. For example, "1.5" at rate
		// 0.2 gives 0.30, which is truncated to 8 places as "0.30000000".
		BigDecimal b2 = new BigDecimal(Double.toString(rate));
		String value = new BigDecimal(b1.multiply(b2).toString())
				.setScale(8, BigDecimal.ROUND_DOWN)
				.toPlainString();
		return value;
	}
}
