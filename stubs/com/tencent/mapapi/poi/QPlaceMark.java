// Stand-in for com.tencent.mapapi.poi.QPlaceMark (Tencent/SOSO map SDK, never on Central): a search result type (no search service answers here).
package com.tencent.mapapi.poi;

public class QPlaceMark {
}
