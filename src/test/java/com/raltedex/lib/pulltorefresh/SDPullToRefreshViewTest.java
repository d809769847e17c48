package com.raltedex.lib.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDPullToRefreshViewTest
{
    private SDPullToRefreshView view;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp()
    {
        view = new SDPullToRefreshView(RuntimeEnvironment.getApplication());
        view.addView(new ListView(RuntimeEnvironment.getApplication()));
        view.setOnRefreshCallback(new SDPullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(SDPullToRefreshView v)
            {
                calls.add("header");
            }

            @Override
            public void onRefreshingFromFooter(SDPullToRefreshView v)
            {
                calls.add("footer");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void drag(float fromY, float toY)
    {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 10; i++)
        {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, toY, 0));
    }

    @Test
    public void pullsPageFromHeaderAndFooterOneAtATime()
    {
        drag(100, 600);
        assertEquals("[header]", calls.toString());

        // still refreshing: a new pull starts nothing
        drag(600, 100);
        assertEquals("[header]", calls.toString());

        view.stopRefreshing();
        assertEquals(0, view.getScrollY());
        drag(600, 100);
        assertEquals("[header, footer]", calls.toString());
    }

    @Test
    public void shortPullDoesNotRefresh()
    {
        drag(100, 130);
        assertEquals("[]", calls.toString());
        assertEquals(0, view.getScrollY());
    }

    @Test
    public void headerOnlyModeIgnoresFooterPulls()
    {
        view.setMode(SDPullToRefreshView.Mode.PULL_FROM_HEADER);
        drag(600, 100);
        assertEquals("[]", calls.toString());
        drag(100, 600);
        assertEquals("[header]", calls.toString());
    }
}
