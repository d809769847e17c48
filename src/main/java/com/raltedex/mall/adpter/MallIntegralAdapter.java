/*
 * Binds a list of coin choices, each row showing a coin name as a selectable chip. Its look comes
 * from the model's isSelected flag and the adapter's type string. A click only reports the
 * position and model through the base adapter's item click callback, so the receiver has to change
 * the selection flags and refresh the list before a new highlight shows.
 */
package com.raltedex.mall.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.mall.model.MallIntegralDataModel;

import java.util.List;

public class MallIntegralAdapter extends SDSimpleAdapter<MallIntegralDataModel.IntegralModel> {

    /**
     * Only the exact value "IntegralDialog" gives unselected rows the shape_mall_bg_five
     * background; null or any other value leaves them transparent. A change affects only rows
     * bound after it is set.
     */
    private String type;

    public MallIntegralAdapter(List<MallIntegralDataModel.IntegralModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.item_mall_integral;
    }

    @Override
    public void bindData(final int position, final View convertView, ViewGroup parent, final MallIntegralDataModel.IntegralModel integralModel) {

        TextView tv_name = (TextView) ViewHolder.get(R.id.tv_name, convertView);
        SDViewBinder.setTextView(tv_name, integralModel.getCoin_name());
        // Selected rows get white text on shape_mall_bg_three; each branch sets both text color
        // and background, so a recycled row never keeps the other state's style.
        if (integralModel.isSelected()) {
            tv_name.setTextColor(SDResourcesUtil.getColor(R.color.white));
            SDViewUtil.setBackgroundResource(tv_name, R.drawable.shape_mall_bg_three);
        } else {
            tv_name.setTextColor(SDResourcesUtil.getColor(R.color.color_888888));
            if ("IntegralDialog".equals(type)) {
                SDViewUtil.setBackgroundResource(tv_name, R.drawable.shape_mall_bg_five);
            } else {
                SDViewUtil.setBackgroundResource(tv_name, android.R.color.transparent);
            }
        }


        // The listener is replaced on every bind so that a recycled row reports its current
        // position and model, passing the row view itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClickCallback(position, integralModel, convertView);
            }
        });
    }
}
