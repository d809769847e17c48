/*
 * Shows a user profile screen: a header with nickname, a type label from VipUtil, the referee name
 * and avatar, a grid of shortcut tiles chosen by user type, and a list of apps fetched from the
 * server. initView wires the views and adapters, then posts the user-info and app-list requests;
 * onResume and a pull-to-refresh post user info again. The user-info, app-list and logout posts
 * all answer through onSuccess, which tells them apart by comparing the response URL with the
 * address each was sent to. The user type kept in UserManage is shared state: onSuccess writes it,
 * InitDataBase fills the grid from it and onItemClick maps tile positions to screens by it.
 */
package com.raltedex.pptoken.ativity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.bumptech.glide.request.RequestOptions;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.GlideRoundTransform;
import com.raltedex.pptoken.Adapter.MyFragementAdapter;
import com.raltedex.pptoken.Adapter.MyGridViewAdapter;
import com.raltedex.pptoken.Model.MyFragementModel;
import com.raltedex.pptoken.Model.MyGridViewModel;
import com.raltedex.pptoken.Model.UserInfoModel;
import com.raltedex.pptoken.Util.GridViewInScrollView;
import com.raltedex.pptoken.Util.ListViewInScrollView;
import com.raltedex.pptoken.Util.PopupWindowManager;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.SwipeRefreshLayou;
import com.raltedex.pptoken.Util.ToastUtil;
import com.raltedex.pptoken.Util.UserManage;
import com.raltedex.pptoken.Util.VipUtil;
import com.raltedex.yours.activity.InviteReturnProfitActivity;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as click listener for its own views, item listener for the grid and refresh listener for
 * the swipe layout; each post passes this activity to the request manager, and replies arrive in
 * the onSuccess and onFailure overrides.
 */
