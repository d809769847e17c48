package com.raltedex.live.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.raltedex.lib.pulltorefresh.SDPullToRefreshView;
import com.raltedex.lib.statelayout.SDStateLayout;
import com.raltedex.live.R;
import com.raltedex.live.appview.BaseAppView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDPullToRefreshViewWrapperTest
{
    private final List<String> calls = new ArrayList<>();

    private final IPullToRefreshViewWrapper.OnRefreshCallbackWrapper callback = new IPullToRefreshViewWrapper.OnRefreshCallbackWrapper()
    {
        @Override
        public void onRefreshingFromHeader()
        {
            calls.add("header");
        }

        @Override
        public void onRefreshingFromFooter()
        {
            calls.add("footer");
        }
    };

    private static SDPullToRefreshView newView()
    {
        SDPullToRefreshView view = new SDPullToRefreshView(RuntimeEnvironment.getApplication());
        view.addView(new ListView(RuntimeEnvironment.getApplication()));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static void drag(View view, float fromY, float toY)
    {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 10; i++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, toY, 0));
    }

    @Test
    public void headerReloadsAndFooterPagesUntilStopped()
    {
        SDPullToRefreshViewWrapper wrapper = new SDPullToRefreshViewWrapper();
        SDPullToRefreshView view = newView();
        wrapper.setPullToRefreshView(view);
        wrapper.setOnRefreshCallbackWrapper(callback);

        drag(view, 100, 600);
        wrapper.stopRefreshing();
        drag(view, 600, 100);
        assertEquals("[header, footer]", calls.toString());
    }

    @Test
    public void modeAndCallbackSetBeforeTheViewApplyToIt()
    {
        SDPullToRefreshViewWrapper wrapper = new SDPullToRefreshViewWrapper();
        wrapper.setOnRefreshCallbackWrapper(callback);
        wrapper.setModePullFromHeader();
        SDPullToRefreshView view = newView();
        wrapper.setPullToRefreshView(view);

        drag(view, 600, 100);
        assertEquals("[]", calls.toString());
        drag(view, 100, 600);
        assertEquals("[header]", calls.toString());
    }

    @Test
    public void appViewTakesThePullViewAndStateLayoutOfItsLayout()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAppView appView = new BaseAppView(activity);
        appView.setContentView(R.layout.ac_particulars_money);

        assertSame(appView.findViewById(R.id.view_pull_to_refresh), appView.getPullToRefreshViewWrapper().getPullToRefreshView());
        assertSame(appView.findViewById(R.id.view_state_layout), appView.getStateLayout());
    }
}
