// Stand-in for the shop's backend (its AppData/*.aspx interfaces): JDK HTTP server, state in memory, seeded from stubs/backend/seed.json.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class ShopBackend {

    public static final String SALT = "YOUR_SALT_HERE";

    /** The route files, one line each. */
    private static List<Routes> routes() {
        return Arrays.asList(
                new UserRoutes(),
                new ShopRoutes(),
                new DetailRoutes(),
                new AccountRoutes(),
                new FenxiaoRoutes(),
                new UpdateRoutes(),
                new FootprintRoutes(),
                new OrderRoutes()
        );
    }

    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** A request: normalised path and its parameters (query string and form body together). */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Req(String path) {
            this.path = path;
        }

        /** The parameter, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private Store store;

    private ShopBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        reset();
    }

    public static ShopBackend start(int port) {
        try {
            ShopBackend b = new ShopBackend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        ShopBackend b = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    /** Back to the seed: fresh state and fresh route objects (their own maps). */
    public synchronized void reset() {
        try {
            String seedFile = System.getProperty("shop.seed", "stubs/backend/seed.json");
            store = new Store(JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        handlers.clear();
        for (Routes r : routes()) {
            r.register(this);
        }
    }

    /** Serves a path from the server root, e.g. "AppData/User/Login.aspx" (case and doubled slashes do not matter). */
    public void on(String path, Handler h) {
        handlers.put(normalise(path), h);
    }

    static String normalise(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalise(ex.getRequestURI().toString().split("\\?")[0]);
        if (path.matches(".+\\.(png|jpe?g)") && !handlers.containsKey(path)) {
            byte[] png = placeholderPng();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png);
            }
            return;
        }
        int status = 200;
        JSONObject out;
        try {
            Req r = new Req(normalise(ex.getRequestURI().toString().split("\\?")[0]));
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r.params);
            } else {
                parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
            }
            String check = ex.getRequestHeaders().getFirst("requestCheck");
            synchronized (this) {
                Handler h = handlers.get(r.path);
                if (h == null) {
                    status = 404;
                    out = Routes.fail("no such interface: " + r.path);
                } else if (check != null && !check.equals(sign(r.params, ex.getRequestHeaders().getFirst("timeStamp")))) {
                    out = Routes.fail("签名验证失败");
                } else {
                    out = h.handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = Routes.fail(String.valueOf(e));
        }
        byte[] bytes = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        if (path.startsWith("mobile/")) {
            // the pages the app's web views open: the answer's info (or message) as a plain page
            Object info = out.get("info") == null ? out.get("message") : out.get("info");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            for (Object v : info instanceof JSONObject ? ((JSONObject) info).values() : Arrays.asList(info)) {
                html.append("<p>").append(String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
            }
            bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Any image path (.png, .jpg) without a handler: a plain grey 300x300 PNG. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        int[] grey = new int[300 * 300];
        Arrays.fill(grey, 0x9E9E9E);
        img.setRGB(0, 0, 300, 300, grey, 0, 300);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** As ConnectNet.getParams signs: sorted key+value, then timeStamp and salt, MD5 in lower-case hex. */
    static String sign(Map<String, String> params, String timeStamp) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(timeStamp).append(SALT);
        return md5(sb.toString());
    }

    public static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Text fields by name; a file field gives its file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            String value = file >= 0 && file < head
                    ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            into.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
