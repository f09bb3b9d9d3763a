/*
 * Stand-in for the app's two outside services, on this machine's loopback only (JDK alone):
 * - the banner ad service: GET /banner answers the BannerModel in banner.json beside this file, and
 *   GET /banner.png serves the placeholder image that it names;
 * - the translation service: GET /translate?q=TEXT&source=KEY&target=KEY answers TranslationData
 *   JSON made word by word from glossary.txt beside this file (a "km<TAB>vi" pair a line), either
 *   way round; unknown words stay as they are; no text answers 400.
 * Run: java stubs/StubServer.java [port]   (8089 by default, the app's api_endpoint setting)
 */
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    private static final Path DIR = Path.of(System.getProperty("stubs.dir", "stubs"));
    private static final Map<String, Map<String, String>> GLOSSARY = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        GLOSSARY.put("km", new HashMap<>());
        GLOSSARY.put("vi", new HashMap<>());
        for (String line : Files.readAllLines(DIR.resolve("glossary.txt"), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                GLOSSARY.get("km").put(pair[0], pair[1]);
                GLOSSARY.get("vi").put(pair[1], pair[0]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/banner", exchange ->
                send(exchange, 200, "application/json", Files.readAllBytes(DIR.resolve("banner.json"))));
        server.createContext("/banner.png", exchange ->
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("banner.png"))));
        server.createContext("/translate", StubServer::translate);
        server.start();
        System.out.println("Stub server on http://127.0.0.1:" + port);
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = part.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String text = query.getOrDefault("q", "").trim();
        if (text.isEmpty()) {
            send(exchange, 400, "application/json", "{\"error\":\"no text\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> words = GLOSSARY.getOrDefault(query.get("source"), Map.of());
        StringBuilder translated = new StringBuilder();
        for (String word : text.split("\\s+")) {
            translated.append(translated.length() > 0 ? " " : "").append(words.getOrDefault(word, word));
        }
        String json = "{\"id\":\"" + NEXT_ID.getAndIncrement() + "\",\"translations\":[{\"translatedText\":\""
                + translated.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}";
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
