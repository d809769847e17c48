/*
 * Collects a nickname, birthday and sex on the last sign-up step, then registers the account by
 * email or by phone, using the password and contact details passed in the launching Intent. Once
 * registered, it logs in straight away with the same credentials. Tapping register checks that a
 * nickname and birthday are set and calls register(). Its success callback saves the password in
 * the default shared preferences and calls login(). A successful login either opens the
 * profile-completion screen, or saves the user, closes the earlier sign-up screens and starts the
 * main screen; it also stores the first-login and new-level flags and posts an event.
 */
package com.raltedex.yours.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDActivityManager;
import com.raltedex.library.utils.SDDateUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveDoUpdateActivity;
import com.raltedex.live.activity.LiveLoginActivity;
import com.raltedex.live.business.InitBusiness;
import com.raltedex.live.dialog.LiveTimePickerDialog;
import com.raltedex.live.event.EFirstLoginNewLevel;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.yours.common.YoursCommonInterface;
import com.jzxiang.pickerview.listener.OnDateSetDialogListener;
import com.sunday.eventbus.SDEventManager;

import java.util.Date;

public class RegisterUserInfoActivity extends BaseActivity implements OnDateSetDialogListener {

    private ImageView iv_back;
    private ImageView iv_close;

    private EditText et_nickname;
    private TextView tv_limit;
    private RelativeLayout rl_birthday;
    private TextView tv_birthday;
    private RadioGroup rg_sex;
    /**
     * Starts at 1, the value the male button sets, so 1 is sent unless the female button is
     * picked.
     */
    private int sexCode = 1;
    private TextView tv_register;

    private LiveTimePickerDialog mTimePicker;
    /**
     * Null until the nickname text first changes; onClick refuses to register while this is empty.
     */
    private String strNickName;
    /**
     * Null until a date is picked in the time picker; onClick refuses to register while this is
     * empty.
     */
    private String strBirthday;

