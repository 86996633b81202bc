/*
 * At process start, opens Hawk storage, restores the saved session into Http, builds the Retrofit
 * client from the api_base_url resource, then starts the Baidu map and NetEase IM SDKs.
 */
package com.melbelia.waytravel;

import com.baidu.mapapi.SDKInitializer;
import com.library.activity.BaseApplication;
import com.library.http.Http;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.hawk.Hawk;

public class App extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because the Hawk.get calls below and in loginInfo read from this
        // storage.
        Hawk.init(this).build();
        Http.user_session = Hawk.get("user_session");
        Http.init(getString(R.string.api_base_url));
        SDKInitializer.initialize(this);
        NIMClient.init(this, loginInfo(), new SDKOptions());
    }

    /**
     * The IM account saved by the last sign-in, for the SDK's automatic login; null when there is none.
     */
    private LoginInfo loginInfo() {
        String account = Hawk.get("im_name");
        String token = Hawk.get("im_token");
        // Both values must be present; either one missing gives null.
        return account != null && token != null ? new LoginInfo(account, token) : null;
    }
}
