/*
 * Walks the user through binding a bank card in two steps on one screen. Step one loads the region
 * list from the server into the tv_country spinner, and reloads it on each pull-down refresh. When
 * tv_next is pressed, the chosen region's rg_code is copied into regionCode and the step-two form
 * appears. Step two enables tv_bind_bank only when the required text fields are filled, with one
 * extra field required when regionCode is 86. Pressing tv_bind_bank opens a PasswordDialog whose
 * onSendCode callback sends the form, typeCode, regionCode and the entered code in one bind
 * request.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.pulltorefresh.IPullToRefreshViewWrapper;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.PasswordDialog;
import com.raltedex.yours.model.App_CountryCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the PasswordDialog listener so the code typed into the dialog comes back through
 * onSendCode.
 */
public class BindBankActivity extends BaseActivity implements PasswordDialog.IOnIdentifyCodeListener{
	
	private ImageView iv_back;
	private SDPullToRefreshView view_pull_to_refresh;
	private LinearLayout ly_one;
	private Spinner tv_country;
	private TextView tv_next;
	private LinearLayout ly_two;
	private EditText edt_bank_name;
	private LinearLayout ly_user_bank;
	private EditText edt_user_bank_name;
	private EditText edt_user_name;
	private EditText edt_user_account;
	private TextView tv_bind_bank;
	private Spinner tv_type;
	/**
	 * Starts empty so the spinner can be built in init before any data arrives; requestCountryData
	 * replaces this reference instead of filling the list.
	 */
	private List<App_CountryCodeModel.CountryCode> countryCodeList = new ArrayList<App_CountryCodeModel.CountryCode>();
	private ArrayAdapter<App_CountryCodeModel.CountryCode> adapter;
	/**
	 * Region picked in the spinner, set to the first entry when data loads and read when tv_next
	 * is pressed. It stays null until a non-empty list arrives.
	 */
	private App_CountryCodeModel.CountryCode countryCode;
	/**
	 * Zero until tv_next is pressed; it then holds the chosen region's rg_code, which decides the
	 * extra required field and is sent with the bind request.
	 */
	private int regionCode;
	/**
	 * Account type sent with the bind request: spinner position 0 maps to 1 and position 1 to 2,
	 * while any other position keeps the previous value.
	 */
	private int typeCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bank);
		// Views must be bound before the request starts, because its callback writes to tv_next
		// and tv_country.
		init();
		requestCountryData();
	}
	
	private void init()
	{
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		view_pull_to_refresh = (SDPullToRefreshView) findViewById(R.id.view_pull_to_refresh);
		getPullToRefreshViewWrapper().setPullToRefreshView(view_pull_to_refresh);
		
		ly_one = (LinearLayout) findViewById(R.id.ly_one);
		tv_type =  (Spinner) findViewById(R.id.tv_type);
		tv_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					typeCode = 1;
				}else if (position == 1) {
					typeCode = 2;
				}
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		tv_country = (Spinner) findViewById(R.id.tv_country);
		// This adapter wraps the list held at this moment; showCountryData installs a new adapter
		// for each loaded list rather than notifying this one.
		adapter = new ArrayAdapter<App_CountryCodeModel.CountryCode>(this, android.R.layout.simple_spinner_dropdown_item,countryCodeList);
		tv_country.setAdapter(adapter);
		tv_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				countryCode = (App_CountryCodeModel.CountryCode) parent.getItemAtPosition(position);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_next.setOnClickListener(this);
		
		ly_two = (LinearLayout) findViewById(R.id.ly_two);
		edt_bank_name = (EditText) findViewById(R.id.edt_bank_name);
		edt_bank_name.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each of the four text fields re-checks the bind button on every change, so its
				// enabled state follows each keystroke.
				isEnableButton();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		ly_user_bank = (LinearLayout) findViewById(R.id.ly_user_bank);
		edt_user_bank_name = (EditText) findViewById(R.id.edt_user_bank_name);
		edt_user_bank_name.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isEnableButton();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		edt_user_name = (EditText) findViewById(R.id.edt_user_name);
		edt_user_name.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isEnableButton();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		edt_user_account = (EditText) findViewById(R.id.edt_user_account);
		edt_user_account.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isEnableButton();
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		tv_bind_bank = (TextView) findViewById(R.id.tv_bind_bank);
		tv_bind_bank.setOnClickListener(this);
		
		getPullToRefreshViewWrapper().setOnRefreshCallbackWrapper(new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper(){

			@Override
			public void onRefreshingFromFooter() {
				
			}

			@Override
			public void onRefreshingFromHeader() {
				// A pull from the header reloads the regions; the footer pull does nothing.
				requestCountryData();
			}
		});
	}
	
	/**
	 * Enables tv_bind_bank only when every required field is non-blank after trimming. For
	 * regionCode 86, four fields are required, including edt_user_bank_name. For any other value,
	 * including 0 before tv_next is pressed, that field is not checked, so three filled fields are
	 * enough. It runs only from the text watchers, so a change of regionCode alone does not
	 * re-check the button.
	 */
	private void isEnableButton()
	{
		String bankName = edt_bank_name.getText().toString().trim();
		String userBankName = edt_user_bank_name.getText().toString().trim();
		String userName = edt_user_name.getText().toString().trim();
		String userAccount = edt_user_account.getText().toString().trim();
		if (86 == regionCode) {
			if (!TextUtils.isEmpty(bankName)&&!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(userAccount)&&!TextUtils.isEmpty(userBankName)) {
				tv_bind_bank.setEnabled(true);
			}else {
				tv_bind_bank.setEnabled(false);
			}
		}else {
			if (!TextUtils.isEmpty(bankName)&&!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(userAccount)) {
				tv_bind_bank.setEnabled(true);
			}else {
				tv_bind_bank.setEnabled(false);
			}
		}
	}
	/**
	 * Requests the region list with an empty argument. A non-empty list is installed, its first
	 * entry preselected and tv_next enabled. A null or empty list, or a failed result, disables
	 * tv_next, and a failure also toasts the server's message. onFinish stops the refresh
	 * indicator whatever the outcome.
	 */
	private void requestCountryData()
	{
		YoursCommonInterface.requestCountry("", new AppRequestCallback<App_CountryCodeModel>(){
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					List<App_CountryCodeModel.CountryCode> countryCodes = actModel.getRegion_list();
					if (countryCodes!=null&&countryCodes.size()>0) {
						countryCodeList = countryCodes;
						countryCode = countryCodes.get(0);
						showCountryData(countryCodeList);
						tv_next.setEnabled(true);
					}else {
						tv_next.setEnabled(false);
					}
				}else {
					tv_next.setEnabled(false);
					SDToast.showToast(actModel.getError());
				}
			}

			@Override
			protected void onFinish(SDResponse resp) {
				super.onFinish(resp);
				getPullToRefreshViewWrapper().stopRefreshing();
			}
			
		});
	}
	
	private void showCountryData(List<App_CountryCodeModel.CountryCode> countryCodeList)
	{
		adapter = new ArrayAdapter<App_CountryCodeModel.CountryCode>(this, android.R.layout.simple_spinner_dropdown_item,countryCodeList);
		tv_country.setAdapter(adapter);
	}

	@Override
	public void onRequestCode() {
		
	}

	@Override
	public void onSendCode(String code) {
		
		String bank_name = edt_bank_name.getText().toString().trim();
		String user_bank_name = edt_user_bank_name.getText().toString().trim();
		String user_name = edt_user_name.getText().toString().trim();
		String user_account = edt_user_account.getText().toString().trim();
		
		YoursCommonInterface.requestBindBank(typeCode,bank_name, user_bank_name, user_name, regionCode, user_account, code, new AppRequestCallback<BaseActModel>(){
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				SDToast.showToast(actModel.getError());
				if (actModel.isOk()) {
					boolean isOk = UserModelDao.updateUserPayPwdAndBindBank(false, 0, true, 1);
					if (isOk) {
						finish();
					}
				}
			}
			
		});
	}
	
	/**
	 * Empties the step-two fields; each setText fires the text watchers, so tv_bind_bank ends up
	 * disabled.
	 */
	private void clearData()
	{
		edt_bank_name.setText("");
		edt_user_bank_name.setText("");
		edt_user_name.setText("");
		edt_user_account.setText("");
	}
   
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			// ly_one being GONE means step two is showing, so back returns to step one and resets
			// the form; otherwise back leaves the screen.
			if (ly_one.getVisibility()==View.GONE) {
				ly_two.setVisibility(View.GONE);
				view_pull_to_refresh.setVisibility(View.VISIBLE);
				ly_one.setVisibility(View.VISIBLE);
				ly_user_bank.setVisibility(View.GONE);
				clearData();
			}else {
				finish();
			}
			
			break;
		case R.id.tv_next:
			// Ignored until a region has loaded, since countryCode is null before then.
			if (countryCode!=null) {
				regionCode = countryCode.getRg_code();
				if (86==regionCode) {//表示中国
					ly_user_bank.setVisibility(View.VISIBLE);
				}
				view_pull_to_refresh.setVisibility(View.GONE);
				ly_one.setVisibility(View.GONE);
				ly_two.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_bind_bank:
			// A new dialog is built on each click with this activity as its listener; the setup
			// calls are made after show().
			PasswordDialog passwordDialog = new PasswordDialog(this);
			passwordDialog.onIdentifyCode(this);
			passwordDialog.show();
			passwordDialog.setInputTypeHide();
			passwordDialog.changeTitle(getString(R.string.Please_enter_the_payment_password_to_verify_the_identity));
			passwordDialog.hideView();
			break;

		default:
			break;
		}
	}
    
	
}
