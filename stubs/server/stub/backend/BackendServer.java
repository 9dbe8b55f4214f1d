// Stand-in for the app's own backend API server (not in the repo): a small in-memory replacement on the JDK
// HttpServer, serving the paths of APIService/APIUploadService with the BaseResultInfo reply shape
// {"err":200,"msg":"","items":...,"objs":...}, uploaded files, generated images, and a few stand-in-only paths
// (/stub/sms_code, /stub/state, /stub/fail, /stub/approve_video).
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {

    interface Route {
        JSONObject run(Req r);
    }

    /** One request: path, parameters (first value wins; form fields over query), uploaded files, caller. */
    static class Req {
        String path;
        String base;
        final Map<String, String> p = new HashMap<>();
        final List<Map.Entry<String, byte[]>> files = new ArrayList<>();
        JSONObject me;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    /** Paths whose next call fails (set through stub/fail?path=), for tests of the app's error paths. */
    private final java.util.Set<String> failing = new java.util.HashSet<>();

    private BackendServer(int port) throws IOException {
        state = new State(Files.createTempDirectory("backend-files").toFile());
        AccountApi.routes(routes, state);
        SocialApi.routes(routes, state);
        MoneyApi.routes(routes, state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the payment provider's callback does for a paid order (no HTTP route): only a test's own call. */
    public JSONObject pay(String orderNo) {
        synchronized (state) {
            return MoneyApi.paid(state, orderNo);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = state.dir.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
        state.dir.delete();
    }

    static JSONObject ok(String msg, Object items) {
        JSONObject o = new JSONObject(true);
        o.put("err", 200);
        o.put("msg", msg);
        o.put("items", items == null ? new JSONObject() : items);
        return o;
    }

    static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("err", code);
        o.put("msg", msg);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(r.p, new String(body, StandardCharsets.UTF_8));
            }
            form(r.p, ex.getRequestURI().getRawQuery());
            if (r.path.startsWith("files/") || r.path.startsWith("static/")) {
                file(ex, r.path);
                return;
            }
            if (r.path.startsWith("h5/")) {
                String page;
                synchronized (state) {
                    page = state.page(r.path.substring(3));
                }
                send(ex, page == null ? 404 : 200, "text/html;charset=utf-8",
                        (page == null ? "<html><body>404</body></html>" : page).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(r.path);
            byte[] out;
            synchronized (state) {
                JSONObject reply;
                if (r.path.startsWith("stub/")) {
                    reply = stub(r);
                } else if (failing.remove(r.path)) {
                    reply = err(500, "服务器繁忙，请稍后再试");
                } else if (route == null) {
                    reply = err(404, "接口不存在");
                } else {
                    r.me = state.byToken(ex.getRequestHeaders().getFirst("token"));
                    String uid = ex.getRequestHeaders().getFirst("uid");
                    if (r.me != null && uid != null && !uid.equals(r.me.getString("uid"))) r.me = null;
                    boolean open = r.path.startsWith("public/") || r.path.startsWith("sms/") || r.path.equals("upload");
                    reply = !open && r.me == null ? err(401, "登录已失效，请重新登录") : route.run(r);
                }
                // serialized under the lock: the reply may hold live state objects
                out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            }
            send(ex, 200, "application/json;charset=utf-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", err(500, "服务器错误").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stand-in-only paths: the SMS gateway's last code, the whole state, a failure to come and the video reviewer. */
    private JSONObject stub(Req r) {
        switch (r.path) {
            case "stub/approve_video": // the backend's reviewer
                return AccountApi.approveVideo(state, r.s("uid"));
            case "stub/sms_code":
                JSONObject sms = state.sms.get(r.s("phone"));
                return sms == null ? err(404, "没有验证码") : ok("", sms);
            case "stub/state":
                return ok("", state.toJson());
            case "stub/fail":
                failing.add(r.s("path"));
                return ok("", null);
            default:
                return err(404, "接口不存在");
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("@", 2);
        String name = parts[0].substring(parts[0].indexOf('/') + 1);
        if (path.startsWith("static/") && name.endsWith(".png")) {
            send(ex, 200, "image/png", sized(png(name), name, parts));
            return;
        }
        File f = new File(state.dir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        send(ex, 200, type == null ? "application/octet-stream" : type, sized(Files.readAllBytes(f.toPath()), name, parts));
    }

    /**
     * A picture as the image-service suffix of its URL asks ("@<h>h_<w>w_1e_1c": to cover h x w, cut at the
     * centre); other files and suffixes as they are.
     */
    private static byte[] sized(byte[] bytes, String name, String[] parts) throws IOException {
        BufferedImage img = parts.length > 1 && parts[1].matches("\\d+h_\\d+w_1e_1c") ? ImageIO.read(new ByteArrayInputStream(bytes)) : null;
        if (img == null) return bytes;
        int h = Integer.parseInt(parts[1].replaceAll("h_.*", "")), w = Integer.parseInt(parts[1].replaceAll(".*h_(\\d+)w.*", "$1"));
        double scale = Math.max((double) w / img.getWidth(), (double) h / img.getHeight());
        int sw = (int) Math.ceil(img.getWidth() * scale), sh = (int) Math.ceil(img.getHeight() * scale);
        BufferedImage sized = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        sized.createGraphics().drawImage(img, (w - sw) / 2, (h - sh) / 2, sw, sh, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(sized, name.endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }

    /** A solid square image whose colour comes from its name (logo, gifts, banners); qr_<code>.png is the QR code of the code. */
    static byte[] png(String name) throws IOException {
        int size = name.startsWith("logo") || name.startsWith("qr_") ? 256 : 96;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        BitMatrix qr;
        try {
            qr = name.startsWith("qr_") ? new QRCodeWriter().encode(name.substring(3, name.length() - 4), BarcodeFormat.QR_CODE, size, size) : null;
        } catch (WriterException e) {
            throw new IOException(e);
        }
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, qr == null ? c.getRGB() : qr.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                if (!p.containsKey(k)) p.put(k, v);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    /** multipart/form-data: file parts go to r.files (by file name), plain parts to r.p. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=\"")) {
                    r.files.add(new AbstractMap.SimpleEntry<>(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data));
                } else if (!r.p.containsKey(name)) {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
