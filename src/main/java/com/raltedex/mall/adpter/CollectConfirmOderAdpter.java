/*
 * Shows the orders in a confirmed collection, one row per order with its description, weight and a
 * nested list of goods. setData replaces the order list and redraws, and this adapter attaches no
 * click handling. For each order the goods container is cleared and refilled with one freshly
 * inflated item_shopping view per goods entry. Each entry shows image, name, spec, price with
 * currency, and quantity.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.CollectSubOderModel;

import java.util.ArrayList;
import java.util.List;

public class CollectConfirmOderAdpter extends BaseAdapter {

    private Context context;
    /**
     * Initialised empty so the adapter works before setData. setData must not pass null, since
     * getCount calls size() on the list.
     */
    private List<CollectSubOderModel.DataBean.OrderListBean> orderListBeanList = new ArrayList<>();

    public CollectConfirmOderAdpter(Context context) {
        this.context = context;
    }

    public void setData(List<CollectSubOderModel.DataBean.OrderListBean> orderListBeans) {
        this.orderListBeanList = orderListBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return orderListBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_collectconfirm_oder, null);
            viewHolder = new ViewHolder();
            viewHolder.chooseIv = view.findViewById(R.id.choose_iv);
            viewHolder.oderIdTv = view.findViewById(R.id.oder_id_tv);
            viewHolder.shoppinpLy = view.findViewById(R.id.shoppinp_ly);
            viewHolder.showTagTv = view.findViewById(R.id.show_tag_tv);
            viewHolder.showAddTv = view.findViewById(R.id.show_add_tv);
            viewHolder.choose_ly = view.findViewById(R.id.choose_ly);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The position tag is set on choose_ly, but no listener is attached to it here.
        viewHolder.choose_ly.setTag(postion);

        viewHolder.showTagTv.setText(orderListBeanList.get(postion).getCt_desc());
        // Weight is shown as given, with no unit appended.
        viewHolder.showAddTv.setText(orderListBeanList.get(postion).getWeight());
        // A null or empty goods list hides the container. Otherwise it is made visible again,
        // which matters when a recycled row was hidden for an earlier order.
        if (orderListBeanList.get(postion).getGoods_list() != null && orderListBeanList.get(postion).getGoods_list().size() > 0) {
            viewHolder.shoppinpLy.setVisibility(View.VISIBLE);
            // Clearing first is required because a recycled row still holds the goods views of the
            // order it showed before. Without it, goods would pile up across binds.
            viewHolder.shoppinpLy.removeAllViews();
            for (int i = 0; i < orderListBeanList.get(postion).getGoods_list().size(); i++) {
                CollectSubOderModel.DataBean.OrderListBean.GoodsListBean goodsListBean = orderListBeanList.get(postion).getGoods_list().get(i);
                // Goods views are inflated on every bind rather than recycled, so the cost of a
                // bind grows with the number of goods in the order.
                View views = LayoutInflater.from(context).inflate(R.layout.item_shopping, null);
                ImageView itemShoppingUrlIv = views.findViewById(R.id.item_shopping_url_iv);
                GlideUtil.load(goodsListBean.getGoods_img()).into(itemShoppingUrlIv);
                TextView itemShoppingDesTv = views.findViewById(R.id.item_shopping_des_tv);
                itemShoppingDesTv.setText(goodsListBean.getGoods_name());
                TextView itemShoppingSizeTv = views.findViewById(R.id.item_shopping_size_tv);
                itemShoppingSizeTv.setText(goodsListBean.getSpec_key_name());
                TextView itemShoppingPriceTv = views.findViewById(R.id.item_shopping_price_tv);
                // Price and currency are joined directly, so 12.5 and "USD" show as "12.5USD".
                // Here the currency comes from each goods entry.
                itemShoppingPriceTv.setText(goodsListBean.getGoods_price() + goodsListBean.getCurrency_name());
                TextView itemShoppingNumTv = views.findViewById(R.id.item_shopping_num_tv);
                // A quantity of 2 shows as "x2".
                itemShoppingNumTv.setText("x" + goodsListBean.getGoods_num());
              LinearLayout  ly_pay_integral = views.findViewById(R.id.ly_pay_integral);
                TextView tv_pay_integral = views.findViewById(R.id.tv_pay_integral);

                viewHolder.shoppinpLy.addView(views);
            }
        } else {
            viewHolder.shoppinpLy.setVisibility(View.GONE);
        }
        return view;
    }


    private static class ViewHolder {
        private TextView oderIdTv, showTagTv, showAddTv;
        private ImageView chooseIv;
        private LinearLayout choose_ly, shoppinpLy;
    }
}
