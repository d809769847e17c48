/*
 * Takes an email and password from the launching intent, asks the server for the accounts tied to
 * them, and shows those accounts in a grid. What a tap does depends on the FromType extra. From
 * "login" it posts a LoginChooseEvent with the chosen id and password and closes. Otherwise it
 * logs in with the chosen id, remembers the password, saves the first-login and new-level flags
 * and moves on. loginMoreLoginModels1 is filled by the first request's callback and read by the
 * click handler, so taps have nothing to index until that request succeeds.
 */
package com.raltedex.live.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.raltedex.hybrid.activity.InitActivity;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.adapter.ChooseLoginAdapter;
import com.raltedex.live.event.EFirstLoginNewLevel;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.LoginMoreLoginModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.pptoken.ativity.BaseActivity;
import com.raltedex.yours.common.YoursCommonInterface;
import com.raltedex.yours.event.LoginChooseEvent;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseLoginTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ImageView ivBack;
    private GridView chooseLoginGv;
    private ChooseLoginAdapter chooseLoginAdapter;
    private List<LoginMoreLoginModel>  loginMoreLoginModels= new ArrayList<>();
    /**
     * Holds the server's account list; onItemClick reads it by grid position, which lines up only
     * while the adapter shows this same list.
     */
    private List<LoginMoreLoginModel> loginMoreLoginModels1 = new ArrayList<>();//保存登陆数据
    private String email = "";
    private String pwd = "";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Intent extra key under which the caller passes its origin.
     */
    public static   String FROMTYPE = "FromType";
    private String FromType = "123";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login_type);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isShowTitle(false);
        initView();
        email = getIntent().getStringExtra("email");
        pwd = getIntent().getStringExtra("pwd");
        // A missing extra leaves FromType null here; the check below replaces that before any
        // equals call.
        FromType = getIntent().getStringExtra(FROMTYPE);
        // Null or empty becomes "22222", so FromType is never null in login or onItemClick, and
        // taps take the direct-login branch.
        if(TextUtils.isEmpty(FromType)){
            FromType = "22222";
        }
        // Runs after initView because the request callback writes into chooseLoginAdapter.
        login(email, pwd);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chooseLoginGv = (GridView) findViewById(R.id.choose_login_gv);
        // The adapter starts on the empty loginMoreLoginModels list; setData swaps in the server's
        // accounts later.
        chooseLoginAdapter = new ChooseLoginAdapter(this,loginMoreLoginModels);
        chooseLoginGv.setAdapter(chooseLoginAdapter);
        chooseLoginGv.setOnItemClickListener(this);
    }

    private void login(String email,String pwd) {
        // Sent to the server as "0" when opened from the login screen and "1" from anywhere else,
        // e.g. FromType "22222" gives "1".
        String isChangeAcc = "1";
        if(FromType.equals("login")){
            isChangeAcc = "0";
        }
        YoursCommonInterface.requestMoreEmailLogin(email, pwd, isChangeAcc ,new AppRequestCallback<App_do_loginActModel>() {
            @Override
            protected void onStart()
            {
                showProgressDialog(getString(R.string.app_logging_in));
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // The server's message is toasted whether or not the status is 1.
                SDToast.showToast(actModel.getError());
                if (actModel.getStatus() == 1)
                {
                    // A null or empty users list leaves the grid and loginMoreLoginModels1 as they
                    // were, so nothing can be picked.
                    if(actModel.getUsers() != null && actModel.getUsers().size()> 0){
                        Log.i("devuser", actModel.getUsers().toString());
                       loginMoreLoginModels1 = actModel.getUsers();
                        chooseLoginAdapter.setData(actModel.getUsers());
                    }
                }
            }


            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                dismissProgressDialog();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("devuser",FromType);
        if(FromType.equals("login")){
            LoginChooseEvent loginChooseEvent = new LoginChooseEvent();
            // The chosen account's id travels in plislive_id, leaving the receiver of the event to
            // finish the login.
            loginChooseEvent.plislive_id = loginMoreLoginModels1.get(position).getId();
            loginChooseEvent.pwd = pwd;
            SDEventManager.post(loginChooseEvent);
            finish();
        }else{
            // The chosen account id goes in as newlogin's email argument, with isChangeAcc fixed
            // at "1".
            newlogin(loginMoreLoginModels1.get(position).getId(),pwd,"1");
        }

    }
    private void newlogin(String email , String pwd , String isChangeAcc) {
        YoursCommonInterface.requestEmailLogin(email, pwd, isChangeAcc, new AppRequestCallback<App_do_loginActModel>() {
            @Override
            protected void onStart() {
                showProgressDialog(getString(R.string.app_logging_in));
            }

            @Override
            protected void onSuccess(SDResponse resp) {
                SDToast.showToast(actModel.getError());
                if (actModel.getStatus() == 1) {
                    // Here pwd is newlogin's parameter; it is stored under "password" in the
                    // default preferences only when the status is 1.
                    editor.putString("password", pwd);//登陆成功记住密码
                    editor.commit();//进行数据的提交
                    // Navigation starts first, then the first-login and new-level flags are saved
                    // and announced in the same callback.
                    dealSuccess(actModel);
                    setFirstLoginAndNewLevel(actModel);
                }
            }


            @Override
            protected void onError(SDResponse resp) {
                super.onError(resp);
                dismissProgressDialog();

            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissProgressDialog();
            }
        });
    }
    /**
     * 保存首次登录和新等级标记
     *
     * @param actModel
     */
    private void setFirstLoginAndNewLevel(App_do_loginActModel actModel) {
        // Overwrites only the two flags on the stored init model and writes it back; the
        // EFirstLoginNewLevel event is posted even if the save fails and a toast is shown.
        InitActModel initAct = InitActModelDao.query();
        initAct.setFirst_login(actModel.getFirst_login());
        initAct.setNew_level(actModel.getNew_level());
        if (!InitActModelDao.insertOrUpdate(initAct)) {
            SDToast.showToast(getString(R.string.app_save_init));
        }
        EFirstLoginNewLevel event = new EFirstLoginNewLevel();
        SDEventManager.post(event);
    }

    /**
     * Sends a user with is_lack 1 to LiveDoUpdateActivity to complete their details, with the user
     * model as an extra. Any other value saves the user through UserModel.dealLoginSuccess and, if
     * that returns true, restarts at InitActivity. A missing user_info only shows a toast.
     */
    private void dealSuccess(App_do_loginActModel actModel) {
        UserModel user = actModel.getUser_info();
        if (user != null) {
            if (actModel.getIs_lack() == 1) {
                //资料不完善，转到完善资料界面
                Intent intent = new Intent(this, LiveDoUpdateActivity.class);
                intent.putExtra("extra_user_model", user);
                startActivity(intent);
            } else {
                if (UserModel.dealLoginSuccess(user, true)) {
                    Intent intent = new Intent(this, InitActivity.class);
                    // Clearing the task removes this screen and those beneath it, so Back cannot
                    // return to login after entering the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    SDToast.showToast(getString(R.string.app_save_userinfo));
                }
            }
        } else {
            SDToast.showToast(getString(R.string.app_save_no_userinfo));
        }
    }
}
