/*
 * Holder of the six WeChat pay parameters. The class offers getters only, so no code in it sets
 * the fields.
 */
package com.lxj.pay;

/**
 * Description : 微信支付参数(服务端统一下单后返回并签名)
 */
public class PayWeixinDto {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
