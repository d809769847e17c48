package com.raltedex.yours.common;

import com.qiyukf.unicorn.api.Unicorn;
import com.raltedex.live.dao.UserModelDao;

/**
 * The customer-service chat (kefu) of the app.
 */
public class KefuManager {

    /**
     * Tells the chat SDK who the user is. It is called just before a chat opens, rather than at
     * login, so the chat always gets the user who is logged in now.
     */
    public static void setUserInfoDelay() {
        Unicorn.setUserInfo(UserModelDao.getUserId(), UserModelDao.getUserNickName());
    }
}
