/*
 * Provides the spec-picker panel of a product detail screen, and depends on its Context being a
 * MallDetailActivity, which supplies the default price, stock and logo and receives the selection
 * summary. setData stores the spec groups and price strings, then bindData adds one row of tags
 * per group. A tag click records that group's chosen name in selectName. Once every group has a
 * name, requestData posts the chosen item ids to "get_spec_price" and replaces the price, the
 * stock and groupId with the server's values. Quantity buttons keep amount between 1 and the
 * current stock, and each change pushes a "name;name;×n" summary back to the activity.
 */
package com.raltedex.mall.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallDetailDataModel;
import com.raltedex.mall.model.MallSpecsResultModel;
import com.raltedex.mall.request.EmallRequestCallback;
import com.raltedex.mall.request.EmallRequestParams;
import com.raltedex.mall.request.RequestManager;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MallDetailSpecsView extends BaseAppView implements View.OnClickListener {

    private Context context;

    private ImageView iv_dialog_back;
    private ImageView iv_icon;
    private ImageView iv_goods_num_reduce;
    private ImageView iv_goods_num_add;

    private TextView tv_money;
    private TextView tv_feedback;
    private TextView tv_feedback1;
    private TextView tv_stock;

    private TextView tv_goods_num;

    private LinearLayout ly_specs;
    private int numTotal;
    /**
     * One slot per spec group, in the same order as specListModel and tagFlowLayouts; a null or
     * empty slot means that group has nothing chosen yet.
     */
    private String[] selectName;
    private String currencyName;
    private String feedBack;
    private String jifenBack;
    private TagAdapter adapter;
    private TagFlowLayout[] tagFlowLayouts;

    private MallSpecsResultModel.SpecsResultModel specsResultModel;
    private List<MallDetailDataModel.MallDetailModel.SpecListModel> specListModel;
    private String coinName;
    /**
     * Item id of the complete spec combination as priced by the server; reset to 0 whenever a tag
     * is deselected.
     */
    private int groupId;
    /**
     * Purchase quantity; the buttons never take it below 1.
     */
    private int amount = 1;

    /**
     * Starts as the product's total stock from the activity and is replaced by the stock of the
     * chosen combination after each price reply.
     */
    private int stockNumber;
    private int goodsId;

    private String feedNackName;


    public MallDetailSpecsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MallDetailSpecsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Must run before the user interacts, because bindData creates the arrays that the tag click
     * handlers index into.
     */
    public void setData(List<MallDetailDataModel.MallDetailModel.SpecListModel> specListModel, String currencyName, String coinName, String feedBack, int goodsId, String feedNackName, String jifenBack) {
        this.specListModel = specListModel;
        this.currencyName = currencyName;
        this.coinName = coinName;
        this.feedBack = feedBack;
        this.goodsId = goodsId;
        this.feedNackName = feedNackName;
        this.jifenBack = jifenBack;
        // A cash price above 0 is shown with the currency name; otherwise the points value is
        // shown as the price and the feedback row is hidden. Double.valueOf throws
        // NumberFormatException on a non-numeric string.
        if (Double.valueOf(((MallDetailActivity) context).getDefaultMoney()) > 0) {
            tv_money.setText(((MallDetailActivity) context).getDefaultMoney() + currencyName);
        } else {
            tv_money.setText(PublicChangeTwoUtil.ChangeTwo(jifenBack) + coinName);
            tv_feedback.setVisibility(View.GONE);
        }

        stockNumber = ((MallDetailActivity) context).getStoreCount();
        tv_stock.setText(context.getString(R.string.Stock) + "：" + ((MallDetailActivity) context).getStoreCount());
        GlideUtil.load(((MallDetailActivity) context).getDefaultLogo()).into(iv_icon);
        bindData();
    }

    private void init() {
        setContentView(R.layout.dialog_mall_detail_specs);
        iv_dialog_back = (ImageView) findViewById(R.id.iv_dialog_back);
        iv_dialog_back.setOnClickListener(this);

        iv_icon = (ImageView) findViewById(R.id.iv_icon);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_feedback1 = (TextView) findViewById(R.id.tv_feedback1);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        ly_specs = (LinearLayout) findViewById(R.id.ly_specs);

        iv_goods_num_reduce = (ImageView) findViewById(R.id.iv_goods_num_reduce);
        iv_goods_num_reduce.setOnClickListener(this);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_goods_num.setText(String.valueOf(amount));
        iv_goods_num_add = (ImageView) findViewById(R.id.iv_goods_num_add);
        iv_goods_num_add.setOnClickListener(this);
    }

    /**
     * Builds one map per spec group holding the "item_id" of that group's selected in-stock tag,
     * or an empty map if there is none. Example: color tag 1 (item 12) and size tag 0 (item 30)
     * give [{item_id:12},{item_id:30}]. With several selections in one group, the last in-stock
     * one iterated wins, since they share the key.
     */
    private void requestData() {
        List<Map<String, Integer>> specList = new ArrayList<Map<String, Integer>>();
        for (int i = 0; i < tagFlowLayouts.length; i++) {
            // Index i lines up with specListModel because bindData fills tagFlowLayouts in the
            // same loop order.
            List<MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel> listModel = specListModel.get(i).getSpec_value_list();
            HashMap<String, Integer> maps = new HashMap<>();
            Set<Integer> sets = tagFlowLayouts[i].getSelectedList();
            Iterator<Integer> iterator = sets.iterator();
            while (iterator.hasNext()) {
                Integer integer = iterator.next();
                if (listModel.get(integer).getStore_count() != 0) {
                    maps.put("item_id", listModel.get(integer).getItem_id());
                }
            }
            specList.add(maps);
        }
        EmallRequestParams emallRequestParams = new EmallRequestParams();
        emallRequestParams.setModule("mapi");
        emallRequestParams.setController("Goods");
        emallRequestParams.setAction("get_spec_price");
        emallRequestParams.put("spec_cat_list", specList);
        emallRequestParams.put("goods_id", goodsId);

        showProgressDialog("");
        RequestManager.requestEmallApi(emallRequestParams, new EmallRequestCallback<MallSpecsResultModel>() {

            @Override
            public void onSuccess(MallSpecsResultModel response) {
                // Fields and views change only for status 1 with non-null data, but the progress
                // dialog is closed in every case.
                if (response.getStatus() == 1) {
                    specsResultModel = response.getData();
                    if (specsResultModel != null) {
                        groupId = specsResultModel.getItem_id();
                        String price = specsResultModel.getPrice();
                        stockNumber = specsResultModel.getStore_count();
                        // A zero price falls back to showing feedBack with the coin name, which is
                        // the same switch setData makes using the default price.
                        if (Double.valueOf(price) > 0) {
                            tv_money.setText(price + currencyName);
                        } else {
                            tv_money.setText(feedBack + coinName);
                            tv_feedback.setVisibility(View.GONE);
                        }
                        tv_stock.setText(context.getString(R.string.Stock) + "：" + stockNumber);
                        showBindSpecsName();
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailed(MallSpecsResultModel response) {
                super.onFailed(response);
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissProgressDialog();
            }
        });

    }

    /**
     * Returns 0 until a complete combination has been priced, and again after any deselection.
     */
    public int getSelectItemId() {
        return groupId;
    }

    public int getStockNumber() {
        return amount;
    }

    private void bindData() {
        // Clears rows from any earlier call so that calling setData again does not stack duplicate
        // groups; the arrays below are also recreated, which drops previous selections.
        ly_specs.removeAllViews();

        if (!TextUtils.isEmpty(feedBack)) {
            tv_feedback.setVisibility(View.VISIBLE);
            // A feedBack containing "+" is treated as a coin amount and formatted by ChangeTwo. If
            // there is no cash price, that amount becomes the main price and the feedback row is
            // hidden.
            if (feedBack.contains("+")) {
                tv_feedback.setText(PublicChangeTwoUtil.ChangeTwo(feedBack) + coinName);
                if (!(Double.valueOf(((MallDetailActivity) context).getDefaultMoney()) > 0)) {
                    tv_money.setText(PublicChangeTwoUtil.ChangeTwo(feedBack) + coinName);
                    tv_feedback.setVisibility(View.GONE);
                }
            } else {
                // The second feedback row appears only when jifenBack is neither "+" nor
                // "+0.00000000" and a cash price exists.
                if (!jifenBack.equals("+") && !jifenBack.equals("+0.00000000") && Double.valueOf(((MallDetailActivity) context).getDefaultMoney()) > 0) {
                    tv_feedback1.setVisibility(View.VISIBLE);
                    tv_feedback1.setText(PublicChangeTwoUtil.ChangeTwo(jifenBack) + coinName);
                }
                tv_feedback.setText(context.getString(R.string.ep_home_fk) + feedBack + feedNackName);
            }
        } else {
            tv_feedback.setVisibility(View.GONE);
        }
        if (specListModel != null && specListModel.size() > 0) {
            numTotal = specListModel.size();
            selectName = new String[numTotal];
            tagFlowLayouts = new TagFlowLayout[numTotal];
            for (int i = 0; i < numTotal; i++) {
                MallDetailDataModel.MallDetailModel.SpecListModel listModel = specListModel.get(i);
                View itemView = View.inflate(getContext(), R.layout.item_detail_specs_dialog, null);
                TextView tv_type = (TextView) itemView.findViewById(R.id.tv_type);
                TagFlowLayout flowlayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
                tv_type.setText(listModel.getSpec_cat_name());
                setTagFlowData(flowlayout, i, listModel.getSpec_value_list());
                tagFlowLayouts[i] = flowlayout;
                ly_specs.addView(itemView);
            }
        }
    }

    /**
     * The adapter field is overwritten for each group, so after bindData it refers to the adapter
     * of the last group.
     */
    private void setTagFlowData(final TagFlowLayout flowlayout, final int i, final List<MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel> modelList) {

        adapter = new TagAdapter<MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel>(modelList) {
            @Override
            public View getView(FlowLayout parent, int position, MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel o) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_specs_flowlayout, null);
                tv.setText(o.getName());
                // Out-of-stock values are drawn greyed with the empty-spec background; the click
                // handler below also ignores them.
                if (o.getStore_count() == 0) {
                    tv.setClickable(false);
                    tv.setBackgroundResource(R.drawable.shape_mall_specs_empty);
                    tv.setTextColor(getActivity().getResources().getColor(R.color.color_aaaaaa));
                }
                return tv;
            }
        };

        flowlayout.setAdapter(adapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A checked TagView is handled as a new selection, and an unchecked one as a
                // deselection of this group.
                if (((TagView) view.getParent()).isChecked()) {

                    if (modelList.get(position).getStore_count() != 0) {
                        selectName[i] = modelList.get(position).getName();
                        boolean has;
                        has = false;
                        // Searches for any group still without a name. Example: with 3 groups
                        // where only color and size are chosen, selectName[2] is empty, so only
                        // the summary is refreshed and no price request is sent.
                        for (int j = 0; j < numTotal; j++) {
                            if (TextUtils.isEmpty(selectName[j])) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            requestData();
                        } else {
                            showBindSpecsName();
                        }
                    }
                } else {
                    // Clearing the slot and groupId means the next complete selection has to be
                    // priced again before getSelectItemId is non-zero.
                    selectName[i] = "";
                    groupId = 0;
                    showBindSpecsName();
                }
                return true;
            }
        });

        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Shows the picture of a selected value only if that value is in stock.
                for (Integer integer : selectPosSet) {
                    Log.i("TagFlowLayout", "set integer :" + integer);
                    int selectIndex = integer;
                    if (modelList.get(selectIndex).getStore_count() != 0) {
                        GlideUtil.load(modelList.get(selectIndex).getSrc()).into(iv_icon);
                    }
                }


            }
        });
    }

    /**
     * Used for goods without spec groups, where the summary is just the quantity, e.g. "×2".
     */
    public void bindNoSpecsText() {
        ((MallDetailActivity) context).bindSpecsData("×" + amount);
    }

    /**
     * Joins the non-empty names, each followed by ";", then appends the quantity. Example:
     * {"Red","","XL"} with amount 2 gives "Red;XL;×2"; with no groups bound it gives "×2".
     */
    private void showBindSpecsName() {
        String selectTetol = "";
        if (selectName != null && selectName.length > 0) {
            for (int i = 0; i < selectName.length; i++) {
                if (!TextUtils.isEmpty(selectName[i])) {
                    selectTetol += selectName[i] + ";";
                }
            }
        }
        ((MallDetailActivity) context).bindSpecsData(selectTetol + "×" + amount);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dialog_back:
                showBindSpecsName();
                // The summary is pushed before the panel hides, so the detail screen shows the
                // final choice.
                setVisibility(GONE);
                break;
            case R.id.iv_goods_num_reduce:
                if (amount > 1) {
                    amount--;

                } else {
                    amount = 1;
                }
                showBindSpecsName();
                tv_goods_num.setText(String.valueOf(amount));
                break;
            case R.id.iv_goods_num_add:
                // Increments only while below a positive stock. Stock 3, amount 3: the second
                // branch keeps 3. Stock 0, amount 1: the else branch sets 1. Stock 2, amount 5
                // after a price reply lowered stock: the else branch resets to 1.
                if (stockNumber > 0 && amount < stockNumber) {
                    amount++;

                } else if (amount == stockNumber) {
                    amount = stockNumber;
                } else {
                    amount = 1;
                }
                showBindSpecsName();
                tv_goods_num.setText(String.valueOf(amount));
                break;

        }

    }
}
