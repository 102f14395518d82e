// Stand-in for the app's backend server (the host behind com.talvatia.app.utils.Host.BASE_URL).
// A plain local HTTP server: answers each infoType (or path) from records handed to it and keeps
// the requests it got. It rebuilds none of the real server's rules.
package com.talvatia.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvatia.app.utils.Host;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FakeBackend {

    /** Answer where no record is given: an empty success. Token calls also get a token. */
    public static final String EMPTY_SUCCESS = "{\"state\":\"suc\",\"rows\":[],\"total\":0}";
    public static final String TOKEN_SUCCESS = "{\"state\":\"suc\",\"token\":\"local-token\"}";
    /** Put this as an answer to make the server answer HTTP 500. */
    public static final String HTTP_ERROR = "HTTP_500";

    /** One request the server got. infoType is null for calls without one (token, uploads, pages). */
    public static class Request {
        public final String path, infoType, token, body;

        Request(String path, String infoType, String token, String body) {
            this.path = path;
            this.infoType = infoType;
            this.token = token;
            this.body = body;
        }

        public String toString() {
            return path + " infoType=" + infoType + " token=" + token + " body=" + body;
        }
    }

    private final HttpServer server;
    private final Map<String, LinkedList<String>> answers = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private FakeBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        Host.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts on the port (0: any free one) and points Host at itself. */
    public static FakeBackend start(int port) throws IOException {
        return new FakeBackend(port);
    }

    /**
     * Starts on the port of Host.DEFAULT_URL and loads the records file named by the system
     * property talvatia.backend.records, if any (used by the start command).
     */
    public static FakeBackend startFromSettings() throws IOException {
        FakeBackend backend = start(Integer.parseInt(Host.DEFAULT_URL.replaceAll(".*:", "")));
        String records = System.getProperty("talvatia.backend.records");
        if (records != null) backend.load(new File(records));
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Loads records from a JSON object file: each key is an infoType (e.g. "111117") or a path
     * (e.g. "/webservice/wtWebApiH/GetAuthService"), each value the answer (object or string).
     */
    public void load(File file) throws IOException {
        try {
            JSONObject records = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (Iterator<String> it = records.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, records.get(key).toString());
            }
        } catch (org.json.JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    /** Answers for an infoType or path, used in turn; the last one is repeated. */
    public synchronized void put(String key, String... json) {
        LinkedList<String> list = new LinkedList<>();
        for (String j : json) list.add(j);
        answers.put(key, list);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<Request> requests(String infoTypeOrPath) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (infoTypeOrPath.equals(r.infoType) || infoTypeOrPath.equals(r.path)) out.add(r);
        }
        return out;
    }

    private synchronized String answer(String path, String infoType) {
        LinkedList<String> list = answers.get(infoType != null ? infoType : path);
        if (list == null && infoType != null) list = answers.get(path);
        if (list == null || list.isEmpty()) {
            return path.contains("Auth") || path.contains("Token") ? TOKEN_SUCCESS : EMPTY_SUCCESS;
        }
        return list.size() > 1 ? list.removeFirst() : list.getFirst();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String infoType = form.get("infoType");
        synchronized (this) {
            requests.add(new Request(path, infoType, form.get("token"),
                    form.containsKey("jsonValue") ? form.get("jsonValue") : body));
        }
        String answer = answer(path, infoType);
        byte[] out = answer.getBytes("UTF-8");
        int status = HTTP_ERROR.equals(answer) ? 500 : 200;
        exchange.sendResponseHeaders(status, status == 200 ? out.length : -1);
        if (status == 200) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
        return new String(bytes.toByteArray(), "UTF-8");
    }
}
