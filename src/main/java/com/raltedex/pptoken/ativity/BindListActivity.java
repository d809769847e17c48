/*
 * Shows which WBC and PlusLive accounts are linked to the user and opens the screen that binds
 * each one. The bind list is requested in onCreate and again in onResume, so it is fetched twice
 * on first launch and again after returning from a bind screen. The reply comes back to this
 * activity's onSuccess. For each platform, onSuccess shows either the bound id label or the bind
 * button.
 */
package com.raltedex.pptoken.ativity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Model.BindListModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的关联修改
 * <p>
 * 账号关联
 */

public class BindListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private TextView publicRegisterTv;
    private RelativeLayout ccsun;
    private TextView bindPlusliveTv;
    private TextView bindWbcTv;
    /***PlusLive绑定信息*/
    private TextView plusliveTv;
    /***wbc绑定信息*/
    private TextView wbcTv;
    private RelativeLayout ccsun1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_activity_bindlist);
        initView();
        // onResume follows onCreate, so this first call is immediately followed by a second
        // identical request.
        getBingdListTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here updates the labels after BindPlusliveActivity or BindWbcActivity closes.
        getBingdListTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);
        publicRegisterTv = (TextView) findViewById(R.id.public_register_tv);
        ccsun = (RelativeLayout) findViewById(R.id.ccsun);
        bindPlusliveTv = (TextView) findViewById(R.id.bind_pluslive_tv);
        bindPlusliveTv.setOnClickListener(this);
        ccsun1 = (RelativeLayout) findViewById(R.id.ccsun1);
        bindWbcTv = (TextView) findViewById(R.id.bind_wbc_tv);
        bindWbcTv.setOnClickListener(this);
        plusliveTv = (TextView) findViewById(R.id.pluslive_tv);
        wbcTv = (TextView) findViewById(R.id.wbc_tv);
    }

    @Override
    public void onClick(View view) {
        // The back icon and both bind buttons share this listener; other views never reach it.
        switch (view.getId()) {
            case R.id.public_back_iv:
                finish();
                break;
            case R.id.bind_pluslive_tv:
                Intent intent = new Intent(this, BindPlusliveActivity.class);
                startActivity(intent);
                break;
            case R.id.bind_wbc_tv:
                startActivity(new Intent(this, BindWbcActivity.class));
                break;
        }
    }

    /**
     * 查询绑定列表信息
     */
    public void getBingdListTask() {
        // When offline, only a toast is shown and no request is sent, so the labels keep their
        // layout defaults.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            RequestEntity mRequestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            // The shared JSON body is sent as a string under the single form field "data",
            // together with the common headers.
            mape.put("data", jsonObject.toJSONString());
            mRequestEntity.setFormRequestBody(mape);
            mRequestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this) + getString(R.string.getBindList), mRequestEntity, this);
        }
    }

    /**
     * 网络请求成功回掉  处理后台返回的结果信息
     *
     * @param responseEntity
     */
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        Log.i("shine", responseEntity.getResponse());
        // Only code 200 is parsed; any other code shows the generic network error toast.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            // sign 1 means the data object holds a "list" of bind entries; any other sign shows
            // the server's msg.
            if (jsonObject.getInteger("sign") == 1) {
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                List<BindListModel> plusliveModel = JSON.parseArray(jsonObject1.getString("list"), BindListModel.class);
                // Entries are matched on exact, case-sensitive platform names. Status "0" shows
                // the bind button; any other status shows the id. For example, {platform "WBC",
                // status "1", id "abc"} makes wbcTv visible with "abc" and hides bindWbcTv. A
                // platform missing from the list keeps its current views, and a later duplicate
                // entry overrides an earlier one.
                for (int i = 0; i < plusliveModel.size(); i++) {
                    if (plusliveModel.get(i).getPlatform().equals("WBC")) {
                        if (plusliveModel.get(i).getStatus().equals("0")) {
                            wbcTv.setVisibility(View.GONE);
                            bindWbcTv.setVisibility(View.VISIBLE);
                        } else {
                            wbcTv.setVisibility(View.VISIBLE);
                            bindWbcTv.setVisibility(View.GONE);
                            wbcTv.setText(plusliveModel.get(i).getId());
                        }
                    }

                    if (plusliveModel.get(i).getPlatform().equals("PlusLive")) {
                        if (plusliveModel.get(i).getStatus().equals("0")) {
                            plusliveTv.setVisibility(View.GONE);
                            bindPlusliveTv.setVisibility(View.VISIBLE);
                        } else {
                            plusliveTv.setVisibility(View.VISIBLE);
                            bindPlusliveTv.setVisibility(View.GONE);
                            plusliveTv.setText(plusliveModel.get(i).getId());
                        }
                    }
                }
            } else if (jsonObject.getInteger("sign") == -1) {
                // The -1 branch and the fallback branch both just show the server's msg.
                ToastUtil.show(jsonObject.getString("msg"));
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }
}
