/*
 * Shows a rule dialog whose body is built at construction from a list of CoinDesc entries, one
 * TextView per entry, and is closed by its tv_know button. The constructor stores the activity and
 * list, then init inflates the layout and initView looks up the views and calls showContent, so
 * the list must be set before init runs and must not be null.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.lib.dialog.impl.SDDialogBase;
import com.raltedex.live.R;
import com.raltedex.yours.model.App_BcCoinDetailModel;

import java.util.List;

/**
 * 奖励规则dialog
 */
public class ConsumeReturnRuleDialog extends SDDialogBase implements View.OnClickListener {
    /**
     * Read once by showContent during construction; later changes to this list are not shown in
     * the open dialog.
     */
    private List<App_BcCoinDetailModel.CoinDesc> coinDescList;
    private Activity activity;
    private LinearLayout ly_rule_content;
    private TextView tv_know;

    public ConsumeReturnRuleDialog(
            Activity activity,
            List<App_BcCoinDetailModel.CoinDesc> coinDescList
    ) {
        super(activity);
        this.activity = activity;
        this.coinDescList = coinDescList;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_consume_return_rule);
        paddings(0);
        // Taps outside the dialog do not close it; the tv_know button dismisses it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        ly_rule_content = (LinearLayout) findViewById(R.id.ly_rule_content);
        tv_know = (TextView) findViewById(R.id.tv_know);
        tv_know.setOnClickListener(this);

        showContent();
    }

    private void showContent() {
        for (int i = 0; i < coinDescList.size(); i++) {
            App_BcCoinDetailModel.CoinDesc coinDesc = coinDescList.get(i);
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Top margins follow the index: 20 for the first entry, 30 for the third, 12 for all
            // others, so four entries get 20, 12, 30, 12. setMargins takes these as raw pixels.
            if (i == 0) {
                layoutParams.setMargins(0, 20, 0, 0);
            } else if (i == 1) {
                layoutParams.setMargins(0, 12, 0, 0);
            } else if (i == 2) {
                layoutParams.setMargins(0, 30, 0, 0);
            } else {
                layoutParams.setMargins(0, 12, 0, 0);
            }
            textView.setLayoutParams(layoutParams);
            textView.setText(coinDesc.getDesc());
            int type = coinDesc.getDesc_type();
            // Type 1 gets 15sp dark text and type 2 gets 13sp grey text; any other type keeps the
            // TextView defaults but is still added.
            if (type == 1) {
                textView.setTextSize(15);
                textView.setTextColor(activity.getResources().getColor(R.color.color_333333));
            } else if (type == 2) {
                textView.setTextSize(13);
                textView.setTextColor(activity.getResources().getColor(R.color.color_888888));
            }
            ly_rule_content.addView(textView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_know:
                dismiss();
                break;

            default:
                break;
        }
    }
}
