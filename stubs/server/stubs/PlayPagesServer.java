/*
 * Builds every page from the in-memory entries at the time of each request, so a test's changes to
 * packages, account, featured or an entry's state show on the next request; unlike the real pages,
 * nothing comes from a store or a signed-in account.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Play web pages (they can't be had here): a small HTTP server on 127.0.0.1.
 * It holds, per package, a beta state (none, open, joined, closed), the developer, the feedback
 * contact, the description and an image colour, and serves:
 * - GET /apps/testing/PKG: the testing page with the markup the app parses (.developerName,
 *   .action + #joinForm for open, .greenBox + #leaveForm for joined, #confirmation for closed,
 *   .noPaddingText with the contact); without a Cookie header, the sign-in page instead;
 * - POST /apps/testing/PKG/join and /leave: with the form's token, open becomes joined and back;
 * - GET /store/apps/details?id=PKG: the store page with og:title, og:description, og:image;
 * - GET /img/PKG.png: the package's image;
 * - GET /store/account: the account page, whose first image is the account picture and whose
 *   parent's title names the account;
 * - GET /featured/list: the featured list, an element whose "featured" attribute holds the
 *   space-separated package names.
 * Point it/mirko/beta/app/PlayPages.base and app/ads5/FeaturedAppTask.featuredBase at base().
 */
public final class PlayPagesServer {

    public static final class Entry {
        public String name;
        public volatile String state;
        public String developer;
        public String contact;
        public String description;
        public int color;
        public final String token = UUID.randomUUID().toString();
    }

    public final Map<String, Entry> packages = new ConcurrentHashMap<>();
    public volatile String account = "Test User";
    public volatile String featured = "";
    /** A slow network: each testing page waits this long before it answers. */
    public volatile long delayMillis;
    private final HttpServer server;

    public PlayPagesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps/testing/", this::testing);
        server.createContext("/store/apps/details", this::details);
        server.createContext("/img/", this::image);
        server.createContext("/store/account", this::account);
        server.createContext("/featured/list", this::featured);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Entry put(String packageName, String state, String developer, String contact, String description, int color) {
        Entry e = new Entry();
        e.name = packageName;
        e.state = state;
        e.developer = developer;
        e.contact = contact;
        e.description = description;
        e.color = color;
        packages.put(packageName, e);
        return e;
    }

    public String state(String packageName) {
        Entry e = packages.get(packageName);
        return e == null ? "none" : e.state;
    }

    public void stop() {
        server.stop(0);
    }

    private void testing(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/apps/testing/".length()).split("/");
        Entry e = packages.get(parts[0]);
        try {
            // The delay applies to POSTs as well, and it comes before the token check.
            Thread.sleep(delayMillis);
        } catch (InterruptedException ignored) {
        }
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (e == null || parts.length < 2 || !e.token.equals(form.get("xsrf"))) {
                send(ex, 403, "text/html", "<html><body>Forbidden</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (parts[1].equals("join") && e.state.equals("open")) {
                e.state = "joined";
            } else if (parts[1].equals("leave") && e.state.equals("joined")) {
                e.state = "open";
            }
            page(ex, e, parts[0]);
            return;
        }
        // Any Cookie header, whatever its value, counts as signed in; the real pages check the
        // session.
        if (ex.getRequestHeaders().getFirst("Cookie") == null) {
            send(ex, 200, "text/html", ("<html><body><form id=\"gaia_loginform\" action=\"/signin\" method=\"post\">"
                    + "<input type=\"email\" name=\"identifier\"></form></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        page(ex, e, parts[0]);
    }

    private void page(HttpExchange ex, Entry e, String pkg) throws IOException {
        StringBuilder b = new StringBuilder("<html><body>");
        if (e != null && !e.state.equals("none")) {
            b.append("<div class=\"developerName\">").append(e.developer).append("</div>");
            String action = "/apps/testing/" + pkg;
            if (e.state.equals("open")) {
                b.append("<div class=\"action\">Become a tester</div><form id=\"joinForm\" class=\"joinForm\" method=\"post\" action=\"")
                        .append(action).append("/join\"><input type=\"hidden\" name=\"xsrf\" value=\"").append(e.token).append("\"></form>");
            } else if (e.state.equals("joined")) {
                b.append("<div class=\"greenBox\">You are a tester</div><form id=\"leaveForm\" class=\"leaveForm\" method=\"post\" action=\"")
                        .append(action).append("/leave\"><input type=\"hidden\" name=\"xsrf\" value=\"").append(e.token).append("\"></form>");
            } else {
                b.append("<div id=\"confirmation\" class=\"confirmation\">This testing program is full.</div>");
            }
            if (e.contact != null) {
                b.append("<p class=\"noPaddingText\">Send your feedback to ").append(e.contact).append(".</p>");
            }
        } else {
            b.append("<p>This app has no testing program.</p>");
        }
        send(ex, 200, "text/html", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void details(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        Entry e = packages.get(form(query == null ? "" : query).getOrDefault("id", ""));
        if (e == null) {
            send(ex, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String pkg = form(query).get("id");
        // Here og:title carries the package name, where the real store page gives the app's title.
        String html = "<html><head><meta property=\"og:title\" content=\"" + e.name + "\">"
                + "<meta property=\"og:description\" content=\"" + e.description + "\">"
                + "<meta property=\"og:image\" content=\"" + base() + "/img/" + pkg + ".png\"></head><body></body></html>";
        send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        Entry e = packages.get(name.replace(".png", ""));
        if (e == null && !name.equals("account.png")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int color = e == null ? 0xff607d8b : e.color;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, new Color(color).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private void account(HttpExchange ex) throws IOException {
        String html = "<html><body><a title=\"Google Account: " + account + "\n" + account.toLowerCase().replace(' ', '.')
                + "@example.com\"><img src=\"" + base() + "/img/account.png\"></a></body></html>";
        send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    private void featured(HttpExchange ex) throws IOException {
        String html = "<html><body><div featured=\"" + featured + "\"></div></body></html>";
        send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
