// Stand-in for the Baidu search SDK's PoiSearch: searches the shipped place list (see PlaceList) and
// answers later on the main looper, 10 places a page; nothing after destroy().
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> all = PlaceList.find(option.city, option.keyword);
        int from = Math.min(option.pageNum * PAGE_CAPACITY, all.size());
        int to = Math.min(from + PAGE_CAPACITY, all.size());
        final PoiResult result = new PoiResult(new ArrayList<>(all.subList(from, to)));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        // This stub returns true on every call, even for an empty keyword; in the SDK the result
        // tells whether the request could be sent.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
