/*
 * Tests the SMS login step. The first test reaches it from step one, has the stub server send a
 * code, shows that a wrong code stores nothing, then logs in with the real code. It then checks
 * the Hawk keys, the route to MainActivity, the RESULT_OK that closes step one, and that the
 * stored session works for a profile call. The second test starts step two directly and covers a
 * short code, a failed send, and a session failure on the first call after login, which clears the
 * session and goes back to LoginFirstActivity.
 */
package com.melbelia.waytravel.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.library.http.Http;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.server.StubServer;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.utils.CodeUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecondLoginActivityTest extends AppTestCase {

    private static void login(SecondLoginActivity step2, String code) {
        ((EditText) step2.findViewById(R.id.edit_code)).setText(code);
        click(step2, R.id.btn_login);
    }

    /**
     * Toasts that depend on a server reply come later, so this polls instead of reading once.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Supplies the mobile extra that step one would normally pass.
     */
    private SecondLoginActivity step2() {
        Bundle extras = new Bundle();
        extras.putString("mobile", PHONE);
        return start(SecondLoginActivity.class, extras);
    }

    @Test
    public void wrongSmsCodeRefusedRightOneStoresSessionRoutesHomeAndClosesStepOne() {
        LoginFirstActivity step1 = start(LoginFirstActivity.class, null);
        ((EditText) step1.findViewById(R.id.edit_phone)).setText(PHONE);
        ((EditText) step1.findViewById(R.id.edit_code)).setText(CodeUtils.getInstance().getCode());
        click(step1, R.id.btn_next);
        Intent next = shadowOf(step1).getNextStartedActivityForResult().intent;
        assertEquals(next, shadowOf(step1).getNextStartedActivity()); // the same start, seen in both lists
        // Built from step one's own intent, so step two gets the same mobile extra.
        SecondLoginActivity step2 = Robolectric.buildActivity(SecondLoginActivity.class, next).setup().get();
        Button getCode = step2.findViewById(R.id.btn_code);

        click(step2, R.id.btn_code);
        // The button stays disabled while the resend countdown runs.
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        String code = server.lastCode(PHONE);
        // A six-digit code sure to differ from the one the server sent.
        login(step2, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        // A refused code creates no user on the server and leaves no session stored.
        assertNull(server.user(PHONE));
        assertFalse(Hawk.contains("user_session"));

        login(step2, code);
        waitForStart(step2, MainActivity.class);
        StubServer.User user = server.user(PHONE);
        // The in-memory session and the stored one must match.
        assertEquals(Http.user_session, Hawk.get("user_session"));
        assertTrue(Hawk.get("has_login", false));
        assertEquals(PHONE, Hawk.get("user_phone"));
        assertEquals(user.userId, Hawk.get("userid"));
        assertEquals(user.imName, Hawk.get("im_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
        assertTrue(step2.isFinishing());
        // Step one finishes only when step two's result is fed back to it.
        shadowOf(step1).receiveResult(next, shadowOf(step2).getResultCode(), null);
        assertTrue(step1.isFinishing());
        // A real call made with the stored session returns this phone, showing the session works.
        assertEquals(PHONE, Http.http.createApi(UserApi.class).profile().toBlocking().first().getMobile());
    }

    @Test
    public void shortCodeAndFailedSendAreRefusedAndExpiredSessionAfterLoginReturnsToLogin() {
        SecondLoginActivity step2 = step2();
        // The toast is read right away, not polled, so the five-digit code is refused before any
        // server call.
        login(step2, "12345");
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());

        // Only the next call to this path fails, so the retry below gets through.
        server.failNext("auth/getCode", StubServer.BAD_PARAM, "发送过于频繁");
        click(step2, R.id.btn_code);
        waitForToast("发送过于频繁");
        // After a failed send the button stays enabled so the user can ask again.
        assertTrue(step2.findViewById(R.id.btn_code).isEnabled());

        click(step2, R.id.btn_code);
        waitFor(() -> server.lastCode(PHONE) != null);
        // The session failure is put on the unfinished-order fetch that follows login.
        server.failNext("order/fetchNotFinish", StubServer.SESSION_INVALID, "会话信息失效，请重新登录");
        login(step2, server.lastCode(PHONE));
        waitForStart(step2, LoginFirstActivity.class);
        assertEquals("会话信息失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Logging out clears both the session and the signed-in flag.
        assertFalse(Hawk.contains("user_session"));
        assertFalse(Hawk.contains("has_login"));
    }
}
