/*
 * Drives the order address screen in two ways: keyword search through the QueryAddressTest
 * helpers, and setting a home address. Home is set from a QueryAddress result, saved on the
 * server, and handed back as this screen's own result on a later visit. The helpers read the
 * search box and place list from the screen passed in, so it must already be started.
 */
package com.melbelia.waytravel.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melbelia.waytravel.AppTestCase;
import com.melbelia.waytravel.R;
import com.melbelia.waytravel.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderQueryAddressTest extends AppTestCase {

    @Test
    public void keywordSearchListsPlacesAndReturnsTheTappedOne() {
        signIn();
        OrderQueryAddress screen = start(OrderQueryAddress.class, null);
        QueryAddressTest.suggestAndTap(screen, "站", Arrays.asList("北京站", "北京南站", "北京西站",
                "首都国际机场T3航站楼", "上海虹桥站", "上海站", "广州南站", "广州东站"), "广州南站");
        QueryAddressTest.filterTapAndFind(screen, Arrays.asList("广州东站", "天安门广场", "北京站", "北京西站", "王府井百货大楼",
                "浦东国际机场", "东方明珠", "外滩"));
        // The keyword 外滩 suggests one name, and the tapped name is the only place listed; tapping
        // that row finishes the screen with its PoiInfo as the result.
        PoiInfo place = QueryAddressTest.searchAndPick(screen, "外滩", Arrays.asList("外滩"), "外滩", "外滩");
        assertEquals("外滩", place.getName());
        assertEquals("上海市黄浦区中山东一路", place.getAddress());
        assertEquals(31.240092, place.getLocation().latitude, 1e-9);
    }

    @Test
    public void homeSetThroughQueryAddressIsSavedShownAndReturned() {
        signIn();
        // The first asDefault request fails with BAD_PARAM, so the loop sees the failure toast on
        // its first pass and the success toast on its second, which shows a retry works after a
        // refusal.
        server.failNext("user/asDefault", StubServer.BAD_PARAM, "设置失败");
        OrderQueryAddress screen = start(OrderQueryAddress.class, null);
        TextView home = screen.findViewById(R.id.txt_home);
        // Waiting for 点击设置 makes sure the screen's first address load has answered, with no home
        // set, before the row is clicked.
        waitFor(() -> home.getText().toString().equals("点击设置"));
        Intent result = placeResult("中关村广场", "北京市海淀区中关村大街", 39.989473, 116.316328);
        for (String toast : new String[]{"设置失败", "设置成功"}) {
            click(screen.findViewById(R.id.ll_home));
            Intent query = waitForStart(screen, QueryAddress.class);
            // The home row opens QueryAddress with request code 1001, and receiveResult then feeds
            // the picked place back as if the user had chosen it.
            assertEquals(1001, shadowOf(screen).getNextStartedActivityForResult().requestCode);
            shadowOf(screen).receiveResult(query, Activity.RESULT_OK, result);
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("中关村广场", home.getText().toString());
        // The saved home address is read from index 1 of the user's address list on the server.
        Map<String, Object> saved = server.user(PHONE).addresses.get(1);
        assertEquals("北京市海淀区中关村大街", saved.get("address"));
        assertEquals(39.989473, (Double) saved.get("latitude"), 1e-9);

        // A new screen loads the addresses again from the server, so the home label comes from the
        // saved record while company stays unset.
        OrderQueryAddress again = start(OrderQueryAddress.class, null);
        waitFor(() -> ((TextView) again.findViewById(R.id.txt_home)).getText().toString().equals("中关村广场"));
        assertEquals("点击设置", ((TextView) again.findViewById(R.id.txt_company)).getText().toString());
        // With a home set, tapping it no longer opens QueryAddress but finishes the screen with
        // that place as its result.
        click(again.findViewById(R.id.ll_home));
        assertTrue(again.isFinishing());
        PoiInfo returned = shadowOf(again).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("中关村广场", returned.getName());
        assertEquals(116.316328, returned.getLocation().longitude, 1e-9);
    }
}
