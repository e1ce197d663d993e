// Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK, not served): the request settings.
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    String prodName;
    int scanSpan;
    boolean openGps;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
