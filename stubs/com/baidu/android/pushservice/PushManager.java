// Stand-in for the push service's PushManager (the push service is not rebuilt): it logs
// what it receives and keeps the default notification builder.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";
	static BasicPushNotificationBuilder defaultBuilder;

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.i(TAG, "startWork loginType:" + loginType + " apiKey:" + apiKey);
	}

	public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
		defaultBuilder = builder;
		Log.i(TAG, "setDefaultNotificationBuilder statusbarIcon:" + builder.statusbarIcon);
	}
}
