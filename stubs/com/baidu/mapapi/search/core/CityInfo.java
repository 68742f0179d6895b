// Stand-in for Baidu's search SDK city suggestion: a city and how many places match there.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
