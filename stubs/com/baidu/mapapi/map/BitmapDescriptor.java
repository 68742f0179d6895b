// Stand-in for Baidu's map SDK marker image (the stand-in renderer draws none).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
