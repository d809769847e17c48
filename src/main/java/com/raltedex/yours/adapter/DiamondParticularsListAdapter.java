/*
 * Lists diamond transactions (PointModel) in item_particulars_list rows. The constructor's type
 * string picks where each title comes from and is also written back onto each bound model. The
 * amount text is coloured and signed by whether it contains a minus sign, and the creation time
 * fills the date view. Row taps are forwarded with the position and model through the item click
 * callback.
 */
package com.raltedex.yours.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.live.R;
import com.raltedex.mall.utils.PublicChangeTwoUtil;
import com.raltedex.yours.model.PointModel;

import java.util.List;

/**
* @Description: 虚拟币
*/ 
public class DiamondParticularsListAdapter extends SDSimpleAdapter<PointModel> {

	/**
	 * Only "1", "2", "3", "6" and "7" select a title. Any other value leaves both the title view
	 * and the model's type untouched.
	 */
	private String type;
    
	public DiamondParticularsListAdapter(List<PointModel> listModel, Activity activity, String type) {
		super(listModel, activity);
		this.type = type;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent) {
		return R.layout.item_particulars_list;
	}
	
	@Override
	public void bindData(final int i, final View convertView, ViewGroup parent, final PointModel pointModel) {
		ImageView iv_image = ViewHolder.get(R.id.iv_image, convertView);
		TextView tv_title = ViewHolder.get(R.id.tv_title, convertView);
		TextView tv_date = ViewHolder.get(R.id.tv_date, convertView);
		TextView tv_price = ViewHolder.get(R.id.tv_price, convertView);
		
		// Types 1 and 6 take the title from the model's payment name, while 2, 3 and 7 use fixed
		// string resources. Each branch also calls setType on the model, so binding changes the
		// items of the passed-in list as a side effect.
		if ("1".equals(type)) {
			SDViewBinder.setTextView(tv_title, pointModel.getPayment_name());
			pointModel.setType("1");
		}else if("2".equals(type)) {
			pointModel.setType("2");
			SDViewBinder.setTextView(tv_title, getActivity().getString(R.string.dpc_e_exchange));
		}else if("3".equals(type)){
			pointModel.setType("3");
			SDViewBinder.setTextView(tv_title, getActivity().getString(R.string.dpc_ticket_exchange));
		}else if("6".equals(type)){
			pointModel.setType("6");
			SDViewBinder.setTextView(tv_title, pointModel.getPayment_name());
		}else if("7".equals(type)){
			pointModel.setType("7");
			SDViewBinder.setTextView(tv_title, getActivity().getString(R.string.new_pa_exchange_diamond1));
		}
		// Every row shows the same icon_diamond1 image, whatever the type.
		SDViewBinder.setImageViewVisibleOrGone(iv_image, R.drawable.icon_diamond1);
		
		// The test is contains("-"), not a leading minus, so an amount with a hyphen anywhere gets
		// color_11D47C. Other non-empty amounts get color_FFA71F. An empty or null amount leaves
		// the colour as it was.
		if (!TextUtils.isEmpty(pointModel.getAmount())){
			if (pointModel.getAmount().contains("-")){
				tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_11D47C));
			}else {
				tv_price.setTextColor(getActivity().getResources().getColor(R.color.color_FFA71F));
			}
		}
		// A negative amount keeps its own sign, while any other non-empty amount gets a leading "+". For
		// example, "-10" shows Change0("-10") and "10" shows "+" followed by Change0("10").
		if(TextUtils.isEmpty(pointModel.getAmount())){
			// Cleared explicitly so an empty or null amount shows nothing rather than any earlier
			// text.
			tv_price.setText("");
		}else if(pointModel.getAmount().contains("-")){
			SDViewBinder.setTextView(tv_price, PublicChangeTwoUtil.Change0(pointModel.getAmount()));
		}else {
			SDViewBinder.setTextView(tv_price,"+" + PublicChangeTwoUtil.Change0(pointModel.getAmount()));
		}
		SDViewBinder.setTextView(tv_date, pointModel.getCreate_time());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyItemClickCallback(i, pointModel,convertView);
			}
		});
	}

}
