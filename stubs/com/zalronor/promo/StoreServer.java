/*
 * Stand-in for the app store's web pages: a server on 127.0.0.1 that serves the details page of
 * each app it is given, built from that app's fields, and 404 for any other. Point the library at
 * it with System.setProperty("promo.store", server.address()).
 */
package com.zalronor.promo;

import com.android.crosspromote.model.App;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StoreServer implements AutoCloseable {

    private final Map<String, App> apps = new HashMap<>();
    private final HttpServer server;

    public StoreServer(App... apps) throws IOException {
        for (App app : apps) {
            this.apps.put(app.getPackageName(), app);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/store/apps/details", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                // Everything after a leading id= is taken as the package, so an extra parameter
                // such as hl makes the lookup miss and return 404. The real store ignores such
                // parameters.
                App app = query == null ? null : StoreServer.this.apps.get(query.replaceFirst("^id=", ""));
                byte[] body = (app == null ? "Not found" : page(app)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(app == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String page(App app) {
        return "<html><body><h1 itemprop=\"name\">" + app.getTitle() + "</h1>"
                + "<img itemprop=\"image\" src=\"" + app.getIconUrl() + "\">"
                + "<a itemprop=\"genre\" href=\"/store/apps/category/" + (app.getCategory() == 1 ? "GAME_PUZZLE" : "TOOLS") + "\">Category</a>"
                + "<meta itemprop=\"ratingValue\" content=\"" + app.getRating() + "\">"
                + "<div itemprop=\"numDownloads\">" + String.format(Locale.US, "%,d+", app.getInstallCount()) + "</div>"
                + "<div itemprop=\"description\">" + app.getDescription() + "</div></body></html>";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
