// Stand-in for the city-list web services of the subway map (/subway/citylist) and the realtime bus page (/bus/citylist).
package stubserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Answers each list from its data file beside this class: subway_citylist.json, bus_citylist.json.
 */
public class CityListHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String list = exchange.getRequestURI().getPath().split("/")[1];
        StubServer.writeJson(exchange, 200, JsonParser.parseString(StubServer.resource(list + "_citylist.json")));
    }
}
