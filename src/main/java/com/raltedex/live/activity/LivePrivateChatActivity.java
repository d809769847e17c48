/*
 * Runs a one-to-one chat screen. onCreate binds the views, then creates a PrivateMessageService
 * for the other user, with this activity as its listener, and joins it. Incoming messages reach
 * the screen only through onMessage, which appends a text row and scrolls to the bottom. The send
 * button hands the typed text to the same service and clears the field. The service is joined in
 * onCreate, before any tap can send, and quit in onDestroy.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.im.PrivateMessageService;

/**
 * The private chat of the logged-in user with the extra user id, titled with the extra MallTitle:
 * the messages between the two (the user's own on the right) and a field to send one.
 */
public class LivePrivateChatActivity extends BaseTitleActivity implements PrivateMessageService.OnMessageListener
{
    private ScrollView sv_messages;
    private LinearLayout ll_messages;
    private EditText et_message;
    private TextView tv_send;

    /**
     * The one service for the whole screen: sending and receiving both go through it between the
     * join in onCreate and the quit in onDestroy.
     */
    private PrivateMessageService messageService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live_private_chat);
        mTitle.setMiddleTextTop(getIntent().getStringExtra("MallTitle"));
        sv_messages = (ScrollView) findViewById(R.id.sv_messages);
        ll_messages = (LinearLayout) findViewById(R.id.ll_messages);
        et_message = (EditText) findViewById(R.id.et_message);
        tv_send = (TextView) findViewById(R.id.tv_send);
        // The activity itself is the listener; onClick tells the send button apart by its view id.
        tv_send.setOnClickListener(this);

        messageService = new PrivateMessageService(getIntent().getStringExtra("extra_user_id"), this);
        messageService.join();
    }

    @Override
    public void onMessage(String fromUserId, String text)
    {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setPadding(16, 8, 16, 8);
        // A row whose sender id equals the logged-in user's id is aligned to END (right in
        // left-to-right layouts); every other sender's row is aligned to START.
        textView.setGravity(fromUserId.equals(UserModelDao.getUserId()) ? Gravity.END : Gravity.START);
        ll_messages.addView(textView);
        // The scroll is posted so it runs after the new row has been laid out; scrolling at once
        // would measure the old content and stop short of the newest message.
        sv_messages.post(new Runnable()
        {
            @Override
            public void run()
            {
                sv_messages.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_send:
                String text = et_message.getText().toString();
                // Empty input is neither sent nor cleared; the field is cleared only after the
                // text has been passed to send.
                if (!TextUtils.isEmpty(text))
                {
                    messageService.send(text);
                    et_message.setText("");
                }
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Quits before the base teardown, pairing the join made in onCreate.
        messageService.quit();
        super.onDestroy();
    }
}
