/*
 * Started with WeChat's result intent. onCreate builds the API client with the pay library's app
 * id and lets handleIntent dispatch to this handler. Requests are ignored, and only responses are
 * acted on.
 */
package com.melbelia.waytravel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lxj.pay.Constants;
import com.lxj.pay.PayCallBackEvent;
import com.lxj.pay.PayType;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result back here; it goes on as a PayCallBackEvent and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode is passed as text; WeChat uses 0 for success and -2 when the user cancels.
        new PayCallBackEvent(PayType.WXPAY, String.valueOf(resp.errCode)).payAction();
        finish();
    }
}
