/*
 * Stand-in for the SDK's servers (accounts, orders, messages, share config, logs, statistics), the
 * U8 pay server and the brivetor payment server: one small HTTP server on a free loopback port
 * (JDK com.sun.net.httpserver), with an in-memory store. It answers only from what it stored and
 * what it was sent; it has no fixed answers.
 *
 * Use:
 *   LocalServer server = LocalServer.start(); // free port on 127.0.0.1; sets zendanix.server to url()
 *   server.url();                             // "http://127.0.0.1:PORT"
 *   server.handle("/muser/login", request -> "{\"code\":0,...}");
 *   server.table("accounts").put(name, record); // named in-memory tables, created on first use
 *   server.stop();                            // stops it and clears zendanix.server
 *
 * Routing is by path alone (the SDK's paths are distinct across its hosts, and the server setting
 * keeps the path of every URL). A handler gets the request (path, query, body) and returns the
 * answer body (reply() makes the SDK's {code, message, data} one), sent with status 200 as JSON (as HTML if it starts with '<'); null
 * gives 404. A path with no handler gives 404, a handler that throws gives 500. Requests are handled
 * one at a time. handleFiles(prefix, handler) serves raw bytes (files) for every path under a prefix.
 * Endpoint groups live beside this class and are installed in installAll().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {

    public static final String SERVER_PROPERTY = "zendanix.server";

    public interface Handler {
        String handle(Request request) throws Exception;
    }

    /** Answers with the bytes of a file; null gives 404. */
    public interface FileHandler {
        byte[] handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String path;
        public final String query;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.body = exchange.getRequestBody().readAllBytes();
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() throws JSONException {
            return new JSONObject(text());
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<String, Map<String, Object>>();

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        installAll();
    }

    public static LocalServer start() throws IOException {
        LocalServer local = new LocalServer();
        local.server.start();
        System.setProperty(SERVER_PROPERTY, local.url());
        return local;
    }

    /** Each endpoint group adds one line here, e.g. AccountEndpoints.install(this). */
    private void installAll() {
        SdkEndpoints.install(this);
        TjEndpoints.install(this);
        BrivetorEndpoints.install(this);
        ShareEndpoints.install(this);
        GameEndpoints.install(this);
        MessageEndpoints.install(this);
        AccountEndpoints.install(this);
        AccountCenterEndpoints.install(this);
        PayEndpoints.install(this);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public LocalServer handle(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    /** Routes every path under the prefix to a handler that answers with a file's bytes. */
    public LocalServer handleFiles(String prefix, FileHandler handler) {
        server.createContext(prefix, exchange -> {
            byte[] bytes;
            try {
                bytes = handler.handle(new Request(exchange));
            } catch (Exception e) {
                bytes = null;
            }
            send(exchange, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
        });
        return this;
    }

    public Map<String, Object> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
    }

    /** Adds the record to the table under the next number ("0", "1", ...), in arrival order. */
    void append(String name, Object record) {
        Map<String, Object> table = table(name);
        synchronized (table) {
            table.put(String.valueOf(table.size()), record);
        }
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(SERVER_PROPERTY))) {
            System.clearProperty(SERVER_PROPERTY);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Request request = new Request(exchange);
            Handler handler = handlers.get(request.path);
            answer = handler == null ? null : handler.handle(request);
            if (answer == null) {
                status = 404;
                answer = reply(-1, "not found: " + request.path, null);
            }
        } catch (Exception e) {
            status = 500;
            answer = JSONObject.quote(String.valueOf(e));
        }
        send(exchange, status, (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The SDK's answer: {"code": code, "message": message, "data": data}, without data when it is null. */
    static String reply(int code, String message, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("data", data).toString();
    }
}
