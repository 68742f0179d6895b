// Stand-in for Baidu's place-suggestion web service: the places of PoiData whose name holds "query",
// in "region" (city or province), as {"status": 0, "result": [...]}; a district has no "location".
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PlaceSuggestionHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String keyword = query.getOrDefault("query", "");
        String region = query.getOrDefault("region", "");
        List<Map<String, Object>> result = new ArrayList<>();
        for (PoiData.Poi poi : PoiData.all()) {
            if (poi.matches(keyword) && (region.isEmpty() || poi.isIn(region))) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("name", poi.name);
                entry.put("address", poi.address);
                entry.put("city", poi.city);
                if (poi.hasLocation()) {
                    Map<String, Double> location = new LinkedHashMap<>();
                    location.put("lat", poi.lat);
                    location.put("lng", poi.lng);
                    entry.put("location", location);
                }
                result.add(entry);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 0);
        body.put("message", "ok");
        body.put("result", result);
        StubServer.writeJson(exchange, 200, body);
    }
}
