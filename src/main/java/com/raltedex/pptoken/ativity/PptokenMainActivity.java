/*
 * Shows the wallet page: two balances, links to bill lists, transfer and conversion screens, and
 * pull-to-refresh. Each time the screen resumes, and on each refresh, it posts two form requests
 * with this activity as callback: one to the wallet path and one to the user-info path. Both
 * replies arrive in the same onSuccess. It tells them apart by comparing the reply URL with the
 * base address plus each path string. The wallet reply fills the balance views and the balance
 * field that the transfer and conversion intents carry. The user-info reply only updates the user
 * type kept in UserManage.
 */
package com.raltedex.pptoken.ativity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.pptoken.Model.UserInfoModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.SwipeRefreshLayou;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;

import java.util.HashMap;

/**
 * Acts as its own pull-to-refresh listener and, because this is passed to each post, as the
 * callback for both requests; clicks on the views registered in initView are routed to onClick.
 */
public class PptokenMainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{


    private ImageView ivBack;
    private RelativeLayout walletFydLy;

    private TextView walletFydTv;
    private TextView walletFydyeTv;
    private RelativeLayout walletPptkLy;
    private TextView walletPptkTv;
    private TextView walletPptkyeTv;
    private TextView walletTv;
    private TextView walletTv1;
    private LinearLayout walletYstzLy;
    private TextView walletYstzTv;
    private TextView walletYstzyeTv;
    private ImageView ivZz;
    private TextView changeTv;
    private ScrollView contentScrollView;
    private LinearLayout showPptokenLy;
    private LinearLayout showGgbcLy;
    private TextView publicTitleTv;
    private SwipeRefreshLayou swipeRefreshLayou;
    private ImageView iv_home;

