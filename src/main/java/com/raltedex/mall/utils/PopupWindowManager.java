/*
 * Builds full-screen, focusable popup windows from a layout, and createPublicWindow fills a fixed
 * two-button dialog layout with a title, optional content and button labels. Neither method shows
 * the window, so the caller must display the returned popup and dismiss it.
 */
package com.raltedex.mall.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.live.R;

public class PopupWindowManager {

    public static PopupWindow createCustomPopupWindow(Context context, final int layoutId) {
        // Inflated with no parent, so the root layout's own size attributes are ignored and the
        // MATCH_PARENT values below decide the size.
        View pop_1_view = View.inflate(context, layoutId, null);
        PopupWindow popupWindow = new PopupWindow(pop_1_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽高铺满
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整布局大小
        return popupWindow;
    }


    public static PopupWindow createPublicWindow(Context context, String titleT, String content, String leftT, String rightT, View.OnClickListener onClickListener) {
        PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.pop_windows_manager_util);

        TextView title_tv=((TextView) popupWindow.getContentView().findViewById(R.id.public_title_tv));
        title_tv.setText(titleT);
        TextView content_tv=((TextView) popupWindow.getContentView().findViewById(R.id.public_content_tv));
        // Null or empty content hides the content view entirely, leaving only the title and
        // buttons.
        if (!TextUtils.isEmpty(content)){
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(content);
        }else {
            content_tv.setVisibility(View.GONE);
        }
        TextView left_ok=((TextView) popupWindow.getContentView().findViewById(R.id.public_left_ok_tv));
        left_ok.setText(leftT);
        // Both buttons share one listener, which must tell them apart by view id and dismiss the
        // popup itself.
        left_ok.setOnClickListener(onClickListener);
        TextView right_ok=((TextView) popupWindow.getContentView().findViewById(R.id.public_right_ok_tv));
        right_ok.setText(rightT);
        right_ok.setOnClickListener(onClickListener);

        return popupWindow;
    }

}
