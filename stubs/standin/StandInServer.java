package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (all its placeholder hosts; only the path matters), on 127.0.0.1.
 * One port serves both HTTP and the WebSocket /ws, as the app builds ws://host:port/ws from the same
 * setting: a small front reads each connection's request head and passes its bytes on to an internal
 * HttpServer, or to an internal WebSocketServer when the head asks for a WebSocket upgrade.
 * The answers come from {@link StandInApi}, seeded from stubs/standin/seed.json in the working directory.
 */
public final class StandInServer {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final StandInApi api;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final Ws ws;
    private final ServerSocket front;

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server did not start on port " + port, e);
        }
    }

    private StandInServer(int port) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs", "standin", "seed.json")), StandardCharsets.UTF_8);
        api = new StandInApi(JsonParser.parseString(seed).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        ws = new Ws();
        ws.setReuseAddr(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(LOOPBACK, port));
        pool.execute(this::accept);
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The last SMS code sent to this phone (null if none is pending). */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    /** Back to the seed's state: tokens, codes and uploads are dropped. */
    public void reset() {
        api.reset();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        for (Socket s : sockets) close(s);
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- front: one port for both

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> route(client));
            } catch (IOException e) {
                if (front.isClosed()) return;
            }
        }
    }

    private void route(Socket client) {
        sockets.add(client);
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, tail = 0;
            while (tail != 0x0d0a0d0a && head.size() < 65536 && (b = in.read()) >= 0) {
                head.write(b);
                tail = tail << 8 | b;
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase(Locale.ROOT).contains("\nupgrade: websocket");
            try (Socket back = new Socket(LOOPBACK, upgrade ? ws.getPort() : http.getAddress().getPort())) {
                sockets.add(back);
                back.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(in, back));
                pipe(back.getInputStream(), c);
            } finally {
                sockets.removeIf(Socket::isClosed);
            }
        } catch (IOException ignored) {
        } finally {
            sockets.remove(client);
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buffer)) >= 0; ) body.write(buffer, 0, n);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
            else if (type != null && type.startsWith("multipart/form-data"))
                parseMultipart(body.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            StandInApi.Answer answer = api.http(exchange.getRequestURI().getPath(), params, files,
                    exchange.getRequestHeaders().getFirst("Host"));
            exchange.getResponseHeaders().set("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length);
            exchange.getResponseBody().write(answer.body);
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);     // one char per byte, so indexes match
        String delimiter = "\r\n--" + boundary;
        int at = text.indexOf("--" + boundary);
        while (at >= 0 && !text.startsWith("--", at + delimiter.length() - 2)) {
            int start = text.indexOf("\r\n", at) + 2;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf(delimiter, start);
            if (headEnd < 0 || end < 0) return;
            String headers = text.substring(start, headEnd);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILE_NAME.matcher(headers).find()) files.put(name.group(1), content);
                else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    // ---------------------------------------------------------------- WebSocket

    private final class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws() {
            super(new InetSocketAddress(LOOPBACK, 0));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!handshake.getResourceDescriptor().matches("/ws([?#].*)?")) conn.close(1008, "unknown path");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            conn.send(api.ws(conn, message));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            api.wsClosed(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
