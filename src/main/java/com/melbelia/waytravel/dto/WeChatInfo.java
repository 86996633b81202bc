package com.melbelia.waytravel.dto;

import com.lxj.pay.PayWeixinDto;

/**
 * 微信支付参数(orderPay返回)，交给PayUtils.payByWXPay
 */
public class WeChatInfo extends PayWeixinDto {
}
