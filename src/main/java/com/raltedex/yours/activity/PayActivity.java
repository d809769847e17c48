/*
 * Shows a user's payment code for one merchant as a QR code, a barcode and grouped digits, and
 * fetches a new code from the server every 60 seconds. requestData fetches the server value and
 * passes it to showData, which hashes it with the user id into an 18-character code kept in
 * pay_number_sign. Both image builders and the landscape view draw from that shared field. Tapping
 * the code or the barcode flips the screen between portrait and landscape. onConfigurationChanged
 * then shows the layout that matches the new orientation.
 */
package com.raltedex.yours.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnorio.support.countdowntimer.CountDownTimerSupport;
import com.alnorio.support.countdowntimer.OnCountDownTimerListener;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.MD5Util;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_pay_numberModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 收款码界面
 */
public class PayActivity extends BaseActivity
{

	private static final int BLACK = 0xFF000000;
	private ImageView iv_back;
	private TextView tv_title;
	/**
	 * Both values come from the launching intent; integral_name is the title in portrait and is
	 * restored there by changeScreen.
	 */
	private String merchant_id, integral_name;
	/**
	 * Holds the 18-character code built in showData; it stays empty, so nothing is drawn, until
	 * the first good response.
	 */
	private String pay_number_sign = "";
	private TextView tv_pay_code, tv_num_one, tv_num_two, tv_num_three, tv_num_four;
	private ImageView iv_two_code, iv_bar_code, iv_barcode;
	private LinearLayout ly_portrait, ly_landscape;
	/**
	 * Orientation read just before the last toggle in changeScreen; stays 0 until the user first
	 * toggles.
	 */
	private int screenNum;
	private CountDownTimerSupport mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		merchant_id = getIntent().getStringExtra("merchant_id");
		integral_name = getIntent().getStringExtra("integral_name");
		initView();
		timerRefreshData();
		requestData();
	}

	private void initView()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(integral_name);
		iv_two_code = (ImageView) findViewById(R.id.iv_two_code);
		iv_bar_code = (ImageView) findViewById(R.id.iv_bar_code);
		tv_pay_code = (TextView) findViewById(R.id.tv_pay_code);
		tv_pay_code.setOnClickListener(this);

		ly_portrait = (LinearLayout) findViewById(R.id.ly_portrait);
		ly_landscape = (LinearLayout) findViewById(R.id.ly_landscape);
		tv_num_one = (TextView) findViewById(R.id.tv_num_one);
		tv_num_two = (TextView) findViewById(R.id.tv_num_two);
		tv_num_three = (TextView) findViewById(R.id.tv_num_three);
		tv_num_four = (TextView) findViewById(R.id.tv_num_four);
		iv_barcode = (ImageView) findViewById(R.id.iv_barcode);
		iv_barcode.setOnClickListener(this);

	}

	private void timerRefreshData()
	{
		// A 60-second countdown with 1-second ticks; only its finish matters, since onTick does
		// nothing.
		mTimer = new CountDownTimerSupport(60 * 1000, 1000);
		mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener()
		{
			@Override
			public void onTick(long millisUntilFinished)
			{

			}

			@Override
			public void onFinish()
			{
				// Fetching, then resetting and restarting, makes the countdown loop so the code is
				// refreshed once a minute.
				requestData();
				mTimer.reset();
				mTimer.start();
			}
		});
		mTimer.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The countdown only runs while the screen is in the foreground; it is paused and stopped
		// by the callbacks below.
		mTimer.resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mTimer.pause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mTimer.stop();
	}

	private void requestData()
	{
		YoursCommonInterface.requestPayNumber(merchant_id, new AppRequestCallback<App_pay_numberModel>()
		{
			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// The server's message is shown as a toast on every reply, including successful
				// ones.
				SDToast.showToast(actModel.getError());
				if (actModel.isOk())
				{
					App_pay_numberModel.PayNumberModel model = actModel.getData();
					if (model != null)
					{
						showData(model);
						// 1 is Configuration.ORIENTATION_PORTRAIT, so the last toggle asked for
						// landscape; the fresh code must be redrawn into the landscape digits and
						// barcode.
						if (screenNum == 1)
						{ // 说明设备方向为竖屏
							showLandscapeView();
						}
					}
				}
			}
		});
	}

	/**
	 * 切换横竖屏
	 */
	private void changeScreen()
	{
		// 获取屏幕方向
		screenNum = this.getResources().getConfiguration().orientation;
		// 判断是否是竖屏
		if (screenNum == Configuration.ORIENTATION_PORTRAIT)
		{ // 切换为横屏
			// Landscape shows only the code, so the title is blanked; the else branch puts it
			// back.
			tv_title.setText("");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{ // 切换为竖屏
			tv_title.setText(integral_name);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Picks the layout from the orientation the system reports, not from screenNum.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			showLandscapeView();
		}
		else
		{
			showPortraitView();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 显示横屏布局
	 */
	private void showLandscapeView()
	{
		ly_portrait.setVisibility(View.GONE);
		ly_landscape.setVisibility(View.VISIBLE);
		// Slices the code into 4-character groups: for a code "ABCDEFGHIJKLMNOPQR", i = 0, 1, 2
		// give "ABCD", "EFGH", "IJKL".
		for (int i = 0; i < 3; i++)
		{
			String group = pay_number_sign.substring(i * 4, (i * 4) + 4);
			if (i == 0)
			{
				tv_num_one.setText(group);
			}
			else if (i == 1)
			{
				tv_num_two.setText(group);
			}
			else if (i == 2)
			{
				tv_num_three.setText(group);
			}
		}
		// The last group is the remaining 6 characters, index 12 up to 18, so "MNOPQR" in the
		// example above.
		tv_num_four.setText(pay_number_sign.substring(12, 18));
		// 条形码
		try
		{
			// The landscape barcode is sized in dp, 350 by 100, unlike the fixed pixel sizes used
			// in showData.
			Bitmap barCodeBitmap = createBarCodeBitmap(pay_number_sign, Util.dp2px(this, 350), Util.dp2px(this, 100));
			iv_barcode.setImageBitmap(barCodeBitmap);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示竖屏布局
	 */
	private void showPortraitView()
	{
		ly_portrait.setVisibility(View.VISIBLE);
		ly_landscape.setVisibility(View.GONE);

	}

	private void showData(App_pay_numberModel.PayNumberModel model)
	{
		// Joins the server value, the fixed "#PLUS_LIVE#" separator and the user id, hashes them,
		// and keeps only the first 12 characters of the MD5 string.
		String md5Prefix = MD5Util.MD5(model.getPay_number_sign() + "#PLUS_LIVE#" + UserModelDao.getUserId()).substring(0, 12);
		String hexCode = Util.toStringHex(md5Prefix);
		// Forces the code to exactly 18 characters: a result of length 10 gets 8 trailing '0's,
		// and one of 18 or more is cut to its first 18.
		if (hexCode != null && hexCode.length() < 18)
		{
			int padCount = 18 - hexCode.length();
			for (int i = 0; i < padCount; i++)
			{
				hexCode = hexCode + "0";
			}
			pay_number_sign = hexCode;
		}
		else
		{
			pay_number_sign = hexCode.substring(0, 18);
		}
		if (!TextUtils.isEmpty(pay_number_sign))
		{
			try
			{
				// Portrait images use fixed pixel sizes: a 400 square QR code and a 500 by 200
				// barcode.
				Bitmap twoCodeBitmap = createTwoCodeBitmap(pay_number_sign, 400);
				iv_two_code.setImageBitmap(twoCodeBitmap);
				Bitmap barCodeBitmap = createBarCodeBitmap(pay_number_sign, 500, 200);
				iv_bar_code.setImageBitmap(barCodeBitmap);
			}
			catch (WriterException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 创建二维码
	 */
	private Bitmap createTwoCodeBitmap(String text, int widthAndHeight) throws WriterException
	{
		// UTF-8 is set so ZXing encodes the text's characters in that charset inside the QR code.
		Hashtable<EncodeHintType, String> hints = new Hashtable<>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 图像数据转换，使用了矩阵转换
		BitMatrix bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight);
		int width = bitMatrix.getWidth();
		int height = bitMatrix.getHeight();
		// The matrix's own width and height are used, since the encoder may return a size other
		// than the one asked for.
		int[] pixels = new int[width * height];
		// 下面这里按照二维码的算法，逐个生成二维码的图片，
		// 两个for循环是图片横列扫描的结果
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (bitMatrix.get(x, y))
				{
					// Pixels are stored row by row at y * width + x; unset modules keep the
					// array's default 0, which is transparent in ARGB_8888.
					pixels[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 创建条形码
	 */
	private Bitmap createBarCodeBitmap(String text, int mWidth, int mHeight) throws WriterException
	{
		// 生成条形码
		BitMatrix bitMatrix1 = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, mWidth, mHeight);
		// Same pixel conversion as the QR builder, but the text is encoded as a CODE_128 barcode
		// of the requested width and height.
		int width = bitMatrix1.getWidth();
		int height = bitMatrix1.getHeight();
		int[] pixels1 = new int[width * height];
		// 两个for循环是图片横列扫描的结果
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (bitMatrix1.get(x, y))
				{
					pixels1[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap1.setPixels(pixels1, 0, width, 0, 0, width, height);
		return bitmap1;
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The code text and the landscape barcode both toggle orientation, so the user can switch
		// either way.
		switch (v.getId())
		{
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_pay_code:
			changeScreen();
			break;
		case R.id.iv_barcode:
			changeScreen();
			break;
		}
	}
}
