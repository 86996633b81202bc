/*
 * Lists the user's trip orders in pages, filtered by a state picked from a four-tab grid. Every
 * load goes through OrderList, steered by three shared fields: tripState is the filter sent to the
 * server, pageNumber the page asked for, and loadMode how the callback shows the result (2 for a
 * first load, 0 for a pull refresh, 1 for a load more). Tab taps, refresh, load more, the tip
 * layout's retry buttons, a delete and onResume each set paging fields before calling OrderList.
 * Row taps open detail, pay or evaluate screens, and a long press deletes after a confirm dialog.
 */
package com.melbelia.waytravel.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.OrderApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dialog.CommomDialog;
import com.melbelia.waytravel.dto.Function;
import com.melbelia.waytravel.dto.OrderDto;
import com.melbelia.waytravel.ui.home.OrderPaymentActivity;
import com.melbelia.waytravel.ui.login.LoginFirstActivity;
import com.melbelia.waytravel.utils.ToolUtils;
import com.lhave.refreshlib.view.PullToRefreshLayout;
import com.lhave.refreshlib.view.PullableRecyclerView;
import com.library.http.Http;
import com.library.http.RequestCallBack;
import com.library.utils.AppManager;
import com.library.widget.TipLayout;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */
public class MyTripsActivity extends BaseActivity {

