package com.quatafen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the shop's backend, which can't be had here: a small HTTP server on this machine
 * that answers each path of the app's ApiService with the envelope that RxUtils reads
 * ({"code":200,"msg":...,"data":...}), the data taken from one file, stubs/server/data.json,
 * keyed by path, or by "METHOD path" where one path answers two methods differently. A path with a
 * trailing parameter ({id}) is found by its longest known prefix.
 * What the app posts is accepted: a POST whose path has no record gets "ok".
 */
public class StubServer {

    private final HttpServer server;
    private final JsonObject records;

    public StubServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            records = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app's "shoptask.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        JsonElement data = records.get(exchange.getRequestMethod() + " " + path);
        if (data == null) {
            data = find(path);
        }
        JsonObject envelope = new JsonObject();
        if (data == null && !"POST".equals(exchange.getRequestMethod())) {
            envelope.addProperty("code", 404);
            envelope.addProperty("msg", "无此接口");
        } else {
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "成功");
            if (data == null) {
                envelope.addProperty("data", "ok");
            } else {
                envelope.add("data", data);
            }
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement find(String path) {
        String key = path.replaceAll("/+$", "");
        JsonElement best = null;
        int bestLength = -1;
        for (Map.Entry<String, JsonElement> record : records.entrySet()) {
            String known = record.getKey().replaceAll("/+$", "");
            if (key.equals(known)) {
                return record.getValue();
            }
            if (key.startsWith(known + "/") && known.length() > bestLength) {
                best = record.getValue();
                bestLength = known.length();
            }
        }
        return best;
    }

    /** Runs the server alone: port (0 for any free one), then the data file. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer stub = new StubServer(port, data);
        stub.start();
        System.out.println("stand-in backend at " + stub.address());
    }
}
