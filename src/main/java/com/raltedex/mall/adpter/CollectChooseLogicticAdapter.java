/*
 * Lists shipping options, each with a name, two remark lines, a selection icon and an expandable
 * HTML detail panel. The selected option is fixed at construction by logisticid, and SetData only
 * replaces the list. The host's single click listener is attached to both the expand text and the
 * selection icon of every row, each tagged with the row position. The listener must therefore use
 * the clicked view's id to tell expanding from selecting, and the tag to find the row. Whether a
 * row is expanded comes from each item's choose field, so expansion state lives in the data, not
 * in the views.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.mall.model.ChooseLogiticModel;

import java.util.ArrayList;
import java.util.List;

public class CollectChooseLogicticAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Compared as text against each item's id to decide which row shows the selected icon.
     */
    private String logisticid;
    /**
     * Starts empty so getCount returns 0 before the first SetData call.
     */
    private List<ChooseLogiticModel.DataBean.TransportationListBean> chooseLogiticModelLis = new ArrayList<>();

    public CollectChooseLogicticAdapter(Context context, View.OnClickListener onClickListener, String logisticid) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.logisticid = logisticid;
    }

    public void SetData(List<ChooseLogiticModel.DataBean.TransportationListBean> transportationListBeans) {
        chooseLogiticModelLis = transportationListBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chooseLogiticModelLis.size();
    }

    @Override
    public Object getItem(int i) {
        return chooseLogiticModelLis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_choose_logictic, null);
            viewHolder = new ViewHolder();
            viewHolder.chooseLogicticIv = view.findViewById(R.id.choose_logictic_iv);
            viewHolder.chooseLogicticNameTv = view.findViewById(R.id.choose_logictic_name_tv);
            viewHolder.chooseLogicticRemakeTv = view.findViewById(R.id.choose_logictic_remake_tv);
            viewHolder.chooseLogicticI1 = view.findViewById(R.id.choose_logictic_i1);
            viewHolder.chooseLogicticTimeTv = view.findViewById(R.id.choose_logictic_time_tv);
            viewHolder.chooseLogicticOpenTv = view.findViewById(R.id.choose_logictic_open_tv);
            viewHolder.showWeb = view.findViewById(R.id.show_web);
            viewHolder.webView = view.findViewById(R.id.web_view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.chooseLogicticNameTv.setText(chooseLogiticModelLis.get(i).getShipping_name());
        viewHolder.chooseLogicticRemakeTv.setText(chooseLogiticModelLis.get(i).getRemark1());
        viewHolder.chooseLogicticTimeTv.setText(chooseLogiticModelLis.get(i).getRemark2());

        viewHolder.chooseLogicticOpenTv.setTag(i);
        viewHolder.chooseLogicticOpenTv.setOnClickListener(onClickListener);

        viewHolder.chooseLogicticIv.setTag(i);
        viewHolder.chooseLogicticIv.setOnClickListener(onClickListener);
        // The WebView is reconfigured and reloaded on every bind, including recycled rows, so each
        // row shows its own item's HTML. A null base URL renders the detail string as an inline
        // page.
        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
        viewHolder.webView.loadDataWithBaseURL(null, chooseLogiticModelLis.get(i).getDetail(), "text/html", "utf-8", null);
        viewHolder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Only the exact string "1" expands the row and switches the toggle text; any other value
        // collapses it. getChoose must be non-null, or equals throws.
        if (chooseLogiticModelLis.get(i).getChoose().equals("1")) {
            viewHolder.showWeb.setVisibility(View.VISIBLE);
            viewHolder.chooseLogicticOpenTv.setText(context.getString(R.string.collect_main_sq));
        } else {
            viewHolder.showWeb.setVisibility(View.GONE);
            viewHolder.chooseLogicticOpenTv.setText(context.getString(R.string.collect_main_sfbz));

        }
        Log.i("devuser","logisticid"+logisticid);
        // The numeric id is turned into text before comparing, so id 7 matches logisticid "7". A
        // null logisticid matches no row.
        if (String.valueOf(chooseLogiticModelLis.get(i).getId()).equals(logisticid)) {
            viewHolder.chooseLogicticIv.setBackground(context.getResources().getDrawable(R.drawable.collect_choose_up));
        } else {
            viewHolder.chooseLogicticIv.setBackground(context.getResources().getDrawable(R.drawable.unselected));
        }

        return view;
    }


    private static class ViewHolder {
        private ImageView chooseLogicticIv, chooseLogicticI1;
        private TextView chooseLogicticNameTv, chooseLogicticRemakeTv, chooseLogicticTimeTv, chooseLogicticOpenTv;
        private WebView webView;
        private RelativeLayout showWeb;
    }
}
