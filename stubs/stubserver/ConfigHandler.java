/*
 * Stand-in for the remote config server (part of StubServer, not the real service): /global_config
 * answers with stubs/data/config/global_config.json, and /global_config/<file> serves the banner
 * images that the config names from the same folder.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class ConfigHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File dir = new File(StubServer.dataDir(), "config");
        String path = exchange.getRequestURI().getPath();
        if ("/global_config".equals(path)) {
            StubServer.send(exchange, 200, "application/json; charset=utf-8",
                    Files.readAllBytes(new File(dir, "global_config.json").toPath()));
            return;
        }
        File image = new File(dir, path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("/global_config/") && image.getName().endsWith(".png") && image.isFile()) {
            StubServer.send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
