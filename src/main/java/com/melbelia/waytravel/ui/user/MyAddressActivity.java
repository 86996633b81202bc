/*
 * Shows the user's saved home and company addresses and lets the user replace either one.
 * initListener fetches the address list and fills each text view by the entry's type: 1 for home
 * and 2 for company. Tapping a row opens QueryAddress for a result. The returned PoiInfo is sent
 * to the server as the new address of that type, and on success the matching text view shows its
 * name. When the server answers with code 40001, either request sends the user back to login.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.AddressListDto;
import com.melbelia.waytravel.ui.address.QueryAddress;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 我的地址
 */

public class MyAddressActivity extends BaseActivity {

    @Bind(R.id.address_home)
    TextView addressHome;
    @Bind(R.id.address_company)
    TextView addressCompany;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // The saved addresses are fetched once, when listeners are set up; after that only a
        // successful asDefault changes the shown names.
        addressList();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_address;
    }

    @OnClick({R.id.rl_home, R.id.rl_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                // Request code 1001 marks the home pick and 1002 the company pick;
                // onActivityResult maps them back to address types 1 and 2.
                startForResult(null, 1001, QueryAddress.class);
                break;
            case R.id.rl_company:
                startForResult(null, 1002, QueryAddress.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick that returns any result code other than RESULT_OK leaves both addresses
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 回传的值
                    PoiInfo poiInfo = data.getParcelableExtra("poiInfo");

                    // Example: a place picked for home arrives with request 1001, so asDefault is
                    // called with type 1 and the place's name, address, latitude and longitude.
                    asDefault(1, poiInfo.getName(), poiInfo.getAddress(), poiInfo.getLocation().latitude, poiInfo.getLocation().longitude);
                    break;
                case 1002:
                    // 回传的值
                    PoiInfo poiInfo2 = data.getParcelableExtra("poiInfo");

                    asDefault(2, poiInfo2.getName(), poiInfo2.getAddress(), poiInfo2.getLocation().latitude, poiInfo2.getLocation().longitude);

                    break;
            }
        }
    }

    /**
     * Saves the place as the address of the given type. The parameters are final so the callback
     * can put name in the matching view once the server accepts it.
     */
    private void asDefault(final int type, final String name, final String address, final double latitude, final double longitude) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .asDefault(type, name, address, latitude, longitude)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String str) {
                        dismissLoading();
                        showMessage("设置成功");
                        // Only the view of the matching type changes; a type other than 1 or 2
                        // updates neither view.
                        if (type == 1) {
                            addressHome.setText(name);
                        } else if (type == 2) {
                            addressCompany.setText(name);
                        }

                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Code 40001 deletes the stored session keys, closes every activity
                        // through AppManager and opens login; any other code just shows the
                        // server's message.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(msg);
                        }
                    }
                });
    }

    private void addressList() {
        showLoading();
        Http.http.createApi(UserApi.class)
                .addressList()
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<List<AddressListDto>>() {
                    @Override
                    public void success(List<AddressListDto> datas) {
                        dismissLoading();
                        // A null or empty list leaves both views as they are. If several entries
                        // share a type, the last one wins, because each match overwrites the text.
                        if (datas != null && datas.size() > 0) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getType() == 1) {
                                    addressHome.setText(datas.get(i).getName());
                                }
                                if (datas.get(i).getType() == 2) {
                                    addressCompany.setText(datas.get(i).getName());
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(msg);
                        }
                    }
                });
    }
}
