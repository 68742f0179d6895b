// Stand-in for Baidu's search SDK sort order (the stand-in nearby search always sorts nearest first).
package com.baidu.mapapi.search.poi;

public enum PoiSortType { comprehensive, distance_from_near_to_far }
