/*
 * Shows collected orders on three swipeable tabs. Each tab is a pull-to-refresh list with its own
 * adapter, page counter, row list and empty-state view, and all three are filled from the same
 * order-list API call with a different type filter. initView builds the pages and starts the first
 * loads through initPageData; after that, onResume, tab selection, pull-to-refresh and load-more
 * each call the matching My...Task, which requests a page of 20 rows and then replaces or appends
 * rows based on that tab's page field. Row buttons all go through the shared onclik listener,
 * which opens logistics or payment screens, or starts cancel and confirm-receipt flows through
 * OderManger. The OderManger callbacks reload every tab from page 1, and the oder_id and type
 * fields carry the chosen order from the button click to the later popup or password callback.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.mall.adpter.CollectOderManAdpter;
import com.raltedex.mall.manger.OderManger;
import com.raltedex.mall.model.CollectOderMainModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.PopupWindowManager;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.yours.dialog.PasswordDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides hosting the tabs, the activity listens for title-bar clicks, receives OderManger results
 * through oderBackOnclick, and gets the entered password from PasswordDialog through
 * IOnIdentifyCodeListener.
 */
public class CollectOderManActivity extends BaseTitleActivity implements View.OnClickListener, OderManger.oderBackOnclick, PasswordDialog.IOnIdentifyCodeListener {

    /**
     * Read by MyPagerAdapter.getPageTitle, so the index of each title must match the index of its
     * page in mViewList.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合

    /**
     * Filled with view1, view2 and view3 in that order, which fixes the tab positions 0, 1 and 2
     * used by the tab listener.
     */
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View view1, view2, view3;
    private LayoutInflater mInflater;
    /**
     * Page counters, one per tab. Each starts at 1, is raised by load-more, and is stepped back by
     * one when a request for a page above 1 fails or finds no network.
     */
    private int allPage = 1;
    private int havePage = 1;
    private int noPage = 1;
    private QLXListView allQlxListview;
    private CollectOderManAdpter allShoppingAdapter;
    /**
     * Empty list given to all three adapters when they are built. The tasks later give each
     * adapter its own list through setData.
     */
    private List<CollectOderMainModel.DataBean.ListBean> shoppingModelList = new ArrayList<>();
    /**
     * Rows shown on the first tab. Page 1 replaces the list and later pages extend it.
     */
    private List<CollectOderMainModel.DataBean.ListBean> allshoppingModelList = new ArrayList<>();
    private QLXListView haveQlxListview;
    private CollectOderManAdpter haveShoppingAdapter;
    private List<CollectOderMainModel.DataBean.ListBean> haveshoppingModelList = new ArrayList<>();
    private QLXListView noQlxListview;
    private CollectOderManAdpter noShoppingAdapter;
    private List<CollectOderMainModel.DataBean.ListBean> noshoppingModelList = new ArrayList<>();
    private LinearLayout allshopping_nolv_ly, haveshopping_nolv_ly, noshopping_nolv_ly;
    /**
     * Cancel-confirmation popup. It is built on the first cancel click and reused afterwards, so
     * its buttons keep routing to onclik.
     */
    private PopupWindow popupWindowManager;
    private OderManger oderManger;
    /**
     * Set to 0 by the row cancel button. The popup's confirm button sends a cancel request only
     * while it is 0.
     */
    private int type = 0;
    /**
     * Order id saved by the cancel or confirm-receipt button. The popup confirm button and
     * onSendCode read it later, because those callbacks do not receive the row.
     */
    private String oder_id;
    private PasswordDialog passwordDialog;
    public static int position = 0;


