// Stand-in for the Baidu search server (not an SDK class): searches by keyword within a city the
// place list shipped with the stand-ins, stubs/resources/com/baidu/mapapi/search/core/places.txt
// on the class path (name, address, city, latitude, longitude; tab-separated).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PlaceList {
    private static List<String[]> places;

    /** Places whose name or address contains the keyword, in the city ("全国" or empty: anywhere). */
    public static List<PoiInfo> find(String city, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return found;
        }
        String key = keyword.trim();
        boolean anyCity = city == null || city.isEmpty() || "全国".equals(city);
        for (String[] f : load()) {
            boolean inCity = anyCity || f[2].startsWith(city) || city.startsWith(f[2]);
            if (inCity && (f[0].contains(key) || f[1].contains(key))) {
                PoiInfo p = new PoiInfo();
                p.name = f[0];
                p.address = f[1];
                p.city = f[2];
                p.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
                found.add(p);
            }
        }
        return found;
    }

    private static synchronized List<String[]> load() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    PlaceList.class.getResourceAsStream("places.txt"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] f = line.split("\t");
                    if (f.length == 5 && !line.startsWith("#")) {
                        places.add(f);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt", e);
            }
        }
        return places;
    }
}
