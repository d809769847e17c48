/*
 * Loads one good by goods_id, fills its pictures and texts, then sets up the bottom button for the
 * list that opened the screen. The three flags are checked in the same order in bindData and
 * onClick, so if several are set the first one wins. A click runs addGoods by goods_id or
 * editGoods by pid. Each posts its events and closes the screen only when the reply is ok.
 */
package com.raltedex.yours.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.lib.viewpager.SDViewPager;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.yours.adapter.GoodsDetailPagerAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.DistributionEvent;
import com.raltedex.yours.event.SellingEvent;
import com.raltedex.yours.event.UndercarriageEvent;
import com.raltedex.yours.model.App_goodsDetailModel;
import com.raltedex.yours.model.GoodsRetailModel;
import com.sunday.eventbus.SDEventManager;

/**
 * A good of the podcaster's shop: its pictures, price, commission, sales and description, by the
 * "goods_id" extra. The bottom button depends on the list that opened it: from AddGoodsActivity
 * ("isAddGoods") it adds the good to the shop, from the on-sale list ("isSellingGoods") it takes
 * the good off sale and from the off-sale list ("isUndercarriageGoods") it puts it on sale again,
 * both by the "pid" extra. Each success posts the event the lists reload on.
 */
public class GoodsDetailActivity extends BaseTitleActivity {

    private SDViewPager vpg_goods_images;
    private TextView tv_goods_name;
    private TextView tv_goods_price;
    private TextView tv_goods_commission;
    private TextView tv_goods_sales;
    private TextView tv_goods_content;
    private TextView tv_goods_action;

    private String goods_id;
    private String pid;
    private boolean isAddGoods;
    private boolean isSellingGoods;
    /**
     * If none of the flags is set, bindData leaves the button as the layout has it, and onClick
     * does nothing for it.
     */
    private boolean isUndercarriageGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        goods_id = getIntent().getStringExtra("goods_id");
        pid = getIntent().getStringExtra("pid");
        isAddGoods = getIntent().getBooleanExtra("isAddGoods", false);
        isSellingGoods = getIntent().getBooleanExtra("isSellingGoods", false);
        isUndercarriageGoods = getIntent().getBooleanExtra("isUndercarriageGoods", false);
        // Views are found first so the reply can bind into them.
        initView();
        requestData();
    }

    private void initView() {
        mTitle.setMiddleTextTop(getString(R.string.base_utils_goods_detail));
        vpg_goods_images = (SDViewPager) findViewById(R.id.vpg_goods_images);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_goods_commission = (TextView) findViewById(R.id.tv_goods_commission);
        tv_goods_sales = (TextView) findViewById(R.id.tv_goods_sales);
        tv_goods_content = (TextView) findViewById(R.id.tv_goods_content);
        tv_goods_action = (TextView) findViewById(R.id.tv_goods_action);
        // The activity's onClick below handles it after calling the base class's onClick.
        tv_goods_action.setOnClickListener(this);
    }

    private void requestData() {
        YoursCommonInterface.requestGoodsDetail(goods_id, new AppRequestCallback<App_goodsDetailModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A reply without a good is treated like an error, showing the server's message
                // and binding nothing.
                if (actModel.isOk() && actModel.getGoods() != null) {
                    bindData(actModel.getGoods());
                } else {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void bindData(GoodsRetailModel goods) {
        vpg_goods_images.setAdapter(new GoodsDetailPagerAdapter(goods.getGoods_images_list(), this));
        tv_goods_name.setText(goods.getGoods_name());
        // Reads e.g. "Price：" then the price and currency name, joined with a full-width colon.
        tv_goods_price.setText(getString(R.string.Price) + "：" + goods.getShop_price() + goods.getCurrency_name());
        tv_goods_commission.setText(getString(R.string.Commission) + "：" + goods.getAnchor_commission() + goods.getCurrency_name());
        // The count sits between two labels, e.g. the "already" label, 12, then the "purchase"
        // label.
        tv_goods_sales.setText(getString(R.string.Already_existing) + goods.getSales_sum() + getString(R.string.Person_purchase));
        tv_goods_content.setText(goods.getGoods_content());

        if (isAddGoods) {
            // a good already in the shop ("1") cannot be added again
            boolean added = "1".equals(goods.getIs_add());
            tv_goods_action.setText(added ? getString(R.string.base_utils_goods_added) : getString(R.string.lbl_ly_add_goods));
            // A disabled view takes no clicks, so an added good cannot reach addGoods.
            tv_goods_action.setEnabled(!added);
            tv_goods_action.setVisibility(View.VISIBLE);
        } else if (isSellingGoods) {
            tv_goods_action.setText(getString(R.string.mall_detail_undercarriage));
            tv_goods_action.setVisibility(View.VISIBLE);
        } else if (isUndercarriageGoods) {
            tv_goods_action.setText(getString(R.string.base_utils_goods_on_sale));
            tv_goods_action.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other view's click is left to the base class alone.
        if (v.getId() == R.id.tv_goods_action) {
            if (isAddGoods) {
                addGoods();
            } else if (isSellingGoods) {
                // the same edit the on-sale list sends to take a good off sale; both lists reload
                editGoods("2", new UndercarriageEvent(), new SellingEvent());
            } else if (isUndercarriageGoods) {
                // the same edit the off-sale list sends to put a good on sale; both lists reload
                editGoods("1", new SellingEvent(), new UndercarriageEvent());
            }
        }
    }

    /**
     * Sends goods_id, not pid, which is used only by the edit requests.
     */
    private void addGoods() {
        showProgressDialog("");
        YoursCommonInterface.requestDistributionGood(goods_id, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // The server's message is shown for both outcomes.
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    // AddGoodsActivity reloads its list, the on-sale list shows the new good
                    SDEventManager.post(new DistributionEvent());
                    SDEventManager.post(new SellingEvent());
                    // Closes only on an ok reply; after a failure the button can be pressed again.
                    finish();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * The events are posted in the order given, and only after an ok reply.
     */
    private void editGoods(String type, final Object... eventsOnSuccess) {
        showProgressDialog("");
        // Edits by pid; type "2" takes the good off sale and "1" puts it on sale again.
        YoursCommonInterface.requestGoodEdit(pid, type, new AppRequestCallback<BaseActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                if (actModel.isOk()) {
                    for (Object event : eventsOnSuccess) {
                        SDEventManager.post(event);
                    }
                    // Closes only on an ok reply; after a failure the screen stays open to try
                    // again.
                    finish();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // The progress dialog opened above is closed for both outcomes.
                dismissProgressDialog();
            }
        });
    }
}
