/*
 * Starts an Alipay payment on a background thread and brings the SDK's result back through a
 * Handler to PayCallBackEvent. pay passes the order string from PayAlipayDto to PayTask.pay on a
 * new Thread. That call blocks until the payment ends, so it cannot run on the calling thread. The
 * raw result string then goes as a Message to mHandler, which parses it with PayResult and
 * dispatches its status with PayType.ALIPAY. The Activity and callback given to the constructor
 * are read from both threads.
 */
package com.lxj.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.library.utils.LogUtil;

/**
 * Description : 调起支付宝支付
 */
public class ExternalPartner {
	private String order_sn;
	// 商品名称
	private String subject = "";
	// 商品详情
	private String body = "";
	// 商品金额
	private String price = "";
	// 订单ID（由商家自行制定）
	private String outTradeNo = "";
	// 服务器异步通知页面路径
	private String notifyUrl = "";

	/**
	 * Tags the result Message so handleMessage can recognise it; a message with any other what
	 * value falls through the switch and nothing is dispatched.
	 */
	private static final int RQF_PAY = 1;

	private Activity mActivity;
	private PayCallBack payCallBack;

	public ExternalPartner(Activity context, PayCallBack payCallBack) {
		mActivity = context;
		this.payCallBack = payCallBack;
	}

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * object, and the toasts and callbacks run on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is expected to be the String returned by PayTask.pay; it is parsed before
			// the what check.
			PayResult payResult = new PayResult((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
				String resultStatus = payResult.getResultStatus();
				// With no callback the event still shows its toast but notifies no one.
				if (payCallBack != null) {
					new PayCallBackEvent(PayType.ALIPAY, resultStatus).payAction(payCallBack);
				} else {
					new PayCallBackEvent(PayType.ALIPAY, resultStatus).payAction();
				}
				break;
			}
		}
	};

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(PayAlipayDto payAlipayDto) {
		// The string is passed to the SDK unchanged, so it must already be the complete order
		// string the SDK accepts.
		final String payInfo = payAlipayDto.str;
		LogUtil.e("payInfo", "--------payInfo : " + payInfo);
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivity);
				// Blocks until the user finishes or leaves the payment, which is why this runs
				// inside a Runnable.
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				// Moves the result to the Handler's thread, where it is parsed and dispatched.
				mHandler.sendMessage(msg);
			}
		};

		// Each call starts its own thread, and each thread posts its own result message.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private String getNewOrderInfo(PayAlipayDto dto) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(dto.partner);
		sb.append("\"");
		sb.append("&seller_id=\"");
		sb.append(dto.seller_id);
		sb.append("\"");
		sb.append("&out_trade_no=\"");
		sb.append(getOutTradeNo());
		sb.append("\"");
		sb.append("&subject=\"");
		sb.append(dto.subject);
		sb.append("\"");
		sb.append("&body=\"");
		sb.append(dto.body);
		sb.append("\"");
		sb.append("&total_fee=\"");
		sb.append(dto.total_fee);
		sb.append("\"");
		sb.append("&notify_url=\"");
		sb.append(dto.notify_url);
		sb.append("\"");

		// 这里根据协议方式，固定商户网站的参数设置
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		// 设置未付款交易的超时时间为30分钟
		sb.append("&it_b_pay=\"30m\"");
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		sb.append("&return_url=\"m.alipay.com\"");
		return sb.toString();
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * @return 商品名称
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            商品名称
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @return 商品详情
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @param body
	 *            商品详情
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @return 商品价格
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            商品价格
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return 订单ID
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * @param outTradeNo
	 *            订单ID
	 */
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	/**
	 * @return 服务器异步通知页面路径
	 */
	public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * @param notifyUrl
	 *            服务器异步通知页面路径
	 */
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

}
