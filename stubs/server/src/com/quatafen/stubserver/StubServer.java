package com.quatafen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the shop's backend, which can't be had here: a small HTTP server on this machine
 * that does the work of the paths of the app's ApiService on data it keeps in memory while it
 * runs, seeded from stubs/server/data.json (records by kind: "members", "addresses", ...).
 * Every answer is the envelope that RxUtils reads ({"code":200,"msg":...,"data":...}); a refusal
 * answers code 500 with its message. The member is known by the "token" header that a login or
 * register answered. Accounts, Shop and Tasks hold the paths, one short handler each; uploads
 * are kept here and served back on GET. A path the app does not call answers code 404.
 */
public class StubServer {

    /** One request as the handlers see it. */
    static class Call {
        String method;
        String path;
        /** The last segment of the path, for a path registered as ".../*". */
        String tail;
        final Map<String, String> query = new HashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String token;

        /** A field of the JSON body, else of the query; "" when absent or null. */
        String get(String name) {
            if (body.isJsonObject() && body.getAsJsonObject().has(name)) {
                return str(body.getAsJsonObject(), name);
            }
            return query.getOrDefault(name, "");
        }
    }

    interface Route {
        JsonElement answer(Call call) throws IOException;
    }

    /** A refusal: answered with code 500 and this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    final JsonObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastId = 5000;

    public StubServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        on("POST", "/upload/image", this::upload);
        on("POST", "/uploadGreen/uploadMedia", this::upload);
        Accounts.register(this);
        Shop.register(this);
        Tasks.register(this);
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

    /** Registers a handler; a path ending in "/*" takes any last segment (Call.tail). */
    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        call.token = exchange.getRequestHeaders().getFirst("token");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                call.query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (call.method.equals("GET") && files.containsKey(call.path)) {
            send(exchange, "application/octet-stream", files.get(call.path));
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            call.body = new JsonPrimitive(new String(raw, StandardCharsets.ISO_8859_1) + "\n" + type);
        } else if (raw.length > 0) {
            call.body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
        }
        Route route = routes.get(call.method + " " + call.path);
        if (route == null) {
            int slash = call.path.lastIndexOf('/');
            call.tail = call.path.substring(slash + 1);
            route = routes.get(call.method + " " + call.path.substring(0, slash) + "/*");
        }
        JsonObject envelope = new JsonObject();
        if (route == null) {
            envelope.addProperty("code", 404);
            envelope.addProperty("msg", "无此接口");
        } else {
            try {
                JsonElement data = route.answer(call);
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "成功");
                envelope.add("data", data == null ? new JsonPrimitive("ok") : data);
            } catch (Refused refused) {
                envelope.addProperty("code", 500);
                envelope.addProperty("msg", refused.getMessage());
            }
        }
        send(exchange, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps the file part of a multipart upload and answers the path it is served at. */
    private JsonElement upload(Call call) {
        String text = call.body.getAsString();
        String boundary = "--" + text.substring(text.lastIndexOf("boundary=") + 9).trim();
        String part = text.substring(text.indexOf(boundary) + boundary.length());
        part = part.substring(0, part.indexOf(boundary));
        String head = part.substring(0, part.indexOf("\r\n\r\n"));
        String name = head.contains("filename=\"") ? head.split("filename=\"")[1].split("\"")[0] : "file";
        String bytes = part.substring(head.length() + 4, part.length() - 2);
        String path = "/upload/" + nextId() + "-" + name.replaceAll("[^\\w.-]", "_");
        files.put(path, bytes.getBytes(StandardCharsets.ISO_8859_1));
        return new JsonPrimitive(path);
    }

    /** Serves these bytes on GET at this path. */
    void serve(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** A kind of record of the seed ("members", "orders", ...), made empty when the seed has none. */
    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The records of a kind that pass the test. */
    List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record of a kind whose field holds this value, or null. */
    JsonObject find(String table, String field, String value) {
        List<JsonObject> found = rows(table, row -> str(row, field).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The record of the kind whose idField the call names, if its ownerField is the caller; else refuses with refusal. */
    JsonObject own(Call call, String kind, String idField, String ownerField, String refusal) {
        String memberId = str(member(call), "memberId");
        JsonObject row = find(kind, idField, call.get(idField));
        if (row == null || !str(row, ownerField).equals(memberId)) {
            throw new Refused(refusal);
        }
        return row;
    }

    /** The member that the call's token belongs to; refuses with RxUtils' logout message if none. */
    JsonObject member(Call call) {
        JsonObject member = call.token == null || call.token.isEmpty() ? null : find("members", "token", call.token);
        if (member == null) {
            throw new Refused("用户未登陆");
        }
        return member;
    }

    /** One page of rows as the list beans read it: total, totalPage, list (pageNum from 1, pageSize). */
    static JsonObject page(List<JsonObject> rows, Call call) {
        int size = call.get("pageSize").isEmpty() ? 10 : Integer.parseInt(call.get("pageSize"));
        int num = call.get("pageNum").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.get("pageNum")));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("totalPage", (rows.size() + size - 1) / size);
        page.add("list", list);
        return page;
    }

    /** A new id, unique while the server runs. */
    synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field as a string: "" when absent or null, the name of an enum ({name, desc, code}). */
    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonObject()) {
            return str(value.getAsJsonObject(), "name");
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** An enum value as the app's CommonTypeBean reads it. */
    static JsonObject type(String name, String desc, int code) {
        JsonObject type = new JsonObject();
        type.addProperty("name", name);
        type.addProperty("desc", desc);
        type.addProperty("code", code);
        return type;
    }

    /** Runs the server alone: port (0 for any free one), then the seed file. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer stub = new StubServer(port, data);
        stub.start();
        System.out.println("stand-in backend at " + stub.address());
    }
}
