/*
 * Wraps a grid of integral items in a reusable view where exactly one item stays selected. Data
 * arrives through setIntegralDataToDialog, showTop preselects a position, and each tap is reported
 * to the registered listener with a flag telling whether the tapped item differs from the current
 * selection, after which the selection moves to it.
 */
package com.raltedex.mall.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.mall.adpter.MallIntegralAdapter;
import com.raltedex.mall.model.MallIntegralDataModel.IntegralModel;

import java.util.List;

public class MallIntegralDialog extends BaseAppView
{
    private Context                   context;
    private GridView                  mGridView;
    private MallIntegralAdapter       integralAdapter;
    /**
     * Last list given to setIntegralDataToDialog; null until that call.
     */
    private List<IntegralModel> mList;
    private OnMallIntegralClickListener mListener;

    public MallIntegralDialog(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MallIntegralDialog(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public void setIntegralDataToDialog(List<IntegralModel> mList)
    {
        this.mList = mList;
        integralAdapter.updateData(mList);
    }

    private void initView()
    {
        setContentView(R.layout.dialog_mall_integral);
        mGridView = (GridView) findViewById(R.id.gv_content);

        // The adapter starts with a null list, so the grid is empty until setIntegralDataToDialog
        // supplies data.
        integralAdapter = new MallIntegralAdapter(null, getActivity());
        integralAdapter.setType("IntegralDialog");
        mGridView.setAdapter(integralAdapter);
        integralAdapter.getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);//设置只选择一个
        integralAdapter.setItemClickCallback(new SDItemClickCallback<IntegralModel>()
        {
            @Override
            public void onItemClick(int position, IntegralModel item, View view)
            {
                if (mListener != null)
                {
                    // The check runs before performClick, so it compares against the previous
                    // selection by reference; tapping the selected item again reports false and
                    // any other item reports true.
                    if (integralAdapter.getSelectManager().getSelectedItem() == item)//判断是否重复点击当前数据
                    {
                        mListener.onIntegralClick(item, false);
                    } else
                    {
                        mListener.onIntegralClick(item, true);
                    }
                    // Selection only moves when a listener is registered, because this call sits
                    // inside the null check.
                    integralAdapter.getSelectManager().performClick(item);
                }

            }
        });
    }

    /**
     * Selects by index in the adapter's data, so the position refers to the list last passed to
     * setIntegralDataToDialog.
     */
    public void showTop(int position)
    {
        integralAdapter.getSelectManager().setSelected(position, true);
    }

    public void setOnMallIntegralClickListener(OnMallIntegralClickListener listener)
    {
        this.mListener = listener;
    }

    /**
     * 点击item回调接口
     *
     */
    public interface OnMallIntegralClickListener
    {
        /**
         * 点击item
         *  @param model
         * @param isValid  true代表点击的不是当前选中项
         */
        void onIntegralClick(IntegralModel model,boolean isValid);
    }
}
