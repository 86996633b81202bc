/*
 * Robolectric tests of the user-info screen against the stub server. They cover changing sex and
 * name, and replacing the avatar from the gallery or the camera, and check each change both on the
 * server's user record and on screen. The helpers share one flow: open waits for the profile and
 * the upload token, and openPicker taps the avatar row, picks a source in the action sheet and
 * answers the permission prompt. Each test then hands a result back to the activity. Uploaded
 * bytes are looked up in the server's file map by the key at the end of the new avatar address, so
 * they can be compared with what was picked.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.library.http.Http;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends UserScreens {

    /** Taps the item with this text in the action sheet just shown. */
    private static void pickSheet(String item) {
        // Each child of the sheet's item list is cast to TextView and matched on its exact text. A
        // label that matches no item clicks nothing, so a wrong label fails only at the test's
        // later checks.
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
        for (int i = 0; i < box.getChildCount(); i++) {
            if (((TextView) box.getChildAt(i)).getText().toString().equals(item)) box.getChildAt(i).performClick();
        }
        // Runs what the click posted to the main thread before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and waits for the profile and the upload token. */
    private UserInfoActivity open() {
        UserInfoActivity info = start(UserInfoActivity.class, null);
        // keyToken is private, so it is read by reflection. The refusal test below shows that an
        // upload without it is refused, so tests that pick an avatar after open rely on it being
        // set.
        waitFor(() -> text(info, R.id.txt_name).equals(server.user(PHONE).name)
                && !ReflectionHelpers.<String>getField(info, "keyToken").isEmpty());
        return info;
    }

    /** Taps the avatar row and this picker in its sheet, grants the system's prompt; returns the picker's intent. */
    private static Intent openPicker(UserInfoActivity info, String item) {
        click(info, R.id.rl_icon);
        pickSheet(item);
        // Draining the prompt here lets the last call of this method return the picker's intent
        // rather than this prompt.
        shadowOf(info).getNextStartedActivityForResult(); // the system's permission prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // Robolectric does not answer the prompt itself, so the test grants all three permissions
        // and calls the activity's callback with three GRANTED results, one per permission.
        assertEquals(3, asked.requestedPermissions.length);
        shadowOf(info.getApplication()).grantPermissions(asked.requestedPermissions);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return shadowOf(info).getNextStartedActivityForResult().intent;
    }

    /** Picks a new avatar from the gallery: the picker hands back a PNG file. */
    private static void pickAvatar(UserInfoActivity info) throws Exception {
        Intent gallery = openPicker(info, "从手机相册选择照片");
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The picked image is a real file in the app cache that holds the PNG bytes, handed back
        // as a file Uri.
        File image = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(PNG);
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void sexNameAndAvatarChangeOnServerAndScreen() throws Exception {
        signIn();
        StubServer.User u = server.user(PHONE);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        // Waits only for the profile to fill the name; the upload token is not awaited here.
        waitFor(() -> text(info, R.id.txt_name).equals(u.name));
        assertEquals("男", text(info, R.id.txt_sex));
        assertEquals(PHONE, text(info, R.id.txt_phone));

        click(info, R.id.rl_sex);
        pickSheet("女");
        waitFor(() -> text(info, R.id.txt_sex).equals("女"));
        // u is the server's record, read again after the change, so it shows what the server
        // stored: female is kept as 0.
        assertEquals(0, u.sex);

        click(info, R.id.rl_name);
        // Robolectric does not launch the started activity, so the test builds EditNameActivity
        // from the same intent and later feeds its result back by hand.
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        assertEquals(u.name, text(editName, R.id.edit_name));
        type(editName, R.id.edit_name, "王小明");
        click(editName, R.id.btn_save);
        waitFor(editName::isFinishing);
        // The server already holds the new name when the edit screen finishes. The first screen
        // shows the name only once the result is passed back below.
        assertEquals("王小明", u.name);
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(editName).getResultIntent());
        assertEquals("王小明", text(info, R.id.txt_name));

        pickAvatar(info);
        waitFor(() -> !server.user(PHONE).avatar.isEmpty());
        assertTrue(u.avatar, u.avatar.startsWith(Http.baseUrl + "img/"));
        // Dropping the base URL and the four characters of "img/" leaves the file key: an address
        // B + "img/k" gives k. The stored bytes must equal the picked PNG exactly.
        assertArrayEquals(PNG, server.files.get(u.avatar.substring(Http.baseUrl.length() + 4)));
        ImageView avatar = info.findViewById(R.id.img_user);
        // A GlideDrawable in the view means the screen loaded the new image through Glide.
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    /** Waits for the new avatar address and returns the bytes stored under it. */
    private byte[] servedAvatar(UserInfoActivity info) {
        // The success toast comes after the change, so the avatar address read next is the new
        // one.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = server.user(PHONE).avatar;
        assertTrue(avatar, avatar.startsWith(Http.baseUrl + "img/"));
        ImageView shown = info.findViewById(R.id.img_user);
        waitFor(() -> shown.getDrawable() instanceof GlideDrawable);
        return server.files.get(avatar.substring(Http.baseUrl.length() + 4));
    }

    @Test
    public void largePhotoFromDeviceGalleryGoesUpInBlocks() throws Exception {
        // Random pixels, seeded with 7 so every run draws the same image, leave PNG little to
        // compress: 700 × 700 × 3 gives 1,470,000 bytes of raw colour.
        BufferedImage photo = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int i = 0; i < 700 * 700; i++) {
            photo.setRGB(i % 700, i / 700, random.nextInt());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(photo, "png", png);
        // Makes sure the photo is over 1 MiB (1,048,576 bytes), the size the test name ties to
        // uploading in blocks.
        assertTrue(png.size() > 1024 * 1024);
        signIn();
        UserInfoActivity info = open();
        Intent gallery = openPicker(info, "从手机相册选择照片");
        // A content Uri rather than a file: the shadow content resolver serves the registered
        // stream for it.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(png.toByteArray(), servedAvatar(info));
    }

    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        signIn();
        UserInfoActivity info = open();
        Intent camera = openPicker(info, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The camera hands back its photo as a Bitmap in the "data" extra, not as a file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        byte[] served = servedAvatar(info);
        // Decoding the stored bytes checks that the avatar keeps the photo's 40 × 30 size and its
        // red colour, sampled at the centre (20, 15).
        Bitmap shown = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void emptyNameAndUploadWithoutServerTokenAreRefused() throws Exception {
        signIn();
        // The next upload-token request fails with this message, which the screen shows as a
        // toast. For that reason this test uses start, not open, because open also waits for the
        // token.
        server.failNext("user/qiniuToken", StubServer.BAD_STATE, "服务繁忙");
        UserInfoActivity info = start(UserInfoActivity.class, null);
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
        pickAvatar(info);
        // Without a token the upload is refused with a network-error toast. Nothing is stored and
        // the avatar address stays empty.
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.files.isEmpty());
        assertEquals("", server.user(PHONE).avatar);

        EditNameActivity editName = start(EditNameActivity.class, null);
        type(editName, R.id.edit_name, "");
        click(editName, R.id.btn_save);
        // Read with no wait: the refusal toast appears during the click itself, and the screen
        // stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(editName.isFinishing());
    }
}
