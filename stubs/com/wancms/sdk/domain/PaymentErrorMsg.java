// Stand-in for the wancms game SDK (not rebuilt): holds what WancmsNativeLib reads.
package com.wancms.sdk.domain;

public class PaymentErrorMsg {
	public int code;
	public String msg;
	public String money;

	public PaymentErrorMsg(int code, String msg, String money) {
		this.code = code;
		this.msg = msg;
		this.money = money;
	}
}
