/*
 * Shows one bill entry, whose id arrives under the "id" extra, by fetching its detail once on
 * create and writing the fields into text views. The views are bound before the request starts so
 * that the callback can fill them. Nothing is written unless the response is ok and carries a
 * non-null detail. Otherwise the screen keeps what the layout shows.
 */
package com.raltedex.yours.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_BillDetailModel;

public class BcCoinBillDetailActivity extends BaseTitleActivity
{
    /**
     * Read from the launching intent and sent with the detail request.
     */
    private String id;
    /**
     * The row that holds the order number; it is made visible only when the detail has a non-empty
     * order id.
     */
    private RelativeLayout rl_order;

    private TextView tv_date;       //创建时间
    private TextView tv_exchange_type;  //消费类型
    private TextView tv_money_type; //币种
    private TextView tv_outlay;     //消费金额
    private TextView tv_order;      //订单号
    private TextView tv_remark;     //备注
    private TextView tv_state;      //订单状态
    private TextView tv_balance;    //当前余额

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bll_detail);
        // initView has to run before requestData, so that showData never meets unbound views.
        initView();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        requestData();
    }

    private void initView()
    {
        mTitle.setMiddleTextTop(getString(R.string.merchant_zdxq));
        tv_outlay = (TextView) findViewById(R.id.tv_outlay);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        tv_order = (TextView) findViewById(R.id.tv_order);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_exchange_type = (TextView) findViewById(R.id.tv_exchange_type);
        tv_money_type = (TextView) findViewById(R.id.tv_money_type);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_state = (TextView) findViewById(R.id.tv_state);
    }

    private void showData(App_BillDetailModel.BillDetailModel data)
    {
        tv_date.setText(data.getCreate_time());
        tv_exchange_type.setText(data.getType_text());
        tv_money_type.setText(data.getCurrency_type());
        // The sign picks the color: an amount such as "-50" contains "-" and gets color_11D47C,
        // while "50" gets color_FFA71F; an empty or null amount keeps the layout's color.
        if (!TextUtils.isEmpty(data.getAmount())) {
            if (data.getAmount().contains("-")) {
                tv_outlay.setTextColor(getResources().getColor(R.color.color_11D47C));
            } else {
                tv_outlay.setTextColor(getResources().getColor(R.color.color_FFA71F));
            }
        }

        tv_outlay.setText(data.getAmount());
        tv_balance.setText(data.getBalance());
        tv_state.setText(data.getStatus());
        String orderId = data.getOrder_id();
        // An empty order id leaves the row at its layout visibility; the code never hides it.
        if (!TextUtils.isEmpty(orderId)) {  //订单编号不为空显示
            rl_order.setVisibility(View.VISIBLE);
            tv_order.setText(orderId);
        }
    }

    private void requestData()
    {
        // The constant 2 matches the one the bill list request sends.
        YoursCommonInterface.requestBillDetail(UserModelDao.getUserId(), id, 2,
                new AppRequestCallback<App_BillDetailModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    App_BillDetailModel.BillDetailModel data = actModel.getBill_detail();
                    // A null detail leaves every view unchanged.
                    if (data != null)
                    {
                        showData(data);
                    }
                }
            }
        });
    }
}
