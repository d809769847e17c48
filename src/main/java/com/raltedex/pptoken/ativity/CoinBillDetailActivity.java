/*
 * Shows the details of one bill record. onCreate reads the record id from the intent, binds the
 * views, then posts a detail request at once. The request sends the current user id and the record
 * id. onSuccess parses the reply's "data" into a PublicBillDetailModel and hands it to initData,
 * which fills the value views and sets the title to the record's type. Any click delivered to
 * onClick closes the screen.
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

public class CoinBillDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView publicBackIv;
    private TextView publicTitleTv;
    /**
     * Record id from the intent extra stored under BILLID; it is sent to the server as "id".
     */
    public String id;
    private TextView timeLabelTv;
    private TextView billdetailTimeTv;
    private TextView typeLabelTv;
    private TextView billdetailTypeTv;
    private TextView amountLabelTv;
    private TextView billdetailAmoutTv;
    private TextView balanceLabelTv;
    private TextView billdetailBalanceTv;
    private TextView userIdLabelTv;
    private TextView billdetailUserIdTv;
    private TextView orderIdLabelTv;
    private TextView billdetailOderIdTv;
    private TextView remarkLabelTv;
    private TextView billdetailRemakeTv;
    private TextView statusLabelTv;
    private TextView billdetailStatusTv;
    /**
     * Intent extra key that callers must use when passing the record id to this screen.
     */
    public static String BILLID = "billid";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pptoken_pblicbill_detail_activity);
        // The id must be read before getBillDetailTask runs, because the request payload includes
        // it.
        id = getIntent().getStringExtra(BILLID);
        Log.i("shinemao","id"+id);
        isShowTitle(false);
        initView();

        // The request is posted after initView, because the reply writes into the views bound
        // there.
        getBillDetailTask();
    }

    private void initView() {
        publicBackIv = (ImageView) findViewById(R.id.public_back_iv);
        publicBackIv.setOnClickListener(this);
        publicTitleTv = (TextView) findViewById(R.id.public_title_tv);

        // Label views are only kept in fields; initData writes values into the billdetail_* views
        // alone.
        timeLabelTv=(TextView) findViewById(R.id.ccsm);
        billdetailTimeTv=(TextView) findViewById(R.id.billdetail_time_tv);

        typeLabelTv=(TextView) findViewById(R.id.ccsm1);
        billdetailTypeTv=(TextView) findViewById(R.id.billdetail_type_tv);

        amountLabelTv=(TextView) findViewById(R.id.ccsm2);
        billdetailAmoutTv=(TextView) findViewById(R.id.billdetail_amout_tv);

        balanceLabelTv=(TextView) findViewById(R.id.ccsm3);
        billdetailBalanceTv=(TextView) findViewById(R.id.billdetail_balance_tv);

        userIdLabelTv=(TextView) findViewById(R.id.ccsm4);
        billdetailUserIdTv=(TextView) findViewById(R.id.billdetail_user_id_tv);

        orderIdLabelTv=(TextView) findViewById(R.id.ccsm5);
        billdetailOderIdTv=(TextView) findViewById(R.id.billdetail_oder_id_tv);

        remarkLabelTv=(TextView) findViewById(R.id.ccsm6);
        billdetailRemakeTv=(TextView) findViewById(R.id.billdetail_remake_tv);

        statusLabelTv=(TextView) findViewById(R.id.ccsm7);
        billdetailStatusTv=(TextView) findViewById(R.id.billdetail_status_tv);
    }

    /**
     * Copies the model's values into the views as returned, with no formatting. The user-id row
     * shows getSn, and the title repeats the type row.
     */
    public void initData(PublicBillDetailModel detailModel) {
        billdetailTimeTv.setText(detailModel.getCreate_time());
        billdetailTypeTv.setText(detailModel.getType());
        publicTitleTv.setText(detailModel.getType());
        billdetailAmoutTv.setText(detailModel.getAmount());
        billdetailBalanceTv.setText(detailModel.getBalance());
        billdetailUserIdTv.setText(detailModel.getSn());
        billdetailStatusTv.setText(detailModel.getStatus());
        billdetailRemakeTv.setText(detailModel.getRemark());

    }


    @Override
    public void onClick(View v) {
        // Every click closes the screen, since the back icon is the only view given this listener.
        finish();
    }

    public void getBillDetailTask() {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            return;
        }
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
        // The user id is wrapped in an Integer so it serializes as a JSON number, while the record
        // id stays as the string from the intent.
        jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
        jsonObject.put("id",id);
        RequestEntity requestEntity = new RequestEntity();
        HashMap<String,String> mape = new HashMap<String,String>();
        Log.i("shineask",jsonObject.toJSONString());
        mape.put("data",jsonObject.toJSONString());
        requestEntity.setFormRequestBody(mape);
        //设置请求头
        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(this));
        // This activity is passed as the callback, so the reply arrives in onSuccess.
        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(this)+getString(R.string.coinBillDetail),requestEntity,this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        Log.i("shine",responseEntity.getResponse());
        // Only HTTP 200 is parsed. Any other code shows the generic network error, and a "sign"
        // other than 1 shows the server's "msg".
        if (responseEntity.getCode()==200){
            JSONObject jsonObject= JSON.parseObject(responseEntity.getResponse());
            if (jsonObject.getInteger("sign") ==1){
                // The "data" member is read back as a JSON string and then mapped onto the model
                // class.
                PublicBillDetailModel publicBillDetailModel = JSON.parseObject(jsonObject.getString("data"),PublicBillDetailModel.class);
                initData(publicBillDetailModel);
            }else{
                ToastUtil.show(jsonObject.getString("msg"));
            }
        }
        else{
            ToastUtil.show(getString(R.string.networkError));
        }
    }

}
