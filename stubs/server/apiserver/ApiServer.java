// Stand-in for the app's REST server (not the real one): a small local HTTP server that the tests and
// the start command talk to. Users and materials come from stubs/server/data.json; every change
// (passwords, tokens, SMS codes) lives in memory only and the data file is never written.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final String FILES_DIR = "stubs/server/files";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final int TOKEN_INVALID = 109;
    private static final List<String> LIST_ROUTES =
            Arrays.asList("preview/soon", "preview/history", "review/soon", "review/history");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> usersByMobile = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> usersById = new HashMap<String, JsonObject>();
    private final Map<String, String> passwordsByMobile = new ConcurrentHashMap<String, String>();
    private final Map<String, String> tokensByUserId = new ConcurrentHashMap<String, String>();
    private final ConcurrentHashMap<String, String> smsCodesByMobile = new ConcurrentHashMap<String, String>();
    private final File filesDir = new File(FILES_DIR);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpServer server;

    private ApiServer(JsonObject data) throws IOException {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            String mobile = user.get("mobile").getAsString();
            usersByMobile.put(mobile, user);
            usersById.put(user.get("user_id").getAsString(), user);
            passwordsByMobile.put(mobile, user.get("password").getAsString());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.createContext("/", exchange -> sendJson(exchange, 404, notFound("接口不存在")));
        server.setExecutor(executor);
    }

    public static ApiServer start() throws IOException {
        JsonObject data;
        Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8);
        try {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        ApiServer apiServer = new ApiServer(data);
        apiServer.server.start();
        return apiServer;
    }

    public String apiUrl() {
        return baseUrl() + "app/";
    }

    /** The last SMS code sent to that phone, or null: stands for the user reading the SMS. */
    public String smsCode(String mobile) {
        return mobile == null ? null : smsCodesByMobile.get(mobile);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- routes ----

    private void handleApi(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring("/app/".length());
        String method = exchange.getRequestMethod();
        JsonObject answer;
        if ("POST".equals(method) && "login/index".equals(route)) {
            answer = login(parseParams(readBody(exchange)));
        } else if ("POST".equals(method) && "login/sendcode".equals(route)) {
            answer = sendCode(parseParams(readBody(exchange)));
        } else if ("POST".equals(method) && "login/resetPwd".equals(route)) {
            answer = resetPassword(parseParams(readBody(exchange)));
        } else if ("GET".equals(method) && LIST_ROUTES.contains(route)) {
            answer = list(route, parseParams(exchange.getRequestURI().getRawQuery()));
        } else {
            sendJson(exchange, 404, notFound("接口不存在: " + route));
            return;
        }
        sendJson(exchange, 200, answer);
    }

    private JsonObject login(Map<String, String> form) {
        String mobile = param(form, "username");
        JsonObject user = usersByMobile.get(mobile);
        if (user == null) {
            return failure(101, "用户不存在");
        }
        if (!passwordsByMobile.get(mobile).equals(param(form, "password"))) {
            return failure(102, "密码错误");
        }
        String userId = user.get("user_id").getAsString();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokensByUserId.put(userId, token);
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", userId);
        profile.addProperty("user_name", user.get("user_name").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("data", profile);
        return success("登录成功", data);
    }

    private JsonObject sendCode(Map<String, String> form) {
        String mobile = param(form, "mobile");
        if (!usersByMobile.containsKey(mobile)) {
            return failure(103, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodesByMobile.put(mobile, code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        return success("验证码已发送", data);
    }

    private JsonObject resetPassword(Map<String, String> form) {
        String mobile = param(form, "mobile");
        String newPassword = param(form, "password");
        String code = param(form, "code");
        if (!usersByMobile.containsKey(mobile)) {
            return failure(103, "该手机号未注册");
        }
        // remove(key, value) only succeeds for the last code sent, and uses it up.
        if (code.isEmpty() || !smsCodesByMobile.remove(mobile, code)) {
            return failure(104, "验证码错误");
        }
        passwordsByMobile.put(mobile, newPassword);
        return success("密码重置成功", null);
    }

    private JsonObject list(String route, Map<String, String> query) {
        String userId = param(query, "uid");
        String issuedToken = tokensByUserId.get(userId);
        JsonObject user = usersById.get(userId);
        if (user == null || issuedToken == null || !issuedToken.equals(param(query, "token"))) {
            return failure(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String[] parts = route.split("/");
        boolean soon = "soon".equals(parts[1]);
        JsonArray list = new JsonArray();
        for (JsonElement element : user.getAsJsonObject(parts[0]).getAsJsonArray(parts[1])) {
            list.add(soon ? item(element.getAsJsonObject()) : historyEntry(element.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return success("", data);
    }

    private JsonObject historyEntry(JsonObject stored) {
        JsonArray children = new JsonArray();
        for (JsonElement child : stored.getAsJsonArray("child")) {
            children.add(item(child.getAsJsonObject()));
        }
        JsonObject entry = new JsonObject();
        entry.add("parent", stored.getAsJsonObject("parent").deepCopy());
        entry.add("child", children);
        return entry;
    }

    /** A stored material as the app sees it: its file becomes a URL pointing back at this server. */
    private JsonObject item(JsonObject stored) {
        JsonObject item = new JsonObject();
        item.add("id", stored.get("id"));
        item.add("type", stored.get("type"));
        item.addProperty("video_url", baseUrl() + stored.get("file").getAsString().replace(" ", "%20"));
        item.add("class_num_name", stored.get("class_num_name"));
        item.add("begin_time", stored.get("begin_time"));
        return item;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, name);
        if (!"GET".equals(exchange.getRequestMethod()) || name.isEmpty() || name.contains("..")
                || !file.isFile()) {
            sendJson(exchange, 404, notFound("文件不存在: " + name));
            return;
        }
        boolean pdf = name.toLowerCase(Locale.ROOT).endsWith(".pdf");
        send(exchange, 200, pdf ? "application/pdf" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    // ---- answers ----

    private static JsonObject success(String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject failure(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("data", "");
        return answer;
    }

    private static JsonObject notFound(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 404);
        answer.addProperty("message", message);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, JSON_TYPE, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        try {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length); // also sets Content-Length
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        } finally {
            exchange.close();
        }
    }

    // ---- request parsing ----

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (a form body or a raw query string), decoding with URLDecoder UTF-8. */
    private static Map<String, String> parseParams(String encoded) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }
}
