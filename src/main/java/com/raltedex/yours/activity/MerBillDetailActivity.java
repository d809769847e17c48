/*
 * Loads one merchant bill by id and shows its time, type, amount and balance in four rows.
 * onCreate reads the id, binds the views, then sends the request; the reply callback fills the
 * rows through showViewData. Until an ok reply that carries the bill arrives, the rows keep
 * whatever the layout gives them.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.App_merBillDetailModel;
import com.raltedex.yours.model.MerBillModel;

/**
 * 商家账单详情: one bill of the merchant's integral, by the "id" extra that
 * MerBillParticularsActivity puts.
 */
public class MerBillDetailActivity extends BaseTitleActivity {

    private TextView tv_mer_bill_time;
    private TextView tv_mer_bill_type;
    private TextView tv_mer_bill_amount;
    private TextView tv_mer_bill_balance;

    /**
     * Read from the "id" extra and passed to the request unchanged; it is null if the extra is
     * absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_bill_detail);
        id = getIntent().getStringExtra("id");
        // Views are bound before the request is sent, so they are set by the time the reply fills
        // them.
        initView();
        requestData();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.merchant_zdxq));
        tv_mer_bill_time = (TextView) findViewById(R.id.tv_mer_bill_time);
        tv_mer_bill_type = (TextView) findViewById(R.id.tv_mer_bill_type);
        tv_mer_bill_amount = (TextView) findViewById(R.id.tv_mer_bill_amount);
        tv_mer_bill_balance = (TextView) findViewById(R.id.tv_mer_bill_balance);
    }

    private void requestData() {
        // The id goes to the request as read, with no check for null or empty.
        YoursCommonInterface.requestMerBillDetail(id, new AppRequestCallback<App_merBillDetailModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // The rows are filled only from an ok reply that carries the bill.
                if (actModel.isOk() && actModel.getData() != null) {
                    showViewData(actModel.getData());
                }
            }
        });
    }

    private void showViewData(MerBillModel model) {
        // Each value goes into its string resource as the model holds it, with no reformatting
        // here; the label around it comes from the resource.
        tv_mer_bill_time.setText(getString(R.string.base_utils_bill_time, model.getCreate_time()));
        tv_mer_bill_type.setText(getString(R.string.base_utils_bill_type, model.getType()));
        tv_mer_bill_amount.setText(getString(R.string.base_utils_bill_amount, model.getAmount()));
        tv_mer_bill_balance.setText(getString(R.string.base_utils_bill_balance, model.getBalance()));
    }
}
