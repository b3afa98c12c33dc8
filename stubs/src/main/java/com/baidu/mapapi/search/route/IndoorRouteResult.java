/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): the answer of a Indoor route search
   (the stand-in plans none, so it only carries an error code). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
