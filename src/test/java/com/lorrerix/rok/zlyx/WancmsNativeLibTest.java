/*
 * Drives WancmsNativeLib's static entry points under Robolectric against the stub SDK, push
 * service and UnityPlayer, and checks results by reading the Android log through ShadowLog.
 * Entries tagged UnityPlayer are what was sent to the game, and those tagged WancmsSDKManager or
 * PushManager are what reached those stubs. Before calling in, each test sets the stub's public
 * static fields to choose the sign-in or payment outcome.
 */
package com.lorrerix.rok.zlyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.wancms.sdk.WancmsSDKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WancmsNativeLibTest {
	private static final String SDK = "WancmsSDKManager";
	private static final String PAY = "{\"roleid\":\"r1\",\"money\":\"6\",\"serverid\":\"s1\","
			+ "\"productname\":\"gems\",\"productdesc\":\"60 gems\",\"attach\":\"a\","
			+ "\"iapid\":3,\"productid\":\"p3\"}";
	private ActivityController<WancmsUnityPlayerActivity> controller;

	@Before
	public void launch() {
		// Clears the scene flag before each test, because
		// floatButtonReachesSdkOnlyAfterSceneEntered expects float calls to reach the SDK only
		// once the flag is set.
		WancmsNativeLib.setEnterSence(false);
		controller = Robolectric.buildActivity(WancmsUnityPlayerActivity.class).setup();
	}

	/**
	 * Collects the message text of every entry logged under the tag, oldest first.
	 */
	private static List<String> messages(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The JSON of the last message that reached the game, which must be for the method. */
	private static JSONObject sent(String method) throws Exception {
		List<String> messages = messages("UnityPlayer");
		String prefix = "SDKTrackerCallbacks." + method + " ";
		// The last entry is the newest one; if there are no UnityPlayer entries at all, get(-1)
		// throws instead of failing the assertion.
		String last = messages.get(messages.size() - 1);
		assertTrue(last, last.startsWith(prefix));
		return new JSONObject(last.substring(prefix.length()));
	}

	@Test
	public void loginSendsErrorOrSignedInAccount() throws Exception {
		// A null account makes the stub's showLogin call loginError with loginErrorCode, which is
		// -1 here, so the expected -1 is that code passed through.
		WancmsSDKManager.account = null;
		WancmsNativeLib.login();
		assertEquals("{\"error\":-1}", sent("reloadGameWithUserInfo").toString());
		assertFalse(WancmsNativeLib.isLogin());

		// The game is expected to receive an SDK error code of zero as -99.
		WancmsSDKManager.loginErrorCode = 0;
		WancmsNativeLib.login();
		// Puts back the stub default right after the call; sent only reads the log, so the check
		// below still sees the zero case.
		WancmsSDKManager.loginErrorCode = -1;
		assertEquals(-99, sent("reloadGameWithUserInfo").getInt("error"));

		WancmsSDKManager.account = "tester";
		WancmsNativeLib.login();
		JSONObject json = sent("reloadGameWithUserInfo");
		assertEquals("tester", json.getString("username"));
		assertEquals(0, json.getInt("error"));
		assertFalse(json.getString("sign").isEmpty());
		assertTrue(Long.parseLong(json.getString("logintime")) > 0);
		assertTrue(WancmsNativeLib.isLogin());
	}

	@Test
	public void paySendsIdsAndOutcome() throws Exception {
		WancmsSDKManager.paid = false;
		WancmsSDKManager.payErrorCode = 7;
		WancmsNativeLib.pay(PAY);
		// This is an exact string match, so the key order productid, iapid, error matters as well
		// as the values, and iapid must stay a number as it is in PAY.
		assertEquals("{\"productid\":\"p3\",\"iapid\":3,\"error\":7}", sent("oasPayResponse").toString());

		WancmsSDKManager.payErrorCode = 0;
		WancmsNativeLib.pay(PAY);
		assertEquals(-99, sent("oasPayResponse").getInt("error"));

		WancmsSDKManager.paid = true;
		WancmsNativeLib.pay(PAY);
		assertEquals(0, sent("oasPayResponse").getInt("error"));
	}

	@Test
	public void payWithMissingKeyStillReachesShowPay() {
		WancmsSDKManager.paid = false;
		// Only roleid and money are given, and the expected log shows each missing key passed to
		// showPay as an empty string, not null.
		WancmsNativeLib.pay("{\"roleid\":\"r1\",\"money\":\"6\"}");
		assertEquals(Arrays.asList("showPay roleid:r1 money:6 serverid: productname: productdesc: attach:"),
				messages(SDK));
	}

	@Test
	public void roleDataReachesSdkOnlyWhenComplete() {
		WancmsNativeLib.upLoadUserGameData("{\"roleId\":\"1\",\"roleName\":\"hero\","
				+ "\"roleLevel\":\"9\",\"serverId\":\"s1\",\"serverName\":\"one\"}");
		// This record lacks roleLevel, serverId and serverName, so only the first, complete record
		// may produce a setRoleDate entry.
		WancmsNativeLib.upLoadUserGameData("{\"roleId\":\"2\",\"roleName\":\"hero\"}");
		assertEquals(Arrays.asList("setRoleDate 1,hero,9,s1,one"), messages(SDK));
	}

	@Test
	public void floatButtonReachesSdkOnlyAfterSceneEntered() {
		WancmsNativeLib.showFloatView();
		WancmsNativeLib.removeFloatView();
		controller.pause().stop().restart().resume();
		assertTrue(messages(SDK).isEmpty());

		WancmsNativeLib.setEnterSence(true);
		WancmsNativeLib.showFloatView();
		WancmsNativeLib.removeFloatView();
		controller.pause().stop().restart().resume();
		// The first two entries come from the direct calls; the pause-to-resume pass is expected
		// to add one removal followed by one showing.
		assertEquals(Arrays.asList("float button shown", "float button removed",
				"float button removed", "float button shown"), messages(SDK));
	}

	@Test
	public void recycleClearsFlagsAndRecyclesSdk() {
		WancmsSDKManager.account = "tester";
		WancmsNativeLib.login();
		WancmsNativeLib.setEnterSence(true);
		// After recycle, the float calls must log nothing and isLogin must be false, so recycle is
		// expected to clear both flags set above.
		WancmsNativeLib.recycle();
		WancmsNativeLib.showFloatView();
		WancmsNativeLib.removeFloatView();
		assertFalse(WancmsNativeLib.isLogin());
		assertEquals(Arrays.asList("showLogin", "recycled"), messages(SDK));
	}

	@Test
	public void pushStartWorkGetsManifestApiKey() {
		WancmsNativeLib.baiduPushStartWork(controller.get());
		// The apiKey is expected to be the manifest's api_key meta-data value, the same value that
		// metaValueReadsManifest reads.
		assertEquals(Arrays.asList("startWork loginType:0 apiKey:your_push_api_key"),
				messages("PushManager"));
	}

	@Test
	public void pushInitGivesBuilderNotifyIcon() {
		Activity activity = controller.get();
		WancmsNativeLib.biduPushInit(activity);
		int icon = activity.getResources().getIdentifier("notify_icon_small", "drawable",
				activity.getPackageName());
		assertNotEquals(0, icon);
		assertEquals(Arrays.asList("setDefaultNotificationBuilder statusbarIcon:" + icon),
				messages("PushManager"));
	}

	@Test
	public void metaValueReadsManifest() {
		assertEquals("your_push_api_key", WancmsNativeLib.getMetaValue(controller.get(), "api_key"));
		assertNull(WancmsNativeLib.getMetaValue(controller.get(), "missing"));
		assertNull(WancmsNativeLib.getMetaValue(null, "api_key"));
	}

	@Test
	public void tagsListKeepsEmptyPieces() {
		// The empty piece between the two commas is kept, while an empty input gives null rather
		// than an empty list.
		assertEquals(Arrays.asList("a", "", "b"), WancmsNativeLib.getTagsList("a,,b"));
		assertNull(WancmsNativeLib.getTagsList(""));
	}

	@Test
	public void logTextKeptInDefaultPreferences() {
		Activity activity = controller.get();
		assertEquals("", WancmsNativeLib.getLogText(activity));
		WancmsNativeLib.setLogText(activity, "hello");
		assertEquals("hello", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("log_text", null));
		assertEquals("hello", WancmsNativeLib.getLogText(activity));
	}
}
