/*
 * Getter-only model of the place-suggestion service's answer: a status code, two lists of places,
 * and for each place its name, address, city and a nested location with lat and lng.
 */
package com.dravetix.navigation.map.lite.model;

import java.util.List;

/**
 * The place-suggestion service's answer (status 0 is success); the places come under "results" or
 * "result".
 */
public class SearchBaiduPoiModel {
    private int status;
    /**
     * Places can arrive under either key, so a reader has to check both lists; the one whose key
     * is absent can stay null.
     */
    private List<ResultBean> results;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResults() {
        return results;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String address;
        private String city;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public LocationBean getLocation() {
            return location;
        }

        /**
         * A place without a location object leaves getLocation() null.
         */
        public static class LocationBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
