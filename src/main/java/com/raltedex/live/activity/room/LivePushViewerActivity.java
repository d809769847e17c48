/*
 * Runs a viewer's live room from three intent extras and publishes the room id through
 * LiveInformation until onDestroy resets it to 0. onCreate fetches the room data (kept in
 * videoModel) and joins the room's IM group; each custom message of type 131 replaces the good
 * push on show. Watch time is counted on the elapsed-realtime clock between onResume and onPause.
 * reportWatchTime sends it in whole seconds and carries the leftover milliseconds to the next
 * report. A dig-mine tap reports and then opens DigMineDialog with the server's total, while
 * onDestroy reports once more with no dialog.
 */
package com.raltedex.live.activity.room;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.http.AppRequestParams;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.LiveInformation;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.im.RoomMessageService;
import com.raltedex.live.model.App_get_videoActModel;
import com.raltedex.shop.model.custommsg.CustomMsgBaseShop;
import com.raltedex.yours.activity.BCIntegralActivity;
import com.raltedex.yours.activity.GoodPurchaseBaseView;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.dialog.DigMineDialog;
import com.raltedex.yours.model.App_watchTimeModel;
import com.raltedex.yours.model.custommsg.CustomMsgGoodPush;
import com.raltedex.yours.view.RoomGoodsPushView;

/**
 * The live room a viewer joins, by the extras room id, group id and creator id: the room's video,
 * the good its creator pushes (custom message 131 of the room's IM group, shown by
 * RoomGoodsPushView), the creator's goods (GoodPurchaseBaseView) and the viewer's watch time
 * (DigMineDialog). While it is open LiveInformation holds its room id.
 */
public class LivePushViewerActivity extends BaseActivity implements RoomMessageService.OnCustomMessageListener
{
    /**
     * Type code of the creator's good push among the group's custom messages; every other type is
     * ignored.
     */
    private static final int MSG_GOOD_PUSH = 131;

    /**
     * 0 when the extra is missing, the same value onDestroy writes back to LiveInformation.
     */
    private int roomId;
    private String groupId;
    private String createrId;

    private FrameLayout fl_goods_push;
    private FrameLayout fl_goods_list;
    private TextView tv_close;
    private TextView tv_goods;
    private TextView tv_dig_mine;

    private RoomMessageService messageService;
    private GoodPurchaseBaseView goodsView;
    /**
     * Null until get_video succeeds; the dig-mine tap is ignored while it is null, because the
     * dialog is built from it.
     */
    private App_get_videoActModel videoModel;

