// Stand-in for the app's PHP backend (the project's own), written from the app's callers; see stubs/server in the README.
package com.cs.party.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's PHP backend (/index.php/Api/...), written from the app's callers: an in-memory
 * store loaded from stubs/server/seed.json, served with the JDK's HTTP server on a free port of 127.0.0.1.
 * It also serves uploaded files (/uploads/), placeholder pictures (/static/) and a minimal HTML page for
 * every page URL it hands out (/page/table/id, /h5/option).
 */
public class StubServer {
    static final Charset UTF8 = StandardCharsets.UTF_8;
    // 1x1 PNG served for every /static/ picture
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer shared;

    final JsonObject db;
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private final Api api = new Api(this);
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(JsonObject db) throws IOException {
        this.db = db;
        // The server listens only on the loopback address, on a port the OS picks at each start,
        // so its URL changes from run to run instead of staying at the PHP backend's fixed host;
        // shared() hands that URL to the app through the party.server.host property.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a stand-in with a fresh copy of the seed (system property party.stub.seed, else stubs/server/seed.json). */
    public static StubServer start() {
        String seed = System.getProperty("party.stub.seed", "stubs/server/seed.json");
        // The whole store is read from the seed file into memory at each start. Every change the
        // API makes lives only in that JsonObject, so it is gone after stop() or a new start,
        // whereas the PHP backend keeps its data between runs.
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seed)), UTF8)) {
            return new StubServer(new JsonParser().parse(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One stand-in per class loader; the app's ApiConstants reads its URL from party.server.host. */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("party.server.host", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to tel for type ("reg", "forgot"), or null. */
    public synchronized String smsCode(String tel, String type) {
        return sms.get(tel + "|" + type);
    }

    /** The live store (tables as in seed.json), for tests to inspect. */
    public synchronized JsonObject store() {
        return db;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("StubServer " + s.url());
        Thread.sleep(Long.MAX_VALUE);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            Api.Req r = new Api.Req(host == null ? url() : "http://" + host, url());
            if (path.startsWith("/index.php/Api/")) {
                JsonObject env = new JsonObject();
                env.addProperty("msg", "ok");
                try {
                    readParams(ex, r);
                    JsonElement data;
                    synchronized (this) {
                        data = api.call(path.substring("/index.php/Api/".length()), r, env);
                    }
                    env.add("data", data);
                } catch (Api.Refuse e) {
                    env.addProperty("msg", e.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(UTF8));
            } else if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                byte[] b;
                String type;
                synchronized (this) {
                    // Uploaded bytes and their content types are held only in these in-memory
                    // maps, keyed by the name after /uploads/. Links to uploads therefore stop
                    // resolving once this process ends, where the PHP backend's uploads stay
                    // available.
                    b = files.get(name);
                    type = fileTypes.get(name);
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else send(ex, 200, type, b);
            } else if (path.startsWith("/static/")) {
                // Every /static/ path gets these same PNG bytes whatever picture it names, so
                // pictures load but all look alike instead of showing the real image.
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/page/") || path.startsWith("/h5/")) {
                String name;
                synchronized (this) {
                    name = api.pageName(path);
                }
                // A page holds only the name from Api.pageName, as its title and body, with none
                // of the real page's content; an empty name gives 404.
                String html = "<html><title>" + name + "</title><body>" + name + "</body></html>";
                send(ex, name.isEmpty() ? 404 : 200, "text/html; charset=utf-8", html.getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"msg\":\"服务器错误\",\"data\":null}".getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Query string, url-encoded form body or multipart body into r. */
    private static void readParams(HttpExchange ex, Api.Req r) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), r.q);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            parseMultipart(body, b.group(1), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF8), r.q);
        }
    }

    private static void parseForm(String s, Map<String, String> out) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            out.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Api.Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, sep, 0);
        while (i >= 0) {
            int start = i + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = group(head, "\\bname=\"([^\"]*)\"");
            String file = group(head, "filename=\"([^\"]*)\"");
            if (file == null) {
                r.q.put(name, new String(data, UTF8));
            } else {
                String ct = group(head, "(?i)Content-Type:\\s*(\\S+)");
                r.parts.put(name, new Api.Part(file, ct == null ? "application/octet-stream" : ct, data));
            }
            i = next;
        }
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
