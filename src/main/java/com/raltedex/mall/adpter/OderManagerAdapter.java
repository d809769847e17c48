/*
 * Renders one order per list row. Each row has a header with the order number and status, store
 * names, one inflated sub-view per goods line, a totals line and a set of action buttons. Each
 * action button is shown only when its matching flag on the order equals 1. Every shown button
 * carries the order bean as its tag and uses the single listener passed to the constructor, so
 * that listener tells actions apart by view id and reads the order from the tag. setData replaces
 * the whole list and redraws.
 */
package com.raltedex.mall.adpter;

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
import com.raltedex.mall.model.OderMangerModel;

import java.util.ArrayList;
import java.util.List;

public class OderManagerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty initial list is overwritten by the constructor argument. getCount and getView need
     * this field to be non-null.
     */
    private List<OderMangerModel.DataBean.ListBean> shoppingModelList=new ArrayList<>();
    /**
     * Caller-supplied listener shared by all seven action buttons in every row.
     */
    private View.OnClickListener oclick;

    public OderManagerAdapter(Context context, List<OderMangerModel.DataBean.ListBean> shoppingModelList,View.OnClickListener oclick) {

        this.context = context;
        this.shoppingModelList = shoppingModelList;
        this.oclick=oclick;

    }

    /**
     * 重新赋值
     */
    public void setData( List<OderMangerModel.DataBean.ListBean> shoppingModelList) {
        // Holds the given list as is and redraws every row. Passing null would make getCount
        // throw.
        this.shoppingModelList = shoppingModelList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return shoppingModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return shoppingModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated and then reused through the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_oder_manager, null);
            holder = new ViewHolder();
            holder.itemOderSnTv = (TextView) view.findViewById(R.id.item_oder_sn_tv);
            holder.itemStatusTv = (TextView) view.findViewById(R.id.item_status_tv);
            holder.itemStronBigRl = (RelativeLayout) view.findViewById(R.id.item_stron_big_rl);
            holder.itemStronBigTv = (TextView) view.findViewById(R.id.item_stron_big_tv);
            holder.itemAddressTv = (TextView) view.findViewById(R.id.item_address_tv);
            holder.itemStronBigVw = view.findViewById(R.id.item_stron_big_vw);
            holder.itemSmallStronRl = (RelativeLayout) view.findViewById(R.id.item_small_stron_rl);
            holder.itemSmallStronTv = (TextView) view.findViewById(R.id.item_small_stron_tv);
            holder.itemSmallStronVw = view.findViewById(R.id.item_small_stron_vw);
            holder.shoppinpLy = (LinearLayout) view.findViewById(R.id.shoppinp_ly);
            holder.shoppingDesTv = (TextView) view.findViewById(R.id.shopping_des_tv);
            holder.logicticTv = (TextView) view.findViewById(R.id.logictic_tv);
            holder.cancerTv = (TextView) view.findViewById(R.id.cancer_tv);
            holder.payTv = (TextView) view.findViewById(R.id.pay_tv);
            holder.cancer_detail_tv = (TextView) view.findViewById(R.id.cancer_detail_tv);
            holder.sure_tv = (TextView) view.findViewById(R.id.sure_tv);
            //comment_tv
            holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            holder.retrn_tv = (TextView) view.findViewById(R.id.retrn_tv);

            holder.show_bt_rl = (RelativeLayout) view.findViewById(R.id.show_bt_rl);

            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        OderMangerModel.DataBean.ListBean listBean = shoppingModelList.get(postion);

        //oder_sn
        holder.itemOderSnTv.setText(context.getString(R.string.mall_oder_ddbh)+listBean.getOrder_sn());
        //订单状态
        holder.itemStatusTv.setText(listBean.getOrder_status_desc());

        //是否显示action=的TextView
        holder.show_bt_rl.setVisibility(View.GONE);
        if(listBean.getCancel_btn()==1||listBean.getCancel_info()==1||listBean.getComment_btn()==1||listBean.getReceive_btn()==1||listBean.getReturn_btn()==1||listBean.getPay_btn()==1||listBean.getShipping_btn()==1){
            holder.show_bt_rl.setVisibility(View.VISIBLE);
        }
        //取消
        if(listBean.getCancel_btn()==1){
            holder.cancerTv.setVisibility(View.VISIBLE);
            holder.cancerTv.setTag(listBean);
            holder.cancerTv.setOnClickListener(oclick);
        }else {
            holder.cancerTv.setVisibility(View.GONE);
        }

        if(listBean.getCancel_info()==1){
            holder.cancer_detail_tv.setVisibility(View.VISIBLE);
            holder.cancer_detail_tv.setTag(listBean);
            holder.cancer_detail_tv.setOnClickListener(oclick);
        }else {
            holder.cancer_detail_tv.setVisibility(View.GONE);
        }

        if(listBean.getComment_btn()==1){
            holder.comment_tv.setVisibility(View.VISIBLE);
            holder.comment_tv.setTag(listBean);
            holder.comment_tv.setOnClickListener(oclick);
        }else {
            holder.comment_tv.setVisibility(View.GONE);
        }
        //确定
        if(listBean.getReceive_btn()==1){
            holder.sure_tv.setVisibility(View.VISIBLE);
            holder.sure_tv.setTag(listBean);
            holder.sure_tv.setOnClickListener(oclick);
        }else {
            holder.sure_tv.setVisibility(View.GONE);

        }

        //退货
        if(listBean.getReturn_btn()==1){
            holder.retrn_tv.setVisibility(View.VISIBLE);
            holder.retrn_tv.setTag(listBean);
            holder.retrn_tv.setOnClickListener(oclick);
        }else {
            holder.retrn_tv.setVisibility(View.GONE);
        }

        //去支付
        if(listBean.getPay_btn()==1){
            holder.payTv.setVisibility(View.VISIBLE);
            holder.payTv.setTag(listBean);
            holder.payTv.setOnClickListener(oclick);
        }else {
            holder.payTv.setVisibility(View.GONE);
        }

        //查询物流
        if(listBean.getShipping_btn()==1){
            holder.logicticTv.setVisibility(View.VISIBLE);
            holder.logicticTv.setTag(listBean);
            holder.logicticTv.setOnClickListener(oclick);
        }else {
            holder.logicticTv.setVisibility(View.GONE);
        }

        //地址
        holder.itemAddressTv.setText(listBean.getCountry());
        //商品
        if(listBean.getGoods_list().size()>0){
            holder.shoppinpLy.setVisibility(View.VISIBLE);
        holder.shoppinpLy.removeAllViews();
        for (int i = 0; i <listBean.getGoods_list().size() ; i++) {
            OderMangerModel.DataBean.ListBean.GoodsListBean goodsListBean=listBean.getGoods_list().get(i);
            // A new goods view is inflated for each line on every bind, with no parent, and then
            // added to shoppinpLy below.
            View views=LayoutInflater.from(context).inflate(R.layout.item_shopping, null);
                ImageView itemShoppingUrlIv = (ImageView) views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goodsListBean.getGoods_img()).into(itemShoppingUrlIv);
                TextView iv_global_title_oder = (TextView) views.findViewById(R.id.iv_global_title_oder);
                TextView itemShoppingDesTv = (TextView) views.findViewById(R.id.item_shopping_des_tv);
            // A nonzero storage id shows the badge and puts three ideographic spaces before the
            // goods name.
            if (goodsListBean.getGlobal_purchase_storage_id() != 0) {
                iv_global_title_oder.setVisibility(View.VISIBLE);
                itemShoppingDesTv.setText("\u3000\u3000\u3000" + goodsListBean.getGoods_name());
            } else {
                iv_global_title_oder.setVisibility(View.GONE);
                itemShoppingDesTv.setText(goodsListBean.getGoods_name());
            }

                TextView itemShoppingSizeTv = (TextView) views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goodsListBean.getSpec_key_name());
                TextView itemShoppingPriceTv = (TextView) views.findViewById(R.id.item_shopping_price_tv);
                // The price text uses the order-level currency name. An integral-only line may
                // overwrite it further down.
                itemShoppingPriceTv.setText(goodsListBean.getGoods_price()+listBean.getCurrency_name());
                TextView itemShoppingNumTv = (TextView)views. findViewById(R.id.item_shopping_num_tv);
                itemShoppingNumTv.setText("x"+goodsListBean.getGoods_num());
            LinearLayout ly_pay_integral = (LinearLayout) views.findViewById(R.id.ly_pay_integral);
            TextView tv_pay_integral = (TextView) views.findViewById(R.id.tv_pay_integral);
            // consumption_integral must be numeric or empty, goods_price numeric. A positive integral
            // shows the coin label. If the cash price is also zero or less, the price text is
            // replaced by the integral followed by the coin name.
            if (!TextUtils.isEmpty(goodsListBean.getConsumption_integral()) && Double.valueOf(goodsListBean.getConsumption_integral())>0){
                ly_pay_integral.setVisibility(View.VISIBLE);
                tv_pay_integral.setText(goodsListBean.getCoin_name());
                // When the integral is positive and the cash price is also positive, the price
                // text stays as set above. goods_price must parse as a number at this point.
                if (Double.valueOf(goodsListBean.getGoods_price())>0){

                }else {
                    itemShoppingPriceTv.setText(goodsListBean.getConsumption_integral()+goodsListBean.getCoin_name());
                }
            }


            holder.shoppinpLy.addView(views);
        }
        }else {
            holder.shoppinpLy.setVisibility(View.GONE);
        }
        //xxx件商品 实付xx货币
        holder.shoppingDesTv.setText(context.getString(R.string.mall_oder_g)+listBean.getCount_goods_num()+context.getString(R.string.mall_oder_jsp1)+listBean.getTotal_amount()+listBean.getCurrency_name()+"（"+ context.getString(R.string.mall_oder_hyf)+listBean.getShipping_price()+listBean.getCurrency_name()+"）");


        // With a podcaster nickname, the large label shows the nickname and the small row shows
        // the merchant name. Otherwise the merchant name goes in the large label, and the small
        // row and its extra view are hidden.
        if(!TextUtils.isEmpty(listBean.getPodcast_nick_name())) {
            holder.itemSmallStronRl.setVisibility(View.VISIBLE);
            holder.itemSmallStronTv.setText(listBean.getMerchant_name());
            holder.itemSmallStronVw.setVisibility(View.VISIBLE);
            holder.itemStronBigTv.setText(listBean.getPodcast_nick_name());

        }else {

            holder.itemStronBigTv.setText(listBean.getMerchant_name());
            holder.itemSmallStronRl.setVisibility(View.GONE);
            holder.itemSmallStronVw.setVisibility(View.GONE);

        }

        return view;
    }

    private void initView() {

    }

    /**
     * Static holder with the views of one order row, stored as the row's tag.
     */
    private static class ViewHolder {
        private TextView itemOderSnTv;
        private TextView itemStatusTv;
        private RelativeLayout itemStronBigRl;
        private TextView itemStronBigTv;
        private TextView itemAddressTv;
        private View itemStronBigVw;
        private RelativeLayout itemSmallStronRl;
        private TextView itemSmallStronTv;
        private View itemSmallStronVw;
        private LinearLayout shoppinpLy;
        private TextView shoppingDesTv;
        private TextView logicticTv;
        private TextView cancerTv;
        private TextView payTv;
        private TextView cancer_detail_tv;
        private TextView sure_tv;
        private TextView comment_tv;
        private TextView retrn_tv;
        private RelativeLayout show_bt_rl;

    }
}
