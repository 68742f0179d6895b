/*
 * Persists navigation state as strings. Home and company places go through the static PrefUtils
 * store as JSON text. City, last coordinates, search terms, route history and favorite routes live
 * in a PreferenceStore named "cache" that each instance creates. Lists are flattened into one
 * string by joining each element's JSON with "<#>" (search terms with "/"), then split and
 * re-parsed on every read, so each add or remove rewrites the whole stored string. History lists
 * keep the newest entry first and are cut to 20 entries when saved.
 */
package com.dravetix.navigation.map.lite.manager;

import android.content.Context;
import android.text.TextUtils;

import com.yingyongduoduo.ad.utils.PreferenceStore;
import com.dravetix.navigation.map.lite.model.PointModel;
import com.dravetix.navigation.map.lite.model.RouteHistoryModel;
import com.dravetix.navigation.map.lite.model.TypeMap;
import com.dravetix.navigation.map.lite.util.PrefUtils;
import com.dravetix.navigation.map.lite.util.TextJoiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationCache {

    /**
     * Backs every instance method; the static home and company methods never touch it and use
     * PrefUtils instead.
     */
    PreferenceStore store;

    public NavigationCache(Context context) {
        store = new PreferenceStore(context, "cache");
    }

    /**
     * Returns null when nothing is stored, when setHomePoi(null) has cleared the key to an empty
     * string, or when the stored text is not valid JSON (the exception is only printed).
     */
    static public PointModel getHomePoi() {
        String poiStr = (String) PrefUtils.get("home_poi", "");
        try {
            if (!TextUtils.isEmpty(poiStr)) {
                PointModel homePoi = new PointModel();
                homePoi.fromJSON(new JSONObject(poiStr));
                return homePoi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null argument clears the entry by writing an empty string, which getHomePoi then treats as
     * absent.
     */
    static public void setHomePoi(PointModel pointModel) {
        if (pointModel == null) {
            PrefUtils.put("home_poi", "");
            return;
        }
        try {
            JSONObject json = pointModel.toJSON();
            PrefUtils.put("home_poi", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read path as getHomePoi but on the "company_poi" key, with the same null results.
     */
    static public PointModel getCompanyPoi() {
        try {
            String poiStr = (String) PrefUtils.get("company_poi", "");
            if (!TextUtils.isEmpty(poiStr)) {
                PointModel homePoi = new PointModel();
                homePoi.fromJSON(new JSONObject(poiStr));
                return homePoi;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null argument clears the company entry with an empty string, mirroring setHomePoi.
     */
    static public void setCompanyPoi(PointModel pointModel) {
        if (pointModel == null) {
            PrefUtils.put("company_poi", "");
            return;
        }
        try {
            JSONObject json = pointModel.toJSON();
            PrefUtils.put("company_poi", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCity(String city) {
        store.putString("city", city);
    }

    public String getCity() {
        // Falls back to a fixed default city name until setCity has stored a value.
        return store.getString("city", "北京");
    }

    public String getSecondaryCity() {
        // "city2" is never written in this class; while it is absent the result follows getCity,
        // including that method's default.
        return store.getString("city2", this.getCity());
    }

    public List<PointModel> getRouteFavorites() throws JSONException {
        // Each "<#>"-separated piece must be one JSON object; one malformed piece throws
        // JSONException and no list is returned.
        String data = store.getString("route_favorite", null);

        if (!TextUtils.isEmpty(data)) {
            String[] datas = TextJoiner.split(
                    data, "<#>");

            if (datas.length > 0) {
                List<PointModel> list = new ArrayList<PointModel>();
                for (String d : datas) {
                    // Points read back are tagged TYPE_BAIDU whatever map type they had when
                    // saved.
                    PointModel point = new PointModel(TypeMap.TYPE_BAIDU);
                    JSONObject jsonObject = new JSONObject(d);
                    point.fromJSON(jsonObject);
                    list.add(point);
                }
                return list;
            }
        }

        // Returns an empty list rather than null when nothing is stored, unlike getRouteHistory.
        return new ArrayList<PointModel>();
    }

    public double getLatitude() {
        String data = store.getString("latitude", null);

        // Coordinates are stored as decimal strings; a missing or empty value yields the fixed
        // default, while a non-numeric value makes parseDouble throw NumberFormatException.
        if (data == null || data.isEmpty())
            return 39.915119;

        return Double.parseDouble(data);
    }

    public double getLongitude() {
        String data = store.getString("longitude", null);

        if (data == null || data.isEmpty())
            return 116.403963;

        return Double.parseDouble(data);
    }

    public void setLatitude(double latitude) {
        // Concatenating with "" uses Double.toString, so 39.9 is stored as "39.9" and parseDouble
        // reads back the same double.
        store.putString("latitude", latitude + "");
    }

    public void setLongitude(double longitude) {
        store.putString("longitude", longitude + "");
    }

    public LinkedList<RouteHistoryModel> getRouteHistory()
            throws JSONException {
        String data = store.getString("route_history", null);

        if (!TextUtils.isEmpty(data)) {
            String[] datas = TextJoiner.split(
                    data, "<#>");

            if (datas.length > 0) {
                LinkedList<RouteHistoryModel> list = new LinkedList<RouteHistoryModel>();
                for (String d : datas) {
                    RouteHistoryModel point = new RouteHistoryModel();
                    JSONObject jsonObject = new JSONObject(d);
                    point.fromJSON(jsonObject);
                    list.add(point);
                }

                return list;
            }
        }

        // Returns null rather than an empty list when nothing is stored; addRouteHistory and
        // removeRouteHistory test for that.
        return null;
    }

    // 增加搜索历史
    public void addSearchHistory(String term) {
        LinkedList<String> lst = this.getSearchHistory();
        if (lst == null) {
            lst = new LinkedList<String>();
        }
        // Removing before addFirst keeps terms unique and moves a repeat to the front: adding "a"
        // to [b, a, c] gives [a, b, c].
        if (lst.contains(term)) {
            lst.remove(term);
        }
        lst.addFirst(term);
        saveSearchHistory(lst);
    }

    public LinkedList<String> getSearchHistory() {
        String data = store.getString("search_history", null);

        if (!TextUtils.isEmpty(data)) {
            String[] datas = TextJoiner.split(
                    data, "/");

            if (datas.length > 0) {
                LinkedList<String> list = new LinkedList<String>();
                Collections.addAll(list, datas);
                return list;
            }
        }
        // Null here means the key is missing or holds "", which is what saving an empty list
        // writes.
        return null;
    }

    public void removeSearchHistory(String term) {
        // Null or empty terms are ignored; a term that is not present still causes the unchanged
        // list to be saved again.
        if (term == null || term.isEmpty())
            return;
        LinkedList<String> lst = this.getSearchHistory();
        if (lst == null) {
            return;
        }
        lst.remove(term);
        saveSearchHistory(lst);
    }

    public void saveSearchHistory(LinkedList<String> lst) {
        if (lst != null && !lst.isEmpty()) {
            // Trims the caller's list in place, keeping the 20 newest entries at the front: a
            // 22-entry list loses its last 2.
            while (lst.size() > 20) {
                lst.removeLast();
            }

            String data = TextJoiner.join(lst, "/");
            store.putString("search_history", data);
        } else {
            // A null or empty list stores "", which getSearchHistory reads back as null.
            store.putString("search_history", "");
        }
    }

    // 增加线路历史
    public void addRouteHistory(RouteHistoryModel route) throws JSONException {
        LinkedList<RouteHistoryModel> lst = this.getRouteHistory();
        if (lst == null) {
            lst = new LinkedList<RouteHistoryModel>();
        }
        // Matching uses RouteHistoryModel.equals, so an equal route is moved to the front instead
        // of being stored twice.
        if (lst.contains(route)) {
            lst.remove(route);
        }
        lst.addFirst(route);
        saveRouteHistory(lst);
    }

    public void removeRouteHistory(RouteHistoryModel route) throws JSONException {
        if (route == null)
            return;
        LinkedList<RouteHistoryModel> lst = this.getRouteHistory();
        if (lst == null) {
            return;
        }
        lst.remove(route);
        // The list is saved even when the route was not found in it.
        saveRouteHistory(lst);
    }

    public void saveRouteHistory(LinkedList<RouteHistoryModel> lst) throws JSONException {
        if (lst != null && !lst.isEmpty()) {
            // Trims the caller's list in place to the 20 newest routes, as saveSearchHistory does.
            while (lst.size() > 20) {
                lst.removeLast();
            }

            List<String> list = new ArrayList<String>();

            for (int i = 0; i < lst.size(); i++) {
                RouteHistoryModel model = lst.get(i);
                // A JSONException from any model aborts the save before anything is written,
                // leaving the previous stored string intact.
                list.add(model.toJSON().toString());
            }
            String data = TextJoiner.join(
                    list, "<#>");
            store.putString("route_history", data);
        } else {
            store.putString("route_history", "");
        }
    }

    public void saveRouteFavorites(List<PointModel> lst) throws JSONException {
        // Favorites are neither capped nor reordered; a null or empty list stores "", which
        // getRouteFavorites reads as an empty list.
        if (lst != null && !lst.isEmpty()) {
            List<String> list = new ArrayList<String>();

            for (int i = 0; i < lst.size(); i++) {
                PointModel model = lst.get(i);
                list.add(model.toJSON().toString());
            }
            String data = TextJoiner.join(
                    list, "<#>");
            store.putString("route_favorite", data);
        } else {
            store.putString("route_favorite", "");
        }
    }
}
