/*
 * Shows the regions of one level at a time in a RecyclerView through BaseQuickAdapter, with
 * setData telling which level the list belongs to. Tapping a region records it in a map keyed by
 * level 0 to 4, drops the deeper levels and hands the map and level to the listener. The map lasts
 * across setData calls, so earlier choices survive while the next level's list is loaded.
 */
package com.raltedex.mall.adpter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.mall.model.CountryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CountryAreaAdapter extends BaseQuickAdapter<CountryModel.DataBean.TradeRegionListBean, BaseViewHolder> {

    private Context context;
    /**
     * Level of the list now shown, set by setData and read by selectItem, so setData must run
     * before any tap.
     */
    private int currentTabPos;
    private OnSelectedListener onSelectedListener;
    private List<CountryModel.DataBean.TradeRegionListBean> tradeRegionListBeans = new ArrayList<CountryModel.DataBean.TradeRegionListBean>();
    /**
     * Level keys 0 to 4 are both the map keys and the values compared with currentTabPos.
     */
    private int country = 0;
    private int province = 1;
    private int city = 2;
    private int district = 3;
    private int twon = 4;
    /**
     * A TreeMap keeps the keys in ascending order, so iterating it runs from country down to the
     * deepest level.
     */
    private Map<Integer, CountryModel.DataBean.TradeRegionListBean> map = new TreeMap<>();


    public CountryAreaAdapter(Context context) {
        super(R.layout.item_area);
        this.context = context;
    }


    /**
     * setNewData replaces the data held by the library adapter.
     */
    public void setData(int tabPos, List<CountryModel.DataBean.TradeRegionListBean> sList) {
        this.currentTabPos = tabPos;

          setNewData(sList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CountryModel.DataBean.TradeRegionListBean item) {
        TextView text = helper.getView(R.id.ttt);
        text.setText(item.getName());
        // The click listener is set again on each bind so it captures the item now in this row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(item);
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Height is forced to wrap_content on every bind, overriding whatever height the row's
        // layout params carried.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * With keys 0, 1, 2 and 3 chosen, a tap at level 1 removes 2, 3 and 4, then stores the new
     * bean at 1, leaving keys 0 and 1; at level 4 nothing is removed.
     */
    private void selectItem(CountryModel.DataBean.TradeRegionListBean bean) {
        // Choosing a level drops every deeper level that was chosen before
        if (currentTabPos == country) {
            map.clear();
        } else if (currentTabPos == province) {
            map.remove(city);
            map.remove(district);
            map.remove(twon);
        } else if (currentTabPos == city) {
            map.remove(district);
            map.remove(twon);
        } else if (currentTabPos == district) {
            map.remove(twon);
        }


        // A tap on the same level replaces the bean stored there earlier.
        map.put(currentTabPos, bean);

        for (CountryModel.DataBean.TradeRegionListBean tradeRegionListBean : getData()) {
        }


        // The listener receives the adapter's own map rather than a copy, so any change it makes
        // carries into later selections.
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(map, currentTabPos);
        }
    }

    public void moveToPosition(LinearLayoutManager mLinearLayoutManager) {

    }


    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    public interface OnSelectedListener {
        void onSelected(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, int tabPos);
    }

}
