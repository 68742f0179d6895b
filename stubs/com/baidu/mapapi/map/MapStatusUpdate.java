// Stand-in for Baidu's map SDK camera change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
