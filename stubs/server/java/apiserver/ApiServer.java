// Part of the API replacement for the app's server: HTTP server and dispatch by API method name.
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Serves POST/GET /<anything>/<method> with the endpoint registered under <method>, and GET /files/<name>. */
public class ApiServer {

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();

    private ApiServer(HttpServer http) throws IOException {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + port());
        http.createContext("/", this::serve);
        BaseApi.register(this);
        AccountApi.register(this);
        FeedApi.register(this);
        PostsApi.register(this);
        AdsApi.register(this);
        CvApi.register(this);
        MessagesApi.register(this);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of one API method (the last path segment). */
    public void on(String method, Endpoint e) {
        endpoints.put(method, e);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = store.files.get(path.substring(7));
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
                return;
            }
            Endpoint e = endpoints.get(path.substring(path.lastIndexOf('/') + 1));
            if (e == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Object reply = e.handle(new Request(ex));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Envelope.Refused refused) {
            send(ex, refused.code, "application/json; charset=utf-8",
                    gson.toJson(Envelope.fail(refused.code, refused.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API replacement server at http://127.0.0.1:" + s.port() + "/");
    }
}
