/*
 * Shows the amount to top up, with a CNY conversion for other coins, above a grid of payment
 * methods, and hands the chosen method's id to a listener when the top-up button is tapped. The
 * constructor sets the layout and runs init, which fills the amount views, wires the button and
 * builds the adapter; setData later supplies the items. Selection lives in the adapter's select
 * manager, whose callback copies each selected item's id into pay_mode_id, the value sent to topUp
 * just before the dialog dismisses.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.lib.gridlayout.SDGridLayout;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.live.R;
import com.raltedex.live.model.PayItemModel;
import com.raltedex.yours.adapter.RechargePaymodeAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择充值方式
 */
public class TopUpModeDialog extends SDDialogBase {
    private RechargePaymodeAdapter rechargePaymodeAdapter;

    private TextView tv_top_up;
    private SDGridLayout lv_payment;

    private Activity activity;
    private String copeck_coin_name;
    private String currency_str;
    /**
     * Last id written by the select callback; 0, the int default, until a selection is reported.
     */
    private int pay_mode_id;
    private double rate_cny;
    private String money;
    private TextView tv_value;
    private TextView tv_value_cny;
    private TextView tv_rate;

    public TopUpModeDialog(Activity activity, String money, String currency_str, double rate_cny, String copeck_coin_name) {
        super(activity);
        this.activity = activity;
        this.money = money;
        this.currency_str = currency_str;
        this.rate_cny = rate_cny;
        this.copeck_coin_name = copeck_coin_name;
        // The layout must be in place before init, which finds every view by id.
        setContentView(R.layout.dialog_top_up_mode);
        setCanceledOnTouchOutside(true);
        paddings(0);
        init();
    }

    private void init() {
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_value.setText(currency_str + money);
        tv_value_cny = (TextView) findViewById(R.id.tv_value_cny);
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        if (!"CNY".equals(copeck_coin_name)) {
            tv_value_cny.setVisibility(View.VISIBLE);
            tv_rate.setVisibility(View.VISIBLE);
            // The rate is cut, not rounded, to 8 decimals (0.333333333 becomes 0.33333333), and
            // this one string feeds both the converted value and the rate line.
            BigDecimal scaleBig = new BigDecimal(String.valueOf(rate_cny)).setScale(8, BigDecimal.ROUND_DOWN);
            String strRateCNY = scaleBig.toPlainString();
            tv_value_cny.setText("≈ " + countingCNYValue(strRateCNY) + "CNY");
            tv_rate.setText("汇率：1" + copeck_coin_name + "=" + strRateCNY + "CNY");
        }

        lv_payment = (SDGridLayout) findViewById(R.id.lv_payment);
        tv_top_up = (TextView) findViewById(R.id.tv_top_up);
        tv_top_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopupListener.topUp(pay_mode_id);
                dismiss();
            }
        });
        setAdapter();
    }

    /**
     * Multiplies money by the rate string and rounds up to 2 decimals: money 3 at rate 0.33333333
     * gives 0.99999999, shown as 1.00. Money must parse as a BigDecimal, or a
     * NumberFormatException escapes the constructor.
     */
    private String countingCNYValue(String mrete) {
        BigDecimal b1 = new BigDecimal(money);
        BigDecimal b2 = new BigDecimal(mrete);
        String value = new BigDecimal(b1.multiply(b2).toString()).setScale(2, BigDecimal.ROUND_UP).toPlainString();
        return value;
    }

    /**
     * Works any time after construction, because init has already created the adapter.
     */
    public void setData(List<PayItemModel> payItemModels) {
        rechargePaymodeAdapter.updateData(payItemModels);
    }

    private void setAdapter() {
        rechargePaymodeAdapter = new RechargePaymodeAdapter(null, activity);
        rechargePaymodeAdapter.getSelectManager().setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);

        rechargePaymodeAdapter.getSelectManager().addSelectCallback(new SDSelectManager.SelectCallback<PayItemModel>() {

            @Override
            public void onSelected(int index, PayItemModel item) {
                pay_mode_id = item.getId();
            }

            @Override
            public void onNormal(int index, PayItemModel item) {
            }
        });
        rechargePaymodeAdapter.setItemClickCallback(new SDItemClickCallback<PayItemModel>() {

            @Override
            public void onItemClick(int position, PayItemModel item, View view) {
                // Clicks go through the select manager, so its single-selection mode and callbacks
                // apply to user taps.
                rechargePaymodeAdapter.getSelectManager().performClick(item);
            }
        });

        lv_payment.setAdapter(rechargePaymodeAdapter);
    }

    /**
     * The dialog is shown first, then the item at index is marked selected; index counts within
     * the list last given to setData.
     */
    public void showBottom(int index) {
        showBottom();
        rechargePaymodeAdapter.getSelectManager().setSelected(index, true);
    }

    public interface OnTopupListener {
        void topUp(int payModeId);
    }

    private OnTopupListener onTopupListener;

    public void setTopUpListener(OnTopupListener onTopupListener) {
        this.onTopupListener = onTopupListener;
    }
}
