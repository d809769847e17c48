/*
 * Checks the language picker with no stub server or login. The chosen row's mark must differ in
 * color from another row's. Picking row 4 must save index 4, switch the application locale to
 * Vietnamese (Vietnam) and start InitActivity. Picking row 1 must make the labels of a newly built
 * main screen Chinese. Every test first calls populateItems, so the ListView has child rows to
 * click and inspect.
 */
package com.raltedex.yours.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.live.activity.LiveMainActivity;
import com.raltedex.live.R;
import com.raltedex.yours.activity.international.SPUtil;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest
{
    @Test
    public void theChosenLanguageIsMarked()
    {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_language);
        // Robolectric does not lay out the list by itself. populateItems creates the child rows
        // that getChildAt returns.
        shadowOf(list).populateItems();

        // Rows 0 and 1 get different mark colors, so exactly one of them is marked as chosen;
        // which one is not asserted.
        assertNotEquals(markColor(list, 0), markColor(list, 1));
    }

    /**
     * The mark is the background of iv_selected. getCurrent resolves a state or level drawable to
     * the one in use, and that must be a GradientDrawable for the cast to work.
     */
    private static int markColor(ListView list, int row)
    {
        return ((GradientDrawable) list.getChildAt(row).findViewById(R.id.iv_selected).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void choosingALanguageSavesAndAppliesItThenRestarts()
    {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_language);
        shadowOf(list).populateItems();
        // Row 4 is the fifth entry of the list.
        list.getChildAt(4).performClick();

        // The saved selection is the row index, here 4.
        assertEquals(4, SPUtil.getInstance(activity).getSelectLanguage());
        // The locale change reaches the application's resources, not only this activity's.
        assertEquals(new Locale("vi", "VN"), RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMainScreenShowsTheChosenChinese()
    {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_language);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();

        // A main activity built after the choice reads the newly applied resources.
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        assertEquals("商城", ((TextView) main.findViewById(R.id.tv_tab_mall)).getText().toString());
        ListView me = (ListView) main.findViewById(R.id.lv_me);
        // The last item of the me list is a plain string, so it is compared directly.
        assertEquals("退出登录", me.getAdapter().getItem(me.getAdapter().getCount() - 1));
    }
}
