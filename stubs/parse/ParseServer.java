/*
 * Binds a JDK HttpServer on loopback with one handler, which rereads the whole data file on every
 * authorised request and returns the leading rows. start hands back the running server, so the
 * caller must stop it.
 */
package parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Parse server, on this machine's loopback: GET /classes/proxies?limit=N answers
 * {"results": [...]} with at most N rows of the data file (stubs/proxies.json), and refuses (401) a
 * request without both Parse headers carrying the placeholder keys of app.network.HexTable.
 * Tests and the README's start command start it in-process; main starts it alone: [port] [data file].
 */
public class ParseServer {
    public static final String APPLICATION_ID = "placeholder-application-id";
    public static final String REST_API_KEY = "placeholder-rest-api-key";

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every HTTP method, POST included, gets the same listing here, and where, skip, order and
        // keys are ignored, whereas Parse Server honours them.
        server.createContext("/classes/proxies", exchange -> {
            Headers headers = exchange.getRequestHeaders();
            int status = 401;
            String body = "{\"code\":401,\"error\":\"unauthorized\"}";
            if (APPLICATION_ID.equals(headers.getFirst("X-Parse-Application-Id"))
                    && REST_API_KEY.equals(headers.getFirst("X-Parse-REST-API-Key"))) {
                Matcher limit = Pattern.compile("(?:^|&)limit=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
                int max = limit.find() ? Integer.parseInt(limit.group(1)) : 100;
                JsonArray rows;
                try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
                    rows = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("results");
                }
                JsonArray results = new JsonArray();
                for (int i = 0; i < rows.size() && i < max; i++) {
                    results.add(rows.get(i));
                }
                JsonObject reply = new JsonObject();
                reply.add("results", results);
                status = 200;
                body = reply.toString();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1337;
        start(port, new File(args.length > 1 ? args[1] : "stubs/proxies.json"));
        System.out.println("Parse stand-in serving http://127.0.0.1:" + port + "/");
    }
}
