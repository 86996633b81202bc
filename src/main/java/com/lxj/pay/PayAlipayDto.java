/*
 * Holder of Alipay parameters as public string fields, including the fee as text.
 */
package com.lxj.pay;

/**
 * Description : 支付宝支付参数，str 为服务端签好的订单信息
 */
public class PayAlipayDto {
	public String str;
	public String partner;
	public String seller_id;
	public String subject;
	public String body;
	public String total_fee;
	public String notify_url;
}
