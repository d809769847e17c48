/*
 * Lists the payment methods for a recharge, each row showing a logo, a name, a selection marker
 * and, for one payment class, a tip line. Taps go to the base adapter's item-click callback with
 * the tapped view, so selection changes come from whoever updates the models and rebinds.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.model.PayItemModel;
import com.raltedex.live.utils.GlideUtil;

import java.util.List;

public class RechargePaymodeAdapter extends SDSimpleAdapter<PayItemModel> {

    public RechargePaymodeAdapter(List<PayItemModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_recharge_payment;
    }

    @Override
    public void bindData(final int position, View itemView, ViewGroup parent, final PayItemModel payItemModel) {
        final ImageView iv_image = (ImageView) get(R.id.iv_image, itemView);
        final TextView tv_name = (TextView) get(R.id.tv_name, itemView);
        final ImageView iv_selected = (ImageView) get(R.id.iv_selected, itemView);
        final TextView tv_tips = (TextView) get(R.id.tv_tips, itemView);
        // Only a model whose class name equals "IPay88_MYR" shows the tip; every other row uses
        // GONE so the tip takes no space, and putting the literal first keeps a null class name
        // from throwing.
        if("IPay88_MYR".equals(payItemModel.getClass_name())){
            tv_tips.setText(payItemModel.getTips());
            tv_tips.setVisibility(View.VISIBLE);
        }else{
            tv_tips.setVisibility(View.GONE);
        }
        GlideUtil.load(payItemModel.getLogo()).into(iv_image);
        SDViewBinder.setTextView(tv_name, payItemModel.getName());
        // The marker is driven by the model's flag on every bind, so it shows the model list's
        // state rather than any earlier tap.
        iv_selected.setSelected(payItemModel.isSelected());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, payItemModel, v);
            }
        });

    }

}
