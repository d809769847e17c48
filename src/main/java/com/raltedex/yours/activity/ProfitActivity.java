/*
 * Shows the user's profit figures for a month and lets them pick another month, convert tickets,
 * transfer, or open the help and details screens. Data is fetched in onResume and again whenever a
 * month is picked from the drop-down. Each response fills historyTimes and profitModel, which feed
 * bindMonthView and bindDataView. The fields time and timeId hold the chosen month's name and id:
 * timeId is sent with each request, and time decides whether bindMonthView overwrites the month
 * label.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.adapter.TimeAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_profitModel;

import java.util.List;

public class ProfitActivity extends BaseActivity{

    private TextView tv_month;
    private ListView lv_time;
    private PopupWindow popupWindow;
    private TextView tv_month_in;
    private TextView tv_level;
    private TextView tv_ticket;
    private TextView tv_freeze;
    private TextView tv_reward;
    private TextView tv_total;
    private TextView tv_exchange_total;
    private TextView tv_change;
    private TextView tv_transfer;
    private TextView tv_help;
    private String helpUrl;
    private ImageView iv_back;
    private TextView tv_title_right;
    private String ticket;
    private List<App_profitModel.HistoryTime> historyTimes;
    private String time;
    private String timeId;
    private App_profitModel.ProfitModel profitModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
        // Balance passed in by the launching intent. init shows it in tv_total until a response
        // replaces it with the available ticket balance.
        ticket = getIntent().getStringExtra("ticket");
        init();
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, using the timeId of the last picked month, which
        // is null before any pick.
        super.onResume();
        requestData();
    }

    /**
     * The progress dialog is closed in onFinish, apart from the isOk check in onSuccess.
     */
    private void requestData() {
        showProgressDialog("");
        YoursCommonInterface.requestProfitData(timeId, new AppRequestCallback<App_profitModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    historyTimes = actModel.getHistory_time();
                    profitModel = actModel.getData();
                    // Each part of the response is bound only when present, so an empty month list
                    // or missing data leaves the current labels unchanged.
                    if (historyTimes != null && historyTimes.size() > 0) {
                        bindMonthView(historyTimes);
                    }
                    if (profitModel != null) {
                        bindDataView(profitModel);
                    }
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
     * Sets the label to the first month only while no month is chosen yet. After a pick from the
     * popup, time is already set, so reloads keep the user's choice.
     */
    private void bindMonthView(List<App_profitModel.HistoryTime> lists) {
        if (TextUtils.isEmpty(time)) {
            time=lists.get(0).getName();
            tv_month.setText(time);
        }
    }

    private void bindDataView(App_profitModel.ProfitModel profitModel) {
        // Kept for the help button, which passes it to ProfitHelpActivity as web_url.
        helpUrl=profitModel.getHelp_url();
        // Income and reward get a USD suffix and the USD balance a ≈ prefix. Ticket counts are
        // shown as received.
        tv_month_in.setText(profitModel.getIncome() + "USD");
        tv_level.setText(getString(R.string.pa_grade) + profitModel.getLevel());
        tv_ticket.setText(profitModel.getAvailable_tickets());
        tv_freeze.setText(profitModel.getLock_tickets());
        tv_reward.setText(profitModel.getReward() + "USD");
        tv_total.setText(profitModel.getAvailable_tickets_balance());
        tv_exchange_total.setText("≈" + profitModel.getAvailable_usd_balance() + "USD");
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setOnClickListener(this);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setOnClickListener(this);
        // time is still null here, so the month label stays empty until bindMonthView runs.
        tv_month.setText(time);
        tv_month_in = (TextView) findViewById(R.id.tv_month_in);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        tv_freeze = (TextView) findViewById(R.id.tv_freeze);
        tv_reward = (TextView) findViewById(R.id.tv_reward);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total.setText(ticket);
        tv_exchange_total = (TextView) findViewById(R.id.tv_exchange_total);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_change.setOnClickListener(this);
        tv_transfer = (TextView) findViewById(R.id.tv_transfer);
        tv_transfer.setOnClickListener(this);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, TicketParticularsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change:
                Intent mIntent = new Intent(this, TicketExDiamondActivity.class);
                startActivity(mIntent);
                break;
            // Transfer is gated in two steps. The user needs an email or a mobile number,
            // otherwise the bind_email_text toast is shown. The pay password flag must then equal
            // 1, otherwise a dialog offers to open SettingPayPwdActivity with isSetPayPwd true.
            // TicketExCashActivity opens only when both checks pass.
            case R.id.tv_transfer:
                String content = getResources().getString(R.string.bind_email_text);
                if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile())) {
                    SDToast.showToast(content);
                    return;
                }
                if (UserModelDao.getUserPayPassword() != 1) {
                    String tips=getString(R.string.pa_not_set_pay_psw_tips);
                    CommonDialog commonDialog = new CommonDialog(this, R.style.MainDialog, tips,
                            new CommonDialog.IOnClickListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                    // Either button closes the dialog, but only confirm goes on to
                                    // the pay password screen.
                                    if (confirm) {
                                        Intent intent = new Intent(ProfitActivity.this, SettingPayPwdActivity.class);
                                        intent.putExtra("isSetPayPwd", true);
                                        startActivity(intent);
                                    }
                                }
                            });
                    commonDialog.show();
                    return;
                }
                Intent intent1 = new Intent(this, TicketExCashActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_month:
                showPopupWindow(tv_month);
                break;
            case R.id.tv_help:
                Intent intent2 = new Intent(this, ProfitHelpActivity.class);
                intent2.putExtra("web_url", helpUrl);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View v) {
        // The popup is built once, on first open. The list adapter is rebuilt on every open from
        // the current historyTimes.
        if (popupWindow == null) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_list, null);
            lv_time = (ListView) view.findViewById(R.id.lv_time);
            popupWindow = new PopupWindow(view, Util.dp2px(this, 110f), Util.dp2px(this, 154f));
        }
        // Captures the list shown in this popup, so a click indexes the same list the adapter
        // displays even if a later response replaces historyTimes.
        final List<App_profitModel.HistoryTime> times = historyTimes;
        TimeAdapter timeAdapter = new TimeAdapter(this, times);
        lv_time.setAdapter(timeAdapter);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shifts the drop-down left by half the anchor width minus 10 dp, and up by 10 dp. For
        // example, a 200 px wide anchor at density 2 gives x = -100 + 20 = -80 px and y = -20 px.
        popupWindow.showAsDropDown(v, 0 - v.getWidth() / 2 + Util.dp2px(this, 10f), -Util.dp2px(this, 10f));
        lv_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and id are stored before reloading, so the request uses the new timeId and
                // bindMonthView keeps this name on the label.
                time=times.get(position).getName();
                tv_month.setText(time);
                timeId=times.get(position).getId();
                requestData();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
