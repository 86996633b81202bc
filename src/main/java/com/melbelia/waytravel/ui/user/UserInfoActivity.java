/*
 * Shows and edits the signed-in user's profile: name, sex, phone and avatar. Setup builds a Qiniu
 * UploadManager, loads the profile into the bound views and separately fetches an upload token. An
 * avatar change runs from the action sheet through a permission check and a picture picker under
 * request code 188. The cropped file is then uploaded under a random name with the stored token,
 * and a server call saves the resulting address. Sex changes go straight to the server, while the
 * name is edited in EditNameActivity and only shown here on return.
 */
package com.melbelia.waytravel.ui.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dialog.ActionSheetDialog;
import com.melbelia.waytravel.dto.QiniuTokenDto;
import com.melbelia.waytravel.dto.UserDto;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.utils.PictureUtils;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity {

    /**
     * Assigned by UserInfoActivity$$ViewBinder during binding and cleared in its unbind.
     */
    @Bind(R.id.img_user)
    CircleImageView imgUser;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_sex)
    TextView txtSex;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.txt_member)
    TextView txtMember;

    /**
     * Picker results from the last code-188 return; only the first item's cut path is used.
     */
    private List<LocalMedia> list;
    /**
     * Created once in init by uploadImageConfig; every avatar upload goes through it.
     */
    private UploadManager uploadManager;
    /**
     * Last uploaded avatar address, keyUrl followed by the random image name.
     */
    private String avatarUrl = "";
    private String tempImage;
    private String nameStr;

    /**
     * Qiniu upload token. It stays empty until qiniuToken succeeds and is passed to put as it
     * stands at upload time.
     */
    private String keyToken = "";
    /**
     * Prefix for the avatar address sent to the server: Http.baseUrl, then img/, then the UUID
     * used as the upload key.
     */
    private String keyUrl = Http.baseUrl + "img/";
    /**
     * The picker last chosen (1022 camera, 1023 album), opened once the permissions are granted.
     */
    private int picker;
    /**
     * Action sheet labels; the item position, not the text, decides what runs, so their order must
     * match the switch cases in onClick.
     */
    private String[] picTitles;
    private String[] sexTitles;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle bundle) {
        // Runs before anything else here, so uploadManager exists before any upload can be
        // triggered.
        uploadImageConfig();
        picTitles = new String[]{"拍照", "从手机相册选择照片"};
        sexTitles = new String[]{"男", "女"};
        profile();

    }

    @Override
    protected void initListener() {
        // The token request is independent of the profile request and shows no loading indicator;
        // its failure only shows a message.
        qiniuToken();
    }

    @OnClick({R.id.rl_icon, R.id.rl_name, R.id.rl_sex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_icon:
                // requestPermissionsMain stores the chosen code in picker before checking
                // permissions, so the choice survives a permission prompt.
                new ActionSheetDialog.Builder(UserInfoActivity.this)
                        .setCancelable(false)
                        .addSheetItem(picTitles)
                        .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String text) {
                                switch (position) {
                                    case 0:
                                        requestPermissionsMain(1022);
                                        break;
                                    case 1:
                                        requestPermissionsMain(1023);
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.rl_name:
                // The current label text is handed to EditNameActivity; the edited name comes back
                // under request code 1001.
                Bundle bundle = new Bundle();
                bundle.putString("nameStr", txtName.getText().toString());
                startForResult(bundle, 1001, EditNameActivity.class);
                break;
            case R.id.rl_sex:
                new ActionSheetDialog.Builder(UserInfoActivity.this)
                        .setCancelable(false)
                        .addSheetItem(sexTitles)
                        .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, String text) {
                                // Position 0 (男) sends 1 and position 1 (女) sends 0. This matches
                                // profile, which shows 男 only for sex 1.
                                switch (position) {
                                    case 0:
                                        updateSex(1);
                                        break;
                                    case 1:
                                        updateSex(0);
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * EasyPermissions calls this no-argument method once code 1021 is fully granted, so it reopens
     * the picker saved in the field.
     */
    @AfterPermissionGranted(1021)
    private void requestPermissionsMain() {
        requestPermissionsMain(picker);
    }

    private void requestPermissionsMain(int position) {
        // All three permissions are needed for either picker. If any is missing, they are
        // requested under code 1021, and the picker opens when they are granted.
        picker = position;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Both pickers return under request code 188; a position other than 1022 or 1023 does
            // nothing.
            switch (position) {
                case 1022:
                    PictureUtils.openCamera(UserInfoActivity.this, 188);
                    break;
                case 1023:
                    PictureUtils.openAluamOne(UserInfoActivity.this, 188);
                    break;
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(UserInfoActivity.this, "执行该操作需添加对应的权限", 1021, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions runs the @AfterPermissionGranted method once all of them are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    showLoading();
                    list = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its cropped file path is what gets
                    // uploaded.
                    tempImage = list.get(0).getCutPath();
                    Log.e("图片地址", tempImage);
                    // A fresh UUID is the upload key, so each avatar gets a new address: keyUrl
                    // followed by that UUID.
                    final String imageName = UUID.randomUUID().toString();
                    // The token is whatever qiniuToken has stored by now; the trailing null passes
                    // no upload options.
                    uploadManager.put(tempImage, imageName, keyToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            dismissLoading();
                            // The address is saved through updateAvator, which shows its own
                            // loading indicator, only after the file is stored, and then the
                            // picture cache is cleared. A failed upload leaves the old avatar in
                            // place.
                            if (info.isOK()) {
                                avatarUrl = keyUrl + imageName;
                                updateAvator(avatarUrl);
                                PictureUtils.clearCache(UserInfoActivity.this);
                            } else {
                                showMessage("网络异常，请稍后重试");
                            }
                        }
                    }, null);
                    break;
                case 1001:
                    // Only the label changes here; no request is made.
                    nameStr = data.getStringExtra("nameStr");
                    txtName.setText(nameStr);
                    break;
            }
        }
    }

    /**
     * Fills the avatar, name, sex and phone views from the profile response.
     */
    private void profile() {
        showLoading();
        Http.http.createApi(UserApi.class)
                .profile()
                .compose(context.<UserDto>applySchedulers())
                .subscribe(new RequestCallBack<UserDto>() {
                    @Override
                    public void success(UserDto response) {
                        dismissLoading();
                        GlideUtil.load(response.getAvatar(), R.drawable.image_default_avatar, R.drawable.image_default_avatar, imgUser);
                        txtName.setText(response.getName());
                        txtSex.setText(response.getSex() == 1 ? "男" : "女");
                        txtPhone.setText(response.getMobile());
                    }

                    @Override
                    public void fail(int code, String error) {
                        // Code 40001 is handled as an expired session: the stored session keys are
                        // deleted, activities are closed and login is started. Any other code only
                        // shows the error, and updateSex and updateAvator repeat this same branch.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(error);
                        }
                    }
                });
    }

    /**
     * Stores the upload token for later avatar uploads; on failure the token stays empty and only
     * the message is shown.
     */
    private void qiniuToken() {
        Http.http.createApi(UserApi.class)
                .qiniuToken()
                .compose(context.<QiniuTokenDto>applySchedulers())
                .subscribe(new RequestCallBack<QiniuTokenDto>() {
                    @Override
                    public void success(QiniuTokenDto response) {
                        keyToken = response.getUpToken();
                    }

                    @Override
                    public void fail(int code, String error) {
                        showMessage(error);
                    }
                });
    }

    /**
     * Called with 1 for 男 and 0 for 女; the label changes only after the server accepts the value.
     */
    private void updateSex(final int sex) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .updateSex(sex)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        dismissLoading();
                        txtSex.setText(sex == 1 ? "男" : "女");
                    }

                    @Override
                    public void fail(int code, String error) {
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(error);
                        }
                    }
                });
    }

    /**
     * Saves the uploaded address on the server and, on success, reloads the avatar view from that
     * same address.
     */
    private void updateAvator(final String avatar) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .updateAvator(avatar)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String response) {
                        dismissLoading();
                        showMessage("修改成功");
                        GlideUtil.load(avatar, R.drawable.image_default_avatar, R.drawable.image_default_avatar, imgUser);
                    }

                    @Override
                    public void fail(int code, String error) {
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(error);
                        }
                    }
                });
    }

    private void uploadImageConfig() {
        // Chunk size is 512 * 1024 = 524288 bytes and the put threshold is 1024 * 1024 = 1048576
        // bytes, so files above 1 MiB are sent in 512 KiB chunks. Timeouts are 10 s to connect and
        // 60 s for a response.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(new FixedZone(new String[]{android.net.Uri.parse(Http.baseUrl).getEncodedAuthority()}))
                .useHttps(false)
                .build();
        uploadManager = new UploadManager(config);
    }

}
