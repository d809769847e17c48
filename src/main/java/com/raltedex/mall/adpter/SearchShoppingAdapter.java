/*
 * Shows search-result goods as a two-column grid inside a list, with each list row holding the
 * goods at list indexes 2*position and 2*position+1. setData swaps in the goods list and currency
 * name and asks the list to redraw. getCount turns the goods count into a row count, and getView
 * fills both cells of a row: image, badge, name, price, sales text and coin badge. getView also
 * stores each cell's goods in the cell's tag so that onClick can open the detail screen for it.
 * Every cell image shares one square size, computed once in the constructor.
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
import com.raltedex.mall.model.MallSerchModel;
import com.raltedex.mall.utils.DensityUtils;
import com.raltedex.mall.utils.PublicChangeTwoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener for both cells of every row, so onClick finds its goods
 * through the clicked view's tag rather than through a position.
 */
public class SearchShoppingAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used to inflate rows, read resources and strings, and start the detail screen.
     */
    private Context context;
    private Activity activity;
    /**
     * Row count last computed by getCount, which both writes and returns it.
     */
    private int sumCount;
    /**
     * Appended after the fractional part of a shop price; it stays unset until setData is called.
     */
    private String Currency_name;
    /**
     * One LayoutParams instance is handed to both images of every row, so all cell images get the
     * same square size.
     */
    private RelativeLayout.LayoutParams mParams;
    /**
     * Starts empty, so getCount returns 0 before setData is called; setData replaces the reference
     * instead of copying.
     */
    private List<MallSerchModel.DataBean.GoodsListBean> goodsListBeanList = new ArrayList<>();

    public SearchShoppingAdapter(Activity activity, Context context) {
        this.context = context;
        this.activity = activity;
        //屏幕减去两边的距离除以2
        int imageSize = (int) ((DensityUtils.getScreenWidth(activity) - context.getResources().getDimension(R.dimen.home_data2)) / 2);
        // With a 1080 px screen and a home_data2 dimension of 40 px, the cast truncates (1080 -
        // 40) / 2 = 520.0 to a 520 x 520 image.
        mParams = new RelativeLayout.LayoutParams(
                imageSize,
                imageSize);
    }

    /**
     * The list must not be null, because getCount calls size() on it at the next redraw.
     */
    public void setData(List<MallSerchModel.DataBean.GoodsListBean> mDataList, String Currency_name) {
        this.goodsListBeanList = mDataList;
        this.Currency_name = Currency_name;

        // Makes the list call getCount and getView again with the new data.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The remainder check rounds up. For 4 goods this gives 2 rows; for 5, integer division
        // gives 2 and adding 1 gives 3 rows, with the last row holding one goods; for 0 goods it
        // gives 0 rows.
        int size = goodsListBeanList.size();
        // two goods per row
        if ((size % 2) == 0) {
            sumCount = size / 2;
        } else {
            sumCount = (int) Math.floor(size / 2) + 1;
        }
        return sumCount;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the goods list directly with i; getView instead reads indexes 2*i and 2*i+1.
        return goodsListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every row, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a new view is inflated and searched for its children; a recycled view brings its
        // cached ViewHolder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_eparea, null);
            viewHolder = new ViewHolder();
            viewHolder.itemArea1Ly = (LinearLayout) view.findViewById(R.id.item_area_1_ly);
            viewHolder.itemAreaImg1Iv = (ImageView) view.findViewById(R.id.item_area__img_1_iv);
            viewHolder.iv_global_title=(TextView) view.findViewById(R.id.iv_global_title);
            viewHolder.itemAreaName1Tv = (TextView) view.findViewById(R.id.item_area__name_1_tv);
            viewHolder.itemAreaMoneyBig1Tv = (TextView) view.findViewById(R.id.item_area__money_big_1_tv);
            viewHolder.itemAreaMoneySmill1Tv = (TextView) view.findViewById(R.id.item_area__money_smill_1_tv);
            viewHolder.itemAreaMoneyFk1Tv = (TextView) view.findViewById(R.id.item_area__money_fk_1_tv);
            viewHolder.itemAreaMoneyFenndback1Tv = (TextView) view.findViewById(R.id.item_area__money_fenndback_1_tv);
            viewHolder.itemArea2Ly = (LinearLayout) view.findViewById(R.id.item_area_2_ly);
            viewHolder.itemAreaImg2Iv = (ImageView) view.findViewById(R.id.item_area__img_2_iv);
            viewHolder.iv_global_title1=(TextView) view.findViewById(R.id.iv_global_title1);
            viewHolder.itemAreaName2Tv = (TextView) view.findViewById(R.id.item_area__name_2_tv);
            viewHolder.itemAreaMoneyBig2Tv = (TextView) view.findViewById(R.id.item_area__money_big_2_tv);
            viewHolder.itemAreaMoneySmill2Tv = (TextView) view.findViewById(R.id.item_area__money_smill_2_tv);
            viewHolder.itemAreaMoneyFk2Tv = (TextView) view.findViewById(R.id.item_area__money_fk_2_tv);
            viewHolder.itemAreaMoneyFenndback2Tv = (TextView) view.findViewById(R.id.item_area__money_fenndback_2_tv);
            viewHolder.ly_pay_integral1 = (LinearLayout) view.findViewById(R.id.ly_pay_integral1);
            viewHolder.tv_pay_integral1 = (TextView) view.findViewById(R.id.tv_pay_integral1);

            viewHolder.ly_pay_integral2 = (LinearLayout) view.findViewById(R.id.ly_pay_integral2);
            viewHolder.tv_pay_integral2 = (TextView) view.findViewById(R.id.tv_pay_integral2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is written again on each bind, because a recycled view still shows the
        // previous row's values; that is why each check sets both the visible and the hidden
        // state.
        viewHolder.itemAreaImg1Iv.setLayoutParams(mParams);

        //调整图片全屏铺开
        viewHolder.itemAreaImg1Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.itemAreaImg1Iv.requestLayout();
        // The left cell always has goods, because the row count never goes past the goods count.
        // For row 2, the left cell is goods 4 and the right cell is goods 5.
        GlideUtil.load(goodsListBeanList.get(position * 2).getGoods_img()).into(viewHolder.itemAreaImg1Iv);
        // The badge appears only when the goods has a nonzero global purchase storage id.
        if (goodsListBeanList.get(position * 2).getGlobal_purchase_storage_id()!=0) {
            viewHolder.iv_global_title.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_global_title.setVisibility(View.GONE);
        }
        viewHolder.itemAreaName1Tv.setText(goodsListBeanList.get(position * 2).getGoods_name());

        //判断是否显示金额
        MallSerchModel.DataBean.GoodsListBean goodsListBean = goodsListBeanList.get(position * 2);
        String price1 ;
        String unitPriceTitle1 = "";
        if (!TextUtils.isEmpty(goodsListBean.getShop_price()) && Double.valueOf(goodsListBean.getShop_price())> 0) {
            if (!TextUtils.isEmpty(goodsListBean.getShop_price()) && goodsListBean.getShop_price().contains(".")) {
                // The price is split at the first dot. For "12.5", the big text gets "12" and the
                // small part gets ".5"; a price with no dot, such as "30", gets ".00" as its small
                // part.
                int weizhi1 = goodsListBean.getShop_price().indexOf(".");
                price1 = goodsListBean.getShop_price().substring(0, weizhi1);
                unitPriceTitle1 = goodsListBean.getShop_price().substring(weizhi1, goodsListBean.getShop_price().length());
            } else if (!TextUtils.isEmpty(goodsListBean.getShop_price())) {
                unitPriceTitle1 = ".00";
                price1 = goodsListBean.getShop_price();
            } else {
                price1 = "";
            }
            viewHolder.itemAreaMoneyBig1Tv.setText(price1);
            // The fractional part goes through PublicChangeTwoUtil.ChangeTwo before the currency
            // name is appended.
            viewHolder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(unitPriceTitle1) + Currency_name);
        } else if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2).getConsumption_integral()) && Double.valueOf(goodsListBeanList.get(position * 2).getConsumption_integral())>0) {
            if (!TextUtils.isEmpty(goodsListBean.getConsumption_integral()) && goodsListBean.getConsumption_integral().contains(".")) {
                int weizhi1 = goodsListBean.getConsumption_integral().indexOf(".");
                price1 = goodsListBean.getConsumption_integral().substring(0, weizhi1);
                unitPriceTitle1 = goodsListBean.getConsumption_integral().substring(weizhi1, goodsListBean.getConsumption_integral().length());
            } else if (!TextUtils.isEmpty(goodsListBean.getConsumption_integral())) {
                unitPriceTitle1 = ".00";
                price1 = goodsListBean.getConsumption_integral();
            } else {
                price1 = "";
            }
            // An integral price gets a leading "+". For "8.25", the big text is "+8", and the
            // small text is ChangeTwo(".25") followed by the goods' coin name.
            price1="+"+price1;
            viewHolder.itemAreaMoneyBig1Tv.setText(price1);
            viewHolder.itemAreaMoneySmill1Tv.setText(PublicChangeTwoUtil.ChangeTwo(unitPriceTitle1) + goodsListBean.getCoin_name());
        } else {
            // Both texts are cleared so that a recycled view does not keep another goods' price.
            viewHolder.itemAreaMoneyBig1Tv.setText("");
            viewHolder.itemAreaMoneySmill1Tv.setText("");
        }


        // The sales sum is followed by the mall_home_rfk string resource.
        viewHolder.itemAreaMoneyFk1Tv.setText(goodsListBeanList.get(position * 2).getSales_sum() + context.getString(R.string.mall_home_rfk));
        // The feedback text is always hidden in this grid.
        viewHolder.itemAreaMoneyFenndback1Tv.setVisibility(View.GONE);
        // The tag carries the goods to onClick. The listener is set again on each bind because the
        // odd-count branch below removes it from the right cell.
        viewHolder.itemArea1Ly.setTag(goodsListBeanList.get(position * 2));
        viewHolder.itemArea1Ly.setOnClickListener(this);

        //判断是否显示电子币
        if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2).getConsumption_integral()) && Double.valueOf(goodsListBeanList.get(position * 2).getConsumption_integral())>0){
            viewHolder.ly_pay_integral1.setVisibility(View.VISIBLE);
            viewHolder.tv_pay_integral1.setText(goodsListBeanList.get(position * 2).getCoin_name());
        }else {
            viewHolder.ly_pay_integral1.setVisibility(View.GONE);
        }

        // This is true only in the last row of an odd count: with 5 goods, row 2 gives 2*2+1 = 5.
        // INVISIBLE keeps the right cell's space, so the left cell stays half width, and removing
        // the listener stops taps on the empty cell.
        if ((position * 2 + 1) == goodsListBeanList.size()) {
            viewHolder.itemArea2Ly.setVisibility(View.INVISIBLE);
            viewHolder.itemArea2Ly.setOnClickListener(null);
        } else {
            // Restores visibility, because this recycled view may have been the hidden right cell
            // of an odd last row.
            viewHolder.itemArea2Ly.setVisibility(View.VISIBLE);
            viewHolder.itemAreaImg2Iv.setLayoutParams(mParams);
            //调整图片全屏铺开
            viewHolder.itemAreaImg2Iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.itemAreaImg2Iv.requestLayout();
            GlideUtil.load(goodsListBeanList.get(position * 2 + 1).getGoods_img()).into(viewHolder.itemAreaImg2Iv);
            if (goodsListBeanList.get(position * 2 + 1).getGlobal_purchase_storage_id()!=0) {
                viewHolder.iv_global_title1.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_global_title1.setVisibility(View.GONE);
            }
            viewHolder.itemAreaName2Tv.setText(goodsListBeanList.get(position * 2 + 1).getGoods_name());
            // The right cell follows the same price, badge and coin rules as the left cell,
            // applied to index position*2+1.
            MallSerchModel.DataBean.GoodsListBean goodsListBean1 = goodsListBeanList.get(position * 2 + 1);

            //判断是否显示金额
            String price ;
            String unitPriceTitle = "";
            // Same order as the left cell: shop price, then integral, then blank.
            if (!TextUtils.isEmpty(goodsListBean1.getShop_price()) && Double.valueOf(goodsListBean1.getShop_price())> 0) {
                if (!TextUtils.isEmpty(goodsListBean1.getShop_price()) && goodsListBean1.getShop_price().contains(".")) {
                    int weizhi = goodsListBean1.getShop_price().indexOf(".");
                    price = goodsListBean1.getShop_price().substring(0, weizhi);
                    unitPriceTitle = goodsListBean1.getShop_price().substring(weizhi, goodsListBean1.getShop_price().length());
                } else if (!TextUtils.isEmpty(goodsListBean1.getShop_price())) {
                    unitPriceTitle = ".00";
                    price = goodsListBean1.getShop_price();
                } else {
                    price = "";
                }
                viewHolder.itemAreaMoneyBig2Tv.setText(price);
                viewHolder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(unitPriceTitle) + Currency_name);
            } else if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2+1).getConsumption_integral()) && Double.valueOf(goodsListBeanList.get(position * 2+1).getConsumption_integral())>0) {
                if (!TextUtils.isEmpty(goodsListBean1.getConsumption_integral()) && goodsListBean1.getConsumption_integral().contains(".")) {
                    int weizhi = goodsListBean1.getConsumption_integral().indexOf(".");
                    price = goodsListBean1.getConsumption_integral().substring(0, weizhi);
                    unitPriceTitle = goodsListBean1.getConsumption_integral().substring(weizhi, goodsListBean1.getConsumption_integral().length());
                } else if (!TextUtils.isEmpty(goodsListBean1.getConsumption_integral())) {
                    unitPriceTitle = ".00";
                    price = goodsListBean1.getConsumption_integral();
                } else {
                    price = "";
                }
                // The right cell's integral price also gets the "+" prefix and the coin name.
                price="+"+price;
                viewHolder.itemAreaMoneyBig2Tv.setText(price);
                viewHolder.itemAreaMoneySmill2Tv.setText(PublicChangeTwoUtil.ChangeTwo(unitPriceTitle) + goodsListBean1.getCoin_name());
            } else {
                viewHolder.itemAreaMoneyBig2Tv.setText("");
                viewHolder.itemAreaMoneySmill2Tv.setText("");
            }

            // Sales text is built the same way as in the left cell.
            viewHolder.itemAreaMoneyFk2Tv.setText(goodsListBeanList.get(position * 2 + 1).getSales_sum() + context.getString(R.string.mall_home_rfk));
            viewHolder.itemAreaMoneyFenndback2Tv.setVisibility(View.GONE);
            // The tag here is what onClick reads when the right cell is tapped.
            viewHolder.itemArea2Ly.setTag(goodsListBeanList.get(position * 2 + 1));
            viewHolder.itemArea2Ly.setOnClickListener(this);
            //判断是否显示电子币
            if (!TextUtils.isEmpty(goodsListBeanList.get(position * 2 + 1).getConsumption_integral()) && Double.valueOf(goodsListBeanList.get(position * 2 + 1).getConsumption_integral())>0){
                viewHolder.ly_pay_integral2.setVisibility(View.VISIBLE);
                viewHolder.tv_pay_integral2.setText(goodsListBeanList.get(position * 2+1).getCoin_name());
            }else {
                viewHolder.ly_pay_integral2.setVisibility(View.GONE);
            }

        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The view id tells the left cell from the right one. Both cells open the detail screen
        // with the tagged goods' id and 0, and any other view is ignored.
        int id = view.getId();
        MallSerchModel.DataBean.GoodsListBean data = (MallSerchModel.DataBean.GoodsListBean) view.getTag();
        if (id == R.id.item_area_1_ly) {
            MallDetailActivity.gotoMallDetailActivity(context, data.getGoods_id(), 0);


        } else if (id == R.id.item_area_2_ly) {
            MallDetailActivity.gotoMallDetailActivity(context, data.getGoods_id(), 0);
        }
    }

    /**
     * Caches one row's child views, found once per inflated row. Fields ending in 1 belong to the
     * left cell and those ending in 2 to the right, except the badges: iv_global_title is the left
     * cell's and iv_global_title1 is the right cell's.
     */
    private static class ViewHolder {
        private LinearLayout itemArea1Ly;
        private ImageView itemAreaImg1Iv;
        private TextView iv_global_title;
        private TextView itemAreaName1Tv;
        private TextView itemAreaMoneyBig1Tv;
        private TextView itemAreaMoneySmill1Tv;
        private TextView itemAreaMoneyFk1Tv;
        private TextView itemAreaMoneyFenndback1Tv;
        private LinearLayout itemArea2Ly;
        private ImageView itemAreaImg2Iv;
        private TextView iv_global_title1;
        private TextView itemAreaName2Tv;
        private TextView itemAreaMoneyBig2Tv;
        private TextView itemAreaMoneySmill2Tv;
        private TextView itemAreaMoneyFk2Tv;
        private TextView itemAreaMoneyFenndback2Tv;

        /**
         * The coin badge container and coin name text for each cell, shown only when that cell's
         * goods has an integral above 0.
         */
        private LinearLayout ly_pay_integral1;
        private TextView tv_pay_integral1;
        private LinearLayout ly_pay_integral2;
        private TextView tv_pay_integral2;
    }
}
