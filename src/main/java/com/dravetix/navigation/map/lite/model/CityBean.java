/*
 * Holds the city list the bus request answers with, under data.allRealtimeCity; the chained
 * setters let one city be built in a single expression.
 */
package com.dravetix.navigation.map.lite.model;

import java.util.List;

/**
 * The realtime bus page's city list, under data.allRealtimeCity. A new bean, whose data holds no
 * list, stands for a failed request.
 */
public class CityBean {

    /**
     * Starts non-null, so getData can be called without a check; the list inside is null in a new
     * bean, so callers must test it.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AllRealtimeCityBean> allRealtimeCity;

        public List<AllRealtimeCityBean> getAllRealtimeCity() {
            return allRealtimeCity;
        }

        public static class AllRealtimeCityBean {

            private String cityName;
            private String cityId;
            private int cityVersion;

            public String getCityName() {
                return cityName;
            }

            /**
             * Each setter returns this, so a city can be built as new
             * AllRealtimeCityBean().setCityName(n).setCityId(i).
             */
            public AllRealtimeCityBean setCityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public String getCityId() {
                return cityId;
            }

            public AllRealtimeCityBean setCityId(String cityId) {
                this.cityId = cityId;
                return this;
            }

            public int getCityVersion() {
                return cityVersion;
            }

            public AllRealtimeCityBean setCityVersion(int cityVersion) {
                this.cityVersion = cityVersion;
                return this;
            }
        }
    }
}
