// Stand-in for the push service's notification builder (the push service is not rebuilt).
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {
	int statusbarIcon;

	public void setStatusbarIcon(int id) {
		statusbarIcon = id;
	}
}
