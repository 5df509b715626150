/*
 * Stand-in for the school platform's server, on this machine's loopback. It serves noticep/list from
 * a JSON data file (notices newest first, PAGE a page, those older than last_id) and, under /file/,
 * the images in the img folder beside that file.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SchoolServer {
    public static final int PAGE = 3;

    public static void main(String[] args) throws IOException {
        start(18089, "stubs/notices.json");
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        final Path data = Paths.get(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/noticep/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"1.1".equals(exchange.getRequestHeaders().getFirst("k12av")) || !Files.isReadable(data)) {
                    send(exchange, Files.isReadable(data) ? 400 : 500, new byte[0]);
                    return;
                }
                String query = exchange.getRequestURI().getQuery();
                int lastId = query != null && query.startsWith("last_id=") ? Integer.parseInt(query.substring(8)) : 0;
                JsonArray page = new JsonArray();
                for (JsonElement notice : JsonParser.parseString(new String(Files.readAllBytes(data), "UTF-8")).getAsJsonArray()) {
                    int id = notice.getAsJsonObject().get("noticep").getAsInt();
                    if ((lastId <= 0 || id < lastId) && page.size() < PAGE) {
                        page.add(notice);
                    }
                }
                String answer = page.size() == 0 ? "{\"status\":204,\"msg\":\"no data\"}" : "{\"status\":200,\"msg\":\"ok\",\"data\":{\"list\":"
                        + page + ",\"pagenation\":{\"last_id\":" + page.get(page.size() - 1).getAsJsonObject().get("noticep") + "}}}";
                send(exchange, 200, answer.getBytes("UTF-8"));
            }
        });
        server.createContext("/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = data.resolveSibling("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
                send(exchange, Files.isRegularFile(file) ? 200 : 404, Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
