/*
 * Stand-in for the FEBI server behind materi.example and febi-server.example, which can't be reached
 * here. Start it with `java stubs/server/febiserver/FebiServer.java [port] [material file]`; it routes
 * by path, whatever the host, so the app reaches it through http.proxyHost/http.proxyPort:
 *   GET  /getHeader.php                 the material file (header, child, content)
 *   POST /postComment.php               stores nama, komentar, ctid, time; {"success":1}, or 0 when one is missing
 *   GET  /ajax.php?comment_text=<ctid>  an HTML page with that text's comments, oldest first
 */
package febiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FebiServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path material = Path.of(args.length > 1 ? args[1] : "stubs/server/materi.json");
        HttpServer server = start(port, material);
        System.out.println("FEBI server stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one). */
    public static HttpServer start(int port, Path material) throws IOException {
        byte[] materi = Files.readAllBytes(material);
        List<Map<String, String>> comments = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);

        server.createContext("/getHeader.php", ex -> send(ex, "application/json", materi));

        server.createContext("/postComment.php", ex -> {
            Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean complete = true;
            for (String field : new String[]{"nama", "komentar", "ctid", "time"}) {
                complete &= form.get(field) != null && !form.get(field).isEmpty();
            }
            if (complete) {
                synchronized (comments) {
                    comments.add(form);
                }
            }
            send(ex, "application/json", ("{\"success\":" + (complete ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8));
        });

        server.createContext("/ajax.php", ex -> {
            String ctid = parse(ex.getRequestURI().getRawQuery()).get("comment_text");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>\n");
            synchronized (comments) {
                for (Map<String, String> c : comments) {
                    if (c.get("ctid").equals(ctid)) {
                        html.append("<div><b>").append(escape(c.get("nama"))).append("</b> <small>")
                                .append(escape(c.get("time"))).append("</small><p>")
                                .append(escape(c.get("komentar"))).append("</p></div>\n");
                    }
                }
            }
            send(ex, "text/html; charset=UTF-8", html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
        });

        server.start();
        return server;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> fields = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
