package com.raltedex.pay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the pay-live balance pages: expense (type 0) or income (type 1) of rooms paid by time
 * (live_pay_type 0) or by scene (live_pay_type 1). A subclass sets both fields in init() before
 * calling super.init(), then gives the adapter the label shown in front of the balance.
 * The pay-live rooms and their records belong to the larger live app, which is not part of this
 * program and which no screen here opens, so the page shows the label and says that the records
 * are not included here.
 */
public class PayBalanceBaseFragment extends Fragment
{
    protected int type;
    protected int live_pay_type;
    protected BalanceLabelAdapter adapter;

    private TextView tv_label;
    private TextView tv_records;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tv_label = new TextView(getActivity());
        tv_records = new TextView(getActivity());
        root.addView(tv_label);
        root.addView(tv_records);
        init();
        return root;
    }

    protected void init()
    {
        adapter = new BalanceLabelAdapter(tv_label);
        tv_records.setText("Pay-live balance records (type " + type + ", live_pay_type " + live_pay_type
                + ") belong to the live app, which is not included here.");
    }

    /**
     * Holds the label the page shows in front of the balance.
     */
    public static class BalanceLabelAdapter
    {
        private TextView tv_label;

        public BalanceLabelAdapter(TextView tv_label)
        {
            this.tv_label = tv_label;
        }

        public void setText(String text)
        {
            tv_label.setText(text);
        }
    }
}
