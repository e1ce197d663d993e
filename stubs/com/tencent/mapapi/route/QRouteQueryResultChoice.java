// Stand-in for com.tencent.mapapi.route.QRouteQueryResultChoice (Tencent/SOSO map SDK, never on Central): candidate start and end places of an ambiguous route search.
package com.tencent.mapapi.route;

import java.util.ArrayList;

public class QRouteQueryResultChoice {
    public ArrayList<QPlaceInfo> startList = new ArrayList<>();
    public ArrayList<QPlaceInfo> endList = new ArrayList<>();
}
