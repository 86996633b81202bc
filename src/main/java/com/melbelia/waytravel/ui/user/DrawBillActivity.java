/*
 * Collects invoice details for one order and posts them to the order service. The order amount and
 * id arrive through onGetBundle, and init shows the amount. A tap on the header-type row opens a
 * two-item sheet that sets invState. The submit button checks the required inputs before
 * printInvoice sends all ten values plus orderId. A successful reply closes the screen, while a
 * session failure clears stored login state and restarts at the login screen.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dialog.ActionSheetDialog;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.utils.ToolUtils;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

/**
 * content：提交发票
 */

public class DrawBillActivity extends BaseActivity {
    @Bind(R.id.txt_invState)
    TextView txtInvState;
    @Bind(R.id.rl_invState)
    RelativeLayout rlInvState;
    @Bind(R.id.edit_invTitle)
    EditText editInvTitle;
    @Bind(R.id.edit_invCode)
    EditText editInvCode;
    @Bind(R.id.edit_invContent)
    EditText editInvContent;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.edit_invRegRemark)
    EditText editInvRegRemark;
    @Bind(R.id.edit_invRegAddr)
    EditText editInvRegAddr;
    @Bind(R.id.edit_invRegPhone)
    EditText editInvRegPhone;
    @Bind(R.id.edit_invRegBname)
    EditText editInvRegBname;
    @Bind(R.id.edit_invRegBaccount)
    EditText editInvRegBaccount;
    @Bind(R.id.edit_invRegEmail)
    EditText editInvRegEmail;

    /**
     * Sheet labels in the order the picker reports them: index 0 maps to invState "1" and index 1
     * maps to "2".
     */
    private String[] titles;
    /**
     * Holds the empty string until a header type is picked, and submit refuses to proceed while it
     * is empty.
     */
    private String invState = "";
    /**
     * Raw amount string from the bundle, which init passes through ToolUtils.formatDecimal for
     * display.
     */
    private String orderAmount = "";
    /**
     * The trip the invoice is for, sent with printInvoice.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_draw_bill;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titles = new String[]{"企业单位", "个人/非企业单位"};
        // Reads orderAmount, so the bundle value is shown only if onGetBundle has already run;
        // otherwise the empty default is what gets formatted.
        txtMoney.setText(ToolUtils.formatDecimal(orderAmount));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both values come from the launching screen, and orderId is sent with the invoice
        // request.
        orderAmount = bundle.getString("orderAmount");
        orderId = bundle.getString("orderId");
    }

    @OnClick({R.id.btn_submit, R.id.rl_invState})
    public void onClick(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order (type, title, tax number, content, email) and stop at
            // the first gap with a single message. For example, with a type picked but the title
            // blank, only the title prompt appears and no request is made. Remark, address, phone,
            // bank name and bank account are optional and are sent as typed, even when empty.
            case R.id.btn_submit:
                if (invState.equals("") || invState == null) {
                    showMessage("请选择发票抬头类型");
                    return;
                }
                if (editInvTitle.getText().toString().equals("") || editInvTitle.getText().toString() == null) {
                    showMessage("请输入发票抬头");
                    return;
                }
                if (editInvCode.getText().toString().equals("") || editInvCode.getText().toString() == null) {
                    showMessage("请输入税号");
                    return;
                }
                if (editInvContent.getText().toString().equals("") || editInvContent.getText().toString() == null) {
                    showMessage("请输入发票内容");
                    return;
                }
                if (editInvRegEmail.getText().toString().equals("") || editInvRegEmail.getText().toString() == null) {
                    showMessage("请输入电子邮箱");
                    return;
                }

                // The argument order must match the positional parameters of printInvoice and,
                // through it, the order of OrderApi.printInvoice.
                printInvoice(invState,
                        editInvTitle.getText().toString(),
                        editInvCode.getText().toString(),
                        editInvContent.getText().toString(),
                        editInvRegRemark.getText().toString(),
                        editInvRegAddr.getText().toString(),
                        editInvRegPhone.getText().toString(),
                        editInvRegBname.getText().toString(),
                        editInvRegBaccount.getText().toString(),
                        editInvRegEmail.getText().toString());
                break;
            case R.id.rl_invState:
                // A new sheet is built on every tap. The choice is applied in the listener, which
                // also updates the label beside the row to match.
                new ActionSheetDialog.Builder(this)
                        .setCancelable(false)
                        .addSheetItem(titles)
                        .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which, String name) {
                                // Only the two listed indexes change invState; any other value
                                // leaves the previous choice in place.
                                switch (which) {
                                    case 0:
                                        invState = "1";
                                        txtInvState.setText("企业单位");
                                        break;
                                    case 1:
                                        invState = "2";
                                        txtInvState.setText("个人/非企业单位");
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    //发票提交
    private void printInvoice(String invState, String invTitle, String invCode, String invContent, String invRegRemark, String invRegAddr,
                              String invRegPhone, String invRegBname, String invRegBaccount, String invRegEmail) {
        // Every callback branch dismisses the loading indicator shown here before showing a
        // message or navigating.
        showLoading();
        Http.http.createApi(OrderApi.class)
                .printInvoice(invState, invTitle, invCode, invContent, invRegRemark, invRegAddr, invRegPhone, invRegBname, invRegBaccount, invRegEmail, orderId)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String result) {
                        dismissLoading();
                        showMessage("提交成功");
                        // Closes the form once the server accepts the invoice.
                        finish();
                    }
                    @Override
                    public void fail(int code, String message) {
                        // Code 40001 is handled as an expired session: the stored session and
                        // login flag are deleted, every open activity is finished through
                        // AppManager, and the login screen is started in their place. Any other
                        // failure only shows the server's message and keeps the form open with its
                        // inputs.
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
