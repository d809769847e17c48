package com.raltedex.mall.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QLXListViewTest {

    private QLXListView listView;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new QLXListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        listView.setXListViewListener(new QLXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(listView);
    }

    private void pull(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        listView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        listView.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullingDownPastTheHeaderRefreshesOnceUntilStopped() {
        float headerHeight = 60 * listView.getResources().getDisplayMetrics().density;
        // a short pull only shows part of the header
        pull(0, headerHeight);
        assertEquals(0, refreshes);

        pull(0, headerHeight * 3);
        assertEquals(1, refreshes);
        // no second refresh while one is running
        pull(0, headerHeight * 3);
        assertEquals(1, refreshes);

        listView.stopRefresh();
        pull(0, headerHeight * 3);
        assertEquals(2, refreshes);
    }

    @Test
    public void footerLoadsMoreOnlyWhileEnabledAndOncePerLoad() {
        int footer = listView.getAdapter().getCount() - 1;
        // load-more starts switched off
        clickFooter(footer);
        assertEquals(0, loads);

        listView.setPullLoadEnable(true, true);
        clickFooter(footer);
        assertEquals(1, loads);
        clickFooter(footer);
        assertEquals(1, loads);

        listView.stopLoadMore();
        clickFooter(footer);
        assertEquals(2, loads);

        listView.setPullLoadEnable(false, true);
        listView.stopLoadMore();
        clickFooter(footer);
        assertEquals(2, loads);
    }

    private void clickFooter(int position) {
        // the footer is the last view the adapter holds
        View footerView = listView.getAdapter().getView(position, null, listView);
        footerView.performClick();
    }
}
