/*
 * Walks the two-step phone change against the stub server, where each step needs a code that the
 * server records for the number it was sent to. Step one must be passed with the current phone,
 * and its intent starts step two. Step two's confirm moves the account to the new number, removes
 * the local session and opens login with that number filled in.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPhoneTest extends UserScreens {
    private static final String NEW_PHONE = "13911112222";

    /**
     * Types the phone and asks for a code, then polls until the stub server has recorded a code
     * for that phone and returns it, so callers can type the real code.
     */
    private String sendCode(android.app.Activity screen, String phone) {
        type(screen, R.id.edit_phone, phone);
        click(screen, R.id.btn_code);
        waitFor(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    @Test
    public void wrongCodeIsRefusedAndRightCodesMoveAccountToLogin() {
        signIn();
        ModifyPhoneFirstActivity first = start(ModifyPhoneFirstActivity.class, null);
        String code = sendCode(first, PHONE);
        // Picks a code that surely differs from the sent one: "111111" if the server sent
        // "000000", otherwise "000000" (a sent "482913" gives "000000").
        type(first, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        click(first, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not start step two.
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.edit_code, code);
        click(first, R.id.btn_next);
        Intent step2 = waitForStart(first, ModifyPhoneSecondActivity.class);

        // Step two is built from the intent step one sent, so it gets the extras step one put
        // there.
        ModifyPhoneSecondActivity second = Robolectric.buildActivity(ModifyPhoneSecondActivity.class, step2).setup().get();
        type(second, R.id.edit_code, sendCode(second, NEW_PHONE));
        click(second, R.id.btn_ok);
        Intent login = waitForStart(second, LoginFirstActivity.class);
        // The account now exists only under the new number, and the stored session key is gone.
        assertNull(server.user(PHONE));
        assertNotNull(server.user(NEW_PHONE));
        assertFalse(Hawk.contains("user_session"));
        LoginFirstActivity loginScreen = Robolectric.buildActivity(LoginFirstActivity.class, login).setup().get();
        // The login screen takes the new number from the intent it was started with.
        assertEquals(NEW_PHONE, text(loginScreen, R.id.edit_phone));
    }

    @Test
    public void shortPhoneGetsNoCodeAndOnlyTheCurrentPhoneOpensStepTwo() {
        signIn();
        ModifyPhoneFirstActivity first = start(ModifyPhoneFirstActivity.class, null);
        // Seven digits is refused on the device: the toast shows and no request reaches the
        // server, so it records no code.
        type(first, R.id.edit_phone, "1380013");
        click(first, R.id.btn_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCode("1380013"));
        // A real code for a number other than the bound one still fails step one.
        type(first, R.id.edit_code, sendCode(first, NEW_PHONE));
        click(first, R.id.btn_next);
        waitFor(() -> "请输入当前绑定的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}
