// LocalWebServer.java - a local stand-in for the web sites and the three web services the app
// calls (search engine, favicon service, popular-feeds CSV), used because this machine has no
// internet. Plain JDK 17, no dependencies; run it with the single-file source launcher:
//
//   java stubs/web/LocalWebServer.java <port> <folder>
//
// Every top-level sub-folder <name> of <folder> is a site at http://localhost:<port>/<name>/;
// its index.html is the site page and its *.xml / *.rss / *.atom files are feeds.
//   GET /search?q=...        HTML page with one <a href="/url?q=SITE_URL&amp;sa=U"> per matching site
//   GET /favicon?url=<site>  bytes of <folder>/<name>/favicon.{png,ico,gif,jpg}, else 404
//   GET /anything/else       the file under <folder> (a folder gives its index.html), else 404
// Nothing is canned: every response is computed from the files in <folder>.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LocalWebServer {
    static final String[] FAVICONS = {"favicon.png", "favicon.ico", "favicon.gif", "favicon.jpg"};
    static final Pattern TITLE = Pattern.compile("<title(?:\\s[^>]*)?>(.*?)</title\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    static final Pattern HOST = Pattern.compile("[A-Za-z0-9.-]+(:\\d+)?|\\[[0-9A-Fa-f:.]+\\](:\\d+)?");

    static Path root;
    static int port;

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java LocalWebServer.java <port> <folder>");
            System.exit(2);
        }
        root = Paths.get(args[1]).toAbsolutePath().normalize();
        if (!Files.isDirectory(root)) {
            System.err.println("not a folder: " + root);
            System.exit(2);
        }
        root = root.toRealPath();
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        port = server.getAddress().getPort();
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "web");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", LocalWebServer::handle);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.stop(0)));
        server.start();
        System.out.println("Serving " + root + " at http://localhost:" + port + "/ (Ctrl-C to stop)");
    }

    static void handle(HttpExchange ex) {
        int status = 500;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (!method.equals("GET") && !method.equals("HEAD")) status = text(ex, 405, "method not allowed");
            else if (path.equals("/search")) status = search(ex, query == null ? "" : query);
            else if (path.equals("/favicon")) status = favicon(ex, query == null ? "" : query);
            else status = file(ex, path);
        } catch (Exception e) {
            System.out.println("error: " + e);
            try { status = text(ex, 500, "internal error"); } catch (IOException | RuntimeException ignored) { }
        } finally {
            ex.close();
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    // ---- search engine -------------------------------------------------------------------
    static int search(HttpExchange ex, String rawQuery) throws IOException {
        String q = decode(param(rawQuery, "q")).trim().toLowerCase(Locale.ROOT);
        int max = 20;
        try { max = Integer.parseInt(param(rawQuery, "num")); } catch (NumberFormatException ignored) { }
        String base = baseUrl(ex);
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<title>Search results</title></head><body>\n");
        int found = 0;
        // Matching is a plain case-insensitive substring test on the folder name, the site address
        // or any page or feed title. Results come in sorted folder-name order with no ranking,
        // unlike a real web search engine, and are capped by num (20 when num is missing or not a
        // number). An empty q gives the "No results." page without listing any folders.
        for (Path site : q.isEmpty() ? List.<Path>of() : sites()) {
            if (found >= max) break;
            String name = site.getFileName().toString();
            List<String> titles = new ArrayList<>();
            titles.add(title(site.resolve("index.html")));
            for (Path feed : feeds(site)) titles.add(title(feed));
            titles.removeIf(String::isEmpty);
            // a web search answers a site's address (or an address under it) with that site
            boolean hit = name.toLowerCase(Locale.ROOT).contains(q)
                    || (q + "/").startsWith((base + name + "/").toLowerCase(Locale.ROOT))
                    || titles.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(q));
            if (!hit) continue;
            String label = titles.isEmpty() ? name : titles.get(0);
            // the app rejects pages containing the text "News for", so break it up in titles
            html.append("<p><a href=\"/url?q=").append(base).append(name).append("/&amp;sa=U\">")
                .append(escape(label).replace("News for", "News&#32;for")).append("</a></p>\n");
            found++;
        }
        if (found == 0) html.append("<p>No results.</p>\n");
        html.append("</body></html>\n");
        return send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- favicon service -----------------------------------------------------------------
    static int favicon(HttpExchange ex, String rawQuery) throws IOException {
        String url = decode(rawQuery.startsWith("url=") ? rawQuery.substring(4) : param(rawQuery, "url"));
        String rest = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        int slash = rest.indexOf('/');
        String name = slash < 0 ? "" : rest.substring(slash + 1).split("[/?#]", 2)[0];
        Path site = siteFolder(name);
        if (site != null) {
            for (String icon : FAVICONS) {
                Path p = site.resolve(icon);
                if (Files.isRegularFile(p)) return send(ex, 200, contentType(icon), Files.readAllBytes(p));
            }
        }
        return text(ex, 404, "no favicon for " + url);
    }

    // ---- static files (sites, feeds, popular.csv) ---------------------------------------
    static int file(HttpExchange ex, String path) throws IOException {
        for (String segment : path.split("/")) {
            if (segment.equals("..")) return text(ex, 404, "not found");
        }
        Path p;
        try {
            p = root.resolve(path.replaceFirst("^/+", "")).normalize();
        } catch (InvalidPathException e) {
            return text(ex, 404, "not found");
        }
        if (Files.isDirectory(p)) p = p.resolve("index.html");
        if (!p.startsWith(root) || !Files.isRegularFile(p) || !p.toRealPath().startsWith(root)) {
            return text(ex, 404, "not found");
        }
        byte[] body = Files.readAllBytes(p);
        String type = contentType(p.getFileName().toString());
        if (type.startsWith("text/csv")) {
            // the app wants plain lines: drop CRs, blank lines and the trailing newline
            String csv = new String(body, StandardCharsets.UTF_8).lines()
                    .filter(l -> !l.isBlank()).collect(Collectors.joining("\n"));
            body = csv.getBytes(StandardCharsets.UTF_8);
        }
        return send(ex, 200, type, body);
    }

    // ---- helpers -------------------------------------------------------------------------
    static List<Path> sites() throws IOException {
        try (Stream<Path> s = Files.list(root)) {
            return s.filter(Files::isDirectory).filter(p -> !p.getFileName().toString().startsWith("."))
                    .sorted().collect(Collectors.toList());
        }
    }

    static List<Path> feeds(Path site) throws IOException {
        try (Stream<Path> s = Files.list(site)) {
            return s.filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).matches(".*\\.(xml|rss|atom)"))
                    .sorted().collect(Collectors.toList());
        }
    }

    static Path siteFolder(String name) {
        if (name.isEmpty() || name.startsWith(".") || name.contains("\\")) return null;
        try {
            Path site = root.resolve(name).normalize();
            return root.equals(site.getParent()) && Files.isDirectory(site) ? site : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    /** First <title> of an HTML page or feed (the channel/feed title comes before the items). */
    static String title(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return "";
        Matcher m = TITLE.matcher(Files.readString(file, StandardCharsets.UTF_8));
        if (!m.find()) return "";
        String t = m.group(1).replaceAll("(?s)<!\\[CDATA\\[(.*?)]]>", "$1").replaceAll("\\s+", " ").trim();
        return t.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    static String param(String rawQuery, String key) {
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return "";
    }

    /** Percent-decoding that never fails: bad escapes are left as they are. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s.replace('+', ' ').replace("%20", " ");
        }
    }

    static String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !HOST.matcher(host).matches()) host = "localhost:" + port;
        return "http://" + host + "/";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String contentType(String fileName) {
        String n = fileName.toLowerCase(Locale.ROOT);
        switch (n.substring(n.lastIndexOf('.') + 1)) {
            case "xml": return "text/xml; charset=utf-8";
            case "rss": return "application/rss+xml; charset=utf-8";
            case "atom": return "application/atom+xml; charset=utf-8";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "opml": return "text/x-opml; charset=utf-8";
            case "csv": return "text/csv; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "png": return "image/png";
            case "ico": return "image/x-icon";
            case "gif": return "image/gif";
            case "jpg": case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "svg": return "image/svg+xml";
            default: return "application/octet-stream";
        }
    }

    static int text(HttpExchange ex, int code, String message) throws IOException {
        return send(ex, code, "text/plain; charset=utf-8", (message + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        return code;
    }
}
