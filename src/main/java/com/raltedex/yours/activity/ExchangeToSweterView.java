/*
 * Lets the user enter a destination account and an amount of the given currency type, and sends
 * them for a server-side check before opening the confirmation screen. The balance and type arrive
 * through the three-argument constructor or setBalanceValue and label the header and amount
 * fields. Both text watchers funnel into isButtonEnabled, which copies the trimmed field text into
 * sweterAccount and count; onClick and checkTransferData then read those fields. An
 * ExchangeAccount event fills the account field, which runs the same watcher.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.ExchangeAccount;

/** 兑换到Sweter */
public class ExchangeToSweterView extends BaseAppView
{
	private EditText edt_sweter;
	private String  sweterAccount;
	private EditText edt_sweter_count;
	private String count;
	private TextView tv_sweter_all;
	private TextView tv_sweter_next;
	private ImageView image_recently_exchange;
	private String value;
	private String type;
	private TextView tv_sweter_money_type;
	private TextView tv_sweter_usable_transfer;

	public ExchangeToSweterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public ExchangeToSweterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * type and value are stored before init because initView reads them at once to build the
	 * balance and currency labels.
	 */
	public ExchangeToSweterView(Context context, String type, String value)
	{
		super(context);
		this.type = type;
		this.value = value;
		init();
	}

	protected void init()
	{
		setContentView(R.layout.view_exchange_to_sweter);
		initView();
	}

	private void initView()
	{

		// 头部
		tv_sweter_usable_transfer = (TextView) findViewById(R.id.tv_sweter_usable_transfer);
		// The EZP type is shown with a localized name; any other type is shown as its raw string.
		if ("EZP".equals(type))
		{
			tv_sweter_usable_transfer.setText(value + " " + getContext().getString(R.string.main_tab_my_ezp));
		}
		else
		{
			tv_sweter_usable_transfer.setText(value + " " + type);
		}
		image_recently_exchange = (ImageView) findViewById(R.id.image_recently_exchange);
		image_recently_exchange.setOnClickListener(this);
		// 中间

		edt_sweter = (EditText) findViewById(R.id.edt_sweter);
		edt_sweter.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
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
		edt_sweter_count = (EditText) findViewById(R.id.edt_sweter_count);
		edt_sweter_count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edt_sweter_count.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (s.toString().contains("."))
				{
					// Counts digits after the point: for 1.123456789 the length 11 minus 1 minus
					// index 1 gives 9, above 8, so the text is cut at index 1 + 8 + 1 = 10,
					// leaving 1.12345678.
					if (s.toString().length() - 1 - s.toString().indexOf(".") > 8)
					{
						// 小数点后最多保留8位
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 8 + 1);
						// setText runs this watcher again with the shortened text, and
						// setSelection keeps the cursor at the end instead of the start.
						edt_sweter_count.setText(s);
						edt_sweter_count.setSelection(s.length());
					}
				}
				// A lone point becomes 0. and the cursor goes after both characters.
				if (s.toString().trim().substring(0).equals("."))
				{
					s = "0" + s;
					edt_sweter_count.setText(s);
					edt_sweter_count.setSelection(2);
				}
				// A leading zero followed by anything but a point, such as 05, is cut back to 0.
				// The return skips the button update here, but setText has already rerun this
				// watcher with 0, which updates it.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
				{
					if (!s.toString().substring(1, 2).equals("."))
					{
						edt_sweter_count.setText(s.subSequence(0, 1));
						edt_sweter_count.setSelection(1);
						return;
					}
				}
				if (value.compareTo(s.toString()) < 0)
				{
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
		tv_sweter_money_type = (TextView) findViewById(R.id.tv_sweter_money_type);
		if ("EZP".equals(type))
		{
			tv_sweter_money_type.setText(getContext().getString(R.string.main_tab_my_ezp));
		}
		else
		{
			tv_sweter_money_type.setText(type);
		}

		tv_sweter_all = (TextView) findViewById(R.id.tv_sweter_all);
		tv_sweter_all.setOnClickListener(this);

		// 底部
		tv_sweter_next = (TextView) findViewById(R.id.tv_sweter_next);
		tv_sweter_next.setOnClickListener(this);
	}

	private void isButtonEnabled()
	{
		// Every edit of either field runs this, so sweterAccount and count always hold the latest
		// trimmed input when next is tapped.
		sweterAccount = edt_sweter.getText().toString().trim();
		count = edt_sweter_count.getText().toString().trim();
		if (!TextUtils.isEmpty(sweterAccount) && !TextUtils.isEmpty(count))
		{
			tv_sweter_next.setEnabled(true);
		}
		else
		{
			tv_sweter_next.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.image_recently_exchange:// 交易记录
		{
			Intent intent1 = new Intent(getActivity(), ExchangeWBCHistoryActivity.class);
			// This view opens the history screen with type 2; ExchangeToWBCActivity opens the same
			// screen with 1.
			intent1.putExtra("type", 2);
			getActivity().startActivity(intent1);
			break;
		}
		case R.id.tv_sweter_all:// 全部
			// Setting the balance as text runs the amount watcher, which trims extra decimals and
			// refreshes the next button.
			edt_sweter_count.setText(value);
			break;
		case R.id.tv_sweter_next:// 下一步
			// next is only enabled while count is non-empty; an amount such as 0 or 0.000 parses
			// to 0 and shows a tip instead of sending the check.
			if (Double.parseDouble(count) == 0)
			{
				SDToast.showToast(getContext().getString(R.string.ets_exchange_number_tips));
			}
			else
			{
				hideKeyboard();
				checkTransferData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Updates the balance used by the all button and relabels the header with it.
	 */
	public void setBalanceValue(String balance)
	{
		value = balance;
		if ("EZP".equals(type))
		{
			tv_sweter_usable_transfer.setText(value + " " + getContext().getString(R.string.main_tab_my_ezp));
		}
		else
		{
			tv_sweter_usable_transfer.setText(value + " " + type);
		}
	}

	public void onEventMainThread(ExchangeAccount event)
	{
		// Storing the account directly matters less than the setText below, which fires the
		// account watcher so the button state follows.
		sweterAccount = event.account;
		edt_sweter.setText(sweterAccount);
	}

	/**
	 * 效验转账信息
	 */
	private void checkTransferData()
	{
		// An empty or null type is sent as EZP. An ok response opens the confirmation screen with
		// exchangeType 9; any other result shows the server error.
		YoursCommonInterface.requestCheckTransterSweterData(UserModelDao.getUserId(), TextUtils.isEmpty(type) ? "EZP" : type, sweterAccount, count,
				new AppRequestCallback<BaseActModel>()
				{

					@Override
					protected void onSuccess(SDResponse sdResponse)
					{
						if (actModel.isOk())
						{
							Intent intent = new Intent(getActivity(), ConfirmExchangeInfoActivity.class);
							intent.putExtra("type", type);
							intent.putExtra("account", sweterAccount);
							intent.putExtra("count", count);
							intent.putExtra("exchangeType", 9);
							getActivity().startActivity(intent);
						}else {
							SDToast.showToast(actModel.getError());
						}

					}
				});
	}

	/** 强制隐藏输入法 */
	public void hideKeyboard()
	{
		// Any exception from getting the service or hiding the keyboard is ignored, so tapping
		// next still goes on to the check.
		try
		{
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt_sweter_count.getWindowToken(), 0);
		} catch (Exception e)
		{
		}
	}

}
