/*
 * Stand-in for the online-subtitle service (part of the stand-in server, not the real service):
 * GET /subtitle/search?lang=<language id>&query=<video name> lists the files in stubs/data/subtitles/<lang>/
 * whose names hold the words of the query, as a JSON array of {fileName, s3DownloadLink, zipDownloadLink}: a
 * plain subtitle file is offered by its s3DownloadLink, a zip by its zipDownloadLink under the name of the first
 * file inside it. GET /subtitle/download/<lang>/<file> serves the file with its name in Content-Disposition
 * (unquoted when it is a plain token).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class SubtitleHandler implements HttpHandler {

    private static final String SEARCH = "/subtitle/search";
    private static final String DOWNLOAD = "/subtitle/download/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(SEARCH)) {
            Map<String, String> query = StubServer.query(exchange);
            search(exchange, query.get("lang"), query.get("query"));
        } else if (path.startsWith(DOWNLOAD)) {
            download(exchange, path.substring(DOWNLOAD.length()));
        } else {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static File root() {
        return new File(StubServer.dataDir(), "subtitles");
    }

    private static void search(HttpExchange exchange, String lang, String query) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + DOWNLOAD + lang + "/";
        File[] files = lang == null || lang.contains("/") || lang.startsWith(".") ? null : new File(root(), lang).listFiles();
        StringBuilder json = new StringBuilder("[");
        if (files != null && query != null && !words(query).trim().isEmpty()) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                if (!file.isFile() || !words(name).contains(words(query))) {
                    continue;
                }
                String link = base + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
                boolean zip = name.toLowerCase(Locale.ENGLISH).endsWith(".zip");
                String fileName = zip ? firstEntry(file) : name;
                if (fileName == null) {
                    continue;
                }
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"fileName\":\"").append(escape(fileName))
                        .append("\",\"s3DownloadLink\":\"").append(zip ? "" : escape(link))
                        .append("\",\"zipDownloadLink\":\"").append(zip ? escape(link) : "").append("\"}");
            }
        }
        StubServer.sendJson(exchange, json.append("]").toString());
    }

    private static void download(HttpExchange exchange, String relative) throws IOException {
        File root = root().getCanonicalFile();
        File file = new File(root, relative).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        // A plain name goes unquoted, as RFC 6266 allows; others are quoted.
        String name = file.getName().matches("[\\w.-]+") ? file.getName() : "\"" + file.getName() + "\"";
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name);
        boolean zip = file.getName().toLowerCase(Locale.ENGLISH).endsWith(".zip");
        StubServer.send(exchange, 200, zip ? "application/zip" : "text/plain; charset=utf-8", Files.readAllBytes(file.toPath()));
    }

    /** The name's words in lower case, one space apart, e.g. "Night_Train.2019" gives "night train 2019". */
    private static String words(String name) {
        return (" " + name.toLowerCase(Locale.ENGLISH).replaceAll("[^\\p{L}\\p{N}]+", " ") + " ").replaceAll(" +", " ");
    }

    /** The name of the first file in the zip, or null for an empty or unreadable zip. */
    private static String firstEntry(File file) {
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    return new File(entry.getName()).getName();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