    //当前余额
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pptoken_main);
        isShowTitle(false);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        contentScrollView = (ScrollView) findViewById(R.id.ccsm);

        walletFydLy = (RelativeLayout) findViewById(R.id.wallet_fyd_ly);
        walletFydLy.setOnClickListener(this);
        walletFydTv = (TextView) findViewById(R.id.wallet_fyd_tv);
        walletFydyeTv = (TextView) findViewById(R.id.wallet_fydye_tv);
        walletPptkLy = (RelativeLayout) findViewById(R.id.wallet_pptk_ly);
        walletPptkLy.setOnClickListener(this);
        walletPptkTv = (TextView) findViewById(R.id.wallet_pptk_tv);
        walletPptkyeTv = (TextView) findViewById(R.id.wallet_pptkye_tv);
        walletYstzLy = (LinearLayout) findViewById(R.id.wallet_ystz_ly);
        walletYstzLy.setOnClickListener(this);
        // Starts hidden, and a GONE view receives no clicks, so the wallet_ystz_ly branch in
        // onClick is reached only after this view is made visible.
        walletYstzLy.setVisibility(View.GONE);
        walletYstzTv = (TextView) findViewById(R.id.wallet_ystz_tv);
        walletYstzyeTv = (TextView) findViewById(R.id.wallet_ystzye_tv);
        walletTv = (TextView) findViewById(R.id.wallet_tv);
        walletTv.setOnClickListener(this);

        ivZz = (ImageView) findViewById(R.id.iv_zz);
        ivZz.setOnClickListener(this);

        changeTv = (TextView) findViewById(R.id.change_tv);
        changeTv.setOnClickListener(this);

        swipeRefreshLayou = (SwipeRefreshLayou) findViewById(R.id.swipeRefreshLayou);
        swipeRefreshLayou.setOnRefreshListener(this);
        contentScrollView = (ScrollView) findViewById(R.id.ccsm);
        // 仅在滚动到顶部时允许下拉刷新
        contentScrollView .getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Runs on every scroll of the content. At scrollY 0 refresh is enabled; at any
                // other offset, say 120, it is disabled, so a downward drag scrolls the content
                // back up instead of starting a refresh.
                swipeRefreshLayou.setEnabled(contentScrollView.getScrollY() == 0);
            }
        });

        // The same user name labels this row and is passed as the title when the row opens the
        // coin bill list.
        walletPptkTv.setText(UserManage.getUserName());
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads both balances and the user type each time
        // the page comes back to the foreground, for example after the transfer screen closes.
        getWokeInfoTask();
        getUserinfoTask();
    }




    /**
     * Posts the public JSON object, serialized into the single form field data, with the shared
     * headers to the base address plus the wallet path. With no network it only shows a toast and
     * sends nothing, so no callback follows.
     */
    public void getWokeInfoTask() {
        if (!DeviceUtils.isNetworkAvalible(getActivity())) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(getActivity()));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.wallect_main), requestEntity, this);
        }

    }

    /**
     * 获取个人信息
     */
    public void getUserinfoTask() {
        if (!DeviceUtils.isNetworkAvalible(getActivity())) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            // Unlike the wallet request, this one adds the current user's id, passed through
            // Integer.valueOf so the JSON holds a number.
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<String, String>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineaskdata", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(getActivity()));
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.newuserInfo), requestEntity, this);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failure of either request ends the refresh spinner; the base class handles the rest.
        super.onFailure(throwable);
        if (swipeRefreshLayou.isRefreshing()){
            swipeRefreshLayou.setRefreshing(false);
        }
    }
    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        // Whichever reply comes first stops the spinner, so the spinner can end while the other
        // request is still pending.
        if (swipeRefreshLayou.isRefreshing()){
            swipeRefreshLayou.setRefreshing(false);
        }
        // Status 200 alone is not success. The body's sign field decides: 1 means success, -1 is
        // ignored silently, and any other value shows the server's msg.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            Log.i("shine", responseEntity.getResponse());
            if (jsonObject.getInteger("sign") == 1) {
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                // The reply is matched by rebuilding the exact URL used when posting, so base
                // address and path must be built the same way on both sides, or the reply falls
                // through every branch.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.wallect_main))) {
                    //交易余额
                    String coin_amount = jsonObject1.getString("coin_amount");
                    //创世通证余额
                    String integral_amount = jsonObject1.getString("integral_amount");
                    //存当前余额
                    UserManage.setBlance(coin_amount);

                    // Kept in the field as well so the transfer and conversion intents can pass it
                    // on.
                    balance = coin_amount;

                    walletFydyeTv.setText(integral_amount);
                    walletPptkyeTv.setText(coin_amount);

                }else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.newuserInfo))) {
                    //个人信息
                    UserInfoModel userInfoModel = JSON.parseObject(jsonObject.getString("data"), UserInfoModel.class);
                    Log.i("userInfoModel", userInfoModel.toString());
                    // User types 1 and 2 are both stored as 6; any other value, for example 3, is
                    // stored as received.
                    if (userInfoModel.getUser_type().equals("1")||userInfoModel.getUser_type().equals("2")){
                        UserManage.setUserType("6");
                    }else {
                        UserManage.setUserType(userInfoModel.getUser_type());
                    }

                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.getBindList))) {

                }
            } else if (jsonObject.getInteger("sign") == -1) {

            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }

        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the view id then picks the screen to open.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.wallet_fyd_ly) {
            //创世通证明细
            Intent intent = new Intent(getActivity(),PublicBillActivity.class);
            intent.putExtra(PublicBillActivity.NAME, getString(R.string.my_tab_frdmx));
            // The TYPE extra picks the bill list: 1 here, 2 for the coin row and 3 for the hidden
            // row. The coin row opens CoinPublicBillActivity but still uses the PublicBillActivity
            // key names.
            intent.putExtra(PublicBillActivity.TYPE, "1");
            startActivity(intent);
        } else if (viewId == R.id.wallet_pptk_ly) {
            //交易明细
            Intent intent = new Intent(getActivity(),CoinPublicBillActivity.class);
            intent.putExtra(PublicBillActivity.NAME, UserManage.getUserName());
            intent.putExtra(PublicBillActivity.TYPE, "2");
            startActivity(intent);
        } else if (viewId == R.id.wallet_ystz_ly) {
            //原始通证明细
            Intent intent = new Intent(getActivity(),PublicBillActivity.class);
            intent.putExtra(PublicBillActivity.NAME,"原始通证");
            intent.putExtra(PublicBillActivity.TYPE, "3");
            startActivity(intent);
        } else if (viewId == R.id.wallet_tv) {
            Intent intent = new Intent(getActivity(),TransferActivity.class);
            // Passes the last loaded balance, or null if the wallet reply has not arrived yet.
            intent.putExtra("balance",balance);
            startActivity(intent);
        } else if (viewId == R.id.change_tv) {
            //转换
            Intent intent = new Intent(getActivity(),PPtokenChangeActivity.class);
            intent.putExtra("balance",balance);
            startActivity(intent);
        } else if (viewId == R.id.iv_home) {
            Intent intent = new Intent(getActivity(), PPtokenHomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        getWokeInfoTask();
        getUserinfoTask();
        // When offline, both tasks return after a toast without posting, so no callback would stop
        // the spinner; it is cleared here instead.
        if (!DeviceUtils.isNetworkAvalible(getActivity())) {
            swipeRefreshLayou.setRefreshing(false);
        }
    }
}
