// Stand-in for the app's CMS server (not part of this repository): serves the app's CMS requests from cms-data.json on 127.0.0.1.
package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET/POST requests with the {"state":true,"data":...} / {"state":false,"message":...}
 * envelope, keeps pushed tokens in memory and logs every request.
 */
public class CmsServer {

    /** Pushed {token, alias} pairs, in arrival order. */
    public final List<String[]> tokens = Collections.synchronizedList(new ArrayList<String[]>());
    /** Every request as "METHOD /path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final JSONObject data;
    private final File dataDir;
    private final String baseUrl;

    private CmsServer(int port, File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    public static CmsServer start(int port, File dataFile) throws IOException {
        CmsServer cms = new CmsServer(port, dataFile);
        cms.server.start();
        return cms;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/cms/cms-data.json");
        start(port, dataFile);
        System.out.println("CMS stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String line = method + " " + path + (rawQuery == null ? "" : "?" + rawQuery);
        requests.add(line);
        System.out.println(line);
        Map<String, String> q = parseForm(rawQuery);
        String route = method + " " + path;
        boolean needsMember = route.equals("GET /rongjun/code") || route.equals("GET /activity/apply");
        if (needsMember && (q.get("memberid") == null || q.get("memberid").isEmpty())) {
            sendEnvelope(ex, false, "message", "memberid is empty");
        } else if (route.equals("POST /push/token")) {
            Map<String, String> form = parseForm(readBody(ex.getRequestBody()));
            tokens.add(new String[]{form.get("token"), form.get("alias")});
            sendJson(ex, "ok");
        } else if (route.equals("GET /rongjun/code")) {
            JSONObject member = data.getJSONObject("members").getJSONObject(q.get("memberid"));
            if (member == null) {
                sendJson(ex, null);
            } else {
                JSONObject code = new JSONObject();
                code.put("name", member.getString("name"));
                code.put("number", member.getString("number"));
                code.put("url", absolute(member.getString("url")));
                sendJson(ex, code);
            }
        } else if (route.equals("GET /weibo/video")) {
            String url = data.getJSONObject("weibo_videos").getString(q.get("contentid"));
            JSONObject video = new JSONObject();
            video.put("msg", url == null ? "fail" : "success");
            if (url != null) {
                video.put("url", absolute(url));
            }
            sendJson(ex, video);
        } else if (route.equals("GET /activity/apply")) {
            JSONArray all = data.getJSONObject("applies").getJSONArray(q.get("memberid"));
            JSONArray result = new JSONArray();
            for (int i = 0; all != null && i < all.size(); i++) {
                JSONObject item = (JSONObject) all.getJSONObject(i).clone();
                if (String.valueOf(item.getIntValue("isaudit")).equals(q.get("status"))) {
                    item.put("url", absolute(item.getString("url")));
                    result.add(item);
                }
            }
            sendJson(ex, result);
        } else if (route.equals("GET /wechat/article")) {
            sendPage(ex, data.getJSONObject("articles").getJSONObject(q.get("contentid")));
        } else if (route.equals("GET /twowei/account")) {
            JSONObject accounts = data.getJSONObject("accounts").getJSONObject(q.get("type"));
            sendPage(ex, accounts == null ? null : accounts.getJSONObject(q.get("id")));
        } else if (method.equals("GET") && path.endsWith(".png")
                && new File(dataDir, new File(path).getName()).isFile()) {
            send(ex, 200, "image/png", Files.readAllBytes(new File(dataDir, new File(path).getName()).toPath()));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Relative urls in the data are made absolute against this server. */
    private String absolute(String url) {
        return url == null || url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl + url;
    }

    private void sendJson(HttpExchange ex, Object payload) throws IOException {
        sendEnvelope(ex, true, "data", payload);
    }

    private void sendEnvelope(HttpExchange ex, boolean state, String key, Object value) throws IOException {
        JSONObject envelope = new JSONObject();
        envelope.put("state", state);
        envelope.put(key, value);
        send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private void sendPage(HttpExchange ex, JSONObject page) throws IOException {
        if (page == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text")
                + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
