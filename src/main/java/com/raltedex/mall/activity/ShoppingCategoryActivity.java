/*
 * Shows the product categories in a grid and opens a goods list for the tapped category. onCreate
 * binds the grid and its adapter, sets up the title, then requests goods/get_category_list with
 * the mall token and a region code. A successful, non-empty list is handed to the adapter. A tap
 * reads the adapter item at that position and passes its id and mobile name to
 * ShoppingCategoryDetailActivity under that class's CAT_ID and CAT_NAME keys.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.adpter.ShoppingCategoryAdapter;
import com.raltedex.mall.model.CategroyModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;

public class ShoppingCategoryActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private ShoppingCategoryAdapter shoppingCategoryAdapter;
    private GridView mycatagoryGd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_catagory);
        initView();
        initTitle();
        shoppingCategoryTask();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.mall_home_spfl));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }

    private void initView() {
        mycatagoryGd = (GridView) findViewById(R.id.mycatagory_gd);
        shoppingCategoryAdapter = new ShoppingCategoryAdapter(this, this);
        mycatagoryGd.setAdapter(shoppingCategoryAdapter);
        mycatagoryGd.setOnItemClickListener(this);
    }

    public void shoppingCategoryTask() {
        // When offline, only a toast is shown and no request is sent, so the grid stays empty
        // until the screen is reopened.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("goods");
            emallRequestParams.setAction("get_category_list");
            emallRequestParams.put("token", UserModelDao.getMallToken());
            // The region code is read from the preferences file "rg_code" under key "rgCode" in
            // mode 0 (private), and falls back to 86 when nothing is stored.
            emallRequestParams.put("rg_code",getActivity().getSharedPreferences("rg_code",0).getInt("rgCode",86));
            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<CategroyModel>() {
                @Override
                public void onSuccess(CategroyModel response) {
                    dismissProgressDialog();
                    // An empty list leaves the adapter's current data as it is.
                    if (response.getData().getCategory_list().size() > 0) {
                        shoppingCategoryAdapter.setData(response.getData().getCategory_list());
                    }
                }

                @Override
                public void onFailed(CategroyModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                }
            });
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast relies on the adapter returning CategoryListBean items from getItem.
        CategroyModel.DataBean.CategoryListBean categoryListBean = (CategroyModel.DataBean.CategoryListBean) adapterView.getAdapter().getItem(i);
        Intent intent = new Intent(this, ShoppingCategoryDetailActivity.class);
        // The id is converted to a String because the detail screen reads it back with
        // getStringExtra.
        intent.putExtra(ShoppingCategoryDetailActivity.CAT_ID, String.valueOf(categoryListBean.getId()));
        intent.putExtra(ShoppingCategoryDetailActivity.CAT_NAME, categoryListBean.getMobile_name());
        startActivity(intent);
    }
}
