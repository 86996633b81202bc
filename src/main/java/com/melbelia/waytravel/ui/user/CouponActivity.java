/*
 * Lists the user's coupons page by page. init creates the adapter and fetches page one. The
 * refresh, load-more and tip-layout listeners reset or advance pageNumber, set loadMode and call
 * MyCoupons. MyCoupons fetches one page, and its callback reads the shared loadMode to choose
 * between replacing rows, appending them, or showing the empty or error state. Failure code 40001
 * clears the stored login and restarts at the login screen.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.CouponApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.CouponDto;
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

public class CouponActivity extends BaseActivity {
    /**
     * Each load mode records which trigger started the request, and the response callback compares
     * against these values.
     */
    private static final int LOAD_REFRESH = 0;
    private static final int LOAD_MORE = 1;
    private static final int LOAD_INIT = 2;

    @Bind(R.id.aty_coupon_recycler)
    PullableRecyclerView atyCouponRecycler;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.tipLayout)
    TipLayout tipLayout;

    /**
     * pageNumber starts at 1. A load more adds one before its request, and a failed load more
     * takes it back.
     */
    int pageNumber = 1;
    int pageSize = 10;
    private BaseQuickAdapter adapter;
    private List<CouponDto> list;
    /**
     * Starts as LOAD_INIT, so the first response after init shows either the empty tip or the
     * content.
     */
    private int loadMode = LOAD_INIT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down goes back to page 1, so its response replaces all rows in the adapter.
                loadMode = LOAD_REFRESH;
                pageNumber = 1;
                MyCoupons(pageSize, pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = LOAD_MORE;
                // Pages go 1, 2, 3 and so on; after page 1, a pull-up requests page 2 with size
                // 10.
                pageNumber++;
                MyCoupons(pageSize, pageNumber);
            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                // Reload after an error restarts from page 1 in init mode, the same as the first
                // load.
                pageNumber = 1;
                loadMode = LOAD_INIT;
                MyCoupons(pageSize, pageNumber);
            }
        });
        tipLayout.setOnEmptyOpClick(new TipLayout.OnEmptyOpClick() {
            @Override
            public void onEmptyOpClick() {
                pageNumber = 1;
                loadMode = LOAD_INIT;
                MyCoupons(pageSize, pageNumber);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        list = new ArrayList<>();
        MyCoupons(pageSize, pageNumber);
        adapter = new BaseQuickAdapter<CouponDto, BaseViewHolder>(R.layout.item_coupon, list) {
            @Override
            protected void convert(BaseViewHolder helper, CouponDto item) {
                // "10", "20" and "40" show the money block with a threshold or first-charge text,
                // while "30" shows the discount block. For example, "10" with limitWhere 50 reads
                // "满50元使用".
                switch (item.getLimitType()) {
                    case "10":
                        helper.setVisible(R.id.ll_money, true);
                        helper.setVisible(R.id.ll_discount, false);
                        //上面
                        helper.setText(R.id.txt_limitWhere, "满" + item.getLimitWhere() + "元使用");
                        helper.setText(R.id.txt_couponSource, item.getCouponSource());
                        break;
                    case "20":
                        helper.setVisible(R.id.ll_money, true);
                        helper.setVisible(R.id.ll_discount, false);
                        //上面
                        helper.setText(R.id.txt_limitWhere, "满" + item.getLimitWhere() + "个使用");
                        helper.setText(R.id.txt_couponSource, item.getCouponSource());
                        break;
                    case "30":
                        helper.setVisible(R.id.ll_money, false);
                        helper.setVisible(R.id.ll_discount, true);
                        //上面
                        helper.setText(R.id.txt_limitWhere, "无限制");
                        //下面
                        helper.setText(R.id.txt_couponSource1, item.getCouponSource() + "折");
                        break;
                    case "40":
                        helper.setVisible(R.id.ll_money, true);
                        helper.setVisible(R.id.ll_discount, false);
                        //上面
                        helper.setText(R.id.txt_limitWhere, "首充使用");
                        helper.setText(R.id.txt_couponSource, item.getCouponSource());
                        break;
                }
                // endTime is a numeric string, parsed to long and handed to ToolUtils for
                // year-month-day formatting.
                helper.setText(R.id.txt_endDate, ToolUtils.millionToDateYMD(Long.parseLong(item.getEndTime())));

            }
        };
        atyCouponRecycler.setLayoutManager(new LinearLayoutManager(this));
        atyCouponRecycler.setAdapter(adapter);

    }

    private void MyCoupons(int pageSize, int pageNumber) {
        // Every branch of success and fail calls dismissLoading, so the indicator always closes
        // once the request ends.
        showLoading();
        // Requests one page with the given size and number; the callback branches on the shared
        // loadMode, not on these parameters.
        Http.http.createApi(CouponApi.class).myCoupon(pageSize, pageNumber).compose(context.<List<CouponDto>>applySchedulers()).subscribe(new RequestCallBack<List<CouponDto>>() {
            @Override
            public void success(List<CouponDto> obj) {
                dismissLoading();
                // The field is replaced by the page just received, while the adapter keeps
                // whatever data it was given earlier.
                list = obj;

                // Init and refresh treat data alike: a null or empty page hides the refresh view
                // and shows the empty tip, and otherwise the page replaces the adapter data.
                if (loadMode == LOAD_INIT) {
                    //初始化刷新
                    if (list == null || list.size() == 0) {
                        tipLayout.showEmpty();
                        refreshView.setVisibility(View.GONE);
                    } else {
                        tipLayout.showContent();
                        refreshView.setVisibility(View.VISIBLE);
                        adapter.setNewData(list);
                    }
                } else if (loadMode == LOAD_REFRESH) {
                    //下拉刷新
                    if (list == null || list.size() == 0) {
                        tipLayout.showEmpty();
                        refreshView.setVisibility(View.GONE);
                    } else {
                        tipLayout.showContent();
                        refreshView.setVisibility(View.VISIBLE);
                        adapter.setNewData(list);
                    }
                    // refreshFinish gets 0 whether or not the page was empty, because the request
                    // itself succeeded.
                    refreshView.refreshFinish(0);

                } else {
                    //上拉加载更多
                    if (list == null || list.size() == 0) {
                        // A null or empty page appends nothing and ends the load more with 2.
                        refreshView.loadmoreFinish(2);
                    } else if (list.size() <= pageSize) {
                        adapter.addData(list);
                        refreshView.loadmoreFinish(0);
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Code 40001 is checked before the mode: the two stored login keys are deleted,
                // all activities are finished and the login screen is opened.
                if (code == 40001) {
                    dismissLoading();
                    showMessage("用户信息已过期，请重新登录");
                    Hawk.delete("user_session");
                    Hawk.delete("has_login");
                    AppManager.get().finishAllActivity();
                    startActivity(null, LoginFirstActivity.class);
                } else if (loadMode == LOAD_MORE) {
                    //加载更多失败：保留已加载的列表，下次重新请求这一页
                    dismissLoading();
                    // The parameter pageNumber shadows the field, so CouponActivity.this is needed
                    // to undo the increment. A failed page 3 sets the field back to 2, and the
                    // next pull-up asks for page 3 again.
                    CouponActivity.this.pageNumber--;
                    refreshView.loadmoreFinish(1);
                } else {
                    dismissLoading();
                    // Init and refresh failures both show the network error tip; only refresh has
                    // a pull-down to end.
                    if (loadMode == LOAD_REFRESH) {
                        refreshView.refreshFinish(1);
                    }
                    //网络错误回调
                    tipLayout.showNetError();
                }
            }
        });
    }

}
