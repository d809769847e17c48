/*
 * Shows the user's EZP balance and routes to its history, exchange, top-up and transfer screens.
 * The balance first comes from the "balance" intent extra and is replaced on every onResume by the
 * first entry of the server's coin balance list. Transfer opens only when the user has a bound
 * email or mobile number; the cached email is read once at setup and can be replaced by a result
 * with request code 1.
 */
package com.raltedex.yours.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.mall.googleAdManger.GoogleAdMange;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.model.MoneyModel;
import com.raltedex.yours.model.MoreMoneyModel;

import java.util.List;

public class EzyPointActivity extends BaseActivity {

    private String balance;
    private String bindEmail;

    private ImageView iv_back;
    private TextView tv_title_right;
    private TextView tv_total;
    private TextView tv_change;
    private TextView tv_transfer;
    private TextView tv_top_up;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezypoint);
        balance = getIntent().getStringExtra("balance");
        init();
    }

    private void init()
    {
        // Loads a banner ad into the publisherAdView container at the top.
        GoogleAdMange.titleAd(this, (LinearLayout)findViewById(R.id.publisherAdView));
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(balance);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        tv_transfer = (TextView) findViewById(R.id.tv_transfer);
        tv_transfer.setOnClickListener(this);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        tv_top_up.setOnClickListener(this);
        // Cached once here; only onActivityResult updates it later, while the mobile number is
        // read fresh at each transfer tap.
        bindEmail = UserModelDao.getUserEmail();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refetching on every resume updates the balance after returning from top-up, exchange or
        // transfer.
        requestData();
    }

    private void requestData(){
        YoursCommonInterface.requestMoreMoney(6, new AppRequestCallback<MoreMoneyModel>(){
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if(actModel.isOk()){
                    List<MoneyModel>  moneyModel = actModel.getCoin_balance();
                    // A failed reply or an empty list leaves the shown balance unchanged.
                    if(moneyModel!=null&&moneyModel.size()>0){
                        bindView(moneyModel);
                    }
                }
            }
        });
    }

    private void bindView(List<MoneyModel> moneyModel){
        // Only the first entry is used; any further entries are ignored.
        tv_total.setText(moneyModel.get(0).getBalance());
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this,ParticularsListActivity.class);
                intent.putExtra("TYPE","EZP");
                startActivity(intent);
                break;
            case R.id.tv_change:
                // Opens the exchange screen set up to convert EZP into Diamonds.
                Intent mIntent = new Intent(this, ExchangeMoneyActivity.class);
                mIntent.putExtra("conversion_code", "EZP");
                mIntent.putExtra("be_conversion_code", "Diamonds");
                mIntent.putExtra("come_from", "EZP");
                startActivity(mIntent);
                break;
            case R.id.tv_top_up:
                Intent intent1 = new Intent(this, EzyPointTopupActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_transfer:
                String content = getResources().getString(R.string.bind_email_text);
                // Either a bound email or a mobile number is enough; only when both are empty is
                // the toast shown.
                if(TextUtils.isEmpty(bindEmail)&&TextUtils.isEmpty(UserModelDao.getUserMobile())){
                    SDToast.showToast(content);
                }else{
                    Intent intent2 = new Intent(this,ExchangeToWBCAndSweterActivity.class);
                    // Passes the balance currently on screen, i.e. the latest fetched value, or
                    // the intent value if no fetch has finished yet.
                    intent2.putExtra("VALUE",tv_total.getText().toString());
                    intent2.putExtra("TYPE","EZP");
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 replaces the cached email used by the transfer
        // check.
        if(requestCode==1&&resultCode== Activity.RESULT_OK){
            bindEmail = data.getStringExtra("Email");
        }
    }
}
