/*
 * Shows a monthly profit summary inside an app view and loads it from the server as soon as the
 * view is built. init binds the views and sends the first request. An ok response is split between
 * bindMonthView, which sets the month label, and bindDataView, which fills the figures; the month
 * list and help link are kept in fields. Tapping the month opens a popup of those months, and
 * picking one stores its name and id and sends a new request. Other taps open the exchange,
 * transfer or help screens, and transfer first needs a bound email or mobile and a set pay
 * password.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.yours.Utils.Util;
import com.raltedex.yours.adapter.TimeAdapter;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.CommonDialog;
import com.raltedex.yours.model.App_profitModel;

import java.util.List;

public class ProfitBaseView extends BaseAppView
{
    /**
     * Month entries from the latest ok response; the month popup reads them, and each ok response
     * replaces them, even with null.
     */
    private List<App_profitModel.HistoryTime> historyTimes;
    private TextView tv_month;
    private TextView tv_month_tip;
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

    /**
     * Name of the month shown in tv_month; once it is set, later responses do not change it.
     */
    private String time;
    /**
     * Id of the chosen month sent with each request; it stays null until a month is picked from
     * the popup.
     */
    private String timeId;
    /**
     * Balance given to the third constructor and shown in tv_total until a response with data
     * overwrites it; null when built from XML.
     */
    private String ticket;
    private ListView lv_time;
    private App_profitModel.ProfitModel profitModel;
    private PopupWindow popupWindow;
    /**
     * Help page address from the last response with data, passed to ProfitHelpActivity; null
     * before any data arrives.
     */
    private String helpUrl;

    public ProfitBaseView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public ProfitBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ProfitBaseView(Context context, String ticket)
    {
        super(context);
        this.ticket = ticket;
        init();
    }

    /**
     * Binds the views and routes the month, exchange, transfer and help taps to onClick, then
     * starts the first load, so the request goes out while the view is still being built.
     */
    private void init()
    {
        setContentView(R.layout.activity_profit);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_month.setOnClickListener(this);
        // time has not been set yet here, so the month label stays blank until bindMonthView
        // supplies a name.
        tv_month.setText(time);
        tv_month_tip = (TextView) findViewById(R.id.tv_month_tip);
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

        requestData();
    }

    private void requestData()
    {
        showProgressDialog("");
        // The progress dialog shown above is closed in onFinish, so it goes away whether or not
        // the request succeeds.
        YoursCommonInterface.requestProfitData(timeId, new AppRequestCallback<App_profitModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Only an ok response touches the fields and views here; otherwise they keep their
                // previous values.
                if (actModel.isOk())
                {
                    historyTimes = actModel.getHistory_time();
                    profitModel = actModel.getData();
                    // Each part is bound only when present, so a response with months but no data
                    // still updates the label, and the reverse.
                    if (historyTimes != null && historyTimes.size() > 0)
                    {
                        bindMonthView(historyTimes);
                    }
                    if (profitModel != null)
                    {
                        bindDataView(profitModel);
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the first entry's name only while no month is set, which is the case on the first load;
     * after a pick from the popup, time already holds that month and is kept.
     */
    private void bindMonthView(List<App_profitModel.HistoryTime> lists)
    {
        if (android.text.TextUtils.isEmpty(time))
        {
            time = lists.get(0).getName();
            tv_month.setText(time);
        }
    }

    /**
     * Fills each figure from the model and adds units as text, for example a reward of 5 shows as
     * 5USD and an available USD balance of 12.50 as ≈12.50USD.
     */
    private void bindDataView(App_profitModel.ProfitModel profitModel)
    {
        helpUrl = profitModel.getHelp_url();
        tv_month_tip.setText(getActivity().getString(R.string.pa_month_in) + "(USD)");
        tv_month_in.setText(profitModel.getIncome());
        tv_level.setText(getActivity().getString(R.string.pa_grade) + profitModel.getLevel());
        tv_ticket.setText(profitModel.getAvailable_tickets());
        tv_freeze.setText(profitModel.getLock_tickets());
        tv_reward.setText(profitModel.getReward() + "USD");
        // Replaces the balance given to the constructor with the server's value.
        tv_total.setText(profitModel.getAvailable_tickets_balance());
        tv_exchange_total.setText("≈" + profitModel.getAvailable_usd_balance() + "USD");
    }

    /**
     * Routes taps by view id after the base class handler has run.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_change:
            {
                Intent mIntent = new Intent(getActivity(), TicketExDiamondActivity.class);
                getActivity().startActivity(mIntent);
            }
                break;
            case R.id.tv_transfer:
            {
                String content = getResources().getString(R.string.bind_email_text);
                // Transfer needs at least one of email or mobile bound; when both are empty only
                // the toast appears.
                if (TextUtils.isEmpty(UserModelDao.getUserEmail()) && TextUtils.isEmpty(UserModelDao.getUserMobile()))
                {
                    SDToast.showToast(content);
                }
                else
                {
                    // 1 means a pay password has been set
                    if (UserModelDao.getUserPayPassword() != 1)
                    {
                        String tips = getActivity().getString(R.string.pa_not_set_pay_psw_tips);
                        // The dialog offers to open pay password setup; either choice closes it,
                        // and only confirm opens SettingPayPwdActivity with isSetPayPwd set to
                        // true.
                        CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.MainDialog, tips, new CommonDialog.IOnClickListener()
                        {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm)
                            {
                                dialog.dismiss();
                                if (confirm)
                                {
                                    Intent intent = new Intent(getActivity(), SettingPayPwdActivity.class);
                                    intent.putExtra("isSetPayPwd", true);
                                    getActivity().startActivity(intent);
                                }
                            }

                        });
                        commonDialog.show();
                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(), TicketExCashActivity.class);
                        getActivity().startActivity(intent);
                    }

                }
            }
                break;
            case R.id.tv_month:
            {
                showPopupWindow(tv_month);
            }

                break;
            case R.id.tv_help:
            {
                Intent intent = new Intent(getActivity(), ProfitHelpActivity.class);
                // helpUrl is still null if this is tapped before a response with data has arrived.
                intent.putExtra("web_url", helpUrl);
                getActivity().startActivity(intent);
            }
                break;
            default:
                break;
        }
    }

    private void showPopupWindow(View v)
    {
        // The popup is built on the first tap and reused afterwards. The list adapter is rebuilt on
        // every show from the current history list.
        if (popupWindow == null)
        {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.popu_list, null);

            lv_time = (ListView) view.findViewById(R.id.lv_time);

            // The popup has a fixed size of 110 by 154 dp, whatever the number of months.
            popupWindow = new PopupWindow(view, Util.dp2px(getActivity(), 110), Util.dp2px(getActivity(), 154));

        }
        // Keeps the list this adapter shows, so the item listener indexes the same entries even if
        // a later response replaces historyTimes.
        final List<App_profitModel.HistoryTime> times = historyTimes;
        TimeAdapter timeAdapter = new TimeAdapter(getActivity(), times);
        lv_time.setAdapter(timeAdapter);
        // Focusable and outside-touchable with a background set lets a tap outside the popup or
        // the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Places the popup under the label, shifted left by half its width and then right by 10
        // dp, and raised 10 dp; for a 200 px label where 10 dp is 20 px, that is x = -100 + 20 =
        // -80 and y = -20.
        popupWindow.showAsDropDown(v, 0 - v.getWidth() / 2 + Util.dp2px(getActivity(), 10), -Util.dp2px(getActivity(), 10));

        // The listener is set again on each show, so it uses that show's list.
        lv_time.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the picked name and id, then reloads; because time is now set,
                // bindMonthView keeps this label when the response arrives.
                time = times.get(position).getName();
                tv_month.setText(time);
                timeId = times.get(position).getId();
                requestData();
                if (popupWindow != null)
                {
                    popupWindow.dismiss();
                }
            }
        });
    }

}
