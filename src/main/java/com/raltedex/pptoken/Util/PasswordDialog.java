/*
 * A bottom-anchored, screen-wide dialog for typing a six-digit code on its own number grid rather
 * than the system keyboard. onCreate fills the key list and then builds the views, and the grid
 * adapter writes each tapped digit into the next of six boxes tracked by currentIndex, with the
 * delete key clearing the last filled one. When the sixth box receives a character, a watcher
 * joins all six into mStringPassword and passes it to the listener. clean() and the close button
 * reset boxes and index so one dialog instance can be reused.
 */
package com.raltedex.pptoken.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    private TextView[] mTextViewPsw;
    private GridView gv_keybord;
    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_email;
    private LinearLayout ly_identify_email;
    private String mStringPassword;
    private IOnIdentifyCodeListener codeListener;
    /**
     * Index of the last filled box: -1 means empty and 5 means all six are full, so valid values
     * run from -1 to 5.
     */
    private int currentIndex = -1;
    /**
     * Stays -1 with the one-argument constructor, which makes the dialog dismiss itself on the
     * sixth digit; any other value keeps it open after submission.
     */
    private int type = -1;
    /**
     * Twelve key maps whose "name" entry is the label shown and typed; built before initView
     * attaches the adapter that reads it.
     */
    private List<HashMap<String, String>> valueLists;
    private Context context;

    public PasswordDialog(@NonNull Context context) {
        super(context, R.style.MainDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public PasswordDialog(@NonNull Context context, int type) {
        super(context, R.style.MainDialog);
        this.context = context;
        this.type = type;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Must be called before the sixth digit is entered, because the watcher calls the listener
     * without a null check.
     */
    public void onIdentifyCode(IOnIdentifyCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Window features have to be requested before setContentView, or Android rejects the
        // request.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.path_popwindow_anim_enterorout_window);
        setContentView(R.layout.dialog_password1);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Keys are built first because the adapter installed in initView counts and labels its
        // cells from valueLists.
        initkeyboardData();
        initView();
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ly_identify_email = (LinearLayout) findViewById(R.id.ly_identify_email);
        mTextViewPsw = new TextView[6];
        mTextViewPsw[0] = (TextView) findViewById(R.id.tv_first_num);
        mTextViewPsw[1] = (TextView) findViewById(R.id.tv_second_num);
        mTextViewPsw[2] = (TextView) findViewById(R.id.tv_third_num);
        mTextViewPsw[3] = (TextView) findViewById(R.id.tv_fourth_num);
        mTextViewPsw[4] = (TextView) findViewById(R.id.tv_fifth_num);
        mTextViewPsw[5] = (TextView) findViewById(R.id.tv_sixth_num);
        // Only the last box is watched, so submission happens exactly when the sixth digit
        // arrives.
        mTextViewPsw[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written; clearing the box via delete, clean() or
                // close gives length 0 and is ignored. Typing 1 to 6 in order yields "123456".
                if (s.toString().length() == 1) {
                    mStringPassword = "";
                    for (int i = 0; i < 6; i++) {
                        mStringPassword += mTextViewPsw[i].getText().toString().trim();
                    }
                    // With type -1 the dialog is dismissed before the listener runs; otherwise it
                    // stays visible and the caller may call clean() for another try.
                    if (type == -1) {
                        dismiss();
                    }
                    codeListener.onSendCode(mStringPassword);

                }
            }
        });
        gv_keybord = (GridView) findViewById(R.id.gv_keybord);
        gv_keybord.setAdapter(adapter);
    }

    /**
     * Needs onCreate to have run, since the box array is created in initView; clearing the sixth
     * box triggers the watcher, which ignores empty text.
     */
    public void clean() {
        for (int i = 0; i < 6; i++) {
            mTextViewPsw[i].setText("");
        }
        mStringPassword = "";
        currentIndex = -1;
    }

    /**
     * Like changeTitle, this touches views that exist only after onCreate.
     */
    public void hideView() {
        ly_identify_email.setVisibility(View.GONE);
    }

    public void changeTitle(String str) {
        tv_title.setText(str);
    }

    /**
     * Loop values map to grid positions one lower: i=1..9 give positions 0..8 labelled "1".."9",
     * i=10 gives position 9 with an empty label, i=11 gives position 10 labelled "0", and i=12
     * gives position 11 labelled "del".
     */
    private void initkeyboardData() {
        valueLists = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            HashMap<String, String> map = new HashMap<>();
            if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "del");
            } else {
                map.put("name", String.valueOf(i));
            }
            valueLists.add(map);

        }
    }

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return valueLists.size();
        }

        @Override
        public Object getItem(int position) {
            return valueLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh cell is inflated only when the grid has none to recycle; the holder caches
            // the key view in the cell's tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_keyboard_gride, null);
                viewHolder = new ViewHolder();
                viewHolder.btnKey = (TextView) convertView
                        .findViewById(R.id.tv_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.btnKey.setText(valueLists.get(position).get("name"));

            // Positions 9 and 11 are the blank and delete keys, drawn grey to set them apart from
            // the digits.
            if (position == 9) {
                viewHolder.btnKey.setBackgroundResource(R.color.color_E2E2E2);
            }
            if (position == 11) {
                viewHolder.btnKey.setBackgroundResource(R.color.color_E2E2E2);
            }
            viewHolder.btnKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0 to 10 other than the blank key 9 are digit keys; currentIndex
                    // never exceeds 5, so the test against 9 always passes.
                    if (position < 11 && currentIndex != 9 && position != 9) {//点击0~9按钮
                        // Pre-increment writes into the next free box, e.g. currentIndex -1 fills
                        // box 0 and becomes 0; once it reaches 5, further digits are dropped.
                        if (currentIndex >= -1 && currentIndex < 5) {
                            mTextViewPsw[++currentIndex]
                                    .setText(valueLists.get(position).get("name"));
                        }
                    } else if (position == 11) {//点击退格键
                        // Delete clears the box at currentIndex and then steps back, e.g. index 2
                        // clears box 2 and becomes 1; at -1 nothing happens.
                        if (currentIndex - 1 >= -1) {
                            mTextViewPsw[currentIndex--].setText("");
                        }
                    } else if (position == 9) {
                    }
                }
            });
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        // Resets the boxes and index but leaves mStringPassword as it was; clean() also clears
        // that.
        if (v.getId() == R.id.iv_close) {
            for (int i = 0; i < mTextViewPsw.length; i++) {
                mTextViewPsw[i].setText("");
            }
            currentIndex = -1;
            dismiss();
        }
    }

    /**
     * Holds the key's TextView so recycled grid cells skip repeated findViewById calls.
     */
    static class ViewHolder {
        public TextView btnKey;
    }

    public interface IOnIdentifyCodeListener {
        /**
         * Receives the six box texts joined in order.
         */
        void onSendCode(String code);

        void onRequestCode();
    }
}
