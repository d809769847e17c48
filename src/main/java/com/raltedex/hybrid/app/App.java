package com.raltedex.hybrid.app;

import android.app.Application;
import android.content.Intent;

import com.raltedex.library.SDLibrary;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.pptoken.Util.UserManage;

import org.xutils.x;

/**
 * The application. getApplication() serves code that has no context of its own.
 */
public class App extends Application
{
    /**
     * The screens logout opens, named rather than linked: the request layer reads this class,
     * and the screens read the request layer.
     */
    private static final String CLASS_LOGIN = "com.raltedex.live.activity.LiveLoginActivity";
    private static final String CLASS_MAIN = "com.raltedex.live.activity.LiveMainActivity";

    private static App sApplication;

    public static App getApplication()
    {
        return sApplication;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        sApplication = this;
        SDLibrary.getInstance().init(this);
        // xUtils' http client (used for downloads) needs the application.
        x.Ext.init(this);
    }

    /**
     * Logs the user out; with isStartLogin the log-in screen replaces every open screen.
     */
    public void logout(boolean isStartLogin)
    {
        logout(isStartLogin, isStartLogin, false);
    }

    /**
     * Forgets the stored user, then opens the log-in screen (isStartLogin) or the main screen
     * (isStartMain). With isClearTask the opened screen replaces every open screen.
     */
    public void logout(boolean isStartLogin, boolean isClearTask, boolean isStartMain)
    {
        UserModelDao.delete();
        UserManage.cleanUser();

        String next = null;
        if (isStartLogin)
        {
            next = CLASS_LOGIN;
        } else if (isStartMain)
        {
            next = CLASS_MAIN;
        }
        if (next != null)
        {
            Intent intent = new Intent();
            intent.setClassName(this, next);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isClearTask)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
        }
    }
}
