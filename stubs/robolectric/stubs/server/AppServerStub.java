package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (which can't be had): a small HTTP server on 127.0.0.1 serving
 * the requests of service.DeviceApi, in the envelope DeviceApiClient.parseResponse reads
 * ({"code": 0 for ok, "message", "t": data}). Every answer is computed from the data folder it is
 * given:
 * <pre>
 *   app/&lt;customId&gt;/&lt;versionName&gt;.apk       app packages for devices of that custom id (0..255)
 *   app/&lt;customId&gt;/&lt;versionName&gt;.vercode   its version code, a number; the highest is the newest
 *   app/&lt;customId&gt;/&lt;versionName&gt;.txt       its release notes (optional)
 *   ota/&lt;version&gt;.bin                        firmware for every device (version 0..255)
 *   ota/&lt;version&gt;_&lt;AABBCCDDEEFF&gt;.bin         firmware for the one device id AA:BB:CC:DD:EE:FF
 *   ota/&lt;same name&gt;.txt                     its release notes (optional)
 *   pov/&lt;number&gt;.&lt;ext&gt;                     POV pictures
 *   registered.txt                           device ids registered so far, one a line (written)
 * </pre>
 * Requests (the addresses JNIProxy.f19/f20/f21 build from the "app.server" setting):
 * <pre>
 *   GET  app/version?custom=N         newest app of custom id N: {vercode, vername, content}, or
 *                                     code 404
 *   GET  app/&lt;N&gt;/&lt;versionName&gt;.apk       that package of custom id N
 *   GET  ota/query?id=AA:BB:..        newest firmware for that device: {version, md5, url, content,
 *                                     devlist}, or code 404
 *   GET  ota/&lt;file&gt;                      the firmware image
 *   GET  pov/list?dev=N               {list: "1,3,5-9"} from the picture numbers present
 *   GET  pov/&lt;file&gt;                      a picture
 *   POST device/register  (form id=)  {success: true} the first time, {success: false, code: 1002}
 *                                     for an id already registered, code 1003 for a malformed id
 * </pre>
 * Start: {@code AppServerStub server = AppServerStub.start(dataDir);} then point the app at it with
 * {@code System.setProperty("app.server", server.baseUrl);}; {@code server.close()} stops it. From a
 * shell: {@code java stubs.server.AppServerStub <dataDir> [port]}.
 */
public final class AppServerStub implements AutoCloseable {

    private static final Pattern DEVICE_ID = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    private static final Pattern FIRMWARE = Pattern.compile("(\\d+)(?:_([0-9A-Fa-f]{12}))?\\.bin");
    private static final Pattern PICTURE = Pattern.compile("(\\d+)\\.[^.]+");

    public final String baseUrl;
    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();

    private AppServerStub(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server for dataDir on a free port. */
    public static AppServerStub start(File dataDir) throws IOException {
        return new AppServerStub(dataDir, 0);
    }

    /** Starts a server for dataDir on the given port (0 = any free port). */
    public static AppServerStub start(File dataDir, int port) throws IOException {
        return new AppServerStub(dataDir, port);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        AppServerStub stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("app server stand-in at " + stub.baseUrl + " serving " + stub.dataDir.getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String[] parts = path.substring(1).split("/");
            if (path.equals("/app/version")) {
                appVersion(exchange, query.get("custom"));
            } else if (parts.length == 3 && parts[0].equals("app")) {
                sendFile(exchange, new File(new File(new File(dataDir, "app"), parts[1]), parts[2]));
            } else if (path.equals("/ota/query")) {
                firmware(exchange, query.get("id"));
            } else if (parts.length == 2 && parts[0].equals("ota")) {
                sendFile(exchange, new File(new File(dataDir, "ota"), parts[1]));
            } else if (path.equals("/pov/list")) {
                povList(exchange);
            } else if (parts.length == 2 && parts[0].equals("pov")) {
                sendFile(exchange, new File(new File(dataDir, "pov"), parts[1]));
            } else if (path.equals("/device/register") && exchange.getRequestMethod().equals("POST")) {
                register(exchange);
            } else {
                send(exchange, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private void appVersion(HttpExchange exchange, String customId) throws IOException {
        int newestCode = -1;
        String newest = null;
        File customDir = new File(new File(dataDir, "app"), String.valueOf(customId));
        for (File apk : listFiles(customDir)) {
            if (!apk.isFile() || !apk.getName().endsWith(".apk")) {
                continue;
            }
            String name = apk.getName().substring(0, apk.getName().length() - ".apk".length());
            File code = new File(customDir, name + ".vercode");
            if (!code.isFile()) {
                continue;
            }
            int vercode = Integer.parseInt(readText(code));
            if (vercode > newestCode) {
                newestCode = vercode;
                newest = name;
            }
        }
        if (newest == null) {
            sendEnvelope(exchange, 404, "no app package", null);
            return;
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("vercode", newestCode);
        t.put("vername", newest);
        t.put("content", readText(new File(customDir, newest + ".txt")));
        sendEnvelope(exchange, 0, "ok", t);
    }

    private void firmware(HttpExchange exchange, String deviceId) throws IOException {
        File newest = null;
        int newestVersion = -1;
        String newestDevices = "";
        for (File image : listFiles(new File(dataDir, "ota"))) {
            Matcher m = FIRMWARE.matcher(image.getName());
            if (!image.isFile() || !m.matches()) {
                continue;
            }
            int version = Integer.parseInt(m.group(1));
            String devices = m.group(2) == null ? "" : m.group(2).toUpperCase().replaceAll("(..)(?!$)", "$1:");
            boolean forThis = devices.isEmpty() || devices.equalsIgnoreCase(deviceId);
            // Same version: the image for this device wins over the one for every device.
            if (forThis && (version > newestVersion || version == newestVersion && !devices.isEmpty())) {
                newest = image;
                newestVersion = version;
                newestDevices = devices;
            }
        }
        if (newest == null) {
            sendEnvelope(exchange, 404, "no firmware", null);
            return;
        }
        String base = newest.getName().substring(0, newest.getName().length() - ".bin".length());
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("version", newestVersion);
        t.put("md5", md5(newest));
        t.put("url", baseUrl + "ota/" + newest.getName());
        t.put("content", readText(new File(newest.getParentFile(), base + ".txt")));
        t.put("devlist", newestDevices);
        sendEnvelope(exchange, 0, "ok", t);
    }

    private void povList(HttpExchange exchange) throws IOException {
        TreeSet<Integer> numbers = new TreeSet<>();
        for (File picture : listFiles(new File(dataDir, "pov"))) {
            Matcher m = PICTURE.matcher(picture.getName());
            if (picture.isFile() && m.matches()) {
                numbers.add(Integer.parseInt(m.group(1)));
            }
        }
        // Runs of consecutive numbers become "first-last": 1, 3, 5, 6, 7 gives "1,3,5-7".
        StringBuilder list = new StringBuilder();
        Integer first = null;
        Integer last = null;
        for (Integer n : numbers) {
            if (last != null && n == last + 1) {
                last = n;
                continue;
            }
            appendRun(list, first, last);
            first = n;
            last = n;
        }
        appendRun(list, first, last);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("list", list.toString());
        sendEnvelope(exchange, 0, "ok", t);
    }

    private static void appendRun(StringBuilder list, Integer first, Integer last) {
        if (first == null) {
            return;
        }
        if (list.length() > 0) {
            list.append(',');
        }
        list.append(first);
        if (!last.equals(first)) {
            list.append('-').append(last);
        }
    }

    private synchronized void register(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        String id = parseForm(body).get("id");
        Map<String, Object> reply = new LinkedHashMap<>();
        File registered = new File(dataDir, "registered.txt");
        List<String> ids = registered.isFile()
                ? Files.readAllLines(registered.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
        if (id == null || !DEVICE_ID.matcher(id).matches()) {
            reply.put("success", false);
            reply.put("code", 1003);
        } else if (ids.contains(id.toUpperCase())) {
            reply.put("success", false);
            reply.put("code", 1002);
        } else {
            Files.write(registered.toPath(), Collections.singletonList(id.toUpperCase()), StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
            reply.put("success", true);
            reply.put("code", 0);
        }
        send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendEnvelope(HttpExchange exchange, int code, String message, Object t) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("t", t);
        send(exchange, 200, "application/json", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", ("no such file: " + file.getName()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private static String readText(File file) throws IOException {
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
