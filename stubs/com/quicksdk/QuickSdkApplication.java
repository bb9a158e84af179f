package com.quicksdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the channel SDK's Application (sign-in and billing service, not to be had here):
 * where the SDK would set itself up, it logs.
 */
public class QuickSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("QuickSDK", "QuickSdkApplication.onCreate");
    }
}
