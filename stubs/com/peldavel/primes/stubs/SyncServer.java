// Stand-in for the sync server that simplesync/api talks to: in memory, on 127.0.0.1.
package com.peldavel.primes.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST /get and /store with {"value": ...}, keeping values per email and key. A body
 * without email or idtoken gets {"error", "errorcode": 1}; a bad body or amount gets code 2.
 */
public class SyncServer {
    private final HttpServer server;
    private final Map<List<String>, String> values = new HashMap<>();

    /** Starts serving at once; port 0 takes any free port. */
    public SyncServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/get", ex -> handle(ex, false));
        server.createContext("/store", ex -> handle(ex, true));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void put(String email, String key, String value) {
        values.put(Arrays.asList(email, key), value);
    }

    /** Returns the stored value, or null. */
    public synchronized String get(String email, String key) {
        return values.get(Arrays.asList(email, key));
    }

    private void handle(HttpExchange ex, boolean store) throws IOException {
        String answer;
        try {
            answer = answer(new JSONObject(read(ex.getRequestBody())), store);
        } catch (Exception e) {
            answer = error(2, "bad request: " + e.getMessage());
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String error(int code, String message) {
        return "{\"error\":" + JSONObject.quote(message) + ",\"errorcode\":" + code + "}";
    }

    private synchronized String answer(JSONObject in, boolean store) throws Exception {
        String email = in.optString("email", "");
        if (email.isEmpty() || in.optString("idtoken", "").isEmpty()) {
            return error(1, "not signed in");
        }
        String key = in.getString("key");
        String value = get(email, key);
        if (store) {
            String sent = in.has("value") ? in.getString("value") : null;
            if ("inc".equals(in.optString("op"))) {
                long old = value == null ? 0 : Long.parseLong(value);
                sent = String.valueOf(old + Long.parseLong(sent));
            }
            value = sent;
            put(email, key, value);
        }
        return new JSONObject().put("value", value == null ? JSONObject.NULL : value).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Serves on args[0] (default 10444) until killed. */
    public static void main(String[] args) throws IOException {
        SyncServer s = new SyncServer(args.length > 0 ? Integer.parseInt(args[0]) : 10444);
        System.out.println("Sync server at http://127.0.0.1:" + s.port());
    }
}
