// Stand-in for the wancms game SDK (not rebuilt): holds what WancmsNativeLib reads.
package com.wancms.sdk.domain;

public class PaymentCallbackInfo {
	public String money;
	public String msg;

	public PaymentCallbackInfo(String money, String msg) {
		this.money = money;
		this.msg = msg;
	}
}