    /**
     * Watch time counted and not yet reported, and when the current stretch began (0: paused).
     */
    private long watchedMillis;
    private long watchStart;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_push_viewer);
        roomId = getIntent().getIntExtra("extra_room_id", 0);
        groupId = getIntent().getStringExtra("extra_group_id");
        createrId = getIntent().getStringExtra("extra_creater_id");
        // Set here and reset to 0 in onDestroy, so LiveInformation holds this room's id exactly
        // while the activity lives.
        LiveInformation.getInstance().setRoomId(roomId);

        ((TextView) findViewById(R.id.tv_room_title)).setText(getString(R.string.live_room_title, roomId));
        fl_goods_push = (FrameLayout) findViewById(R.id.fl_goods_push);
        fl_goods_list = (FrameLayout) findViewById(R.id.fl_goods_list);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_dig_mine = (TextView) findViewById(R.id.tv_dig_mine);
        tv_close.setOnClickListener(this);
        tv_goods.setOnClickListener(this);
        tv_dig_mine.setOnClickListener(this);

        // The request and the group join start together with no order between them;
        // onCustomMessage does not use videoModel, so pushes can be shown before it arrives.
        requestVideo();
        messageService = new RoomMessageService(groupId, this);
        messageService.join();
    }

    /**
     * The room as the server gives it to a viewer, with the watch reward.
     */
    private void requestVideo()
    {
        AppRequestParams params = new AppRequestParams();
        params.putCtl("video");
        params.putAct("get_video");
        params.put("room_id", roomId);
        AppHttpUtil.getInstance().post(params, new AppRequestCallback<App_get_videoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    videoModel = actModel;
                }
            }
        });
    }

    @Override
    public void onCustomMessage(String data)
    {
        // The data is parsed twice: first as the base shop message to read its type, then, for 131
        // only, as the full good push.
        if (JSON.parseObject(data, CustomMsgBaseShop.class).getType() == MSG_GOOD_PUSH)
        {
            CustomMsgGoodPush msg = JSON.parseObject(data, CustomMsgGoodPush.class);
            RoomGoodsPushView view = new RoomGoodsPushView(this, createrId, msg.getGoods().getGoods_id());
            view.bindData(msg);
            // Clearing first keeps a single push view, always the latest one received.
            fl_goods_push.removeAllViews();
            fl_goods_push.addView(view);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_close)
        {
            finish();
        } else if (v == tv_goods)
        {
            // The goods view is built on the first tap and kept; later taps only toggle its
            // container between VISIBLE and GONE.
            if (goodsView == null)
            {
                goodsView = new GoodPurchaseBaseView(this, createrId, 0);
                fl_goods_list.addView(goodsView);
            }
            fl_goods_list.setVisibility(fl_goods_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == tv_dig_mine && videoModel != null)
        {
            reportWatchTime(true);
        }
    }

    /**
     * Sends the whole seconds watched since the last report (online/user_online_new with the
     * creator as podcast_id); the reply's total feeds the dig-mine dialog when asked.
     */
    private void reportWatchTime(final boolean showDialog)
    {
        // Folds the running stretch into the total and restarts it at now, so the same time is not
        // counted twice; while paused (watchStart 0) the total is already complete.
        if (watchStart > 0)
        {
            long now = SystemClock.elapsedRealtime();
            watchedMillis += now - watchStart;
            watchStart = now;
        }
        // Only whole seconds are sent, and the remainder stays: 125,400 ms sends 125 and keeps 400
        // ms for the next report.
        long seconds = watchedMillis / 1000;
        watchedMillis -= seconds * 1000;
        YoursCommonInterface.requestWatchTime(UserModelDao.getUserId(), "", String.valueOf(seconds),
                String.valueOf(System.currentTimeMillis()), createrId, new AppRequestCallback<App_watchTimeModel>()
                {
                    @Override
                    protected void onSuccess(SDResponse resp)
                    {
                        // The dialog opens only for a dig-mine tap, only on success, and never
                        // once the activity is finishing, so a late reply cannot open it on a
                        // closing screen.
                        if (actModel.isOk() && showDialog && !isFinishing())
                        {
                            showDigMine(Long.valueOf(actModel.getTime()));
                        }
                    }
                });
    }

    private void showDigMine(long time)
    {
        DigMineDialog dialog = new DigMineDialog(this, videoModel);
        dialog.setOnClickMyIntegralLisenter(new DigMineDialog.OnClickMyIntegralListener()
        {
            @Override
            public void onClickBCIntegral()
            {
                startActivity(new Intent(LivePushViewerActivity.this, BCIntegralActivity.class));
            }
        });
        dialog.updateProgressValue(time);
        dialog.showCenter();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each return to the front starts a new stretch.
        watchStart = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Adds the stretch that just ended and marks the clock as paused, so a report made while
        // paused adds nothing more.
        watchedMillis += SystemClock.elapsedRealtime() - watchStart;
        watchStart = 0;
    }

    @Override
    protected void onDestroy()
    {
        // onPause has already run, so watchStart is 0 and the final report sends exactly the time
        // counted; false means no dialog for this last report.
        messageService.quit();
        reportWatchTime(false);
        LiveInformation.getInstance().setRoomId(0);
        super.onDestroy();
    }
}
