/*
 * Shows the signed-in user's mall orders on four swipeable pages (all, waiting for payment,
 * waiting for shipment, waiting for receipt), each a pull-to-refresh list with its own page
 * counter, data list and adapter. Every page loads through the same order_list request and differs
 * only in the "type" parameter. A page counter of 1 replaces that list's rows, a higher counter
 * appends to them, and a failed load steps the counter back. Row buttons report to one shared
 * click listener, which opens logistics or payment screens, confirms a cancel through a popup, or
 * asks for a payment password before confirming receipt; OderManger reports the cancel and confirm
 * results back, and the activity then reloads all four pages.
 */
package com.raltedex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.view.LiveUnReadNumTextView;
import com.raltedex.mall.adpter.OderManagerAdapter;
import com.raltedex.mall.manger.OderManger;
import com.raltedex.mall.model.OderMangerModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.yours.activity.international.LanguageUtils;
import com.raltedex.yours.dialog.PasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理类
 */
public class OderManagerActivity extends BaseTitleActivity implements View.OnClickListener, OderManger.oderBackOnclick, PasswordDialog.IOnIdentifyCodeListener {
    private QLXListView allQlxListview;//全部订单的listview
    private LinearLayout allshopping_nolv_ly;//全部订单的没有数据的layout
    /**
     * The counter starts at 1. onLoadMore raises it before requesting, the success callback reads
     * it to choose between replacing and appending, and onFailed lowers it again while it is above
     * 1.
     */
    private int allPage = 1;//全部订单的page
    private OderManagerAdapter allShoppingAdapter;//全部订单的适配器
    private QLXListView haveQlxListview;//待付款的listview
    private LinearLayout haveshopping_nolv_ly;//待付款的没有数据的layout
    private int havePage = 1;//待付款的page
    private OderManagerAdapter haveShoppingAdapter;//待付款的适配器
    private QLXListView noQlxListview;//待发货的listview
    private LinearLayout noshopping_nolv_ly;//待发货的没有数据的layout
    private int noPage = 1;//待发货的page
    private OderManagerAdapter noShoppingAdapter;//待发货的适配器
    private QLXListView havenoQlxListview;//待收货的listview
    private LinearLayout havenoshopping_nolv_ly;//待收货的没有数据的layout
    private int havenoPage = 1;//待收货的page
    private OderManagerAdapter havenoShoppingAdapter;//待收货的适配器
    /**
     * Created in onCreate after initView. Only the cancel and confirm-receipt paths use it, and
     * its results come back through the oderBackOnclick methods below.
     */
    private OderManger oderManger;//订单管理
    private ViewPager mViewPager;
    private TabLayout mTabLayout;//标签栏

    private LayoutInflater mInflater;
    /**
     * Four separate inflations of the same layout. Each holds its own list and empty-state layout,
     * which are found by the same ids inside each one.
     */
    private View view1, view2, view3, view4;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    /**
     * Built on the first cancel tap and then reused. Its left and right buttons send their clicks
     * back to onclik.
     */
    private PopupWindow popupWindowManager;
    /**
     * Holds the id of the row whose cancel or confirm-receipt button was tapped last. The popup's
     * confirm button and onSendCode read it later, so a later tap changes which order they act on.
     */
    private String oder_id;
    /**
     * A new dialog is made for each confirm-receipt tap, and it reports back to this activity
     * through onSendCode.
     */
    private PasswordDialog passwordDialog;


    private ImageView tv_save;
    private ImageView iv_back;
    //存放从网络获取的数据
    private List<OderMangerModel.DataBean.ListBean> shoppingModelList = new ArrayList<>();
    /**
     * One list per page. On page 1 the field is pointed at the response's own list, later pages
     * are appended to it, and each time the result is handed to the adapter with setData.
     */
    private List<OderMangerModel.DataBean.ListBean> allshoppingModelList = new ArrayList<>();
    private List<OderMangerModel.DataBean.ListBean> haveshoppingModelList = new ArrayList<>();
    private List<OderMangerModel.DataBean.ListBean> noshoppingModelList = new ArrayList<>();
    private List<OderMangerModel.DataBean.ListBean> havenoshoppingModelList = new ArrayList<>();
    private LiveUnReadNumTextView liveUnReadNumTextView;
    /**
     * Set to 0 when a cancel button is tapped, and checked by the popup's confirm button before it
     * cancels.
     */
    private int type = 0;// 是取消和支付的判断


