/*
 * Shows two car-booking fragments as swipeable pages under a tab strip. init builds the fragment
 * list, hands it with the titles to a FragmentAdapter on the pager, and then links the tab layout
 * to that pager so each tab selects one page.
 */
package com.melbelia.waytravel.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.androidkun.xtablayout.XTabLayout;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.base.BaseActivity;
import com.melbelia.waytravel.ui.home.ImmediateCarFragment;
import com.melbelia.waytravel.ui.home.ReservationsFragment;
import com.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @Bind(R.id.aty_wallet_tab_layout)
    XTabLayout atyWalletTabLayout;
    @Bind(R.id.aty_wallet_view_pager)
    NoScrollViewPager atyWalletViewPager;
    private List<Fragment> fragmentList;
    /**
     * Tab titles, in the same order as fragmentList: index 0 labels the immediate-use fragment and
     * index 1 the reservation fragment.
     */
    private String[] titles = {"立即用车", "预约用车"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        fragmentList.add(ImmediateCarFragment.newInstance());
        fragmentList.add(ReservationsFragment.newInstance());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        atyWalletViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // tabs.
        atyWalletViewPager.setOffscreenPageLimit(2);
        atyWalletTabLayout.setupWithViewPager(atyWalletViewPager);
    }

    @Override
    protected void initListener() {

    }

}
