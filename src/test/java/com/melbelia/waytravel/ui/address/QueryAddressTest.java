package com.melbelia.waytravel.ui.address;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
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
        tap(suggest(screen, keyword, suggested), pick);
    }

    private static AutoCompleteTextView suggest(Activity screen, String keyword, List<String> suggested) {
        AutoCompleteTextView box = screen.findViewById(R.id.searchkey);
        box.setText(keyword);
        waitFor(() -> box.getAdapter().getCount() > 0);
        assertEquals(suggested, names(box));
        return box;
    }

    private static List<String> names(AutoCompleteTextView box) {
        ListAdapter names = box.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < names.getCount(); i++) {
            shown.add((String) names.getItem(i));
        }
        return shown;
    }

    private static void tap(AutoCompleteTextView box, String pick) {
        box.showDropDown();
        ListView dropDown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        int at = names(box).indexOf(pick);
        dropDown.setSelection(at);
        waitFor(() -> dropDown.getChildCount() > at - dropDown.getFirstVisiblePosition());
        dropDown.performItemClick(dropDown.getChildAt(at - dropDown.getFirstVisiblePosition()), at, at);
    }

    /**
     * Types "东", checks the suggested place names, has the box filter them by the text as it does while typing (only
     * 东方明珠 starts with it), taps that and checks that the place is found in its own city and listed.
     */
    static void filterTapAndFind(Activity screen, List<String> suggested) {
        AutoCompleteTextView box = suggest(screen, "东", suggested);
        ((ArrayAdapter<?>) box.getAdapter()).getFilter().filter("东");
        waitFor(() -> box.getAdapter().getCount() == 1);
        tap(box, "东方明珠");
        RecyclerView places = screen.findViewById(R.id.rl_address);
        waitFor(() -> places.getChildCount() > 0 && text(places.getChildAt(0), R.id.item_title).equals("东方明珠"));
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
        filterTapAndFind(screen, Arrays.asList("天安门广场", "北京站", "北京西站", "王府井百货大楼", "浦东国际机场", "东方明珠",
                "外滩", "广州东站"));
        PoiInfo place = searchAndPick(screen, "广州", Arrays.asList("广州南站", "广州东站", "白云国际机场", "广州塔",
                "北京路步行街", "天河城"), "广州塔", "广州塔");
        assertEquals("广州塔", place.getName());
        assertEquals("广州市海珠区阅江西路222号", place.getAddress());
        assertEquals(23.112321, place.getLocation().latitude, 1e-9);
        assertEquals(113.331084, place.getLocation().longitude, 1e-9);
    }
}