    @Bind(R.id.aty_trips_title_grid)
    GridView atyTripsTitleGrid;
    @Bind(R.id.aty_trips_recycler)
    PullableRecyclerView atyTripsRecycler;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.tipLayout)
    TipLayout tipLayout;
    /**
     * titleAdapter draws the filter tabs from titleList and adapter draws the order rows; both are
     * built once in init.
     */
    private CommonAdapter titleAdapter;
    private BaseQuickAdapter adapter;
    /**
     * Four tabs whose select flags drive the grid's highlight; onItemClick keeps exactly one of
     * them selected.
     */
    private List<Function> titleList;
    /**
     * Rows given to adapter; OrderList's success replaces this reference with the page just
     * received.
     */
    private List<OrderDto> list;
    /**
     * pageNumber is 1-based and holds the page last requested (a failed load more steps it back).
     * pageSize is sent to the server as the page length and caps how many rows one load-more
     * appends.
     */
    int pageNumber = 1;
    int pageSize = 10;
    /**
     * loadMode starts at 2 so the first response is shown as a full first load.
     */
    private int loadMode = 2;
    private int tripState = -1;  //行程状态(0,已取消，1：待支付 2：待评价，3：已完成)(-1,全部)

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //引导区域
        titleList = new ArrayList<Function>();
        // Tab positions 0 to 3 map to tripState -1, 1, 2 and 3 in onItemClick. The first tab
        // starts selected to match the initial tripState of -1.
        titleList.add(new Function("全部", true));
        titleList.add(new Function("待支付", false));
        titleList.add(new Function("待评价", false));
        titleList.add(new Function("已完成", false));
        titleAdapter = new CommonAdapter<Function>(this, R.layout.item_filtrate_function, titleList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, Function item, int position) {
                helper.setText(R.id.item_text_name, item.getFunctionName());
                // The selected tab gets the highlight color and shows its underline; the others
                // use the title color and hide it.
                if (item.isSelect()) {
                    helper.setTextColor(R.id.item_text_name, ContextCompat.getColor(MyTripsActivity.this, R.color.distance_txtColor));
                    helper.setVisible(R.id.item_line_color, true);
                } else {
                    helper.setTextColor(R.id.item_text_name, ContextCompat.getColor(MyTripsActivity.this, R.color.titleColor));
                    helper.setVisible(R.id.item_line_color, false);
                }
            }

        };
        atyTripsTitleGrid.setAdapter(titleAdapter);
        list = new ArrayList<OrderDto>();
        adapter = new BaseQuickAdapter<OrderDto, BaseViewHolder>(R.layout.item_trips, list) {

            @Override
            protected void convert(BaseViewHolder helper, OrderDto item) {
                // Only state 1 shows the pay button and only state 2 shows the evaluate button;
                // every other state hides both.
                if (item.getState() == 1) {
                    helper.setVisible(R.id.iv_pay, true);
                    helper.setVisible(R.id.iv_evaluate, false);
                } else if (item.getState() == 2) {
                    helper.setVisible(R.id.iv_pay, false);
                    helper.setVisible(R.id.iv_evaluate, true);
                } else {
                    helper.setVisible(R.id.iv_pay, false);
                    helper.setVisible(R.id.iv_evaluate, false);
                }
                helper.setText(R.id.iv_orderSn, item.getOrderSn());
                switch (item.getState()) {
                    case 0:
                        helper.setText(R.id.iv_state, "已取消");
                        break;
                    case 1:
                        helper.setText(R.id.iv_state, "待支付");
                        break;
                    case 2:
                        helper.setText(R.id.iv_state, "待评价");
                        break;
                    case 3:
                        helper.setText(R.id.iv_state, "已完成");
                        break;
                }
                // The payment is formatted by ToolUtils.formatDecimal and prefixed with the yuan
                // sign.
                helper.setText(R.id.iv_payment, "￥" + ToolUtils.formatDecimal(item.getPayment()));
                helper.setText(R.id.iv_startAddress, item.getFromAddress());
                helper.setText(R.id.iv_endAddress, item.getToAddress());
                // Registering the two buttons sends their taps to the OnItemChildClickListener in
                // initListener rather than to the row click.
                helper.addOnClickListener(R.id.iv_pay);
                helper.addOnClickListener(R.id.iv_evaluate);
            }
        };
        // A vertical LinearLayoutManager lists one order per line; the recycler needs a layout
        // manager before it can show rows.
        atyTripsRecycler.setLayoutManager(new LinearLayoutManager(this));
        atyTripsRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // First request: all trips, page 1, page size 10, in mode 2.
        OrderList(tripState, pageSize, pageNumber);
        atyTripsTitleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped tab as selected, then redraws the grid so the highlight
                // moves.
                for (int i = 0; i < titleList.size(); i++) {
                    if (position == i) {
                        titleList.get(i).setSelect(true);
                    } else {
                        titleList.get(i).setSelect(false);
                    }
                }
                titleAdapter.notifyDataSetChanged();
                // Each tab resets paging to page 1 in mode 2 and clears the rows before asking for
                // its state. For example, position 2 asks for tripState 2, page 1, size 10.
                if (position == 0) {
                    tripState = -1;
                    pageNumber = 1;
                    loadMode = 2;
                    list.clear();
                    OrderList(tripState, pageSize, pageNumber);
                } else if (position == 1) {
                    tripState = 1;
                    pageNumber = 1;
                    loadMode = 2;
                    list.clear();
                    OrderList(tripState, pageSize, pageNumber);
                } else if (position == 2) {
                    tripState = 2;
                    pageNumber = 1;
                    loadMode = 2;
                    list.clear();
                    OrderList(tripState, pageSize, pageNumber);
                } else if (position == 3) {
                    tripState = 3;
                    pageNumber = 1;
                    loadMode = 2;
                    list.clear();
                    OrderList(tripState, pageSize, pageNumber);
                }
            }
        });

        //长按删除订单
        atyTripsRecycler.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is captured as final so the dialog's callback can pass its id to
                // deleteOrder.
                final OrderDto item = (OrderDto) adapter.getItem(position);
                new CommomDialog(MyTripsActivity.this, R.style.dialog, "确定删除该条订单么？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm dismisses the dialog here and starts the delete.
                        if (confirm) {
                            dialog.dismiss();
                            deleteOrder(item.getOrderId());
                        }
                    }
                }).show();
            }
        });
        //点击事件
        atyTripsRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDto item = (OrderDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", item.getOrderId());
                // Order type 0 opens the real-time detail and type 1 the appointment detail; any
                // other type opens nothing.
                if (item.getOrderType() == 0) {
                    //实时用车订单详情
                    startActivity(bundle, TripDetailForRealTimeActivity.class);
                } else if (item.getOrderType() == 1) {
                    //预约用车订单详情
                    startActivity(bundle, TripDetailForAppointmentActivity.class);
                }
            }
        });
        //点击事件
        atyTripsRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDto item = (OrderDto) adapter.getItem(position);
                // Both buttons pass only the order id to the next screen.
                switch (view.getId()) {
                    case R.id.iv_evaluate:
                        //评价
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", item.getOrderId());
                        startActivity(bundle, EvaluateActivity.class);
                        break;
                    case R.id.iv_pay:
                        //支付
                        Bundle payBundle = new Bundle();
                        payBundle.putString("orderId", item.getOrderId());
                        startActivity(payBundle, OrderPaymentActivity.class);
                        break;
                }
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull refresh asks for page 1 again. The callback then replaces the rows and
                // ends the refresh.
                loadMode = 0;
                pageNumber = 1;
                OrderList(tripState, pageSize, pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 1;
                // Example: after pages 1 and 2 are shown, this asks for page 3 in mode 1.
                pageNumber++;
                OrderList(tripState, pageSize, pageNumber);
            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Both retry paths from the tip layout reload page 1 of the current filter as a
                // first load.
                pageNumber = 1;
                loadMode = 2;
                OrderList(tripState, pageSize, pageNumber);
            }
        });
        tipLayout.setOnEmptyOpClick(new TipLayout.OnEmptyOpClick() {
            @Override
            public void onEmptyOpClick() {
                pageNumber = 1;
                loadMode = 2;
                OrderList(tripState, pageSize, pageNumber);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name. The callback therefore compares against
     * the pageSize passed in, and fail reaches the field through MyTripsActivity.this.
     */
    private void OrderList(int state, final int pageSize, final int pageNumber) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderList(state, pageSize, pageNumber)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<List<OrderDto>>() {
                    @Override
                    public void success(List<OrderDto> objs) {
                        dismissLoading();
                        // list now holds only the page just received, or an empty list for a
                        // null page, so a tab switch can still clear it.
                        list = objs != null ? objs : new ArrayList<OrderDto>();
                        // Modes 2 and 0 show a page the same way: a non-empty page replaces the
                        // adapter's rows, while an empty one hides the list and shows the empty
                        // view.
                        if (loadMode == 2) {
                            if (list != null && list.size() != 0) {
                                tipLayout.showContent();
                                refreshView.setVisibility(View.VISIBLE);
                                adapter.setNewData(list);
                            } else {
                                tipLayout.showEmpty();
                                refreshView.setVisibility(View.GONE);
                            }

                        } else if (loadMode == 0) {
                            if (list != null && list.size() != 0) {
                                tipLayout.showContent();
                                refreshView.setVisibility(View.VISIBLE);
                                adapter.setNewData(list);
                            } else {
                                tipLayout.showEmpty();
                                refreshView.setVisibility(View.GONE);
                            }
                            // Status 0 ends the pull as successful; fail passes 1 for the same
                            // call.
                            refreshView.refreshFinish(0);
                        } else {
                            if (list != null && list.size() != 0) {
                                // A load more appends the page and ends with status 0 only when
                                // the page holds no more than pageSize rows. An empty page ends
                                // with status 2, meaning nothing is left to load.
                                if (list.size() <= pageSize) {
                                    adapter.addData(list);
                                    refreshView.loadmoreFinish(0);
                                }
                            } else {
                                //全部加载完毕
                                refreshView.loadmoreFinish(2);
                            }
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Code 40001 clears the stored session keys, closes all activities and
                        // opens login, whatever the load mode.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("用户信息已过期，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else if (loadMode == 1) {
                            // A failed load more ends the pull and keeps the rows; the page steps
                            // back so the next load more asks for it again.
                            dismissLoading();
                            MyTripsActivity.this.pageNumber--;
                            refreshView.loadmoreFinish(1);
                        } else {
                            // Other failures end a pending refresh and show the network error
                            // view, whose reload is handled in initListener.
                            dismissLoading();
                            // Only a pull refresh has a pending refresh to end; modes 2 and 0 both
                            // finish on the network error view.
                            if (loadMode == 0) {
                                refreshView.refreshFinish(1);
                            }
                            tipLayout.showNetError();
                        }
                    }
                });
    }

    private void deleteOrder(final String orderId) {
        showLoading();
        Http.http.createApi(OrderApi.class)
                .orderDelete(orderId)
                .compose(context.applySchedulers())
                .subscribe(new RequestCallBack<String>() {
                    @Override
                    public void success(String str) {
                        dismissLoading();
                        showMessage("订单已删除");
                        // After a delete, page 1 of the current filter is reloaded in mode 2, and
                        // the next load more asks for page 2.
                        pageNumber = 1;
                        loadMode = 2;
                        OrderList(tripState, pageSize, 1);
                    }

                    // A failed delete shows the server's message and leaves the list as it is.
                    // Code 40001 gets no special handling here.
                    @Override
                    public void fail(int code, String msg) {
                        dismissLoading();
                        showMessage(msg);
                    }
                });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_trips;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 of the current filter as a first load.
        pageNumber = 1;
        loadMode = 2;
        OrderList(tripState, pageSize, pageNumber);
    }
}
