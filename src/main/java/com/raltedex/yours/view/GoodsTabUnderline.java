/*
 * A tab view with a title, an arrow check box and an underline, inflated from one layout and added
 * as this layout's child. Selecting it highlights the title and shows the underline; selecting it
 * again while selected flips the arrow between up and down, and deselecting restores the neutral
 * icon, grey title and hidden underline.
 */
package com.raltedex.yours.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;

public class GoodsTabUnderline extends RelativeLayout {

    private View iv_underline;
    private TextView tv_title;
    private CheckBox tv_arrow;
    private boolean isChecked;

    public GoodsTabUnderline(Context context) {
        super(context);
        init();
    }

    public GoodsTabUnderline(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsTabUnderline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // Inflating with a null root drops the layout's own layout_* attributes, so the added view
        // gets default RelativeLayout parameters.
        View inflate = View.inflate(getContext(), R.layout.goods_tab_underline, null);
        tv_title = inflate.findViewById(R.id.tv_title);
        tv_arrow = inflate.findViewById(R.id.tv_arrow);
        iv_underline = inflate.findViewById(R.id.iv_underline);
        addView(inflate);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Reads the check box, which setChecked keeps equal to the isChecked field.
     */
    public boolean isChecked() {
        return tv_arrow.isChecked();
    }

    public void setChecked(boolean checked) {
        // Example: from unselected, setChecked(true) gives the up icon and isChecked() true; a
        // second call gives the down icon and false while the underline stays visible; a third
        // returns to up.
        if (checked) {
            if (!isChecked) {
                isChecked = true;
                tv_arrow.setChecked(true);
                tv_title.setTextColor(getResources().getColor(R.color.color_E843B1));
                tv_arrow.setButtonDrawable(R.drawable.icon_filter_up);
                iv_underline.setVisibility(VISIBLE);
            } else {
                isChecked = false;
                tv_arrow.setChecked(false);
                tv_title.setTextColor(getResources().getColor(R.color.color_E843B1));
                tv_arrow.setButtonDrawable(R.drawable.icon_filter_down);
                iv_underline.setVisibility(VISIBLE);
            }
        } else {
            isChecked = false;
            tv_arrow.setChecked(false);
            tv_title.setTextColor(getResources().getColor(R.color.color_333333));
            tv_arrow.setButtonDrawable(R.drawable.icon_filter);
            iv_underline.setVisibility(INVISIBLE);
        }
    }

}
