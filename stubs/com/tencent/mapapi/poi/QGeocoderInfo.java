// Stand-in for com.tencent.mapapi.poi.QGeocoderInfo (Tencent/SOSO map SDK, never on Central): the region of a geocoded point.
package com.tencent.mapapi.poi;

public class QGeocoderInfo {
    public String province;
    public String city;
    public String district;
}
