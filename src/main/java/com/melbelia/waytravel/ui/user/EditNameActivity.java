/*
 * Lets the user change their display name. The current name arrives in the "nameStr" extra, the
 * save button checks that it is not empty, and updateName sends it through UserApi.updateNickname.
 * On success the new name goes back to the caller under the same "nameStr" key; an expired session
 * sends the user to the login screen instead.
 */
package com.melbelia.waytravel.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

/**
 * content：编辑姓名
 */

public class EditNameActivity extends BaseActivity {
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.btn_save)
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Prefills the input, showing the fixed default given here when the bundle has no
        // "nameStr" entry.
        editName.setText(bundle.getString("nameStr", "紫小鲸"));
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        // Only a completely empty input is rejected, so a name made of spaces passes and is sent
        // as typed.
        if (editName.getText().toString().equals("")) {
            showMessage("请输入姓名");
            return;
        }

        updateName(editName.getText().toString());
    }

    /**
     * The anonymous callback reads nameStr, so the parameter must not be reassigned within this
     * method.
     */
    private void  updateName(String nameStr) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .updateNickname(nameStr)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        dismissLoading();
                        showMessage("修改成功");
                        Intent intent = new Intent();
                        // The caller reads the saved name back under "nameStr", the same key used
                        // for the incoming extra.
                        intent.putExtra("nameStr", nameStr);
                        finishResult(intent);

                    }
                    @Override
                    public void fail(int code, String message) {
                        // On code 40001 the stored session keys are cleared, all activities are
                        // closed and the login screen opens. Other codes only show the server
                        // message and leave the input for another try.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("会话信息失效，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else {
                            dismissLoading();
                            showMessage(message);
                        }
                    }
                });
    }
}
