package com.raltedex.live.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserModelDaoTest
{
    private static UserModel user()
    {
        UserModel user = new UserModel();
        user.setUser_id("42");
        user.setMall_token("tok-42");
        user.setEmail("a@b.c");
        user.setWbc_email("w@b.c");
        return user;
    }

    @Test
    public void loggedInUserIsKeptInPreferencesAndReadBack()
    {
        assertTrue(UserModel.dealLoginSuccess(user(), true));

        // the user lives in the preferences file, not in memory: what a restarted process reads
        String stored = App.getApplication().getSharedPreferences("user_model_dao", Context.MODE_PRIVATE).getString("user_model", null);
        assertTrue(stored.contains("tok-42"));

        assertEquals("42", UserModelDao.getUserId());
        assertEquals("tok-42", UserModelDao.getMallToken());
        assertEquals("w@b.c", UserModelDao.getBindWBCEmail());
        // the token wallet's screens show this name as their coin's, not the user's nickname
        assertEquals("PPtoken", com.raltedex.pptoken.Util.UserManage.getUserName());
        assertEquals("w@b.c", UserModelDao.getWbcEmail());
    }

    @Test
    public void updatesChangeOnlyTheFlagsAsked()
    {
        UserModelDao.insertOrUpdate(user());

        assertTrue(UserModelDao.updateUserPayPwdAndBindBank(true, 1, false, 1));
        assertEquals(1, UserModelDao.getUserPayPassword());
        assertEquals(0, UserModelDao.getBindBank());

        assertTrue(UserModelDao.updateBindMobile("555"));
        assertEquals("555", UserModelDao.getUserMobile());
        assertEquals("a@b.c", UserModelDao.getUserEmail());
    }

    @Test
    public void logoutForgetsTheUserAndOpensLogin()
    {
        UserModelDao.insertOrUpdate(user());

        App.getApplication().logout(true);

        assertNull(UserModelDao.query());
        assertNull(UserModelDao.getMallToken());
        assertFalse(UserModelDao.updateBindEmail("x@y.z"));
        Intent next = shadowOf(App.getApplication()).getNextStartedActivity();
        assertEquals("com.raltedex.live.activity.LiveLoginActivity", next.getComponent().getClassName());
    }
}
