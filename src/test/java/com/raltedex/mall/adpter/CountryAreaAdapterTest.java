/*
 * Tests the region picker adapter inside a Robolectric activity, driving a real RecyclerView so
 * that rows are bound and clicked as on a device. One adapter holds the rows of a single level at
 * a time, and setData switches it to another level. Each tap's result is captured through the
 * OnSelectedListener. The test checks a row's text, then a tap at level 0, a tap at level 1, and a
 * second tap at level 0.
 */
package com.raltedex.mall.adpter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.mall.model.CountryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The region picker: each row shows its region, and a tap reports the regions chosen so far,
 * dropping those of deeper levels when a higher level is chosen again.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryAreaAdapterTest {

    /**
     * Last map passed to onSelected; every tap replaces it, so the assertions read only the latest
     * report.
     */
    private Map<Integer, CountryModel.DataBean.TradeRegionListBean> reported;

    /**
     * Builds beans with only the name set, in argument order, so a row's position is its index
     * here.
     */
    private static List<CountryModel.DataBean.TradeRegionListBean> regions(String... names) {
        List<CountryModel.DataBean.TradeRegionListBean> list = new ArrayList<>();
        for (String name : names) {
            CountryModel.DataBean.TradeRegionListBean bean = new CountryModel.DataBean.TradeRegionListBean();
            bean.setName(name);
            list.add(bean);
        }
        return list;
    }

    /**
     * The main looper is idled first so the RecyclerView lays out and binds its rows; otherwise
     * findViewHolderForAdapterPosition can return null and the click fails.
     */
    private static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tapReportsTheChosenRegionsByLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CountryAreaAdapter adapter = new CountryAreaAdapter(activity);
        adapter.setOnSelectedListener(new CountryAreaAdapter.OnSelectedListener() {
            @Override
            public void onSelected(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map, int tabPos) {
                reported = map;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);

        adapter.setData(0, regions("Malaysia", "Thailand"));
        // Lets layout run for the new data before row 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ttt);
        assertEquals("Thailand", second.getText().toString());
        // Chooses Thailand at level 0.
        tap(list, 1);
        // The same adapter now shows level 1, so position 1 below is Phuket.
        adapter.setData(1, regions("Bangkok", "Phuket"));
        tap(list, 1);
        // The expected order assumes the map's values come out as level 0 and then level 1.
        assertEquals(Arrays.asList("Thailand", "Phuket"), names(reported));

        adapter.setData(0, regions("Malaysia", "Thailand"));
        // Choosing level 0 again must drop the level 1 entry, leaving only Malaysia.
        tap(list, 0);
        assertEquals(Arrays.asList("Malaysia"), names(reported));
    }

    /**
     * Collects the names in the map's iteration order, which the assertions compare against.
     */
    private static List<String> names(Map<Integer, CountryModel.DataBean.TradeRegionListBean> map) {
        List<String> names = new ArrayList<>();
        for (CountryModel.DataBean.TradeRegionListBean bean : map.values()) {
            names.add(bean.getName());
        }
        return names;
    }
}
