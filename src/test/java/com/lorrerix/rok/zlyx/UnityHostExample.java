package com.lorrerix.rok.zlyx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game's Unity scripts, which no registry serves. It launches the activity,
 * calls WancmsNativeLib as the scripts would and prints the log, which shows what reached
 * SDKTrackerCallbacks (tag UnityPlayer), the SDK and the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(WancmsUnityPlayerActivity.class).setup().get();
		WancmsNativeLib.biduPushInit(activity);
		WancmsNativeLib.baiduPushStartWork(activity);
		WancmsNativeLib.login();
		WancmsNativeLib.setEnterSence(true);
		WancmsNativeLib.upLoadUserGameData("{\"roleId\":\"1001\",\"roleName\":\"Hero\","
				+ "\"roleLevel\":\"12\",\"serverId\":\"s1\",\"serverName\":\"Server 1\"}");
		WancmsNativeLib.pay("{\"roleid\":\"1001\",\"money\":\"6\",\"serverid\":\"s1\","
				+ "\"productname\":\"60 gems\",\"productdesc\":\"gems\",\"attach\":\"order-1\","
				+ "\"iapid\":1,\"productid\":\"gems60\"}");
		WancmsNativeLib.showFloatView();
		WancmsNativeLib.removeFloatView();
		System.out.println("isLogin: " + WancmsNativeLib.isLogin());
		WancmsNativeLib.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
