// Stand-in for Baidu's search SDK reverse geocoding request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /**
     * Ignored here; the SDK uses these to page and bound its nearby-place list.
     */
    public ReverseGeoCodeOption pageNum(int pageNum) {
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        return this;
    }
}
