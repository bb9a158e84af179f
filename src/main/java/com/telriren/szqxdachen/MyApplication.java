/*
 * Application class whose startup is done entirely by QuickSdkApplication.onCreate.
 */
package com.telriren.szqxdachen;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {

	@Override
	public void onCreate() {
		//初始化QuickSDK
		super.onCreate();
	} 
}
