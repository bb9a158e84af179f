package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the channel SDK's extras. The channel type comes from the system property
 * quicksdk.channelType (0 when unset). The only function is the real-name query (105), which
 * answers for the logged-in user that nothing is verified.
 */
public class Extend {
    private static final int FUNC_REAL_NAME_INFO = 105;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    /**
     * Read from a system property here, whereas QuickSDK reports the channel the package was built
     * for.
     */
    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_REAL_NAME_INFO;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        Log.i("QuickSDK", "Extend.callFunctionWithParamsCallBack " + funcType);
        if (!isFunctionSupported(funcType)) {
            callBack.onFailed(funcType);
            return;
        }
        UserInfo user = User.getInstance().getUserInfo();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user == null ? null : user.getUID());
        info.put("age", 0);
        info.put("realName", false);
        info.put("resumeGame", true);
        info.put("other", "");
        callBack.onSuccess(new JSONObject(info));
    }
}
