/*
 * Carries one place between the map, the searches and the stored lists. toJSON writes every field
 * to a JSONObject and fromJSON reads it back into an existing instance, overwriting its fields; a
 * point written and read again keeps its values, absent ones coming back null.
 */
package com.dravetix.navigation.map.lite.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place on the map: its name, address, city and coordinates. toJSON and fromJSON keep it in the
 * caches as a JSON object.
 */
public class PointModel {

    /**
     * Every point starts as TYPE_BAIDU unless the one-argument constructor gives another type.
     */
    private TypeMap typeMap = TypeMap.TYPE_BAIDU;
    private TypePoi typePoi;
    private String name;
    private String address;
    private String city;
    private String uid;
    private String info;
    private String adcode;
    /**
     * Coordinates are 0.0 until set, and toJSON writes them even then.
     */
    private double latitude;
    private double longitude;

    public PointModel() {
    }

    public PointModel(TypeMap typeMap) {
        this.typeMap = typeMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }

    public void setTypePoi(TypePoi typePoi) {
        this.typePoi = typePoi;
    }

    public String getAdcode() {
        return adcode;
    }


    /**
     * Null fields are left out of the object; fromJSON reads them back as null.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("typeMap", typeMap.name());
        json.put("typePoi", typePoi == null ? null : typePoi.name());
        json.put("name", name);
        json.put("address", address);
        json.put("city", city);
        json.put("uid", uid);
        json.put("info", info);
        json.put("adcode", adcode);
        // JSONObject.put with a double throws JSONException for NaN or an infinite value, so such
        // a coordinate cannot be written.
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        return json;
    }

    /**
     * Coordinates are required; a missing one throws JSONException. An unknown type name throws
     * IllegalArgumentException.
     */
    public void fromJSON(JSONObject json) throws JSONException {
        // Unlike the other fields, typeMap keeps its current value when the key is absent instead
        // of becoming null.
        if (json.has("typeMap")) {
            typeMap = TypeMap.valueOf(json.getString("typeMap"));
        }
        // Every other optional field is reset, so reading an object holding only latitude 1 and
        // longitude 2 into a used point clears its name, address and the rest.
        typePoi = json.has("typePoi") ? TypePoi.valueOf(json.getString("typePoi")) : null;
        name = json.has("name") ? json.getString("name") : null;
        address = json.has("address") ? json.getString("address") : null;
        city = json.has("city") ? json.getString("city") : null;
        uid = json.has("uid") ? json.getString("uid") : null;
        info = json.has("info") ? json.getString("info") : null;
        adcode = json.has("adcode") ? json.getString("adcode") : null;
        // getDouble also accepts a number stored as text, such as "31.2".
        latitude = json.getDouble("latitude");
        longitude = json.getDouble("longitude");
    }
}
