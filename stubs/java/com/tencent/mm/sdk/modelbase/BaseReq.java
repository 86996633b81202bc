// Stand-in for the legacy WeChat SDK's BaseReq: a request sent to the WeChat client (type 5: pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
