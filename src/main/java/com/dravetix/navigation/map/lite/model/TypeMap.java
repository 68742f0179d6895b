package com.dravetix.navigation.map.lite.model;

/**
 * The map provider whose coordinates a point uses.
 */
public enum TypeMap {
    TYPE_AMAP,
    TYPE_BAIDU
}
