/*
 * Builds the bill filter popup: a grid of BillTypeModel entries with single selection, and a date
 * range picked either with start and end date pickers or with one of four preset chips. It also
 * has a close area and a confirm view that reports the choice through selectBackOnclic.
 * createSelectMenuWindow wires every listener around two one-element final arrays, name for the
 * chosen type and type for the range mode, so the anonymous listeners can share and change that
 * state. Picking a date sets the mode to custom and greys all chips, and tapping a chip clears
 * both date fields, so a non-empty date field at confirm time always goes with mode 0. The
 * callback is read when confirm is tapped, so it can be set after the popup is created.
 */
package com.raltedex.pptoken.DialogUtil;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.pptoken.Adapter.BillSelectAdapter;
import com.raltedex.pptoken.Model.BillTypeModel;
import com.raltedex.pptoken.Util.TimeUitil;

import java.util.Calendar;
import java.util.List;

public class PopWindosUtil {
    Context context;
    public PopWindosUtil(Context context){
        this.context = context;
    }

    public int type;
    /**设置PopupWindow
     * @param context 上下文
     * @param layoutViewId 填充进来的layout
     * @return PopupWindow
     */
    public PopupWindow createCustomPopupWindow(Context context, int layoutViewId) {
        View contentView = View.inflate(context, layoutViewId, null);
        PopupWindow pupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pupWindow.setFocusable(true);
        pupWindow.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return pupWindow;
    }

    public selectBackOnclic getSelectBackOnclic() {
        return selectBackOnclic;
    }

    public void setSelectBackOnclic(selectBackOnclic selectBackOnclic) {
        this.selectBackOnclic = selectBackOnclic;
    }

    /**
     * Receives the grid type and the start and end strings when the confirm view is tapped. While
     * it is null, tapping confirm does nothing at all, not even dismissing the popup.
     */
    private selectBackOnclic selectBackOnclic;
    public interface selectBackOnclic{
        void selectBack(String select,String start_time ,String end_time);
    }