public class PPtokenHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView walletTitleTv;
    private ScrollView scrollView;
    private ImageView iv_back;

    private ScrollView contentScrollView;
    private TextView userUserNameTv;
    private TextView userUserVipTv;
    private TextView userUserIdTv;
    private LinearLayout userTjryLy;
    private LinearLayout userTjsjLy;
    private LinearLayout userWtjLy;
    private LinearLayout userSgLy;
    private ImageView user_login_iv;
    private LinearLayout userPtbdLy;
    private LinearLayout userCzmmLy;
    private TextView userTc;
    private GridViewInScrollView gridView;
    private MyGridViewAdapter myGridViewAdapter;
    private SwipeRefreshLayou swipeRefreshLayou;

    /**
     * Empty list handed to the grid adapter when it is created; getData builds its own separate
     * list (its local shadows this field), so this field is not reassigned later.
     */
    private List<MyGridViewModel> myGridViewModels = new ArrayList<>();
    /**
     * Tile labels and icons per user type. Each name array must be no longer than its icon array,
     * since getData indexes both by the name index. Types 3, 4 and 5 get four tiles, type 6 gets
     * three.
     */
    private String[] name3;
    private int[] icon3;
    private String[] name4;
    private int[] icon4;
    private String[] name5;
    private int[] icon5;
    private String[] name6;
    private int[] icon6;
    //我的几个页面
    private String name7[] = {};

    private int icon7[] = {};

    /**
     * Window shown from user_tc, created once and reused; ok1 dismisses it and logs out,
     * tv_cancel2 only dismisses it.
     */
    private PopupWindow popupWindow;
    private ListViewInScrollView lv_listview;
    private MyFragementAdapter myFragementAdapter;

    private List<MyFragementModel> myFragementModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.marketwokesBg), true);
        setContentView(R.layout.pptoken_userciter);

        // Built here and not as field initialisers because getString needs the activity's
        // resources, which are not available while the fields are first set.
        name3 = new String[]{getString(R.string.my_tab_tjry),
                getString(R.string.my_tab_tjsj),
                getString(R.string.my_tab_wtjd),
                getString(R.string.my_tab_sjhm)};

        icon3 = new int[]{R.drawable.icon_tjry, R.drawable.icon_tjsj, R.drawable.ocpn_wtjd, R.drawable.icon_sj};

        name4 = new String[]{getString(R.string.my_tab_tjry),
                getString(R.string.my_tab_tjsj),
                getString(R.string.my_tab_wtjd),
                getString(R.string.my_tab_sjhm)};

        icon4 = new int[]{R.drawable.icon_tjry, R.drawable.icon_tjsj, R.drawable.ocpn_wtjd, R.drawable.icon_sj};

        name5 = new String[]{getString(R.string.my_tab_tjry),
                getString(R.string.my_tab_tjsj),
                getString(R.string.my_tab_wtjd),
                getString(R.string.my_tab_sjhm)};

        icon5 = new int[]{R.drawable.icon_tjry, R.drawable.icon_tjsj, R.drawable.ocpn_wtjd, R.drawable.icon_sj};

        name6 = new String[]{getString(R.string.my_tab_tjry),
                getString(R.string.my_tab_tjsj),
                getString(R.string.my_tab_wtjd)};

        icon6 = new int[]{R.drawable.icon_tjry, R.drawable.icon_tjsj, R.drawable.ocpn_wtjd};

        // initView must run after setContentView because it looks up views in that layout; it also
        // posts the first requests.
        isShowTitle(false);
        initView();
    }

    //按用户类型设置格子数据
    public void InitDataBase(String type) {
        Log.i("shinemao", "数据type" + type);
        // Called from onSuccess, which never passes "1" or "2" because it stores those as "6". A
        // type not listed here leaves the grid as it was. type must be non-null, since equals is
        // called on it.
        if (type.equals("3")) {
            myGridViewAdapter.SetData(getData(name3, icon3));
        } else if (type.equals("4")) {
            myGridViewAdapter.SetData(getData(name4, icon4));
        } else if (type.equals("5")) {
            myGridViewAdapter.SetData(getData(name5, icon5));
        } else if (type.equals("6") || type.equals("1") || type.equals("6")) {
            myGridViewAdapter.SetData(getData(name6, icon6));
        } else if (type.equals("7")) {
            myGridViewAdapter.SetData(getData(name7, icon7));
        }
    }

    /**
     * Builds one model per name, with id set to the index as a string and url holding the drawable
     * resource id; for the three-name type 6 arrays the ids are "0", "1", "2". Empty arrays yield
     * an empty list. img needs at least name.length entries or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<MyGridViewModel> getData(String[] name, int img[]) {
        List<MyGridViewModel> myGridViewModels = new ArrayList<>();
        Log.i("shinemao", "数据typename121" + name.length + img.length);
        for (int i = 0; i < name.length; i++) {
            MyGridViewModel myGridViewModel = new MyGridViewModel();
            myGridViewModel.setId(String.valueOf(i));
            myGridViewModel.setName(name[i]);
            myGridViewModel.setUrl(img[i]);
            myGridViewModels.add(myGridViewModel);
        }
        Log.i("shinemao", "123654" + myGridViewModels.toString());
        return myGridViewModels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info each time the screen comes to the front; on first start this is a
        // second post after the one initView already made.
        getUserinfoTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int ViewId = v.getId();
        // Handles clicks from the views wired in initView and also the ids ok1, tv_cancel2 and
        // public_pluslive_tv, which are not wired here; the logout window and MyFragementAdapter
        // are both built with this activity as an argument.
        if (ViewId == R.id.user_ptbd_ly) {
            Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
            PPtokenHomeActivity.this.startActivity(intent);
        } else if (ViewId == R.id.iv_back) {
            finish();
        } else if (ViewId == R.id.user_login_iv) {
        } else if (ViewId == R.id.user_tjry_ly) {
            Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), RecommendPersonnelActivity.class);
            PPtokenHomeActivity.this.startActivity(intent);
        } else if (ViewId == R.id.user_tjsj_ly) {
            Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), RecommendBusinessActivity.class);
            PPtokenHomeActivity.this.startActivity(intent);
        } else if (ViewId == R.id.user_wtj_ly) {
            Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), MyRecommendActivity.class);
            PPtokenHomeActivity.this.startActivity(intent);
        } else if (ViewId == R.id.user_czmm_ly) {
        } else if (ViewId == R.id.user_tc) {
            // Created on first use and kept in the field, so later taps reuse the same window.
            if (popupWindow == null) {
                popupWindow = PopupWindowManager.createLoginrMenuWindow(getActivity(), this);
            }
            popupWindow.showAtLocation(userTc, Gravity.TOP, 0, 0);
        } else if (ViewId == R.id.ok1) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The window is dismissed before the logout post; the reply reaches onSuccess, where
            // it matches the login_out address.
            LoginOutTask();
        } else if (ViewId == R.id.tv_cancel2) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (ViewId == R.id.user_sg_ly) {
            Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), UpgradeVipActivity.class);
            PPtokenHomeActivity.this.startActivity(intent);
        } else if (ViewId == R.id.public_pluslive_tv) {
            // The tapped view's tag carries the list row's model. This window is a local, not the
            // field, so the ok1 and tv_cancel2 branches do not dismiss it, and every tap creates a
            // new window.
            MyFragementModel myFragementModel = (MyFragementModel) v.getTag();
            PopupWindow popupWindow = PopupWindowManager.createDownMenuWindow(getActivity(), myFragementModel);
            popupWindow.showAtLocation(userTc, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Order matters: swipeRefreshLayou and both adapters are assigned before the two posts at the
     * end, because getUserinfoTask reads the swipe layout when offline and onSuccess writes into
     * both adapters.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        contentScrollView = (ScrollView) findViewById(R.id.ccsm);

        walletTitleTv = (TextView) findViewById(R.id.wallet_title_tv);
        userUserNameTv = (TextView) findViewById(R.id.user_user_name_tv);
        userUserVipTv = (TextView) findViewById(R.id.user_user_vip_tv);
        userUserIdTv = (TextView) findViewById(R.id.user_user_id_tv);
        userTjryLy = (LinearLayout) findViewById(R.id.user_tjry_ly);
        userTjryLy.setOnClickListener(this);
        userTjsjLy = (LinearLayout) findViewById(R.id.user_tjsj_ly);
        userTjsjLy.setOnClickListener(this);
        userWtjLy = (LinearLayout) findViewById(R.id.user_wtj_ly);
        userWtjLy.setOnClickListener(this);
        userSgLy = (LinearLayout) findViewById(R.id.user_sg_ly);
        userSgLy.setOnClickListener(this);
        userPtbdLy = (LinearLayout) findViewById(R.id.user_ptbd_ly);
        user_login_iv = (ImageView) findViewById(R.id.user_login_iv);
        user_login_iv.setOnClickListener(this);
        userPtbdLy.setOnClickListener(this);
        userCzmmLy = (LinearLayout) findViewById(R.id.user_czmm_ly);
        userCzmmLy.setOnClickListener(this);
        userTc = (TextView) findViewById(R.id.user_tc);
        userTc.setOnClickListener(this);
        gridView = (GridViewInScrollView) findViewById(R.id.gv_more_items);

        // The adapter starts on the empty field list; InitDataBase replaces its data once user
        // info arrives.
        myGridViewAdapter = new MyGridViewAdapter(getActivity(), myGridViewModels);
        gridView.setAdapter(myGridViewAdapter);
        gridView.setOnItemClickListener(this);
        swipeRefreshLayou = (SwipeRefreshLayou) findViewById(R.id.swipeRefreshLayou);
        swipeRefreshLayou.setOnRefreshListener(this);

        lv_listview = (ListViewInScrollView) findViewById(R.id.lv_listview);
        myFragementAdapter = new MyFragementAdapter(getActivity(), myFragementModels, this);
        lv_listview.setAdapter(myFragementAdapter);

        getUserinfoTask();
        getAppListTask();
    }

    //注销
    public void LoginOutTask() {
        // Sends only the common fields from PublicNetworkUtil, serialised into a single form field
        // named data, with the shared headers. Unlike the other two posts it neither checks the
        // network nor shows the loading view, though onSuccess and onFailure still call
        // hideLoading.
        JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);

        RequestEntity requestEntity = new RequestEntity();
        HashMap<String, String> params = new HashMap<>();
        params.put("data", jsonObject.toJSONString());
        requestEntity.setFormRequestBody(params);

        Log.i("shineaskdata", params.toString());

        requestEntity.setHeaders(PublicNetworkUtil.getHeaders(PPtokenHomeActivity.this.getActivity()));

        RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.login_out), requestEntity, this);
    }

    //获取个人信息
    public void getUserinfoTask() {
        // With no network only a toast is shown. No request is posted, so a refresh started by
        // the swipe is ended here.
        if (!DeviceUtils.isNetworkAvalible(getActivity())) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
            if (swipeRefreshLayou.isRefreshing()) {
                swipeRefreshLayou.setRefreshing(false);
            }
        } else {
            // The loading view is hidden again by onSuccess or onFailure, whichever answers this
            // post.
            showLoading();
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);
            // The user id is added on top of the common fields; the app-list and logout posts send
            // the common fields alone.
            jsonObject.put("uid", Integer.valueOf(UserManage.getUserId()));

            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> params = new HashMap<>();

            Log.i("shineask", jsonObject.toJSONString());

            // The whole JSON body travels as a string inside the form field data, the same
            // wrapping the other two posts use.
            params.put("data", jsonObject.toJSONString());

            Log.i("shineaskdata", params.toString());

            requestEntity.setFormRequestBody(params);

            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(PPtokenHomeActivity.this.getActivity()));

            // This address must equal the one onSuccess rebuilds for comparison, or the reply
            // falls into no branch and the header is never filled.
            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.newuserInfo), requestEntity, this);
        }
    }

    //获取应用列表
    public void getAppListTask() {
        // Offline, only a toast appears; there is no spinner to stop here, because a swipe refresh
        // calls getUserinfoTask, not this method.
        if (!DeviceUtils.isNetworkAvalible(getActivity())) {
            ToastUtil.show(getString(R.string.fogget_password_wlwt));
        } else {
            showLoading();
            JSONObject jsonObject = PublicNetworkUtil.getPublicJsonObject(true);

            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> params = new HashMap<>();

            Log.i("shineask", jsonObject.toJSONString());

            params.put("data", jsonObject.toJSONString());

            Log.i("shineaskdata", params.toString());

            requestEntity.setFormRequestBody(params);

            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(PPtokenHomeActivity.this.getActivity()));

            RequestFactory.getRequestManager().post(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.getAppList), requestEntity, this);
        }
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        super.onSuccess(responseEntity);
        // The spinner and the loading view are cleared for every reply, whichever of the three
        // requests it answers.
        if (swipeRefreshLayou.isRefreshing()) {
            swipeRefreshLayou.setRefreshing(false);
        }
        hideLoading();
        // Two levels of status: HTTP code 200 lets the body be parsed, then the body's sign field
        // must be 1 for its data to be used, otherwise the server's msg is shown as a toast. Any
        // other HTTP code shows a generic network error.
        if (responseEntity.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
            Log.i("shine", responseEntity.getResponse());

            if (jsonObject.getInteger("sign") == 1) {
                // Replies are matched by rebuilding each request's full address from the same base
                // and string resource and comparing it with the URL the reply reports.
                if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.newuserInfo))) {
                    UserInfoModel userInfoModel = JSON.parseObject(jsonObject.getString("data"), UserInfoModel.class);
                    Log.i("userInfoModel", userInfoModel.toString());
                    userUserNameTv.setText(userInfoModel.getUser_nickname());
                    userUserVipTv.setText(VipUtil.GetVip(this, userInfoModel.getUser_type()));
                    userUserIdTv.setText(getString(R.string.my_tab_tjr) + userInfoModel.getReferee_name());
                    // Types "1" and "2" are stored as "6", so both get the three-tile grid and the
                    // type 6 click mapping; other types are stored as received. Example: user_type
                    // "2" is stored as "6", and InitDataBase then picks name6 and icon6.
                    if (userInfoModel.getUser_type().equals("1") || userInfoModel.getUser_type().equals("2")) {
                        UserManage.setUserType("6");
                    } else {
                        UserManage.setUserType(userInfoModel.getUser_type());
                    }

                    // Reads the stored type back, so the grid and onItemClick work from the same
                    // value.
                    InitDataBase(UserManage.getUserType());

                    GlideUtil.load(userInfoModel.getAvatar()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this, 50))).into(user_login_iv);
                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.getAppList))) {
                    // Replaces the app list rows with the parsed data array.
                    List<MyFragementModel> myFragementModels = JSON.parseArray(jsonObject.getString("data"), MyFragementModel.class);
                    myFragementAdapter.SetData(myFragementModels);
                } else if (responseEntity.getUrl().equals(PublicNetworkUtil.getNetWorkHead(getActivity()) + getString(R.string.login_out))) {
                }
            } else {
                ToastUtil.show(jsonObject.getString("msg"));
            }
        } else {
            ToastUtil.show(getString(R.string.networkError));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Only clears the spinner and the loading view; no message is shown, so a failed request
        // leaves the previous content on screen.
        super.onFailure(error);
        if (swipeRefreshLayou.isRefreshing()) {
            swipeRefreshLayou.setRefreshing(false);
        }
        hideLoading();
    }

    /**
     * 我的界面几个按钮的跳转
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the index order getData used, so each branch assumes the tile order of
        // that type's arrays. For types 3, 4 and 5, positions 0 and 1 both open
        // InviteReturnProfitActivity with choose "0" or "1", 2 opens MyRecommendActivity and 3
        // opens UpgradeVipActivity. Example: a type "6" user tapping the third tile, position 2,
        // opens MyRecommendActivity.
        if (UserManage.getUserType().equals("3")) {
            if (position == 0) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "0");
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "1");
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), MyRecommendActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), UpgradeVipActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 4) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            }
        } else if (UserManage.getUserType().equals("4")) {
            if (position == 0) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "0");
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "1");
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), MyRecommendActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), UpgradeVipActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 4) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            }
        } else if (UserManage.getUserType().equals("6")) {
            // Type 6 has no UpgradeVipActivity entry; its position 3 goes to BindListActivity
            // instead.
            if (position == 0) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "0");
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "1");
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), MyRecommendActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            }
        } else if (UserManage.getUserType().equals("5")) {
            if (position == 0) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "0");
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(getActivity(), InviteReturnProfitActivity.class);
                intent.putExtra("choose", "1");
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), MyRecommendActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), UpgradeVipActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            } else if (position == 4) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            }
        } else if (UserManage.getUserType().equals("7")) {
            if (position == 0) {
                Intent intent = new Intent(PPtokenHomeActivity.this.getActivity(), BindListActivity.class);
                PPtokenHomeActivity.this.startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull reloads only user info, and the app list keeps its rows. The spinner stops in
        // onSuccess, in onFailure or, when offline, inside getUserinfoTask.
        getUserinfoTask();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
