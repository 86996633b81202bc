/*
 * Starts WeChat, Alipay or UnionPay payments from a BaseActivity. Alipay goes through an
 * ExternalPartner built in the constructor with the given PayCallBack, and only that path uses the
 * callback. WeChat builds a PayReq from fields in PayWeixinDto and sends it through a newly
 * created IWXAPI; this class does not receive the result. UnionPay first checks that the plugin is
 * installed, then starts it with serverMode.
 */
package com.lxj.pay;

import android.app.Activity;

import com.library.activity.BaseActivity;
import com.library.dialog.HintDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

public class PayUtils {
	private BaseActivity activity;

	public PayUtils(BaseActivity activity, PayCallBack back) {
		this.activity = activity;
		// Built here, so its Handler binds to the Looper of the thread that creates this PayUtils.
		alipay = new ExternalPartner(activity, back);
	}

	/**
	 * 微信支付
	 * 
	 * @param dto
	 */
	public void payByWXPay(PayWeixinDto dto) {
		if (dto == null) {
			return;
		}
		// A new IWXAPI is created on every call with no app id; the id comes from registerApp with
		// the value in dto.
		wxAPI = WXAPIFactory.createWXAPI(activity, null);
		wxAPI.registerApp(dto.getAppid());
		// Must run before sendReq, because sendReq reads the req field that this call overwrites.
		genPayReq(dto);
		wxAPI.registerApp(dto.getAppid());
		wxAPI.sendReq(req);
	}

	private PayReq req;
	private IWXAPI wxAPI;

	private void genPayReq(PayWeixinDto dto) {
		req = new PayReq();
		req.appId = dto.getAppid();
		req.partnerId = dto.getPartnerid();
		req.prepayId = dto.getPrepayid();
		// The sign from dto is copied unchanged, so it has to cover exactly these values,
		// including this fixed package string.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = dto.getNoncestr();
		// PayReq holds the timestamp as a String, so the dto value is converted here.
		req.timeStamp = String.valueOf(dto.getTimestamp());
		req.sign = dto.getSign();
	}

	private String genSign(PayWeixinDto dto) {
		String string1 = "";
		string1 += ("appid=" + dto.getAppid() + "&");
		string1 += ("noncestr=" + dto.getNoncestr() + "&");
		string1 += ("package=Sign=WXPay&");
		string1 += ("partnerid=" + dto.getPartnerid() + "&");
		string1 += ("prepayid=" + dto.getPrepayid() + "&");
		string1 += ("timestamp=" + dto.getTimestamp() + "&");
		string1 += "key=YOUR_WECHAT_API_KEY";
		String sign = SignUtils.getMessageDigest(string1.getBytes()).toUpperCase();
		return sign;
	}

	private ExternalPartner alipay;

	/**
	 * 支付宝支付
	 * 
	 */
	public void payByAliPay(PayAlipayDto payAlipayDto) {
		// Only exceptions thrown while starting the thread are caught here. In that case the
		// caller gets neither a toast nor a callback.
		try {
			alipay.pay(payAlipayDto);
		} catch (Exception e) {

		}
	}

	// 银联支付环境模式
	private String serverMode = "01";

	/**
	 * 银联支付
	 * 
	 * @param payInfo
	 */
	public void payByUnionPay(String payInfo) {
		// If the plugin is missing, the payment is not started. Confirming the dialog only starts
		// the plugin install, and cancelling does nothing, so the caller has to call again
		// afterwards.
		if (!UPPayAssistEx.checkInstalled(activity)) {
			HintDialog dialog = new HintDialog(activity, activity.getString(R.string.tishi),
					activity.getString(R.string.should_inster_apk),
					new String[] { activity.getString(R.string.comfir) });
			dialog.setCallback(new HintDialog.Callback() {
				@Override
				public void callback() {
					UPPayAssistEx.installUPPayPlugin(activity);
				}

				@Override
				public void cancle() {
				}
			});
			dialog.show();
		} else {
			doStartUnionPayPlugin(activity, payInfo);
		}
	}

	public void doStartUnionPayPlugin(Activity activity, String payInfo) {
		// The two null arguments are passed as is. serverMode is sent as the last argument.
		UPPayAssistEx.startPay(activity, null, null, payInfo, serverMode);
	}

}
