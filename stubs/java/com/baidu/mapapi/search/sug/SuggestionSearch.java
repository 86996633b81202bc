// Stand-in for the Baidu search SDK's SuggestionSearch: suggests the names of the shipped places
// (see PlaceList) that match the text, the given city's first and then the other cities' (the SDK's
// citylimit is off by default), answering later on the main looper; nothing after destroy().
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        List<PoiInfo> places = PlaceList.find(option.city, option.keyword);
        Set<String> inCity = new HashSet<>();
        for (PoiInfo place : places) {
            inCity.add(place.name + "\t" + place.city);
        }
        for (PoiInfo place : PlaceList.find(null, option.keyword)) {
            if (!inCity.contains(place.name + "\t" + place.city)) {
                places.add(place);
            }
        }
        for (PoiInfo place : places) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            infos.add(info);
        }
        final SuggestionResult result = new SuggestionResult(infos);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
