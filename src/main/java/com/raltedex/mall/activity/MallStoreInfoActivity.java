/*
 * Shows one store's details, fetched by the store id passed in the launching intent. onCreate
 * reads the "StoreId" extra, binds the views, then sends a Shop/info request. On success, showData
 * fills each row and hides any row whose value is empty. It also stores the name, logo URL, H5
 * URL, license list and phone in fields that onClick reads later to open the QR screen, the
 * license preview or the dialer. Until a response has been handled, those fields are still null.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.App_StoreInfoModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;

import java.util.ArrayList;

public class MallStoreInfoActivity extends BaseTitleActivity
{
    private CircleImageView iv_store_icon;

    private ImageView iv_store_license;
    private TextView iv_store_operate;
    private TextView iv_store_phone;
    private TextView iv_store_address;
    private TextView iv_store_time;
    private TextView tv_store_remark;
    private TextView tv_store_title;

    private View view_license;
    private View view_operate;
    private View view_phone;
    private View view_address;

    private RelativeLayout rl_store_qr;
    private RelativeLayout rl_store_license;
    private RelativeLayout rl_store_operate;
    private RelativeLayout rl_store_phone;
    private RelativeLayout rl_store_address;
    private RelativeLayout rl_store_time;

    /**
     * Holds exactly one entry, the license URL, and is passed to PhotoPreviewActivity as
     * "image_list"; it is only built when that URL is non-empty, and otherwise the license row is
     * hidden.
     */
    private ArrayList<String> imageUrls;

    /**
     * These values are filled in showData and forwarded by onClick to the QR screen; each stays
     * null until a successful response has been handled.
     */
    private String storeName;
    private String storeLogoUrl;
    private String licenseUrl;
    /**
     * Kept so that onClick can dial it; onClick checks it for emptiness first.
     */
    private String phone;
    private String shopH5Url;

    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_store_info);
        // If the extra is absent this is null, and it is still sent as merchant_id.
        storeId = getIntent().getStringExtra("StoreId");

        // initView must come before requestData because showData writes into the views that
        // initView looks up.
        initView();
        requestData();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.store_info_title));
        iv_store_icon = (CircleImageView) findViewById(R.id.iv_store_icon);
        tv_store_title = (TextView) findViewById(R.id.tv_store_title);
        tv_store_remark = (TextView) findViewById(R.id.tv_store_remark);

        rl_store_qr = (RelativeLayout) findViewById(R.id.rl_store_qr);
        // Only the QR, license and phone rows get this activity as click listener, so the operate,
        // address and time rows do not react to taps.
        rl_store_qr.setOnClickListener(this);

        rl_store_license = (RelativeLayout) findViewById(R.id.rl_store_license);
        rl_store_license.setOnClickListener(this);
        iv_store_license = (ImageView) findViewById(R.id.iv_store_license);
        view_license = findViewById(R.id.view_license);

        rl_store_operate = (RelativeLayout) findViewById(R.id.rl_store_operate);
        iv_store_operate = (TextView) findViewById(R.id.iv_store_operate);
        view_operate = findViewById(R.id.view_operate);

        rl_store_phone = (RelativeLayout) findViewById(R.id.rl_store_phone);
        rl_store_phone.setOnClickListener(this);
        iv_store_phone = (TextView) findViewById(R.id.iv_store_phone);
        view_phone = findViewById(R.id.view_phone);

        rl_store_address = (RelativeLayout) findViewById(R.id.rl_store_address);
        iv_store_address = (TextView) findViewById(R.id.iv_store_address);
        view_address  = findViewById(R.id.view_address);

        rl_store_time = (RelativeLayout) findViewById(R.id.rl_store_time);
        iv_store_time = (TextView) findViewById(R.id.iv_store_time);
    }

    @Override
    public void onClick(View v) {
        // The base activity sees the click first, and then the switch routes it by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_store_qr:
                Intent intent = new Intent(MallStoreInfoActivity.this, StoreQRActivity.class);
                intent.putExtra("StoreName", storeName);
                intent.putExtra("StoreLogoUrl", storeLogoUrl);
                intent.putExtra("ShopH5Url", shopH5Url);
                startActivity(intent);
                break;

            case R.id.rl_store_license:
                Intent intentLicense = new Intent(MallStoreInfoActivity.this, PhotoPreviewActivity.class);
                intentLicense.putStringArrayListExtra("image_list", imageUrls);
                startActivity(intentLicense);
                break;

            case R.id.rl_store_phone:
                // A null or empty phone makes the tap do nothing.
                if (TextUtils.isEmpty(phone)) {
                    break;
                }
                Intent intentPhone=new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; for example, phone "12345" becomes the URI "tel:12345".
                intentPhone.setAction(Intent.ACTION_DIAL);
                intentPhone.setData(Uri.parse("tel:" + phone));
                startActivity(intentPhone);
                break;

            default:
                break;
        }
    }

    private void requestData() {
        EmallRequestParams emallRequestParams=new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Shop");
        emallRequestParams.setAction("info");
        emallRequestParams.put("merchant_id",storeId);
        // The dialog is dismissed in each of the three callbacks, so it closes on success, error
        // or failure.
        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<App_StoreInfoModel>() {
            @Override
            public void onSuccess(App_StoreInfoModel response) {
                // If data is null, the views keep their layout defaults, but the dialog is still
                // dismissed.
                App_StoreInfoModel.StoreInfo storeInfo = response.getData();
                if (storeInfo != null) {
                    showData(storeInfo);
                }
                dismissProgressDialog();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
            @Override
            public void onFailed(App_StoreInfoModel response) {
                super.onFailed(response);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Each optional field follows the same pattern: a non-empty value is written into its row, and
     * an empty one hides the row and, where there is one, its divider view. The QR, operate and
     * time rows are also set VISIBLE explicitly; the others rely on the layout's default
     * visibility.
     */
    private void showData (App_StoreInfoModel.StoreInfo storeInfo) {
        shopH5Url = storeInfo.getShop_h5_url();
        storeLogoUrl = storeInfo.getLogo_url();
        GlideUtil.loadHeadImage(storeLogoUrl).into(iv_store_icon);
        storeName = storeInfo.getName();
        tv_store_title.setText(storeName);

        if (!TextUtils.isEmpty(storeInfo.getBrief_intro())) {
            tv_store_remark.setText(storeInfo.getBrief_intro());
        } else {
            tv_store_remark.setVisibility(View.GONE);
        }

        // The QR row only makes sense with an H5 URL, because that URL is what StoreQRActivity
        // receives.
        if (!TextUtils.isEmpty(shopH5Url)) {
            rl_store_qr.setVisibility(View.VISIBLE);
        } else {
            rl_store_qr.setVisibility(View.GONE);
        }

        licenseUrl = storeInfo.getBusiness_license_url();
        if (!TextUtils.isEmpty(licenseUrl)) {
            // A fresh single-element list is built each time, so a repeated call does not
            // accumulate URLs.
            imageUrls = new ArrayList<>();
            imageUrls.add(licenseUrl);
            GlideUtil.load(licenseUrl).into(iv_store_license);
        } else {
            rl_store_license.setVisibility(View.GONE);
            view_license.setVisibility(View.GONE);
        }

        String businessCategory = storeInfo.getBusiness_category();
        if (!TextUtils.isEmpty(businessCategory)) {
            iv_store_operate.setText(storeInfo.getBusiness_category());
            rl_store_operate.setVisibility(View.VISIBLE);
            view_operate.setVisibility(View.VISIBLE);
        } else {
            rl_store_operate.setVisibility(View.GONE);
            view_operate.setVisibility(View.GONE);
        }

        phone = storeInfo.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            iv_store_phone.setText(phone);
        } else {
            // Hiding the row also removes the only way to reach the dial branch in onClick.
            rl_store_phone.setVisibility(View.GONE);
            view_phone.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storeInfo.getAddress())) {
            iv_store_address.setText(storeInfo.getAddress());
        } else {
            rl_store_address.setVisibility(View.GONE);
            view_address.setVisibility(View.GONE);
        }

        // The time row has no divider view, so only the row itself is toggled.
        if (!TextUtils.isEmpty(storeInfo.getOpen_time())) {
            iv_store_time.setText(storeInfo.getOpen_time());
            rl_store_time.setVisibility(View.VISIBLE);
        } else {
            rl_store_time.setVisibility(View.GONE);
        }
    }
}
