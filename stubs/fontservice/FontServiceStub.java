/*
 * Stand-in for the font cloud service that foundersdk talks to, which can't be had here.
 * JDK only. Run: java stubs/fontservice/FontServiceStub.java PORT DATA_DIR (PORT 0 takes a free one).
 * DATA_DIR holds settings.properties (appid, appkey, salt), catalogue.tsv (one font a line),
 * fonts/ (each font's password-protected archive) and images/ (each font's preview).
 */
package fontservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontServiceStub {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final Path dataDir;
    private final Properties settings = new Properties();
    // device (imei) -> userid, and each token given -> its userid
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private FontServiceStub(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (InputStream in = Files.newInputStream(dataDir.resolve("settings.properties"))) {
            settings.load(in);
        }
    }

    /** Starts the service on 127.0.0.1:port; stop it with HttpServer.stop. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        FontServiceStub service = new FontServiceStub(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", service::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("font service listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, path);
            } else if (path.endsWith("Start/index")) {
                answer(exchange, signIn(readForm(exchange)));
            } else if (path.endsWith("SdkFontlist/index.html")) {
                answer(exchange, fontList(readForm(exchange), exchange.getRequestHeaders().getFirst("Host")));
            } else if (path.endsWith("SdkLog/index")) {
                answer(exchange, sdkLog(readForm(exchange)));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (IOException e) {
            // the client went away before reading the whole body, as DownloadTask does when it only asks the length
        } finally {
            exchange.close();
        }
    }

    private String signIn(Map<String, String> form) {
        String error = check(form, false);
        if (error != null) {
            return error;
        }
        String userId = userIds.computeIfAbsent(String.valueOf(form.get("imei")), k -> String.valueOf(10000 + userIds.size()));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return reply(form, 0, "ok", ",\"userid\":" + quote(userId) + ",\"token\":" + quote(token));
    }

    private String fontList(Map<String, String> form, String host) throws IOException {
        String error = check(form, false);
        if (error != null) {
            return error;
        }
        String userId = form.get("userid");
        if (userId == null || !userId.equals(tokens.get(String.valueOf(form.get("token"))))) {
            return reply(form, 4001, "unknown userid or token", "");
        }
        StringBuilder list = new StringBuilder();
        for (String line : Files.readAllLines(dataDir.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            list.append(list.length() == 0 ? "" : ",")
                    .append("{\"fontid\":").append(Integer.parseInt(f[0]))
                    .append(",\"name\":").append(quote(f[1]))
                    .append(",\"version\":").append(quote(f[2]))
                    .append(",\"size\":").append(quote(String.valueOf(Files.size(dataDir.resolve("fonts").resolve(f[6])))))
                    .append(",\"language\":").append(quote(f[3]))
                    .append(",\"num\":").append(quote(f[4]))
                    .append(",\"imageurl\":").append(quote("http://" + host + "/images/" + f[7]))
                    .append(",\"state\":").append(Integer.parseInt(f[5]))
                    .append(",\"downurl\":").append(quote("http://" + host + "/fonts/" + f[6]))
                    .append('}');
        }
        return reply(form, 0, "ok", ",\"userid\":" + quote(userId) + ",\"list\":[" + list + "]");
    }

    private String sdkLog(Map<String, String> form) {
        String error = check(form, true);
        if (error != null) {
            return error;
        }
        System.out.println("statistics from userid " + form.get("userid") + ": " + form.get("statistics_list"));
        return reply(form, 0, "ok", "");
    }

    /** Null when the signature and the app are right, else the reply that says what is wrong. */
    private String check(Map<String, String> form, boolean statistics) {
        TreeMap<String, String> signed = new TreeMap<>(form);
        signed.remove("secret");
        if (statistics) {
            signed.remove("statistics_list");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(md5(text.toString()) + settings.getProperty("salt")).equals(form.get("secret"))) {
            return reply(form, 4002, "wrong secret", "");
        }
        if (!settings.getProperty("appid").equals(form.get("appid"))) {
            return reply(form, 4003, "unknown appid", "");
        }
        if (!settings.getProperty("appkey").equals(form.get("appkey"))) {
            return reply(form, 4004, "wrong appkey", "");
        }
        return null;
    }

    private static String reply(Map<String, String> form, int errcode, String message, String fields) {
        int tag;
        try {
            tag = Integer.parseInt(form.get("tag"));
        } catch (NumberFormatException e) {
            tag = 0;
        }
        return "{\"errcode\":" + errcode + ",\"message\":" + quote(message) + ",\"tag\":" + tag + fields + "}";
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A font archive or preview image, whole or as the one byte range asked for. */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Path file = parts.length == 3 && (parts[1].equals("fonts") || parts[1].equals("images"))
                ? dataDir.resolve(parts[1]).resolve(parts[2]) : null;
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = Files.size(file);
        long from = 0;
        long to = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(Long.parseLong(m.group(2)), length - 1);
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", parts[1].equals("images") ? "image/png" : "application/zip");
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                q.append('\\').append(c);
            } else if (c < 0x20) {
                q.append(String.format("\\u%04x", (int) c));
            } else {
                q.append(c);
            }
        }
        return q.append('"').toString();
    }
}