    /**
     * Shared click handler for buttons inside the list rows and inside the popup. Row buttons
     * carry their order's ListBean as the view tag, so each branch reads its order from getTag.
     */
    private View.OnClickListener onclik = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int ViewId = view.getId();
            if (ViewId == R.id.logictic_tv) {//物流详情
                // The order id goes to the logistics screen as a string, along with a type value
                // of "0".
                OderMangerModel.DataBean.ListBean listBean = (OderMangerModel.DataBean.ListBean) view.getTag();
                Intent intent = new Intent(OderManagerActivity.this, LogicticActivity.class);
                intent.putExtra(LogicticActivity.LOGICTIC, String.valueOf(listBean.getOrder_id()));
                intent.putExtra(LogicticActivity.LOGICTIC_TYPE, "0");
                startActivity(intent);

            } else if (ViewId == R.id.public_right_ok_tv) {//取消弹出框的确认按钮
                if (popupWindowManager != null) {
                    popupWindowManager.dismiss();
                    if (type == 0) {//是订单取消
                        OderMangerModel.DataBean.ListBean tag = (OderMangerModel.DataBean.ListBean) view.getTag();

                        oderManger.cancerOderTask(String.valueOf(oder_id));
                    }

                }
            } else if (ViewId == R.id.public_left_ok_tv) {//取消弹出框的取消按钮
                if (popupWindowManager != null) {
                    popupWindowManager.dismiss();
                }
            } else if (ViewId == R.id.cancer_tv) {//订单取消按钮
                type = 0;
                OderMangerModel.DataBean.ListBean listBean = (OderMangerModel.DataBean.ListBean) view.getTag();
                oder_id = String.valueOf(listBean.getOrder_id());
                // The popup's text is fixed when it is first built, and every later cancel tap
                // shows that same window again.
                if (popupWindowManager == null) {
                    popupWindowManager = PopupWindowManager.createPublicWindow(OderManagerActivity.this, getString(R.string.oder_qdqx), "", getString(R.string.app_cancel), getString(R.string.Determine), onclik);
                }
                // The popup is shown at the top, using the view pager as its anchor view.
                popupWindowManager.showAtLocation(mViewPager, Gravity.TOP, 0, 0);
            } else if (ViewId == R.id.pay_tv) {//订单支付按钮
                OderMangerModel.DataBean.ListBean listBean = (OderMangerModel.DataBean.ListBean) view.getTag();
                Intent intent = new Intent(OderManagerActivity.this, ConfirmPayActivity.class);
                intent.putExtra(ConfirmPayActivity.ODERID, String.valueOf(listBean.getOrder_id()));
                startActivity(intent);
            } else if (ViewId == R.id.cancer_detail_tv) {//退款详情按钮
                OderMangerModel.DataBean.ListBean tag = (OderMangerModel.DataBean.ListBean) view.getTag();


            } else if (ViewId == R.id.sure_tv) {//确认收货按钮
                OderMangerModel.DataBean.ListBean listBean = (OderMangerModel.DataBean.ListBean) view.getTag();
                oder_id = String.valueOf(listBean.getOrder_id());

                passwordDialog = new PasswordDialog(OderManagerActivity.this);
                passwordDialog.onIdentifyCode(OderManagerActivity.this);
                passwordDialog.show();
                // These setup calls run after show(), on the dialog that is already showing.
                passwordDialog.setInputTypeHide();
                passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
                passwordDialog.hideView();

            } else if (ViewId == R.id.comment_tv) {//去评论按钮
                OderMangerModel.DataBean.ListBean tag = (OderMangerModel.DataBean.ListBean) view.getTag();


            } else if (ViewId == R.id.retrn_tv) {//取消退款按钮
                OderMangerModel.DataBean.ListBean tag = (OderMangerModel.DataBean.ListBean) view.getTag();

            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initView builds the pages, and its call to initPageData already
        // starts the four list requests. oderManger is created afterwards because only button
        // callbacks use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manger);
        initTitle();
        initView();
        oderManger = new OderManger(this);
        oderManger.setOderBackOnclick(this);

    }

