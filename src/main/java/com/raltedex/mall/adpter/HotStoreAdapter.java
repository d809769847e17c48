/*
 * Lays a store's goods list out as rows of two goods each: row n shows goods 2n on the left and
 * goods 2n+1 on the right, and the final row of an odd-length list hides its right cell. setData
 * replaces the list and refreshes. getCount turns the goods count into a row count, and getView
 * fills both cells of a recycled row from the list, sizing each image as a square half of the
 * screen width less a dimension margin. A click on either cell reads the goods bean stored as that
 * cell's tag and opens the goods detail screen, passing the store id only when the constructor's
 * flag is true.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.mall.model.StoreDetailModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the store's goods two per row.
 */
public class HotStoreAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts as an empty list, so getCount returns 0 before setData is called; setData replaces
     * this reference with the caller's list rather than copying its elements.
     */
    private List<StoreDetailModel.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();
    private Context context;
    /**
     * This one LayoutParams instance is built once in the constructor and assigned to both image
     * views of every row, so all goods images share the same square size.
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * Holds the row count last computed by getCount.
     */
    private int sumCount;
    private Activity activity;
    /**
     * When true, a click passes store_id, parsed as an int, to the detail screen; when false it
     * passes 0.
     */
    private boolean podcast_id = false;
    /**
     * Must parse with Integer.valueOf whenever podcast_id is true, because onClick converts it on
     * each click.
     */
    private String store_id;

    public HotStoreAdapter(Activity activity, Context context, String store_id, boolean podcast_id) {
        this.context = context;
        this.activity = activity;
        this.store_id = store_id;
        this.podcast_id = podcast_id;
        // Each image side is half of what remains after the home_data2 dimension is taken from the
        // screen width; e.g. a 1080 px screen and a 30 px dimension give (1080 - 30) / 2 = 525,
        // cast down to an int.
        int adOthWith = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data2)) / 2);
        mParams = new RelativeLayout.LayoutParams(adOthWith, adOthWith);
    }

    /**
     * The list must not be null, since getCount calls size() on it; the adapter keeps the caller's
     * list, so later changes to it appear on the next refresh.
     */
    public void setData(List<StoreDetailModel.DataBean.GoodsListBean> goodsListBeanList) {
        this.goodsListBeanList = goodsListBeanList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds the goods count up to whole rows: 4 goods give 2 rows, 5 goods give 2 + 1 = 3
        // rows with the last row half filled, and an empty list gives 0.
        int mCount = goodsListBeanList.size();
        if (mCount % 2 == 0) {
            sumCount = mCount / 2;
        } else {
            sumCount = (int) Math.floor(mCount / 2) + 1;
        }
        return sumCount;
    }

    @Override
    public Object getItem(int position) {
        return goodsListBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Inflates item_eparea once per new row and caches every child view of both cells in a
        // ViewHolder stored as the row's tag; a recycled convertView reuses that holder, so every
        // view below is rewritten on each call to replace the previous row's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eparea, null);
            mViewHolder = new ViewHolder();
            mViewHolder.itemArea1Ly = (LinearLayout) convertView.findViewById(R.id.item_area_1_ly);
            mViewHolder.itemAreaImg1Iv = (ImageView) convertView.findViewById(R.id.item_area__img_1_iv);
            mViewHolder.itemAreaName1Tv = (TextView) convertView.findViewById(R.id.item_area__name_1_tv);
            mViewHolder.itemAreaMoneyBig1Tv = (TextView) convertView.findViewById(R.id.item_area__money_big_1_tv);
            mViewHolder.itemAreaMoneySmill1Tv = (TextView) convertView.findViewById(R.id.item_area__money_smill_1_tv);
            mViewHolder.itemAreaMoneyFk1Tv = (TextView) convertView.findViewById(R.id.item_area__money_fk_1_tv);
            mViewHolder.iv_global_title = (TextView) convertView.findViewById(R.id.iv_global_title);
            mViewHolder.itemAreaMoneyFenndback1Tv = (TextView) convertView.findViewById(R.id.item_area__money_fenndback_1_tv);
            mViewHolder.itemArea2Ly = (LinearLayout) convertView.findViewById(R.id.item_area_2_ly);
            mViewHolder.itemAreaImg2Iv = (ImageView) convertView.findViewById(R.id.item_area__img_2_iv);
            mViewHolder.itemAreaName2Tv = (TextView) convertView.findViewById(R.id.item_area__name_2_tv);
            mViewHolder.itemAreaMoneyBig2Tv = (TextView) convertView.findViewById(R.id.item_area__money_big_2_tv);
            mViewHolder.itemAreaMoneySmill2Tv = (TextView) convertView.findViewById(R.id.item_area__money_smill_2_tv);
            mViewHolder.itemAreaMoneyFk2Tv = (TextView) convertView.findViewById(R.id.item_area__money_fk_2_tv);
            mViewHolder.iv_global_title1 = (TextView) convertView.findViewById(R.id.iv_global_title1);
            mViewHolder.itemAreaMoneyFenndback2Tv = (TextView) convertView.findViewById(R.id.item_area__money_fenndback_2_tv);
            mViewHolder.ly_pay_integral1 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral1);
            mViewHolder.tv_pay_integral1 = (TextView) convertView.findViewById(R.id.tv_pay_integral1);
            mViewHolder.ly_pay_integral2 = (LinearLayout) convertView.findViewById(R.id.ly_pay_integral2);
            mViewHolder.tv_pay_integral2 = (TextView) convertView.findViewById(R.id.tv_pay_integral2);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The left cell always takes goods position * 2, which exists for every row that getCount
        // reports.
        mViewHolder.itemAreaImg1Iv.setLayoutParams(mParams);
        mViewHolder.itemAreaImg1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mViewHolder.itemAreaImg1Iv.requestLayout();
        GlideUtil.load(goodsListBeanList.get(position * 2).getOriginal_img()).into(mViewHolder.itemAreaImg1Iv);

        mViewHolder.itemAreaName1Tv.setText(goodsListBeanList.get(position * 2).getGoods_name());

        // Money shows as the currency price when shop_price is above zero, otherwise as the
        // integral amount.
        StoreDetailModel.DataBean.GoodsListBean model = goodsListBeanList.get(position * 2);
        // Example: shop_price "12.5" splits at its first dot into "12" for the large text and
        // ".5", which goes through PublicChangeTwoUtil.ChangeTwo before the currency name is
        // appended; "30" has no dot, so it shows "30" with ".00".
        String bigMoney = "", sFMoney = "";
        // Non-empty shop_price and consumption_integral values must be numeric strings, because
        // Double.valueOf is applied to them; shop_price is checked first, so a goods with both
        // amounts above zero shows its price here.
        if (!TextUtils.isEmpty(model.getShop_price()) && Double.valueOf(model.getShop_price()) > 0) {
            if (!TextUtils.isEmpty(model.getShop_price()) && model.getShop_price().contains(".")) {
                int index = model.getShop_price().indexOf(".");
                bigMoney = model.getShop_price().substring(0, index);
                sFMoney = model.getShop_price().substring(index, model.getShop_price().length());
            } else if (!TextUtils.isEmpty(model.getShop_price())) {
                bigMoney = model.getShop_price();
                sFMoney = ".00";
            }
            mViewHolder.itemAreaMoneyBig1Tv.setText(bigMoney);
            mViewHolder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(sFMoney) + (goodsListBeanList.get(position * 2).getCurrency_name()));
        } else if (!TextUtils.isEmpty(model.getConsumption_integral()) && Double.valueOf(model.getConsumption_integral()) > 0) {
            if (!TextUtils.isEmpty(model.getConsumption_integral()) && model.getConsumption_integral().contains(".")) {
                int index = model.getConsumption_integral().indexOf(".");
                bigMoney = model.getConsumption_integral().substring(0, index);
                sFMoney = model.getConsumption_integral().substring(index, model.getConsumption_integral().length());
            } else if (!TextUtils.isEmpty(model.getConsumption_integral())) {
                bigMoney = model.getConsumption_integral();
                sFMoney = ".00";
            }
            // Integral amounts get a leading plus sign; e.g. consumption_integral "8" shows "+8"
            // followed by ".00" and the coin name.
            bigMoney = "+" + bigMoney;
            mViewHolder.itemAreaMoneyBig1Tv.setText(bigMoney);
            mViewHolder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(sFMoney) + (goodsListBeanList.get(position * 2).getCoin_name()));
        } else {
            // With neither amount above zero, both money texts are cleared so a recycled row does
            // not keep an earlier goods' price.
            mViewHolder.itemAreaMoneyBig1Tv.setText("");
            mViewHolder.itemAreaMoneySmill1Tv.setText("");
        }
        mViewHolder.itemAreaMoneyFk1Tv.setText(goodsListBeanList.get(position * 2).getSales_sum() + context.getString(R.string.mall_home_rfk));
        // The global badge is shown only for goods with a non-zero global_purchase_storage_id.
        if (goodsListBeanList.get(position * 2).getGlobal_purchase_storage_id() != 0) {
            mViewHolder.iv_global_title.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.iv_global_title.setVisibility(View.GONE);
        }
        mViewHolder.itemAreaMoneyFenndback1Tv.setVisibility(View.GONE);
        // onClick reads the bean stored here as the tag, so the tag and the listener are set
        // together on every bind.
        mViewHolder.itemArea1Ly.setTag(goodsListBeanList.get(position * 2));
        mViewHolder.itemArea1Ly.setOnClickListener(this);

        // This badge depends only on consumption_integral, so a goods priced in currency that also
        // has an integral amount above zero shows the price and the coin badge together.
        if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2).getConsumption_integral())
                && Double.valueOf(goodsListBeanList.get(position * 2).getConsumption_integral()) > 0) {
            mViewHolder.ly_pay_integral1.setVisibility(View.VISIBLE);
            mViewHolder.tv_pay_integral1.setText(goodsListBeanList.get(position * 2).getCoin_name());
        } else {
            mViewHolder.ly_pay_integral1.setVisibility(View.GONE);
        }

        // Only the last row of an odd-length list meets this test; e.g. with 5 goods, row 2 covers
        // index 4 and 2 * 2 + 1 equals the size 5. INVISIBLE rather than GONE keeps the empty
        // half's space so the left cell keeps its width, and clearing the listener stops clicks on
        // the hidden cell.
        if (position * 2 + 1 == goodsListBeanList.size()) {
            mViewHolder.itemArea2Ly.setVisibility(View.INVISIBLE);
            mViewHolder.itemArea2Ly.setOnClickListener(null);
        } else {
            // Visibility is restored here because a recycled row may have had its right cell
            // hidden while it was the last row of an odd-length list.
            mViewHolder.itemArea2Ly.setVisibility(View.VISIBLE);
            mViewHolder.itemAreaImg2Iv.setLayoutParams(mParams);
            mViewHolder.itemAreaImg2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewHolder.itemAreaImg2Iv.requestLayout();
            GlideUtil.load(goodsListBeanList.get(position * 2 + 1).getOriginal_img()).into(mViewHolder.itemAreaImg2Iv);
            mViewHolder.itemAreaName2Tv.setText(goodsListBeanList.get(position * 2 + 1).getGoods_name());

            // The price and integral rules of the left cell apply here to goods position * 2 + 1.
            StoreDetailModel.DataBean.GoodsListBean model1 = goodsListBeanList.get(position * 2 + 1);
            String bigMoney1 = "", sFMoney1 = "";
            if (!TextUtils.isEmpty(model1.getShop_price()) && Double.valueOf(model1.getShop_price()) > 0) {
                if (!TextUtils.isEmpty(model1.getShop_price()) && model1.getShop_price().contains(".")) {
                    int index = model1.getShop_price().indexOf(".");
                    bigMoney1 = model1.getShop_price().substring(0, index);
                    sFMoney1 = model1.getShop_price().substring(index, model1.getShop_price().length());
                } else if (!TextUtils.isEmpty(model1.getShop_price())) {
                    bigMoney1 = model1.getShop_price();
                    sFMoney1 = ".00";
                }
                mViewHolder.itemAreaMoneyBig2Tv.setText(bigMoney1);
                mViewHolder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(sFMoney1) + (goodsListBeanList.get(position * 2 + 1).getCurrency_name()));
            } else if (!TextUtils.isEmpty(model1.getConsumption_integral()) && Double.valueOf(model1.getConsumption_integral()) > 0) {
                if (!TextUtils.isEmpty(model1.getConsumption_integral()) && model1.getConsumption_integral().contains(".")) {
                    int index = model1.getConsumption_integral().indexOf(".");
                    bigMoney1 = model1.getConsumption_integral().substring(0, index);
                    sFMoney1 = model1.getConsumption_integral().substring(index, model1.getConsumption_integral().length());
                } else if (!TextUtils.isEmpty(model1.getConsumption_integral())) {
                    bigMoney1 = model1.getConsumption_integral();
                    sFMoney1 = ".00";
                }
                bigMoney1 = "+" + bigMoney1;
                mViewHolder.itemAreaMoneyBig2Tv.setText(bigMoney1);
                mViewHolder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(sFMoney1) + (goodsListBeanList.get(position * 2 + 1).getCoin_name()));
            } else {
                mViewHolder.itemAreaMoneyBig2Tv.setText("");
                mViewHolder.itemAreaMoneySmill2Tv.setText("");
            }

            mViewHolder.itemAreaMoneyFk2Tv.setText(goodsListBeanList.get(position * 2 + 1).getSales_sum() + context.getString(R.string.mall_home_rfk));
            if (goodsListBeanList.get(position * 2 + 1).getGlobal_purchase_storage_id() != 0) {
                mViewHolder.iv_global_title1.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.iv_global_title1.setVisibility(View.GONE);
            }
            mViewHolder.itemAreaMoneyFenndback2Tv.setVisibility(View.GONE);
            mViewHolder.itemArea2Ly.setTag(goodsListBeanList.get(position * 2 + 1));
            mViewHolder.itemArea2Ly.setOnClickListener(this);

            if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2 + 1).getConsumption_integral())
                    && Double.valueOf(goodsListBeanList.get(position * 2 + 1).getConsumption_integral()) > 0) {
                mViewHolder.ly_pay_integral2.setVisibility(View.VISIBLE);
                mViewHolder.tv_pay_integral2.setText(goodsListBeanList.get(position * 2 + 1).getCoin_name());
            } else {
                mViewHolder.ly_pay_integral2.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        // Both cells share this adapter as their listener: the view id tells them apart and the
        // tag carries the goods bean set in getView. Each branch opens MallDetailActivity with the
        // goods id, passing the store id when podcast_id is true and 0 otherwise.
        int vId = v.getId();
        StoreDetailModel.DataBean.GoodsListBean itemData = (StoreDetailModel.DataBean.GoodsListBean) v.getTag();
        if (vId == R.id.item_area_1_ly) {
            if (podcast_id) {
                MallDetailActivity.gotoMallDetailActivity(context, itemData.getGoods_id(), Integer.valueOf(store_id));
            } else {
                MallDetailActivity.gotoMallDetailActivity(context, itemData.getGoods_id(), 0);
            }
        } else if (vId == R.id.item_area_2_ly) {
            if (podcast_id) {
                MallDetailActivity.gotoMallDetailActivity(context, itemData.getGoods_id(), Integer.valueOf(store_id));
            } else {
                MallDetailActivity.gotoMallDetailActivity(context, itemData.getGoods_id(), 0);
            }
        }
    }

    /**
     * Caches the child views of one two-cell row; names with 1 belong to the left cell and names
     * with 2 to the right cell, while iv_global_title and iv_global_title1 are the left and right
     * global badges.
     */
    private static class ViewHolder {

        private LinearLayout itemArea1Ly;
        private ImageView itemAreaImg1Iv;
        private TextView itemAreaName1Tv;
        private TextView itemAreaMoneyBig1Tv;
        private TextView itemAreaMoneySmill1Tv;
        private TextView itemAreaMoneyFk1Tv;
        private TextView itemAreaMoneyFenndback1Tv;
        private LinearLayout itemArea2Ly;
        private TextView iv_global_title, iv_global_title1;
        private ImageView itemAreaImg2Iv;
        private TextView itemAreaName2Tv;
        private TextView itemAreaMoneyBig2Tv;
        private TextView itemAreaMoneySmill2Tv;
        private TextView itemAreaMoneyFk2Tv;
        private TextView itemAreaMoneyFenndback2Tv;

        private TextView tv_pay_integral1;
        private TextView tv_pay_integral2;
        private LinearLayout ly_pay_integral1;
        private LinearLayout ly_pay_integral2;

    }

}
