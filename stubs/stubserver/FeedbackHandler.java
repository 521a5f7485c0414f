/*
 * Stand-in for the feedback service (part of StubServer, not the real service): POST /feedback takes the
 * JSON {email, content} with each value URL-encoded, checks it and keeps each accepted feedback in memory.
 * It answers {ret, msg}: 0 stored, 1 a bad email, 2 no content, 3 content over 500 characters.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class FeedbackHandler implements HttpHandler {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MAX_CONTENT = 500;

    /** Accepted feedback, oldest first. */
    private final List<JSONObject> feedback = new ArrayList<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        try {
            JSONObject body = new JSONObject(StubServer.readBody(exchange));
            String email = URLDecoder.decode(body.optString("email"), "UTF-8").trim();
            String content = URLDecoder.decode(body.optString("content"), "UTF-8").trim();
            JSONObject answer = new JSONObject();
            if (content.isEmpty()) {
                answer.put("ret", 2).put("msg", "Feedback is empty");
            } else if (content.length() > MAX_CONTENT) {
                answer.put("ret", 3).put("msg", "Feedback is longer than " + MAX_CONTENT + " characters");
            } else if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
                answer.put("ret", 1).put("msg", "Invalid email address");
            } else {
                feedback.add(new JSONObject().put("email", email).put("content", content));
                answer.put("ret", 0).put("msg", "ok");
            }
            StubServer.sendJson(exchange, answer.toString());
        } catch (JSONException | IllegalArgumentException e) {
            StubServer.send(exchange, 400, "text/plain", new byte[0]);
        }
    }
}
