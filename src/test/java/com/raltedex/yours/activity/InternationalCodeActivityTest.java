package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The country code picker lists the codes of the shipped database and returns the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class InternationalCodeActivityTest
{
    @Test
    public void theListComesFromTheShippedDatabase() throws Exception
    {
        final InternationalCodeActivity picker = Robolectric.buildActivity(InternationalCodeActivity.class).setup().get();
        final ListView list = (ListView) picker.findViewById(com.raltedex.live.R.id.list_view);
        Stand.await(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list.getCount() > 1;
            }
        });
        // Row 0 is the search header.
        assertEquals(11, list.getCount());
        int malaysia = -1;
        for (int position = 1; position < list.getCount(); position++)
        {
            View row = list.getAdapter().getView(position, null, list);
            if ("60".equals(((TextView) row.findViewById(com.raltedex.live.R.id.tv_code)).getText().toString()))
            {
                malaysia = position;
            }
        }
        assertTrue(malaysia > 0);

        list.performItemClick(null, malaysia, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(60, result.getIntExtra("code", 0));
        assertEquals("马来西亚", result.getStringExtra("name"));
    }
}
