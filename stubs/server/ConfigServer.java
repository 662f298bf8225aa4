// Stand-in for the app-config server that SplashActivity posts its package name to (POST <config.server>/appinfo).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Answers POST /appinfo with form field package_name: {"Success":"True", ...that package's fields
 * from apps.json...}, or {"Success":"False"} for a package apps.json does not hold. apps.json is an
 * object keyed by package name; it is read on each request from DATA (relative to the repo root).
 * Run: java stubs/server/ConfigServer.java [port]   (default 8089, loopback only).
 */
public class ConfigServer {
    public static Path DATA = Paths.get("stubs", "server", "apps.json");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Config server: http://localhost:" + port + "/appinfo (data " + DATA.toAbsolutePath() + ")");
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port: see getAddress()); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/appinfo", ConfigServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String pkg = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("package_name")) {
                pkg = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        String entry = "POST".equals(exchange.getRequestMethod()) ? entry(Files.readString(DATA), pkg) : null;
        String body = entry == null ? "{\"Success\":\"False\"}" : "{\"Success\":\"True\"," + entry.substring(entry.indexOf('{') + 1);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The text of the object value under top-level key `key` in the JSON object `json`, or null. */
    static String entry(String json, String key) {
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return null;
            }
            int keyEnd = skipString(json, keyStart);
            int valueStart = json.indexOf('{', keyEnd);
            int valueEnd = valueStart;
            for (int depth = 0; ; valueEnd++) {
                char c = json.charAt(valueEnd);
                if (c == '"') {
                    valueEnd = skipString(json, valueEnd) - 1;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if ((c == '}' || c == ']') && --depth == 0) {
                    break;
                }
            }
            if (json.substring(keyStart + 1, keyEnd - 1).equals(key)) {
                return json.substring(valueStart, valueEnd + 1);
            }
            i = valueEnd + 1;
        }
    }

    /** Index just past the string literal that starts at the quote at `start`. */
    static int skipString(String json, int start) {
        int i = start + 1;
        while (json.charAt(i) != '"') {
            i += json.charAt(i) == '\\' ? 2 : 1;
        }
        return i + 1;
    }
}
