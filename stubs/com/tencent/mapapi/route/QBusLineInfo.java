// Stand-in for com.tencent.mapapi.route.QBusLineInfo (Tencent/SOSO map SDK, never on Central): a bus-line result (no search service answers here).
package com.tencent.mapapi.route;

public class QBusLineInfo {
}
