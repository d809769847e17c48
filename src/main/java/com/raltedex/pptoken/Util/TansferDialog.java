/*
 * Bottom-sheet style dialog that lists a set of categories as tappable rows under a title and
 * reports the tapped one. The constructor sets the content layout and builds every row at once
 * from the list it is given; show() then pins the window to the bottom at full width. A tap on a
 * row passes that row's category to the registered PlusliveInfoBack, if any, and hides the dialog;
 * the cancel text only hides it. The listener can be set after construction because it is only
 * read at click time.
 */
package com.raltedex.pptoken.Util;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.pptoken.Model.ChooseCatagary;

import java.util.ArrayList;
import java.util.List;

public class TansferDialog extends Dialog implements View.OnClickListener {

    private List<ChooseCatagary> listBeans = new ArrayList<ChooseCatagary>();
    private LinearLayout plusliveChooseLy;
    private TextView itemPlusliveCancerTv;
    private TextView type_type_tv;
    private View view;
    private Context context;

    private PlusliveInfoBack plusliveInfoBack;

    private String name;

    public TansferDialog(Context context, List<ChooseCatagary> listBeans, String name) {
        // The content view must be set before initView, because initView looks up its views with
        // findViewById on this layout.
        super(context, R.style.MyDialog);
        this.setContentView(R.layout.pptoken_item_choose);
        this.listBeans = listBeans;
        this.context = context;
        this.name = name;
        initView();
    }

    public PlusliveInfoBack getPlusliveInfoBack() {
        return plusliveInfoBack;
    }

    public void setPlusliveInfoBack(PlusliveInfoBack plusliveInfoBack) {
        this.plusliveInfoBack = plusliveInfoBack;
    }

    @Override
    public void show() {
        super.show();
        // The bottom gravity, full width and zero decor padding are reapplied on every show(), so
        // the sheet spans the screen edge to edge.
        WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(localLayoutParams);

    }

    private void initView() {
        plusliveChooseLy = (LinearLayout) findViewById(R.id.pluslive_choose_ly);
        itemPlusliveCancerTv = (TextView) findViewById(R.id.item_pluslive_cancer_tv);
        type_type_tv = (TextView) findViewById(R.id.type_type_tv);
        type_type_tv.setText(name);
        itemPlusliveCancerTv.setOnClickListener(this);
        // Clearing first means the container holds exactly one inflated row per list entry, in
        // list order; a null list throws here at toString.
        plusliveChooseLy.removeAllViews();

        Log.i("shine",listBeans.toString());

        if (listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {

                View view = LayoutInflater.from(context).inflate(R.layout.item_pluslive_choose, null);
                TextView showText = (TextView) view.findViewById(R.id.show_text);
                showText.setText(listBeans.get(i).getName());
                // The row's tag carries the category object itself, which onClick reads back
                // instead of looking it up by position.
                showText.setTag(listBeans.get(i));
                showText.setOnClickListener(this);
                plusliveChooseLy.addView(view);
            }
        }
    }

    public String getNumber(int type, String name) {
        return "";
    }


    /**
     * Receives the category of the row that was tapped, just before the dialog hides.
     */
    public interface PlusliveInfoBack {
        void ChooseType(ChooseCatagary chooseCatagary);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Row views all share the show_text id, so any row tap takes the second branch; with no
        // listener set the tap still hides the dialog.
        if (viewId == R.id.item_pluslive_cancer_tv) {
            hide();
        } else if (viewId == R.id.show_text) {
            ChooseCatagary listBean = (ChooseCatagary) view.getTag();
            if (plusliveInfoBack != null) {
                plusliveInfoBack.ChooseType(listBean);
            }
            hide();
        }
    }
}
