// Stand-in for the wancms game SDK (not rebuilt): holds what WancmsNativeLib reads.
package com.wancms.sdk.domain;

public class LoginErrorMsg {
	public int code;
	public String msg;

	public LoginErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
