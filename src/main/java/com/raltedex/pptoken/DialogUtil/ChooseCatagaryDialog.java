/*
 * Shows a bottom-anchored dialog with a title taken from name and one tappable row for each
 * ChooseCatagary, labelled with VipUtil.GetVip for that item's user type. Tapping a row passes
 * that item to the PlusliveInfoBack callback, if one is set, and then hides the dialog. Tapping
 * the cancel view only hides it. The rows are built once, in the constructor, from the list passed
 * in.
 */
package com.raltedex.pptoken.DialogUtil;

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
import com.raltedex.pptoken.Util.VipUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCatagaryDialog extends Dialog implements View.OnClickListener{

    private List<ChooseCatagary> listBeans = new ArrayList<ChooseCatagary>();
    private LinearLayout plusliveChooseLy;
    private TextView itemPlusliveCancerTv,type_type_tv;
    private View view;
    private Context context;
    private String name;
    /**
     * setContentView has to run before initView, because initView looks up its views with
     * findViewById. listBeans must not be null, since initView calls toString and size on it.
     */
    public ChooseCatagaryDialog(Context context, List<ChooseCatagary> listBeans,String name) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.pptoken_item_choose);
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

    /**
     * The callback is read only when a row is clicked, so it can be set after the dialog is built.
     * While it is null, picking a row just hides the dialog.
     */
    private PlusliveInfoBack plusliveInfoBack;
    public interface PlusliveInfoBack{
         void ChooseType(ChooseCatagary chooseCatagary);
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(): bottom gravity, full width and
        // content height. The decor padding is set to zero so the sheet reaches both screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow()
                .getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void initView() {
        plusliveChooseLy = findViewById(R.id.pluslive_choose_ly);
        itemPlusliveCancerTv = findViewById(R.id.item_pluslive_cancer_tv);
        type_type_tv = findViewById(R.id.type_type_tv);
        type_type_tv.setText(name);
        itemPlusliveCancerTv.setOnClickListener(this);
        plusliveChooseLy.removeAllViews();
        Log.i("shine",listBeans.toString());
        if(listBeans.size()>0){
            for (int i1 = 0 ; i1 <listBeans.size();i1++){
                View view = LayoutInflater.from(context).inflate(R.layout.item_pluslive_choose,null);
                TextView textView = view.findViewById(R.id.show_text);
                textView.setText(VipUtil.GetVip(context,listBeans.get(i1).getUser_type()));
                // Every row's TextView has the same id, show_text, so onClick finds the tapped
                // item from this tag and not from the id.
                textView.setTag(listBeans.get(i1));
                textView.setOnClickListener(this);
                plusliveChooseLy.addView(view);
            }
        }
    }

    public String getNumber(int i, String s) {
        return "";
    }

    @Override
    public void onClick(View v) {
        int ViewId = v.getId();
        if(ViewId == R.id.item_pluslive_cancer_tv){
            hide();
        }
        else if(ViewId == R.id.show_text){
            ChooseCatagary listBean = (ChooseCatagary) v.getTag();
            if(plusliveInfoBack!=null){
                plusliveInfoBack.ChooseType(listBean);
            }
            hide();
        }
    }
}
