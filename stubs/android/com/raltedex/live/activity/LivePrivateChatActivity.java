// Stand-in for the larger live app's private chat (LivePrivateChatActivity). That part of the live
// app, with its streaming engine, is not part of this program: the screen only says so and shows
// the ids the caller passed.
package com.raltedex.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LivePrivateChatActivity extends Activity
{
    private static final String[] EXTRA_KEYS = {"extra_user_id", "MallTitle"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        addLine(root, "The private chat belongs to the live app and is not included here.");
        Bundle extras = getIntent().getExtras();
        for (String key : EXTRA_KEYS)
        {
            addLine(root, key + ": " + (extras == null ? null : extras.get(key)));
        }
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text)
    {
        TextView textView = new TextView(this);
        textView.setText(text);
        root.addView(textView);
    }
}
