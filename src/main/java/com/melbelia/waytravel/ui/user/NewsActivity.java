/*
 * Shows the user's messages as a paged list. Each request asks the user API for one page, and the
 * reply replaces the rows, appends them, or switches the tip layout to its empty or network-error
 * view. Pull-to-refresh, load-more and the tip layout's two buttons each set loadMode and
 * pageNumber before calling getMessage. The one shared callback then reads loadMode to decide what
 * to do with the reply. Tapping a row passes its id on to NewsDetailActivity.
 */
package com.melbelia.waytravel.ui.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.api.UserApi;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.dto.MessageDto;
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

public class NewsActivity extends BaseActivity {
    @Bind(R.id.aty_news_recycler)
    PullableRecyclerView atyNewsRecycler;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.tipLayout)
    TipLayout tipLayout;
    private BaseQuickAdapter adapter;
    private List<MessageDto.MsgsBean> list;
    /**
     * Pages are 1-based. Refresh and reload reset this to 1, and load-more adds 1 before sending
     * and takes it back if the request fails.
     */
    int pageNumber = 1;
    /**
     * Number of rows asked for per request; a load-more reply is appended only when it holds no
     * more than this many.
     */
    int pageSize = 10;
    // 0: pull to refresh, 1: load more, 2: first load or reload
    private int loadMode = 2;


    @Override
    protected int getViewId() {
        return R.layout.activity_news;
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

        list = new ArrayList<>();
        // loadMode starts at 2, so this first reply takes the first-load branch: it shows the
        // rows, or the empty tip when the page is empty.
        getMessage(pageSize, pageNumber);
        adapter = new BaseQuickAdapter<MessageDto.MsgsBean, BaseViewHolder>(R.layout.item_news, list) {
            @Override
            protected void convert(BaseViewHolder helper, MessageDto.MsgsBean item) {
                helper.setText(R.id.item_title, item.getTitle());
                // createTime must be a decimal number string; Long.parseLong throws
                // NumberFormatException for null or any other text while the row is being bound.
                helper.setText(R.id.item_date, ToolUtils.millionToDateYMD(Long.parseLong(item.getCreateTime())));
            }
        };
        atyNewsRecycler.setLayoutManager(new LinearLayoutManager(this));
        atyNewsRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        atyNewsRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's id is stored under the key msgId, which NewsDetailActivity reads in
                // onGetBundle to fetch that message.
                MessageDto.MsgsBean msgsBean = (MessageDto.MsgsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("msgId", msgsBean.getId());
                startActivity(bundle, NewsDetailActivity.class);


            }
        });
        // A pull resets to page 1, so a refresh replaces all shown rows with the first page rather
        // than reloading every page already loaded.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 0;
                pageNumber = 1;
                getMessage(pageSize, pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMode = 1;
                pageNumber += 1;
                getMessage(pageSize, pageNumber);
            }
        });
        tipLayout.setOnReloadClick(new TipLayout.OnReloadClick() {
            @Override
            public void onReload() {
                pageNumber = 1;
                loadMode = 2;
                getMessage(pageSize, pageNumber);

            }
        });
        // The empty tip's button starts the same page-1, mode-2 request as the reload button.
        tipLayout.setOnEmptyOpClick(new TipLayout.OnEmptyOpClick() {
            @Override
            public void onEmptyOpClick() {
                pageNumber = 1;
                loadMode = 2;
                getMessage(pageSize, pageNumber);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so inside the callback pageSize and
     * pageNumber are the values sent with this request.
     */
    private void getMessage(final int pageSize, final int pageNumber) {
        showLoading();
        Http.http.createApi(UserApi.class)
                .myMessageList(pageSize, pageNumber)
                .compose(context.<MessageDto>applySchedulers())
                .subscribe(new RequestCallBack<MessageDto>() {
                    @Override
                    public void success(MessageDto data) {
                        dismissLoading();
                        // The field now holds only the page just received, not the rows already
                        // shown; on load-more it is this page that gets appended.
                        list = data.getMsgs();

                        // Modes 2 and 0 handle the reply the same way; mode 0 also ends the pull
                        // animation afterwards.
                        if (loadMode == 2) {
                            if (list != null && list.size() != 0) {
                                tipLayout.showContent();
                                refreshView.setVisibility(View.VISIBLE);
                                adapter.setNewData(list);
                            } else {
                                tipLayout.showEmpty();
                                // An empty page hides the pull layout as well, so the next request
                                // can come from the tip layout's empty button, which asks for page
                                // 1 again.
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

                            refreshView.refreshFinish(0);
                        } else {
                            // Load-more example: if page 2 returns 4 rows, they are appended and
                            // the pull ends with 0; an empty page ends it with 2.
                            if (list != null && list.size() != 0) {
                                if (list.size() <= pageSize) {
                                    adapter.addData(list);
                                    refreshView.loadmoreFinish(0);
                                }
                            } else {
                                refreshView.loadmoreFinish(2);
                            }

                        }


                    }

                    @Override
                    public void fail(int code, String msg) {
                        // Code 40001 clears the stored session keys, closes every activity and
                        // opens the login screen. A failed load-more ends its pull, keeps the rows
                        // and steps the page back, so the next load-more asks for it again. All
                        // other failures end a pending refresh and show the network-error tip with
                        // its reload button.
                        if (code == 40001) {
                            dismissLoading();
                            showMessage("用户信息已过期，请重新登录");
                            Hawk.delete("user_session");
                            Hawk.delete("has_login");
                            AppManager.get().finishAllActivity();
                            startActivity(null, LoginFirstActivity.class);
                        } else if (loadMode == 1) {
                            dismissLoading();
                            // The qualified name reaches the field, since the parameter pageNumber
                            // shadows it; this undoes the increment made in onLoadMore.
                            NewsActivity.this.pageNumber -= 1;
                            refreshView.loadmoreFinish(1);
                        } else {
                            dismissLoading();
                            if (loadMode == 0) {
                                refreshView.refreshFinish(1);
                            }
                            // For modes 0 and 2 this shows the network-error tip, whose reload
                            // button sets mode 2 and requests page 1.
                            tipLayout.showNetError();
                        }

                    }
                });
    }
}
