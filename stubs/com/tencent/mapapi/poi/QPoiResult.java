// Stand-in for com.tencent.mapapi.poi.QPoiResult (Tencent/SOSO map SDK, never on Central): a search result type (no search service answers here).
package com.tencent.mapapi.poi;

public class QPoiResult {
}
