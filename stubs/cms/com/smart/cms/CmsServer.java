// Stand-in for the station's CMS server (with its media-upload and statistics log servers), for tests.
package com.smart.cms;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替身 CMS 服务器：在本机回环地址的空闲端口上运行，数据来自一个 JSON 数据文件（默认 stubs/cms/data.json，
 * 可用系统属性 cms.data 另指）。本类是核心：启动、路由、签名检查、数据存储、上传目录；各业务区的接口在各自的
 * *Api 类里，由 {@link #start()} 里的一行注册。
 * <p>
 * 测试用法：{@link #start()}（每个 JVM 一次，在应用类读 BaseUrls 之前；它设好系统属性 maerkang.server），
 * 每个测试前 {@link #reset()}，{@link #token()} 取一个有效的 apitoken 交给 MyApplication.setApitoken，
 * {@link #store()} 读数据存储。
 */
public final class CmsServer {
    /** 应用读的系统属性：替身服务器的 scheme://host:port */
    public static final String PROPERTY = "maerkang.server";
    /** CMS 接口的路径前缀（BaseUrls.CMS_BASE_URL 的路径） */
    static final String CMS = "/v1_2/";

    private static final Gson GSON = new Gson();
    private static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static final Set<String> SIGNED = new HashSet<>();
    private static final Set<String> TOKENS = new HashSet<>();
    private static HttpServer server;
    private static String url;
    private static Path uploads;
    private static JsonObject store;

    private CmsServer() {
    }

    /** 一个接口：从请求和数据存储算出回答 */
    interface Endpoint {
        JsonElement answer(Req r) throws IOException;
    }

    /**
     * 启动服务器（每个 JVM 只启动一次），设系统属性 maerkang.server，返回服务器地址。
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            uploads = Files.createTempDirectory("cms-uploads");
            reset();
            TokenApi.register();
            IndexApi.register();
            NewsApi.register();
            UserApi.register();
            MemberApi.register();
            StartImgApi.register();
            HelpApi.register();
            UploadApi.register();
            MmpApi.register();
            LiveApi.register();
            DetailApi.register();
            CircleApi.register();
            MyApi.register();
            XwmApi.register();
            LogApi.register();
            ColumnApi.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", CmsServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty(PROPERTY, url);
        }
        return url;
    }

    /** 从数据文件重新载入数据存储，丢掉之前的一切改动 */
    public static synchronized void reset() throws IOException {
        Path file = Paths.get(System.getProperty("cms.data", "stubs/cms/data.json"));
        store = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** 发一个新的 apitoken：之后 md5(time + token) 的签名都有效 */
    public static synchronized String token() {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.add(token);
        return token;
    }

    /** 数据存储（活的：读到的是服务器当前的数据） */
    public static synchronized JsonObject store() {
        return store;
    }

    /** 上传文件存放的目录 */
    public static Path uploads() {
        return uploads;
    }

    /** 服务器地址 scheme://host:port，未启动时为 null */
    public static String url() {
        return url;
    }

    /** 注册一个 CMS 接口：路径在 /v1_2/ 下，要求签名 */
    static void cms(String path, Endpoint endpoint) {
        route(CMS + path, true, endpoint);
    }

    /** 注册一个接口：完整路径，signed 表示要求签名 */
    static void route(String path, boolean signed, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
        if (signed) {
            SIGNED.add(path);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Endpoint endpoint = ROUTES.get(path);
            if (path.startsWith("/files/")) {
                Path file = uploads.resolve(Paths.get(path.substring(7)).getFileName().toString());
                type = "application/octet-stream";
                out = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
                code = Files.exists(file) ? 200 : 404;
            } else if (endpoint == null) {
                code = 404;
                out = GSON.toJson(fail("no such api: " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Req r = new Req(ex);
                JsonElement answer;
                synchronized (CmsServer.class) {
                    answer = SIGNED.contains(path) && !r.signed() ? fail("apitoken error") : endpoint.answer(r);
                }
                out = GSON.toJson(absolute(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            code = 500;
            out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** 回答里以 /files/ 开头的地址补上本服务器的 scheme://host:port */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(url + e.getAsString());
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        } else if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), absolute(x.getValue()));
            }
            return o;
        }
        return e;
    }

    // ---- 回答 ----

    /** 成功：{"status":1,"message":"成功","data":data} */
    static JsonObject ok(JsonElement data) {
        JsonObject o = message(1, "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** 成功，带一句话，无 data */
    static JsonObject done(String message) {
        return message(1, message);
    }

    /** 失败：{"status":0,"message":message} */
    static JsonObject fail(String message) {
        return message(0, message);
    }

    private static JsonObject message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    // ---- 数据存储 ----

    /** 存储里名为 name 的数组（没有就建一个） */
    static JsonArray list(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** 数组 name 里字段 field 等于 value 的对象，按存储的顺序；value 为 null 时不筛选 */
    static List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || (o.has(field) && o.get(field).getAsString().equals(value))) {
                out.add(o);
            }
        }
        return out;
    }

    /** 同 where，但按 id 从大到小（新的在前） */
    static List<JsonObject> latest(String name, String field, String value) {
        List<JsonObject> out = where(name, field, value);
        out.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        return out;
    }

    /** 数组 name 里 id 为 id 的对象，没有为 null */
    static JsonObject byId(String name, String id) {
        return id == null ? null : first(where(name, "id", id));
    }

    /** 列表的第一个，空列表为 null */
    static JsonObject first(List<JsonObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    /** 往数组 name 里加一个对象，给它下一个 id 和当前时间 */
    static JsonObject add(String name, JsonObject o) {
        int id = 0;
        for (JsonElement e : list(name)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        o.addProperty("id", id + 1);
        o.addProperty("time", now());
        list(name).add(o);
        return o;
    }

    /** 一页：after 为空时是头 size 个，否则是 id 为 after 的那一个之后的 size 个（找不到就是空的） */
    static List<JsonObject> page(List<JsonObject> items, String after, int size) {
        int from = 0;
        if (after != null && !after.isEmpty()) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("id").getAsString().equals(after)) {
                    from = i + 1;
                }
            }
        }
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    /** 把每个对象换成 fn 算出的回答，放进数组 */
    static JsonArray map(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> fn) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(fn.apply(o));
        }
        return a;
    }

    /** o 里这些字段的拷贝 */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                out.add(f, o.get(f).deepCopy());
            }
        }
        return out;
    }

    /** o 的字段 field（一个 id 数组）里有没有 uid */
    static boolean has(JsonObject o, String field, int uid) {
        return o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(uid));
    }

    /** 数组字段 field 的长度 */
    static int count(JsonObject o, String field) {
        return o.has(field) ? o.getAsJsonArray(field).size() : 0;
    }

    /** type 为 1 时把 uid 加进 o 的数组字段 field，为 0 时去掉；已是那样时返回 false */
    static boolean toggle(JsonObject o, String field, int uid, String type) {
        if (!o.has(field)) {
            o.add(field, new JsonArray());
        }
        JsonArray a = o.getAsJsonArray(field);
        JsonPrimitive id = new JsonPrimitive(uid);
        if ("1".equals(type)) {
            if (a.contains(id)) {
                return false;
            }
            a.add(id);
            return true;
        }
        return a.remove(id);
    }

    /** 字段加 1 */
    static void increase(JsonObject o, String field) {
        o.addProperty(field, (o.has(field) ? o.get(field).getAsInt() : 0) + 1);
    }

    /** 存一个上传的文件，记进 uploads 数组，返回它的地址 /files/名字 */
    static String save(Part part) throws IOException {
        String name = UUID.randomUUID().toString().replace("-", "") + "_"
                + Paths.get(part.filename).getFileName().toString().replaceAll("[^\\w.]", "_");
        Files.write(uploads.resolve(name), part.data);
        JsonObject o = new JsonObject();
        o.addProperty("name", part.filename);
        o.addProperty("size", part.data.length);
        o.addProperty("url", "/files/" + name);
        add("uploads", o);
        return "/files/" + name;
    }

    /** 当前的 Unix 时间（秒） */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 小写 32 位十六进制的 MD5（UTF-8） */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 上传的一个文件 */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** 一个请求：查询参数、表单字段、multipart 的字段和文件、原始 body */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final String body;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] raw = read(ex.getRequestBody());
            body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(body);
            } else if (type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    multipart(raw, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        }

        /** 参数值，没有为 null */
        String param(String name) {
            return params.get(name);
        }

        /** 参数 sid 对应的用户，没有为 null */
        JsonObject user() {
            String sid = param("sid");
            return sid == null || sid.isEmpty() ? null : first(where("users", "sid", sid));
        }

        /** apitoken 是否为 md5(time + 某个发出的 token) */
        boolean signed() {
            for (String token : TOKENS) {
                if (signedWith(token)) {
                    return true;
                }
            }
            return false;
        }

        boolean signedWith(String token) {
            String time = param("time");
            return time != null && md5(time + token).equals(param("apitoken"));
        }

        private void form(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private void multipart(byte[] raw, byte[] delimiter) {
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            Pattern filename = Pattern.compile("filename=\"([^\"]*)\"");
            int pos = indexOf(raw, delimiter, 0);
            while (pos >= 0 && pos + delimiter.length + 2 <= raw.length && raw[pos + delimiter.length] != '-') {
                int head = pos + delimiter.length + 2;
                int end = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                int next = indexOf(raw, delimiter, end + 4);
                if (end < 0 || next < 0) {
                    return;
                }
                String headers = new String(raw, head, end - head, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(raw, end + 4, next - 2);
                Matcher n = name.matcher(headers);
                Matcher f = filename.matcher(headers);
                if (n.find()) {
                    if (f.find()) {
                        files.put(n.group(1), new Part(f.group(1), data));
                    } else {
                        params.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                int j = 0;
                while (j < b.length && a[i + j] == b[j]) {
                    j++;
                }
                if (j == b.length) {
                    return i;
                }
            }
            return -1;
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
