/*
 * Decides the first screen after launch. init asks for the camera, storage, location, phone and
 * audio permissions. Once all are held, a first run opens GuideActivity; otherwise the server is
 * asked for an unfinished order. A successful reply is kept in fetchNotFinishDto and starts a
 * three-second delay, after which the login flag and that reply pick MainActivity,
 * OrderHandleActivity or the login screen. Denied permissions end the flow here with a message.
 */
package com.melbelia.waytravel.ui.auth;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.home.OrderHandleActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_PERMISSION = 10001;

    private static final String TAG = "SplashActivity";
    /**
     * Set only by a successful fetchNotFinish, just before startHandler is called, and read by the
     * delayed Runnable.
     */
    private FetchNotFinishDto fetchNotFinishDto;

    @Override
    protected void init(Bundle savedInstanceState) {
        onCameraPermission();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * 开始启动倒计时
     */
    private void startHandler() {

        // Waits 3000 ms before leaving the splash screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Hawk.get("has_login", false)) {
                    // When logged in with an unfinished order, order states "50" and "60" still go
                    // to MainActivity and any other state opens OrderHandleActivity. With no
                    // unfinished order, MainActivity opens directly.
                    if (fetchNotFinishDto.getHadNotFinsh().equals("1")) {
                        if (fetchNotFinishDto.getOrderState().equals("50") || fetchNotFinishDto.getOrderState().equals("60")) {
                            startActivity(null, MainActivity.class);
                        } else {
                            startActivity(null, OrderHandleActivity.class);
                        }
                    } else {
                        startActivity(null, MainActivity.class);
                    }

                } else {
                    startActivity(null, LoginFirstActivity.class);//登录
                }
                finish();
            }
        }, 3000);
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    public void onCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // first_in defaults to true when never stored, so a fresh install sees the guide;
            // GuideActivity sets it to false.
            boolean isFirst = Hawk.get("first_in", true);
            if (isFirst) {
                startActivity(null, GuideActivity.class);
                finish();
            } else {
                fetchNotFinish();
            }
        } else {
            // The answer comes back through onRequestPermissionsResult below. After a full grant
            // this method runs again through the annotation, and after a denial
            // onPermissionsDenied runs.
            EasyPermissions.requestPermissions(this, "应用需要申请获取相关权限", REQUEST_CODE_PERMISSION, perms);
        }
    }

    //API
    private void fetchNotFinish() {
        Http.http.createApi(OrderApi.class)
                .fetchNotFinish()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto response) {
                        fetchNotFinishDto = response;
                        // The reply's PostingsAdd value is stored under that key before the delay
                        // starts.
                        Hawk.put("PostingsAdd", response.getPostingsAdd());
                        startHandler();
                    }

                    @Override
                    public void fail(int code, String errorMsg) {
                        // Code 40001 removes the stored session and login flag, closes every
                        // activity and opens the login screen. Other failures show the message and
                        // open MainActivity, or login when signed out, straight away, with no delay.
                        if (code == 40001) {
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            showMessage(errorMsg);
                            startActivity(null, Hawk.get("has_login", false) ? MainActivity.class : LoginFirstActivity.class);
                            finish();
                        }

                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, when every requested permission is granted, the
        // @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Permanently denied permissions can no longer be requested in-app, so a dialog offers the
        // app settings screen. A plain denial only shows the message below.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请")
                    .setRationale("应用需要申请获取相关权限，否则无法正常使用，是否去设置")
                    .setPositiveButton("去设置")
                    .setNegativeButton(getString(R.string.cancel)).build().show();
        }
        // The activity stays open showing this message; nothing here asks again or moves on.
        showMessage("应用无法启动：没有获得相关权限", 0, 0, 0);
    }

}
