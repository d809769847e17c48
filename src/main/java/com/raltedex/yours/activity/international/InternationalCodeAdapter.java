/*
 * Binds rows of the international dialing code cursor to list items, showing each country's name
 * and numeric code, plus a group letter header only when a row starts a new group. newView
 * inflates the item layout and bindView fills it. bindView peeks at the previous row's group
 * letter, so headers appear once per group only when the cursor is ordered by that column.
 */
package com.raltedex.yours.activity.international;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * ListView列表中ItemView的信息显示类
 */
public class InternationalCodeAdapter extends CursorAdapter {
    public static final String TAG = "InternationalCodeAdapter";

    public InternationalCodeAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int index_cnName = cursor
                .getColumnIndex(InternationalCodeManager.getName(context));
        int index_code = cursor.getColumnIndex("code");
        int index_abb = cursor.getColumnIndex(InternationalCodeManager.getCapital(context));

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);

        tv_name.setText(cursor.getString(index_cnName));
        tv_code.setText(cursor.getInt(index_code) + "");

        String firstAbb = null;

        // Step back one row to read the previous group letter, then step forward again so the
        // cursor sits on the row being bound; the first row has no previous row, so firstAbb stays
        // null and it always gets a header.
        if(!cursor.isFirst()){
            cursor.moveToPrevious();
            firstAbb = cursor.getString(index_abb);
            cursor.moveToNext();
        }
        // Example: group letters A, A, B give headers on the first and third rows only; the second
        // row hides both the letter and the divider line.
        if(firstAbb != null && cursor.getString(index_abb).equals(firstAbb))
        {
            view.findViewById(R.id.tv_capital).setVisibility(View.GONE);
            view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        }else{

            view.findViewById(R.id.tv_capital).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_capital)).setText(cursor
                    .getString(index_abb));
            view.findViewById(R.id.iv_line).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = View.inflate(context, R.layout.international_item, null);
        return v;
    }
}
