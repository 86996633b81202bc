package com.melbelia.waytravel.ui.home;

import com.library.http.Http;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.api.OrderApi;

import org.junit.Before;

import java.util.HashMap;

/** PHONE signed in; orders are placed through the app's OrderApi and moved on by the driver stand-in. */
public abstract class OrderTestCase extends AppTestCase {

    @Before
    public void signedIn() {
        signIn();
    }

    /** Orders a ride now from 人民广场 to 豫园, as the home screen does; returns the order id. */
    protected String order() {
        Http.http.createApi(OrderApi.class).orderSubmit(31.2304, 121.4737, 31.2304, 121.4737, 31.2272, 121.4921,
                "上海市黄浦区人民大道", "上海市黄浦区安仁街", "", "", "", "人民广场", "豫园", "").toBlocking().first();
        return server.unfinishedOrder(PHONE).orderId;
    }

    protected void driver(String orderId, String... actions) {
        for (String action : actions) {
            server.driver(action, orderId, new HashMap<String, String>());
        }
    }
}
