package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

/**
 * STAND-IN SERVER: one plain replacement for every server the app talks to (its backend, the ad
 * SDK's bid server, the search SDK's servers, the video SDK's API and the report servers), which
 * can't be had here. It runs on the JDK's own HTTP server on this machine, answers each path from a
 * JSON file under its data folder and 404 elsewhere, and logs every request with its parameters.
 *
 * <p>A path /a/b is answered from data/a/b/NAME=VALUE.json when the request has parameter NAME with
 * that VALUE (for answers that depend on one parameter, such as a channel or an id), else from
 * data/a/b.json (a folder data/a/b/NAME=VALUE narrows the answer by a second parameter the same way,
 * e.g. a list's type and page); {{NAME}} in an answer stands for that parameter's value, {{server}} for
 * this server's own address, and {{#NAME}}...{{/NAME}} repeats its part, comma-separated, once for
 * each item of a JSON list that parameter NAME holds, {{.FIELD}} in it standing for that item's field.
 * An empty data file answers 204 No Content. The fields of a JSON object body, and of a parameter
 * that holds JSON, count as parameters too, a nested field under its dotted name (slot.stoken,
 * app.atype.0, movielist.0.video_id). Start: {@code java -cp target/classes server.StubServer [port] [data folder]}; the
 * port defaults to the one in the setting {@code server.url}.
 */
public class StubServer {

    /** One request as the server saw it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Call(String method, String path, Map<String, String> params, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    /**
     * The request log, kept in the JVM's system properties as JDK types only (method, path, params,
     * headers, body per request), so that code loaded by another class loader in the same JVM (a
     * test sandbox) reads the same log.
     */
    @SuppressWarnings("unchecked")
    private static List<Object[]> log() {
        synchronized (System.getProperties()) {
            Object log = System.getProperties().get("stub.server.log");
            if (log == null) {
                log = Collections.synchronizedList(new ArrayList<Object[]>());
                System.getProperties().put("stub.server.log", log);
            }
            return (List<Object[]>) log;
        }
    }

    /** Whether a stand-in server already runs in this JVM (its log exists). */
    public static boolean running() {
        return System.getProperties().get("stub.server.log") != null;
    }

    /** The log of the server that runs in this JVM, without starting another. */
    public static StubServer attach() {
        return new StubServer();
    }

