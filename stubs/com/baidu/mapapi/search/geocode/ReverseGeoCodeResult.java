// Stand-in for Baidu's search SDK reverse geocoding result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    /**
     * Only the city is kept, unlike the SDK, which also gives the province, district and street.
     */
    public static class AddressComponent {
        public String city;
    }

    String address;
    String description;
    LatLng location;
    final AddressComponent addressDetail = new AddressComponent();

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getSematicDescription() {
        return description;
    }
}
