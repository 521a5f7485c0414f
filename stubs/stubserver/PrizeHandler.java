/*
 * Stand-in for the link-card prize server (part of StubServer, not the real service):
 * /link/account/prize records one prize a day for each account. A claim needs the account's token
 * and the User-Id header that the app sends when logged in; a second claim on the same day is
 * answered but not recorded.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PrizeHandler implements HttpHandler {

    /** "<token> type=<type> device=<device>" of each recorded prize, by "<user id>:<day>". */
    private static final Map<String, String> prizes = new LinkedHashMap<>();

    public static synchronized Map<String, String> prizes() {
        return new LinkedHashMap<>(prizes);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String token = query.get("token");
        String userId = exchange.getRequestHeaders().getFirst("User-Id");
        if (token == null || token.isEmpty() || userId == null) {
            StubServer.send(exchange, 401, "application/json",
                    "{\"ret\":-1,\"msg\":\"not logged in\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = userId + ":" + LocalDate.now();
        boolean recorded;
        synchronized (PrizeHandler.class) {
            recorded = !prizes.containsKey(key);
            if (recorded) {
                prizes.put(key, token + " type=" + query.get("type") + " device=" + query.get("device"));
            }
        }
        StubServer.sendJson(exchange, recorded ? "{\"ret\":0,\"msg\":\"ok\"}" : "{\"ret\":1,\"msg\":\"already claimed today\"}");
    }
}