    private StubServer() {
        server = null;
        dataDir = null;
    }

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
        log();
    }

    /** The requests received so far, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Call> calls() {
        List<Call> calls = new ArrayList<>();
        List<Object[]> log = log();
        synchronized (log) {
            for (Object[] c : log) {
                calls.add(new Call((String) c[0], (String) c[1], (Map<String, String>) c[2], (Map<String, String>) c[3], (String) c[4]));
            }
        }
        return calls;
    }

    public void clearCalls() {
        log().clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("/+$", "");
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        TreeMap<String, String> params = new TreeMap<>();
        parseForm(uri.getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (type != null && type.startsWith("application/json")) {
            parseJson(body, params);
        }
        for (Map.Entry<String, String> p : new TreeMap<>(params).entrySet()) {
            if (p.getValue().startsWith("[") || p.getValue().startsWith("{")) {
                try {
                    json(p.getValue(), 0, p.getKey(), params);
                    params.put(p.getKey(), p.getValue());
                } catch (RuntimeException e) {
                    // not JSON: the plain value stands
                }
            }
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().get(0));
        }
        Call call = new Call(exchange.getRequestMethod(), path, params, headers, body);
        log().add(new Object[]{call.method, call.path, params, headers, body});
        System.out.println("[stub-server] " + call);

        File answer = find(path, params);
        byte[] bytes = answer == null ? "{\"code\":404,\"msg\":\"no such path\"}".getBytes("UTF-8")
                : fill(new String(Files.readAllBytes(answer.toPath()), "UTF-8"), params)
                        .replace("{{server}}", "http://" + headers.get("Host")).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (answer != null && bytes.length == 0) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Puts the request's parameter values in place of {{name}} in an answer, repeating {{#list}} parts. */
    private static String fill(String answer, TreeMap<String, String> params) {
        Matcher part = Pattern.compile("\\{\\{#([^}]+)\\}\\}(.*?)\\{\\{/\\1\\}\\}", Pattern.DOTALL).matcher(answer);
        StringBuffer out = new StringBuffer();
        while (part.find()) {
            StringBuilder items = new StringBuilder();
            for (int n = 0; !params.subMap(part.group(1) + "." + n + ".", part.group(1) + "." + n + "/").isEmpty(); n++) {
                items.append(n == 0 ? "" : ",").append(part.group(2).replace("{{.", "{{" + part.group(1) + "." + n + "."));
            }
            part.appendReplacement(out, Matcher.quoteReplacement(items.toString()));
        }
        answer = part.appendTail(out).toString();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String value = p.getValue().replace("\\", "\\\\").replace("\"", "\\\"");
            answer = answer.replace("{{" + p.getKey() + "}}", value);
        }
        return answer;
    }

    private File find(String path, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            String sub = path + "/" + p.getKey() + "=" + p.getValue();
            File f = new File(dataDir, sub).isDirectory() ? find(sub, params) : new File(dataDir, sub + ".json");
            if (f != null && f.isFile()) {
                return f;
            }
        }
        File f = new File(dataDir, path + ".json");
        return f.isFile() ? f : null;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) {
                into.put(name, value);
            }
        }
    }

    /** Adds the fields of a JSON object body; a body that isn't one adds nothing. */
    private static void parseJson(String body, Map<String, String> into) {
        Map<String, String> fields = new TreeMap<>();
        try {
            json(body, skip(body, 0), "", fields);
        } catch (RuntimeException e) {
            return;
        }
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (!into.containsKey(f.getKey())) {
                into.put(f.getKey(), f.getValue());
            }
        }
    }

    /** Reads the JSON value at i into the fields under name (objects and lists by their members); returns its end. */
    private static int json(String s, int i, String name, Map<String, String> into) {
        char c = s.charAt(i);
        if (c == '{' || c == '[') {
            char close = c == '{' ? '}' : ']';
            i = skip(s, i + 1);
            for (int n = 0; s.charAt(i) != close; n++) {
                String key = String.valueOf(n);
                if (c == '{') {
                    StringBuilder k = new StringBuilder();
                    i = skip(s, string(s, i, k));
                    if (s.charAt(i) != ':') {
                        throw new IllegalArgumentException("no ':' at " + i);
                    }
                    key = k.toString();
                    i = skip(s, i + 1);
                }
                i = skip(s, json(s, i, name.isEmpty() ? key : name + "." + key, into));
                if (s.charAt(i) == ',') {
                    i = skip(s, i + 1);
                } else if (s.charAt(i) != close) {
                    throw new IllegalArgumentException("no ',' at " + i);
                }
            }
            return i + 1;
        }
        StringBuilder value = new StringBuilder();
        int end;
        if (c == '"') {
            end = string(s, i, value);
        } else {
            end = i;
            while (end < s.length() && ",}] \t\r\n".indexOf(s.charAt(end)) < 0) {
                end++;
            }
            value.append(s, i, end);
        }
        into.put(name, value.toString());
        return end;
    }

    /** Reads the JSON string starting at the quote at i into out; returns the index after its closing quote. */
    private static int string(String s, int i, StringBuilder out) {
        if (s.charAt(i) != '"') {
            throw new IllegalArgumentException("no string at " + i);
        }
        for (i++; s.charAt(i) != '"'; i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    int k = "bfnrt".indexOf(c);
                    c = k < 0 ? c : "\b\f\n\r\t".charAt(k);
                }
            }
            out.append(c);
        }
        return i + 1;
    }

    private static int skip(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The port of the setting server.url (the one setting that points every server here). */
    public static int settingPort() {
        return URI.create(System.getProperty("server.url", "http://127.0.0.1:8180")).getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        new StubServer(port, data);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + " with " + data.getAbsolutePath());
    }
}
