/*
 * Stand-in for the upgrade service (part of the stand-in server, not the real service): GET /upgrade
 * answers with the newest release that stubs/data/upgrade/release.json describes, and GET /upgrade/<file>
 * serves that release's APK file from the same folder.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class UpgradeHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File dir = new File(StubServer.dataDir(), "upgrade");
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/upgrade")) {
            String release = new String(Files.readAllBytes(new File(dir, "release.json").toPath()),
                    StandardCharsets.UTF_8).trim();
            StubServer.sendJson(exchange, "{\"ret\":0,\"msg\":\"ok\"," + release.substring(1));
            return;
        }
        File apk = new File(dir, new File(path).getName());
        if (path.startsWith("/upgrade/") && apk.getName().endsWith(".apk") && apk.isFile()) {
            StubServer.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
