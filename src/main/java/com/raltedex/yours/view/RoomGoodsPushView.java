/*
 * Shows one pushed goods item inside a live room and opens its detail page when the card is
 * tapped. bindData fills the views from a goods-push message and keeps it for the click handler,
 * which reads the goods id from it; the creator id comes only from the three-argument constructor.
 */
package com.raltedex.yours.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.appview.room.RoomView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.mall.activity.MallDetailActivity;
import com.raltedex.yours.model.App_goods_itemModel;
import com.raltedex.yours.model.custommsg.CustomMsgGoodPush;

import org.xutils.view.annotation.ViewInject;

public class RoomGoodsPushView extends RoomView {
    private String createrId;
    private String goods_id;
    @ViewInject(R.id.iv_global_title)
    private TextView iv_global_title;
    @ViewInject(R.id.ll_goods)
    private LinearLayout ll_goods;
    @ViewInject(R.id.iv_shop)
    private ImageView iv_shop;
    @ViewInject(R.id.tv_shop)
    private TextView tv_shop;

    @ViewInject(R.id.ly_pay_integral)
    private LinearLayout ly_pay_integral;
    @ViewInject(R.id.tv_pay_integral)
    private TextView tv_pay_integral;

    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_dec)
    private TextView tv_dec;
    @ViewInject(R.id.tv_region)
    private TextView tv_region;
    private CustomMsgGoodPush customMsgGoodPush;

    /**
     * Only this constructor sets createrId; with the other two it stays null and a tap reaching
     * parseInt throws NumberFormatException.
     */
    public RoomGoodsPushView(Context context, String createrId, String goods_id) {
        super(context);
        this.createrId = createrId;
        this.goods_id = goods_id;
        init();
    }

    public RoomGoodsPushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RoomGoodsPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null message or one without goods is still stored but leaves the views unchanged, and a
     * later tap then does nothing.
     */
    public void bindData(CustomMsgGoodPush customMsgGoodPush) {
        this.customMsgGoodPush = customMsgGoodPush;
        if (customMsgGoodPush != null && customMsgGoodPush.getGoods() != null) {
            App_goods_itemModel goods = customMsgGoodPush.getGoods();
            // A positive consumption integral shows the integral row labelled with the coin name;
            // zero or less hides it.
            if (Double.valueOf(goods.getConsumption_integral()) > 0) {
                ly_pay_integral.setVisibility(VISIBLE);
                tv_pay_integral.setText(goods.getCoin_name());
            } else {
                ly_pay_integral.setVisibility(GONE);
            }
            GlideUtil.load(goods.getOriginal_img()).into(iv_shop);

            // A non-zero global purchase storage id shows the title badge and prefixes the name
            // with three ideographic spaces.
            if (goods.getGlobal_purchase_storage_id() != 0) {
                iv_global_title.setVisibility(VISIBLE);
                SDViewBinder.setTextView(tv_shop, "　　　" + goods.getGoods_name());
            } else {
                iv_global_title.setVisibility(GONE);
                SDViewBinder.setTextView(tv_shop, goods.getGoods_name());
            }

            // Label, full-width colon, feedback integral and coin name: "Feedback", 5 and "pts"
            // give "Feedback：5pts".
            SDViewBinder.setTextView(tv_dec, getContext().getString(R.string.feedback) + "："
                    + goods.getFeedback_integral() + goods.getCoin_name());
            SDViewBinder.setTextView(tv_price, goods.getShop_price() + goods.getCurrency_name());
            SDViewBinder.setTextView(tv_region, goods.getRg_name());
        }
    }

    protected void init() {
        // Layout first, so findViewById finds ll_goods before initListener attaches to it.
        setContentView(R.layout.view_good_push);
        initView();
        initListener();
    }

    private void initView() {
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
    }

    private void initListener() {
        ll_goods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the goods card is matched by identity.
        super.onClick(v);
        if (v == ll_goods) {
            clickLlGoods();
        }
    }

    private void clickLlGoods() {
        if (customMsgGoodPush != null) {
            App_goods_itemModel goods = customMsgGoodPush.getGoods();
            if (goods == null) {
                return;
            }
            String strinMsg;
            // A user with neither email nor mobile on record gets the bind_email_text toast
            // instead of the detail page.
            if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
                strinMsg = getResources().getString(R.string.bind_email_text);
                SDToast.showToast(strinMsg);
            } else {
                // Uses the goods id from the stored message, not the goods_id field, and both ids
                // must parse as integers.
                MallDetailActivity.gotoMallDetailActivity(getActivity(), Integer.parseInt(goods.getGoods_id()), Integer.parseInt(createrId));
            }
        }
    }
}
