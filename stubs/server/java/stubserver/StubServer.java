// Stand-in for the app's backend server, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver with Gson) on localhost. Tests and the start runner run it in-process:
// new StubServer().start(), baseUrl(), stop(). Alone: java ... stubserver.StubServer [port].
// Besides the API (Backend) it serves generated images and audio, and answers DNS-over-HTTPS
// (RFC 8484) queries for its own host name HOST with 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** The host name its DNS-over-HTTPS endpoint (/dns-query) resolves to 127.0.0.1. */
    public static final String HOST = "stubserver.test";
    /** The seeded account: some coins, not VIP. */
    public static final String SEED_EMAIL = "reader@example.com", SEED_PASSWORD = "docsach123";
    /** A seeded account whose VIP (a purchase made earlier) runs until 2100. */

    /** Spreads each audio answer over this many milliseconds, as a slow link would; 0 sends it at once. */
    public volatile long audioMillis;

    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;
    private Backend backend;

    public StubServer start() { return start(0); }

    /** Starts on 127.0.0.1 at the given port (0: a free one) with fresh seed data. */
    public synchronized StubServer start(int port) {
        try {
            System.setProperty("java.awt.headless", "true");
            backend = new Backend(dataDir());
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            http.setExecutor(pool);
            http.createContext("/", this::handle);
            http.start();
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** For example http://127.0.0.1:41234 (no trailing slash, as the app's base-URL setting holds it). */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
    }

    /** Every request so far, as "METHOD /path". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** A user's state as the app would read it (coin, vip, level, ...), or null. */
    public Map<String, Object> user(String email) {
        synchronized (backend) {
            return backend.users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().map(u -> backend.info(u, false)).orElse(null);
        }
    }

    public static void main(String[] args) {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    /** stubs/server/data, from the working directory (the project root) or above the compiled classes. */
    static Path dataDir() throws Exception {
        if (System.getProperty("stubserver.data") != null) return Paths.get(System.getProperty("stubserver.data"));
        Path p = Paths.get("stubs/server/data").toAbsolutePath();
        CodeSource src = StubServer.class.getProtectionDomain().getCodeSource();
        for (Path d = Files.isDirectory(p) || src == null ? null : Paths.get(src.getLocation().toURI()); d != null && !Files.isDirectory(p); d = d.getParent())
            p = d.resolve("stubs/server/data");
        return p;
    }

    private void handle(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            requests.add(method + " " + path);
            byte[] body = x.getRequestBody().readAllBytes();
            if (path.equals("/dns-query")) {
                String q = x.getRequestURI().getRawQuery();
                byte[] msg = method.equals("POST") ? body : Base64.getUrlDecoder().decode(q == null ? "" : q.replaceAll(".*dns=([^&]*).*", "$1"));
                send(x, 200, "application/dns-message", dns(msg));
                return;
            }
            Map<String, String> params = new HashMap<>() { @Override public String get(Object k) { return getOrDefault(k, ""); } };
            form(x.getRequestURI().getRawQuery(), params);
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), params);
            Object r = backend.handle(method, path, params, x.getRequestHeaders(), body, "http://" + x.getRequestHeaders().getFirst("Host"));
            if (r == null) send(x, 404, "application/json; charset=utf-8", json(Backend.fail(404, "Không tìm thấy")));
            else if (r instanceof Backend.Raw raw && raw.type().startsWith("audio") && audioMillis > 0) trickle(x, raw, audioMillis);
            else if (r instanceof Backend.Raw raw) send(x, 200, raw.type(), raw.bytes());
            else send(x, 200, "application/json; charset=utf-8", json(r));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "application/json; charset=utf-8", json(Backend.fail(500, "Lỗi máy chủ: " + e)));
        }
    }

    private byte[] json(Object o) { return backend.gson.toJson(o).getBytes(StandardCharsets.UTF_8); }

    private static void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) x.getResponseBody().write(bytes);
    }

    private static void trickle(HttpExchange x, Backend.Raw raw, long millis) throws Exception {
        byte[] bytes = raw.bytes();
        x.getResponseHeaders().set("Content-Type", raw.type());
        x.sendResponseHeaders(200, bytes.length);
        for (int i = 0; i < bytes.length; i += 1024) {
            x.getResponseBody().write(bytes, i, Math.min(1024, bytes.length - i));
            x.getResponseBody().flush();
            Thread.sleep(millis * 1024 / bytes.length);
        }
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A placeholder picture for any /static image: a cover, banner or sticker in a colour of its own, a frame as a ring. */
    static Backend.Raw image(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(), format = ext.equals("gif") ? "gif" : ext.startsWith("jp") ? "jpg" : "png";
        if (!Set.of("png", "apng", "gif", "jpg", "jpeg").contains(ext)) return null;
        boolean wide = path.contains("banner"), tall = path.contains("cover"), ring = path.contains("frame");
        int w = wide ? 640 : tall ? 240 : 160, h = wide ? 240 : tall ? 320 : 160;
        BufferedImage img = new BufferedImage(w, h, format.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.55f, 0.85f);
        g.setColor(c);
        if (ring) {
            g.setStroke(new BasicStroke(14));
            g.drawOval(8, 8, w - 16, h - 16);
        } else {
            g.fillRect(0, 0, w, h);
            g.setColor(c.darker());
            g.fillRect(0, h * 2 / 3, w, h / 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, format, out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return new Backend.Raw(format.equals("jpg") ? "image/jpeg" : "image/" + format, out.toByteArray());
    }

    /** A two-second tone as 8 kHz 16-bit mono WAV; its pitch follows the chapter id. */
    static byte[] wav(int chapterId) {
        int rate = 8000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        double f = 330 + (chapterId % 8) * 55;
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * f * i / rate) * 8000));
        return b.array();
    }

    /** Answers one DNS query: A 127.0.0.1 for HOST, no record for its other types, NXDOMAIN for other names. */
    static byte[] dns(byte[] q) {
        int i = 12;
        StringBuilder name = new StringBuilder();
        while (q[i] != 0) {
            if (name.length() > 0) name.append('.');
            name.append(new String(q, i + 1, q[i] & 0xff, StandardCharsets.US_ASCII));
            i += (q[i] & 0xff) + 1;
        }
        boolean mine = name.toString().equalsIgnoreCase(HOST), a = mine && q[i + 1] == 0 && q[i + 2] == 1;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(q, 0, 2);
        o.writeBytes(new byte[]{(byte) 0x81, (byte) (mine ? 0x80 : 0x83), 0, 1, 0, (byte) (a ? 1 : 0), 0, 0, 0, 0});
        o.write(q, 12, i + 5 - 12);
        if (a) o.writeBytes(new byte[]{(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1});
        return o.toByteArray();
    }
}
