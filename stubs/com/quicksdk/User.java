package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's sign-in: login signs the device in at once (the device's id as
 * UID, a fresh token) and answers the login notifier; logout answers the logout notifier; role
 * reports are logged.
 */
public class User {
    private static final User instance = new User();
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    /**
     * Signs in with no login screen and never answers onCancel or onFailed, which QuickSDK's login
     * can.
     */
    public void login(Activity activity) {
        userInfo = new UserInfo(Extend.getInstance().getDeviceID(activity), UUID.randomUUID().toString());
        Log.i("QuickSDK", "User.login " + userInfo.getUID());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        userInfo = null;
        Log.i("QuickSDK", "User.logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.i("QuickSDK", "User.setGameRoleInfo isCreateRole=" + isCreateRole + " " + gameRoleInfo);
    }

    UserInfo getUserInfo() {
        return userInfo;
    }
}
