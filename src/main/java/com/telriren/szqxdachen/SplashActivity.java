/*
 * QuickSDK splash screen with a white background that starts PlatformActivity and finishes itself
 * once the splash ends.
 */
package com.telriren.szqxdachen;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, PlatformActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
