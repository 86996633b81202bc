/*
 * Checks the personal centre against the stub server: the profile, the rows, the contact call, the
 * back button and a failing or expired session. Profile name and avatar come from the server user,
 * and the avatar image is served from its files map. Back leads to MainActivity or to
 * OrderHandleActivity, chosen by the state of the user's unfinished order. An expired session
 * sends the screen to login and removes both stored login keys.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.library.http.Http;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.home.OrderHandleActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PersonalActivityTest extends UserScreens {

    @Test
    public void showsServerProfileOpensRowsDialsUsAndBackFollowsUnfinishedOrder() {
        signIn();
        StubServer.User u = server.user(PHONE);
        u.name = "李雷";
        // The avatar URL points into the stub server, which answers it with the PNG bytes put
        // under "face.png".
        u.avatar = Http.baseUrl + "img/face.png";
        server.files.put("face.png", PNG);
        PersonalActivity centre = start(PersonalActivity.class, null);
        waitFor(() -> text(centre, R.id.tv_name).equals("李雷"));
        waitFor(() -> ((ImageView) centre.findViewById(R.id.img_user)).getDrawable() instanceof GlideDrawable);

        // The two arrays are parallel: rows[i] must start screens[i].
        int[] rows = {R.id.rl_user, R.id.rl_stroke, R.id.rl_news, R.id.rl_coupon, R.id.rl_settings, R.id.rl_address};
        Class<?>[] screens = {UserInfoActivity.class, MyTripsActivity.class, NewsActivity.class, CouponActivity.class,
                SettingsActivity.class, MyAddressActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            waitForStart(centre, screens[i]);
        }

        // The contact row fetches the service phone and opens the dialer on "tel:" plus that
        // number.
        click(centre, R.id.rl_contact);
        Intent[] dial = new Intent[1];
        waitFor(() -> (dial[0] = shadowOf(centre).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:" + StubServer.SERVICE_PHONE, dial[0].getDataString());

        // With no unfinished order, back goes to MainActivity.
        centre.onBackPressed();
        waitForStart(centre, MainActivity.class);
        StubServer.Order order = new StubServer.Order();
        order.orderId = "1";
        order.userId = u.userId;
        order.postingsAdd = "0";
        server.orders.put(order.orderId, order);
        // An order in state "10" sends back to OrderHandleActivity and one in "60" to
        // MainActivity; the screen finishes in both cases.
        for (String state : new String[]{"10", "60"}) {
            order.state = state;
            PersonalActivity again = start(PersonalActivity.class, null);
            again.onBackPressed();
            waitForStart(again, state.equals("10") ? OrderHandleActivity.class : MainActivity.class);
            assertEquals(true, again.isFinishing());
        }
    }

    @Test
    public void failedCallShowsMessageAndExpiredSessionOpensLogin() {
        signIn();
        // With the contact request failing, only its message is shown and no dial intent starts.
        server.failNext("user/contactOur", StubServer.BAD_STATE, "服务繁忙");
        PersonalActivity centre = start(PersonalActivity.class, null);
        click(centre, R.id.rl_contact);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(centre).getNextStartedActivity());

        // An expired session found on opening sends the screen to login and removes both login
        // keys.
        Http.user_session = "expired";
        PersonalActivity expired = start(PersonalActivity.class, null);
        waitForStart(expired, LoginFirstActivity.class);
        assertFalse(Hawk.contains("user_session"));
        assertFalse(Hawk.contains("has_login"));
    }
}
