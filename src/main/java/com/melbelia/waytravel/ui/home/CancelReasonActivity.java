/*
 * Shows cancel reasons for an order and submits the chosen one. Each time the screen starts,
 * reasons of type 2 are fetched, wrapped as unchecked ReasonDto rows and shown in a RecyclerView.
 * Tapping a row checks only that row, unchecks 'other' and hides the text box; tapping the 'other'
 * row or radio unchecks every row and shows an empty text box. The cancel button sends the tapped
 * title, or the typed text when 'other' is checked, with the order id, and error 40001 on either
 * request clears the stored session and opens login.
 */
package com.melbelia.waytravel.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.ReasonDto;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

//选择取消方式页面
public class CancelReasonActivity extends BaseActivity {

    @Bind(R.id.rcy_reason)
    RecyclerView rcyReason;
    @Bind(R.id.radio_other)
    RadioButton radioOther;

    /**
     * Backing list shared with the adapter; the item click handler and radioClick change the check
     * flags in place and then hand this same list back to the adapter to redraw.
     */
    private List<ReasonDto> rList;
    private List<String> radioTxtList;
    /**
     * Reason text sent on cancel: set when a listed row is tapped, and replaced by editContent's
     * text at submit time if 'other' is checked.
     */
    private String txtContent;
    private String orderId;
    private BaseQuickAdapter adapter;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.txt_cancel)
    TextView txtCancel;
    @Bind(R.id.rl_other)
    RelativeLayout rlOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        radioTxtList = new ArrayList<>();
        rList = new ArrayList<>();
        adapter = new BaseQuickAdapter<ReasonDto, BaseViewHolder>(R.layout.item_cancel_reason, rList) {
            @Override
            protected void convert(BaseViewHolder helper, ReasonDto item) {
                // Each row's radio mirrors item.isCheck(), so the selection lives in the DTOs and
                // survives rows being recycled.
                helper.setText(R.id.item_title, item.getTitle());
                if (item.isCheck()) {
                    helper.setChecked(R.id.item_radio, true);
                } else {
                    helper.setChecked(R.id.item_radio, false);
                }
            }
        };
        rcyReason.setLayoutManager(new LinearLayoutManager(this));
        rcyReason.setAdapter(adapter);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_cancel_reason;
    }

    @Override
    protected void initListener() {
        radioClick();
        rcyReason.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection by index: with three reasons and position 1 tapped, the loop
                // below leaves the flags as false, true, false.
                txtContent = rList.get(position).getTitle();//为单选按钮的value赋值
                radioOther.setChecked(false);//重置其他为未选中
                editContent.setVisibility(View.GONE);//隐藏填写取消原因
                for (int i = 0; i < rList.size(); i++) {
                    if (i == position) {
                        rList.get(i).setCheck(true);
                    } else {
                        rList.get(i).setCheck(false);
                    }
                }
                adapter.setNewData(rList);
            }
        });
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        orderId = bundle.getString("orderId");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to the screen refetches the list
        // and rebuilds it with no row checked.
        cancelReason(2);
    }

    //订单取消原因
    private void cancelReason(int reasonType) {
        showLoading();
        Http.http.createApi(OrderApi.class).cancelReason(reasonType)
                .compose(context.<List<String>>applySchedulers())
                .subscribe(new RequestCallBack<List<String>>() {
                    @Override
                    public void success(List<String> strings) {
                        dismissLoading();
                        radioTxtList = strings;
                        // Rows are cleared before refilling so a repeated load does not append
                        // duplicates; an empty response leaves an empty list.
                        rList.clear();
                        for (int i = 0; i < radioTxtList.size(); i++) {
                            ReasonDto reasonDto = new ReasonDto();
                            reasonDto.setTitle(radioTxtList.get(i));
                            reasonDto.setCheck(false);
                            rList.add(reasonDto);
                        }
                        adapter.setNewData(rList);
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        if (errorCode == 40001){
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

    //取消订单
    private void cancelAccept(String orderId, String reasonInfo) {
        showLoading();
        Http.http.createApi(OrderApi.class).cancelAccept(orderId, reasonInfo)
                .compose(context.<String>applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String msg) {
                        dismissLoading();
                        showMessage("订单取消成功");
                        finishResult();
                    }

                    @Override
                    public void fail(int errorCode, String msg) {
                        if (errorCode == 40001){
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

    //radiobutton点击
    private void radioClick() {
        // The 'other' row and the radio itself run the same steps, so a tap on either selects
        // 'other'; the text box is emptied each time, dropping anything typed before.
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < rList.size(); i++) {
                    rList.get(i).setCheck(false);
                }
                adapter.setNewData(rList);
                radioOther.setChecked(true);
                editContent.setVisibility(View.VISIBLE);
                editContent.setText("");
            }
        });
        radioOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < rList.size(); i++) {
                    rList.get(i).setCheck(false);
                }
                adapter.setNewData(rList);
                radioOther.setChecked(true);
                editContent.setVisibility(View.VISIBLE);
                editContent.setText("");
            }
        });
    }

    @OnClick(R.id.txt_cancel)
    public void onClick() {
        // Typed text overrides any previously tapped title, since txtContent still holds that
        // title when 'other' is chosen later.
        if (radioOther.isChecked() == true) {
            txtContent = editContent.getText().toString();
        }
        // txtContent is null if no row was ever tapped and 'other' is unchecked, and empty if
        // 'other' was chosen with nothing typed; both show the prompt instead of sending.
        if (txtContent == null || txtContent.equals("")) {
            showMessage("请填写取消原因");
        } else {
            cancelAccept(orderId, txtContent);
        }
    }
}
