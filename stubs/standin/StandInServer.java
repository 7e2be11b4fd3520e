// Stand-in for the servers the app calls: the app's back end (ApiUrls, NetEngine), the recommend-download
// API (DLUrlMgr) and the ad SDK's back end. One small HTTP server on 127.0.0.1 that answers each path from
// the request and from the data files in stubs/standin/data, and keeps what it is sent.
// start() sets the system property "server.url", the one setting that points the app's base URLs here.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {
    public static final String SETTING = "server.url";
    private static final File DATA = new File("stubs/standin/data");

    /** A request the server was sent: its path, query and body. */
    public static final class Received {
        public final String path;
        public final String query;
        public final String body;

        Received(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StandInServer stand = new StandInServer(http);
        http.createContext("/", stand::handle);
        http.start();
        System.setProperty(SETTING, stand.url());
        return stand;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(SETTING);
        server.stop(0);
    }

    /** What was sent to a path, oldest first. */
    public synchronized List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) if (r.path.equals(path)) list.add(r);
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (this) {
            received.add(new Received(path, exchange.getRequestURI().getQuery(), body));
        }
        byte[] answer;
        int status = 200;
        try {
            answer = answer(path, body);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (answer == null) {
            status = 404;
            answer = ("no stand-in for " + path).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.matches("bytes=\\d+-\\d*")) {
            // A range of the answer (downloaders ask one): 206 with the part and the whole length.
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? answer.length - 1 : Math.min(Integer.parseInt(ends[1]), answer.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + answer.length);
            answer = java.util.Arrays.copyOfRange(answer, from, to + 1);
            status = 206;
        }
        if (exchange.getRequestMethod().equals("HEAD")) {
            // A HEAD answer tells the length of the body it leaves out (downloaders ask it first).
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The answer to one request, or null for a path the server doesn't know. */
    private byte[] answer(String path, String body) throws IOException, JSONException {
        if (path.startsWith(DL_APK)) return apk(path.substring(DL_APK.length()));
        if (path.startsWith(APP_APK)) return apk(path.substring(APP_APK.length()));
        switch (path) {
            case "/fast-account/api/recommendApp/index": {
                // The recommended apps of the product in phead, each url on this server.
                String prdid = json(body).getJSONObject("phead").optString("prdid");
                JSONArray apps = dlApps().optJSONArray(prdid);
                if (apps == null) return dl(10001, "未知产品 " + prdid, null);
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    app.put("url", url() + app.getString("url"));
                }
                return dl(0, "success", new JSONObject().put("recommendAppVoList", apps));
            }
            case "/fast-account/api/recommendApp/download": {
                // A download report: kept in received(); the id must be a recommended app's.
                long id = json(body).getLong("id");
                JSONObject products = dlApps();
                for (java.util.Iterator<String> it = products.keys(); it.hasNext(); ) {
                    JSONArray apps = products.getJSONArray(it.next());
                    for (int i = 0; i < apps.length(); i++) {
                        if (apps.getJSONObject(i).getLong("id") == id) return dl(0, "success", null);
                    }
                }
                return dl(10001, "未知应用 " + id, null);
            }
            case "/api/ad/position/config": {
                // The ad SDK asks for a position's sources; ad_positions.json lists them per position id.
                String position = json(body).optString("position");
                JSONObject positions = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "ad_positions.json").toPath()), StandardCharsets.UTF_8));
                JSONObject config = positions.optJSONObject(position);
                if (config == null) {
                    return new JSONObject().put("code", 404).put("msg", "no config for position " + position)
                            .toString().getBytes(StandardCharsets.UTF_8);
                }
                // The SDK's back end answers code 0 for success.
                return new JSONObject().put("code", 0).put("msg", "success")
                        .put("data", config.put("positionId", position)).toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_attribution_service/api/sdk/deviceActivate":
            case "/commerce_attribution_service/api/sdk/prejudgeNature": {
                // The ad SDK's device activation: the install's channel is the one the request
                // names; an install that names none is a nature (organic) one.
                String channel = json(body).optString("channel");
                return new JSONObject().put("code", 0).put("msg", "success")
                        .put("data", new JSONObject().put("activityChannel", channel)
                                .put("isNatureChannel", channel.isEmpty()))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_attribution_service/api/sdk/behavior/upload": {
                // The ad SDK's behaviour upload: accepted when it names a behaviour.
                JSONObject sent = json(body);
                boolean named = sent.has("behaviorId");
                return new JSONObject().put("code", named ? 0 : 400).put("msg", named ? "success" : "no behaviorId")
                        .put("data", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/scenead_config_service/api/ad/guideDownload/getConfig": {
                // The inside guide's config (guide_config.json), each app's link on this server.
                JSONObject config = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "guide_config.json").toPath()), StandardCharsets.UTF_8));
                JSONArray links = config.optJSONArray("downloadLinkList");
                for (int i = 0; links != null && i < links.length(); i++) {
                    JSONObject link = links.getJSONObject(i);
                    link.put("link", url() + link.getString("link"));
                }
                return sdk(0, "success", config);
            }
            case "/scenead_shence_service/api/sensor/event": {
                // The ad SDK's event statistics: accepted when the event is named.
                boolean named = !json(body).optString("event").isEmpty();
                return sdk(named ? 0 : 400, named ? "success" : "no event", new JSONObject());
            }
            case "/commerce_monitor_link_service/api/internalDerivative": {
                // A guided install's attribution: accepted when it names the callback to attribute.
                boolean named = !json(body).optString("callbackUrl").isEmpty();
                return sdk(named ? 0 : 400, named ? "success" : "no callbackUrl", new JSONObject());
            }
            case "/callshow-account/api/sys/app/update": {
                // The update check: an update when app_update.json's version is newer than the
                // version the app sends (phead.cversion); its download on this server.
                JSONObject latest = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "app_update.json").toPath()), StandardCharsets.UTF_8));
                int current = json(body).getJSONObject("phead").getInt("cversion");
                latest.put("downUrl", url() + latest.getString("downUrl"));
                return ok(new JSONObject().put("updateFlag", latest.getInt("versionCode") > current).put("config", latest));
            }
            default:
                File file = new File(DATA, path.substring(1).replace('/', '_') + ".json");
                return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
    }

    /** The app's back end wraps each answer in {code, msg, data}. */
    static byte[] ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "success").put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static final String DL_APK = "/fast-account/apk/";
    private static final String APP_APK = "/apk/";

    /** The ad SDK's back end wraps each answer in {code, msg, data}; code 0 is success. */
    static byte[] sdk(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The recommend-download API wraps each answer in {code, message, costTime, data}; code 0 is success. */
    static byte[] dl(int code, String message, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("costTime", 0).put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject dlApps() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(new File(DATA, "dl_recommend_apps.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** A small APK-like file (a zip with a manifest entry naming it) for a recommended app's download. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static JSONObject json(String body) throws JSONException {
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
