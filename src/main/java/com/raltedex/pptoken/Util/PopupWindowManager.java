/*
 * Static factories that inflate a layout into a full-screen, focusable PopupWindow and attach its
 * button handlers. createCustomPopupWindow is the shared base, and each other method finds views
 * by id in the inflated content, hands the caller's listener to the confirm view and usually gives
 * the cancel view a handler that dismisses the popup. No factory shows the window; the caller must
 * display it. Several factories reuse one layout, so ids such as ok, tv_cance, tv_save, ok1 and
 * tv_cancel2 must exist in each layout they are used with, or the lookups return null and the
 * calls fail.
 */
package com.raltedex.pptoken.Util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.pptoken.Model.MyFragementModel;

public class PopupWindowManager {

    /**
     * Width and height both match the parent, and focusable lets the popup take input.
     * SOFT_INPUT_ADJUST_RESIZE resizes the window when the soft keyboard opens, so fields in the
     * layout stay reachable.
     */
    public static PopupWindow createCustomPopupWindow(Context context, int layout) {
        View contentView = View.inflate(context, layout, null);
        PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popupWindow;

    }

    public static PopupWindow createReceivableWindow(Context context, String currname, String amout, final View.OnClickListener onClickListener) {

        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.dilogreceivable);
        // The caller's listener on ok does not dismiss the popup, so the caller's handler must
        // call dismiss itself if the popup should close on confirm.
        popupWindow.getContentView().findViewById(R.id.ok).setOnClickListener(onClickListener);
        TextView tv_save = (TextView) popupWindow.getContentView().findViewById(R.id.tv_save);
        // Cancel only dismisses; no caller callback runs on that path.
        popupWindow.getContentView().findViewById(R.id.tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }


    /**
     * Uses dilog_add_blankcard with its default title text, since tv_save is never set here.
     */
    public static PopupWindow createAddBlankCardWindow(Context context, final View.OnClickListener onClickListener) {
        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.dilog_add_blankcard);
        popupWindow.getContentView().findViewById(R.id.ok).setOnClickListener(onClickListener);
        popupWindow.getContentView().findViewById(R.id.tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    public static PopupWindow createOderWindow(Context context, final View.OnClickListener onClickListener) {

        // Shares dilog_add_blankcard and its wiring with the add-card popup.
        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.dilog_add_blankcard);
        TextView tv_save = (TextView) popupWindow.getContentView().findViewById(R.id.tv_save);
        popupWindow.getContentView().findViewById(R.id.ok).setOnClickListener(onClickListener);
        TextView ok = (TextView) popupWindow.getContentView().findViewById(R.id.ok);
        popupWindow.getContentView().findViewById(R.id.tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }


    /**
     * Among the factories on dilog_add_blankcard, only this one writes a caller-supplied title
     * into tv_save.
     */
    public static PopupWindow createSetPasswordWindow(Context context, String title, final View.OnClickListener onClickListener) {
        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.dilog_add_blankcard);
        TextView tv_save = (TextView) popupWindow.getContentView().findViewById(R.id.tv_save);
        tv_save.setText(title);
        popupWindow.getContentView().findViewById(R.id.ok).setOnClickListener(onClickListener);
        popupWindow.getContentView().findViewById(R.id.tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Both the confirm and cancel views get the same caller listener, and neither dismisses by
     * itself. The caller must tell them apart by view id and close the popup.
     */
    public static PopupWindow createLoginrMenuWindow(Context context, final View.OnClickListener onClickListener) {

        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.login_item);
        popupWindow.getContentView().findViewById(R.id.ok1).setOnClickListener(onClickListener);
        popupWindow.getContentView().findViewById(R.id.tv_cancel2).setOnClickListener(onClickListener);
        return popupWindow;
    }


    /**
     * Shows a model's name and offers to copy its website or Android download URL to the
     * clipboard. The model must not be null, since its name is read right away.
     */
    public static PopupWindow createDownMenuWindow(final Context context, final MyFragementModel myFragementModel) {
        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.pptoken_item_down);
        TextView title_tv = (TextView) popupWindow.getContentView().findViewById(R.id.title_tv);
        title_tv.setText(myFragementModel.getName());

        // TextUtils.isEmpty is true for null and "". Hiding the row means its click handler, which
        // calls toString on the URL, cannot run with a missing value.
        if (TextUtils.isEmpty(myFragementModel.getWebsite_url())) {
            popupWindow.getContentView().findViewById(R.id.public_gw_down_tv).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(myFragementModel.getAndroid_download_url())) {
            popupWindow.getContentView().findViewById(R.id.public_app_down_tv).setVisibility(View.GONE);
        }
        // The toast appears before the clipboard write, then the popup closes.
        popupWindow.getContentView().findViewById(R.id.public_gw_down_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(myFragementModel.getWebsite_url().toString());
                popupWindow.dismiss();
            }
        });
        // Same flow as the website row, copying the Android download URL instead.
        popupWindow.getContentView().findViewById(R.id.public_app_down_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(myFragementModel.getAndroid_download_url().toString());
                popupWindow.dismiss();
            }
        });
        // This layout's cancel view has its own id, pptoken_tv_cance, unlike the tv_cance used by
        // the other layouts.
        popupWindow.getContentView().findViewById(R.id.pptoken_tv_cance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;

    }


    /**
     * Takes no caller listener; only the cancel view closes this popup.
     */
    public static PopupWindow createGotoLoginMenuWindow(Context context) {

        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.goto_login_item);
        popupWindow.getContentView().findViewById(R.id.ok1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        popupWindow.getContentView().findViewById(R.id.tv_cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Same goto_login_item layout as above, with caller text put into tv_save and the caller's
     * listener on ok1; cancel dismisses.
     */
    public static PopupWindow createPPtokenChangeMenuWindow(Context context, String text, final View.OnClickListener onClickListener) {

        final PopupWindow popupWindow = createCustomPopupWindow(context, R.layout.goto_login_item);
        TextView tv_save = (TextView) popupWindow.getContentView().findViewById(R.id.tv_save);
        tv_save.setText(text);
        popupWindow.getContentView().findViewById(R.id.ok1).setOnClickListener(onClickListener);
        popupWindow.getContentView().findViewById(R.id.tv_cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

}
