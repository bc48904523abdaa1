package com.zentetec.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Stands for the app maker's servers (remote config, event upload, activation, and what other parts add with
// on(path, endpoint)): a small HTTP server on 127.0.0.1. The app reaches it through the base URL
// setting, HttpUtil.setBaseUrl(server.getBaseUrl()) or -Dzentetec.base.url=...
public class LocalServer {

    /** Answers one request: a String (sent as JSON) or a byte[]. */
    public interface Endpoint {
        Object answer(String body) throws Exception;
    }

    private final HttpServer server;
    private final Map<Integer, String> configs = new ConcurrentHashMap<>();
    private final List<String[]> received = new CopyOnWriteArrayList<>();
    private volatile long firstUpload;

    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        on("/config", this::answerConfig);
        on("/log/", body -> {
            if (firstUpload == 0) {
                firstUpload = System.currentTimeMillis();
            }
            return "{\"value\":" + firstUpload + "}";
        });
        // activation and next-day stay: accepted with empty data
        on("/user/", body -> "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{}}");
        on("/weixin/", body -> new byte[4 << 20]); // the speed test's download, 4 MB
        server.start();
    }

    /** Adds an endpoint; a path ending in "/" takes every path under it. */
    public LocalServer on(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> handle(exchange, endpoint));
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets the config the config endpoint serves for an id. */
    public void putConfig(int id, String json) {
        configs.put(id, json);
    }

    /** The bodies received on a path, oldest first. */
    public List<String> received(String path) {
        List<String> bodies = new ArrayList<>();
        for (String[] entry : received) {
            if (entry[0].equals(path)) {
                bodies.add(entry[1]);
            }
        }
        return bodies;
    }

    public void stop() {
        server.stop(0);
    }

    // Answers the requested ids that have a config, each under its id.
    private Object answerConfig(String body) {
        JsonObject answer = new JsonObject();
        for (JsonElement id : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids")) {
            String config = configs.get(id.getAsInt());
            if (config != null) {
                answer.add(id.getAsString(), JsonParser.parseString(config));
            }
        }
        return answer.toString();
    }

    private void handle(HttpExchange exchange, Endpoint endpoint) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        received.add(new String[]{path, body});
        int code = 200;
        byte[] reply;
        try {
            Object answer = endpoint.answer(body);
            reply = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Runs the server alone: java ... com.zentetec.stub.LocalServer [port] */
    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
    }
}
