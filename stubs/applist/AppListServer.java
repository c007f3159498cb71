/*
 * Stand-in for the app-list service that StartActivity posts to: a small HTTP server on 127.0.0.1,
 * on a free port, that answers with the entries of a data file (apps.json) in the reply shape
 * StartActivity reads, and serves the icons that lie beside it. It refuses a request without a
 * Basic Authorization header or without the screen_id and app_id form fields.
 */
package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class AppListServer {
    private final HttpServer server;

    public AppListServer(final File dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/service/appList/format/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                Set<String> fields = new HashSet<>();
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
                    fields.add(pair.split("=")[0]);
                }
                if (auth == null || !auth.startsWith("Basic ") || !fields.contains("screen_id")
                        || !fields.contains("app_id")) {
                    send(exchange, 401, "{\"status\":false}".getBytes("UTF-8"));
                } else {
                    String reply = "{\"status\":true,\"APP_ICON_URL\":\"" + base() + "/icons/\",\"result\":"
                            + new String(Files.readAllBytes(dataFile.toPath()), "UTF-8") + "}";
                    send(exchange, 200, reply.getBytes("UTF-8"));
                }
            }
        });
        server.createContext("/icons/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File icon = new File(dataFile.getParentFile(), new File(exchange.getRequestURI().getPath()).getName());
                if (icon.isFile()) {
                    send(exchange, 200, Files.readAllBytes(icon.toPath()));
                } else {
                    send(exchange, 404, new byte[0]);
                }
            }
        });
        server.start();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address to set as StartActivity's Url. */
    public String url() {
        return base() + "/service/appList/format/json";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
