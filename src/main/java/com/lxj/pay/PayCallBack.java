/*
 * Three payment outcomes, each reported with the PayType that was used.
 */
package com.lxj.pay;

/**
 * Description : 支付结果回调
 */
public interface PayCallBack {
	void onPaySuccess(PayType payType);

	void onPayFail(PayType payType);

	void onPayCancel(PayType payType);
}
