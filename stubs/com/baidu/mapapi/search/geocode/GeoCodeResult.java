// Stand-in for Baidu's search SDK geocoding result (the stand-in geocoder sends none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
