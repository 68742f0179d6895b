// Stand-in for the POI database behind Baidu's search services (SDK search, geocoding and the
// place-suggestion web service): the places of pois.json beside this class.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PoiData {

    /** One place; a district has no coordinates. province is left out where it is the city. */
    public static class Poi {
        public String uid;
        public String name;
        public String address;
        public String city;
        public String province;
        public String type;
        public String phone;
        public Double lat;
        public Double lng;

        public boolean hasLocation() {
            return lat != null && lng != null;
        }

        /** The name holds the keyword; a region (city or province) begins with the given name. */
        public boolean matches(String keyword) {
            return keyword == null || name.contains(keyword);
        }

        public boolean isIn(String region) {
            return region.startsWith(city) || city.startsWith(region) || (province != null && province.startsWith(region));
        }
    }

    private static List<Poi> pois;

    public static synchronized List<Poi> all() {
        if (pois == null) {
            pois = StubServer.GSON.fromJson(StubServer.resource("pois.json"), new TypeToken<List<Poi>>() { }.getType());
        }
        return pois;
    }
}
