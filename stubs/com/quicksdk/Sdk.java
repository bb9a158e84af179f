package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the channel SDK's entry point: the lifecycle calls are logged, init answers the init
 * notifier's onSuccess and exit answers the exit notifier's onSuccess.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Answers onSuccess at once on the calling thread and never onFailed, whereas QuickSDK's init
     * can fail.
     */
    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "Sdk.init " + productCode + " " + productKey);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        Log.i("QuickSDK", "Sdk.exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.i("QuickSDK", "Sdk.onCreate");
    }

    public void onStart(Activity activity) {
        Log.i("QuickSDK", "Sdk.onStart");
    }

    public void onRestart(Activity activity) {
        Log.i("QuickSDK", "Sdk.onRestart");
    }

    public void onPause(Activity activity) {
        Log.i("QuickSDK", "Sdk.onPause");
    }

    public void onResume(Activity activity) {
        Log.i("QuickSDK", "Sdk.onResume");
    }

    public void onStop(Activity activity) {
        Log.i("QuickSDK", "Sdk.onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i("QuickSDK", "Sdk.onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i("QuickSDK", "Sdk.onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("QuickSDK", "Sdk.onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
