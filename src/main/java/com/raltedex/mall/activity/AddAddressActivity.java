/*
 * A form screen for entering a new shipping address. initView wires the fields, the
 * length-limiting text watchers and the click targets. The area dialog reports the chosen region
 * parts through onResult, and RegionActivity returns the phone dialling code through
 * onActivityResult. Save runs checkData, which calls addAddressTasek only after every check
 * passes. On success the new address is handed back either by setResult or by posting a
 * SelectAddressEvent, then the screen finishes.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.yours.activity.RegionActivity;
import com.sunday.eventbus.SDEventManager;

public class AddAddressActivity extends BaseTitleActivity implements AreaDialog.OnSelectedResultCallBack {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;

    private EditText nameEt;
    private EditText phoneEt;
    private EditText detailAddressEt;
    private SDSwitchButton addressPushSb;
    private RelativeLayout deleteRl;

    private ImageView choose_area_iv;
    /**
     * Request code used to start RegionActivity; onActivityResult reads the dialling code only for
     * this code.
     */
    public static int PHONE_CODE = 111;
    public static String ADDRESS = "address";
    private ImageView phoneCodeIv;
    private TextView phoneCodeTv;
    /**
     * Created once in initView and reused on every open; its selection comes back through
     * onResult.
     */
    AreaDialog dialog;
    private EditText area_et;

    /**
     * Set only by onResult and sent unchanged in the request. The value "86" for country also
     * decides whether a zip code is required.
     */
    String country, province, city, district, twon;
    private RelativeLayout choose_code_rl;
    private RelativeLayout choose_area_rl;
    private EditText zipcode_et;
    private RelativeLayout zipcode_rl;
    private View zipcode_view;
    /**
     * Read from the "type" intent extra. On success it is compared with "add" to choose how the
     * new address is returned.
     */
    private String type;
    private final int namemaxLength = 16;  //收货人姓名最多只能输入16个字符
    private int namenowLength = 0;  //收货人姓名 已经输入字符数
    private final int phonemaxLength = 5;
    private int phonenowLength = 0;
    private final int detailmaxLength = 150; //详细地址最多能输入的字符数
    private int detailnowLength = 0; //详细地址已输入的字符数

    private final int zipcodemaxLength = 20;  //邮编最多只能输入20个字符
    private int zipcodenowLength = 0;  //邮编 已经输入字符数

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Hides the base class title bar; this layout has its own back button, title and save
        // button, which initView wires up.
        isShowTitle(false);
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.mall_address_xjdz));
        zipcode_view = findViewById(R.id.zipcode_view);
        zipcode_rl = (RelativeLayout) findViewById(R.id.zipcode_rl);
        // The zip code row starts hidden. onResult shows it only when the chosen country is not
        // "86".
        zipcode_rl.setVisibility(View.GONE);
        zipcode_view.setVisibility(View.GONE);
        tvSave = (TextView) findViewById(R.id.tv_save);

        tvSave.setOnClickListener(this);
        nameEt = (EditText) findViewById(R.id.name_et);

        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The length is counted on trimmed text but the cut is made on the raw text. For
                // example, 17 letters keep the first 16, while two leading spaces plus 16 letters
                // (18 raw, 16 trimmed) are kept whole.
                String textlenth = s.toString().trim();
                namenowLength = textlenth.length();
                if (namenowLength > namemaxLength) {
                    String str = s.subSequence(0, namemaxLength).toString();
                    // setText fires this watcher again, but the new text has at most namemaxLength
                    // characters, so the second pass stops without cutting.
                    nameEt.setText(str);
                    // Moves the cursor to the end of the shortened text, since setText would
                    // otherwise reset its position.
                    nameEt.setSelection(str.length());
                    Toast.makeText(AddAddressActivity.this, getString(R.string.mall_address_xmxz), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phoneEt = (EditText) findViewById(R.id.phone_et);
        phoneCodeTv = (TextView) findViewById(R.id.phone_code_tv);
        phoneCodeIv = (ImageView) findViewById(R.id.phone_code_iv);
        phoneCodeIv.setOnClickListener(this);

        detailAddressEt = (EditText) findViewById(R.id.detail_address_et);
        detailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule as the name field, with a limit of 150. For example, 151 non-space
                // characters are cut back to the first 150 and a toast is shown.
                String textlenth = s.toString().trim();
                detailnowLength = textlenth.length();
                if (detailnowLength > detailmaxLength) {
                    String str = s.subSequence(0, detailmaxLength).toString();
                    detailAddressEt.setText(str);
                    detailAddressEt.setSelection(str.length());
                    Toast.makeText(AddAddressActivity.this, getString(R.string.mall_address_dixz), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        zipcode_et = (EditText) findViewById(R.id.zipcode_et);
        zipcode_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Same rule with a limit of 20 characters. The setText call re-enters the watcher
                // with 20 characters and stops there.
                String textlenth = s.toString().trim();
                zipcodenowLength = textlenth.length();
                if (zipcodenowLength > zipcodemaxLength) {
                    String str = s.subSequence(0, zipcodemaxLength).toString();
                    zipcode_et.setText(str);
                    zipcode_et.setSelection(str.length());
                    Toast.makeText(AddAddressActivity.this, getString(R.string.mall_address_zipcode_leng), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        addressPushSb = (SDSwitchButton) findViewById(R.id.address_push_sb);
        deleteRl = (RelativeLayout) findViewById(R.id.delete_rl);
        deleteRl.setVisibility(View.GONE);
        choose_area_iv = (ImageView) findViewById(R.id.choose_area_iv);
        choose_area_iv.setOnClickListener(this);
        deleteRl.setOnClickListener(this);
        area_et = (EditText) findViewById(R.id.area_et);
        area_et.setOnClickListener(this);
        // The activity receives the dialog's selection through its OnSelectedResultCallBack, which
        // is onResult.
        dialog = new AreaDialog(this);
        dialog.setOnResult(this);
        choose_code_rl = (RelativeLayout) findViewById(R.id.choose_code_rl);
        choose_code_rl.setOnClickListener(this);
        // The icon, this row and area_et all open the same area dialog in onClick.
        choose_area_rl = (RelativeLayout) findViewById(R.id.choose_area_rl);
        choose_area_rl.setOnClickListener(this);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name, phone,
     * phone length, dialling code, area, zip code, then detail address. Only when every check
     * passes is the request sent. For example, a phone of "1234" has a trimmed length of 4, which
     * is under 5, so mall_address_dhxz is shown and nothing is sent.
     */
    public void checkData() {
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.mall_address_qsrxm), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            Toast.makeText(this, getString(R.string.mall_address_qsrlxrdh), Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
            if (phoneEt.getText().toString().trim().length() < 5) {
                Toast.makeText(this, getString(R.string.mall_address_dhxz), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(phoneCodeTv.getText().toString())) {
                Toast.makeText(this, getString(R.string.mall_address_xzqh), Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(area_et.getText().toString())) {
                Toast.makeText(this, getString(R.string.mall_address_qxzdq), Toast.LENGTH_LONG).show();
            } else {
                // A zip code is required only outside country "86". Country "86" with an empty zip
                // passes, while any other country with an empty zip shows
                // mall_address_zipcode_input.
                if (country.equals("86") || !TextUtils.isEmpty(zipcode_et.getText().toString())) {
                    if (TextUtils.isEmpty(detailAddressEt.getText().toString())) {
                        Toast.makeText(this, getString(R.string.mall_address_jdmpdz), Toast.LENGTH_LONG).show();
                    } else {
                        addAddressTasek();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.mall_address_zipcode_input), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the branches below then dispatch on the
        // view id.
        super.onClick(v);
        int ViewId = v.getId();

        if (ViewId == R.id.iv_back) {
            finish();
        } else if (ViewId == R.id.tv_save) {
            checkData();
        } else if (ViewId == R.id.delete_rl) {

        } else if (ViewId == R.id.choose_area_iv || ViewId == R.id.choose_area_rl || ViewId == R.id.area_et) {
            dialog.show();

        } else if (ViewId == R.id.phone_code_iv || ViewId == R.id.choose_code_rl) {
            Intent intent = new Intent(AddAddressActivity.this, RegionActivity.class);
            // The chosen code comes back through onActivityResult under PHONE_CODE.
            startActivityForResult(intent, PHONE_CODE);

        }
    }

    /**
     * 添加收获地址
     */
    public void addAddressTasek() {

        // When the network is unavailable, only a toast is shown: no progress dialog and no
        // request.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            // The progress dialog is dismissed in both onSuccess and onFailed, so it is closed
            // whichever way the request ends.
            showProgressDialog("");
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("User");
            emallRequestParams.setAction("add_address");
            // The user id and the mall token from UserModelDao identify the user to the
            // add_address action.
            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("consignee", nameEt.getText().toString());

            emallRequestParams.put("country", country);
            emallRequestParams.put("province", province);
            emallRequestParams.put("city", city);
            emallRequestParams.put("district", district);
            emallRequestParams.put("twon", twon);
            emallRequestParams.put("zipcode", zipcode_et.getText().toString());
            emallRequestParams.put("address", detailAddressEt.getText().toString());
            // The default-address switch is sent as "1" when checked and "0" otherwise.
            if (addressPushSb.isChecked()) {
                emallRequestParams.put("is_default", "1");
            } else {
                emallRequestParams.put("is_default", "0");
            }
            // The dialling code is sent as displayed. After a region pick it carries the "+"
            // prefix added in onActivityResult, for example "+86".
            emallRequestParams.put("mobile_rg_code", phoneCodeTv.getText().toString());
            emallRequestParams.put("mobile", phoneEt.getText().toString());
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<AddAddressModel>() {

                @Override
                public void onSuccess(AddAddressModel response) {
                    dismissProgressDialog();
                    Toast.makeText(AddAddressActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                    // For "add", the caller receives RESULT_OK with an empty intent. For any other
                    // type, the fields of the returned address are copied into a
                    // SelectAddressEvent and posted for subscribers.
                    if (type.equals("add")) {
                        Intent resultIntent = new Intent();
                        setResult(RESULT_OK, resultIntent);
                    } else {
                        Log.i("addrdebug", "d地址");
                        SelectAddressEvent selectAddressEvent = new SelectAddressEvent();
                        selectAddressEvent.address = response.getData().getAddress();
                        selectAddressEvent.address_id = response.getData().getAddress_id();
                        selectAddressEvent.consignee = response.getData().getConsignee();
                        selectAddressEvent.district = response.getData().getDistrict();
                        selectAddressEvent.mobile = response.getData().getMobile();
                        selectAddressEvent.rg_code = response.getData().getRg_code();
                        selectAddressEvent.rg_name = response.getData().getRg_name();
                        selectAddressEvent.is_default = response.getData().getIs_default();
                        selectAddressEvent.type = response.getData().getType();
                        SDEventManager.post(selectAddressEvent);
                    }
                    // Closes the screen after either path, so each successful save returns the
                    // address exactly once.
                    finish();
                }

                @Override
                public void onFailed(AddAddressModel response) {
                    // On failure the screen stays open with the entered data, so the user can
                    // correct it and save again.
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PHONE_CODE) {
            if (data != null) {
                // The region code is read as an int, with 86 as the default when the extra is
                // missing. For example, 44 is shown as "+44".
                String strRegion = String.valueOf(data.getIntExtra("region_code", 86));
                phoneCodeTv.setText("+" + strRegion);
            }
        }
    }


    @Override
    public void onResult(String country, String province, String city, String district, String twon, String result) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.twon = twon;
        area_et.setText(result);
        if (country.equals("86")) {
            zipcode_rl.setVisibility(View.GONE);
            zipcode_view.setVisibility(View.GONE);
        } else {
            zipcode_rl.setVisibility(View.VISIBLE);
            zipcode_view.setVisibility(View.VISIBLE);
        }
    }
}
