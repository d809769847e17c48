package com.raltedex.lib.statelayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SDStateLayoutTest
{
    private SDStateLayout stateLayout;
    private ListView content;

    @Before
    public void setUp()
    {
        stateLayout = new SDStateLayout(RuntimeEnvironment.getApplication());
        content = new ListView(RuntimeEnvironment.getApplication());
        stateLayout.addView(content);
    }

    @Test
    public void showsOneStateAtATime()
    {
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, stateLayout.getEmptyView().getVisibility());

        stateLayout.showEmpty();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, stateLayout.getEmptyView().getVisibility());

        stateLayout.showError();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, stateLayout.getEmptyView().getVisibility());

        stateLayout.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, stateLayout.getEmptyView().getVisibility());
    }

    @Test
    public void followsTheAdapterData()
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<String>());
        stateLayout.setAdapter(adapter);

        adapter.clear();
        assertEquals(View.VISIBLE, stateLayout.getEmptyView().getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        adapter.add("row");
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, stateLayout.getEmptyView().getVisibility());
    }
}
