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
    /** The bid ids of the Sigmob bids this server made. */
    private final List<String> sigmobBids = new ArrayList<>();
    private static final String SIGMOB_WIN = "/sigmob/bid/win";
    private static final String SIGMOB_LOSS = "/sigmob/bid/loss";
    /** The nature flag activation answers, as a test set it; null: from the request's channel. */
    private volatile Boolean nature;

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    private static StandInServer running;

    /**
     * Starts on a free port of 127.0.0.1, once per process, and points the app at it: the app keeps
     * the base URL it first reads, so every later start gets the same server.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            running = new StandInServer(http);
            http.createContext("/", running::handle);
            http.start();
        }
        System.setProperty(SETTING, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets what it was sent and what a test set; the server itself runs until the process ends. */
    public synchronized void stop() {
        received.clear();
        failing.clear();
        nature = null;
    }

    /** When the SDK back end's account of each device id was created (first seen at login). */
    private final java.util.Map<String, Long> accounts = new java.util.HashMap<>();

    /** Sets when the account of a device was created, as the next login answers it. */
    public synchronized void accountCreated(String deviceId, long ctime) {
        accounts.put(deviceId, ctime);
    }

    /** Makes device activation answer this nature flag; null answers from the request's channel again. */
    public void answerNature(Boolean nature) {
        this.nature = nature;
    }

    private final java.util.Set<String> failing = new java.util.HashSet<>();

    /** While on, the server answers the path with 500 (a server error), as a back end that is down. */
    public synchronized void failing(String path, boolean on) {
        if (on) failing.add(path); else failing.remove(path);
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
        android.util.Log.i("StandInServer", exchange.getRequestMethod() + " " + path);
        byte[] answer;
        int status = 200;
        boolean down;
        synchronized (this) {
            down = failing.contains(path);
        }
        try {
            if (down) throw new IOException("server error on " + path);
            answer = answer(path, body, exchange.getRequestHeaders().getFirst("phead"));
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
    private byte[] answer(String path, String body, String header) throws IOException, JSONException {
        if (path.startsWith(DL_APK)) return apk(path.substring(DL_APK.length()));
        if (path.equals(MV_BID)) {
            // Mobvista's OpenRTB price: mobvista_bids.json prices each code id (imp tagid); others get no bid.
            JSONObject sent = json(body);
            String tagId = sent.getJSONArray("imp").getJSONObject(0).optString("tagid");
            String price = new JSONObject(new String(Files.readAllBytes(new File(DATA, "mobvista_bids.json").toPath()),
                    StandardCharsets.UTF_8)).optString(tagId, null);
            if (price == null) return new JSONObject().put("id", sent.optString("id")).put("nbr", 2)
                    .toString().getBytes(StandardCharsets.UTF_8);
            String bidId = java.util.UUID.randomUUID().toString();
            JSONObject bid = new JSONObject().put("price", price)
                    .put("nurl", url() + "/mobvista/win/" + tagId).put("lurl", url() + "/mobvista/loss/" + tagId);
            return new JSONObject().put("id", sent.optString("id")).put("bidid", bidId)
                    .put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid))))
                    .toString().getBytes(StandardCharsets.UTF_8);
        }
        // A Mobvista win or loss notice: kept in received().
        if (path.startsWith("/mobvista/win/") || path.startsWith("/mobvista/loss/")) return "{}".getBytes(StandardCharsets.UTF_8);
        // A click track of an interactive ad: kept in received().
        if (path.startsWith("/hudong/click/")) return "{}".getBytes(StandardCharsets.UTF_8);
        if (path.startsWith(HD_CONFIG)) {
            // An interactive (HuDong) ad's rule; hd_ad_configs.json lists them per id, click tracks on this server.
            String id = path.substring(HD_CONFIG.length());
            JSONObject rule = new JSONObject(new String(Files.readAllBytes(new File(DATA, "hd_ad_configs.json").toPath()),
                    StandardCharsets.UTF_8)).optJSONObject(id);
            if (rule == null) return new JSONObject().put("code", 404).put("msg", "no interactive ad " + id)
                    .toString().getBytes(StandardCharsets.UTF_8);
            rule.put("clickTrackUrl", url() + rule.getString("clickTrackUrl"));
            return new JSONObject().put("code", 0).put("msg", "success")
                    .put("data", new JSONObject().put("adInteractRuleDto", rule)).toString().getBytes(StandardCharsets.UTF_8);
        }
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
            case "/api/ad/position/preload": {
                // The positions the ad SDK preloads: those ad_positions.json marks "preload": true.
                JSONObject positions = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "ad_positions.json").toPath()), StandardCharsets.UTF_8));
                JSONArray ids = new JSONArray();
                for (java.util.Iterator<String> it = positions.keys(); it.hasNext(); ) {
                    String id = it.next();
                    if (positions.getJSONObject(id).optBoolean("preload")) ids.put(id);
                }
                return sdk(0, "success", new JSONObject().put("positionIds", ids));
            }
            case "/commerce_xmustang_service/api/adx/bid/gdtPrice": {
                // GDT's server-to-server price: the bid for the request's code id (imp[0].tagid) is the
                // bidPrice its source has in ad_positions.json (fen per thousand); a code id without one
                // gets no bid (nbr). The token names the code id and the buyer the request names.
                JSONObject sent = json(body);
                JSONArray imps = sent.optJSONArray("imp");
                String tagId = imps == null || imps.length() == 0 ? "" : imps.getJSONObject(0).optString("tagid");
                String buyerId = sent.optJSONObject("ext") == null ? "" : sent.getJSONObject("ext").optString("buyer_id");
                if (tagId.isEmpty() || buyerId.isEmpty()) {
                    return new JSONObject().put("code", 400).put("msg", "no tagid or buyer_id")
                            .toString().getBytes(StandardCharsets.UTF_8);
                }
                JSONObject answer = new JSONObject().put("token", "gdt-bid:" + tagId + ":" + buyerId);
                long price = bidPrice(tagId);
                if (price > 0) {
                    String notice = url() + "/commerce_xmustang_service/api/adx/bid/notice?tagid=" + tagId;
                    JSONObject bid = new JSONObject().put("price", String.valueOf(price))
                            .put("nurl", notice + "&result=win&price=${AUCTION_PRICE}")
                            .put("lurl", notice + "&result=loss&price=${AUCTION_PRICE}&seat=${AUCTION_SEAT_ID}&reason=${AUCTION_LOSS}");
                    answer.put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid))));
                } else {
                    answer.put("nbr", "2");
                }
                return new JSONObject().put("code", 0).put("msg", "success").put("data", answer)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_xmustang_service/api/adx/bid/notice": {
                // A bid's win or loss notice: kept in received().
                return new JSONObject().put("code", 0).put("msg", "success")
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_attribution_service/api/sdk/deviceActivate":
            case "/commerce_attribution_service/api/sdk/prejudgeNature": {
                // The ad SDK's device activation: the install's channel is the one the request
                // names; an install that names none is a nature (organic) one, unless a test set the flag.
                String channel = json(body).optString("channel");
                Boolean set = nature;
                return new JSONObject().put("code", 0).put("msg", "success")
                        .put("data", new JSONObject().put("activityChannel", channel)
                                .put("isNatureChannel", set != null ? set : channel.isEmpty()))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_attribution_service/api/sdk/behavior/upload": {
                // The ad SDK's behaviour upload: accepted when it names a behaviour.
                JSONObject sent = json(body);
                boolean named = sent.has("behaviorId");
                return new JSONObject().put("code", named ? 0 : 400).put("msg", named ? "success" : "no behaviorId")
                        .put("data", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_account_service/api/account/login": {
                // The SDK's account login: the account is the device in the phead header, created when first seen.
                String deviceId = json(header == null ? "" : header).optString("deviceId");
                if (deviceId.isEmpty()) return new JSONObject().put("code", 400).put("msg", "no deviceId")
                        .toString().getBytes(StandardCharsets.UTF_8);
                long now = System.currentTimeMillis();
                long ctime;
                synchronized (this) {
                    ctime = accounts.computeIfAbsent(deviceId, id -> now);
                }
                return new JSONObject().put("code", 0).put("msg", "success")
                        .put("data", new JSONObject().put("ctime", ctime).put("currentTimeStamp", now))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/callshow-account/api/user/uploadGt": {
                // The Getui client id upload: kept in received(); accepted when phead carries a client id.
                JSONObject phead = json(body).optJSONObject("phead");
                String cid = phead == null ? "" : phead.optString("gt_cid");
                boolean named = !cid.isEmpty();
                // The app's back end answers {status, code, message, data} (ResponseData); code 0 is success.
                return new JSONObject().put("status", 200).put("code", named ? 0 : 400)
                        .put("message", named ? "success" : "no gt_cid").put("data", JSONObject.NULL)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/scenead_shence_service/api/sensor/event": {
                // The ad SDK's statistics: a batch that lists its events, or one named event.
                boolean listed = json(body).has("sensorList") || !json(body).optString("event").isEmpty();
                return new JSONObject().put("code", listed ? 0 : 400).put("msg", listed ? "success" : "no sensorList")
                        .put("data", new JSONObject()).toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/cdhunt-account/api/user/login/weChat": {
                // The WeChat bind: the account is the request's unionId, answered with its token.
                String unionId = json(body).optString("unionId");
                boolean named = !unionId.isEmpty();
                return app(named ? 0 : 400, named ? "success" : "no unionId")
                        .put("accessToken", named ? weChatToken(unionId) : JSONObject.NULL)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/callshow-account/api/feature/shieldConfig": {
                // The ad-shield config of the request's channel (shield_config.json); a channel without one gets none.
                String channel = json(body).getJSONObject("phead").optString("channel");
                JSONObject config = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "shield_config.json").toPath()), StandardCharsets.UTF_8)).optJSONObject(channel);
                return app(0, "success").put("data", config == null ? JSONObject.NULL : config)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/callshow-account/api/user/feedback": {
                // A user's feedback (kept in received()): accepted when it has content.
                boolean written = !json(body).optString("content").isEmpty();
                return app(written ? 0 : 400, written ? "success" : "no content").toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/cdhunt-account/api/watchAdVideo/adStat": {
                // A video ad's eCPM (kept in received()): accepted when it carries one.
                boolean valued = json(body).has("ecpm");
                return app(valued ? 0 : 400, valued ? "success" : "no ecpm").toString().getBytes(StandardCharsets.UTF_8);
            }
            case "/callshow-account/api/user/stat/ECPM":
                // The app's eCPM report: kept in received().
                return ok(null);
            case "/sa": {
                // Sensors events: the SDK posts form data (crc, gzip, data_list of base64 gzip JSON);
                // the raw body is kept in received().
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
            case "/commerce_xmustang_service/api/adx/bid/sigPrice": {
                // The Sigmob S2S price: a bid for the request's placement at the price sigmob_bids.json
                // names for it, with win and loss notice URLs on this server; no bid for other placements.
                JSONObject imp = json(body).getJSONArray("imp").getJSONObject(0);
                String placement = imp.optString("placementid");
                JSONObject prices = new JSONObject(new String(
                        Files.readAllBytes(new File(DATA, "sigmob_bids.json").toPath()), StandardCharsets.UTF_8));
                JSONObject bid = new JSONObject();
                if (!prices.has(placement)) {
                    bid.put("nbr", "2");
                } else {
                    String bidId = java.util.UUID.randomUUID().toString();
                    synchronized (this) {
                        sigmobBids.add(bidId);
                    }
                    String notice = "?bidid=" + bidId + "&price=__AUCTION_PRICE__";
                    bid.put("bidid", bidId).put("seatbid", new JSONArray().put(new JSONObject().put("bid",
                            new JSONArray().put(new JSONObject().put("price", prices.getString(placement))
                                    .put("nurl", url() + SIGMOB_WIN + notice).put("lurl", url() + SIGMOB_LOSS + notice)))));
                }
                return new JSONObject().put("code", 0).put("msg", "success").put("data", bid)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
            case SIGMOB_WIN:
            case SIGMOB_LOSS: {
                // A Sigmob win or loss notice (kept in received()): known when it names a bid this server made.
                boolean known;
                synchronized (this) {
                    List<Received> sent = received(path);
                    String query = String.valueOf(sent.get(sent.size() - 1).query);
                    known = sigmobBids.contains(query.replaceAll(".*bidid=([^&]*).*", "$1"));
                }
                return new JSONObject().put("code", known ? 0 : 404).put("msg", known ? "success" : "unknown bid")
                        .toString().getBytes(StandardCharsets.UTF_8);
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

    /** The bidPrice of the source in ad_positions.json whose adId is the code id; 0 when none has one. */
    private static long bidPrice(String tagId) throws IOException, JSONException {
        JSONObject positions = new JSONObject(new String(
                Files.readAllBytes(new File(DATA, "ad_positions.json").toPath()), StandardCharsets.UTF_8));
        for (java.util.Iterator<String> it = positions.keys(); it.hasNext(); ) {
            JSONArray sources = positions.getJSONObject(it.next()).optJSONArray("adConfig");
            for (int i = 0; sources != null && i < sources.length(); i++) {
                JSONObject source = sources.getJSONObject(i);
                if (tagId.equals(source.optString("adId"))) return source.optLong("bidPrice");
            }
        }
        return 0;
    }

    /** The app's back end wraps each answer in {code, msg, data}. */
    static byte[] ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "success").put("data", data)
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The app's back end answers {status, code, message, data} (ResponseData); code 0 is success. */
    static JSONObject app(int code, String message) throws JSONException {
        return new JSONObject().put("status", 200).put("code", code).put("message", message).put("data", JSONObject.NULL);
    }

    /** The access token the WeChat bind gives the account of a unionId. */
    public static String weChatToken(String unionId) {
        return "wx-token-" + unionId;
    }

    private static final String DL_APK = "/fast-account/apk/";
    private static final String MV_BID = "/scenead_core_service/api/ad/mobvista/bid";
    private static final String HD_CONFIG = "/scenead_core_service/api/adInteract/config/";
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
    public static byte[] apk(String name) throws IOException {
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
