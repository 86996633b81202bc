/*
 * Checks that the signed-in home screen shows two labelled tabs above a pager and that tapping the
 * second tab moves the pager from page 0 to page 1.
 */
package com.melbelia.waytravel.ui;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestCase {

    @Test
    public void showsRideNowAndReservationTabsOverThePager() {
        signIn();
        MainActivity main = start(MainActivity.class, null);
        XTabLayout tabs = main.findViewById(R.id.aty_wallet_tab_layout);
        ViewPager pager = main.findViewById(R.id.aty_wallet_view_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("立即用车", tabs.getTabAt(0).getText().toString());
        assertEquals("预约用车", tabs.getTabAt(1).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        // The tab strip's first child holds the tab views, so its child 1 is the second tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
    }
}
