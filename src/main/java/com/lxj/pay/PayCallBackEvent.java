/*
 * Turns a payment SDK result code into a toast and, when a callback is given, a success, fail or
 * cancel notification tagged with the payment type. payAction stores the callback in a field
 * first, so the private helpers can reach it. It then chooses an outcome from the code according
 * to payType.
 */
package com.lxj.pay;

import android.text.TextUtils;

import com.library.activity.BaseApplication;
import com.library.utils.CheckUtil;

/**
 * Description : 支付结果回调处理
 */
public class PayCallBackEvent {

	private PayCallBack payCallBack;

	private PayType payType;
	private String payFlag;

	/**
	 * 
	 * @param payType
	 *            支付类型
	 * @param payFlag
	 *            支付标志
	 */
	public PayCallBackEvent(PayType payType, String payFlag) {
		this.payType = payType;
		this.payFlag = payFlag;
	}

	/** 支付操作类型 */
	public void payAction() {
		payAction(null);
	}

	/**
	 * 支付操作类型
	 * 
	 * @param payCallBack
	 *            支付回调
	 */
	public void payAction(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
		// When CheckUtil.isNull reports the flag as null, nothing is shown or notified.
		if (CheckUtil.isNull(payFlag)) {
			return;
		}
		switch (payType) {
		case ALIPAY:
			// Only 9000, 4000 and 6001 reach the callback. 8000 and 6002 only show a toast, and
			// any other code, for example "5000", falls to payFail.
			if (TextUtils.equals(payFlag, "9000")) {
				// 支付成功
				paySuccess();
			} else if (TextUtils.equals(payFlag, "8000")) {
				// 正在支付中
				BaseApplication.showToast("支付结果确认中");
			} else if (TextUtils.equals(payFlag, "4000")) {
				// 支付失败
				payFail();
			} else if (TextUtils.equals(payFlag, "6001")) {
				// 支付取消
				payCancel();
			} else if (TextUtils.equals(payFlag, "6002")) {
				// 网络连接错误
				BaseApplication.showToast("网络连接出错");
			} else {
				// 支付失败
				payFail();
			}
			break;
		case WXPAY:
			// Unlike the Alipay branch, a code other than 0, -1 or -2 produces neither a toast nor
			// a callback.
			if (payFlag.equalsIgnoreCase("0")) {
				paySuccess();
			} else if (payFlag.equalsIgnoreCase("-1")) {
				payFail();
			} else if (payFlag.equalsIgnoreCase("-2")) {
				payCancel();
			}
			break;
		default:
			break;
		}
	}

	/** 支付成功 */
	private void paySuccess() {
		BaseApplication.showToast("支付成功");
		if (payCallBack != null)
			payCallBack.onPaySuccess(payType);
	}

	/** 支付失败 */
	private void payFail() {
		BaseApplication.showToast("支付失败");
		if (payCallBack != null)
			payCallBack.onPayFail(payType);
	}

	/** 支付取消 */
	private void payCancel() {
		BaseApplication.showToast("取消了支付");
		if (payCallBack != null)
			payCallBack.onPayCancel(payType);
	}

}
