/*
 * Stand-in for the account server (part of StubServer, not the real service). /account/login finds or
 * makes the account of the identity that a stand-in sign-in vouches for (the credential reads
 * "<account>:<request>:<nonce>") and issues a token; /account/relogin swaps a known token for a new one;
 * /account/logout ends a token. Answers are the JSON the app parses, with its error strings.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountHandler implements HttpHandler {

    /** Account info (no token) by "<oauth_type>:<account>". */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** The account each live token belongs to. */
    private final Map<String, JSONObject> sessions = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(StubServer.readBody(exchange));
            String result;
            if ("/account/login".equals(path)) {
                result = login(body, answer);
            } else if ("/account/relogin".equals(path)) {
                result = relogin(body.optString("token"), answer);
            } else if ("/account/logout".equals(path)) {
                result = logout(body.optString("token"));
            } else {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            StubServer.sendJson(exchange, answer.put("result", result).toString());
        } catch (JSONException e) {
            StubServer.sendJson(exchange, "{\"result\":\"bad params\"}");
        }
    }

    private String login(JSONObject body, JSONObject answer) throws JSONException {
        String type = body.optString("oauth_type");
        String credential = body.optString("google".equals(type) ? "auth_code" : "access_token");
        if (!"google".equals(type) && !"facebook".equals(type) || credential.isEmpty()) {
            return "bad params";
        }
        String[] parts = credential.split(":");
        if (parts.length != 3) {
            return "google".equals(type) ? "google auth error" : "bad params";
        }
        JSONObject account = accounts.get(type + ":" + parts[0]);
        if (account == null) {
            account = new JSONObject()
                    .put("username", parts[0].split("@")[0])
                    .put("openid", parts[0])
                    .put("uid", 10001L + accounts.size())
                    .put("pic", "")
                    .put("oauth_type", type);
            accounts.put(type + ":" + parts[0], account);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        answer.put("account_info", new JSONObject(account.toString()).put("token", token));
        return "ok";
    }

    private String relogin(String token, JSONObject answer) throws JSONException {
        if (token.isEmpty()) {
            return "bad params";
        }
        JSONObject account = sessions.remove(token);
        if (account == null) {
            return "invalid token";
        }
        String renewed = UUID.randomUUID().toString();
        sessions.put(renewed, account);
        answer.put("token", renewed);
        return "ok";
    }

    private String logout(String token) {
        if (token.isEmpty()) {
            return "bad params";
        }
        return sessions.remove(token) == null ? "invalid token" : "ok";
    }
}
