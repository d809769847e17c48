/*
 * Shows the user's PlusPoint balance and records watch time, and links to exchange, transfer,
 * binding and details screens. The watch-time upload needs the READ_PHONE_STATE permission. It
 * sends the device id and a saved "count,timestamp" pair from preferences. On success it loads the
 * about page into the WebView and shows the recorded minutes. The balance is fetched again on
 * every resume, and the first entry of the returned list replaces the value passed in the intent.
 * The transfer and bind actions require a bound email or mobile. An event updates the bound
 * address label.
 */
package com.raltedex.yours.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.googleAdManger.GoogleAdMange;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.BindEmail;
import com.raltedex.yours.model.App_watchTimeModel;
import com.raltedex.yours.model.MoneyModel;
import com.raltedex.yours.model.MoreMoneyModel;

import java.util.List;

/**
 * PlusPoint
 */
public class PlusPointActivity extends BaseActivity
{

	private ImageView iv_back;
	private TextView tv_title_right;
	private TextView tv_total;
	private TextView tv_change;
	private TextView tv_transfer;
	private ImageView iv_mark;
	private TextView tv_mark;
	private WebView wb_content;
	private TextView tv_watch_content;
	private TextView tv_more;
	private TextView tv_record_time, tv_watch_time;
	private int totalTime;
	/**
	 * balance is only the starting text from the intent; saveCountTime and timestamp are parsed
	 * from preferences just before each upload.
	 */
	private String balance, saveCountTime, timestamp, imei;
	private TextView tv_go_bind;
	private SharedPreferences preferences;
	/**
	 * aboutUrl is set only by a successful watch-time upload; bindEmail is read from the user
	 * store and may be replaced in onActivityResult.
	 */
	private String aboutUrl, bindEmail;
	private String sweterCode = "";//Sweter值
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pluspoint);
        totalTime=AppRuntimeWorker.getWach_time();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		balance = getIntent().getStringExtra("balance");
		sweterCode = getIntent().getStringExtra("SweterCode");
		init();
		uploadWatchTime();
	}

	private void init()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(this);

		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_total.setText(balance);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_change.setOnClickListener(this);
		tv_transfer = (TextView) findViewById(R.id.tv_transfer);
		tv_transfer.setOnClickListener(this);
		GoogleAdMange.titleAd(this, (LinearLayout) findViewById(R.id.publisherAdView));

		tv_mark = (TextView) findViewById(R.id.tv_mark);

		iv_mark = (ImageView) findViewById(R.id.iv_mark);
		iv_mark.setOnClickListener(this);
		tv_go_bind = (TextView) findViewById(R.id.tv_go_bind);
		if (!TextUtils.isEmpty(sweterCode)){
			tv_go_bind.setText(sweterCode);
		}
		tv_go_bind.setOnClickListener(this);
		bindEmail = UserModelDao.getUserEmail();
		tv_watch_time = (TextView) findViewById(R.id.tv_watch_time);
		tv_watch_time.setOnClickListener(this);
		tv_record_time = (TextView) findViewById(R.id.tv_record_time);

		wb_content = (WebView) findViewById(R.id.wb_content);

		wb_content.getSettings().setBuiltInZoomControls(true);
		WebSettings webSettings = wb_content.getSettings();
		webSettings.setJavaScriptEnabled(true);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
	}

	/**
	 * 上传看的时长
	 */
	private void uploadWatchTime()
	{
		// The device id can only be read with READ_PHONE_STATE, so the upload runs only once it is
		// granted; otherwise it asks and waits for onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
		{ // 已经授权
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			// The stored value lives under the user id plus "a" and is split on the comma:
			// "120,1700" gives count "120" and timestamp "1700"; with none saved, both are sent as
			// empty strings.
			String countTime = preferences.getString(UserModelDao.getUserId() + "a", "");
			if (!TextUtils.isEmpty(countTime))
			{
				String[] time = countTime.split(",");
				saveCountTime = time[0];
				timestamp = time[1];
			}
			else
			{
				saveCountTime = "";
				timestamp = "";
			}
			// The dialog is closed in onFinish, so it goes away whether the request succeeds or
			// not.
			showProgressDialog("");
			YoursCommonInterface.requestWatchTime(UserModelDao.getUserId(), imei, saveCountTime, timestamp, "",
					new AppRequestCallback<App_watchTimeModel>()
					{
						@Override
						protected void onSuccess(SDResponse sdResponse)
						{
							if (actModel.isOk())
							{
								aboutUrl = actModel.getAbout_pp();
								wb_content.loadUrl(aboutUrl);
								// Removing the listener stops taps on the time label from
								// uploading again once a result is shown.
								tv_watch_time.setOnClickListener(null);
								long time = Long.valueOf(actModel.getTime());
								// The server time is divided by 60 with integer division, so 150
								// is shown as 2 minutes.
								tv_watch_time.setText(time/60 + getString(R.string.pp_minute));
								tv_watch_time.setTextColor(getResources().getColor(R.color.color_E843B1));
								tv_watch_time.setBackgroundResource(R.color.transparent);
								tv_record_time.setText(getString(R.string.pp_record_date) + actModel.getOnline_date());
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
		else
		{ // 未授权
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED)
            {
                // Request code 11 ties the answer to the case in onRequestPermissionsResult, which
                // retries the upload only when the first result is a grant.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},11);
            }
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case 11:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					uploadWatchTime();
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Running the fetch on each resume refreshes the balance after returning from the exchange
		// or transfer screens.
		requestData();
	}

	private void requestData()
	{
		YoursCommonInterface.requestMoreMoney(7, new AppRequestCallback<MoreMoneyModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.isOk())
				{
					List<MoneyModel> moneyModel = actModel.getCoin_balance();
					// An empty or null list leaves the current balance text in place.
					if (moneyModel != null && moneyModel.size() > 0)
					{
						bindView(moneyModel);
					}
				}
			}
		});
	}

	private void bindView(List<MoneyModel> moneyModel)
	{
		tv_total.setText(moneyModel.get(0).getBalance());
	}

	/**
	 * 显示标记
	 */
	private void showPopUp(View v)
	{
		View view = View.inflate(this, R.layout.popup_sweter, null);
		// The popup is 240dp wide; focusable, outside-touchable and a background drawable together
		// let a tap outside close it.
		PopupWindow popupWindow = new PopupWindow(view, Util.dp2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// The x offset centres the popup on the anchor: a 100px anchor and 240px popup give 50 -
		// 120 = -70. The y offset lifts it 94dp plus the anchor's height, so it sits above the
		// anchor.
		popupWindow.showAsDropDown(v, (v.getWidth() / 2) - (popupWindow.getWidth() / 2),
				0 - Util.dp2px(this, 94) - v.getHeight());
	}

	public void onEventMainThread(BindEmail event)
	{
		// An empty address clears the stored value and shows the "go bind" prompt again instead of
		// a blank label.
		sweterCode = event.email;
		if (TextUtils.isEmpty(event.email))
		{
			tv_go_bind.setText(getString(R.string.pp_go_bind));
		}else {
			tv_go_bind.setText(sweterCode);
		}
	}
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_title_right:
			Intent intent = new Intent(PlusPointActivity.this, ParticularsListActivity.class);
			intent.putExtra("TYPE", "PP");
			startActivity(intent);
			break;
		case R.id.tv_change:
			Intent mIntent = new Intent(this, ExchangeEActivity.class);
			// The extras name the source as PlusPoint and the target as EZP, and mark this screen
			// as the caller.
			mIntent.putExtra("conversion_code", "PlusPoint");//兑EZP
			mIntent.putExtra("be_conversion_code", "EZP");//兑EZP
			mIntent.putExtra("come_from", "PP");//兑EZP
			startActivity(mIntent);
			break;
		case R.id.tv_transfer:
			// 兑换到WBC
			String content = getResources().getString(R.string.bind_email_text);

			//如果没有绑定手机与邮箱才进行弹出的处理
			if (!(TextUtils.isEmpty(bindEmail) && TextUtils.isEmpty(UserModelDao.getUserMobile())))
			{
				// Without a WBC email the user is sent to bind one first, and the return skips the
				// transfer screen.
				if(TextUtils.isEmpty(UserModelDao.getWbcEmail())) {
					Intent mIntent_wbc = new Intent(this, BindWbcActivity.class);
					startActivity(mIntent_wbc);
					return ;
				}
				Intent mIntent_wbc = new Intent(this, ExchangeToWBCActivity.class);
				// The amount passed is the balance text currently on screen, not a fresh server
				// value.
				mIntent_wbc.putExtra("VALUE", tv_total.getText().toString());
				mIntent_wbc.putExtra("TYPE", "PP");
				mIntent_wbc.putExtra("WBC_EMAIL", UserModelDao.getWbcEmail());
				startActivity(mIntent_wbc);
			}else {
				SDToast.showToast(content);
			}
			break;
		case R.id.iv_mark:
			showPopUp(iv_mark);
			break;
		case R.id.tv_go_bind:
			// 绑定Sweter地址

			String content2 = getResources().getString(R.string.bind_email_text);

			if (!(TextUtils.isEmpty(bindEmail) && TextUtils.isEmpty(UserModelDao.getUserMobile())))
			{
				Intent intent3 = new Intent(PlusPointActivity.this, BindSweterActivity.class);
				// The current address is passed so the bind screen can start from it, or from an
				// empty value.
				intent3.putExtra("sweterCode",sweterCode);
				startActivity(intent3);
			}else {
				SDToast.showToast(content2);
			}
			break;
		case R.id.tv_watch_time:
			// 上传看直播的时间
			uploadWatchTime();
			break;
		case R.id.tv_more:
			Intent intent2 = new Intent(this, LiveWebViewActivity.class);
			// Opens the about page URL saved by the watch-time upload.
			intent2.putExtra("extra_url", aboutUrl);
			startActivity(intent2);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The new email replaces the cached one used by the transfer and bind checks.
			bindEmail = data.getStringExtra("Email");
		}
	}

}
