/*
 * Lets the user edit or delete one saved shipping address passed in through the intent. onCreate
 * reads the address, initView wires the listeners and length-capping watchers, then initData fills
 * the form and the region ids country, province, city, district and twon. Those ids change only
 * through the AreaDialog callback onResult, and editAddressTasek sends them with the form text
 * once checkData accepts every field. The shared popup field and the type flag tie together the
 * leave and delete confirmations, whose button clicks come back into onClick. Both network calls
 * report success by setting RESULT_OK, posting a SelectAddressEvent and finishing.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.lib.switchbutton.SDSwitchButton;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.area.AreaDialog;
import com.raltedex.mall.event.SelectAddressEvent;
import com.raltedex.mall.model.AddAddressModel;
import com.raltedex.mall.model.AddressModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.yours.activity.RegionActivity;
import com.sunday.eventbus.SDEventManager;

public class EditAddressActivity extends BaseTitleActivity implements
		AreaDialog.OnSelectedResultCallBack
{
	/**
	 * Request code used when starting RegionActivity; onActivityResult accepts a result only when
	 * it matches.
	 */
	public static int PHONE_CODE = 111;
	/**
	 * Intent extra key under which callers must put the AddressListsBean; onCreate and initData
	 * use the bean directly, so the extra is required.
	 */
	public static String ADDRESS = "address";
	private AddressModel.DataBean.AddressListsBean addressListsBean;
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvSave;
	private EditText nameEt;
	private EditText phoneEt;
	private EditText detailAddressEt;
	private RelativeLayout deleteRl;
	private RelativeLayout zipcode_rl;
	private SDSwitchButton addressPushSb;
	/**
	 * Single popup shared by the leave and delete confirmations; onClick and onKeyDown dismiss any
	 * previous one before creating a new one, so only one is shown at a time.
	 */
	private PopupWindow popupWindowManager;
	private TextView phoneCodeTv;
	private ImageView phoneCodeIv;
	private RelativeLayout choose_area_rl;
	private RelativeLayout choose_code_rl;
	private EditText area_et;
	private ImageView choose_area_iv;
	private EditText zipcode_et;
	private View zipcode_view;
	/**
	 * Caps enforced by the text watchers below; each now-length field holds the last trimmed
	 * length seen.
	 */
	private final int namemaxLength = 16;
	private int namenowLength = 0;
	private final int zipcodemaxLength = 20;
	private int zipcodenowLength = 0;

	private final int phonemaxLength = 5;
	private int phonenowLength = 0;

	private final int detailmaxLength = 150;
	private int detailnowLength = 0;

	/**
	 * Region ids sent by editAddressTasek; initData seeds them from the bean and onResult replaces
	 * them when the user picks an area.
	 */
	AreaDialog dialog;
	String country;
	String twon;
	String district;
	String city;
	String province;
	/**
	 * Which confirmation the popup is showing: 1 for leaving without saving (back icon or back
	 * key), 2 for deleting. onClick reads it to decide what each popup button does.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_address);
		isShowTitle(false);
		addressListsBean = (AddressModel.DataBean.AddressListsBean) getIntent().getSerializableExtra(ADDRESS);
		Log.i("newshine", addressListsBean.toString());
		initView();
	}

	private void initView()
	{
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.mall_address_bjdz));
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvSave.setOnClickListener(this);
		zipcode_view = findViewById(R.id.zipcode_view);
		zipcode_rl = (RelativeLayout) findViewById(R.id.zipcode_rl);
		// The zipcode row starts hidden; initData shows it again unless the country is "86".
		zipcode_rl.setVisibility(View.GONE);
		zipcode_view.setVisibility(View.GONE);
		nameEt = (EditText) findViewById(R.id.name_et);
		nameEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// The check uses the trimmed length but the cut keeps the first 16 raw characters.
				// Example: 17 letters give trimmed length 17 > 16, so the text becomes the first
				// 16 letters; setText fires this watcher again with length 16, which passes, so it
				// does not loop. Two leading spaces plus 16 letters trim to 16 and are kept whole.
				String textlenth = s.toString().trim();
				namenowLength = textlenth.length();
				if (namenowLength > namemaxLength)
				{
					String str = s.subSequence(0, namemaxLength).toString();
					nameEt.setText(str);
					nameEt.setSelection(str.length());
					Toast.makeText(EditAddressActivity.this,
							getString(R.string.mall_address_xmxz),
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		zipcode_et = (EditText) findViewById(R.id.zipcode_et);
		zipcode_et.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Same capping as the name field with a limit of 20: a 21st non-space character
				// cuts the text back to its first 20 characters and shows a toast.
				String textlenth = s.toString().trim();
				zipcodenowLength = textlenth.length();
				if (zipcodenowLength > zipcodemaxLength)
				{
					String str = s.subSequence(0, zipcodemaxLength).toString();
					zipcode_et.setText(str);
					zipcode_et.setSelection(str.length());
					Toast.makeText(
							EditAddressActivity.this,
							getString(R.string.mall_address_zipcode_leng),
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		phoneEt = (EditText) findViewById(R.id.phone_et);

		phoneCodeTv = (TextView) findViewById(R.id.phone_code_tv);
		phoneCodeIv = (ImageView) findViewById(R.id.phone_code_iv);
		phoneCodeIv.setOnClickListener(this);

		detailAddressEt = (EditText) findViewById(R.id.detail_address_et);
		detailAddressEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Same capping with a limit of 150 characters for the detailed address.
				String textlenth = s.toString().trim();
				detailnowLength = textlenth.length();
				if (detailnowLength > detailmaxLength)
				{
					String str = s.subSequence(0, detailmaxLength).toString();
					detailAddressEt.setText(str);
					detailAddressEt.setSelection(str.length());
					Toast.makeText(
							EditAddressActivity.this,
							getString(R.string.mall_address_dixz),
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		addressPushSb = (SDSwitchButton) findViewById(R.id.address_push_sb);
		deleteRl = (RelativeLayout) findViewById(R.id.delete_rl);
		choose_area_iv = (ImageView) findViewById(R.id.choose_area_iv);
		choose_area_iv.setOnClickListener(this);
		deleteRl.setOnClickListener(this);
		area_et = (EditText) findViewById(R.id.area_et);
		area_et.setOnClickListener(this);

		// One dialog is built here and reused for every area pick; setOnResult routes the chosen
		// region to onResult.
		dialog = new AreaDialog(this);
		dialog.setOnResult(this);
		choose_code_rl = (RelativeLayout) findViewById(R.id.choose_code_rl);
		choose_code_rl.setOnClickListener(this);
		choose_area_rl = (RelativeLayout) findViewById(R.id.choose_area_rl);
		choose_area_rl.setOnClickListener(this);
		initData();
	}

	public void initData()
	{
		nameEt.setText(addressListsBean.getConsignee());
		phoneEt.setText(addressListsBean.getMobile());
		phoneCodeTv.setText(addressListsBean.getMobile_rg_code());
		// The names are joined with no separator into one run of text; checkData only tests this
		// field for emptiness.
		area_et.setText(addressListsBean.getCountry_name()
				+ addressListsBean.getProvince_name()
				+ addressListsBean.getCity_name()
				+ addressListsBean.getDistrict_name()
				+ addressListsBean.getTwon_name());
		detailAddressEt.setText(addressListsBean.getAddress());

		if (addressListsBean.getIs_default() == 1)
		{
			addressPushSb.setChecked(true, false, false);
		} else
		{
			addressPushSb.setChecked(false, false, false);
		}
		// country is kept as a string and compared with "86" here, in checkData and in onResult,
		// so all three places must agree on its form.
		country = String.valueOf(addressListsBean.getCountry());
		if (country.equals("86"))
		{// 中国大陆地区不需要邮政编码
			zipcode_rl.setVisibility(View.GONE);
			zipcode_view.setVisibility(View.GONE);
		} else
		{
			zipcode_rl.setVisibility(View.VISIBLE);
			zipcode_view.setVisibility(View.VISIBLE);
		}
		// These ids are what editAddressTasek sends unless the user picks a new area.
		province = String.valueOf(addressListsBean.getProvince());
		city = String.valueOf(addressListsBean.getCity());
		district = String.valueOf(addressListsBean.getDistrict());
		twon = String.valueOf(addressListsBean.getTwon());
		zipcode_et.setText(addressListsBean.getZipcode());
	}

	/**
	 * 检查添加数据
	 */
	public void checkData()
	{
		// Checks run in this order and stop at the first failure, showing only that toast;
		// editAddressTasek runs only when every check passes.
		if (TextUtils.isEmpty(nameEt.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_qsrxm), Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(phoneEt.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_qsrlxrdh),
					Toast.LENGTH_LONG).show();
		} else if (!TextUtils.isEmpty(phoneEt.getText().toString())
				&& phoneEt.getText().toString().trim().length() < 5)
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_dhxz), Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(phoneCodeTv.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_xzqh), Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(area_et.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_qxzdq), Toast.LENGTH_LONG)
					.show();
		} else if (!country.equals("86")
				&& TextUtils.isEmpty(zipcode_et.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_zipcode_input),
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(detailAddressEt.getText().toString()))
		{
			Toast.makeText(EditAddressActivity.this,
					getString(R.string.mall_address_jdmpdz), Toast.LENGTH_LONG)
					.show();
		} else
		{
			editAddressTasek();
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, then the view id picks the action; the popup
		// buttons public_right_ok_tv and public_left_ok_tv also arrive here because every popup is
		// created with this activity as its listener.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.iv_back:
			// Back icon: replace any open popup with the leave confirmation and set type 1.
			if (popupWindowManager == null)
			{
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_fqjg), "",
						getString(R.string.editaddress_fq),
						getString(R.string.editaddress_jxbj), this);
			} else
			{
				popupWindowManager.dismiss();
				popupWindowManager = null;
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_fqjg), "",
						getString(R.string.editaddress_fq),
						getString(R.string.editaddress_jxbj), this);
			}
			type = 1;
			popupWindowManager.showAtLocation(deleteRl, Gravity.TOP, 0, 0);
			break;
		case R.id.tv_save:
			checkData();
			break;
		// Right button: closes the popup and deletes only in the delete confirmation; in the leave
		// confirmation it just closes, so the user keeps editing.
		case R.id.public_right_ok_tv:
			if (popupWindowManager != null)
			{
				popupWindowManager.dismiss();
				if (type != 1)
				{
					deleteAddressTasek();
				}
			}
			break;
		// Left button: closes any popup and finishes only in the leave confirmation; in the delete
		// confirmation it acts as a cancel.
		case R.id.public_left_ok_tv:
			if (popupWindowManager != null)
			{
				popupWindowManager.dismiss();
			}
			if (type == 1)
			{
				finish();
			}
			break;
		// Delete row: show the delete confirmation and set type 2, so the right button then calls
		// deleteAddressTasek.
		case R.id.delete_rl:
			if (popupWindowManager == null)
			{
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_qdsc), "",
						getString(R.string.app_cancel),
						getString(R.string.invate_myback_tianxie_sure), this);
			} else
			{
				popupWindowManager.dismiss();
				popupWindowManager = null;
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_qdsc), "",
						getString(R.string.app_cancel),
						getString(R.string.invate_myback_tianxie_sure), this);
			}
			type = 2;
			popupWindowManager.showAtLocation(deleteRl, Gravity.TOP, 0, 0);
			break;
		case R.id.choose_area_iv:
		case R.id.choose_area_rl:
		// All three area views open the same AreaDialog; the pick arrives in onResult.
		case R.id.area_et:
		{
			dialog.show();
		}
			break;
		case R.id.phone_code_iv:
		// The phone area code is picked in RegionActivity and comes back through onActivityResult.
		case R.id.choose_code_rl:
		{
			Intent intent = new Intent(EditAddressActivity.this,
					RegionActivity.class);
			startActivityForResult(intent, PHONE_CODE);
		}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key shows the same leave confirmation as the back icon instead of leaving at
		// once; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (popupWindowManager == null)
			{
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_fqjg), "",
						getString(R.string.editaddress_fq),
						getString(R.string.editaddress_jxbj), this);
			} else
			{
				popupWindowManager.dismiss();
				popupWindowManager = null;
				popupWindowManager = PopupWindowManager.createPublicWindow(
						EditAddressActivity.this,
						getString(R.string.editaddress_fqjg), "",
						getString(R.string.editaddress_fq),
						getString(R.string.editaddress_jxbj), this);
			}
			type = 1;
			popupWindowManager.showAtLocation(deleteRl, Gravity.TOP, 0, 0);
		}
		return false;
	}

	public void editAddressTasek()
	{
		// Save is unhooked for the whole request so repeated taps cannot send it twice; the
		// no-network, success and failure paths each hook it back.
		tvSave.setOnClickListener(null);
		if (!DeviceUtils.isNetworkAvalible(this))
		{
			Toast.makeText(this, getString(R.string.all_woke),
					Toast.LENGTH_LONG).show();
			tvSave.setOnClickListener(this);
		} else
		{
			EmallRequestParams emallRequestParams = new EmallRequestParams();
			emallRequestParams.setModule("Mapi");
			emallRequestParams.setController("User");
			emallRequestParams.setAction("edit_address");
			emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
			emallRequestParams.put("token", UserModelDao.getMallToken());
			emallRequestParams
					.put("address_id", addressListsBean.getAddress_id());
			emallRequestParams.put("consignee", nameEt.getText().toString());
			// Region ids come from initData or the last onResult, not from the text shown in
			// area_et.
			emallRequestParams.put("country", country);
			emallRequestParams.put("province", province);
			emallRequestParams.put("city", city);
			emallRequestParams.put("district", district);
			emallRequestParams.put("twon", twon);
			// The zipcode text is sent even when its row is hidden, so a value typed before
			// picking a country of "86" still goes out.
			emallRequestParams.put("zipcode", zipcode_et.getText().toString());
			emallRequestParams.put("address", detailAddressEt.getText()
					.toString());
			// The switch state maps to "1" or "0" for is_default.
			if (addressPushSb.isChecked())
			{
				emallRequestParams.put("is_default", "1");
			} else
			{
				emallRequestParams.put("is_default", "0");
			}
			showProgressDialog("");
			emallRequestParams.put("mobile_rg_code", phoneCodeTv.getText()
					.toString());
			emallRequestParams.put("mobile", phoneEt.getText().toString());
			RequestManager.requestEmallApi(emallRequestParams,
					new EmallRequestCallback<AddAddressModel>()
					{

						@Override
						public void onSuccess(AddAddressModel response)
						{
							dismissProgressDialog();
							tvSave.setOnClickListener(EditAddressActivity.this);
							Toast.makeText(EditAddressActivity.this,
									response.getMsg(), Toast.LENGTH_LONG)
									.show();
							// RESULT_OK tells a caller that used startActivityForResult that the
							// address changed; the event carries the saved address from the
							// response to any subscriber.
							Intent resultIntent = new Intent();
							setResult(RESULT_OK, resultIntent);
							SelectAddressEvent selectAddressEvent = new SelectAddressEvent();
							selectAddressEvent.address = response.getData()
									.getAddress();
							selectAddressEvent.address_id = response.getData()
									.getAddress_id();
							selectAddressEvent.consignee = response.getData()
									.getConsignee();
							selectAddressEvent.district = response.getData()
									.getDistrict();
							selectAddressEvent.mobile = response.getData()
									.getMobile();
							selectAddressEvent.rg_code = response.getData()
									.getRg_code();
							selectAddressEvent.rg_name = response.getData()
									.getRg_name();
							selectAddressEvent.is_default = response.getData()
									.getIs_default();
							SDEventManager.post(selectAddressEvent);
							finish();
						}

						@Override
						public void onFailed(AddAddressModel response)
						{
							// The base failure handling runs first, then the progress dialog
							// closes and Save is hooked back so the user can retry.
							super.onFailed(response);
							dismissProgressDialog();
							tvSave.setOnClickListener(EditAddressActivity.this);
						}

					});
		}
	}

	public void deleteAddressTasek()
	{
		// Unlike saving, delete leaves its trigger hooked; the confirmation popup stands between a
		// tap on the delete row and this call.
		if (!DeviceUtils.isNetworkAvalible(this))
		{
			Toast.makeText(this, getString(R.string.all_woke),
					Toast.LENGTH_LONG).show();
		} else
		{
			EmallRequestParams emallRequestParams = new EmallRequestParams();
			emallRequestParams.setModule("Mapi");
			emallRequestParams.setController("User");
			emallRequestParams.setAction("del_address");
			emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
			emallRequestParams.put("token", UserModelDao.getMallToken());
			emallRequestParams
					.put("address_id", addressListsBean.getAddress_id());

			showProgressDialog("");
			RequestManager.requestEmallApi(emallRequestParams,
					new EmallRequestCallback<AddAddressModel>()
					{
						@Override
						public void onSuccess(AddAddressModel response)
						{
							dismissProgressDialog();
							Toast.makeText(EditAddressActivity.this,
									response.getMsg(), Toast.LENGTH_LONG)
									.show();
							// On success the same result and event as saving are produced, built
							// from the response data, then the activity closes.
							Intent resultIntent = new Intent();
							setResult(RESULT_OK, resultIntent);
							SelectAddressEvent selectAddressEvent = new SelectAddressEvent();
							selectAddressEvent.address = response.getData()
									.getAddress();
							selectAddressEvent.address_id = response.getData()
									.getAddress_id();
							selectAddressEvent.consignee = response.getData()
									.getConsignee();
							selectAddressEvent.district = response.getData()
									.getDistrict();
							selectAddressEvent.mobile = response.getData()
									.getMobile();
							selectAddressEvent.rg_code = response.getData()
									.getRg_code();
							selectAddressEvent.rg_name = response.getData()
									.getRg_name();
							selectAddressEvent.is_default = response.getData()
									.getIs_default();
							SDEventManager.post(selectAddressEvent);
							finish();
						}

						@Override
						public void onFailed(AddAddressModel response)
						{
							super.onFailed(response);
							// On failure only the progress dialog closes; the activity stays open
							// on the form.
							dismissProgressDialog();
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful RegionActivity result with data is used. A missing region_code falls
		// back to 86, and a returned 44 is shown as "+44".
		if (resultCode == RESULT_OK && requestCode == PHONE_CODE && data != null)
		{
			String strRegion = String.valueOf(data.getIntExtra("region_code",
					86));
			phoneCodeTv.setText("+" + strRegion);
		}
	}

	@Override
	public void onResult(String country, String province, String city,
			String district, String twon, String result)
	{
		// Store the picked ids for editAddressTasek and show or hide the zipcode row by the new
		// country; result replaces the area text that checkData tests.
		this.country = country;
		this.province = province;
		this.city = city;
		this.district = district;
		this.twon = twon;
		if (country.equals("86"))
		{// 中国大陆地区不需要邮政编码
			zipcode_rl.setVisibility(View.GONE);
			zipcode_view.setVisibility(View.GONE);
		} else
		{
			zipcode_rl.setVisibility(View.VISIBLE);
			zipcode_view.setVisibility(View.VISIBLE);
		}
		area_et.setText(result);
	}
}
