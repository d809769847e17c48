// Stand-in for the live stream's video view of the streaming engine, which is not part of this
// program: it plays no stream and only says so.
package com.raltedex.live.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LiveVideoView extends TextView
{
    public LiveVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("No live stream plays here: the streaming engine is not part of this app.");
        setGravity(Gravity.CENTER);
        setTextColor(Color.LTGRAY);
        setBackgroundColor(Color.DKGRAY);
    }
}
