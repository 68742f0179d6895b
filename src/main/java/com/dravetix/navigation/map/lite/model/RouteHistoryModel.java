/*
 * Writes a route as a JSON object with start and end entries, either of which may be missing, and
 * reads it back the same way; equals and hashCode look only at each end's name and coordinates.
 */
package com.dravetix.navigation.map.lite.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * A route the user asked for: a start and an end point. Two routes are equal when both ends have
 * the same name and coordinates, so the history holds each route once.
 */
public class RouteHistoryModel {

    private PointModel startPoint;
    private PointModel endPoint;

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        if (startPoint != null) {
            json.put("start", startPoint.toJSON());
        }
        if (endPoint != null) {
            json.put("end", endPoint.toJSON());
        }
        return json;
    }

    public void fromJSON(JSONObject json) throws JSONException {
        startPoint = readPoint(json, "start");
        endPoint = readPoint(json, "end");
    }

    private static PointModel readPoint(JSONObject json, String key) throws JSONException {
        if (!json.has(key)) {
            return null;
        }
        PointModel point = new PointModel();
        point.fromJSON(json.getJSONObject(key));
        return point;
    }

    private static boolean samePoint(PointModel a, PointModel b) {
        if (a == null || b == null) {
            // Two missing ends match; one missing end never matches a present one.
            return a == b;
        }
        // Address, city and the other fields are ignored, so two points with the same name at the
        // same coordinates count as one end.
        return Objects.equals(a.getName(), b.getName())
                && Double.compare(a.getLatitude(), b.getLatitude()) == 0
                && Double.compare(a.getLongitude(), b.getLongitude()) == 0;
    }

    private static int pointHash(PointModel p) {
        return p == null ? 0 : Objects.hash(p.getName(), p.getLatitude(), p.getLongitude());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteHistoryModel)) {
            return false;
        }
        RouteHistoryModel other = (RouteHistoryModel) o;
        return samePoint(startPoint, other.startPoint) && samePoint(endPoint, other.endPoint);
    }

    @Override
    public int hashCode() {
        // Order matters: a route from A to B differs from B to A in both equals and this hash.
        // With both ends null the hash is 0.
        return 31 * pointHash(startPoint) + pointHash(endPoint);
    }
}
