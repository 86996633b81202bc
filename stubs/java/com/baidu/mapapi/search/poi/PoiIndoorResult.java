// Stand-in for the Baidu search SDK's PoiIndoorResult: the answer to an indoor search,
// which this app never asks for.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
