package com.dravetix.navigation.map.lite.model;

import java.util.List;

/**
 * The subway map's city list: each city's name and the code the map page is opened with.
 */
public class CityCodeBean {

    private List<CitylistBean> citylist;

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    public static class CitylistBean {

        private String cityname;
        private String adcode;

        public String getCityname() {
            return cityname;
        }

        public String getAdcode() {
            return adcode;
        }
    }
}
