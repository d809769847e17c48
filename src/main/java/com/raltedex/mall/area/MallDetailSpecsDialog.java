/*
 * Dialog for choosing a product's specification values, with one row per spec category and each
 * row a flow of tappable value tags. Tapping a tag records that value's item id for its category
 * in selectNum and loads the value's image into the header icon. The back icon closes the dialog
 * through the shared onClick handler.
 */
package com.raltedex.mall.area;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.model.MallDetailDataModel;
import com.raltedex.yours.Utils.Util;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Mall商品详情的规格选择的Dialog
 */

public class MallDetailSpecsDialog extends SDDialogBase {

    private ImageView iv_dialog_back;
    private ImageView iv_goods_num_reduce;
    private LinearLayout ly_specs ;
    private ImageView iv_goods_num_add;
    private TextView tv_goods_num;
    private TextView tv_feedback;
    private TextView tv_stock;
    private TextView tv_money;
    private ImageView iv_icon;
    /**
     * Spec categories in display order; index i here matches index i of selectNum.
     */
    private List<MallDetailDataModel.MallDetailModel.SpecListModel> specListModel ;
    private int numTotal ;
    private String currencyName ;
    private String coinName ;
    private String feedBack;
    /**
     * Item id chosen per category, allocated in bindData; each slot is 0 until a tag in that row
     * is tapped.
     */
    private int[] selectNum ;

    public MallDetailSpecsDialog(Activity activity,
            List<MallDetailDataModel.MallDetailModel.SpecListModel> specListModel,
            String currencyName,
            String coinName,
            String feedBack) {
        super(activity);
        setContentView(R.layout.dialog_mall_detail_specs);
        this.specListModel = specListModel ;
        this.currencyName = currencyName ;
        this.coinName = coinName ;
        this.feedBack = feedBack ;
        // 48 dp of bottom padding, converted to pixels, and none on the other sides.
        paddingBottom(Util.dp2px(activity, 48));
        paddingLeft(0);
        paddingRight(0);
        paddingTop(0);
        init();
        requestData();
    }

    private void init() {
        iv_dialog_back = (ImageView) findViewById(R.id.iv_dialog_back);
        // The dialog itself receives back, reduce and add clicks in onClick.
        iv_dialog_back.setOnClickListener(this);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        ly_specs = (LinearLayout) findViewById(R.id.ly_specs);
        bindData();

        iv_goods_num_reduce = (ImageView) findViewById(R.id.iv_goods_num_reduce);
        iv_goods_num_reduce.setOnClickListener(this);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        iv_goods_num_add = (ImageView) findViewById(R.id.iv_goods_num_add);
        iv_goods_num_add.setOnClickListener(this);
    }

    private void requestData() {

    }

    private void bindData() {
        // With a null or empty list, no rows are added and selectNum is never allocated.
        if (specListModel != null && specListModel.size() > 0) {
            numTotal = specListModel.size();
            selectNum = new int[numTotal];
            for (int i = 0; i < numTotal; i++) {
                MallDetailDataModel.MallDetailModel.SpecListModel listModel = specListModel.get(i);
                // Each category gets its own inflated row with its name and a TagFlowLayout of its
                // values, appended to ly_specs in list order.
                View itemView = View.inflate(getContext(), R.layout.item_detail_specs_dialog, null);
                TextView tv_type = (TextView)itemView.findViewById(R.id.tv_type);
                TagFlowLayout flowlayout = (TagFlowLayout)itemView.findViewById(R.id.id_flowlayout);
                tv_type.setText(listModel.getSpec_cat_name());
                setTagFlowData(flowlayout, i ,
                        listModel.getSpec_value_list());
                ly_specs.addView(itemView);
            }
        }
    }

    private void setTagFlowData(final TagFlowLayout flowlayout,
            final int i,
            final List<MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel> modelList) {
       TagAdapter adapter = new TagAdapter<MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel>(modelList){
            @Override
            public View getView(FlowLayout parent, int position, MallDetailDataModel.MallDetailModel.SpecListModel.SpecValueModel o) {
                TextView tv = (TextView)LayoutInflater.from(getOwnerActivity()).inflate(R.layout.item_specs_flowlayout, null);
                tv.setText(o.getName());
                return tv;
            }
        };
        flowlayout.setAdapter(adapter);
        // Marks the first value as selected in the layout only; selectNum is not written here.
        adapter.setSelectedList(0);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // i is the category index captured when the row was built, so each row writes its
                // own slot.
                selectNum[i] = modelList.get(position).getItem_id();
                GlideUtil.load(modelList.get(position).getSrc()).into(iv_icon);
                // Returning true reports the tap as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; here only the back icon id leads to dismiss.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dialog_back:
                dismiss();
                break;

            default:
                break;
        }
    }

}
