// Stand-in for com.tencent.mapapi.route.QRouteSearchResult (Tencent/SOSO map SDK, never on Central): a route search result (type 3: QDriveRouteInfo; type 2: QRouteQueryResultChoice).
package com.tencent.mapapi.route;

public class QRouteSearchResult {
    public int routeSearchResultType;
    public Object routeSearchResult;
}
