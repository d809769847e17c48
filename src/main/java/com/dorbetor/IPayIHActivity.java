/*
 * Hosts one payment in a WebView: onCreate reads the payment, result delegate and method code from
 * the launching Intent, then builds a vertical layout of toolbar, hidden progress bar, logo,
 * status text and WebView. The payment fields plus device and package identifiers are joined into
 * one query string, encrypted with DESProcessor, hex-encoded and POSTed to the address chosen by
 * getPaymentMethodAddr. Page JavaScript calls back through the "cpjs" bridge, and
 * ActivateNextScreen hands the result text to setStatus. setStatus parses it with cutText into the
 * result fields, picks one delegate callback and finishes. The delegate and payment must both be
 * present before setStatus or setConnectionErrorResult run, since neither checks them for null.
 */
package com.dorbetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androids.ipay.R;
import com.dorbetor.constants.ConnectAddress;
import com.dorbetor.utils.IPayIHSDKAppUtils;
import com.dorbetor.widget.IPayWebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import org.apache.http.util.EncodingUtils;

/**
 * Defined an Activity to load web page for payment using IPayIH
 * Provided communications between Android triggered event and WebView Javascript 
 * Provided methods to close payment UI
 * Provided methods to accept incoming result string and process parsing
 * Each time unique payment need to create its new Activity to process
 */
public class IPayIHActivity extends Activity {

	private static final String CLASSNAME_SYSTEM_PROPERTIES = "android.os.SystemProperties";
	/**
	 * Log tag; writeLog filters logcat output by this same tag, so both must agree.
	 */
	private static final String TAG = IPayIHActivity.class.getSimpleName();

	public static IPayIH _IPayIH;
	/**
	 * Payment read from the launching Intent; null when the extra is missing, which makes
	 * setupPaymentViews show an error dialog instead of loading the page.
	 */
	IPayIHPayment ipayPayment;
	/**
	 * Receives one outcome callback from setStatus or setConnectionErrorResult; both dereference
	 * it without a null check, so the Intent must carry it.
	 */
	private IPayIHResultDelegate ipayResult;

