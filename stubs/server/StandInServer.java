/*
 * Stands in for the app's server (the one behind app.remote.api.RiskSafeApiService), which can't be
 * had here. A plain HTTP server on this machine: it answers each request path from a JSON file in a
 * data folder named at start (path /app/task/list -> <data>/app/task/list.json, 404 with a JSON error
 * body when there is none; a file <path>.status beside it, holding e.g. 401, sets the HTTP status),
 * holds no answers of its own, and logs every request to stdout and keeps it in memory for tests.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer {

    /** One request as it came in. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String sign;
        public final String token;
        public final String body;

        Recorded(String method, String path, String query, String sign, String token, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.sign = sign;
            this.token = token;
            this.body = body;
        }

        /** The decoded value of a query parameter, or null. */
        public String param(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (key.equals(name)) {
                    return eq < 0 ? "" : decode(pair.substring(eq + 1));
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query)
                    + " X-Sign=" + sign + " X-Access-Token=" + token + " body=" + body;
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
    }

    /** Starts on localhost; port 0 takes any free port. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer server = new StandInServer(http, dataDir.getCanonicalFile());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL to give the app, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        Recorded recorded = new Recorded(exchange.getRequestMethod(), path,
                exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders().getFirst("X-Sign"),
                exchange.getRequestHeaders().getFirst("X-Access-Token"), body);
        requests.add(recorded);
        System.out.println("[stand-in server] " + recorded);

        File file = new File(dataDir, path + ".json").getCanonicalFile();
        int status;
        byte[] answer;
        if (file.toPath().startsWith(dataDir.toPath()) && file.isFile()) {
            File statusFile = new File(dataDir, path + ".status");
            status = statusFile.isFile()
                    ? Integer.parseInt(new String(Files.readAllBytes(statusFile.toPath()), StandardCharsets.UTF_8).trim())
                    : 200;
            answer = Files.readAllBytes(file.toPath());
        } else {
            status = 404;
            answer = ("{\"code\":\"404\",\"message\":\"no answer file for " + path.replace("\"", "")
                    + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Usage: StandInServer <port> <data folder> */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <port> <data folder>");
            System.exit(2);
        }
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("[stand-in server] serving " + server.dataDir + " at " + server.url());
    }
}
