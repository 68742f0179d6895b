package com.dravetix.navigation.map.lite.model;

/**
 * The kind of place a point stands for.
 */
public enum TypePoi {
    POINT,
    BUS_STATION,
    BUS_LINE,
    SUBWAY_STATION,
    SUBWAY_LINE
}
