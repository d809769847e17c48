// Base of the stand-ins for screens of the larger live app (the live playback room).
// Those parts, with their streaming engine, are not part of this program: a stand-in screen only
// says so and shows the ids its caller passed.
package com.raltedex.live.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LiveAppStandIn extends Activity
{
    private final String mWhat;
    private final String[] mExtraKeys;

    protected LiveAppStandIn(String what, String... extraKeys)
    {
        mWhat = what;
        mExtraKeys = extraKeys;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        addLine(root, "The " + mWhat + " belongs to the live app and is not included here.");
        Bundle extras = getIntent().getExtras();
        for (String key : mExtraKeys)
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
