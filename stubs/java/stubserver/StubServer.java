// Stand-in for the servers the app names (template and store API, asset CDN, style-transfer API,
// text-to-image API, request pings): one HTTP server on this machine that answers their URL paths for
// every host from the data folder stubs/server-data, builds pack zips from its folders, restyles
// uploaded pictures and draws pictures for prompts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StubServer {
    /** The data folder, relative to the project root where the build and the run command start. */
    public static final File DATA = new File("stubs/server-data");
    private static final String STYLE_API = "/v1/noauth/";
    private static final int MAX_RESULTS = 64;

    /** Pictures made by the style-transfer and text-to-image requests, by id; the oldest go first. */
    private static final Map<String, byte[]> RESULTS = new LinkedHashMap<String, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > MAX_RESULTS;
        }
    };
    /** Style-transfer submissions: id to the id of the result picture. */
    private static final Map<String, String> SUBMISSIONS = new ConcurrentHashMap<>();
    /** Request pings: template code to the number of uses reported. */
    public static final Map<String, Integer> TEMPLATE_USES = new ConcurrentHashMap<>();
    /** Device registrations: device id to push token. */
    public static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the bound address. */
    public static InetSocketAddress start(int port) throws IOException {
        if (!new File(DATA, "json").isDirectory()) {
            throw new IOException("No data folder at " + DATA.getAbsolutePath());
        }
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // The server's dispatcher thread takes its daemon flag from the thread that starts it, so
        // a daemon thread starts it: a running server never keeps the JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server.getAddress();
    }

    /** Runs the server until the process is stopped: args[0] is the port (0 or none = any). */
    public static void main(String[] args) throws Exception {
        InetSocketAddress address = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Server stand-in at http://127.0.0.1:" + address.getPort()
                + "  (run the app with -Dphotoeditor.server=http://127.0.0.1:" + address.getPort() + ")");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.equals(STYLE_API + "upload")) {
                uploadForStyle(exchange);
            } else if (path.startsWith(STYLE_API + "result/")) {
                styleResult(exchange, path.substring((STYLE_API + "result/").length()));
            } else if (path.equals("/api/v3/text2img")) {
                textToImage(exchange, query);
            } else if (path.startsWith("/results/")) {
                byte[] picture;
                synchronized (RESULTS) {
                    picture = RESULTS.get(path.substring("/results/".length()).replace(".png", ""));
                }
                send(exchange, picture == null ? 404 : 200, "image/png", picture == null ? new byte[0] : picture);
            } else if (path.equals("/ping/request")) {
                String code = query.get("code");
                if (code == null || code.isEmpty()) {
                    sendJson(exchange, 400, status("error"));
                    return;
                }
                JsonObject answer = status("ok");
                answer.addProperty("code", code);
                answer.addProperty("count", TEMPLATE_USES.merge(code, 1, Integer::sum));
                sendJson(exchange, 200, answer);
            } else if (path.equals("/ping/register")) {
                String device = query.get("device_id");
                if (device == null || device.isEmpty()) {
                    sendJson(exchange, 400, status("error"));
                    return;
                }
                DEVICES.put(device, query.getOrDefault("token", ""));
                JsonObject answer = status("ok");
                answer.addProperty("registered", true);
                sendJson(exchange, 200, answer);
            } else {
                serveData(exchange, path);
            }
        } catch (RuntimeException e) {
            JsonObject answer = status("error");
            answer.addProperty("message", String.valueOf(e.getMessage()));
            sendJson(exchange, 500, answer);
        } finally {
            exchange.close();
        }
    }

    // ---- the data folder: files, aliases and zips built from folders ----

    private static void serveData(HttpExchange exchange, String path) throws IOException {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        if (relative.isEmpty() || Arrays.asList(relative.split("/")).contains("..")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        relative = aliases().getProperty(relative, relative);
        File file = new File(DATA, relative);
        if (file.isFile()) {
            send(exchange, 200, contentType(relative), Files.readAllBytes(file.toPath()));
            return;
        }
        File folder = new File(DATA, relative.replaceAll("\\.zip$", ""));
        if (relative.endsWith(".zip") && folder.isDirectory()) {
            send(exchange, 200, "application/zip", zip(folder));
            return;
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private static Properties aliases() throws IOException {
        Properties aliases = new Properties();
        File file = new File(DATA, "aliases.properties");
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                aliases.load(reader);
            }
        }
        return aliases;
    }

    /**
     * A zip of the folder, its entries under the folder's name, as the app unpacks them: a pack
     * folder assets/stickers/baby gives baby/, baby/baby_1.png, ... Filter and overlay items are
     * read by file name right under filter/ and overlay/ (FilterLoader, OverlayLoader), so a filter
     * or overlay pack's files lie at the zip's root, after the pack's folder entry, which the store
     * reads as the pack being got. Files lie at most two levels below the folder, so assets.zip
     * leaves out the pack folders (assets/stickers/baby/...), which the store downloads on their
     * own. Each folder's entry comes before its files.
     */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String name = folder.getName() + "/";
            addToZip(zip, folder, name, folder.getParentFile().getName().matches("filter|overlay") ? "" : name, 0);
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String name, String filesName, int depth) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.closeEntry();
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isFile()) {
                zip.putNextEntry(new ZipEntry(filesName + child.getName()));
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
        if (depth < 1) {
            for (File child : children) {
                if (child.isDirectory()) {
                    addToZip(zip, child, name + child.getName() + "/", name + child.getName() + "/", depth + 1);
                }
            }
        }
    }

    private static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "json": return "application/json; charset=utf-8";
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "webp": return "image/webp";
            case "zip": return "application/zip";
            case "ttf": case "otf": return "font/ttf";
            default: return "application/octet-stream";
        }
    }

    // ---- style transfer: upload, then poll the submission for its result ----

    /** Body {"styleId", "imageBase64Encoded"}: restyles the picture and answers {"submissionId"}. */
    private static void uploadForStyle(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String styleId = body == null || !body.has("styleId") ? null : body.get("styleId").getAsString();
        JsonObject style = findStyle(styleId);
        BufferedImage picture = body == null || !body.has("imageBase64Encoded") ? null
                : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(body.get("imageBase64Encoded").getAsString())));
        if (style == null || picture == null) {
            JsonObject answer = status("error");
            answer.addProperty("message", style == null ? "unknown style " + styleId : "no picture");
            sendJson(exchange, 400, answer);
            return;
        }
        String resultId = storeResult(applyStyle(picture, style));
        String submissionId = UUID.randomUUID().toString();
        SUBMISSIONS.put(submissionId, resultId);
        JsonObject answer = new JsonObject();
        answer.addProperty("submissionId", submissionId);
        sendJson(exchange, 200, answer);
    }

    /** {"status": "finished", "url"} for a known submission. */
    private static void styleResult(HttpExchange exchange, String submissionId) throws IOException {
        String resultId = SUBMISSIONS.get(submissionId);
        if (resultId == null) {
            sendJson(exchange, 404, status("unknown"));
            return;
        }
        JsonObject answer = status("finished");
        answer.addProperty("url", baseUrl(exchange) + "/results/" + resultId + ".png");
        sendJson(exchange, 200, answer);
    }

    private static JsonObject findStyle(String id) throws IOException {
        if (id == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(DATA, "json/styles.json")), StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("styles")) {
                if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The style's colour transform on every pixel: "matrix" holds three rows (red, green, blue) of
     * the weights of red, green and blue and an offset, on 0..255 values; "posterize" (optional)
     * then rounds each channel to that many levels. Alpha is kept.
     */
    static BufferedImage applyStyle(BufferedImage picture, JsonObject style) {
        JsonArray m = style.getAsJsonArray("matrix");
        float[] k = new float[12];
        for (int i = 0; i < 12; i++) {
            k[i] = m.get(i).getAsFloat();
        }
        int levels = style.has("posterize") ? Math.max(2, style.get("posterize").getAsInt()) : 0;
        int w = picture.getWidth(), h = picture.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = picture.getRGB(x, y);
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                int argb = c & 0xFF000000;
                for (int row = 0; row < 3; row++) {
                    int v = clamp(k[row * 4] * r + k[row * 4 + 1] * g + k[row * 4 + 2] * b + k[row * 4 + 3]);
                    if (levels > 0) {
                        v = Math.round(v * (levels - 1) / 255f) * 255 / (levels - 1);
                    }
                    argb |= v << (16 - row * 8);
                }
                out.setRGB(x, y, argb);
            }
        }
        return out;
    }

    // ---- text to image ----

    private static final Map<String, Color> COLOUR_WORDS = new HashMap<>();
    private static final Map<String, String> SHAPE_WORDS = new HashMap<>();

    static {
        Object[] colours = {"red", Color.RED, "orange", Color.ORANGE, "yellow", Color.YELLOW, "green", new Color(0x2E7D32),
                "blue", Color.BLUE, "purple", new Color(0x7B1FA2), "pink", Color.PINK, "brown", new Color(0x6D4C41),
                "black", Color.BLACK, "white", Color.WHITE, "gray", Color.GRAY, "grey", Color.GRAY};
        for (int i = 0; i < colours.length; i += 2) {
            COLOUR_WORDS.put((String) colours[i], (Color) colours[i + 1]);
        }
        String[] shapes = {"circle circle", "sun circle", "moon circle", "ball circle", "balloon circle", "face circle",
                "square square", "box square", "house square", "block square", "window square",
                "triangle triangle", "mountain triangle", "tree triangle", "tent triangle", "hat triangle"};
        for (String pair : shapes) {
            String[] p = pair.split(" ");
            SHAPE_WORDS.put(p[0], p[1]);
        }
    }

    /**
     * Prompt from the JSON body or the query ("prompt", and "width", "height", "samples"): answers
     * {"status": "success", "output": [picture URLs]}, or status "error" with no output for an
     * empty prompt.
     */
    private static void textToImage(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject body = exchange.getRequestMethod().equalsIgnoreCase("POST") ? readJson(exchange) : null;
        String prompt = field(body, query, "prompt", "").trim();
        JsonObject answer = status(prompt.isEmpty() ? "error" : "success");
        JsonArray output = new JsonArray();
        if (!prompt.isEmpty()) {
            int width = Math.min(1024, Math.max(64, Integer.parseInt(field(body, query, "width", "512"))));
            int height = Math.min(1024, Math.max(64, Integer.parseInt(field(body, query, "height", "512"))));
            int samples = Math.min(4, Math.max(1, Integer.parseInt(field(body, query, "samples", "1"))));
            for (int i = 0; i < samples; i++) {
                output.add(baseUrl(exchange) + "/results/" + storeResult(drawPrompt(prompt, width, height, i)) + ".png");
            }
        } else {
            answer.addProperty("message", "empty prompt");
        }
        answer.add("output", output);
        sendJson(exchange, 200, answer);
    }

    /**
     * One solid shape on a plain background: the first colour word of the prompt colours the
     * background, the first shape word picks the shape (else both come from the prompt's hash),
     * and the shape takes the background's complementary colour; each sample is a size smaller.
     */
    static BufferedImage drawPrompt(String prompt, int width, int height, int sample) {
        Color background = null;
        String shape = null;
        for (String word : prompt.toLowerCase(Locale.ROOT).split("[^a-z]+")) {
            if (background == null && COLOUR_WORDS.containsKey(word)) {
                background = COLOUR_WORDS.get(word);
            }
            if (shape == null && SHAPE_WORDS.containsKey(word)) {
                shape = SHAPE_WORDS.get(word);
            }
        }
        int hash = prompt.hashCode() & 0x7FFFFFFF;
        if (background == null) {
            background = Color.getHSBColor((hash % 360) / 360f, 0.6f, 0.9f);
        }
        if (shape == null) {
            shape = new String[]{"circle", "square", "triangle"}[hash % 3];
        }
        Color foreground = new Color(255 - background.getRed(), 255 - background.getGreen(), 255 - background.getBlue());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, width, height);
        g.setColor(foreground);
        int size = Math.min(width, height) * (6 - sample) / 8;
        int left = (width - size) / 2, top = (height - size) / 2;
        if (shape.equals("circle")) {
            g.fillOval(left, top, size, size);
        } else if (shape.equals("square")) {
            g.fillRect(left, top, size, size);
        } else {
            g.fillPolygon(new Polygon(new int[]{left + size / 2, left + size, left}, new int[]{top, top + size, top + size}, 3));
        }
        g.dispose();
        return image;
    }

    // ---- helpers ----

    private static String storeResult(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String id = UUID.randomUUID().toString();
        synchronized (RESULTS) {
            RESULTS.put(id, png.toByteArray());
        }
        return id;
    }

    /** The address the client used, so the URLs handed back reach this server as they are. */
    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private static String field(JsonObject body, Map<String, String> query, String name, String fallback) {
        if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
            return body.get(name).getAsString();
        }
        return query.getOrDefault(name, fallback);
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement element = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Always with a Content-Length: the download tasks divide their progress by it. */
    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
