/*
 * Connects calls from Unity scripts to a login/payment SDK and to a push service, and sends the
 * results back as JSON. Each Unity-facing method posts its work to the UI thread of
 * UnityPlayer.currentActivity and reaches the SDK through the lazily created manager from
 * instance(). Results go back through UnitySendMessage to the SDKTrackerCallbacks object. The
 * static fields are shared state: the login callbacks set isLogin and recycle clears it; pay
 * stores productid and iapid for its callbacks to echo; isEnterSence, set through setEnterSence,
 * gates every float-view call.
 */
package com.lorrerix.rok.zlyx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.unity3d.player.UnityPlayer;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WancmsNativeLib {
	private static final String TAG = "WancmsNativeLib";
	/**
	 * Created on the first instance() call and reused after that, even if
	 * UnityPlayer.currentActivity later changes.
	 */
	private static WancmsSDKManager sdkmanager = null;
	static boolean isLogin = false;
	static String productid = null;
	static int iapid = 0;
	private static boolean isEnterSence = false;

	protected static final String ACTION_LOGIN = "com.lorrerix.rok.action.LOGIN";
	public static final String ACTION_MESSAGE = "com.lorrerix.rok.action.MESSAGE";
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	public static final String RESPONSE_METHOD = "method";
	public static final String RESPONSE_ERRCODE = "errcode";
	public static final String RESPONSE_CONTENT = "content";

	protected static final String EXTRA_ACCESS_TOKEN = "access_token";

	public static String logStringCache = "";

	/**
	 * The manager is built with whatever activity is current at the first call; later calls return
	 * that same object.
	 */
	static WancmsSDKManager instance() {
		if (sdkmanager == null) {
			sdkmanager = WancmsSDKManager.getInstance(UnityPlayer.currentActivity);
		}
		return sdkmanager;
	}

	/**
	 * Results go to Unity's reloadGameWithUserInfo as JSON. "error" is 0 only on success; on
	 * failure it carries the SDK code, or -99 when that code is 0.
	 */
	public static void login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance().showLogin(UnityPlayer.currentActivity, true, new OnLoginListener() {
					@Override
					public void loginError(LoginErrorMsg errorMsg) {
						isLogin = false;
						JSONObject json = new JSONObject();
						try {
							int errCode = errorMsg.code;
							if (errCode == 0)
								errCode = -99;
							json.put("error", errCode);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						// Sent even if a put threw, so Unity may receive a partial or empty object
						// such as "{}".
						UnitySendMessage("reloadGameWithUserInfo", json.toString());
						Log.d(TAG, "登录失败, errorMsg:" + errorMsg.msg);
					}

					@Override
					public void loginSuccess(LogincallBack callBack) {
						isLogin = true;
						JSONObject json = new JSONObject();
						try {
							json.put("sign", callBack.sign);
							json.put("username", callBack.username);
							// logintime is turned into a string by concatenation, so Unity always
							// gets a string value here.
							json.put("logintime", callBack.logintime + "");
							json.put("error", 0);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						UnitySendMessage("reloadGameWithUserInfo", json.toString());
						Log.d(TAG, "登录成功, logintime:" + callBack.logintime + " username:"
								+ callBack.username);
					}
				});
			}
		});
	}

	/**
	 * Expects JSON with string keys roleid, money, serverid, productname, productdesc and attach,
	 * plus an int iapid and a productid. If parsing stops at a missing key, values read before it
	 * are kept, later strings stay "", and iapid/productid keep their previous values; showPay is
	 * still called.
	 */
	public static void pay(String jsonIap) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String roleid = "";
				String money = "";
				String serverid = "";
				String productname = "";
				String productdesc = "";
				String attach = "";

				try {
					JSONObject joInfo = new JSONObject(jsonIap);
					roleid = joInfo.getString("roleid");
					money = joInfo.getString("money");
					serverid = joInfo.getString("serverid");
					productname = joInfo.getString("productname");
					productdesc = joInfo.getString("productdesc");
					attach = joInfo.getString("attach");
					// Stored in static fields rather than locals so the payment callbacks can echo
					// them; a second pay before the first callback arrives overwrites what the
					// first callback reports.
					iapid = joInfo.getInt("iapid");
					productid = joInfo.getString("productid");

				} catch (Throwable e) {
					e.printStackTrace();
				}
				Log.d(TAG, "pay money:" + money + ",roleid:" + roleid +
						",serverid:" + serverid + ",productname:" + productname +
						",productdesc:" + productdesc + ",attach:" + attach+ ",iapid:" + iapid+ ",productid:" + productid);
				instance().showPay(UnityPlayer.currentActivity, roleid, money, serverid,
											  productname, productdesc, attach, new OnPaymentListener() {
											@Override
											public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
												JSONObject joPayData = new JSONObject();
												try {
													joPayData.put("productid", productid);
													joPayData.put("iapid", iapid);
													// An error of 0 is the only success marker Unity
													// sees in oasPayResponse.
													joPayData.put("error", 0);
												} catch (Exception e) {
													e.printStackTrace();
												}
												UnitySendMessage("oasPayResponse", joPayData.toString());
												Log.d(TAG, "支付成功，金额:" + callbackInfo.money + " 消息提示:" + callbackInfo.msg);
											}

											@Override
											public void paymentError(PaymentErrorMsg errorMsg) {
												JSONObject joPayData = new JSONObject();
												try {
													int error = errorMsg.code;
													// SDK code 0 is remapped as in login, so a failure
													// can never look like success; for example code 0 is
													// sent as -99, and code 3 is sent unchanged.
													if (error == 0)
														error = -99;
													joPayData.put("productid", productid);
													joPayData.put("iapid", iapid);
													joPayData.put("error", error);
												} catch (Exception e) {
													e.printStackTrace();
												}
												UnitySendMessage("oasPayResponse", joPayData.toString());
												Log.d(TAG, "支付失败，code:" + errorMsg.code + "  ErrorMsg:" + errorMsg.msg + "  金额:" + errorMsg.money);
											}
										}
										);
			}
		});
	}

	/**
	 * Expects string keys roleId, roleName, roleLevel, serverId and serverName; if any is missing,
	 * getString throws and nothing is reported to the SDK.
	 */
	public static void upLoadUserGameData(String jsonData) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject joData = new JSONObject(jsonData);
					String roleId = joData.getString("roleId");
					String roleName = joData.getString("roleName");
					String roleLevel = joData.getString("roleLevel");
					String serverId = joData.getString("serverId");
					String serverName = joData.getString("serverName");
					Log.d(TAG, "upLoadUserGameData serverId:" + serverId +",serverName:" + serverName + ",roleId:" + roleId +",roleName:" + roleName +",roleLevel:" + roleLevel);

					//调用上报信息的api
					instance().setRoleDate(
							UnityPlayer.currentActivity,
							roleId,//角色ID
							roleName,//角色名字
							roleLevel,//角色等级
							serverId,//角色区服
							serverName,//区服名
							null);//自定义参数
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Only sets the flag, so no UI-thread post is needed; the float view itself is shown later by
	 * showFloatView or onResume.
	 */
	public static void setEnterSence(boolean isEnter) {
		isEnterSence = isEnter;
	}

	/**
	 * Posts to showFloatView1, which does nothing unless setEnterSence(true) was called first.
	 */
	public static void showFloatView() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFloatView1();
			}
		});
	}

	public static void removeFloatView() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				removeFloatView1();
			}
		});
	}

	/**
	 * Clearing both flags makes later float-view calls no-ops and makes isLogin() return false
	 * until a new login succeeds.
	 */
	public static void recycle() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isLogin = false;
				isEnterSence = false;
				instance().recycle();
			}
		});
	}

	/*
	 * 获得角色登录状态
	 */
	public static boolean isLogin() {
		return isLogin;
	}

	/*
	 * 已进入场景时显示悬浮窗口
	 */
	public static void showFloatView1() {
		// Called from the UI-thread runnable above and from the activity's onResume, so the flag
		// check happens on each resume.
		if(isEnterSence){
			instance().showFloatView();
		}
	}

	/*
	 * 已进入场景时移除悬浮窗口
	 */
	public static void removeFloatView1() {
		if(isEnterSence) {
			instance().removeFloatView();
		}
	}

		/**
		 * The first argument is the C# method name invoked on the SDKTrackerCallbacks GameObject.
		 */
		static void UnitySendMessage(String method, String arg){
		UnityPlayer.UnitySendMessage("SDKTrackerCallbacks", method, arg);
	}

	private static void showToast(String str, int duration){
		Toast.makeText(UnityPlayer.currentActivity, str, duration).show();
	}

	public static void baiduPushStartWork(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reads the "api_key" entry from the application meta-data; it is null if the
				// entry is absent.
				String api_key = getMetaValue(activity, "api_key");
				PushManager.startWork(activity.getApplicationContext(), 0, api_key);
			}
		});
	}

	public static void biduPushInit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BasicPushNotificationBuilder bBuilder = new BasicPushNotificationBuilder();
				// getIdentifier returns 0 when no drawable named notify_icon_small exists in this
				// package.
				bBuilder.setStatusbarIcon(activity.getResources().getIdentifier("notify_icon_small", "drawable", activity.getPackageName()));
				PushManager.setDefaultNotificationBuilder(activity, bBuilder);
			}
		});
	}

	/**
	 * Returns null for a null context or key, a NameNotFoundException, an app with no meta-data,
	 * or a missing key; otherwise it returns the string stored under metaKey.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String metaValue = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				metaValue = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error " + e.getMessage());
		}
		return metaValue;
		
	}

	/**
	 * Splits on every comma and keeps empty pieces, so "a,,b" gives [a, "", b] and "a," gives [a,
	 * ""]; null or "" gives null rather than an empty list.
	 */
	public static List<String> getTagsList(String originalText) {
		if (originalText == null || originalText.equals("")) {
			return null;
		}
		List<String> tags = new ArrayList<String>();
		int indexOfComma = originalText.indexOf(',');
		String tag;
		while (indexOfComma != -1) {
			tag = originalText.substring(0, indexOfComma);
			tags.add(tag);
			// Cuts the consumed tag and its comma off, so the next indexOf searches only the rest;
			// after the last comma the remainder is added below.
			originalText = originalText.substring(indexOfComma + 1);
			indexOfComma = originalText.indexOf(',');
		}
		tags.add(originalText);
		return tags;
	}

	public static String getLogText(Context context) {
		// Returns "" when nothing has been stored under "log_text".
		return PreferenceManager.getDefaultSharedPreferences(context).getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("log_text", text);
		// commit writes synchronously on the calling thread and blocks until the write finishes.
		editor.commit();
	}

}
