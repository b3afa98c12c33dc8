/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): a POI detail/indoor answer (the
   stand-in searches none, so it only carries an error code). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
