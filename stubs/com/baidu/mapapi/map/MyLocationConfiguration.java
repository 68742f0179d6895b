// Stand-in for Baidu's map SDK "my location" marker style (the stand-in renderer draws no marker).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker, int accuracyFillColor, int accuracyStrokeColor) {
    }
}
