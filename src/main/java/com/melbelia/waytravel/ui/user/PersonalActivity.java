/*
 * Runs the personal-center screen. On every resume it fetches the profile to fill the avatar and
 * name. Six of the seven menu rows open other screens; the contact row instead fetches a phone
 * number and opens the dialer with it. Leaving through the back key or the toolbar's left button
 * first asks the order API whether an order is unfinished, then opens MainActivity or
 * OrderHandleActivity and finishes. Each request shows the loading view and hides it in both
 * callbacks; on code 40001 it clears the stored session keys, closes all activities and opens the
 * login screen.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.FetchNotFinishDto;
import com.melbelia.waytravel.dto.UserDto;
import com.melbelia.waytravel.ui.MainActivity;
import com.melbelia.waytravel.ui.home.OrderHandleActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.widget.Toolbar;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.orhanobut.hawk.Hawk;

public class PersonalActivity extends BaseActivity {
    @Bind(R.id.img_user)
    CircleImageView imgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.toolbar_personal)
    Toolbar toolbarPersonal;


    @Override
    protected int getViewId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

        // The toolbar's left button runs the same unfinished-order check as the back key.
        toolbarPersonal.setBack(false);
        toolbarPersonal.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNotFinish();
            }
        });

    }



    /**
     * These ids match the seven rows whose listeners forward to this method; a view id with no
     * case below is ignored.
     */
    @OnClick({R.id.rl_user, R.id.rl_stroke, R.id.rl_news, R.id.rl_coupon, R.id.rl_contact, R.id.rl_settings, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user://个人信息
                startActivity(null,UserInfoActivity.class);
                break;
            case R.id.rl_stroke://我的行程
                startActivity(null,MyTripsActivity.class);
                break;
            case R.id.rl_news://消息列表
                startActivity(null,NewsActivity.class);
                break;
            case R.id.rl_coupon://优惠券
                startActivity(null,CouponActivity.class);
                break;
            case R.id.rl_contact://联系我们
                // The contact row opens no screen of its own; it waits for the phone number from
                // the server.
                contactOur();
                break;
            case R.id.rl_settings://设置
                startActivity(null,SettingsActivity.class);
                break;
            case R.id.rl_address://邮寄地址
              startActivity(null,MyAddressActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the back key never closes the screen directly. The
        // screen closes only through finish() after a successful order check, and stays open when
        // that check fails.
        fetchNotFinish();
    }

    private void contactOur() {
        showLoading();
        Http.http.createApi(UserApi.class)
                .contactOur()
                .compose(context.<UserDto>applySchedulers())
                .subscribe(new RequestCallBack<UserDto>() {
                    @Override
                    public void success(UserDto userDto) {
                        dismissLoading();
                        // Only the phone field of the reply is used.
                        call(userDto.getPhone());

                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Code 40001 is handled the same way in all three requests on this screen.
                        if (code==40001){
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }else {
                            dismissLoading();
                            showMessage(msg);

                        }
                    }
                });


    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        // NEW_TASK starts the dialer in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    private void personCenter() {
        showLoading();
        Http.http.createApi(UserApi.class)
                .personCenter()
                .compose(context.<UserDto>applySchedulers())
                .subscribe(new RequestCallBack<UserDto>() {
                    @Override
                    public void success(UserDto userDto) {
                        dismissLoading();
                        // The default avatar drawable is passed for both image arguments of
                        // GlideUtil.load.
                        GlideUtil.load(userDto.getAvator(), R.drawable.image_default_avatar, R.drawable.image_default_avatar, imgUser);
                        tvName.setText(userDto.getName());

                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (code==40001){
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }else {
                            dismissLoading();
                            showMessage(msg);

                        }
                    }
                });

    }

    private void fetchNotFinish() {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .fetchNotFinish()
                .compose(context.<FetchNotFinishDto>applySchedulers())
                .subscribe(new RequestCallBack<FetchNotFinishDto>() {
                    @Override
                    public void success(FetchNotFinishDto fetchNotFinishDto) {
                        dismissLoading();
                        // Example: hadNotFinsh "1" with orderState "50" or "60" opens
                        // MainActivity, "1" with any other state opens OrderHandleActivity, and
                        // any value other than "1" opens MainActivity.
                        if (fetchNotFinishDto.getHadNotFinsh().equals("1")) {//有未完成的订单
                            if (fetchNotFinishDto.getOrderState().equals("50") ||
                                    fetchNotFinishDto.getOrderState().equals("60")) {
                                startActivity(null,MainActivity.class);
                            } else {
                                startActivity(null,OrderHandleActivity.class);

                            }

                        } else {//无未完成订单
                            startActivity(null,MainActivity.class);

                        }
                        // Runs after every successful reply, once either screen has been started,
                        // so this screen is removed; a failed check leaves it open.
                        finish();

                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (code==40001){
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        }else {
                            dismissLoading();
                            // Any other failure shows the server's message and leaves the user on
                            // this screen.
                            showMessage(msg);

                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading the profile here rather than in init refreshes the name and avatar each time the
        // screen returns to the foreground.
        personCenter();
    }
}