    /**初始化菜单列表的点击效果
     * @return PopupWindow
     */
    public PopupWindow createSelectMenuWindow(Context context,View.OnClickListener onClickListener, AdapterView.OnItemClickListener onItemClickListener, List<BillTypeModel> items) {
        PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.pptoken_bill_select);
        GridView gridView = (GridView) popupWindow.getContentView().findViewById(R.id.gv_more_items);
        BillSelectAdapter billSelectAdapter = new BillSelectAdapter(context,items);
        gridView.setAdapter(billSelectAdapter);
        // One-element arrays let the anonymous listeners below change these locals, which Java
        // requires to be effectively final. name[0] stays null until a grid item is tapped, and
        // type[0] starts at 0.
        final String[] name = new String[1];
        // 0: custom dates, 1: all, 2/3/4: last 30/90/180 days
        final int[] type = new int[1];
        final TextView time_start_tv = popupWindow.getContentView().findViewById(R.id.time_start_tv);
        final TextView time_end_tv = popupWindow.getContentView().findViewById(R.id.time_end_tv);
        final TextView time_select_all_tv = popupWindow.getContentView().findViewById(R.id.time_select_all_tv);
        final TextView time_one_all_tv = popupWindow.getContentView().findViewById(R.id.time_one_all_tv);
        final TextView time_two_all_tv = popupWindow.getContentView().findViewById(R.id.time_two_all_tv);
        final TextView time_three_all_tv = popupWindow.getContentView().findViewById(R.id.time_three_all_tv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the grid single-select: only the tapped item is flagged, all others are
                // cleared, and then the adapter is refreshed. The flags are set on the caller's
                // own BillTypeModel objects, so they stay set in the list that was passed in.
                name[0] = items.get(position).getType();
                for (int i = 0;i <items.size() ;i ++){
                    if(position == i){
                        items.get(i).setIsselect(true);
                    }else{
                        items.get(i).setIsselect(false);
                    }
                }
                billSelectAdapter.setData(items);
            }
        });
        time_start_tv.setOnClickListener(new View.OnClickListener() {
            // These annotations cover setBackground, which needs API 16 (JELLY_BEAN).
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date, taken from the Calendar just created.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // DatePicker months are zero-based, hence month+1. Neither month
                                // nor day is zero-padded, so the text has the form year-M-D.
                                // Choosing a date sets the mode to custom (0) and greys all four
                                // chips.
                                time_start_tv.setText(year+"-"+(month+1)+"-"+day);
                                type[0] = 0;
                                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                            }
                        }, calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        }); time_end_tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // Works like the start picker: it writes the end field, sets the
                                // mode to custom and greys every chip.
                                time_end_tv.setText(year+"-"+(month+1)+"-"+day);
                                type[0] = 0;
                                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                            }
                        }, calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });
        time_select_all_tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Choosing a chip clears both date fields, so the confirm step uses the chip's
                // mode. The tapped chip gets the select_ff6823_bj background and white text, and
                // the other three are greyed.
                type[0] = 1;
                time_start_tv.setText("");
                time_end_tv.setText("");
                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_ff6823_bj));
                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.white));
                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));

            }
        });        time_one_all_tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Mode 2 makes confirm send getOderTime(30) as the start and the current time as
                // the end.
                type[0] = 2;
                time_start_tv.setText("");
                time_end_tv.setText("");
                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_ff6823_bj));
                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.white));
                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
            }
        });        time_two_all_tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Mode 3 makes confirm send getOderTime(90) as the start and the current time as
                // the end.
                type[0] = 3;
                time_start_tv.setText("");
                time_end_tv.setText("");
                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_ff6823_bj));
                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.white));
                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
            }
        });
        time_three_all_tv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Mode 4 makes confirm send getOderTime(180) as the start and the current time as
                // the end.
                type[0] = 4;
                time_start_tv.setText("");
                time_end_tv.setText("");
                time_select_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_one_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_two_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_888888_bj));
                time_three_all_tv.setBackground(context.getResources().getDrawable(R.drawable.select_ff6823_bj));
                time_select_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_one_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_two_all_tv.setTextColor(context.getResources().getColor(R.color.color_888888));
                time_three_all_tv.setTextColor(context.getResources().getColor(R.color.white));
            }
        });
        popupWindow.getContentView().findViewById(R.id.show_hide_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without calling selectBackOnclic, so no choice is reported.
                popupWindow.dismiss();
            }
        });
        TextView all_find_tv = popupWindow.getContentView().findViewById(R.id.all_find_tv);
        all_find_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectBackOnclic!=null){
                    // The popup is dismissed before the callback runs, but its views are still
                    // read below for the date fields.
                    popupWindow.dismiss();
                    String selct_type = name[0];
                    String selct_end_time = "";
                    // The start defaults to the current time and the end to empty, but every
                    // branch below overwrites both, so these defaults never reach the callback.
                    String selct_start_time = TimeUitil.getNowTime();
                    if(type[0] == 1){
                        selct_start_time = "";
                        selct_end_time = "";
                    }
                    else if(type[0] == 2){
                        selct_start_time = TimeUitil.getOderTime(30);
                        selct_end_time = TimeUitil.getNowTime();
                    }else if(type[0] == 3){
                        selct_start_time = TimeUitil.getOderTime(90);
                        selct_end_time = TimeUitil.getNowTime();
                    }else if(type[0] == 4){
                        selct_start_time = TimeUitil.getOderTime(180);
                        selct_end_time = TimeUitil.getNowTime();
                    }else{
                        // Mode 0 covers custom dates and also the case where nothing was chosen.
                        // It starts with both values empty and lets the date fields decide below.
                        selct_end_time = "";
                        selct_start_time = "";
                    }
                    // When both date fields are empty, the mode's values stand: both empty for
                    // modes 0 and 1, or the preset range for modes 2 to 4. The inner check only
                    // blanks values that are already empty in modes 0 and 1.
                    if(TextUtils.isEmpty(time_end_tv.getText().toString().trim())&&TextUtils.isEmpty(time_start_tv.getText().toString().trim())){
                        if(TextUtils.isEmpty(selct_end_time)){
                            selct_end_time = "";
                            selct_start_time = "";
                        }
                    }else{
                        Log.i("shinemao1",name[0]+"type"+type[0]);
                        // This branch is reached only in mode 0, because every chip clears both
                        // fields. Each non-empty field gets " 00:00:00" appended, and an empty
                        // field is sent as an empty string. For example, picking only a start
                        // gives a start of "year-M-D 00:00:00" and an end of "".
                        selct_end_time = TextUtils.isEmpty(time_end_tv.getText().toString().trim()) ? "" : time_end_tv.getText().toString().trim()+" 00:00:00";
                        selct_start_time = TextUtils.isEmpty(time_start_tv.getText().toString().trim()) ? "" : time_start_tv.getText().toString().trim()+" 00:00:00";
                    }
                    // The type sent is name[0], which is null if no grid item was tapped.
                    selectBackOnclic.selectBack(selct_type,selct_start_time,selct_end_time);
                }
            }
        });

        return popupWindow;
    }
}
