/*
 * Tests the first login step, where a phone number and an image captcha are entered and "next" is
 * pressed. An invalid phone and a wrong captcha each give a toast and start nothing. After the
 * captcha image is tapped, the renewed code read from CodeUtils passes, and SecondLoginActivity is
 * started for result with the phone and the protocol path.
 */
package com.melbelia.waytravel.ui.login;

import android.os.Looper;
import android.widget.EditText;

import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.utils.CodeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginFirstActivityTest extends AppTestCase {

    /**
     * Idles the main looper after the click so its posted work, toasts included, has run before
     * the caller asserts.
     */
    private static void next(LoginFirstActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badPhoneAndWrongCaptchaRefusedRightOneOpensStepTwo() {
        LoginFirstActivity login = start(LoginFirstActivity.class, null);
        // The form is used only once the startup dialog is no longer showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the document links
        ShadowActivity shadow = shadowOf(login);
        String captcha = CodeUtils.getInstance().getCode();
        // Picks a code sure to differ from the real one: "1111" when the captcha happens to be
        // "0000".
        String wrong = captcha.equals("0000") ? "1111" : "0000";

        // Ten digits, refused as a phone number even though the captcha is right.
        next(login, "2380013800", captcha);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        next(login, PHONE, wrong);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Tapping the image renews the captcha, so the code is read again for the next try.
        login.findViewById(R.id.img_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(login, PHONE, CodeUtils.getInstance().getCode());
        ShadowActivity.IntentForResult step2 = shadow.getNextStartedActivityForResult();
        assertNotNull(step2);
        assertEquals(SecondLoginActivity.class.getName(), step2.intent.getComponent().getClassName());
        // Step one waits for step two's result under request code 1001.
        assertEquals(1001, step2.requestCode);
        assertEquals(PHONE, step2.intent.getStringExtra("mobile"));
        assertEquals("/userProtocol", step2.intent.getStringExtra("userProtocol"));
    }
}
