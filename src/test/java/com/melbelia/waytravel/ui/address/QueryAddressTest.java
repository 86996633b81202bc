package com.melbelia.waytravel.ui.address;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueryAddressTest extends AppTestCase {

    /** Types the keyword, checks the suggested place names and taps one in the dropdown. */
    static void suggestAndTap(Activity screen, String keyword, List<String> suggested, String pick) {
        AutoCompleteTextView box = screen.findViewById(R.id.searchkey);
        box.setText(keyword);
        waitFor(() -> box.getAdapter().getCount() > 0);
        ListAdapter names = box.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.getCount(); i++) {
            shown.add((String) names.getItem(i));
        }
        assertEquals(suggested, shown);
        box.showDropDown();
        ListView dropDown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        int at = shown.indexOf(pick);
        dropDown.setSelection(at);
        waitFor(() -> dropDown.getChildCount() > at - dropDown.getFirstVisiblePosition());
        dropDown.performItemClick(dropDown.getChildAt(at - dropDown.getFirstVisiblePosition()), at, at);
    }

    /**
     * Types the keyword, checks the suggested place names, taps one in the dropdown, checks the places then listed
     * (first the tapped one) and taps that row; returns the place the screen gave back.
     */
    static PoiInfo searchAndPick(Activity screen, String keyword, List<String> suggested, String pick, String... listed) {
        suggestAndTap(screen, keyword, suggested, pick);
        RecyclerView places = screen.findViewById(R.id.rl_address);
        waitFor(() -> places.getChildCount() > 0);
        for (int i = 0; i < listed.length; i++) {
            TextView title = places.getLayoutManager().findViewByPosition(i).findViewById(R.id.item_title);
            assertEquals(listed[i], title.getText().toString());
        }
        assertEquals(listed.length, places.getAdapter().getItemCount());
        tapRow(places, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getParcelableExtra("poiInfo");
    }

    @Test
    public void keywordSearchReturnsTheTappedPlace() {
        signIn();
        QueryAddress screen = start(QueryAddress.class, null);
        PoiInfo place = searchAndPick(screen, "广州", Arrays.asList("广州南站", "广州东站", "白云国际机场", "广州塔",
                "北京路步行街", "天河城"), "广州塔", "广州塔");
        assertEquals("广州塔", place.getName());
        assertEquals("广州市海珠区阅江西路222号", place.getAddress());
        assertEquals(23.112321, place.getLocation().latitude, 1e-9);
        assertEquals(113.331084, place.getLocation().longitude, 1e-9);
    }
}
