// Stand-in for the wancms game SDK (not rebuilt): the payment result listener.
package com.wancms.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo callbackInfo);

	void paymentError(PaymentErrorMsg errorMsg);
}
