package com.lxj.pay;

/**
 * Description : 支付相关常量
 */
public class Constants {
	// 微信AppID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
