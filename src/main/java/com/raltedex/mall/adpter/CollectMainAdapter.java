/*
 * Lists collected orders with a selection mark per order and the goods inside each. setData takes
 * both the order list and a unit string, which is stored in weight and appended to every order's
 * weight. Tapping the choose area calls the host's listener with the row position as the view tag.
 * The mark reflects each item's is_selected field, so selection is read from the data on every
 * bind. Each order's goods are rebuilt as nested item_shopping views, with a points row shown when
 * a goods entry carries a positive consumption amount.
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
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.CollectMainModel;

import java.util.ArrayList;
import java.util.List;

public class CollectMainAdapter extends BaseAdapter {

    private Context context;
    private List<CollectMainModel.DataBean.ListBean> listBeanList = new ArrayList<>();
    private View.OnClickListener onClickListener;
    /**
     * Holds the unit string passed to setData, not a weight value.
     */
    private String weight;
    public CollectMainAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public void setData(List<CollectMainModel.DataBean.ListBean> listBeans,String unit) {
        this.listBeanList = listBeans;
        this.weight=unit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cillect_main, null);
           viewHolder = new ViewHolder();
            viewHolder.chooseIv = view.findViewById(R.id.choose_iv);
            viewHolder.oderIdTv = view.findViewById(R.id.oder_id_tv);
            viewHolder.shoppinpLy = view.findViewById(R.id.shoppinp_ly);
            viewHolder.showTagTv = view.findViewById(R.id.show_tag_tv);
            viewHolder.showAddTv = view.findViewById(R.id.show_add_tv);
            viewHolder.choose_ly = view.findViewById(R.id.choose_ly);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        // The position tag lets the shared listener find which order was tapped. Re-attaching the
        // listener on every bind is harmless because it is always the same object.
        viewHolder.choose_ly.setTag(postion);
        viewHolder.choose_ly.setOnClickListener(onClickListener);

        // Only is_selected equal to 1 shows the selected drawable. The else branch resets recycled
        // rows.
        if (listBeanList.get(postion).getIs_selected()==1){
            viewHolder.chooseIv.setBackground(context.getResources().getDrawable(R.drawable.collect_choose_up));
        }else {
            viewHolder.chooseIv.setBackground(context.getResources().getDrawable(R.drawable.unselected));
        }
        // Concatenating with "" turns the order number into text whatever its type. This makes the
        // call use setText with a String, not setText with an int resource id.
        viewHolder.oderIdTv.setText(""+listBeanList.get(postion).getOrder_sn());
        viewHolder.showTagTv.setText(listBeanList.get(postion).getCt_desc());
        // Weight and unit are joined with a space, so 1.5 and "kg" show as "1.5 kg". If setData
        // was given a null unit, the text ends in "null".
        viewHolder.showAddTv.setText(listBeanList.get(postion).getWeight()+" "+weight);
        if (listBeanList.get(postion).getGoods_list()!=null&&listBeanList.get(postion).getGoods_list().size()>0){
            viewHolder. shoppinpLy.setVisibility(View.VISIBLE);
            // The container is cleared before refilling because a recycled row still holds the
            // previous order's goods views.
            viewHolder. shoppinpLy.removeAllViews();
            for (int i = 0;i<listBeanList.get(postion).getGoods_list().size();i++){
                CollectMainModel.DataBean.ListBean.GoodsListBean goodsListBean=listBeanList.get(postion).getGoods_list().get(i);
                View views=LayoutInflater.from(context).inflate(R.layout.item_shopping,null);
                ImageView itemShoppingUrlIv=views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goodsListBean.getGoods_img()).into(itemShoppingUrlIv);
                TextView itemShoppingDesTv=views.findViewById(R.id.item_shopping_des_tv);
                itemShoppingDesTv.setText(goodsListBean.getGoods_name());
                TextView itemShoppingSizeTv=views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goodsListBean.getSpec_key_name());
                TextView itemShoppingPriceTv = views.findViewById(R.id.item_shopping_price_tv);
                // Unlike the other goods fields, the currency comes from the order, so every goods
                // line in an order shows the same currency.
                itemShoppingPriceTv.setText(goodsListBean.getGoods_price()+listBeanList.get(postion).getCurrency_name());
                TextView itemShoppingNumTv=views.findViewById(R.id.item_shopping_num_tv);
                itemShoppingNumTv.setText("x"+goodsListBean.getGoods_num());

                LinearLayout ly_pay_integral = views.findViewById(R.id.ly_pay_integral);
                TextView tv_pay_integral = views.findViewById(R.id.tv_pay_integral);
                // getConsumption_integral must be numeric or empty; non-numeric text throws.
                // Each goods row is inflated fresh, so the points row keeps its layout visibility
                // unless the amount is above zero.
                if(!TextUtils.isEmpty(goodsListBean.getConsumption_integral())&&Double.valueOf(goodsListBean.getConsumption_integral())>0){
                    ly_pay_integral.setVisibility(View.VISIBLE);
                    // The label shows the coin name, not the points amount.
                    tv_pay_integral.setText(goodsListBean.getCoin_name());

                }
                viewHolder.shoppinpLy.addView(views);

            }
        }else {
            viewHolder. shoppinpLy.setVisibility(View.GONE);
        }
        return view;
    }
    private void initView(){

    }

    private static class ViewHolder{
        private TextView oderIdTv,showTagTv,showAddTv;
        private ImageView chooseIv;
        private LinearLayout choose_ly,shoppinpLy;
    }
}