	/**
	 * Result fields filled by cutText from the page's result text; each starts empty, so a key
	 * absent from the text reaches the delegate as an empty string.
	 */
	private String RefNo = "";
	private String Amount = "";
	private String Remark = "";
	private String TransId = "";
	private String AuthCode = "";
	private String Status = "";
	private String ErrDesc = "";
	/**
	 * Selects the POST address in getPaymentMethodAddr; defaults to 0 when the extra is absent,
	 * and 0 is the only value mapped to an address.
	 */
	private int iPayMethod;
	private String ActionType = "";
	private String TokenId="";
	private String CCName="";
	private String CCNo="";
	private String S_bankname="";
	private String S_country="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent data must be read before the views are built, because setupPaymentViews branches
		// on ipayPayment and iPayMethod.
		initPaymentRetInfo();
		setupPaymentViews();

	}

	/**
	 * initailize all the necessary objects
	 */
	private void initPaymentRetInfo() {
		Intent intent = getIntent();

		if (intent != null) {
			ipayPayment = (IPayIHPayment) intent
					.getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
			ipayResult = (IPayIHResultDelegate) intent
					.getSerializableExtra("com.paypal.android.RESULT_DELEGATE");
			iPayMethod=intent.getIntExtra("com.dorbetor.android.IPAY_METHOD",0);
		}
	}

	/**
	 * setup payment activity view and the WebView path
	 */
	@SuppressWarnings("deprecation")
	private void setupPaymentViews() {
		// Creates the legacy cookie sync singleton before using CookieManager, then clears every
		// cookie so this payment starts without session state from earlier pages.
		CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();

		String installerStoreName="";
		// May return null; the null and blank checks further down replace it with "na".
		installerStoreName=getPackageManager().getInstallerPackageName(getPackageName());

		String imeistring = "";
		String imsistring = "";

		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		String ANDROID_ID = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String serialnum = null;
		String serialnum2=null;
		String macAddress = null;
		String Line1 = null;
		String SimSerial = null;

		// Reads the ro.serialno system property through reflection because SystemProperties is not
		// public API; any exception leaves the remaining values null, and they later become "na".
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			serialnum = (String) (get.invoke(c, "ro.serialno", "unknown"));

			Class myclass = Class.forName("android.os.SystemProperties");
			Method[] methods = myclass.getMethods();
			Object[] params = new Object[]
			{new String("ro.serialno"), new String("Unknown")};
			// Invokes whichever method getMethods lists third, passing a key and a default; the
			// value reaches serialnum2 only if that call returns a String.
			serialnum2 = (String) methods[2].invoke(myclass, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// MAC address, phone number and SIM serial share one try block, so an exception such as a
		// SecurityException for a missing permission leaves the later values null.
		try {

			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);
			WifiInfo wInfo = wifiManager.getConnectionInfo();
			macAddress = wInfo.getMacAddress();

			Line1 = telephonyManager.getLine1Number();
			SimSerial = telephonyManager.getSimSerialNumber();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// SDK Layout
		LinearLayout activityLinearLayout = new LinearLayout(
				IPayIHActivity.this);
		activityLinearLayout.setOrientation(LinearLayout.VERTICAL);
		activityLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Toolbar comes from the tool_bar layout; its iv_back image closes the activity without
		// calling the delegate.
		Toolbar mToolBar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.tool_bar, null, false);
		ImageView iv_back = (ImageView) mToolBar.findViewById(R.id.iv_back);
		activityLinearLayout.addView(mToolBar);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closePaymentUI();
			}
		});

		// Indeterminate horizontal bar, hidden at first; it is passed to IPayWebViewClient through
		// viewGroup.
		ProgressBar progress = new ProgressBar(IPayIHActivity.this, null,
				android.R.attr.progressBarStyleHorizontal);
		progress.setIndeterminate(true);
		progress.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		activityLinearLayout.addView(progress);
		progress.setVisibility(View.GONE);

		// Logo is 200 by 200 pixels and pushed down 300 pixels, with a 20-pixel gap above the
		// status text; LayoutParams take raw pixels, not dp.
		LayoutParams imgParam =new LayoutParams(200,200);
		imgParam.setMargins(0, 300, 0, 0);
		imgParam.gravity=Gravity.CENTER;
		ImageView iPayImgLogo= new ImageView(IPayIHActivity.this);
		iPayImgLogo.setLayoutParams(imgParam);
		iPayImgLogo.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_ipay));
		activityLinearLayout.addView(iPayImgLogo);
		
		LayoutParams tvParam =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		tvParam.setMargins(0, 20, 0, 0);
		tvParam.gravity=Gravity.CENTER;
		TextView tvIPaySDKInfo =new TextView(IPayIHActivity.this);
		tvIPaySDKInfo.setLayoutParams(tvParam);
		tvIPaySDKInfo.setGravity(Gravity.CENTER);
		tvIPaySDKInfo.setText("Your request is in process...");
		tvIPaySDKInfo.setTextSize(18);
		activityLinearLayout.addView(tvIPaySDKInfo);
		
		// create web view
		final WebView webview = new WebView(IPayIHActivity.this);
		webview.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webview.setId(IPayIHSDKAppUtils.generateViewId());
		// Scale 0 lets the WebView use its default zoom.
		webview.setInitialScale(0);
		webview.getSettings().setPluginState(
				WebSettings.PluginState.ON);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		// Window opening and multiple-window support send target=_blank links and window.open to
		// onCreateWindow below instead of replacing this page.
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setSupportMultipleWindows(true);
		activityLinearLayout.addView(webview);

		// layout
		setContentView(activityLinearLayout);

		// Views handed to IPayWebViewClient, in this order.
		final View[] viewGroup = { progress, webview, iPayImgLogo, tvIPaySDKInfo };

		final IPayIHActivity activity = this;
		// A popup from the main page becomes a child WebView stacked over it; a popup opened from
		// that popup is nested once more inside the child.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean dialog,
					boolean userGesture, Message resultMsg) {
				final WebView childView = new WebView(activity);
				childView.setInitialScale(0);
				childView.setId(IPayIHSDKAppUtils.generateViewId());
				childView.getSettings().setJavaScriptEnabled(true);
				childView.getSettings().setDomStorageEnabled(true);
				childView.getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(true);
				childView.getSettings().setSupportMultipleWindows(true);

				childView.setWebChromeClient(new WebChromeClient() {

					// Holds the one second-level popup; a newer popup replaces the reference, so
					// onCloseWindow recognises only the latest.
					WebView childView2 = null;

					@Override
					public boolean onCreateWindow(WebView view,
							boolean dialog, boolean userGesture,
							Message resultMsg) {
						childView2 = new WebView(activity);
						childView2.setInitialScale(0);
						childView2.setId(IPayIHSDKAppUtils.generateViewId());
						childView2.getSettings().setJavaScriptEnabled(true);
						childView2.getSettings().setDomStorageEnabled(true);
						childView2.setWebChromeClient(this);
						childView2.setWebViewClient(new WebViewClient());

						childView2.setLayoutParams(new ViewGroup.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));
						// Added inside childView so it covers the first-level popup.
						childView.addView(childView2);

						// Handing the new WebView to the transport and sending resultMsg is what
						// gives the page's window.open its new window; returning true reports that
						// a window was created.
						WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
						transport.setWebView(childView2);
						childView2.requestFocus(View.FOCUS_DOWN);
						childView2.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Taking focus on press and release lets text fields in the popup
								// receive keyboard input; returning false leaves the event to the
								// WebView's own handling.
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_UP:
									if (!v.hasFocus()) {
										v.requestFocus();
									}
									break;
								}
								return false;
							}

						});
						resultMsg.sendToTarget();
						return true;
					}

					@Override
					public void onCloseWindow(WebView window) {
						// A close from the second-level popup removes it from childView; any other
						// close removes the last child of the main webview, the most recent
						// first-level popup.
						if (childView2 != null && window == childView2) {
							childView.removeView(childView2);
							childView2 = null;
						} else
							webview.removeViewAt(webview.getChildCount() - 1);
					}

					@Override
					public void onProgressChanged(WebView view, int progress) {
						// WebView progress runs 0 to 100 while Activity.setProgress expects 0 to
						// 10000, so 45 becomes 4500.
						activity.setProgress(progress * 100);
					}

					@Override
					public boolean onJsAlert(WebView view, String url,
							String message, final JsResult result) {
						// Shows JavaScript alerts as a non-cancelable native dialog; confirm() on
						// OK resumes the paused script, and returning true says the alert was
						// handled.
						new AlertDialog.Builder(view.getContext())
								.setMessage(message)
								.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												result.confirm();
											}
										}).setCancelable(false).create().show();
						return true;
					}
				});

				// A plain WebViewClient keeps link navigation inside the popup instead of handing
				// it to another app.
				childView.setWebViewClient(new WebViewClient());
				childView.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				// Added as a child of the main webview so it draws over the payment page;
				// onCloseWindow removes it by position.
				webview.addView(childView);

				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(childView);
				childView.requestFocus(View.FOCUS_DOWN);
				childView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {
								v.requestFocus();
							}
							break;
						}
						return false;
					}

				});
				resultMsg.sendToTarget();
				return true;
			}

			@Override
			public void onCloseWindow(WebView window) {
				// Removes the last-added child of webview, which is the most recent popup.
				webview.removeViewAt(webview.getChildCount() - 1);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.setProgress(progress * 100);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				new AlertDialog.Builder(view.getContext())
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();
				return true;
			}
		});

		String postString = "";
		// Without a payment there is nothing to post, so the dialog only lets the user dismiss it
		// and close the activity.
		if (ipayPayment == null) {
			AlertDialog.Builder etAlt =new AlertDialog.Builder(IPayIHActivity.this);
			etAlt.setMessage(getResources().getString(R.string.msg_transition_empty));
			etAlt.setCancelable(false);
			etAlt.setPositiveButton(getResources().getString(R.string.strOK), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					closePaymentUI();
					
				}
			});
			etAlt.create().show();
		} else {
			// Fields join as raw name=value pairs separated by "&"; values are not URL-encoded
			// here.
			postString += "MerchantCode=" + ipayPayment.getMerchantCode();
			postString += "&MerchantKey=" + ipayPayment.getMerchantKey();
			postString += "&PaymentId=" + ipayPayment.getPaymentId();
			postString += "&RefNo=" + ipayPayment.getRefNo();
			postString += "&Amount=" + ipayPayment.getAmount();
			postString += "&Currency=" + ipayPayment.getCurrency();
			postString += "&ProdDesc=" + ipayPayment.getProdDesc();
			postString += "&UserName=" + ipayPayment.getUserName();
			postString += "&UserEmail=" + ipayPayment.getUserEmail();
			postString += "&UserContact=" + ipayPayment.getUserContact();
			postString += "&Remark=" + ipayPayment.getRemark();
			postString += "&Lang=" + ipayPayment.getLang();
			postString += "&Country=" + ipayPayment.getCountry();
			postString += "&BackendURL=" + ipayPayment.getBackendPostURL();
			postString += "&ResponseURL=" + ipayPayment.getResponseURL();

			// Card fields go into the same plaintext string, which is encrypted as a whole below.
			postString += "&CCHolderName=" + ipayPayment.getCCHolderName();
			postString += "&CCNo=" + ipayPayment.getCCNo();
			postString += "&CCCVV=" + ipayPayment.getCCCVV();
			postString += "&CCMonth=" + ipayPayment.getCCMonth();
			postString += "&CCYear=" + ipayPayment.getCCYear();

			// Each identifier becomes "na" when null and again when blank after trimming, so the
			// request carries no empty values; the null checks come first so trim() never runs on
			// null.
			if(installerStoreName==null)
				installerStoreName="na";
			if(imeistring==null)
				imeistring="na";
			if(imsistring==null)
				imsistring="na";
			if(ANDROID_ID==null)
				ANDROID_ID="na";
			if(serialnum==null)
				serialnum="na";
			if(serialnum2==null)
				serialnum2="na";
			if(macAddress==null)
				macAddress="na";
			if(Line1==null)
				Line1="na";
			if(SimSerial==null)
				SimSerial="na";

			if(installerStoreName.trim().equalsIgnoreCase(""))
				installerStoreName="na";
			if(imeistring.trim().equalsIgnoreCase(""))
				imeistring="na";
			if(imsistring.trim().equalsIgnoreCase(""))
				imsistring="na";
			if(ANDROID_ID.trim().equalsIgnoreCase(""))
				ANDROID_ID="na";
			if(serialnum.trim().equalsIgnoreCase(""))
				serialnum="na";
			if(serialnum2.trim().equalsIgnoreCase(""))
				serialnum2="na";
			if(macAddress.trim().equalsIgnoreCase(""))
				macAddress="na";
			if(Line1.trim().equalsIgnoreCase(""))
				Line1="na";
			if(SimSerial.trim().equalsIgnoreCase(""))
				SimSerial="na";

			postString += "&StoreNameStr=" + installerStoreName;
			postString += "&IMEIStr=" + imeistring;
			postString += "&IMSIStr=" + imsistring;
			postString += "&ANDROIDIDStr=" + ANDROID_ID;
			postString += "&Serial1Str=" + serialnum;
			postString += "&Serial2Str=" + serialnum2;
			postString += "&MACStr=" + macAddress;
			postString += "&Line1Str=" + Line1;
			postString += "&SimSerialStr=" + SimSerial;

			String pname="";
			String pvcode="";
			String pvname="";

			// Package name, version code and version name of the host app; a NameNotFoundException
			// leaves them empty, and the checks below turn that into "na".
			PackageManager packageManager = IPayIHActivity.this.getPackageManager();
			try {
				PackageInfo info = packageManager.getPackageInfo(
						IPayIHActivity.this.getPackageName(), 0);
				pname = info.packageName;
				// Prefixing "" turns the int version code into a string, for example 12 into "12",
				// so it is never null.
				pvcode = "" + info.versionCode;
				pvname = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if(pname==null)
				pname="na";
			if(pvname==null)
				pvname="na";

			if(pname.trim().equalsIgnoreCase(""))
				pname="na";
			if(pvcode.trim().equalsIgnoreCase(""))
				pvcode="na";
			if(pvname.trim().equalsIgnoreCase(""))
				pvname="na";

			postString += "&pname=" + pname;
			postString += "&pvcode=" + pvcode;
			postString += "&pvname=" + pvname;

			DESProcessor p=new DESProcessor();
			String encString="";

			try {
				// The whole plaintext is encrypted by DESProcessor and hex-encoded; if encryption
				// throws, encString stays empty and an empty key is still posted.
				encString= DESProcessor.bytesToHex(p.encrypt(postString));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String encryptedString="";
			// The posted body holds only the platform marker and the hex-encoded encrypted string.
			encryptedString += "platform=android&key="+encString;
			// postUrl takes the form body as a byte array, produced here through EncodingUtils
			// with the charset name given.
			byte[] post = EncodingUtils.getBytes(encryptedString, "BASE64");
			// Registered before postUrl so the loaded page can call sendToAndroid and
			// ActivateNextScreen through the cpjs object.
			webview.addJavascriptInterface(new IJavascriptHandler(), "cpjs");

			// the post string carries merchant key and card data, so only its size is logged
			Log.d(TAG, "postString length: " + postString.length());
			// Clears remembered SSL error decisions so choices from earlier pages do not carry
			// into this payment.
			webview.clearSslPreferences();

			try {
				String url = "";
				// The address from getPaymentMethodAddr is base64 URL-encoded and decoded here; an
				// UnsupportedEncodingException skips the load and shows a dialog that closes the
				// activity.
				url = IPayIHSDKAppUtils.base64URLDecode(getPaymentMethodAddr(iPayMethod));
				webview.postUrl(url, post);
				// The client receives the decoded URL and the views to manage while the posted
				// page loads.
				webview.setWebViewClient(new IPayWebViewClient(activity, viewGroup,
						url));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				AlertDialog.Builder adDecodingError=new AlertDialog.Builder(IPayIHActivity.this);
				adDecodingError.setMessage(getResources().getString(R.string.msg_decode_error));
				adDecodingError.setCancelable(false);
				adDecodingError.setPositiveButton(getResources().getString(R.string.strOK),
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						closePaymentUI();
					}
				});
				adDecodingError.show();
			}

		}
	}

	/**
	 * Based on the IPAY system POST method to retrieve the URL address and
	 * stored in <code>URL</code> in <code>String</code>
	 * 
	 * @return <code>String</code> in URL format
	 */
	private String getPaymentMethodAddr(int iPayMethod) {

		// Any method code other than 0 falls through to an empty string, which is then decoded and
		// passed to postUrl.
		String url = "";
		switch (iPayMethod) {
		case 0:
			url = ConnectAddress.getPaymentPOSTAddr();
			break;
		default:
			break;
		}
		return url;
	}

	/**
	 * set the payment information to pass to <code>IPayIHResultDelegate</code>
	 * with internet connection error code, description and unchanged information
	 */
	public void setConnectionErrorResult() {
		// Empty Intent: outcome details travel through the delegate, not through the activity
		// result.
		Intent dataIntent=new Intent();

		// Reports the original request fields back to the delegate, since no result text was
		// received.
		ipayResult.onConnectionError(ipayPayment.getMerchantCode(),
				ipayPayment.getMerchantKey(), ipayPayment.getRefNo(),
				ipayPayment.getAmount(), ipayPayment.getRemark(),
				ipayPayment.getLang(), ipayPayment.getCountry());
		
		// When this activity is embedded in a parent, the result is set on the parent, the
		// activity whose result reaches the caller.
		if (getParent() == null) { 
		    setResult(Activity.RESULT_OK, dataIntent);  
		} else { 
		    getParent().setResult(Activity.RESULT_OK, dataIntent);  
		} 

		closePaymentUI();
	}

	/**
	 * 
	 * @param post
	 *            enter the result string form the
	 *            <code>Javascript<code> in <code>WebView<code> when
	 *            payment is complete and this method will set all the necessary
	 *            payment information to the <code>Result Delegate<code>.
	 */
	public void setStatus(String post) {
		// Parsing fills the result fields first, because the branch below reads them.
		cutText(post);
		
		Intent data=new Intent();

		// Cancellation is checked before Status, so ErrDesc containing "Customer Cancel
		// Transaction" in any case counts as cancelled even with Status 1; otherwise Status "1" is
		// success and anything else, including empty, is a failure.
		if(ErrDesc.toLowerCase().indexOf("customer cancel transaction")>-1)
			ipayResult.onPaymentCanceled(TransId, RefNo, Amount, Remark,
					ErrDesc,CCName,CCNo,S_bankname,S_country);
		else if (Status.equalsIgnoreCase("1"))
			ipayResult.onPaymentSucceeded(TransId, RefNo, Amount, Remark,
					AuthCode, CCName, CCNo, S_bankname, S_country);
		else
			ipayResult.onPaymentFailed(TransId, RefNo, Amount, Remark, ErrDesc,
					CCName, CCNo, S_bankname, S_country);
		
		
		if (getParent() == null) { 
		    setResult(Activity.RESULT_OK, data);  
		} else { 
		    getParent().setResult(Activity.RESULT_OK, data);  
		} 

		closePaymentUI();
	}

	/**
	 * cut the raw data and set into relative data model after parsing the raw
	 * data
	 * 
	 * @param text
	 *            raw data
	 */
	private void cutText(String text) {
		// Result text is key:value pairs split on ";", so "Status:1;RefNo:A1;ErrDesc:" sets Status
		// to "1", RefNo to "A1" and ErrDesc to "".
		String[] arra = text.split(";");
		for (int i = 0; i < arra.length; i++) {
			// Limit 2 keeps later colons inside the value, so "Remark:a:b" gives "a:b"; a pair
			// without a colon yields an empty value.
			String[] arrb = arra[i].split(":", 2);

			String value = "";

			if (arrb.length > 1) {
				value = arrb[1];
			}

			// Keys match case-insensitively; unknown keys are ignored, and a repeated key keeps
			// its last value.
			if (arrb[0].toString().equalsIgnoreCase("RefNo")) {
				RefNo = value;
			} else if (arrb[0].toString().equalsIgnoreCase("Amount")) {
				Amount = value;
			} else if (arrb[0].toString().equalsIgnoreCase("Remark")) {
				Remark = value;
			} else if (arrb[0].toString().equalsIgnoreCase("TransId")) {
				TransId = value;
			} else if (arrb[0].toString().equalsIgnoreCase("AuthCode")) {
				AuthCode = value;
			} else if (arrb[0].toString().equalsIgnoreCase("Status")) {
				Status = value;
			} else if (arrb[0].toString().equalsIgnoreCase("ErrDesc")) {
				ErrDesc = value;
			}  else if (arrb[0].toString().equalsIgnoreCase("CCName")) {
				CCName = value;
			}  else if (arrb[0].toString().equalsIgnoreCase("CCNo")) {
				CCNo = value;
			}  else if (arrb[0].toString().equalsIgnoreCase("S_bankname")) {
				S_bankname = value;
			}  else if (arrb[0].toString().equalsIgnoreCase("S_country")) {
				S_country = value;
			}

		}

	}

	/**
	 * package class within this Activity
	 */
	class IJavascriptHandler {
		/**
		 * Exposed to page JavaScript under cpjs; shows the text it receives as a long toast.
		 */
		@JavascriptInterface
		public void sendToAndroid(String post) {
			Toast t = Toast.makeText(getApplicationContext(), post, Toast.LENGTH_LONG);
			t.show();
		}
		
		/**
		 * Called by the page when the payment ends; it runs on the WebView's JavaScript thread
		 * rather than the UI thread, and ends in finish().
		 */
		@JavascriptInterface
		public void ActivateNextScreen(String post) {
			setStatus(post);
		}
	}

	/**
	 * close the current payment Activity
	 */
	public void closePaymentUI() {
		// Finishing does not notify the delegate; callers that need a result set it before calling
		// this.
		finish();
	}

	/**
	 * write the logcat output for this tag to
	 * "IPayHostedSDK/Log_IPayHostedSDK.txt" on external storage
	 */
	private void writeLog(){
		
		try {
			// logcat -d dumps the buffer filtered to TAG and exits, so the read loop ends at the
			// end of that dump.
			Process process = Runtime.getRuntime().exec("logcat -d -s "+TAG);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder log=new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
			  log.append(line+"\n");
			}
						
			String folder_main = "IPayHostedSDK";
			
			// The folder lives on external storage and is created with mkdirs when it does not
			// exist yet.
			String pathName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+folder_main;
			
			File filePath = new File(pathName);
			
			if(!filePath.exists())
				filePath.mkdirs();
			
			File fileLog =new File(filePath, "Log_"+folder_main+".txt");
			
			// Opens the file in append mode, so each call adds the new dump after earlier ones.
			FileWriter fw =new FileWriter(fileLog,true);
			fw.append(log.toString());
			fw.flush();
			fw.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
	}
	
}
