/*
 * Shows diamond-to-cash exchange options in item_diamond_rate rows, and puts the adapter's select
 * manager in SINGLE_MUST_ONE_SELECTED mode. Each row's highlight comes from the model's isSelected
 * flag. A tap first marks that position as selected through the select manager, then fires the
 * item click callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.yours.model.App_ExchangeMoney;

import java.util.List;

public class DiamondExCashAdapter extends SDSimpleAdapter<App_ExchangeMoney.ExchangeMoney> {

	public DiamondExCashAdapter(List<App_ExchangeMoney.ExchangeMoney> listModel,
			Activity activity) {
		super(listModel, activity);
		// Set in the constructor so the mode is in place before any row can be tapped.
		getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent) {
		return R.layout.item_diamond_rate;
	}

	@Override
	public void bindData(final int i, View convertView, ViewGroup parent, final App_ExchangeMoney.ExchangeMoney exchangeMoney) {
		LinearLayout ly_diamonds = get(R.id.ly_diamonds, convertView);  
		TextView tv_diamonds = get(R.id.tv_diamonds, convertView);  
		TextView tv_cash = get(R.id.tv_cash, convertView);

		SDViewBinder.setTextView(tv_diamonds, exchangeMoney.getConversion_amount());
		SDViewBinder.setTextView(tv_cash, exchangeMoney.getBe_conversion_amount());
		
		// Selected rows get the selected background shape with white text, and all others get the
		// default shape with color_333333 text. Both branches set all three properties, so a row
		// view never carries the other state's styling.
		if (exchangeMoney.isSelected()) {
			SDViewUtil.setBackgroundResource(ly_diamonds, R.drawable.shape_diamond_rate_selected);
			SDViewUtil.setTextViewColorResId(tv_diamonds, R.color.white);
			SDViewUtil.setTextViewColorResId(tv_cash, R.color.white);
		} else {
			SDViewUtil.setBackgroundResource(ly_diamonds, R.drawable.shape_diamond_rate_default);
			SDViewUtil.setTextViewColorResId(tv_diamonds, R.color.color_333333);
			SDViewUtil.setTextViewColorResId(tv_cash, R.color.color_333333);
		}


		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is updated before the callback, so the listener runs after the select
				// manager has been told about position i.
				getSelectManager().setSelected(i,true);
				notifyItemClickCallback(i,exchangeMoney,v);
			}
		});
	}

}
