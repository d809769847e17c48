/*
 * Shows a viewer's watch-time reward progress against the model's minimum online time, with an
 * underlined entry that opens the user's own balance. The constructor binds views and the coin
 * name from App_get_videoActModel, but the title, reward, watched time, progress and tips stay
 * unset until updateProgressValue is called. The caller can call updateProgressValue again as time
 * advances. Finish dismisses; the underlined text forwards to an OnClickMyIntegralListener
 * registered separately through setOnClickMyIntegralLisenter.
 */
package com.raltedex.yours.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.dialog.LiveBaseDialog;
import com.raltedex.live.model.App_get_videoActModel;

public class DigMineDialog extends LiveBaseDialog implements View.OnClickListener {
    private Activity activity;
    private LinearLayout ly_dialog_bg;
    private TextView tv_dialog_title;
    private TextView tv_dialog_integral_value;
    private TextView tv_dialog_watched_time;
    private ProgressBar progress_bar_time;
    private TextView tv_dialog_tips;
    private TextView tv_dialog_finish;
    private TextView tv_dialog_my_integral;
    private App_get_videoActModel model;
    private OnClickMyIntegralListener onClickMyIntegralListener;

    public DigMineDialog(Activity activity, App_get_videoActModel model) {
        super(activity);
        this.activity = activity;
        this.model = model;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_dig_mine);
        paddings(0);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        ly_dialog_bg = (LinearLayout) findViewById(R.id.ly_dialog_bg);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_integral_value = (TextView) findViewById(R.id.tv_dialog_integral_value);
        tv_dialog_watched_time = (TextView) findViewById(R.id.tv_dialog_watched_time);
        progress_bar_time = (ProgressBar) findViewById(R.id.progress_bar_time);
        tv_dialog_tips = (TextView) findViewById(R.id.tv_dialog_tips);
        tv_dialog_finish = (TextView) findViewById(R.id.tv_dialog_finish);
        tv_dialog_finish.setOnClickListener(this);

        tv_dialog_my_integral = (TextView) findViewById(R.id.tv_dialog_my_integral);
        // The coin name fills the placeholder in dig_mine_my_bx, and the underline flag makes the
        // text look like a link.
        tv_dialog_my_integral.setText(String.format(activity.getString(R.string.dig_mine_my_bx), model.getCoin_name()));
        tv_dialog_my_integral.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_dialog_my_integral.setOnClickListener(this);
    }

    /**
     * time and min_online_time must share one unit, since both feed the same progress bar.
     * Example: min 600 with time 300 shows title1 and a half-full bar; time 600 or more switches
     * to title2 and its background.
     */
    public void updateProgressValue(long time) {
        int minLineTime = model.getMin_online_time();
        if (time < minLineTime) {
            tv_dialog_title.setText(activity.getString(R.string.dig_mine_title1));
            ly_dialog_bg.setBackgroundResource(R.drawable.bg_dialog_title1);
        } else {
            tv_dialog_title.setText(activity.getString(R.string.dig_mine_title2));
            ly_dialog_bg.setBackgroundResource(R.drawable.bg_dialog_title2);
        }

        // Reward amount and coin name are joined with no separator.
        tv_dialog_integral_value.setText(model.getReward_amount() + model.getCoin_name());
        // The watched value is time / 60 truncated to an int, so a time of 150 shows 2.
        tv_dialog_watched_time.setText(
                String.format(activity.getString(R.string.dig_mine_watched_time) , (int)(time / 60)));
        // setProgress clamps to the max set here, so any time past the minimum shows a full bar.
        progress_bar_time.setMax(minLineTime);
        progress_bar_time.setProgress((int) time);

        tv_dialog_tips.setText(model.getTxt());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_finish:
                dismiss();
                break;
            case R.id.tv_dialog_my_integral:
                // Expects a listener to have been set through setOnClickMyIntegralLisenter before
                // this text is tapped.
                onClickMyIntegralListener.onClickBCIntegral();
                break;
            default:
                break;
        }
    }

    public void setOnClickMyIntegralLisenter(OnClickMyIntegralListener onClickMyIntegralListener
    ) {
        this.onClickMyIntegralListener = onClickMyIntegralListener;
    }

    public interface OnClickMyIntegralListener {
        void onClickBCIntegral();
    }
}
