/*
 * Turns a list of order entries into rows for a list view, each showing the order number, status
 * text, one sub-row per good and a summary line of goods count and total amount. Rows are recycled
 * through a ViewHolder stored as the row's tag, so each bind sets the visibility of every button
 * itself instead of relying on what a reused row held. The receive and shipping buttons carry
 * their order bean as a tag and share the single click listener passed in, which can read the tag
 * to know which order was tapped.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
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
import com.raltedex.mall.model.CollectOderMainModel;

import java.util.ArrayList;
import java.util.List;

public class CollectOderManAdpter extends BaseAdapter {
    private Context context;
    /**
     * This empty list is replaced by the constructor argument, and getCount calls size() on
     * whatever list is stored, so callers must pass a non-null list to the constructor and to
     * setData.
     */
    private List<CollectOderMainModel.DataBean.ListBean> shoppingModelList = new ArrayList<CollectOderMainModel.DataBean.ListBean>();
    private View.OnClickListener oclick;
    public CollectOderManAdpter(Context context, List<CollectOderMainModel.DataBean.ListBean> shoppingModelList,View.OnClickListener oclick) {
        this.context = context;
        this.shoppingModelList = shoppingModelList;
        this.oclick=oclick;
    }
    /**
     * Keeps a reference to the caller's list rather than a copy, then tells attached views to
     * rebind from it.
     */
    public void setData(List<CollectOderMainModel.DataBean.ListBean> shoppingModelList){
        this.shoppingModelList = shoppingModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shoppingModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its child views are looked up only the first time; recycled rows
        // get the cached holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_collect_oder_manager, null);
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
            holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            holder.retrn_tv = (TextView) view.findViewById(R.id.retrn_tv);
            holder.show_bt_rl=(RelativeLayout)view.findViewById(R.id.show_bt_rl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CollectOderMainModel.DataBean.ListBean listBean = shoppingModelList.get(postion);
        holder.itemOderSnTv.setText(context.getString(R.string.collecte_oder_bill)+listBean.getCt_order_sn());
        holder.itemStatusTv.setText(listBean.getOrder_status_desc() );
        // The bar is hidden first and shown only if either button flag equals 1, so a recycled row
        // never keeps a bar from a previous order; for example receive 0 and shipping 1 still
        // shows it.
        holder.show_bt_rl.setVisibility(View.GONE);
        if(listBean.getReceive_btn()==1 ||listBean.getShipping_btn()==1){
            holder.show_bt_rl.setVisibility(View.VISIBLE);
        }
        // These buttons are hidden on every bind whatever the order data holds.
        holder.cancerTv.setVisibility(View.GONE);
        holder.cancer_detail_tv.setVisibility(View.GONE);
        holder.comment_tv.setVisibility(View.GONE);
        if(listBean.getReceive_btn()==1){//确认收货
            holder.sure_tv.setVisibility(View.VISIBLE);
            // The tag is set again on every bind because a recycled button may still carry the
            // bean of the order it showed before.
            holder.sure_tv.setTag(listBean);
            holder.sure_tv.setOnClickListener(oclick);
        }else{
            holder.sure_tv.setVisibility(View.GONE);
        }
        holder.retrn_tv.setVisibility(View.GONE);
        holder.payTv.setVisibility(View.GONE);
        if(listBean.getShipping_btn()==1){
            holder.logicticTv.setVisibility(View.VISIBLE);
            holder.logicticTv.setTag(listBean);
            holder.logicticTv.setOnClickListener(oclick);
        }else{
            holder.logicticTv.setVisibility(View.GONE);
        }
        // getGoods_list() must not return null; an empty list hides the container.
        if (listBean.getGoods_list().size() > 0) {
            holder.shoppinpLy.setVisibility(View.VISIBLE);
            // Clearing is needed because a recycled container still holds the previous order's
            // goods rows, which would otherwise pile up.
            holder.shoppinpLy.removeAllViews();
            for (int i = 0; i < listBean.getGoods_list().size(); i++) {
                CollectOderMainModel.DataBean.ListBean.GoodsListBean goodsListBean = listBean.getGoods_list().get(i);
                // A fresh sub-row is inflated for each good on every bind; these sub-rows are not
                // recycled.
                View views = LayoutInflater.from(context).inflate(R.layout.item_shopping, null);
                ImageView itemShoppingUrlIv = (ImageView) views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goodsListBean.getGoods_img()).into(itemShoppingUrlIv);
                TextView itemShoppingDesTv = (TextView) views.findViewById(R.id.item_shopping_des_tv);
                itemShoppingDesTv.setText(goodsListBean.getGoods_name());
                TextView itemShoppingSizeTv = (TextView) views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goodsListBean.getSpec_key_name());
                TextView itemShoppingPriceTv = (TextView) views.findViewById(R.id.item_shopping_price_tv);
                // Price and currency name are joined with no separator, so a price of 12.5 is
                // immediately followed by the currency name.
                itemShoppingPriceTv.setText(goodsListBean.getGoods_price() + listBean.getCurrency_name());
                TextView itemShoppingNumTv = (TextView) views.findViewById(R.id.item_shopping_num_tv);
                // A goods number of 3 displays as "x3".
                itemShoppingNumTv.setText("x" + goodsListBean.getGoods_num());
                LinearLayout lyPayIntegral = (LinearLayout) views.findViewById(R.id.ly_pay_integral);
                TextView tvPayIntegral = (TextView) views.findViewById(R.id.tv_pay_integral);
                holder.shoppinpLy.addView(views);
            }
        } else {
            holder.shoppinpLy.setVisibility(View.GONE);
        }
        // The summary joins a string resource, the goods count, a second string resource, the
        // total amount and the currency name, in that order.
        holder.shoppingDesTv.setText(context.getString(R.string.mall_oder_g)+     listBean.getCount_goods_num()+context.getString(R.string.collecte_main_oder_jsp1)+listBean.getTotal_amount()+listBean.getCurrency_name());
        return view;
    }

    private void initView() {


    }

    /**
     * Holds the child views of one row so findViewById runs only when that row is first inflated.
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
        private TextView cancer_detail_tv;
        private TextView payTv;
        private TextView sure_tv;
        private TextView comment_tv;
        private TextView retrn_tv;
        private RelativeLayout show_bt_rl;
    }
}
