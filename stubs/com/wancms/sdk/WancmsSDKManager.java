// Stand-in for the wancms game SDK's manager (sign-in, billing, float button and role
// reporting; not rebuilt). It logs what it receives. Nobody is signed in and nothing is paid
// unless a test's own call sets account, loginErrorCode, paid or payErrorCode.
package com.wancms.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

public class WancmsSDKManager {
	private static final String TAG = "WancmsSDKManager";
	private static WancmsSDKManager manager;
	public static String account;
	public static int loginErrorCode = -1;
	public static boolean paid;
	public static int payErrorCode = -1;

	public static WancmsSDKManager getInstance(Context context) {
		if (manager == null) {
			manager = new WancmsSDKManager();
		}
		return manager;
	}

	public void showLogin(Activity activity, boolean isPortrait, OnLoginListener listener) {
		Log.i(TAG, "showLogin");
		if (account == null) {
			listener.loginError(new LoginErrorMsg(loginErrorCode, "no account signed in"));
			return;
		}
		long logintime = System.currentTimeMillis() / 1000;
		String sign = Integer.toHexString((account + logintime).hashCode());
		listener.loginSuccess(new LogincallBack(account, logintime, sign));
	}

	public void showPay(Activity activity, String roleid, String money, String serverid,
			String productname, String productdesc, String attach, OnPaymentListener listener) {
		Log.i(TAG, "showPay roleid:" + roleid + " money:" + money + " serverid:" + serverid
				+ " productname:" + productname + " productdesc:" + productdesc + " attach:" + attach);
		if (paid) {
			listener.paymentSuccess(new PaymentCallbackInfo(money, "paid"));
		} else {
			listener.paymentError(new PaymentErrorMsg(payErrorCode, "unpaid", money));
		}
	}

	public void setRoleDate(Context context, String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String extra) {
		Log.i(TAG, "setRoleDate " + roleId + "," + roleName + "," + roleLevel + "," + serverId
				+ "," + serverName);
	}

	public void showFloatView() {
		Log.i(TAG, "float button shown");
	}

	public void removeFloatView() {
		Log.i(TAG, "float button removed");
	}

	public void recycle() {
		Log.i(TAG, "recycled");
	}
}
