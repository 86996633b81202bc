// Stand-in for the Baidu search SDK's PoiDetailSearchResult: the answer to places' details (newer form),
// which this app never asks for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
