package com.raltedex.mall.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Narrows the indicator of a TabLayout to the width of each tab's text.
 */
public class TabLayoutUtil {

    /**
     * Once the tabs are laid out, each tab view is made as wide as its text, with a 10dp margin
     * on both sides, so the indicator under it is as wide as the text. Tabs added later keep the
     * default width.
     */
    public static void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first child of a TabLayout is the strip that holds the tab views.
                View strip = tabLayout.getChildAt(0);
                if (!(strip instanceof LinearLayout)) {
                    return;
                }
                LinearLayout mTabStrip = (LinearLayout) strip;
                int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    int width = textView.getWidth();
                    if (width == 0) {
                        textView.measure(0, 0);
                        width = textView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
