/*
 * Drives a paged list of invited users inside a View supplied by the caller. The class extends
 * nothing and only implements an item click listener. Its setup method PublicMyRecommendFSActivity
 * has a void return, so it is not a constructor and must be called after creation; it stores the
 * context and user type, binds the views and loads page 1. Refresh and load-more gestures move
 * allPage and request that page. The callback replaces or extends newpubliRecommendModels,
 * switches between the list and an empty-state layout, and enables load-more only while the server
 * reports hasNext. Tapping a row opens a detail screen chosen by type.
 */
package com.raltedex.pptoken.ativity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrofen.networklibrary.RequestFactory;
import com.obrofen.networklibrary.callback.IRequestCallback;
import com.obrofen.networklibrary.entity.RequestEntity;
import com.obrofen.networklibrary.entity.ResponseEntity;
import com.raltedex.live.R;
import com.raltedex.mall.utils.DeviceUtils;
import com.raltedex.mall.utils.QLXListView;
import com.raltedex.pptoken.Adapter.PublicRecommendAdapter;
import com.raltedex.pptoken.Model.PubliRecommendModel;
import com.raltedex.pptoken.Util.PublicNetworkUtil;
import com.raltedex.pptoken.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicMyRecommendFSActivity implements AdapterView.OnItemClickListener {
    private QLXListView activityAllshoppingNolv;
    private Context context;
    private View view;
    private String type;
    private ImageView imageView5;
    private TextView mycashNolvTv;
    private LinearLayout allshoppingNolvLy;
    private PublicRecommendAdapter publicRecommendAdapter;

    /**
     * type is stored before initView because the adapter created there receives it. It is also
     * needed before the first request, which sends it as user_type.
     */
    public void PublicMyRecommendFSActivity(Context context, View view, String type) {
        this.context = context;
        this.type = type;
        initView(view);

        // allPage is already 1 here, because field initializers run when the object is created,
        // before this method can be called.
        MyAllShoppingTask(allPage);
    }

    /**
     * Number of the most recently requested page. Refresh resets it to 1, load-more increments it
     * before requesting, and a failed request steps it back.
     */
    private int allPage = 1;
    /**
     * Rows handed to the adapter. A page-1 reply replaces this list and later pages append to it.
     */
    List<PubliRecommendModel> newpubliRecommendModels = new ArrayList<>();

    private void initView(View view) {
        allshoppingNolvLy = (LinearLayout) view.findViewById(R.id.allshopping_nolv_ly);
        imageView5 = (ImageView) view.findViewById(R.id.imageView5);
        mycashNolvTv = (TextView) view.findViewById(R.id.mycash_nolv_tv);
        activityAllshoppingNolv = (QLXListView) view
                .findViewById(R.id.activity_allshopping_nolv);
        activityAllshoppingNolv.setCacheColorHint(0);
        activityAllshoppingNolv.setXListViewListener(new QLXListView.IXListViewListener() {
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
        // Load-more starts disabled and is only enabled once a reply reports hasNext.
        setAllShoppingLoadMore(false);
        publicRecommendAdapter = new PublicRecommendAdapter(context, newpubliRecommendModels, type);
        activityAllshoppingNolv.setAdapter(publicRecommendAdapter);
        activityAllshoppingNolv.setOnItemClickListener(this);

    }


    /**
     * Turns pull-to-load on or off, and shows the header time view only while it is on.
     */
    protected void setAllShoppingLoadMore(boolean flag) {
        if (flag) {
            activityAllshoppingNolv.setPullLoadEnable(true, true);
            activityAllshoppingNolv.getmHeaderTimeView().setVisibility(
                    View.VISIBLE);
        } else {
            activityAllshoppingNolv.setPullLoadEnable(false, true);
            activityAllshoppingNolv.getmHeaderTimeView().setVisibility(
                    View.GONE);
        }
    }

    /**
     * Ends both the refresh and the load-more progress states of the list, whichever gesture
     * started the request. It is called after each handled reply with sign 1 and after a failure.
     */
    protected void setAllShoppingnotifyListView() {
        activityAllshoppingNolv.stopRefresh();
        activityAllshoppingNolv.stopLoadMore();
    }

    /**
     * Requests one page of 10 rows (page_size is sent as the string "10") filtered by user_type,
     * with empty nickname and time filters. Without a network only a toast is shown.
     */
    public void MyAllShoppingTask(int page) {
        if (!DeviceUtils.isNetworkAvalible(context)) {
            ToastUtil.show(context.getString(R.string.fogget_password_wlwt));
        } else {
            JSONObject jsonObject = PublicNetworkUtil
                    .getPublicJsonObject(true);
            jsonObject.put("page_size", "10");
            jsonObject.put("page", page);
            jsonObject.put("user_type", type);
            jsonObject.put("user_nickname", "");
            jsonObject.put("begin_time", "");
            jsonObject.put("end_time", "");
            RequestEntity requestEntity = new RequestEntity();
            HashMap<String, String> mape = new HashMap<>();
            Log.i("shineask", jsonObject.toJSONString());
            mape.put("data", jsonObject.toJSONString());
            Log.i("shineask", mape.toString());
            requestEntity.setFormRequestBody(mape);
            requestEntity.setHeaders(PublicNetworkUtil.getHeaders(context));
            String url = PublicNetworkUtil.getNetWorkHead(context) + context.getString(R.string.getInviteListFromPluslive);
            RequestFactory.getRequestManager().post(url, requestEntity, new IRequestCallback() {
                @Override
                public void onFailure(Throwable throwable) {
                    // Stepping back keeps allPage on the last page that loaded, so the next
                    // load-more asks again for the page that failed. For example, a failed page 3
                    // leaves allPage at 2, and the next load-more requests 3 again. Page 1 is
                    // never stepped down to 0.
                    if (allPage > 1) {
                        allPage--;
                    }
                    setAllShoppingnotifyListView();
                    ToastUtil.show(context.getString(R.string.networkError));
                }

                @Override
                public void onSuccess(ResponseEntity responseEntity) {
                    if (responseEntity.getCode() == 200) {
                        JSONObject jsonObject = JSON.parseObject(responseEntity.getResponse());
                        Log.i("shine", responseEntity.getResponse());
                        if (jsonObject.getInteger("sign") == 1) {
                            JSONObject dataJsonObject = JSON.parseObject(jsonObject.getString("data"));
                            // hasNext 0 means there is no further page and load-more is disabled;
                            // any other value enables it.
                            int hasNext = dataJsonObject.getInteger("hasNext");
                            List<PubliRecommendModel> normal_list = JSON.parseArray(dataJsonObject.getString("normal_list"), PubliRecommendModel.class);
                            if (normal_list != null && normal_list.size() > 0) {
                                allshoppingNolvLy.setVisibility(View.GONE);
                                activityAllshoppingNolv.setVisibility(View.VISIBLE);
                                Log.i("shine121", normal_list.toString());
                                if (hasNext == 0) {
                                    setAllShoppingLoadMore(false);
                                } else {
                                    setAllShoppingLoadMore(true);
                                }
                                Log.i("shine121", "allPage" + allPage);
                                // On page 1 the old list is cleared, the field is then pointed at
                                // normal_list, and that list goes to the adapter. Later pages are
                                // appended to the same list. For example, after pages 1 and 2 of
                                // 10 rows each it holds 20.
                                if (allPage == 1) {
                                    newpubliRecommendModels.clear();
                                    newpubliRecommendModels = normal_list;
                                    publicRecommendAdapter.setData(newpubliRecommendModels);
                                    Log.i("shine1211", "newpubliRecommendModels" + newpubliRecommendModels.toString());
                                } else {
                                    newpubliRecommendModels.addAll(normal_list);
                                    publicRecommendAdapter.setData(newpubliRecommendModels);
                                    Log.i("shine1221", "newpubliRecommendModels" + newpubliRecommendModels.toString());
                                }
                                setAllShoppingnotifyListView();

                            } else {
                                // An empty or missing page: on page 1 the empty-state layout
                                // replaces the list, and on a later page the rows already loaded
                                // stay visible. Load-more is disabled in both cases.
                                if (allPage == 1) {
                                    allshoppingNolvLy.setVisibility(View.VISIBLE);
                                    activityAllshoppingNolv.setVisibility(View.GONE);
                                } else {
                                    allshoppingNolvLy.setVisibility(View.GONE);
                                    activityAllshoppingNolv.setVisibility(View.VISIBLE);
                                }
                                setAllShoppingLoadMore(false);
                                setAllShoppingnotifyListView();

                            }

                        } else {
                            ToastUtil.show(jsonObject.getString("msg"));
                        }

                    } else {
                        ToastUtil.show(context.getString(R.string.networkError));
                    }
                }

                @Override
                public void onSuccessInBackground(ResponseEntity responseEntity) {
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row model is read back from the adapter at the clicked position.
        PubliRecommendModel model = (PubliRecommendModel) adapterView.getAdapter().getItem(i);
        Log.i("shinemaoadapter", model.toString());
        // type must be non-null here. Type "7" opens PptokenMenmentInfoActivity with only the name
        // and uid. Any other type opens PptokenUserInfoActivity, which also gets the pluslive id
        // that it shows in its id row.
        if (type.equals("7")) {

            Intent intent = new Intent(context, PptokenMenmentInfoActivity.class);
            intent.putExtra(PptokenMenmentInfoActivity.NAME, model.getUser_nickname());
            intent.putExtra(PptokenMenmentInfoActivity.UID, model.getUid());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PptokenUserInfoActivity.class);
            intent.putExtra(PptokenUserInfoActivity.NAME, model.getUser_nickname());
            intent.putExtra(PptokenUserInfoActivity.UID, model.getUid());
            intent.putExtra(PptokenUserInfoActivity.PLUSLIVEID, model.getPluslive_id());
            context.startActivity(intent);
        }

    }
}
