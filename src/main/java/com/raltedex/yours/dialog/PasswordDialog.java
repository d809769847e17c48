/*
 * Bottom-anchored dialog for entering a six-digit code on its own 12-key grid keypad, with a
 * button that requests a verification code and a line showing the user's email. Key taps fill six
 * TextViews in order, with currentIndex tracking the last filled one. When the sixth box receives
 * a digit, the six texts are joined and passed to IOnIdentifyCodeListener.onSendCode. The views
 * exist only after onCreate, so hideView, setInputTypeHide, changeTitle and setIdentifyTime need
 * the dialog to have been shown, and onIdentifyCode must be set before the keypad or button is
 * used. Closing clears every box and resets currentIndex.
 */
package com.raltedex.yours.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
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

import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    private List<HashMap<String, String>> valueLists;
    /**
     * Index of the last filled box: -1 when none is filled and 5 when all six are. Keypad taps
     * move it one step at a time.
     */
    private int currentIndex = -1;
    private Context context;
    private GridView gv_keybord;
    /**
     * Six boxes in input order; box i holds the digit entered at step i+1.
     */
    private TextView[] mTextViewPsw;//密码数组
    private TextView tv_title;
    private SDSendValidateButton tv_identify;
    private TextView tv_email;
    private LinearLayout ly_identify_email;
    private IOnIdentifyCodeListener codeListener;
    private ImageView iv_close;//关闭
    private String mStringPassword;

    public PasswordDialog(@NonNull Context context) {
        super(context, R.style.MainDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public void onIdentifyCode(IOnIdentifyCodeListener codeListener) {
        this.codeListener = codeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.path_popwindow_anim_enterorout_window);
        setContentView(R.layout.dialog_password);
        // Edits the window attributes so the dialog sits at the bottom, spans the display width
        // and wraps its content height.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Key data is built before initView because attaching the adapter there makes it read
        // valueLists.
        initkeyboardData();
        initView();
    }


    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ly_identify_email = (LinearLayout) findViewById(R.id.ly_identify_email);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_email.setText(UserModelDao.getUserEmail());
        tv_identify = (SDSendValidateButton) findViewById(R.id.tv_identify);
        // Sets the library send button's texts, colours and transparent backgrounds for its
        // enabled and disabled states, then starts it enabled.
        tv_identify.setmTextDisable("s");
        tv_identify.setmTextEnable(getContext().getString(R.string.app_send_verification));
        tv_identify.setmTextColorEnable(context.getResources().getColor(R.color.color_E843B1));
        tv_identify.setmTextColorDisable(context.getResources().getColor(R.color.color_cccccc));
        tv_identify.setmBackgroundEnableResId(R.color.transparent);
        tv_identify.setmBackgroundDisableResId(R.color.transparent);
        tv_identify.updateViewState(true);
        tv_identify.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
            @Override
            public void onTick() {
            }

            @Override
            public void onClickSendValidateButton() {
                // Only relays the press; requesting the code and then calling setIdentifyTime are
                // left to the listener.
                codeListener.onRequestCode();
            }
        });
        mTextViewPsw = new TextView[6];
        mTextViewPsw[0] = (TextView) findViewById(R.id.tv_first_num);
        mTextViewPsw[1] = (TextView) findViewById(R.id.tv_second_num);
        mTextViewPsw[2] = (TextView) findViewById(R.id.tv_third_num);
        mTextViewPsw[3] = (TextView) findViewById(R.id.tv_fourth_num);
        mTextViewPsw[4] = (TextView) findViewById(R.id.tv_fifth_num);
        mTextViewPsw[5] = (TextView) findViewById(R.id.tv_sixth_num);
        // Only the sixth box is watched, so a submit can fire only when the last digit is typed.
        mTextViewPsw[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length 1 means a digit was just written. Clearing the box by backspace or close
                // gives length 0 and sends nothing.
                if (editable.toString().length() == 1) {
                    mStringPassword = "";
                    // Joins the trimmed texts of all six boxes, so taps 1, 2, 3, 4, 5, 6 send
                    // "123456".
                    for (int i = 0; i < 6; i++) {
                        mStringPassword = mStringPassword + mTextViewPsw[i].getText().toString().trim();
                    }
                    codeListener.onSendCode(mStringPassword);
                }
            }
        });
        gv_keybord = (GridView) findViewById(R.id.gv_keybord);
        gv_keybord.setAdapter(adapter);
    }

    /**
     * GONE removes the email and send-code row from the layout rather than leaving a gap.
     */
    public void hideView() {
        ly_identify_email.setVisibility(View.GONE);
    }

    public void setInputTypeHide() {
        for (int i = 0; i < 6; i++) {
            // Only the display is masked; getText still returns the typed digits, so the joined
            // string sent is unchanged.
            mTextViewPsw[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void changeTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Sets the countdown length on the send button and starts it; the unit is whatever
     * SDSendValidateButton uses.
     */
    public void setIdentifyTime(int time) {
        tv_identify.setmDisableTime(time);
        tv_identify.startTickWork();
    }

    /**
     * Created with the instance, but it reads valueLists only when the grid asks, after
     * initkeyboardData has filled it in onCreate.
     */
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
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_keyboard_gride, null);
                holder = new ViewHolder();
                holder.btnKey = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions map to keys: 0 to 8 are 1 to 9, 9 is blank, 10 is 0 and 11 is del. The
            // blank and del keys get a grey background.
            holder.btnKey.setText(valueLists.get(position).get("name"));
            if (position == 9) {
                holder.btnKey.setBackgroundResource(R.color.color_E2E2E2);

            }
            if (position == 11) {
                holder.btnKey.setBackgroundResource(R.color.color_E2E2E2);

            }
            // A new listener is attached on each getView call and captures that position, so a
            // recycled view acts for the key it now shows.
            holder.btnKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // currentIndex stays within -1..5, so every position below 11 takes this
                    // branch; the blank key at 9 does nothing here.
                    if (position < 11 && currentIndex != 9) {   //点击0~9按钮
                        if (position == 9) {
                        } else {
                            // Writes only while a box is free: from -1 the first tap fills box 0,
                            // and once the index is 5, further digits are ignored.
                            if (currentIndex >= -1 && currentIndex < 5) {
                                mTextViewPsw[++currentIndex].setText(valueLists.get(position).get("name"));
                            }
                        }
                    } else {
                        //点击退格键
                        if (position == 11) {
                            // Backspace clears the box at currentIndex, then steps back. After
                            // three digits (index 2), it clears box 2 and leaves the index at 1;
                            // at -1 it does nothing.
                            if (currentIndex - 1 >= -1) {
                                mTextViewPsw[currentIndex--].setText("");
                            }
                        }
                        if (position == 9) {
                        }
                    }
                }
            });
            return convertView;
        }
    };


    private void initkeyboardData() {
        valueLists = new ArrayList<HashMap<String, String>>();
        // Builds twelve entries for i from 1 to 12 in phone-keypad order; the slots for 10, 11 and
        // 12 become blank, 0 and del.
        for (int i = 1; i < 13; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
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


    static class ViewHolder {
        public TextView btnKey;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing box 5 leaves it empty, so the watcher sends nothing. Resetting
                // currentIndex makes the next entry start at box 0.
                for (int i = 0; i < mTextViewPsw.length; i++) {
                    mTextViewPsw[i].setText("");
                }
                currentIndex = -1;
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface IOnIdentifyCodeListener {
        void onRequestCode();

        void onSendCode(String s);
    }
}