    /**
     * Fills in the inherited title bar but then hides it. The layout's own back and save icons are
     * the ones wired to onClick.
     */
    private void initTitle() {
        //统筹标题栏
        mTitle.setVisibility(View.GONE);
        mTitle.setMiddleTextTop(getString(R.string.mall_oder_wddd));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
        //统筹标题栏
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_save = (ImageView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Connects the pager to the tab bar, makes selecting a tab reload that tab's first page, and
     * then starts the first load of all four pages.
     */
    public void initPageData() {
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab titles come from
        // getPageTitle, meaning mTitleList in page order.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("shinemao", "" + tab.getPosition());
                if (tab.getPosition() == 0) {
                    allPage = 1;
                    MyAllShoppingTask(1);
                } else if (tab.getPosition() == 1) {
                    havePage = 1;
                    MyHaveShoppingTask(1);
                } else if (tab.getPosition() == 2) {
                    noPage = 1;
                    MyNoShoppingTask(1);
                } else if (tab.getPosition() == 3) {
                    havenoPage = 1;
                    MyHaveNoShoppingTask(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // All four pages are loaded up front, so each page already has its rows before the user
        // swipes to it.
        MyAllShoppingTask(1);
        MyHaveShoppingTask(1);
        MyNoShoppingTask(1);
        MyHaveNoShoppingTask(1);
    }


    @Override
    protected void onResume() {
        Log.i("RequestManager", "xxxxxxxxxxxx");
        super.onResume();
        allPage = 1;
        havePage = 1;
        noPage = 1;
        havenoPage = 1;
        MyAllShoppingTask(1);
        MyHaveShoppingTask(1);
        MyNoShoppingTask(1);
        MyHaveNoShoppingTask(1);
    }

    /**
     * Sets up the four identical pages, each with its pull listener, its item-click handler and
     * its adapter, then adds the tabs and hands everything to initPageData.
     */
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mInflater = LayoutInflater.from(this);
        mInflater = LayoutInflater.from(this);
        liveUnReadNumTextView = (LiveUnReadNumTextView) findViewById(R.id.tv_total_unreadnum);
        view1 = mInflater.inflate(R.layout.shopping_main_item, null);
        view2 = mInflater.inflate(R.layout.shopping_main_item, null);
        view3 = mInflater.inflate(R.layout.shopping_main_item, null);
        view4 = mInflater.inflate(R.layout.shopping_main_item, null);
        allQlxListview = (QLXListView) view1.findViewById(R.id.activity_allshopping_nolv);
        allshopping_nolv_ly = (LinearLayout) view1.findViewById(R.id.allshopping_nolv_ly);
        // A cache colour hint of 0 makes the list's scrolling cache background transparent.
        allQlxListview.setCacheColorHint(0);
        // A pull-down refresh resets the counter to 1 so that the callback replaces the rows.
        // Loading more raises the counter first, so the callback appends, and a failure undoes the
        // raise.
        allQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                allPage = 1;
                MyAllShoppingTask(allPage);
            }

            @Override
            public void onLoadMore() {
                allPage++;
                MyAllShoppingTask(allPage);
            }

        });
        // Loading more stays off until a response reports has_next other than 0.
        setAllShoppingLoadMore(false);
        allQlxListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row opens the order detail screen with that row's order id as a
                // string. The row is read back through the adapter the click came from.
                OderMangerModel.DataBean.ListBean shoppingModel = (OderMangerModel.DataBean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(OderManagerActivity.this, OderDetailActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getOrder_id()));
                startActivity(intent);
            }
        });


        haveQlxListview = (QLXListView) view2.findViewById(R.id.activity_allshopping_nolv);
        haveshopping_nolv_ly = (LinearLayout) view2.findViewById(R.id.allshopping_nolv_ly);
        haveQlxListview.setCacheColorHint(0);
        haveQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                havePage = 1;

                MyHaveShoppingTask(havePage);
            }

            @Override
            public void onLoadMore() {
                havePage++;
                MyHaveShoppingTask(havePage);
            }

        });
        setHaveShoppingLoadMore(false);
        haveQlxListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OderMangerModel.DataBean.ListBean shoppingModel = (OderMangerModel.DataBean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(OderManagerActivity.this, OderDetailActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getOrder_id()));
                startActivity(intent);
            }
        });

        noQlxListview = (QLXListView) view3.findViewById(R.id.activity_allshopping_nolv);
        noshopping_nolv_ly = (LinearLayout) view3.findViewById(R.id.allshopping_nolv_ly);
        noQlxListview.setCacheColorHint(0);
        noQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                noPage = 1;

                MyNoShoppingTask(noPage);
            }

            @Override
            public void onLoadMore() {
                noPage++;
                MyNoShoppingTask(noPage);
            }

        });
        setNoShoppingLoadMore(false);
        noQlxListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OderMangerModel.DataBean.ListBean shoppingModel = (OderMangerModel.DataBean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(OderManagerActivity.this, OderDetailActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getOrder_id()));
                startActivity(intent);
            }
        });


        havenoQlxListview = (QLXListView) view4.findViewById(R.id.activity_allshopping_nolv);
        havenoshopping_nolv_ly = (LinearLayout) view4.findViewById(R.id.allshopping_nolv_ly);
        havenoQlxListview.setCacheColorHint(0);
        havenoQlxListview.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                havenoPage = 1;
                MyHaveNoShoppingTask(havenoPage);
            }

            @Override
            public void onLoadMore() {
                havenoPage++;
                MyHaveNoShoppingTask(havenoPage);
            }

        });
        setHaveNoShoppingLoadMore(false);
        havenoQlxListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OderMangerModel.DataBean.ListBean shoppingModel = (OderMangerModel.DataBean.ListBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(OderManagerActivity.this, OderDetailActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getOrder_id()));
                startActivity(intent);
            }
        });
        // The adapters are built here with initial lists, and each fetch callback later swaps in
        // its own list through setData.
        allShoppingAdapter = new OderManagerAdapter(this, shoppingModelList, onclik);
        allQlxListview.setAdapter(allShoppingAdapter);
        haveShoppingAdapter = new OderManagerAdapter(this, shoppingModelList, onclik);
        haveQlxListview.setAdapter(haveShoppingAdapter);
        noShoppingAdapter = new OderManagerAdapter(this, shoppingModelList, onclik);
        noQlxListview.setAdapter(noShoppingAdapter);
        havenoShoppingAdapter = new OderManagerAdapter(this, haveshoppingModelList, onclik);
        havenoQlxListview.setAdapter(havenoShoppingAdapter);

        // The order of these views sets the page positions that the tab listener and getPageTitle
        // rely on.
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);
        // Each title is read from its string resource, and its position in mTitleList below gives
        // the page it labels.
        String allodrr = getString(R.string.mall_oder_qbdd);
        String haveOder = getString(R.string.mall_oder_dfh);
        String payOder = getString(R.string.mall_oder_dfk);
        String deallOder = getString(R.string.mall_oder_dsh);

        mTitleList.add(allodrr);
        mTitleList.add(payOder);
        mTitleList.add(haveOder);
        mTitleList.add(deallOder);
        //设置TabLayout模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        initPageData();


    }

    @Override
    public void onClick(View view) {
        int ViewId = view.getId();
        if (ViewId == R.id.tv_save) {
            Intent intent = new Intent(this, CollectMainActivity.class);
            startActivity(intent);
        } else if (ViewId == R.id.iv_back) {
            finish();
        }


    }

    @Override
    public void onRequestCode() {

    }

    /**
     * The dialog is closed first. Empty input gets a toast asking for the password, and anything
     * else confirms receipt of the saved order, with the result arriving in sureOderback.
     */
    @Override
    public void onSendCode(String code) {
        passwordDialog.dismiss();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(OderManagerActivity.this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
        } else {
            oderManger.sureOderTask(String.valueOf(oder_id), code);
        }


    }

    /**
     * 全部订单
     *
     * @param pageIndex
     */
    public void MyAllShoppingTask(int pageIndex) {
        // Without network only a toast is shown. No request is sent, and the page counter keeps
        // the value the caller set.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("order_list");


            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("type", "");
            emallRequestParams.put("page_size", "20");
            emallRequestParams.put("page", pageIndex);
            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));


            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<OderMangerModel>() {
                @Override
                public void onSuccess(OderMangerModel response) {
                    dismissProgressDialog();
                    // Only this all-orders request updates the unread badge. A count of 0 or more
                    // is shown with a maximum of 99 set, and a negative count hides the badge.
                    if (response.getData() != null) {
                        if (response.getData().getWait_ct_count() >= 0) {
                            liveUnReadNumTextView.setMaxNum(99);
                            liveUnReadNumTextView.setUnReadNumText(response.getData().getWait_ct_count());
                        } else {
                            liveUnReadNumTextView.setVisibility(View.GONE);
                        }
                    }

                    // A non-empty list shows the rows and hides the empty-state layout. load-more
                    // is switched on or off from has_next, where 0 means there are no more pages.
                    if (response.getData() != null && response.getData().getList().size() > 0) {
                        allshopping_nolv_ly.setVisibility(View.GONE);
                        allQlxListview.setVisibility(View.VISIBLE);

                        List<OderMangerModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        int newxt = response.getData().getHas_next();
                        if (newxt == 0) {
                            setAllShoppingLoadMore(false);
                        } else {
                            setAllShoppingLoadMore(true);
                        }
                        // The branch reads the allPage field at callback time, not pageIndex. For
                        // example, page 1 returns 20 rows with has_next 1, so load-more is
                        // enabled; pulling up makes allPage 2, and 5 more rows are appended,
                        // giving 25.
                        if (allPage == 1) {
                            allshoppingModelList.clear();
                            allshoppingModelList = shoppingModelList;
                            allShoppingAdapter.setData(allshoppingModelList);
                        } else {
                            allshoppingModelList.addAll(shoppingModelList);
                            allShoppingAdapter.setData(allshoppingModelList);
                        }
                        setAllShoppingnotifyListView();
                    } else {

                        // An empty result on page 1 shows the empty-state layout. On a later page
                        // the rows already loaded stay visible, and loading more is switched off.
                        if (allPage == 1) {
                            allshopping_nolv_ly.setVisibility(View.VISIBLE);
                            allQlxListview.setVisibility(View.GONE);
                        } else {
                            allshopping_nolv_ly.setVisibility(View.GONE);
                            allQlxListview.setVisibility(View.VISIBLE);
                        }
                        setAllShoppingLoadMore(false);
                        setAllShoppingnotifyListView();

                    }
                }

                @Override
                public void onFailed(OderMangerModel response) {
                    // After a failure the counter steps back, so the next pull-up asks for the
                    // same page again. The list is still notified so that its refresh and
                    // load-more indicators stop.
                    super.onFailed(response);
                    dismissProgressDialog();
                    if (allPage > 1) {
                        allPage--;
                    }
                    setAllShoppingnotifyListView();

                }
            });
        }
    }

    /**
     * 待付款
     *
     * @param pageIndex
     */
    public void MyHaveShoppingTask(int pageIndex) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("order_list");


            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("type", "WAITPAY");
            emallRequestParams.put("page_size", "20");
            emallRequestParams.put("page", pageIndex);
            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));


            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<OderMangerModel>() {
                @Override
                public void onSuccess(OderMangerModel response) {
                    dismissProgressDialog();

                    if (response.getData() != null && response.getData().getList().size() > 0) {
                        haveshopping_nolv_ly.setVisibility(View.GONE);
                        haveQlxListview.setVisibility(View.VISIBLE);
                        List<OderMangerModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        int newxt = response.getData().getHas_next();
                        if (newxt == 0) {
                            setHaveShoppingLoadMore(false);
                        } else {
                            setHaveShoppingLoadMore(true);
                        }
                        // havePage is read when the response arrives. A value of 1 replaces
                        // haveshoppingModelList with the response list, and anything higher
                        // appends to it.
                        if (havePage == 1) {
                            haveshoppingModelList.clear();
                            haveshoppingModelList = shoppingModelList;
                            haveShoppingAdapter.setData(haveshoppingModelList);
                        } else {
                            haveshoppingModelList.addAll(shoppingModelList);
                            haveShoppingAdapter.setData(haveshoppingModelList);
                        }
                        setHaveShoppingnotifyListView();
                    } else {

                        if (havePage == 1) {
                            haveshopping_nolv_ly.setVisibility(View.VISIBLE);
                            haveQlxListview.setVisibility(View.GONE);
                        } else {
                            haveshopping_nolv_ly.setVisibility(View.GONE);
                            haveQlxListview.setVisibility(View.VISIBLE);
                        }
                        setHaveShoppingLoadMore(false);
                        setHaveShoppingnotifyListView();

                    }
                }

                @Override
                public void onFailed(OderMangerModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    // Steps back only above 1, so a failed first-page refresh leaves the counter
                    // at 1.
                    if (havePage > 1) {
                        havePage--;
                    }
                    setHaveShoppingnotifyListView();

                }
            });
        }
    }


    /**
     * 待发货
     *
     * @param pageIndex
     */
    public void MyNoShoppingTask(int pageIndex) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("order_list");


            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("type", "WAITSEND");
            emallRequestParams.put("page_size", "20");
            emallRequestParams.put("page", pageIndex);
            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));


            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<OderMangerModel>() {
                @Override
                public void onSuccess(OderMangerModel response) {
                    dismissProgressDialog();
                    if (response.getData() != null && response.getData().getList().size() > 0) {
                        noshopping_nolv_ly.setVisibility(View.GONE);
                        noQlxListview.setVisibility(View.VISIBLE);
                        int newxt = response.getData().getHas_next();
                        List<OderMangerModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        if (newxt == 0) {
                            setNoShoppingLoadMore(false);
                        } else {
                            setNoShoppingLoadMore(true);
                        }
                        // noPage is read when the response arrives. A value of 1 replaces
                        // noshoppingModelList with the response list, and anything higher appends
                        // to it.
                        if (noPage == 1) {
                            noshoppingModelList.clear();
                            noshoppingModelList = shoppingModelList;
                            noShoppingAdapter.setData(noshoppingModelList);
                        } else {
                            noshoppingModelList.addAll(shoppingModelList);
                            noShoppingAdapter.setData(noshoppingModelList);
                        }
                        setNoShoppingnotifyListView();

                    } else {

                        if (noPage == 1) {
                            noshopping_nolv_ly.setVisibility(View.VISIBLE);
                            noQlxListview.setVisibility(View.GONE);
                        } else {
                            noshopping_nolv_ly.setVisibility(View.GONE);
                            noQlxListview.setVisibility(View.VISIBLE);
                        }
                        setNoShoppingLoadMore(false);
                        setNoShoppingnotifyListView();

                    }
                }

                @Override
                public void onFailed(OderMangerModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    if (noPage > 1) {
                        noPage--;
                    }
                    setNoShoppingnotifyListView();

                }
            });
        }
    }

    /**
     * 待收货
     *
     * @param pageIndex
     */
    public void MyHaveNoShoppingTask(int pageIndex) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            EmallRequestParams emallRequestParams = new EmallRequestParams();
            emallRequestParams.setModule("Mapi");
            emallRequestParams.setController("Order");
            emallRequestParams.setAction("order_list");
            emallRequestParams.put("pluslive_id", UserModelDao.getUserId());
            emallRequestParams.put("token", UserModelDao.getMallToken());
            emallRequestParams.put("type", "WAITRECEIVE");
            emallRequestParams.put("page_size", "20");
            emallRequestParams.put("page", pageIndex);
            emallRequestParams.put("language", LanguageUtils.getCurSettingLanguage(App.getApplication()));


            showProgressDialog("");
            RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<OderMangerModel>() {
                @Override
                public void onSuccess(OderMangerModel response) {
                    dismissProgressDialog();
                    if (response.getData() != null && response.getData().getList().size() > 0) {


                        havenoshopping_nolv_ly.setVisibility(View.GONE);
                        havenoQlxListview.setVisibility(View.VISIBLE);

                        List<OderMangerModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        int newxt = response.getData().getHas_next();
                        if (newxt == 0) {
                            setHaveNoShoppingLoadMore(false);
                        } else {
                            setHaveNoShoppingLoadMore(true);
                        }
                        // havenoPage is read when the response arrives. A value of 1 replaces
                        // havenoshoppingModelList with the response list, and anything higher
                        // appends to it.
                        if (havenoPage == 1) {
                            havenoshoppingModelList.clear();
                            havenoshoppingModelList = shoppingModelList;
                            havenoShoppingAdapter.setData(havenoshoppingModelList);
                        } else {
                            havenoshoppingModelList.addAll(shoppingModelList);
                            havenoShoppingAdapter.setData(havenoshoppingModelList);
                        }
                        setHaveNoShoppingnotifyListView();
                    } else {

                        if (havenoPage == 1) {
                            havenoshopping_nolv_ly.setVisibility(View.VISIBLE);
                            havenoQlxListview.setVisibility(View.GONE);
                        } else {
                            havenoshopping_nolv_ly.setVisibility(View.GONE);
                            havenoQlxListview.setVisibility(View.VISIBLE);
                        }
                        setHaveNoShoppingLoadMore(false);
                        setHaveNoShoppingnotifyListView();

                    }
                }

                @Override
                public void onFailed(OderMangerModel response) {
                    super.onFailed(response);
                    dismissProgressDialog();
                    if (havenoPage > 1) {
                        havenoPage--;
                    }
                    setHaveNoShoppingnotifyListView();

                }
            });
        }
    }

    /**
     * Turns pull-up loading on or off for the all-orders list, and shows its header time view only
     * while loading more is allowed.
     */
    protected void setAllShoppingLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            allQlxListview.setPullLoadEnable(true, true);
            allQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            allQlxListview.setPullLoadEnable(false, true);
            allQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the all-orders rows and ends both the refresh and load-more animations. Each
     * callback outcome calls this so that no indicator is left running.
     */
    protected void setAllShoppingnotifyListView() {
        allShoppingAdapter.notifyDataSetChanged();
        allQlxListview.stopRefresh();
        allQlxListview.stopLoadMore();
    }


    /**
     * Same as setAllShoppingLoadMore, for the waiting-for-shipment list.
     */
    protected void setNoShoppingLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            noQlxListview.setPullLoadEnable(true, true);
            noQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            noQlxListview.setPullLoadEnable(false, true);
            noQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the waiting-for-shipment rows and stops its refresh and load-more indicators.
     */
    protected void setNoShoppingnotifyListView() {
        noShoppingAdapter.notifyDataSetChanged();
        noQlxListview.stopRefresh();
        noQlxListview.stopLoadMore();
    }

    /**
     * Same as setAllShoppingLoadMore, for the waiting-for-receipt list.
     */
    protected void setHaveNoShoppingLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            havenoQlxListview.setPullLoadEnable(true, true);
            havenoQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            havenoQlxListview.setPullLoadEnable(false, true);
            havenoQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the waiting-for-receipt rows and stops its refresh and load-more indicators.
     */
    protected void setHaveNoShoppingnotifyListView() {
        havenoShoppingAdapter.notifyDataSetChanged();
        havenoQlxListview.stopRefresh();
        havenoQlxListview.stopLoadMore();
    }

    /**
     * Same as setAllShoppingLoadMore, for the waiting-for-payment list.
     */
    protected void setHaveShoppingLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            haveQlxListview.setPullLoadEnable(true, true);
            haveQlxListview.getmHeaderTimeView().setVisibility(View.VISIBLE);
        } else {
            haveQlxListview.setPullLoadEnable(false, true);
            haveQlxListview.getmHeaderTimeView().setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the waiting-for-payment rows and stops its refresh and load-more indicators.
     */
    protected void setHaveShoppingnotifyListView() {
        haveShoppingAdapter.notifyDataSetChanged();
        haveQlxListview.stopRefresh();
        haveQlxListview.stopLoadMore();
    }


    @Override
    public void payOderback(boolean issuccess, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    /**
     * 订单取消返回结果
     */
    @Override
    public void cancerOderback(boolean issuccess, String message) {
        // Shows the returned message, then resets all four counters and reloads every page
        // whatever issuccess is, because a cancelled order can change the contents of more than
        // one page.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

        havenoPage = 1;
        MyHaveNoShoppingTask(havenoPage);
        noPage = 1;
        MyNoShoppingTask(noPage);

        havePage = 1;
        MyHaveShoppingTask(havePage);
        allPage = 1;
        MyAllShoppingTask(allPage);
    }

    @Override
    public void sureOderback(boolean issuccess, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        havenoPage = 1;
        MyHaveNoShoppingTask(havenoPage);
        noPage = 1;
        MyNoShoppingTask(noPage);
        havePage = 1;
        MyHaveShoppingTask(havePage);
        allPage = 1;
        MyAllShoppingTask(allPage);
    }

    /**
     * Serves the four prebuilt page views in list order. Each view is also its own page key, which
     * is why isViewFromObject compares identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> views) {
            mViewList = views;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads titles from the activity's mTitleList by position, which gives the tab bar its
            // labels after setupWithViewPager.
            return mTitleList.get(position);
        }
    }


    public static int position = 0;
}
