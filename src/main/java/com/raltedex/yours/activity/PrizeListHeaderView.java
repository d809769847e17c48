/*
 * Shows a year picker above a prize list: a centre year, optional neighbouring years on the left
 * and right, and a total with an icon and a tip chosen by the type string. setDatas loads the
 * years and resets the selection to index 0. Taps on the side labels then step curPosition through
 * that list and report the new index to the IUpdateMonthData listener, so the host can reload its
 * data. Indexes grow toward the left: the left label shows curPosition + 1 and the right label
 * shows curPosition - 1.
 */
package com.raltedex.yours.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.yours.model.PrizeYearModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PrizeListHeaderView extends BaseAppView {
    /**
     * Set only by the (Context, String) constructor. The XML constructors leave it null, so
     * setDatas then changes neither the icon nor the tip text.
     */
    private String type;
    private List<PrizeYearModel> listModel = new ArrayList<>();

    private int size;
    /**
     * Index into listModel of the centre year. It stays inside the list because the left label is
     * hidden at the last index and the right label at index 0, so no further tap is possible in
     * that direction.
     */
    private int curPosition;

    @ViewInject(R.id.holl)
    private HorizontalScrollView holl;
    @ViewInject(R.id.ly_year)
    private LinearLayout ly_year;
    @ViewInject(R.id.tv_left_year)
    private TextView tv_left_year;
    @ViewInject(R.id.tv_right_year)
    private TextView tv_right_year;
    @ViewInject(R.id.tv_center_year)
    private TextView tv_center_year;

    @ViewInject(R.id.tv_prize_total)
    private TextView tv_prize_total;
    @ViewInject(R.id.tv_prize_total_tip)
    private TextView tv_prize_total_tip;
    @ViewInject(R.id.iv_prize)
    private ImageView iv_prize;

    public interface IUpdateMonthData {
        /**
         * 更改数据
         */
        void onUpdateData(int position);
    }

    public PrizeListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PrizeListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must be set before the user taps a side label, because clickLeft and clickRight call it
     * without a null check.
     */
    private IUpdateMonthData updateMonthDataListener;

    /**
     * The layout is set before setOnClick runs, since setOnClick uses the injected label fields.
     */
    private void init() {
        setContentView(R.layout.view_prize_header);
        setOnClick();
    }



    private void setOnClick() {
        tv_left_year.setOnClickListener(this);
        tv_right_year.setOnClickListener(this);
    }

    public void setUpdateMonthDataListener(IUpdateMonthData updateMonthDataListener) {
        this.updateMonthDataListener = updateMonthDataListener;
    }

    public PrizeListHeaderView(Context context, String type) {
        super(context);
        this.type = type;
        init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left_year:
                clickLeft();
                break;
            case R.id.tv_right_year:
                clickRight();
                break;
            default:
                break;
        }
    }

    /**
     * Moves one year further into the list. With three years, a tap from 0 gives 1, so left shows
     * index 2, centre 1 and right 0. A second tap gives 2, which equals size - 1, so the left
     * label is hidden, centre shows 2 and right shows 1.
     */
    private void clickLeft() {
        curPosition++;
        // Both labels are shown first, so a side that was hidden at an end of the list comes back
        // once the selection moves away from that end.
        tv_left_year.setVisibility(View.VISIBLE);
        tv_right_year.setVisibility(View.VISIBLE);
        if (curPosition == listModel.size() - 1) {
            tv_left_year.setVisibility(View.GONE);
        } else {
            SDViewBinder.setTextView(tv_left_year, listModel.get(curPosition + 1).getYear());
        }

        SDViewBinder.setTextView(tv_center_year, listModel.get(curPosition).getYear());
        SDViewBinder.setTextView(tv_right_year, listModel.get(curPosition - 1).getYear());

        updateMonthDataListener.onUpdateData(curPosition);
    }

    /**
     * Mirror of clickLeft that steps toward index 0 and hides the right label when index 0 is
     * reached. For example, a tap from 1 gives 0, so left shows index 1, centre shows 0 and right
     * is hidden.
     */
    private void clickRight() {
        curPosition--;
        tv_left_year.setVisibility(View.VISIBLE);
        tv_right_year.setVisibility(View.VISIBLE);
        SDViewBinder.setTextView(tv_left_year, listModel.get(curPosition + 1).getYear());
        SDViewBinder.setTextView(tv_center_year, listModel.get(curPosition).getYear());
        if (curPosition == 0) {
            tv_right_year.setVisibility(View.GONE);
        } else {
            SDViewBinder.setTextView(tv_right_year, listModel.get(curPosition - 1).getYear());
        }

        updateMonthDataListener.onUpdateData(curPosition);
    }

    private void initView() {
        for (int i = 0; i < listModel.size(); i++) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            textView.setText(listModel.get(i).getYear());
            textView.setLayoutParams(lp);
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            ly_year.addView(textView);
        }

    }

    /**
     * 绑定数据
     */
    public void setDatas(List<PrizeYearModel> models, String total) {
        // The years are held in the view's own list, so later adds or removes on the caller's list
        // do not shift the labels.
        listModel.clear();
        listModel.addAll(models);
        if ("3".equals(type)) {
            SDViewBinder.setImageViewVisibleOrGone(iv_prize, R.drawable.icon_ticket);
        } else if ("4".equals(type)) {
            SDViewBinder.setImageViewVisibleOrGone(iv_prize, R.drawable.icon_diamond);
        } else if ("5".equals(type)) {
            tv_prize_total_tip.setText(getContext().getString(R.string.tp_hot_total));
            SDViewBinder.setImageViewVisibleOrGone(iv_prize, R.drawable.icon_diamond);
        }
        if (!TextUtils.isEmpty(total)) {
            SDViewBinder.setTextView(tv_prize_total, total);
        }
        int size = listModel.size();
        // Every load starts at the first year, so the right label is hidden and only the left one
        // can be tapped when there are two or more years.
        curPosition = 0;
        if (size == 1) {
            tv_left_year.setVisibility(View.GONE);
            tv_right_year.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_center_year, listModel.get(0).getYear());
        } else {
            tv_left_year.setVisibility(View.VISIBLE);
            SDViewBinder.setTextView(tv_left_year, listModel.get(1).getYear());
            tv_right_year.setVisibility(View.GONE);
            SDViewBinder.setTextView(tv_center_year, listModel.get(0).getYear());
        }

    }

}