    private String password;
    private String region;
    private String phone;
    private String email;
    /**
     * Passed unchanged to both register requests; set to "1" when the extra is missing or empty.
     */
    private String is_need_set_pwd;
    private SharedPreferences preferences;
    /**
     * Shared by both register callbacks, which write the password through it on success.
     */
    private SharedPreferences.Editor editor;
    /**
     * When true, a successful login also closes LiveLoginActivity.
     */
    private boolean isEmailLoginActivity;
    private boolean isLiveLoginActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_info);

        password = getIntent().getStringExtra("password");
        region = getIntent().getStringExtra("region");
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        is_need_set_pwd = getIntent().getStringExtra("is_need_set_pwd");
        if (TextUtils.isEmpty(is_need_set_pwd)) {
            is_need_set_pwd = "1";
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        isLiveLoginActivity = getIntent().getBooleanExtra("isLiveLoginActivity", false);
        isEmailLoginActivity = getIntent().getBooleanExtra("isEmailLoginActivity", false);

        // Runs after the extras are read, so the listeners it sets up never see unset account
        // fields.
        init();
    }

    private void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reads the field rather than the Editable and keeps the value in strNickName,
                // which onClick checks and register() sends. For example, typing "abc" puts 3 into
                // the text_limit format; clearing the field puts 0.
                strNickName = et_nickname.getText().toString();

                if (!TextUtils.isEmpty(strNickName)) {
                    int intLength = strNickName.length();
                    tv_limit.setText(String.format(getString(R.string.text_limit), intLength));
                } else {
                    tv_limit.setText(String.format(getString(R.string.text_limit), 0));
                }
            }
        });

        // The watcher only touches tv_limit when text changes, so finding it after the watcher is
        // added is fine. The initial 0 shows the counter before any typing.
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        tv_limit.setText(String.format(getString(R.string.text_limit), 0));

        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);

        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other checked id leaves sexCode as it was.
                switch (checkedId) {
                    case R.id.rb_male:
                        sexCode = 1;
                        break;
                    case R.id.rb_female:
                        sexCode = 2;
                        break;
                }
            }
        });

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

    }

    /**
     * Built on the first birthday click. Dates run from 1 ms after the epoch up to the moment of
     * building, so no future date can be picked, and the wheel opens on today.
     */
    private void initTimePicker() {

        mTimePicker =
                new LiveTimePickerDialog.Builder(this).setCancelStringId(getActivity().getString(R.string.app_cancel))
                        .setSureStringId(getActivity().getString(R.string.app_confirm))
                        .setCallBack(this)
                        .setTitleStringId(getString(R.string.app_personal_birthday))
                        .setYearText(" " + getString(R.string.picker_year))
                        .setMonthText(" " + getString(R.string.picker_month))
                        .setDayText(" " + getString(R.string.picker_day))
                        .setCyclic(false)
                        .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY)
                        .setMinMillseconds(1)
                        .setMaxMillseconds(System.currentTimeMillis())
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.res_main_color))
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.res_text_gray_s))
                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.res_main_color))
                        .build();
    }

    @Override
    public void onDateSet(Dialog dialog, long millseconds) {
        // Formats the picked milliseconds as a date string that is shown and later sent as the
        // birthday; the text color is also switched to the value color.
        strBirthday = SDDateUtil.getYYmmddFromDate(new Date(millseconds));
        tv_birthday.setTextColor(getResources().getColor(R.color.color_333333));
        tv_birthday.setText(strBirthday);
    }


    /**
     * 邮箱或手机号注册
     */
    private void register() {
        // Email takes priority: if email is set, the phone branch is skipped even when phone is
        // present. With no email and no region-plus-phone pair, nothing is sent and no progress
        // dialog appears.
        if (!TextUtils.isEmpty(email)) {
            showProgressDialog("");
            YoursCommonInterface.requestEmailRegister(email, password, strNickName, strBirthday, sexCode, is_need_set_pwd,
                    new AppRequestCallback<BaseActModel>() {
                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            // The server message is toasted whatever the status; only status 1
                            // saves the password and logs in.
                            SDToast.showToast(actModel.getError());
                            if (actModel.getStatus() == 1) {
                                SDToast.showToast(actModel.getError());
                                // commit() writes synchronously, so the password is stored before
                                // login starts.
                                editor.putString("password", password);
                                editor.commit();
                                login(email, password);
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            // Dismisses the progress dialog for any outcome, success or failure.
                            super.onFinish(resp);
                            dismissProgressDialog();
                        }
                    });
        } else if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(phone)) {
            showProgressDialog("");
            // Same flow as the email branch, but it sends phone and region and logs in with the
            // phone number as the account.
            YoursCommonInterface.requestPhoneRegister(phone, region, password, strNickName, strBirthday, sexCode, is_need_set_pwd,
                    new AppRequestCallback<BaseActModel>() {
                        @Override
                        protected void onSuccess(SDResponse sdResponse) {
                            SDToast.showToast(actModel.getError());
                            if (actModel.getStatus() == 1) {
                                SDToast.showToast(actModel.getError());
                                editor.putString("password", password);
                                editor.commit();
                                login(phone, password);
                            }
                        }

                        @Override
                        protected void onFinish(SDResponse resp) {
                            super.onFinish(resp);
                            dismissProgressDialog();
                        }
                    });
        }
    }


    /**
     * 邮箱登录
     */
    private void login(String account, String pwd) {

        // Used for both email and phone accounts: the account string is whichever of the two
        // register() succeeded with, and "1" is sent with it.
        YoursCommonInterface.requestEmailLogin(account, pwd, "1", new AppRequestCallback<App_do_loginActModel>() {

            @Override
            protected void onStart() {
                // Shows the logging-in dialog once the request begins.
                showProgressDialog(getString(R.string.app_logging_in));
            }

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                SDToast.showToast(actModel.getError());
                // dealSuccess runs first, but the flags are saved and the event posted either way,
                // including when dealSuccess opens the completion screen or fails to save the
                // user.
                if (actModel.getStatus() == 1) {
                    dealSuccess(actModel);
                    setFirstLoginAndNewLevel(actModel);
                }
            }

            @Override
            protected void onError(SDResponse resp) {
                super.onError(resp);
                // Both onError and onFinish dismiss the dialog, so it closes whichever callback
                // runs.
                dismissProgressDialog();
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    private void setFirstLoginAndNewLevel(App_do_loginActModel actModel) {
        // Reads the cached init model, overwrites only the two flags from the login response and
        // writes it back. A failed save shows a toast, but the event is still posted.
        InitActModel initActModel = InitActModelDao.query();
        initActModel.setFirst_login(actModel.getFirst_login());
        initActModel.setNew_level(actModel.getNew_level());
        if (!InitActModelDao.insertOrUpdate(initActModel)) {
            SDToast.showToast(getString(R.string.app_save_init));
        }

        EFirstLoginNewLevel event = new EFirstLoginNewLevel();
        SDEventManager.post(event);
    }

    private void dealSuccess(App_do_loginActModel actModel) {
        UserModel user = actModel.getUser_info();
        if (user != null) {
            // When is_lack is 1, the user is sent to the completion screen with the user model;
            // this activity and the earlier sign-up screens stay open.
            if (actModel.getIs_lack() == 1) // 跳转完善界面
            {
                Intent intent = new Intent(RegisterUserInfoActivity.this, LiveDoUpdateActivity.class);
                intent.putExtra("extra_user_model", user);
                startActivity(intent);
            } else {
                // If saving the login fails, a toast is shown and no screen is closed or started.
                boolean result = UserModel.dealLoginSuccess(user, true);
                if (result) {
                    // Closes the earlier sign-up steps so that back from the main screen cannot
                    // return to them.
                    SDActivityManager.getInstance().finishActivity(SetLoginPasswordActivity.class);
                    SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
                    if (isEmailLoginActivity) SDActivityManager.getInstance().finishActivity(LiveLoginActivity.class);

                    // Login screens are closed before the main screen is started.
                    InitBusiness.finishLoginActivity();
                    InitBusiness.startMainActivity(RegisterUserInfoActivity.this);

                } else {
                    SDToast.showToast(getString(R.string.app_save_userinfo));
                }
            }
        } else {
            SDToast.showToast(getString(R.string.app_save_no_userinfo));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then acts on this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                // The nickname is checked before the birthday, so only the first missing field is
                // reported; sex always has a value.
                if (TextUtils.isEmpty(strNickName)) {
                    SDToast.showToast(getString(R.string.app_personal_nick));
                    return;
                }
                if (TextUtils.isEmpty(strBirthday)) {
                    SDToast.showToast(getString(R.string.app_personal_birthday));
                    return;
                }
                register();
                break;
            case R.id.iv_close:
                // Close abandons the whole sign-up flow by also closing the earlier steps, while
                // back closes only this screen.
                SDActivityManager.getInstance().finishActivity(SetLoginPasswordActivity.class);
                SDActivityManager.getInstance().finishActivity(RegisterActivity.class);
                finish();
                break;
            case R.id.rl_birthday:
                // The picker is built once and reused, so its latest selectable date stays fixed
                // at the moment of the first tap.
                if (mTimePicker == null) {
                    initTimePicker();
                }
                mTimePicker.showBottom();
                break;
            default:
                break;
        }

    }

}
