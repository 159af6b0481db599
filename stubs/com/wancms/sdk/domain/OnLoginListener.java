// Stand-in for the wancms game SDK (not rebuilt): the sign-in result listener.
package com.wancms.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack callBack);

	void loginError(LoginErrorMsg errorMsg);
}
