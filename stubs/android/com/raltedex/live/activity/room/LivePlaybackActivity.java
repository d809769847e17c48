// Stand-in for the larger live app's live playback room (LivePlaybackActivity). That part of the
// live app, with its streaming engine, is not part of this program: the screen only says so and
// shows the room id its caller passed.
package com.raltedex.live.activity.room;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LivePlaybackActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        addLine(root, "The live playback room belongs to the live app and is not included here.");
        addLine(root, "extra_room_id: " + getIntent().getExtras().get("extra_room_id"));
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text)
    {
        TextView textView = new TextView(this);
        textView.setText(text);
        root.addView(textView);
    }
}
