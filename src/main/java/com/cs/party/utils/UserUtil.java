/*
 * Keeps the current user's profile, option settings, a list of URI objects and a push id in one
 * process-wide object, so any screen reading it through getInstance sees what another screen last
 * set. The setters store the given references as they are, and each field stays null until its
 * setter is called.
 */
package com.cs.party.utils;

import com.cs.party.entity.user.UserDataInfo;
import com.cs.party.entity.user.UserOptionInfo;

import java.util.List;

/**
 * Description: 用户信息单例
 */
@SuppressWarnings("SpellCheckingInspection")
public class UserUtil {

    private String pushId;

    private UserUtil() {
    }

    /**
     * 获取到实例对象
     *
     * @return 单例实例
     */
    public static synchronized UserUtil getInstance() {
        return UserUtilHolder.instance;
    }

    private UserDataInfo.UserBean userData;//用户信息
    private List<Object> mUris;
    private UserOptionInfo.UserOptionBean userOptionBean;

    public UserDataInfo.UserBean getUserData() {
        return userData;
    }

    public void setUserData(UserDataInfo.UserBean userData) {
        this.userData = userData;
    }

    public List<Object> getmUris() {
        return mUris;
    }

    public void setmUris(List<Object> mUris) {
        this.mUris = mUris;
    }

    public UserOptionInfo.UserOptionBean getUserOptionBean() {
        return userOptionBean;
    }

    public void setUserOptionBean(UserOptionInfo.UserOptionBean userOptionBean) {
        this.userOptionBean = userOptionBean;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * The JVM runs this holder's static initializer on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    private static class UserUtilHolder {
        private static final UserUtil instance = new UserUtil();
    }
}
