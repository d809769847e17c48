/*
 * Shows the detail of one bill entry whose id arrives as the BILLID Intent extra. onCreate binds
 * the label and value views, then posts a detail request with the signed-in user's id from
 * UserManage and the bill id. The reply comes back to this activity's onSuccess, which parses
 * "data" into a PublicBillDetailModel and passes it to initData. The activity is also the click
 * listener for the back icon.
 */
package com.raltedex.pptoken.ativity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Model.PublicBillDetailModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;

import java.util.HashMap;

public class PublicBillDeatilActivity extends BaseActivity implements View.OnClickListener {
    private ImageView publicBackIv;
    private TextView publicTitleTv;
    private TextView billdetailTimeTv;
    private TextView billdetailTypeTv;
    private TextView billdetailAmoutTv;
    private TextView billdetailBalanceTv;
    private TextView billdetailUserIdTv;
    private TextView billdetailOderIdTv;
    private TextView billdetailRemakeTv;
    private TextView billdetailStatusTv;
    private TextView timeLabelTv;
    private TextView typeLabelTv;
    private TextView amountLabelTv;
    private TextView balanceLabelTv;
    private TextView userIdLabelTv;
    private TextView orderIdLabelTv;
    private TextView remarkLabelTv;
    private TextView statusLabelTv;
    /**
     * Key for the bill id extra. id is null if the launcher did not supply it, and it is sent
     * unchanged as the request's "id" field.
     */
    public static String BILLID = "billid";
    public String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_pblicbill_detail_activity);
        id = getIntent().getStringExtra(BILLID);
        isShowTitle(false);
        Log.i("shinemao", "id" + id);
        // Views are bound before the request starts so that initData can write into them when the
        // reply arrives.
        initView();
        getBillDetailTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        // The back icon is the only view given this listener, so onClick can finish the activity
        // without checking which view was clicked.
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);

        timeLabelTv = (TextView) findViewById(R.id.ccsm);
        billdetailTimeTv = (TextView) findViewById(R.id.billdetail_time_tv);

        typeLabelTv = (TextView) findViewById(R.id.ccsm1);
        billdetailTypeTv = (TextView) findViewById(R.id.billdetail_type_tv);

        amountLabelTv = (TextView) findViewById(R.id.ccsm2);
        billdetailAmoutTv = (TextView) findViewById(R.id.billdetail_amout_tv);

        balanceLabelTv = (TextView) findViewById(R.id.ccsm3);
        billdetailBalanceTv = (TextView) findViewById(R.id.billdetail_balance_tv);

        userIdLabelTv = (TextView) findViewById(R.id.ccsm4);
        billdetailUserIdTv = (TextView) findViewById(R.id.billdetail_user_id_tv);

        orderIdLabelTv = (TextView) findViewById(R.id.ccsm5);
        billdetailOderIdTv = (TextView) findViewById(R.id.billdetail_oder_id_tv);

        remarkLabelTv = (TextView) findViewById(R.id.ccsm6);
        billdetailRemakeTv = (TextView) findViewById(R.id.billdetail_remake_tv);

        statusLabelTv = (TextView) findViewById(R.id.ccsm7);
        billdetailStatusTv = (TextView) findViewById(R.id.billdetail_status_tv);

    }

    /**
     * Fills the value views from the model. The bill type is written both to its own row and to
     * the screen title. The sn field is the one shown in the user id row.
     */
    public void initData(PublicBillDetailModel detailModel) {
        billdetailTimeTv.setText(detailModel.getCreate_time());
        billdetailTypeTv.setText(detailModel.getType());
        publicTitleTv.setText(detailModel.getType());
        billdetailAmoutTv.setText(detailModel.getAmount());
        billdetailBalanceTv.setText(detailModel.getBalance());
        billdetailUserIdTv.setText(detailModel.getSn());
        billdetailStatusTv.setText(detailModel.getStatus());
        Log.i("shineask", detailModel.toString());
        billdetailRemakeTv.setText(detailModel.getRemark());
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * With no network a toast is shown and nothing is sent. Otherwise uid and id are added to the
     * shared base JSON object. That object is serialized as the form field "data" and posted with
     * the shared headers to the network head plus the integralBillDetail path.
     */
    public void getBillDetailTask() {
        if (!DeviceUtils.isNetworkAvalible(PublicBillDeatilActivity.this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil
                    .getPublicJsonObject(true);

            jsonObject.put("uid", UserManage.getUserId());
            jsonObject.put("id", id);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(PublicBillDeatilActivity.this));
            String url = PublicNetworkUtil.getNetWorkHead(PublicBillDeatilActivity.this) + getString(R.string.integralBillDetail);
            RequestFactory.getRequestManager().post(url, requestEntity, this);
        }
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        Log.i("shine", responseEntity.getResponse());
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                PublicBillDetailModel publicBillDetailModel = JSON.parseObject(
                        jsonObject.getString("data"), PublicBillDetailModel.class);
                initData(publicBillDetailModel);

            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }

        } else {
            ToastUtil.show(getString(R.string.networkError));
        }

    }

}