    /**
     * initView already starts the first page requests through initPageData. OderManger is created
     * afterwards and is only used once a row's cancel or confirm-receipt button is pressed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_oder_manactivity);
        initTitle();
        initView();
        oderManger = new OderManger(this);
        oderManger.setOderBackOnclick(this);


    }


    /**
     * mTitle comes from BaseTitleActivity. Registering this activity as its listener sends title
     * clicks to onClick below.
     */
    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.collecte_oder));
        mTitle.setLeftImageLeft(R.drawable.ic_arrow_left_main_color);
        mTitle.setOnClickListener(this);
    }


    /**
     * Binds the pager to the tabs and adds a listener that reloads the selected tab from page 1,
     * then fetches page 1 of all three tabs. The pager adapter reads mViewList and mTitleList, so
     * initView fills both before calling this.
     */
    public void initPageData() {
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);//创建适配器
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("shinemao", tab.getPosition() + "");
                // Tab positions follow the order views were added to mViewList: 0 is all orders, 1
                // is the CTWAITSEND list and 2 is the CTWAITRECEIVE list.
                if (tab.getPosition() == 0) {
                    allPage = 1;
                    MyAllShoppingTask(1);
                } else if (tab.getPosition() == 1) {
                    havePage = 1;
                    MyHaveShoppingTask(1);
                } else if (tab.getPosition() == 2) {
                    noPage = 1;
                    MyNoShoppingTask(1);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        //第一次加载
        MyAllShoppingTask(1);
        MyHaveShoppingTask(1);
        MyNoShoppingTask(1);
    }

    @Override
    protected void onResume() {
        Log.i("RequestManager", "xxxxxxxxxxxx");
        super.onResume();
        allPage = 1;
        havePage = 1;
        noPage = 1;
        MyAllShoppingTask(this.allPage);
        MyHaveShoppingTask(this.havePage);
        MyNoShoppingTask(this.noPage);
    }

    /**
     * The three pages are inflated from the same layout. Each page's list and empty-state view are
     * therefore found by the same ids inside that page's own view, not through the activity's
     * findViewById.
     */
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        mInflater = LayoutInflater.from(this);
        mInflater = LayoutInflater.from(this);
        view1 = mInflater.inflate(R.layout.shopping_main_item, null);
        view2 = mInflater.inflate(R.layout.shopping_main_item, null);
        view3 = mInflater.inflate(R.layout.shopping_main_item, null);

        //全部订单
        allQlxListview = (QLXListView) view1.findViewById(R.id.activity_allshopping_nolv);
        allshopping_nolv_ly = (LinearLayout) view1.findViewById(R.id.allshopping_nolv_ly);
        // A zero cache color hint turns off the list's solid-color scrolling cache, so the list
        // background shows through while scrolling.
        allQlxListview.setCacheColorHint(0);
        // Refresh goes back to page 1, while load-more raises the counter before requesting. The
        // task steps the counter back if that request fails or there is no network.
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
        // Load-more starts disabled and is turned on only when a response reports a next page.
        setAllShoppingLoadMore(false);
        allQlxListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked row is read back through the list's adapter, and its order id is
                // passed as a string under OderDetailActivity.SHOPPINGINFO to
                // CollectOderDeatilActivity.
                CollectOderMainModel.DataBean.ListBean shoppingModel = (CollectOderMainModel.DataBean.ListBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(CollectOderManActivity.this, CollectOderDeatilActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getCt_order_id()));
                startActivity(intent);
            }
        });

        //待发货
        haveQlxListview = (QLXListView) view2.findViewById(R.id.activity_allshopping_nolv);
        // Wired the same way as the first page, but driven by havePage and MyHaveShoppingTask.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CollectOderMainModel.DataBean.ListBean shoppingModel = (CollectOderMainModel.DataBean.ListBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(CollectOderManActivity.this, CollectOderDeatilActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getCt_order_id()));
                startActivity(intent);
            }
        });

        //待收货
        noQlxListview = (QLXListView) view3.findViewById(R.id.activity_allshopping_nolv);
        // Wired the same way as the first page, but driven by noPage and MyNoShoppingTask.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CollectOderMainModel.DataBean.ListBean shoppingModel = (CollectOderMainModel.DataBean.ListBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent(CollectOderManActivity.this, CollectOderDeatilActivity.class);
                intent.putExtra(OderDetailActivity.SHOPPINGINFO, String.valueOf(shoppingModel.getCt_order_id()));
                startActivity(intent);
            }
        });

        // All three adapters share onclik, so every row button on every tab is dispatched by view
        // id in that one listener.
        allShoppingAdapter = new CollectOderManAdpter(this, shoppingModelList, onclik);
        allQlxListview.setAdapter(allShoppingAdapter);

        haveShoppingAdapter = new CollectOderManAdpter(this, shoppingModelList, onclik);
        haveQlxListview.setAdapter(haveShoppingAdapter);

        noShoppingAdapter = new CollectOderManAdpter(this, shoppingModelList, onclik);
        noQlxListview.setAdapter(noShoppingAdapter);

        // The order in which views are added decides the tab positions and which entry of
        // mTitleList each page gets as its title.
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        //收藏订单全部
        String allTitle = getString(R.string.collecte_oder_all);
        String dckTitle = getString(R.string.collecte_oder_dck);
        String dshTitle = getString(R.string.collecte_oder_dsh);
        mTitleList.add(allTitle);
        mTitleList.add(dckTitle);
        mTitleList.add(dshTitle);

        // Fixed mode spreads the three tabs evenly across the tab bar instead of letting it
        // scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        // Runs last because the pager adapter is built from the filled view and title lists.
        initPageData();

    }

    /**
     * Dispatches both row buttons and the cancel popup's two buttons by view id. The row branches
     * cast the view tag to a ListBean, so each row button must carry its order as its tag.
     */
    private View.OnClickListener onclik = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.logictic_tv) {
                //物流跟踪
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
                // Logistics tracking receives the order id under LOGICTIC and the type value "1"
                // under LOGICTIC_TYPE.
                Intent intent = new Intent(CollectOderManActivity.this, LogicticActivity.class);
                intent.putExtra(LogicticActivity.LOGICTIC, String.valueOf(tag.getCt_order_id()));
                intent.putExtra(LogicticActivity.LOGICTIC_TYPE, "1");//收藏订单
                startActivity(intent);
            } else if (vId == R.id.public_right_ok_tv) {
                //提交取消订单
                if (popupWindowManager != null) {
                    // This is the popup's confirm button, so the order to cancel comes from
                    // oder_id, which the row cancel button saved before opening the popup.
                    popupWindowManager.dismiss();
                    if (type == 0) {
                        //说明是取消订单
                        CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
                        oderManger.cancerOderTask(String.valueOf(oder_id));
                    }
                }
            } else if (vId == R.id.public_left_ok_tv) {
                //取消
                if (popupWindowManager != null) {
                    // The popup's cancel button only closes the popup; oder_id keeps its value
                    // until the next row button overwrites it.
                    popupWindowManager.dismiss();
                }
            } else if (vId == R.id.cancer_tv) {
                // Row cancel button. It records the mode and the order, then shows the
                // confirmation popup; only the popup's confirm button actually sends the request.
                type = 0;
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
                oder_id = String.valueOf(tag.getCt_order_id());
                // The popup is built once with onclik as its button listener and reused for later
                // rows, which is why the chosen order must live in oder_id.
                if (popupWindowManager == null) {
                    popupWindowManager = PopupWindowManager.createPublicWindow(CollectOderManActivity.this, getString(R.string.oder_qdqx), "",
                            getString(R.string.app_cancel),
                            getString(R.string.Determine), onclik);
                }
                // The popup is shown at the top of the window, anchored to the pager, with zero
                // offsets.
                popupWindowManager.showAtLocation(mViewPager, Gravity.TOP, 0, 0);  //设置layout在PopupWindow中显示的位置


            } else if (vId == R.id.pay_tv) {
                //去支付
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
                // ConfirmPayActivity receives the order id as a string under ODERID.
                Intent intent = new Intent(CollectOderManActivity.this, ConfirmPayActivity.class);
                intent.putExtra(ConfirmPayActivity.ODERID, String.valueOf(tag.getCt_order_id()));
                startActivity(intent);
            } else if (vId == R.id.cancer_detail_tv) {
                //取消订单详情
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();

            } else if (vId == R.id.sure_tv) {
                //确认收货
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
                // Confirming receipt needs the payment password first. The id is kept until
                // onSendCode receives the entered code.
                oder_id = String.valueOf(tag.getCt_order_id());
                // A new dialog is made for each click, with this activity as its code listener, so
                // the entered code reaches onSendCode.
                passwordDialog = new PasswordDialog(CollectOderManActivity.this);
                passwordDialog.onIdentifyCode(CollectOderManActivity.this);
                passwordDialog.show();
                passwordDialog.setInputTypeHide();
                passwordDialog.changeTitle(getString(R.string.mall_oder_srzfmmyzsf));
                passwordDialog.hideView();
            } else if (vId == R.id.comment_tv) {
                //立即点评订单
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
            } else if (vId == R.id.retrn_tv) {
                //退款退货
                CollectOderMainModel.DataBean.ListBean tag = (CollectOderMainModel.DataBean.ListBean) v.getTag();
            }
        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRequestCode() {

    }

    @Override
    public void onSendCode(String code) {
        passwordDialog.dismiss();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.mall_oder_srzfmm), Toast.LENGTH_LONG).show();
        } else {
            oderManger.sureOderTask1(String.valueOf(oder_id), code);
        }
    }


    /**
     * Loads one page of the first tab, sent with an empty type value. The page argument is the
     * page requested, and the result updates allshoppingModelList, the adapter, the empty-state
     * view and the load-more footer.
     */
    public void MyAllShoppingTask(final int page) {
        // Without a network a toast is shown, the page counter and list indicators are restored,
        // and no request is made.
        if (!DeviceUtils.isNetworkAvalible(this)) {
            // The counter is stepped back only above page 1, so it never goes below 1 and the next
            // load-more asks for the same page again. For example, a failed page 3 leaves allPage
            // at 2, and the next pull requests page 3 again.
            if (page > 1) {
                allPage = page - 1;
            }
            // Stops any refresh or load-more indicator the user started and redraws from the rows
            // already held.
            setAllShoppingnotifyListView();


            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {
            // The request goes to module Mapi, controller Order, action ct_order_list with page
            // size 20. Only the type value differs between the three tasks.
            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("Order");
            params.setAction("ct_order_list");
            params.put("type", "");
            params.put("page_size", "20");
            params.put("page", page);


            // The progress dialog is closed in both onSuccess and onFailed.
            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectOderMainModel>() {
                @Override
                public void onSuccess(CollectOderMainModel response) {
                    dismissProgressDialog();
                    if (response.getData().getList().size() > 0) {
                        allshopping_nolv_ly.setVisibility(View.GONE);
                        allQlxListview.setVisibility(View.VISIBLE);
                        List<CollectOderMainModel.DataBean.ListBean> shoppingModelList = response.getData().getList();

                        // A has_next of 0 turns load-more off; any other value turns it on.
                        int nextPage = response.getData().getHas_next();
                        if (nextPage == 0) {
                            //说明没下一页
                            setAllShoppingLoadMore(false);

                        } else {
                            setAllShoppingLoadMore(true);

                        }
                        // Replace or append is decided by the allPage field, not the page
                        // argument. Only refresh, tab selection and onResume reset the field to
                        // 1, while load-more raises it, for example to 3 after two pulls, which
                        // appends page 3 to the 40 rows already held.
                        if (allPage == 1) {
                            //刷新
                            allshoppingModelList.clear();
                            // On page 1 the field is set to the response's own list, so later
                            // pages are appended to that list.
                            allshoppingModelList = shoppingModelList;
                            allShoppingAdapter.setData(allshoppingModelList);
                        } else {
                            //加载下一页
                            allshoppingModelList.addAll(shoppingModelList);
                            allShoppingAdapter.setData(allshoppingModelList);
                        }
                        // Redraws the list and ends the pull indicators after the rows are
                        // replaced or appended.
                        setAllShoppingnotifyListView();
                    } else {
                        //没有订单数据
                        if (allPage == 1) {
                            //加载第一页时 数据为零
                            allshopping_nolv_ly.setVisibility(View.VISIBLE);
                            // On the first page, an empty result swaps the list for the
                            // empty-state view. On later pages, the rows already loaded stay
                            // visible.
                            allQlxListview.setVisibility(View.GONE);
                        } else {
                            allshopping_nolv_ly.setVisibility(View.GONE);
                            allQlxListview.setVisibility(View.VISIBLE);
                        }
                        // An empty page means there is nothing more to load, whatever has_next
                        // says.
                        setAllShoppingLoadMore(false);
                        setAllShoppingnotifyListView();
                    }
                }

                @Override
                public void onFailed(CollectOderMainModel dataReceived) {
                    super.onFailed(dataReceived);
                    dismissProgressDialog();
                    if (page > 1) {
                        allPage = page - 1;
                    }
                    setAllShoppingnotifyListView();
                }
            });
        }


    }

    /**
     * Same flow as MyAllShoppingTask for the second tab: type CTWAITSEND, with its state in
     * havePage, haveshoppingModelList, haveShoppingAdapter and haveshopping_nolv_ly.
     */
    public void MyHaveShoppingTask(final int page) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            if (page > 1) {
                havePage = page - 1;
            }
            setHaveShoppingnotifyListView();


            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {


            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("Order");
            params.setAction("ct_order_list");
            params.put("type", "CTWAITSEND");
            params.put("page_size", "20");
            params.put("page", page);


            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectOderMainModel>() {
                @Override
                public void onSuccess(CollectOderMainModel response) {
                    dismissProgressDialog();
                    if (response.getData().getList().size() > 0) {
                        haveshopping_nolv_ly.setVisibility(View.GONE);
                        haveQlxListview.setVisibility(View.VISIBLE);
                        List<CollectOderMainModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        int newxt = response.getData().getHas_next();
                        if (newxt == 0) {
                            //说明没下一页
                            setHaveShoppingLoadMore(false);

                        } else {
                            setHaveShoppingLoadMore(true);

                        }
                        // Replace or append follows the havePage field, which refresh, tab
                        // selection, onResume and the order callbacks reset to 1.
                        if (havePage == 1) {
                            //刷新
                            haveshoppingModelList.clear();
                            haveshoppingModelList = shoppingModelList;
                            haveShoppingAdapter.setData(haveshoppingModelList);
                        } else {
                            //加载下一页
                            haveshoppingModelList.addAll(shoppingModelList);
                            haveShoppingAdapter.setData(haveshoppingModelList);
                        }
                        setHaveShoppingnotifyListView();
                    } else {
                        //没有订单数据
                        if (havePage == 1) {
                            //加载第一页时 数据为零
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
                public void onFailed(CollectOderMainModel dataReceived) {
                    super.onFailed(dataReceived);
                    dismissProgressDialog();
                    if (page > 1) {
                        havePage = page - 1;
                    }
                    setHaveShoppingnotifyListView();
                }
            });
        }
    }

    /**
     * Same flow as MyAllShoppingTask for the third tab: type CTWAITRECEIVE, with its state in
     * noPage, noshoppingModelList, noShoppingAdapter and noshopping_nolv_ly.
     */
    public void MyNoShoppingTask(final int page) {
        if (!DeviceUtils.isNetworkAvalible(this)) {
            if (page > 1) {
                noPage = page - 1;
            }
            setNoShoppingnotifyListView();


            Toast.makeText(this, getString(R.string.all_woke), Toast.LENGTH_LONG).show();
        } else {


            EmallRequestParams params = new EmallRequestParams();
            params.setModule("Mapi");
            params.setController("Order");
            params.setAction("ct_order_list");
            params.put("type", "CTWAITRECEIVE");
            params.put("page_size", "20");
            params.put("page", page);


            showProgressDialog("");
            RequestManager.requestEmallApi(params, new EmallRequestCallback<CollectOderMainModel>() {
                @Override
                public void onSuccess(CollectOderMainModel response) {
                    dismissProgressDialog();
                    if (response.getData().getList().size() > 0) {
                        noshopping_nolv_ly.setVisibility(View.GONE);
                        noQlxListview.setVisibility(View.VISIBLE);
                        int newxt = response.getData().getHas_next();
                        List<CollectOderMainModel.DataBean.ListBean> shoppingModelList = response.getData().getList();
                        if (newxt == 0) {
                            //说明没下一页
                            setNoShoppingLoadMore(false);

                        } else {
                            setNoShoppingLoadMore(true);

                        }
                        // Replace or append follows the noPage field, not the page argument;
                        // load-more raises it above 1 so the new rows are appended.
                        if (noPage == 1) {
                            //刷新
                            noshoppingModelList.clear();
                            noshoppingModelList = shoppingModelList;
                            noShoppingAdapter.setData(noshoppingModelList);
                        } else {
                            //加载下一页
                            noshoppingModelList.addAll(shoppingModelList);
                            noShoppingAdapter.setData(noshoppingModelList);
                        }
                        setNoShoppingnotifyListView();
                    } else {
                        //没有订单数据
                        if (noPage == 1) {
                            //加载第一页时 数据为零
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
                public void onFailed(CollectOderMainModel dataReceived) {
                    super.onFailed(dataReceived);
                    dismissProgressDialog();
                    if (page > 1) {
                        noPage = page - 1;
                    }
                    setNoShoppingnotifyListView();
                }
            });
        }


    }


    /**
     * Turns pull-up loading on the first tab's list on or off, and shows the header's time view
     * only while more pages can be loaded.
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
     * Called after every task outcome (success, empty page, failure or no network), so the list
     * always redraws from its adapter and any refresh or load-more indicator stops.
     */
    protected void setAllShoppingnotifyListView() {
        allShoppingAdapter.notifyDataSetChanged();
        allQlxListview.stopRefresh();
        allQlxListview.stopLoadMore();
    }

    /**
     * Same toggle as setAllShoppingLoadMore for the third tab's list.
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
     * Same as setAllShoppingnotifyListView for the third tab, called on every outcome of
     * MyNoShoppingTask.
     */
    protected void setNoShoppingnotifyListView() {
        noShoppingAdapter.notifyDataSetChanged();
        noQlxListview.stopRefresh();
        noQlxListview.stopLoadMore();
    }


    /**
     * Same toggle as setAllShoppingLoadMore for the second tab's list.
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
     * Same as setAllShoppingnotifyListView for the second tab, called on every outcome of
     * MyHaveShoppingTask.
     */
    protected void setHaveShoppingnotifyListView() {
        haveShoppingAdapter.notifyDataSetChanged();
        haveQlxListview.stopRefresh();
        haveQlxListview.stopLoadMore();
    }

    /**
     * Serves the three prebuilt page views. Each view is added to the container when instantiated
     * and removed when destroyed, and it also serves as the page's key object, which
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {


        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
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
            // The same view object is added and returned, which is what lets isViewFromObject
            // match it by reference.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's mTitleList, so its order must match mViewList.
            return mTitleList.get(position);
        }

    }


    @Override
    public void payOderback(boolean issuccess, String msg) {
        // Only shows the message; the lists are not reloaded.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void cancerOderback(boolean issuccess, String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        noPage = 1;
        MyNoShoppingTask(noPage);
        havePage = 1;
        MyHaveShoppingTask(havePage);
        allPage = 1;
        MyAllShoppingTask(allPage);
    }

    @Override
    public void sureOderback(boolean issuccess, String msg) {

        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        noPage = 1;
        MyNoShoppingTask(noPage);
        havePage = 1;
        MyHaveShoppingTask(havePage);
        allPage = 1;
        MyAllShoppingTask(allPage);
    }

}
