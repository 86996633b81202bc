package com.lxj.pay;

/**
 * Description : 支付方式
 */
public enum PayType {
	ALIPAY, WXPAY
}
