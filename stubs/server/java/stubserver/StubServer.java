/*
 * Stand-in for the app's server, which can't be had: a small working replacement, in one process,
 * with its state in memory, seeded from the data files in stubs/server/data. Every call is a POST
 * of form fields (or multipart with files) to /<name>; the reply is
 * {"code":"200","msg":"...","data":...}, or another code with the reason in msg. Images in the
 * data point at this server, which answers /img/... with a small plain placeholder image,
 * /upload/... with an uploaded file or one its data hold (data/upload), and the web pages the data
 * link to (/page/..., /live/..., /share/...) with a plain page naming them. The addresses it hands
 * out for those pages are complete, under its base (store.base, the address the app's base_url names).
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    public static final int PORT = 18080;
    private final HttpServer http;
    private final Map<String, Api.Handler> routes = new LinkedHashMap<>();
    public final Store store = new Store();

    public StubServer(int port) throws IOException {
        for (Api api : new Api[]{new LoginApi(store), new CommonApi(store), new SocialApi(store),
                new HomeApi(store), new MatchApi(store), new GameApi(store), new FindApi(store), new ShopApi(store),
                new MineApi(store)}) {
            api.register(routes);
        }
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        store.base = "http://" + address.getHostString() + ":" + port + "/";
        http = HttpServer.create(address, 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        System.out.println("stub server on " + new StubServer(port).start().store.base);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        try {
            if (name.startsWith("img/")) {
                send(exchange, 200, "image/png", placeholder(name));
                return;
            }
            if (name.startsWith("page/") || name.startsWith("live/") || name.startsWith("share/")) {
                String page = "<html><body><h3>网球天地</h3><p>" + name + "</p></body></html>";
                send(exchange, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (name.startsWith("upload/")) {
                byte[] file = store.uploads.get(name);
                if (file == null) { // a file the server holds in its data, such as a version's package
                    try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server/" + name)) {
                        file = in == null ? null : readAll(in);
                    }
                }
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Api.Handler handler = routes.get(name);
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no such call: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(req);
                }
                reply.put("code", "200");
                reply.put("msg", "成功");
                reply.put("data", data);
            } catch (Api.ApiError e) {
                reply.put("code", e.code);
                reply.put("msg", e.getMessage());
            }
            System.out.println("[stub server] " + name + " " + req.params.keySet() + " -> " + reply.get("code"));
            send(exchange, 200, "application/json;charset=utf-8",
                    JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A 64x40 PNG of one colour, picked from the image's name so that different images differ.
     */
    static byte[] placeholder(String name) throws IOException {
        int w = 64, h = 40, rgb = 0x404040 | (name.hashCode() & 0x7f7f7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
