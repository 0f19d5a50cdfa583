/*
 * Stands in for the app's backend (the ".../v3/" REST API that the Retrofit interfaces in
 * tv.beltenia.app.api.ApiContract, home/HomeApiContract, auth/AuthApiContract, radio, favorites,
 * dvr, notifications, banners, continueWathing, pin, serials, litres and payment call), which cannot be
 * had. It is a small local server: every answer is computed from the request (ids, dates, filters,
 * query text, sign-in tokens) and from the catalogue in stubs/backend/data.json, with the state
 * the app changes (users, tokens, favourites, PIN, notifications read, continue watching) kept in
 * memory. Stream URLs point at tiny HLS playlists, audiobook files at WAV tones and images at small
 * PNGs it serves itself. The user-check API (tv.torvatec UserApi, nexus/user/...) is answered under /v3/ too.
 * Nothing is paid: purchases and payments always answer unpaid.
 *
 * Start: java -cp <classes>:<gson.jar> backend.BackendServer [port]   (prints the base URL, the
 * value for the app's "backend_host" preference). Data file: system property backend.data, else
 * stubs/backend/data.json relative to the working directory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    /** An error in the app's format: {"code": ..., "details": ...} (see api/interceptors/ErrorInterceptor). */
    static class ApiError extends RuntimeException {
        final int http, code;
        ApiError(int http, int code, String details) { super(details); this.http = http; this.code = code; }
    }

    /** One request: merged query and form parameters, path captures, the JSON body. */
    static class Req {
        String method, path, body = "", root, ip;
        final Map<String, String> q = new HashMap<>(), p = new HashMap<>();
        String q(String k) { return q.get(k); }
        int qi(String k, int def) { try { return q.containsKey(k) ? Integer.parseInt(q.get(k)) : def; } catch (NumberFormatException e) { throw bad(k); } }
    }

    /** A telecast of a channel's endless programme cycle. */
    static class T {
        JsonObject ch, prog; long start, end;
        String id() { return s(ch, "id") + "_" + start; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] AGE_NAMES = {"0+", "12+", "16+", "18+"};
    private static final String[] RATING_IDS = {"kp", "imdb"};

    private final JsonObject data;
    private final ZoneId zone = ZoneId.systemDefault();
    private final long anchor = LocalDate.of(2020, 1, 1).atStartOfDay(zone).toEpochSecond();
    private final SecureRandom random = new SecureRandom();
    private final List<Object[]> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    // State the app changes, kept in memory.
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Object[]> tokens = new HashMap<>();          // token -> {userId, expiry}
    private final Map<String, String> refreshTokens = new HashMap<>();     // accessToken -> userId
    private final Map<String, List<String>> favorites = new HashMap<>();   // userId -> channel ids in order
    private final Map<String, Set<String>> readNotifications = new HashMap<>(), deletedNotifications = new HashMap<>();
    private final Map<String, LinkedHashMap<String, String>> continueWatching = new HashMap<>(); // userId -> serialId -> episodeId
    private final Map<String, Set<String>> watchedEpisodes = new HashMap<>();
    private final Map<String, String> qrCodes = new HashMap<>();           // code -> userId ("" until confirmed)
    private final Map<String, String[]> payments = new HashMap<>();        // paymentId -> {status, userId, productId}
    private final Map<String, List<Map<String, Object>>> contracts = new HashMap<>();
    private final Set<String> powPayloads = new HashSet<>();                // proof-of-work challenges given out
    private final Map<String, Long> smsSent = new HashMap<>();             // phone -> when the SMS code was sent

    BackendServer(JsonObject data) {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) users.add(u.getAsJsonObject().deepCopy());
        routes();
    }

    public static BackendServer start(int port) {
        try {
            String path = System.getProperty("backend.data", "stubs/backend/data.json");
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            BackendServer b = new BackendServer(data);
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
            b.executor = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
            b.server.setExecutor(b.executor);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("Backend replacement could not start", e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/v3/"; }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    // ---------------------------------------------------------------- routes

    private void route(String method, String pattern, Function<Req, Object> f) { routes.add(new Object[]{method, pattern.split("/"), f}); }

    private void routes() {
        route("GET", "timestamp", r -> m("timestamp", now()));
        route("GET", "features", this::features);
        route("GET", "promo", this::promo);
        // auth and account
        route("POST", "auth/signin", this::signIn);
        route("POST", "auth/signup", this::signUp);
        route("POST", "auth/prolong", this::prolong);
        route("POST", "auth/recover", r -> { userByLogin(need(r, "username")); return m(); });
        route("GET", "account/info", this::profile);
        route("GET", "auth/new-auth-try", this::newQr);
        route("GET", "auth/new-auth-try/ya", this::newQr);
        route("GET", "auth/get-auth/{code}", this::qrToken);
        route("POST", "auth/confirm-code", this::confirmQr);
        route("POST", "account/push-token", r -> { optUser(r); need(r, "pushToken"); return m(); });
        route("GET", "nexus/user/exists", r -> m("exists", findUser(need(r, "login")) != null));
        route("POST", "nexus/user/confirm-phone", this::confirmPhone);
        route("POST", "auth/verify-sms", this::verifySms);
        route("POST", "account/confirm-adult", this::confirmAdult);
        route("POST", "auth/signin/gid", r -> socialSignIn(r, "gid"));
        route("POST", "auth/signin/vk", r -> socialSignIn(r, "vk"));
        route("POST", "auth/social-signin", r -> socialSignIn(r, need(r, "type")));
        // home
        route("GET", "home/feed", this::homeFeed);
        route("GET", "home/menu", this::homeMenu);
        route("GET", "banner-rotation", this::banners);
        // channels, EPG, streams
        route("GET", "tv/categories", this::categories);
        route("GET", "tv/channels", this::channels);
        route("GET", "tv/channel/{id}", r -> channelJson(r, channel(r.p.get("id")), optUser(r), bool(r, "includeSchedules"), null));
        route("GET", "tv/info-banners", this::infoBanners);
        route("GET", "tv/guide/{id}", this::guide);
        route("GET", "tv/telecast/{id}", this::telecastDetails);
        route("GET", "tv/stream/{id}", this::channelStream);
        route("GET", "tv/promo-stream/{id}", this::promoStream);
        route("GET", "tv/embed/{id}", this::embedConfig);
        route("GET", "tv/embed/{id}/streams", r -> { JsonObject ch = embedChannel(r.p.get("id")); return m("hls", List.of(r.root + "hls/live/" + s(ch, "id") + "/index.m3u8"), "mpd", list(), "mpdp", list()); });
        route("GET", "tv/dvr-categories", this::dvrCategories);
        route("GET", "tv/dvr-category/{id}", this::dvrCategory);
        route("GET", "radio/list", this::radio);
        // favourites (the list is the "favorites" channel category)
        route("POST", "favorites/add", this::favoritesAdd);
        route("POST", "favorites/delete", r -> { favList(needUser(r)).remove(favChannel(r)); return m("isFavorite", false); });
        route("GET", "favorites/contains", r -> m("isFavorite", favList(needUser(r)).contains(favChannel(r))));
        // sport
        route("GET", "sport/home", this::sportHome);
        route("GET", "sport/sportcasts", this::sportcasts);
        route("GET", "sport/broadcasts", this::sportBroadcasts);
        route("GET", "sport/broadcast/{id}", r -> broadcastDetails(r, broadcast(r.p.get("id"))));
        route("GET", "sport/broadcast/{id}/status", r -> { optUser(r); return m("purchased", !bool(broadcast(r.p.get("id")), "paid")); });
        route("GET", "sport/broadcast/{id}/stream", this::broadcastStream);
        route("GET", "sport/highlight/{id}", this::highlightDetails);
        route("GET", "sport/highlight/{id}/stream", r -> { JsonObject[] h = highlight(r.p.get("id")); access(optUser(r), bool(h[0], "paid")); return stream(r, s(h[1], "name"), "highlight", s(h[1], "id"), i(h[1], "seconds"), s(h[1], "id"), null); });
        route("GET", "sport/highlights", this::highlightsForBroadcast);
        route("GET", "sport/highlights-grouped", this::highlightsGrouped);
        // cinema
        route("GET", "cinema/library/{id}", this::library);
        route("GET", "cinema/free", this::freeContent);
        route("GET", "cinema/serial/{id}", this::serialDetails);
        route("GET", "cinema/serial/{id}/status", this::serialStatus);
        route("GET", "cinema/list", this::serialsFiltered);
        route("GET", "cinema/filter", this::serialsFilters);
        route("GET", "cinema/stream/{id}", this::serialStream);
        route("GET", "cinema/trailer-stream/{id}", r -> { JsonObject se = serial(r.p.get("id").replaceFirst("_trailer$", "")); return stream(r, s(se, "name"), "trailer", r.p.get("id"), 120, r.p.get("id"), null); });
        route("GET", "cinema/continue-watching", r -> m("episodes", continueItems(r, needUser(r))));
        route("POST", "cinema/mark-desired", r -> { String u = needUser(r); JsonObject se = serial(need(r, "seriesId")); String next = nextEpisode(u, se, null); if (next != null) cw(u).putIfAbsent(s(se, "id"), next); return m(); });
        route("POST", "cinema/mark-watched", this::markWatched);
        route("POST", "cinema/mark-abandoned", r -> { cw(needUser(r)).remove(need(r, "seriesId")); return m(); });
        route("POST", "cinema/mark-abandoned-all", r -> { cw(needUser(r)).clear(); return m(); });
        route("GET", "search", this::search);
        // books
        route("GET", "litres/filter", this::booksFilter);
        route("GET", "litres/list", this::booksFiltered);
        route("GET", "litres/get-book", this::bookDetails);
        route("GET", "litres/marts", this::booksFeed);
        // PIN
        route("GET", "account/pin", r -> { JsonObject u = user(needUser(r)); return m("pin", s(u, "pin"), "level", i(u, "level")); });
        route("POST", "account/pin", this::setPin);
        route("POST", "account/pin/restore", r -> { if (s(user(needUser(r)), "pin").isEmpty()) throw new ApiError(400, 400, "PIN не установлен"); return m(); });
        route("POST", "account/pin/level", this::setLevel);
        // notifications
        route("GET", "account/notifications", this::notifications);
        route("GET", "account/notifications/unreadCount", r -> { String u = needUser(r); return m("count", (int) notificationsOf(u).stream().filter(n -> !set(readNotifications, u).contains(s(n, "id"))).count()); });
        route("POST", "account/notifications/read", r -> { String u = needUser(r); set(readNotifications, u).addAll(ids(r)); return m(); });
        route("POST", "account/notifications/delete", r -> { String u = needUser(r); set(deletedNotifications, u).addAll(ids(r)); return m(); });
        route("POST", "account/notifications/push-read", r -> { String u = needUser(r); set(readNotifications, u).add(need(r, "pushId")); return m(); });
        // account odds and ends
        route("POST", "account/activate-coupon", r -> { needUser(r); need(r, "coupon"); throw new ApiError(400, 400, "Купон не найден"); });
        route("POST", "support/feedback", r -> { optUser(r); if (!need(r, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 545, "Неверный адрес почты"); need(r, "message"); return m(); });
        route("GET", "satellite/contracts", r -> m("contracts", contracts.computeIfAbsent(needUser(r), k -> new ArrayList<>())));
        route("POST", "satellite/add-contract", this::addContract);
        route("POST", "satellite/add-subscription", this::satelliteSubscription);
        // payments: nothing can be paid here
        route("GET", "account/subscriptions", this::subscriptions);
        route("GET", "account/purchased-subscriptions", r -> { needUser(r); return m("subscriptions", list()); });
        route("GET", "account/purchased-tvods", r -> { needUser(r); return m("items", list()); });
        route("GET", "account/broadcasts", r -> { needUser(r); return m("broadcasts", list()); });
        route("GET", "account/prolong-purchase", r -> { needUser(r); throw new ApiError(404, 547, "Покупка не найдена"); });
        route("GET", "payments/presale/{type}/{id}", this::presale);
        route("POST", "payments/init", this::paymentInit);
        route("GET", "payments/status", r -> { needUser(r); return m("transactionStatus", payment(need(r, "paymentId"))[0]); });
        route("POST", "payments/cancel", r -> { needUser(r); payment(need(r, "paymentId"))[0] = "C"; return m(); });
        route("POST", "payments/cancel-duplicates", r -> {
            String u = needUser(r), product = need(r, "productId");
            for (String[] p : payments.values()) if (p[0].equals("N") && p[1].equals(u) && p[2].equals(product)) p[0] = "C";
            return m();
        });
        route("GET", "account/purchase-details/{type}/{id}", this::purchaseDetails);
        route("POST", "payments/android/confirm", r -> { needUser(r); payment(need(r, "paymentId")); throw new ApiError(400, 400, "Покупка не подтверждена"); });
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.root = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
            String rawPath = ex.getRequestURI().getRawPath();
            parse(ex.getRequestURI().getRawQuery(), r.q);
            try (InputStream in = ex.getRequestBody()) { r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parse(r.body, r.q);
            if (rawPath.startsWith("/img/")) { out = png(rawPath); type = "image/png"; }
            else if (rawPath.startsWith("/hls/") && rawPath.endsWith(".ts")) { out = tsSegment(rawPath); type = "video/mp2t"; }
            else if (rawPath.startsWith("/hls/")) { out = playlist(rawPath).getBytes(StandardCharsets.UTF_8); type = "application/vnd.apple.mpegurl"; }
            else if (rawPath.startsWith("/audio/")) { out = wav(rawPath); type = "audio/wav"; }
            else if (rawPath.startsWith("/v3/")) {
                r.path = rawPath.substring(4);
                Object result;
                synchronized (this) { result = dispatch(r); }
                out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            } else throw new ApiError(404, 404, "Not found");
        } catch (ApiError e) {
            status = e.http;
            out = GSON.toJson(m("code", e.code, "details", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(m("code", 500, "details", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    @SuppressWarnings("unchecked")
    private Object dispatch(Req r) {
        String[] parts = r.path.split("/");
        boolean pathKnown = false;
        for (Object[] route : routes) {
            String[] pat = (String[]) route[1];
            if (pat.length != parts.length) continue;
            Map<String, String> caps = new HashMap<>();
            boolean ok = true;
            for (int k = 0; k < pat.length && ok; k++) {
                if (pat[k].startsWith("{")) caps.put(pat[k].substring(1, pat[k].length() - 1), URLDecoder.decode(parts[k], StandardCharsets.UTF_8));
                else ok = pat[k].equals(parts[k]);
            }
            if (!ok) continue;
            pathKnown = true;
            if (!route[0].equals(r.method)) continue;
            r.p.putAll(caps);
            return ((Function<Req, Object>) route[2]).apply(r);
        }
        throw pathKnown ? new ApiError(405, 405, "Method not allowed") : new ApiError(404, 404, "Unknown endpoint " + r.path);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- small helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) map.put((String) kv[k], kv[k + 1]);
        return map;
    }
    static List<Object> list() { return new ArrayList<>(); }
    static String s(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
    static int i(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }
    static boolean bool(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }
    static boolean bool(Req r, String k) { return "true".equalsIgnoreCase(r.q(k)); }
    static List<JsonObject> arr(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }
    static List<String> strs(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }
    static ApiError bad(String param) { return new ApiError(400, 400, "Неверный параметр " + param); }
    static String need(Req r, String k) { String v = r.q(k); if (v == null || v.isEmpty()) throw bad(k); return v; }
    static <X> List<X> page(List<X> all, int offset, int limit) { return all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + Math.max(0, limit))); }
    static long now() { return System.currentTimeMillis() / 1000; }
    private long dayStart(LocalDate d) { return d.atStartOfDay(zone).toEpochSecond(); }
    private LocalDate today() { return LocalDate.now(zone); }
    private LocalDate dateOf(long t) { return Instant.ofEpochSecond(t).atZone(zone).toLocalDate(); }
    private static LocalDate date(String v) { try { return LocalDate.parse(v); } catch (RuntimeException e) { throw bad("date"); } }
    private Set<String> set(Map<String, Set<String>> map, String u) { return map.computeIfAbsent(u, k -> new HashSet<>()); }
    private String img(Req r, String key) { return r.root + "img/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("%2F", "/") + ".png"; }
    private String link(String path) { return s(data, "deeplinkBase") + path; }
    private String token() { byte[] b = new byte[18]; random.nextBytes(b); StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
    private static Map<String, Object> age(int level) { return m("level", String.valueOf(level), "name", AGE_NAMES[Math.max(0, Math.min(3, level))]); }
    private static boolean matches(String text, String q) { return text != null && text.toLowerCase(Locale.ROOT).contains(q); }

    // ---------------------------------------------------------------- users and tokens

    /** The signed-in user of a request, or null for a guest (no token). A token that is unknown or expired answers 403. */
    private String optUser(Req r) {
        String t = r.q("token");
        if (t == null || t.isEmpty()) return null;
        Object[] entry = tokens.get(t);
        if (entry == null || (long) entry[1] < now()) throw new ApiError(403, 403, "Сессия истекла, войдите снова");
        return (String) entry[0];
    }
    private String needUser(Req r) { String u = optUser(r); if (u == null) throw new ApiError(403, 403, "Требуется вход"); return u; }
    private JsonObject user(String id) { return users.stream().filter(u -> s(u, "id").equals(id)).findFirst().orElseThrow(); }
    private JsonObject findUser(String login) {
        String l = login.trim().toLowerCase(Locale.ROOT), digits = login.replaceAll("\\D", "");
        return users.stream().filter(u -> l.equals(String.valueOf(s(u, "email")).toLowerCase(Locale.ROOT)) || (!digits.isEmpty() && digits.equals(s(u, "phone"))))
                .findFirst().orElse(null);
    }
    private JsonObject userByLogin(String login) {
        JsonObject u = findUser(login);
        if (u == null) throw new ApiError(400, 540, "Пользователь не найден");
        return u;
    }
    private Map<String, Object> issueToken(String userId) {
        String t = token(), access = token();
        int life = i(data, "tokenLifetimeSeconds");
        tokens.put(t, new Object[]{userId, now() + life});
        refreshTokens.put(access, userId);
        return m("token", t, "expire", life, "accessToken", access, "userId", userId, "sat", false);
    }

    private Object signIn(Req r) {
        JsonObject u = userByLogin(need(r, "username"));
        if (!need(r, "password").equals(s(u, "password"))) throw new ApiError(400, 541, "Неверный пароль");
        return issueToken(s(u, "id"));
    }

    private Object signUp(Req r) {
        String email = need(r, "username").trim(), password = need(r, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, 545, "Введите правильный адрес почты");
        if (users.stream().anyMatch(u -> email.equalsIgnoreCase(s(u, "email")))) throw new ApiError(400, 531, "Пользователь уже существует");
        if (password.length() < 6) throw new ApiError(400, 559, "Пароль должен быть не короче 6 символов");
        return issueToken(s(newUser(email, null, password), "id"));
    }

    private JsonObject newUser(String email, String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (users.size() + 1));
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("billingId", String.valueOf(100001 + users.size()));
        u.addProperty("balance", 0);
        u.addProperty("pin", "");
        u.addProperty("level", 0);
        users.add(u);
        return u;
    }

    /**
     * Sends the SMS code to a phone (the code is the data's smsCode), once the caller has solved a proof-of-work
     * challenge: SHA-256 of payload + nonce whose first four bytes, big-endian, are below the difficulty.
     */
    private Object confirmPhone(Req r) {
        String phone, payload = null, nonce = null;
        try {
            JsonObject b = JsonParser.parseString(r.body).getAsJsonObject();
            phone = b.get("phone").getAsString().replaceAll("\\D", "");
            if (b.has("challenge") && !b.get("challenge").isJsonNull()) {
                payload = b.getAsJsonObject("challenge").get("payload").getAsString();
                nonce = b.getAsJsonObject("challenge").get("nonce").getAsString();
            }
        } catch (RuntimeException e) { throw bad("phone"); }
        if (!phone.matches("7\\d{10}")) return m("success", false, "error", "Неверный номер телефона");
        int difficulty = i(data, "powDifficulty");
        if (payload == null || !powPayloads.remove(payload)) {
            String p = token();
            powPayloads.add(p);
            return m("success", false, "challenge", m("payload", p, "difficulty", difficulty));
        }
        byte[] h;
        try { h = java.security.MessageDigest.getInstance("SHA-256").digest((payload + nonce).getBytes(StandardCharsets.UTF_8)); }
        catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
        long v = ((h[0] & 0xFFL) << 24) | ((h[1] & 0xFF) << 16) | ((h[2] & 0xFF) << 8) | (h[3] & 0xFF);
        if (v >= difficulty) return m("success", false, "error", "Проверка не пройдена, попробуйте ещё раз");
        int resend = i(data, "smsResendSeconds");
        Long sent = smsSent.get(phone);
        if (sent != null && sent + resend > now()) return m("success", false, "timeout", (int) (sent + resend - now()));
        smsSent.put(phone, now());
        return m("success", true, "timeout", resend);
    }

    /** Takes the SMS code sent to the phone; a wrong code, or none sent, is refused. */
    private String smsPhone(Req r) {
        String phone = need(r, "phone").replaceAll("\\D", "");
        if (!smsSent.containsKey(phone) || !s(data, "smsCode").equals(need(r, "code"))) throw new ApiError(400, 400, "Неверный код");
        smsSent.remove(phone);
        return phone;
    }

    private Object verifySms(Req r) {
        need(r, "appId");
        String phone = smsPhone(r);
        JsonObject u = findUser(phone);
        return issueToken(s(u != null ? u : newUser(null, phone, null), "id"));
    }

    private Object confirmAdult(Req r) {
        String u = needUser(r);
        if (!u.equals(need(r, "userID"))) throw new ApiError(403, 403, "Требуется вход");
        smsPhone(r);
        user(u).addProperty("adult", true);
        return m();
    }

    /** Sign-in with another service's token: only the tokens the data file's socialLogins hold. */
    private Object socialSignIn(Req r, String service) {
        String t = need(r, "token");
        for (JsonObject l : arr(data, "socialLogins")) if (service.equals(s(l, "service")) && t.equals(s(l, "token"))) return issueToken(s(l, "userId"));
        throw new ApiError(403, 403, "Вход через этот сервис не подтверждён");
    }

    private Object prolong(Req r) {
        String u = refreshTokens.remove(need(r, "accessToken"));
        if (u == null) throw new ApiError(403, 403, "Сессия истекла, войдите снова");
        return issueToken(u);
    }

    private Object profile(Req r) {
        JsonObject u = user(needUser(r));
        return m("email", s(u, "email"), "name", s(u, "name"), "phone", s(u, "phone"), "billingId", s(u, "billingId"),
                "isService", false, "account-balance", i(u, "balance"), "adult", bool(u, "adult"));
    }

    private Object newQr(Req r) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        qrCodes.put(code, "");
        return m("event", m("code", code, "url", img(r, "qr/" + code)));
    }

    /** Confirms a QR sign-in code from a signed-in device (the step a phone does). */
    private Object confirmQr(Req r) {
        String u = needUser(r), code = need(r, "code");
        if (!qrCodes.containsKey(code)) throw new ApiError(404, 547, "Код не найден");
        qrCodes.put(code, u);
        return m();
    }

    private Object qrToken(Req r) {
        String u = qrCodes.get(r.p.get("code"));
        if (u == null) throw new ApiError(404, 547, "Код не найден");
        if (u.isEmpty()) throw new ApiError(404, 404, "Код ещё не подтверждён");
        qrCodes.remove(r.p.get("code"));
        return issueToken(u);
    }

    // ---------------------------------------------------------------- features, promo, banners, menu

    private Set<String> featureSet(String user) {
        Set<String> f = new LinkedHashSet<>(strs(data, "features"));
        if (user != null) f.addAll(strs(data, "authFeatures"));
        return f;
    }

    private Object features(Req r) {
        String u = optUser(r);
        return m("functions", featureSet(u), "banners", list(), "update", data.get("update"), "warningXXX", s(data, "adultWarning"), "featureToggles", m("purchase", true));
    }

    private Object promo(Req r) {
        List<Object> l = list();
        for (JsonObject p : arr(data, "promo"))
            l.add(m("promoId", s(p, "promoId"), "url", s(p, "deeplink"), "image", m("mobile", img(r, "promo/" + s(p, "promoId") + "_portrait"), "tablet", img(r, "promo/" + s(p, "promoId") + "_landscape"))));
        return m("banners", l);
    }

    private List<Object> bannerItems(Req r, String section) {
        List<Object> l = list();
        for (JsonObject b : arr(data, "banners"))
            if (strs(b, "sections").contains(section)) {
                String key = "banner/" + s(b, "id");
                l.add(m("id", s(b, "id"), "name", s(b, "name"), "image", m("small", img(r, key + "_s"), "medium", img(r, key + "_m"), "large", img(r, key + "_l")), "deeplink", s(b, "deeplink")));
            }
        return l;
    }

    private Object banners(Req r) { optUser(r); return m("banners", bannerItems(r, need(r, "section"))); }

    private Object homeMenu(Req r) {
        Set<String> f = featureSet(optUser(r));
        List<Object> l = list();
        for (JsonObject it : arr(data, "menu"))
            if (f.contains(s(it, "feature"))) l.add(m("code", s(it, "code"), "name", s(it, "name"), "emoji", s(it, "emoji"), "icon", img(r, "menu/" + s(it, "code"))));
        return m("menu", l);
    }

    // ---------------------------------------------------------------- channels and EPG

    private JsonObject channel(String id) {
        return arr(data, "channels").stream().filter(c -> s(c, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Канал не найден"));
    }

    /** The telecasts of a channel overlapping [from, to): each channel repeats its programme list without end. */
    private List<T> telecasts(JsonObject ch, long from, long to) {
        List<JsonObject> progs = arr(ch, "programmes");
        long cycle = 0;
        for (JsonObject p : progs) cycle += i(p, "minutes") * 60L;
        long t = anchor + Math.floorDiv(from - anchor, cycle) * cycle;
        List<T> l = new ArrayList<>();
        for (int k = 0; t < to; k = (k + 1) % progs.size()) {
            long end = t + i(progs.get(k), "minutes") * 60L;
            if (end > from) { T x = new T(); x.ch = ch; x.prog = progs.get(k); x.start = t; x.end = end; l.add(x); }
            t = end;
        }
        return l;
    }

    private T telecast(String id) {
        int cut = id.lastIndexOf('_');
        if (cut < 0) throw new ApiError(404, 547, "Передача не найдена");
        JsonObject ch = channel(id.substring(0, cut));
        long start;
        try { start = Long.parseLong(id.substring(cut + 1)); } catch (NumberFormatException e) { throw new ApiError(404, 547, "Передача не найдена"); }
        for (T t : telecasts(ch, start, start + 1)) if (t.start == start) return t;
        throw new ApiError(404, 547, "Передача не найдена");
    }

    private List<T> today(JsonObject ch) { long d = dayStart(today()); return telecasts(ch, d, d + 86400); }
    private long archive() { return i(data, "archiveDays") * 86400L; }
    /** Recorded: over, and started inside the channel's archive window (see playlist). */
    private boolean hasDvr(T t) { return bool(t.ch, "dvr") && t.end <= now() && t.start >= now() - archive(); }
    private static boolean free(JsonObject ch) { return bool(ch, "free"); }

    private Map<String, Object> telecastJson(Req r, T t, boolean details) {
        return m("id", t.id(), "name", s(t.prog, "name"), "startTime", t.start, "endTime", t.end, "hasDvr", hasDvr(t),
                "icon", img(r, "telecast/" + s(t.ch, "id") + "_" + s(t.prog, "name").hashCode()), "details", details ? s(t.prog, "details") : null);
    }

    private Map<String, Object> rating(JsonObject o) {
        if (!o.has("kp")) return null;
        return m("kp", m("rating", o.get("kp").getAsDouble()), "imdb", m("rating", o.get("imdb").getAsDouble()));
    }

    private Map<String, Object> dvrTelecastJson(Req r, T t) {
        return m("id", t.id(), "name", s(t.prog, "name"), "sDate", t.start, "eDate", t.end, "icon", img(r, "telecast/" + s(t.ch, "id") + "_" + s(t.prog, "name").hashCode()),
                "channelId", s(t.ch, "id"), "channelName", s(t.ch, "name"), "limitations", AGE_NAMES[i(t.ch, "age")],
                "expire", Math.max(0, t.start + archive() - now()), "purchased", free(t.ch), "rating", rating(t.prog),
                "channelLogo", img(r, "logo/" + s(t.ch, "id")), "channelLogoDark", img(r, "logo/" + s(t.ch, "id") + "_dark"));
    }

    private Object channelJson(Req r, JsonObject ch, String user, boolean withTelecasts, String listedIn) {
        List<Object> tl = list();
        if (withTelecasts) for (T t : today(ch)) tl.add(telecastJson(r, t, false));
        String id = s(ch, "id");
        return m("id", id, "category", listedIn != null ? listedIn : strs(ch, "categories").get(0), "name", s(ch, "name"),
                "logo", img(r, "logo/" + id), "logoDark", img(r, "logo/" + id + "_dark"), "logoCropped", img(r, "logo/" + id + "_crop"),
                "logoCropDark", img(r, "logo/" + id + "_crop_dark"), "isLocked", !free(ch), "backgroundColor", s(ch, "color"),
                "telecasts", tl, "purchased", free(ch), "isFavorite", user != null && favList(user).contains(id), "ageRestriction", age(i(ch, "age")),
                "embed", bool(ch, "embed") ? m("android", r.root + "v3/tv/embed/" + id + "?platform=android", "androidtv", r.root + "v3/tv/embed/" + id + "?platform=androidtv") : null);
    }

    private Object categories(Req r) {
        String u = optUser(r);
        List<Object> l = list();
        if (u != null) l.add(data.get("favoritesCategory"));
        for (JsonObject c : arr(data, "categories")) l.add(c);
        return m("categories", l);
    }

    private Object channels(Req r) {
        String u = optUser(r), cat = need(r, "category");
        List<JsonObject> all;
        if (cat.equals("favorites")) {
            all = new ArrayList<>();
            if (u != null) for (String id : favList(u)) all.add(channel(id));
        } else {
            JsonObject sub = arr(data, "subscriptions").stream().filter(x -> s(x, "itemId").equals(cat)).findFirst().orElse(null);
            if (sub == null && arr(data, "categories").stream().noneMatch(c -> s(c, "id").equals(cat))) throw new ApiError(404, 547, "Категория не найдена");
            all = new ArrayList<>();
            for (JsonObject ch : arr(data, "channels")) if (sub != null ? strs(sub, "channels").contains(s(ch, "id")) : cat.equals("all") || strs(ch, "categories").contains(cat)) all.add(ch);
        }
        int offset = r.qi("offset", 0), limit = r.qi("limit", 50);
        List<Object> items = list();
        boolean locked = false;
        for (JsonObject ch : page(all, offset, limit)) {
            items.add(channelJson(r, ch, u, bool(r, "withTelecasts"), cat.equals("all") ? null : cat));
            locked |= !free(ch);
        }
        JsonObject p = arr(data, "promo").get(0);
        return m("hasNext", offset + limit < all.size(), "channels", items,
                "promo", m("promoId", s(p, "promoId"), "active", locked, "message", locked ? "Смотрите платные каналы по подписке" : null));
    }

    private Object infoBanners(Req r) {
        optUser(r);
        List<Object> l = list();
        for (JsonObject b : arr(data, "channelInfoBanners"))
            l.add(m("id", s(b, "id"), "name", s(b, "name"), "text", s(b, "text"), "image", img(r, "info/" + s(b, "id")), "style", s(b, "style"), "deeplink", s(b, "deeplink")));
        return m("generalNotes", l);
    }

    private Object guide(Req r) {
        JsonObject ch = channel(r.p.get("id"));
        long from = date(need(r, "date")).toEpochDay() * 86400L - r.qi("timeOffset", 0);
        List<Object> l = list();
        for (T t : telecasts(ch, from, from + 86400)) l.add(telecastJson(r, t, bool(r, "withDetails")));
        return m("telecasts", l);
    }

    private Object telecastDetails(Req r) {
        optUser(r);
        T t = telecast(r.p.get("id"));
        List<Object> top = list();
        long d = dayStart(dateOf(t.start));
        for (JsonObject other : arr(data, "channels")) for (T x : telecasts(other, Math.max(d, now()), d + 86400))
            if (top.size() < 5 && !x.id().equals(t.id()) && s(x.prog, "genre").equals(s(t.prog, "genre")))
                top.add(m("id", x.id(), "name", s(x.prog, "name"), "sDate", x.start, "eDate", x.end, "hasDvr", hasDvr(x), "icon", img(r, "telecast/" + s(x.ch, "id") + "_" + s(x.prog, "name").hashCode()),
                        "channelId", s(x.ch, "id"), "channelName", s(x.ch, "name"), "limitations", AGE_NAMES[i(x.ch, "age")],
                        "deeplink", link("tv?channel=" + s(x.ch, "id") + "&sDate=" + x.start), "rating", rating(x.prog), "purchased", free(x.ch)));
        List<String> genres = new ArrayList<>();
        genres.add(s(data.getAsJsonObject("genreNames"), s(t.prog, "genre")));
        return m("telecast", m("id", t.id(), "name", s(t.prog, "name"), "fullName", s(t.prog, "name"), "description", s(t.prog, "details"),
                "icon", img(r, "telecast/" + s(t.ch, "id") + "_" + s(t.prog, "name").hashCode()), "rating", rating(t.prog), "genre", genres,
                "purchased", free(t.ch), "year", s(t.prog, "year"), "country", s(t.prog, "country"), "ageRestriction", age(i(t.ch, "age")),
                "sDate", t.start, "eDate", t.end, "expire", Math.max(0, t.start + archive() - now()), "channelId", s(t.ch, "id"),
                "top", top));
    }

    /** Checks access to paid content: a guest must sign in (403), a signed-in user has bought nothing (551). */
    private void access(String user, boolean paid) {
        if (!paid) return;
        if (user == null) throw new ApiError(403, 403, "Войдите, чтобы смотреть");
        throw new ApiError(402, 551, "Контент доступен по подписке");
    }

    private Object stream(Req r, String name, String kind, String id, int seconds, String statId, Boolean hasDvr) {
        String url = r.root + "hls/" + kind + "/" + URLEncoder.encode(id, StandardCharsets.UTF_8) + (seconds > 0 ? "/" + seconds : "") + "/index.m3u8";
        return m("name", name, "url", url, "concurrentProtection", false, "ip", r.ip, "hd", true, "stream", "local",
                "position", 0, "statId", statId, "hasDvr", hasDvr);
    }

    private Object channelStream(Req r) {
        JsonObject ch = channel(r.p.get("id"));
        access(optUser(r), !free(ch));
        return stream(r, s(ch, "name"), "live", s(ch, "id"), 0, s(ch, "id"), bool(ch, "dvr"));
    }

    /** The free preview of a paid channel: a VOD of the channel's promoSeconds, so it ends. */
    private Object promoStream(Req r) {
        JsonObject ch = channel(r.p.get("id"));
        optUser(r);
        if (i(ch, "promoSeconds") <= 0) throw new ApiError(404, 547, "У канала нет бесплатного просмотра");
        return stream(r, s(ch, "name"), "promo", s(ch, "id"), i(ch, "promoSeconds"), s(ch, "id"), null);
    }

    private JsonObject embedChannel(String id) {
        JsonObject ch = channel(id);
        if (!bool(ch, "embed")) throw new ApiError(404, 547, "Канал не найден");
        return ch;
    }

    /** The remote config of the Channel One player kit for an embed channel (its JsonRpcResult: result.sdk_config). */
    private Object embedConfig(Req r) {
        JsonObject ch = embedChannel(r.p.get("id"));
        String base = r.root + "v3/tv/embed/" + s(ch, "id");
        return m("result", m("sdk_config", m("player_title", s(ch, "name"), "streams_api_url", base + "/streams", "src_order", List.of("HLS"),
                "channel_slug", s(ch, "id"), "available_modes", List.of("live"))));
    }

    // ---------------------------------------------------------------- DVR

    private List<T> dvrTelecasts(List<String> genres, String channelId) {
        List<T> l = new ArrayList<>();
        for (JsonObject ch : arr(data, "channels"))
            if (bool(ch, "dvr") && (channelId == null || channelId.equals(s(ch, "id"))))
                for (T t : telecasts(ch, now() - archive(), now())) if (hasDvr(t) && genres.contains(s(t.prog, "genre"))) l.add(t);
        l.sort(Comparator.comparingLong((T t) -> t.start).reversed());
        return l;
    }

    private Object dvrCategories(Req r) {
        optUser(r);
        List<Object> cats = list();
        for (JsonObject c : arr(data, "dvrCategories")) {
            List<String> g = strs(c, "genres");
            List<T> all = dvrTelecasts(g, null);
            List<Object> subs = list();
            for (JsonObject ch : arr(data, "channels")) {
                int n = dvrTelecasts(g, s(ch, "id")).size();
                if (n > 0) subs.add(m("name", s(ch, "name"), "id", s(c, "id") + "_" + s(ch, "id"), "count", n));
            }
            List<Object> items = null;
            if (bool(r, "showCategoryItems")) { items = list(); for (T t : page(all, 0, 10)) items.add(dvrTelecastJson(r, t)); }
            if (!all.isEmpty()) cats.add(m("name", s(c, "name"), "id", s(c, "id"), "category", subs, "count", all.size(), "items", items));
        }
        return m("categories", cats);
    }

    private Object dvrCategory(Req r) {
        optUser(r);
        String id = r.p.get("id"), channelId = null;
        int cut = id.indexOf('_');
        if (cut > 0) { channelId = channel(id.substring(cut + 1)).get("id").getAsString(); id = id.substring(0, cut); }
        String catId = id;
        JsonObject c = arr(data, "dvrCategories").stream().filter(x -> s(x, "id").equals(catId)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Категория не найдена"));
        List<T> all = dvrTelecasts(strs(c, "genres"), channelId);
        int offset = r.qi("offset", 0), limit = r.qi("limit", 20);
        List<Object> items = list();
        for (T t : page(all, offset, limit)) items.add(dvrTelecastJson(r, t));
        return m("hasNext", offset + limit < all.size(), "items", items);
    }

    private Object radio(Req r) {
        List<Object> l = list();
        for (JsonObject st : arr(data, "radio")) {
            String id = s(st, "id");
            l.add(m("id", id, "name", s(st, "name"), "image", img(r, "radio/" + id), "logoDark", img(r, "radio/" + id + "_dark"), "cover", img(r, "radio/" + id + "_cover"),
                    "stream", r.root + "hls/radio/" + id + "/index.m3u8", "executor", s(st, "executor"), "track", s(st, "track"), "cropped", img(r, "radio/" + id + "_crop")));
        }
        return m("radio", l);
    }

    // ---------------------------------------------------------------- favourites

    private List<String> favList(String user) { return favorites.computeIfAbsent(user, k -> new ArrayList<>()); }

    private String favChannel(Req r) {
        if (!"channel".equals(need(r, "itemType"))) throw bad("itemType");
        return s(channel(need(r, "itemId")), "id");
    }

    private Object favoritesAdd(Req r) {
        List<String> l = favList(needUser(r));
        String id = favChannel(r);
        l.remove(id);
        int order = r.q("order") == null ? l.size() : Math.max(0, Math.min(l.size(), r.qi("order", 0)));
        l.add(order, id);
        return m("isFavorite", true);
    }

    // ---------------------------------------------------------------- home

    private Object homeFeed(Req r) {
        String u = optUser(r);
        List<Object> groups = list();
        for (JsonObject g : arr(data, "homeGroups")) {
            String type = s(g, "type"), id = s(g, "id");
            List<Object> items = list();
            Map<String, Object> row = m("id", id, "type", type, "name", s(g, "name"));
            switch (type) {
                case "banners": items = bannerItems(r, "main"); break;
                case "continue_watching":
                    if (u == null) continue;
                    items = continueItems(r, u);
                    row.put("deeplink", link("home"));
                    break;
                case "channels":
                    for (String cid : strs(g, "channels")) {
                        JsonObject ch = channel(cid);
                        items.add(m("id", cid, "name", s(ch, "name"), "orderId", items.size(), "logo", img(r, "logo/" + cid), "logoCropped", img(r, "logo/" + cid + "_crop"),
                                "logoDark", img(r, "logo/" + cid + "_dark"), "logoCropDark", img(r, "logo/" + cid + "_crop_dark"), "isLocked", !free(ch),
                                "backgroundColor", s(ch, "color"), "isFavorite", u != null && favList(u).contains(cid), "purchased", free(ch), "isFree", free(ch),
                                "isAdult", i(ch, "age") == 3, "category", strs(ch, "categories").get(0), "stat", 0));
                    }
                    row.put("total", items.size());
                    row.put("deeplink", link("tv"));
                    break;
                case "telecasts":
                    for (JsonObject ch : arr(data, "channels")) for (T t : telecasts(ch, now(), now() + 1)) items.add(dvrTelecastJson(r, t));
                    row.put("total", items.size());
                    row.put("deeplink", link("tv"));
                    break;
                case "movies":
                    for (JsonObject se : serials(s(g, "pack"), null)) items.add(movieJson(r, u, se));
                    row.put("total", items.size());
                    row.put("deeplink", link("library/" + s(g, "pack") + "?name=" + URLEncoder.encode(s(g, "name"), StandardCharsets.UTF_8)));
                    break;
                case "libraries":
                    for (JsonObject lib : arr(data, "libraries"))
                        items.add(m("id", s(lib, "id"), "name", s(lib, "name"), "image", img(r, "library/" + s(lib, "id")), "deeplink", link("library/" + s(lib, "id"))));
                    break;
                case "free":
                    for (JsonObject sec : arr(g, "sections")) items.add(m("id", s(sec, "id"), "name", s(sec, "name"), "image", img(r, "library/" + s(sec, "id"))));
                    break;
                default: continue;
            }
            if (items.isEmpty()) continue;
            row.put("items", items);
            groups.add(row);
        }
        return m("groups", groups);
    }

    // ---------------------------------------------------------------- serials

    private JsonObject serial(String id) {
        return arr(data, "serials").stream().filter(x -> s(x, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Не найдено"));
    }

    /** Serials of a pack (null: any but 18+) and of the given types (null: any). */
    private List<JsonObject> serials(String pack, List<String> types) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject se : arr(data, "serials"))
            if ((pack == null ? !adult(se) : strs(se, "packs").contains(pack)) && (types == null || types.contains(s(se, "type")))) l.add(se);
        return l;
    }

    /** An 18+ serial (of a pack marked adult) is listed only where its pack is asked for. */
    private boolean adult(JsonObject se) { return strs(se, "packs").stream().anyMatch(this::adultPack); }
    private boolean adultPack(String id) { return arr(data, "packs").stream().anyMatch(p -> s(p, "id").equals(id) && bool(p, "adult")); }

    /** A pack by its id or by its library code (the adult pack "xxx" is the library "adult"). */
    private String packOf(String id) {
        for (JsonObject p : arr(data, "packs")) if (id.equals(s(p, "id")) || id.equals(s(p, "code"))) return s(p, "id");
        throw new ApiError(404, 547, "Медиатека не найдена");
    }

    /** A serial is free when one of its packs is sold by no subscription. */
    private boolean serialFree(JsonObject se) {
        Set<String> paid = new HashSet<>();
        for (JsonObject sub : arr(data, "subscriptions")) paid.addAll(strs(sub, "packs"));
        for (String p : strs(se, "packs")) if (!paid.contains(p)) return true;
        return false;
    }

    private Map<String, Object> purchaseType(JsonObject se) {
        return serialFree(se) ? m("code", "free", "title", "Бесплатно", "color", "#22C55E") : m("code", "subscription", "title", "По подписке", "color", "#F59E0B");
    }

    private List<Object> ratings(JsonObject o) {
        List<Object> l = list();
        for (String k : RATING_IDS) if (o.has(k)) l.add(m("id", k, "name", k.equals("kp") ? "КП" : "IMDb", "rating", o.get(k).getAsDouble()));
        return l;
    }

    private String serialLink(JsonObject se) { return link("series?id=" + s(se, "id") + "&pack=" + strs(se, "packs").get(0)); }
    private boolean desired(String user, JsonObject se) { return user != null && cw(user).containsKey(s(se, "id")); }

    private Map<String, Object> movieJson(Req r, String user, JsonObject se) {
        return m("id", s(se, "id"), "name", s(se, "name"), "type", s(se, "type"), "image", img(r, "serial/" + s(se, "id")), "restriction", s(se, "restriction"),
                "rating", ratings(se), "purchased", serialFree(se), "purchaseType", purchaseType(se), "hasFreeEpisodes", i(se, "freeEpisodes") > 0,
                "isDesired", desired(user, se), "deeplink", serialLink(se));
    }

    private Map<String, Object> serialBrief(Req r, String user, JsonObject se) {
        String id = s(se, "id"), pack = strs(se, "packs").get(0);
        return m("id", id, "name", s(se, "name"), "images", m("kino-cover", img(r, "serial/" + id + "_cover"), "list-md", img(r, "serial/" + id), "kino-poster", img(r, "serial/" + id + "_poster"), "kino-poster-large", img(r, "serial/" + id + "_poster_l")),
                "restriction", s(se, "restriction"), "library", m("id", pack, "name", packName(pack), "code", pack, "pack", pack), "purchased", serialFree(se),
                "rating", ratings(se), "purchaseType", purchaseType(se), "isDesired", desired(user, se));
    }

    private String packName(String pack) { for (JsonObject p : arr(data, "packs")) if (s(p, "id").equals(pack)) return s(p, "name"); throw new ApiError(404, 547, "Медиатека не найдена"); }

    /** Episodes in watching order: {seasonIndex, episodeIndex} with the serial's free ones first. */
    private List<int[]> episodes(JsonObject se) {
        List<int[]> l = new ArrayList<>();
        List<JsonObject> seasons = arr(se, "seasons");
        for (int a = 0; a < seasons.size(); a++) for (int b = 0; b < arr(seasons.get(a), "episodes").size(); b++) l.add(new int[]{a, b});
        return l;
    }
    private static String episodeId(JsonObject se, int[] e) { return s(se, "id") + "_" + (e[0] + 1) + "_" + (e[1] + 1); }
    private JsonObject episodeData(JsonObject se, int[] e) { return arr(arr(se, "seasons").get(e[0]), "episodes").get(e[1]); }
    private boolean episodeOpen(JsonObject se, int index) { return serialFree(se) || index < i(se, "freeEpisodes"); }

    private Object[] episode(String id) {
        int cut = id.indexOf('_');
        if (cut < 0) throw new ApiError(404, 547, "Серия не найдена");
        JsonObject se = serial(id.substring(0, cut));
        List<int[]> eps = episodes(se);
        for (int k = 0; k < eps.size(); k++) if (episodeId(se, eps.get(k)).equals(id)) return new Object[]{se, eps.get(k), k};
        throw new ApiError(404, 547, "Серия не найдена");
    }

    private String nextEpisode(String user, JsonObject se, String after) {
        List<int[]> eps = episodes(se);
        boolean passed = after == null;
        for (int[] e : eps) {
            String id = episodeId(se, e);
            if (passed && !set(watchedEpisodes, user).contains(id)) return id;
            if (id.equals(after)) passed = true;
        }
        return null;
    }

    private LinkedHashMap<String, String> cw(String user) { return continueWatching.computeIfAbsent(user, k -> new LinkedHashMap<>()); }

    private List<Object> continueItems(Req r, String user) {
        List<Object> l = list();
        List<Map.Entry<String, String>> entries = new ArrayList<>(cw(user).entrySet());
        Collections.reverse(entries);
        for (Map.Entry<String, String> en : entries) {
            Object[] ep = episode(en.getValue());
            JsonObject se = (JsonObject) ep[0];
            int[] e = (int[]) ep[1];
            l.add(m("id", s(se, "id"), "name", s(se, "name"), "purchased", episodeOpen(se, (int) ep[2]), "purchaseType", purchaseType(se), "deeplink", serialLink(se),
                    "image", img(r, "episode/" + en.getValue()), "duration", i(episodeData(se, e), "minutes") * 60, "position", 0, "itemId", en.getValue(), "type", s(se, "type"),
                    "details", s(se, "type").equals("movie") ? s(se, "year") : "Сезон " + (e[0] + 1) + ", серия " + (e[1] + 1), "stickers", list()));
        }
        return l;
    }

    private Object markWatched(Req r) {
        String u = needUser(r), id = need(r, "episodeId");
        JsonObject se = (JsonObject) episode(id)[0];
        set(watchedEpisodes, u).add(id);
        String next = nextEpisode(u, se, id);
        cw(u).remove(s(se, "id"));
        if (next != null) cw(u).put(s(se, "id"), next);
        return m();
    }

    private Object library(Req r) {
        String u = optUser(r), pack = packOf(r.p.get("id"));
        if (adultPack(pack)) needUser(r);
        List<JsonObject> all = serials(pack, null);
        List<Object> groups = list();
        List<Object> banners = bannerItems(r, pack);
        if (!banners.isEmpty()) groups.add(m("id", pack + "_banners", "name", null, "type", "banners", "items", banners));
        List<Object> genreItems = list();
        for (JsonObject g : arr(data, "genres")) {
            List<Object> items = list();
            for (JsonObject se : all) if (strs(se, "genres").contains(s(g, "id"))) items.add(movieJson(r, u, se));
            if (items.isEmpty()) continue;
            String filter = GSON.toJson(m("pack", List.of(pack), "genre", List.of(s(g, "id"))));
            String dl = link("cinema/list?filter=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) + "&name=" + URLEncoder.encode(s(g, "name"), StandardCharsets.UTF_8));
            groups.add(m("id", pack + "_" + s(g, "id"), "name", s(g, "name"), "type", "movies", "total", items.size(), "deeplink", dl, "items", items));
            genreItems.add(m("id", s(g, "id"), "name", s(g, "name"), "deeplink", dl));
        }
        if (!genreItems.isEmpty()) groups.add(m("id", pack + "_genres", "name", "Жанры", "type", "genres", "items", genreItems));
        List<Object> actors = list();
        Set<String> seen = new HashSet<>();
        for (JsonObject se : all) for (String a : strs(se, "actors")) if (seen.add(a)) actors.add(actorJson(r, a));
        if (!actors.isEmpty()) groups.add(m("id", pack + "_actors", "name", "Актёры", "type", "actors", "items", actors));
        return m("groups", groups);
    }

    private Map<String, Object> actorJson(Req r, String name) {
        String id = "a" + Integer.toHexString(name.hashCode());
        String filter = GSON.toJson(m("actor", List.of(name)));
        return m("id", id, "name", name, "image", img(r, "actor/" + id), "deeplink", link("cinema/list?filter=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8)));
    }

    private Object freeContent(Req r) {
        List<Object> movies = list(), channels = list();
        for (JsonObject se : arr(data, "serials")) if (!adult(se) && (i(se, "freeEpisodes") > 0 || serialFree(se))) movies.add(movieJson(r, null, se));
        for (JsonObject ch : arr(data, "channels")) if (free(ch)) channels.add(channelJson(r, ch, null, false, null));
        List<Object> groups = list();
        if (!channels.isEmpty()) groups.add(m("id", "free_channels", "name", "Бесплатные каналы", "type", "channels", "items", channels));
        if (!movies.isEmpty()) groups.add(m("id", "free_movies", "name", "Смотреть бесплатно", "type", "movies", "total", movies.size(), "items", movies));
        return m("groups", groups);
    }

    private Object serialDetails(Req r) {
        String u = optUser(r);
        JsonObject se = serial(r.p.get("id"));
        String id = s(se, "id"), pack = strs(se, "packs").get(0);
        List<Object> seasons = list();
        List<int[]> eps = episodes(se);
        List<JsonObject> sd = arr(se, "seasons");
        for (int a = 0; a < sd.size(); a++) {
            List<Object> el = list();
            for (int k = 0; k < eps.size(); k++) {
                int[] e = eps.get(k);
                if (e[0] != a) continue;
                JsonObject ed = episodeData(se, e);
                String eid = episodeId(se, e);
                el.add(m("id", eid, "name", s(ed, "name"), "description", s(se, "description"), "num", e[1] + 1, "duration", i(ed, "minutes") * 60, "position", 0,
                        "completed", u != null && set(watchedEpisodes, u).contains(eid), "purchased", episodeOpen(se, k), "thumbnail", img(r, "episode/" + eid)));
            }
            seasons.add(m("id", id + "_" + (a + 1), "name", "Сезон " + (a + 1), "num", String.valueOf(a + 1), "episodes", el, "description", s(se, "description")));
        }
        List<Object> top = null;
        if ("top".equals(r.q("with"))) {
            top = list();
            for (JsonObject other : arr(data, "serials"))
                if (!s(other, "id").equals(id) && strs(other, "genres").stream().anyMatch(strs(se, "genres")::contains)) top.add(serialBrief(r, u, other));
        }
        List<Object> actors = list();
        for (String a : strs(se, "actors")) actors.add(actorJson(r, a));
        List<String> genres = new ArrayList<>();
        for (String g : strs(se, "genres")) for (JsonObject gg : arr(data, "genres")) if (s(gg, "id").equals(g)) genres.add(s(gg, "name"));
        List<Object> props = list();
        props.add(m("name", "Страна", "value", s(se, "country")));
        props.add(m("name", "Год", "value", s(se, "year")));
        return m("serial", s(se, "type").equals("serial"), "type", s(se, "type"), "id", id, "name", s(se, "name"), "originalName", s(se, "originalName"), "thumbnail", img(r, "serial/" + id),
                "images", m("kino-cover", img(r, "serial/" + id + "_cover"), "kino-poster", img(r, "serial/" + id + "_poster"), "kino-poster-large", img(r, "serial/" + id + "_poster_l"), "fullhd", img(r, "serial/" + id + "_fullhd")),
                "rating", ratings(se), "genre", genres, "description", s(se, "description"), "restriction", s(se, "restriction"), "country", s(se, "country"), "first", s(se, "year"),
                "properties", props, "seasons", seasons, "latest", m("broadcastId", u != null ? cw(u).get(id) : null), "top", top,
                "library", m("id", pack, "name", packName(pack), "code", pack, "pack", pack), "persons", actors.isEmpty() ? null : m("name", "Актёры", "items", actors),
                "purchased", serialFree(se), "isDesired", desired(u, se), "trailers", List.of(m("id", id + "_trailer", "name", "Трейлер", "image", img(r, "trailer/" + id))),
                "pack", pack, "ageRestriction", age(i(se, "age")));
    }

    private Object serialStatus(Req r) {
        optUser(r);
        JsonObject se = serial(r.p.get("id"));
        Map<String, Object> pt = purchaseType(se);
        return m("purchased", serialFree(se), "access", m("code", pt.get("code"), "title", pt.get("title")));
    }

    private Object serialStream(Req r) {
        String u = optUser(r);
        Object[] ep = episode(r.p.get("id"));
        JsonObject se = (JsonObject) ep[0];
        access(u, !episodeOpen(se, (int) ep[2]));
        if (u != null && !cw(u).containsKey(s(se, "id"))) cw(u).put(s(se, "id"), r.p.get("id"));
        return stream(r, s(se, "name"), "episode", r.p.get("id"), i(episodeData(se, (int[]) ep[1]), "minutes") * 60, r.p.get("id"), null);
    }

    private static List<String> filterValues(JsonObject f, String code) {
        List<String> l = new ArrayList<>();
        if (f.has(code)) {
            JsonElement e = f.get(code);
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else for (String x : e.getAsString().split(",")) if (!x.isEmpty()) l.add(x);
        }
        return l;
    }

    private Object serialsFiltered(Req r) {
        String u = optUser(r);
        JsonObject f, sort = null;
        try {
            f = JsonParser.parseString(need(r, "filters")).getAsJsonObject();
            if (r.q("sort") != null) sort = JsonParser.parseString(r.q("sort")).getAsJsonObject();
        } catch (RuntimeException e) { throw bad("filters"); }
        List<String> packs = filterValues(f, "pack"), types = filterValues(f, "type"), genres = filterValues(f, "genre"), countries = filterValues(f, "country"), years = filterValues(f, "year"), actors = filterValues(f, "actor");
        years.remove("all");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject se : arr(data, "serials")) {
            if (!packs.isEmpty() && strs(se, "packs").stream().noneMatch(packs::contains)) continue;
            if (adult(se) && (u == null || packs.isEmpty())) continue;
            if (!types.isEmpty() && !types.contains(s(se, "type"))) continue;
            if (!genres.isEmpty() && strs(se, "genres").stream().noneMatch(genres::contains)) continue;
            if (!countries.isEmpty() && !countries.contains(s(se, "country"))) continue;
            if (!actors.isEmpty() && strs(se, "actors").stream().noneMatch(actors::contains)) continue;
            if (!years.isEmpty() && years.stream().noneMatch(y -> s(se, "year").startsWith(y.substring(0, 3)))) continue;
            all.add(se);
        }
        if (sort != null && sort.has("new")) all.sort(Comparator.comparing((JsonObject se) -> s(se, "year")).reversed());
        else if (sort != null && sort.has("name")) all.sort(Comparator.comparing((JsonObject se) -> s(se, "name")));
        else all.sort(Comparator.comparingDouble((JsonObject se) -> se.get("kp").getAsDouble()).reversed());
        int offset = r.qi("offset", 0), limit = r.qi("limit", 20);
        List<Object> items = list();
        for (JsonObject se : page(all, offset, limit)) {
            Map<String, Object> it = movieJson(r, u, se);
            it.remove("type");
            it.remove("deeplink");
            items.add(it);
        }
        return m("items", items, "hasNext", offset + limit < all.size());
    }

    private Object serialsFilters(Req r) {
        String library = r.q("library");
        List<String> types = r.q("type") == null ? null : List.of(r.q("type").split(","));
        if (library != null) packName(library);
        List<JsonObject> all = serials(library, types);
        List<Object> genres = list(), countries = list(), years = list(), packs = list(), typeOptions = list();
        for (JsonObject g : arr(data, "genres")) if (all.stream().anyMatch(se -> strs(se, "genres").contains(s(g, "id")))) genres.add(m("id", s(g, "id"), "name", s(g, "name")));
        Set<String> seen = new java.util.TreeSet<>();
        for (JsonObject se : all) seen.add(s(se, "country"));
        for (String c : seen) countries.add(m("id", c, "name", c));
        years.add(m("id", "all", "name", "Любой год"));
        Set<String> decades = new java.util.TreeSet<>(Comparator.reverseOrder());
        for (JsonObject se : all) decades.add(s(se, "year").substring(0, 3) + "0");
        for (String d : decades) years.add(m("id", d, "name", d + "-е"));
        for (JsonObject p : arr(data, "packs")) packs.add(m("id", s(p, "id"), "name", s(p, "name")));
        typeOptions.add(m("id", "serial", "name", "Сериалы"));
        typeOptions.add(m("id", "movie", "name", "Фильмы"));
        List<Object> filters = list();
        filters.add(m("code", "pack", "type", "single-choice", "name", "Медиатека", "emoji", "📚", "defaultValue", library, "options", packs));
        filters.add(m("code", "type", "type", "multiple-select", "name", "Тип", "emoji", "🎞", "defaultValue", r.q("type"), "options", typeOptions));
        filters.add(m("code", "genre", "type", "multiple-select", "name", "Жанр", "emoji", "🎭", "options", genres));
        filters.add(m("code", "country", "type", "multiple-select", "name", "Страна", "emoji", "🌍", "options", countries));
        filters.add(m("code", "year", "type", "single-choice", "name", "Год", "emoji", "📅", "defaultValue", "all", "options", years));
        return m("filters", filters, "sort", m("options", List.of(m("id", "popular", "name", "Популярные"), m("id", "new", "name", "Новинки"), m("id", "name", "name", "По алфавиту"))));
    }

    // ---------------------------------------------------------------- books

    private JsonObject book(String id) {
        return arr(data, "books").stream().filter(b -> s(b, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Книга не найдена"));
    }
    private static boolean bookFree(JsonObject bk) { return Double.parseDouble(s(bk, "price")) == 0; }

    /** The values a books filter code is matched against (filters {"genres": [...], "person": [...], ...}). */
    private static List<String> bookValues(JsonObject bk, String code) {
        switch (code) {
            case "genres": return strs(bk, "genres");
            case "person": return java.util.Arrays.asList(s(bk, "author"), s(bk, "reader"));
            case "type": case "publisher": case "series": return Collections.singletonList(s(bk, code));
            default: return List.of();
        }
    }

    private String booksLink(String code, String value, String name) {
        String filter = GSON.toJson(m(code, List.of(value)));
        return link("litres/list?filters=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
    }

    private Map<String, Object> bookBrief(Req r, JsonObject bk) {
        return m("id", s(bk, "id"), "name", s(bk, "name"), "image", img(r, "book/" + s(bk, "id")), "restriction", s(bk, "restriction"), "purchased", bookFree(bk));
    }

    private Object booksFilter(Req r) {
        List<Object> genres = list(), types = list();
        for (JsonObject g : arr(data, "bookGenres")) genres.add(m("id", s(g, "id"), "name", s(g, "name")));
        types.add(m("id", "audiobook", "name", "Аудиокниги"));
        types.add(m("id", "ebook", "name", "Электронные книги"));
        return m("filters", List.of(m("code", "genres", "type", "multiple-select", "name", "Жанр", "emoji", "🎭", "options", genres),
                        m("code", "type", "type", "multiple-select", "name", "Формат", "emoji", "🎧", "options", types)),
                "sort", m("options", List.of(m("id", "popular", "name", "Популярные"), m("id", "new", "name", "Новинки"))));
    }

    private Object booksFiltered(Req r) {
        optUser(r);
        JsonObject f;
        try { f = JsonParser.parseString(need(r, "filters")).getAsJsonObject(); } catch (RuntimeException e) { throw bad("filters"); }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject bk : arr(data, "books")) {
            boolean ok = true;
            for (String code : f.keySet()) { List<String> want = filterValues(f, code); ok &= want.isEmpty() || bookValues(bk, code).stream().anyMatch(want::contains); }
            if (ok) all.add(bk);
        }
        all.sort(Comparator.comparing((JsonObject bk) -> s(bk, "rating")).reversed());
        int offset = r.qi("offset", 0), limit = r.qi("limit", 15);
        List<Object> items = list();
        for (JsonObject bk : page(all, offset, limit))
            items.add(m("id", s(bk, "id"), "name", s(bk, "name"), "shortDescr", s(bk, "description"), "image", img(r, "book/" + s(bk, "id")), "restriction", s(bk, "restriction"),
                    "rating", s(bk, "rating"), "release", s(bk, "year"), "purchased", bookFree(bk),
                    "purchaseType", bookFree(bk) ? m("code", "free", "title", "Бесплатно", "color", "#22C55E") : m("code", "purchase", "title", "Покупка", "color", "#F59E0B")));
        return m("items", items, "hasNext", offset + limit < all.size());
    }

    /** A book; an audiobook offers its sample, and the whole recording once it is owned (only a free one here). */
    private Object bookDetails(Req r) {
        optUser(r);
        JsonObject bk = book(need(r, "id"));
        String id = s(bk, "id");
        List<Object> genres = list(), persons = list(), top = list(), downloads = list(), sequence = list();
        for (JsonObject g : arr(data, "bookGenres")) if (strs(bk, "genres").contains(s(g, "id"))) genres.add(m("id", s(g, "id"), "name", s(g, "name")));
        persons.add(m("name", s(bk, "author"), "id", "p" + Integer.toHexString(s(bk, "author").hashCode()), "relation", 12, "deeplink", booksLink("person", s(bk, "author"), s(bk, "author"))));
        if (s(bk, "reader") != null) persons.add(m("name", s(bk, "reader"), "id", "p" + Integer.toHexString(s(bk, "reader").hashCode()), "relation", 16, "deeplink", booksLink("person", s(bk, "reader"), s(bk, "reader"))));
        for (JsonObject o : arr(data, "books")) if (!s(o, "id").equals(id)) top.add(bookBrief(r, o));
        if (i(bk, "audioSeconds") > 0) {
            downloads.add(m("groupId", "sample", "name", "Фрагмент", "files", List.of(r.root + "audio/" + id + "_sample.wav")));
            if (bookFree(bk)) downloads.add(m("groupId", "mobil", "name", "Аудиокнига", "files", List.of(r.root + "audio/" + id + ".wav")));
        }
        if (s(bk, "series") != null) sequence.add(m("name", s(bk, "series"), "deeplink", booksLink("series", s(bk, "series"), s(bk, "series"))));
        int sec = i(bk, "audioSeconds");
        return m("id", id, "name", s(bk, "name"), "price", s(bk, "price"), "site_price", s(bk, "price"), "type", s(bk, "type"), "restriction", s(bk, "restriction"),
                "thumbnail", img(r, "book/" + id), "pack", "books", "rating", s(bk, "rating"), "genre", genres, "first", s(bk, "year"), "description", s(bk, "description"),
                "duration", sec > 0 ? String.format("%d:%02d", sec / 60, sec % 60) : null, "persons", persons, "top", top, "downloads", downloads, "purchased", bookFree(bk),
                "copyright", m("name", s(bk, "publisher"), "deeplink", booksLink("publisher", s(bk, "publisher"), s(bk, "publisher"))), "sequence", sequence);
    }

    private Object booksFeed(Req r) {
        optUser(r);
        List<Object> groups = list(), genreItems = list();
        for (JsonObject g : arr(data, "bookGenres")) {
            List<Object> items = list();
            for (JsonObject bk : arr(data, "books")) if (strs(bk, "genres").contains(s(g, "id"))) items.add(bookBrief(r, bk));
            if (items.isEmpty()) continue;
            String dl = booksLink("genres", s(g, "id"), s(g, "name"));
            groups.add(m("id", "books_" + s(g, "id"), "name", s(g, "name"), "type", "books", "deeplink", dl, "items", items));
            genreItems.add(m("id", s(g, "id"), "name", s(g, "name"), "deeplink", dl));
        }
        if (!genreItems.isEmpty()) groups.add(m("id", "books_genres", "name", "Жанры", "type", "genres", "items", genreItems));
        return m("groups", groups);
    }

    // ---------------------------------------------------------------- sport

    private JsonObject broadcast(String id) {
        return arr(data.getAsJsonObject("sport"), "broadcasts").stream().filter(b -> s(b, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Трансляция не найдена"));
    }
    private JsonObject byId(String list, String id) {
        return arr(data.getAsJsonObject("sport"), list).stream().filter(x -> s(x, "id").equals(id)).findFirst().orElseThrow(() -> new ApiError(404, 547, "Не найдено"));
    }
    private long bStart(JsonObject b) { return dayStart(today().plusDays(i(b, "day"))) + i(b, "startMinute") * 60L; }
    private long bEnd(JsonObject b) { return bStart(b) + i(b, "minutes") * 60L; }
    private Map<String, Object> sportJson(JsonObject ev) { JsonObject sp = byId("sports", s(ev, "sport")); return m("id", s(sp, "id"), "name", s(sp, "name"), "symbol", s(sp, "symbol")); }
    private Map<String, Object> images(Req r, String key) { return m("logo", img(r, key + "_logo"), "mobile", img(r, key + "_m"), "tablet", img(r, key + "_t"), "tv", img(r, key + "_tv"), "cardSmall", img(r, key + "_card")); }
    private String bName(JsonObject b) { List<JsonObject> ms = arr(b, "members"); return s(ms.get(0), "name") + " — " + s(ms.get(1), "name"); }

    private List<Object> members(Req r, JsonObject b) {
        List<Object> l = list();
        for (JsonObject mb : arr(b, "members")) l.add(m("id", s(mb, "id"), "name", s(mb, "name"), "logo", img(r, "team/" + s(mb, "id")), "score", bStart(b) <= now() ? i(mb, "score") : null));
        return l;
    }

    private Map<String, Object> broadcastJson(Req r, JsonObject b) {
        JsonObject ev = byId("events", s(b, "event"));
        return m("id", s(b, "id"), "name", bName(b), "startTime", bStart(b), "endTime", bEnd(b), "members", members(r, b), "shortName", s(b, "lap"),
                "sport", sportJson(ev), "event", m("id", s(ev, "id"), "name", s(ev, "name"), "images", images(r, "event/" + s(ev, "id"))), "purchased", !bool(b, "paid"));
    }

    private List<JsonObject> broadcastsWhere(java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : arr(data.getAsJsonObject("sport"), "broadcasts")) if (p.test(b)) l.add(b);
        l.sort(Comparator.comparingLong(this::bStart));
        return l;
    }

    private Object sportHome(Req r) {
        optUser(r);
        long now = now();
        List<Object> banners = list(), upcoming = list(), past = list(), highlights = list(), channels = list(), telecasts = list();
        for (JsonObject b : broadcastsWhere(b -> bEnd(b) > now)) {
            upcoming.add(broadcastJson(r, b));
            if (banners.isEmpty()) {
                JsonObject ev = byId("events", s(b, "event"));
                String key = "broadcast/" + s(b, "id");
                banners.add(m("id", s(b, "id"), "name", bName(b), "type", "broadcast", "image", m("tv", img(r, key + "_tv"), "mobile", img(r, key + "_m"), "tablet", img(r, key + "_t"), "fullhd", img(r, key + "_fhd"), "iphone", img(r, key + "_m")),
                        "deeplink", link("sport?broadcast=" + s(b, "id")), "broadcast", broadcastJson(r, b), "event", m("id", s(ev, "id"), "name", s(ev, "name"))));
            }
        }
        List<JsonObject> done = broadcastsWhere(b -> bEnd(b) <= now);
        Collections.reverse(done);
        for (JsonObject b : done) {
            past.add(broadcastJson(r, b));
            for (JsonObject h : arr(b, "highlights"))
                highlights.add(m("id", s(h, "id"), "name", s(h, "name"), "shortName", bName(b), "thumbnail", img(r, "highlight/" + s(h, "id")), "duration", i(h, "seconds"),
                        "purchased", !bool(b, "paid"), "broadcast", m("startTime", bStart(b), "purchased", !bool(b, "paid"), "id", s(b, "id"), "name", bName(b)), "members", members(r, b)));
        }
        for (JsonObject ch : arr(data, "channels"))
            if (strs(ch, "categories").contains("sport")) {
                channels.add(m("id", s(ch, "id"), "name", s(ch, "name"), "logoCropped", img(r, "logo/" + s(ch, "id") + "_crop"), "logoDark", img(r, "logo/" + s(ch, "id") + "_dark"),
                        "logoCropDark", img(r, "logo/" + s(ch, "id") + "_crop_dark"), "purchased", free(ch)));
                for (T t : telecasts(ch, now - archive(), now)) if (hasDvr(t) && "sport".equals(s(t.prog, "genre")) && telecasts.size() < 10) telecasts.add(dvrTelecastJson(r, t));
            }
        List<Object> marts = list();
        String futureFilter = URLEncoder.encode("{\"tags\":[\"future\"]}", StandardCharsets.UTF_8), pastFilter = URLEncoder.encode("{\"tags\":[\"past\"]}", StandardCharsets.UTF_8);
        if (!upcoming.isEmpty()) marts.add(m("id", "broadcasts", "name", "Трансляции", "type", "broadcasts", "total", upcoming.size(), "deeplink", link("sport?filter=" + futureFilter), "items", upcoming));
        if (!highlights.isEmpty()) marts.add(m("id", "highlights", "name", "Лучшие моменты", "type", "highlights", "total", highlights.size(), "deeplink", link("highlights"), "items", highlights));
        if (!past.isEmpty()) marts.add(m("id", "past_broadcasts", "name", "Прошедшие матчи", "type", "broadcasts", "total", past.size(), "deeplink", link("sport?filter=" + pastFilter), "items", past));
        if (!channels.isEmpty()) marts.add(m("id", "sport_channels", "name", "Спортивные каналы", "type", "channels", "total", channels.size(), "items", channels));
        if (!telecasts.isEmpty()) marts.add(m("id", "sport_archive", "name", "В записи", "type", "telecasts", "total", telecasts.size(), "items", telecasts));
        return m("banners", banners, "fullscreen_banners", list(), "marts", marts);
    }

    private Object sportcasts(Req r) {
        List<String> tags, sports;
        try {
            JsonObject f = JsonParser.parseString(need(r, "filters")).getAsJsonObject();
            tags = filterValues(f, "tags");
            sports = filterValues(f, "sport");
        } catch (RuntimeException e) { throw bad("filters"); }
        String event = r.q("event");
        long now = now();
        List<JsonObject> all = broadcastsWhere(b -> (event == null || event.isEmpty() || event.equals(s(b, "event")))
                && (sports.isEmpty() || sports.contains(s(byId("events", s(b, "event")), "sport")))
                && (tags.isEmpty() || (tags.contains("past") && bEnd(b) <= now) || (tags.contains("live") && bStart(b) <= now && now < bEnd(b)) || (tags.contains("future") && bStart(b) > now)));
        if (tags.contains("past")) Collections.reverse(all);
        int offset = r.qi("offset", 0), limit = r.qi("limit", 25);
        List<Object> items = list();
        for (JsonObject b : page(all, offset, limit)) items.add(broadcastJson(r, b));
        return m("hasNext", offset + limit < all.size(), "items", items);
    }

    private Object sportBroadcasts(Req r) {
        // The events with broadcasts on a day; offset is the device's UTC offset in seconds.
        String date = need(r, "date");
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        List<Object> events = list();
        for (JsonObject ev : arr(data.getAsJsonObject("sport"), "events")) {
            List<Object> bl = list();
            for (JsonObject b : broadcastsWhere(b -> s(b, "event").equals(s(ev, "id"))
                    && java.time.Instant.ofEpochSecond(bStart(b) + offset).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString().equals(date)))
                bl.add(broadcastJson(r, b));
            if (!bl.isEmpty()) events.add(m("id", s(ev, "id"), "name", s(ev, "name"), "broadcasts", bl, "images", images(r, "event/" + s(ev, "id"))));
        }
        return m("events", events);
    }

    private Object broadcastDetails(Req r, JsonObject b) {
        JsonObject ev = byId("events", s(b, "event"));
        JsonObject ch = channel(s(ev, "channelId"));
        long now = now();
        List<Object> actions = list(), hl = list(), futures = list(), past = list();
        if (bStart(b) <= now) {
            List<JsonObject> ms = arr(b, "members");
            for (JsonObject mb : ms)
                for (int g = 0; g < i(mb, "score"); g++) {
                    int minute = (int) Math.floorMod((long) (s(b, "id") + s(mb, "id") + g).hashCode(), 90L) + 1;
                    if (bStart(b) + minute * 60L <= now) actions.add(m("type", "goal", "id", s(b, "id") + "_" + s(mb, "id") + "_" + g, "memberId", s(mb, "id"), "minute", minute));
                }
            actions.sort(Comparator.comparingInt(a -> (Integer) ((Map<?, ?>) a).get("minute")));
        }
        for (JsonObject h : arr(b, "highlights")) hl.add(m("id", s(h, "id"), "name", s(h, "name"), "thumbnail", img(r, "highlight/" + s(h, "id")), "duration", i(h, "seconds")));
        for (JsonObject o : broadcastsWhere(o -> s(o, "event").equals(s(b, "event")) && !s(o, "id").equals(s(b, "id"))))
            (bStart(o) > now ? futures : past).add(broadcastJson(r, o));
        List<T> at = telecasts(ch, bStart(b), bStart(b) + 1);
        return m("id", s(b, "id"), "name", bName(b), "shortName", s(b, "lap"), "event", m("id", s(ev, "id"), "name", s(ev, "name"), "sport", sportJson(ev), "images", images(r, "event/" + s(ev, "id"))),
                "startTime", bStart(b), "endTime", bEnd(b), "lapName", s(b, "lap"), "referees", s(b, "referees"), "place", s(b, "place"), "members", members(r, b),
                "actions", actions, "purchased", !bool(b, "paid"), "sport", sportJson(ev), "images", images(r, "broadcast/" + s(b, "id")), "description", s(ev, "name") + ". " + s(b, "lap") + ".",
                "properties", List.of(m("name", "Место", "value", s(b, "place")), m("name", "Судья", "value", s(b, "referees"))),
                "channel", s(ch, "name"), "channelLogo", img(r, "logo/" + s(ch, "id")), "channelLogoDark", img(r, "logo/" + s(ch, "id") + "_dark"),
                "ageRestriction", m("level", 0, "name", "0+"), "telecastId", at.isEmpty() ? null : at.get(0).id(), "highlights", hl, "futures", futures, "past", past);
    }

    private Object broadcastStream(Req r) {
        JsonObject b = broadcast(r.p.get("id"));
        String u = optUser(r);
        if (bStart(b) > now()) throw new ApiError(404, 404, "Трансляция ещё не началась");
        access(u, bool(b, "paid"));
        boolean live = bEnd(b) > now();
        return stream(r, bName(b), live ? "live" : "broadcast", live ? s(byId("events", s(b, "event")), "channelId") : s(b, "id"), live ? 0 : i(b, "minutes") * 60, s(b, "id"), null);
    }

    /** {broadcast, highlight} of a highlight id. */
    private JsonObject[] highlight(String id) {
        for (JsonObject b : arr(data.getAsJsonObject("sport"), "broadcasts"))
            for (JsonObject h : arr(b, "highlights")) if (s(h, "id").equals(id)) return new JsonObject[]{b, h};
        throw new ApiError(404, 547, "Видео не найдено");
    }

    private Object highlightDetails(Req r) {
        JsonObject[] bh = highlight(r.p.get("id"));
        JsonObject b = bh[0], ev = byId("events", s(b, "event"));
        return m("name", s(bh[1], "name"), "event", m("id", s(ev, "id"), "name", s(ev, "name"), "sport", sportJson(ev), "images", images(r, "event/" + s(ev, "id"))),
                "broadcast", m("id", s(b, "id"), "name", bName(b), "lap", s(b, "lap"), "startTime", bStart(b), "endTime", bEnd(b), "referee", s(b, "referees"), "place", s(b, "place"),
                        "sport", sportJson(ev), "images", images(r, "broadcast/" + s(b, "id")), "purchased", !bool(b, "paid")),
                "purchased", !bool(b, "paid"));
    }

    private Object highlightsForBroadcast(Req r) {
        // Without broadcastId: the highlights of every broadcast, newest first.
        List<JsonObject> all = new ArrayList<>();
        if (r.q("broadcastId") != null) all = arr(broadcast(r.q("broadcastId")), "highlights");
        else for (JsonObject b : broadcastsWhere(b -> bEnd(b) <= now())) all.addAll(0, arr(b, "highlights"));
        int offset = r.qi("offset", 0), limit = r.qi("limit", 20);
        List<Object> l = list();
        for (JsonObject h : page(all, offset, limit)) l.add(m("id", s(h, "id"), "name", s(h, "name"), "thumbnail", img(r, "highlight/" + s(h, "id")), "duration", i(h, "seconds")));
        return m("hasNext", offset + limit < all.size(), "highlights", l);
    }

    private Object highlightsGrouped(Req r) {
        LocalDate day = date(need(r, "date"));
        List<Object> l = list();
        LocalDate next = null;
        for (JsonObject b : broadcastsWhere(b -> !arr(b, "highlights").isEmpty() && bEnd(b) <= now())) {
            LocalDate d = dateOf(bStart(b));
            if (d.equals(day)) {
                JsonObject ev = byId("events", s(b, "event"));
                List<Object> hl = list(), ms = list();
                for (JsonObject h : arr(b, "highlights")) hl.add(m("id", s(h, "id"), "name", s(h, "name"), "thumbnail", img(r, "highlight/" + s(h, "id")), "duration", i(h, "seconds")));
                for (JsonObject mb : arr(b, "members")) ms.add(m("name", s(mb, "name"), "score", i(mb, "score"), "id", s(mb, "id"), "logo", img(r, "team/" + s(mb, "id"))));
                l.add(m("id", s(b, "id"), "name", bName(b), "startTime", bStart(b), "members", ms, "highlights", hl, "sport", sportJson(ev), "images", images(r, "broadcast/" + s(b, "id")), "purchased", !bool(b, "paid")));
            } else if (d.isBefore(day) && (next == null || d.isAfter(next))) next = d;
        }
        return m("broadcasts", l, "next", next == null ? null : next.toString());
    }

    // ---------------------------------------------------------------- search

    private Object search(Req r) {
        String u = optUser(r), q = need(r, "query").trim().toLowerCase(Locale.ROOT);
        need(r, "source");
        List<Object> rows = list(), channels = list(), movies = list(), kids = list(), telecasts = list(), broadcasts = list(), radio = list();
        for (JsonObject ch : arr(data, "channels")) {
            String id = s(ch, "id");
            if (matches(s(ch, "name"), q))
                channels.add(m("id", id, "name", s(ch, "name"), "logoCropped", img(r, "logo/" + id + "_crop"), "logoCropDark", img(r, "logo/" + id + "_crop_dark"), "purchased", free(ch), "deeplink", link("tv?channel=" + id)));
            for (T t : today(ch))
                if (matches(s(t.prog, "name"), q) && telecasts.size() < 20)
                    telecasts.add(m("id", t.id(), "name", s(t.prog, "name"), "image", img(r, "telecast/" + id + "_" + s(t.prog, "name").hashCode()), "sDate", t.start, "eDate", t.end,
                            "expire", t.start + archive(), "restriction", AGE_NAMES[i(ch, "age")], "rating", ratings(t.prog), "purchased", free(ch), "deeplink", link("tv?channel=" + id + "&sDate=" + t.start)));
        }
        for (JsonObject se : serials(null, null))
            if (matches(s(se, "name"), q) || matches(s(se, "originalName"), q) || strs(se, "actors").stream().anyMatch(a -> matches(a, q))) {
                Map<String, Object> it = movieJson(r, u, se);
                it.put("additional", List.of(m("id", "year", "value", s(se, "year"))));
                (strs(se, "packs").contains("kids") ? kids : movies).add(it);
            }
        for (JsonObject b : broadcastsWhere(b -> true)) {
            JsonObject ev = byId("events", s(b, "event"));
            if (matches(bName(b), q) || matches(s(ev, "name"), q)) {
                Map<String, Object> it = broadcastJson(r, b);
                it.put("image", img(r, "broadcast/" + s(b, "id") + "_m"));
                it.put("deeplink", link("sport?broadcast=" + s(b, "id")));
                broadcasts.add(it);
            }
        }
        for (JsonObject st : arr(data, "radio")) if (matches(s(st, "name"), q)) radio.add(m("id", s(st, "id"), "name", s(st, "name"), "image", img(r, "radio/" + s(st, "id"))));
        Object[][] order = {{"channels", "Телеканалы", channels}, {"telecasts", "Передачи", telecasts}, {"movies", "Фильмы и сериалы", movies}, {"kids", "Детям", kids}, {"broadcasts", "Спорт", broadcasts}, {"radio", "Радио", radio}};
        for (Object[] o : order) if (!((List<?>) o[2]).isEmpty()) rows.add(m("id", o[0], "type", o[0], "name", o[1], "items", o[2]));
        return m("results", rows);
    }

    // ---------------------------------------------------------------- PIN

    private Object setPin(Req r) {
        JsonObject u = user(needUser(r));
        String current = s(u, "pin"), pin = need(r, "pin");
        if (!current.isEmpty() && !current.equals(r.q("oldPin"))) throw new ApiError(400, 400, "Неверный текущий PIN");
        if (!pin.matches("\\d{4}")) throw new ApiError(400, 400, "PIN должен состоять из 4 цифр");
        int level = r.qi("level", 0);
        if (level < 0 || level > 3) throw bad("level");
        u.addProperty("pin", pin);
        u.addProperty("level", level);
        return m();
    }

    private Object setLevel(Req r) {
        JsonObject u = user(needUser(r));
        if (s(u, "pin").isEmpty() || !s(u, "pin").equals(need(r, "pin"))) throw new ApiError(400, 400, "Неверный PIN");
        int level = r.qi("level", 0);
        if (level < 0 || level > 3) throw bad("level");
        u.addProperty("level", level);
        return m();
    }

    // ---------------------------------------------------------------- notifications

    private List<JsonObject> notificationsOf(String user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : arr(data, "notifications")) if (!set(deletedNotifications, user).contains(s(n, "id"))) l.add(n);
        return l;
    }

    private Object notifications(Req r) {
        String u = needUser(r);
        List<JsonObject> all = notificationsOf(u);
        int offset = r.qi("offset", 0), limit = r.qi("limit", 20);
        List<Object> items = list();
        for (JsonObject n : page(all, offset, limit)) {
            boolean dl = "deeplink".equals(s(n, "type"));
            items.add(m("id", s(n, "id"), "type", s(n, "type"), "date", Instant.ofEpochSecond(now() - i(n, "minutesAgo") * 60L).toString(),
                    "isRead", set(readNotifications, u).contains(s(n, "id")),
                    "content", m("title", s(n, "title"), "text", s(n, "text"), "textType", "plain", "longText", s(n, "longText"), "longTextType", "plain",
                            "titleColor", "#FFFFFF", "backgroundColor", "#1F2937", "image", img(r, "notification/" + s(n, "id")),
                            "button", m("caption", dl ? "Открыть" : "Подробнее", "action", dl ? "deeplink" : "second_page", "deeplink", s(n, "deeplink")))));
        }
        return m("items", items, "hasNext", offset + limit < all.size());
    }

    private List<String> ids(Req r) {
        try {
            List<String> l = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("ids")) l.add(e.getAsString());
            return l;
        } catch (RuntimeException e) { throw bad("ids"); }
    }

    // ---------------------------------------------------------------- satellite and payments

    private Object addContract(Req r) {
        String u = needUser(r), number = need(r, "contractNumber");
        need(r, "surname");
        if (!number.matches("\\d{6,12}")) throw new ApiError(400, 400, "Неверный номер договора");
        List<Map<String, Object>> l = contracts.computeIfAbsent(u, k -> new ArrayList<>());
        if (l.stream().anyMatch(c -> number.equals(c.get("number")))) throw new ApiError(400, 400, "Договор уже добавлен");
        l.add(m("id", "c" + number, "number", number, "status", "inactive", "statusDescription", "Не активен", "hasOnlineTv", false, "balance", "0", "price", null));
        return m();
    }

    /** Products are paid on the site, at the one price the data gives. */
    private Map<String, Object> offer(JsonObject sub, JsonObject product, String contentDescription) {
        String price = s(product, "price").replace(".00", "") + " ₽";
        return m("itemId", s(sub, "itemId"), "itemType", s(sub, "itemType"), "productId", s(product, "product_id"), "title", s(sub, "name"), "description", s(sub, "description"),
                "contentDescription", contentDescription, "priceFormatted", price, "sitePrice", price, "sitePriceFormatted", price, "duration", s(product, "duration"),
                "type", "subscription", "isBroadcast", false, "isAdult", false);
    }

    private Object subscriptions(Req r) {
        optUser(r);
        Map<String, List<Object>> byPackage = new LinkedHashMap<>();
        for (JsonObject sub : arr(data, "subscriptions"))
            byPackage.computeIfAbsent(s(sub, "package"), k -> new ArrayList<>()).add(m("itemId", s(sub, "itemId"), "itemType", s(sub, "itemType"), "name", s(sub, "name"),
                    "description", s(sub, "description"), "backgroundUrl", img(r, "subscription/" + s(sub, "itemId")), "products", sub.get("products")));
        List<Object> packages = list();
        for (Map.Entry<String, List<Object>> e : byPackage.entrySet()) packages.add(m("name", e.getKey(), "subscriptions", e.getValue()));
        return m("packages", packages);
    }

    private Object presale(Req r) {
        needUser(r);
        String type = r.p.get("type"), id = r.p.get("id");
        List<Object> offers = list();
        Map<String, Object> content;
        Object channelPart = null;
        switch (type) {
            case "channel": {
                JsonObject ch = channel(id);
                content = m("name", s(ch, "name"), "image", img(r, "logo/" + id));
                if (i(ch, "promoSeconds") > 0) channelPart = m("promo", "Бесплатный просмотр: " + i(ch, "promoSeconds") + " сек.");
                for (JsonObject sub : arr(data, "subscriptions")) if (strs(sub, "channels").contains(id)) for (JsonObject p : arr(sub, "products")) offers.add(offer(sub, p, s(ch, "name")));
                break;
            }
            case "series": {
                JsonObject se = serial(id);
                content = m("name", s(se, "name"), "description", s(se, "description"), "image", img(r, "serial/" + id));
                for (JsonObject sub : arr(data, "subscriptions")) if (strs(sub, "packs").stream().anyMatch(strs(se, "packs")::contains)) for (JsonObject p : arr(sub, "products")) offers.add(offer(sub, p, s(se, "name")));
                break;
            }
            case "broadcast": {
                JsonObject b = broadcast(id);
                content = m("name", bName(b), "image", img(r, "broadcast/" + id + "_m"));
                for (JsonObject sub : arr(data, "subscriptions")) if (strs(sub, "broadcasts").contains(id)) for (JsonObject p : arr(sub, "products")) {
                    Map<String, Object> o = offer(sub, p, bName(b));
                    o.put("isBroadcast", true);
                    o.put("broadcast", m("name", bName(b), "eventName", s(byId("events", s(b, "event")), "name"), "teams", members(r, b), "startTime", bStart(b), "endTime", bEnd(b)));
                    offers.add(o);
                }
                break;
            }
            case "book": {
                JsonObject bk = book(id);
                content = m("name", s(bk, "name"), "description", s(bk, "description"), "image", img(r, "book/" + id));
                String price = s(bk, "price").replace(".00", "") + " ₽";
                if (!bookFree(bk))
                    offers.add(m("itemId", id, "itemType", "book", "productId", "book_" + id, "title", s(bk, "name"), "description", s(bk, "author"), "contentDescription", s(bk, "name"),
                            "priceFormatted", price, "sitePrice", price, "sitePriceFormatted", price, "type", "book", "isBroadcast", false, "isAdult", false));
                break;
            }
            default: throw new ApiError(404, 547, "Нет предложений");
        }
        return m("channel", channelPart, "content", content, "offers", offers);
    }

    private String[] payment(String id) { String[] p = payments.get(id); if (p == null) throw new ApiError(404, 547, "Платёж не найден"); return p; }

    private Object paymentInit(Req r) {
        String u = needUser(r), productId = need(r, "productId"), itemId = need(r, "itemId");
        boolean known = false, book = "book".equals(r.q("itemType"));
        for (JsonObject sub : arr(data, "subscriptions")) if (s(sub, "itemId").equals(itemId)) for (JsonObject p : arr(sub, "products")) known |= s(p, "product_id").equals(productId);
        if (book) known = !bookFree(book(itemId)) && productId.equals("book_" + itemId);
        if (!known) throw new ApiError(404, 547, "Продукт не найден");
        String id = "pay_" + token().substring(0, 12);
        payments.put(id, new String[]{"N", u, productId});   // stays "N": this replacement takes no money, so nothing is ever approved ("A")
        return m("productId", productId, "paymentId", id, "isSubscription", !book, "directPayLink", r.root + "pay/" + id, "siteUserId", s(user(u), "billingId"));
    }

    /** A subscription's page: its offer, the content it opens (channels and films as collections), and that it is not bought. */
    private Object purchaseDetails(Req r) {
        optUser(r);
        String id = r.p.get("id");
        JsonObject sub = arr(data, "subscriptions").stream().filter(x -> s(x, "itemId").equals(id) && s(x, "itemType").equals(r.p.get("type")))
                .findFirst().orElseThrow(() -> new ApiError(404, 547, "Подписка не найдена"));
        List<Object> counts = list(), collections = list(), channelItems = list(), movieItems = list();
        for (String c : strs(sub, "channels")) channelItems.add(m("id", c, "name", s(channel(c), "name"), "image", img(r, "logo/" + c), "imageDark", img(r, "logo/" + c + "_dark"), "rating", list()));
        for (JsonObject se : arr(data, "serials")) if (strs(se, "packs").stream().anyMatch(strs(sub, "packs")::contains))
            movieItems.add(m("id", s(se, "id"), "name", s(se, "name"), "image", img(r, "serial/" + s(se, "id")), "restriction", s(se, "restriction"), "rating", ratings(se)));
        if (!channelItems.isEmpty()) {
            counts.add(m("count", String.valueOf(channelItems.size()), "name", "Телеканалы"));
            collections.add(m("name", "Телеканалы", "type", "channels", "categoryId", id, "shortDescr", s(sub, "description"), "values", channelItems, "total", channelItems.size()));
        }
        if (!movieItems.isEmpty()) {
            counts.add(m("count", String.valueOf(movieItems.size()), "name", "Фильмы и сериалы"));
            collections.add(m("name", "Фильмы и сериалы", "type", "movies", "shortDescr", s(sub, "description"), "values", movieItems, "total", movieItems.size()));
        }
        return m("name", s(sub, "name"), "backgroundUrl", img(r, "subscription/" + id), "backgroundPromoUrl", img(r, "subscription/" + id + "_promo"), "contentCount", counts,
                "deeplink", link("account?subscription=" + id + "&type=" + s(sub, "itemType")), "description", s(sub, "description"), "descriptionShort", s(sub, "description"),
                "itemId", id, "marts", List.of(m("title", s(sub, "name"), "content", collections)), "products", sub.get("products"),
                "purchaseInfo", m("type", s(sub, "itemType"), "purchased", false, "startTime", 0, "endTime", 0),
                "platformAvailability", List.of(m("name", "Android", "descr", "Телефоны и планшеты", "icon", img(r, "platform/android"))), "isAdult", false);
    }

    /** Connecting a subscription to a satellite contract: looked up among the user's contracts, refused for its state. */
    private Object satelliteSubscription(Req r) {
        String u = needUser(r), id = need(r, "contractId");
        need(r, "startDate");
        Map<String, Object> c = contracts.computeIfAbsent(u, k -> new ArrayList<>()).stream().filter(x -> id.equals(x.get("id"))).findFirst()
                .orElseThrow(() -> new ApiError(404, 547, "Договор не найден"));
        // Contracts added here are never activated (nothing is paid), so the refusal names the contract's state.
        throw new ApiError(400, 400, "Договор " + c.get("number") + ": " + String.valueOf(c.get("statusDescription")).toLowerCase(Locale.ROOT) + ". Подключение невозможно");
    }

    // ---------------------------------------------------------------- media: HLS playlists, TS segments, PNG images

    /**
     * /hls/{kind}/{id}[/{seconds}]/index.m3u8: a live window (no seconds) or a whole VOD of that length. A live window
     * dates its first segment (#EXT-X-PROGRAM-DATE-TIME); a channel with an archive keeps the whole archive in it, in
     * 60 s segments, so the player can seek to any programme offered as recorded.
     */
    private String playlist(String path) {
        String[] p = path.split("/");
        if (p.length < 5 || !p[p.length - 1].equals("index.m3u8")) throw new ApiError(404, 404, "Not found");
        boolean dvr = segmentSeconds(p) == 60;
        int seg = dvr ? 60 : 6;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg + "\n");
        if (p.length == 6) {
            int seconds;
            try { seconds = Integer.parseInt(p[4]); } catch (NumberFormatException e) { throw new ApiError(404, 404, "Not found"); }
            sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int k = 0; k * 6 < seconds; k++) sb.append("#EXTINF:").append(Math.min(6, seconds - k * 6)).append(".0,\n").append(k).append(".ts\n");
            sb.append("#EXT-X-ENDLIST\n");
        } else {
            long window = dvr ? archive() / seg + 1 : 3, first = now() / seg - window;
            sb.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
            sb.append("#EXT-X-PROGRAM-DATE-TIME:").append(Instant.ofEpochSecond(first * seg)).append('\n');
            for (long k = first; k < first + window; k++) sb.append("#EXTINF:").append(seg).append(".0,\n").append(k).append(".ts\n");
        }
        return sb.toString();
    }

    /** /audio/{bookId}.wav (the whole recording, of a book owned: only a free one) or /audio/{bookId}_sample.wav: a tone as 8 kHz PCM. */
    private byte[] wav(String path) {
        String name = path.substring("/audio/".length()).replaceFirst("\\.wav$", "");
        boolean sample = name.endsWith("_sample");
        JsonObject bk = book(sample ? name.substring(0, name.length() - "_sample".length()) : name);
        if (i(bk, "audioSeconds") <= 0 || (!sample && !bookFree(bk))) throw new ApiError(404, 404, "Not found");
        int n = 8000 * i(bk, sample ? "sampleSeconds" : "audioSeconds");
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int k = 0; k < n; k++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * k / 8000.0)));
        return b.array();
    }

    /** The segment length of the playlist at path p (split): 60 s for a live channel with an archive, else 6 s. */
    private int segmentSeconds(String[] p) {
        return p.length == 5 && p[2].equals("live") && arr(data, "channels").stream().anyMatch(c -> s(c, "id").equals(p[3]) && bool(c, "dvr")) ? 60 : 6;
    }

    /**
     * /hls/{kind}/{id}[/{seconds}]/{k}.ts: segment k of that playlist, a transport stream (PAT, PMT, one AAC audio stream)
     * of silent 8 kHz mono ADTS frames, one frame to a PES packet. A frame's PTS counts from time 0 of the stream
     * (the epoch for live), so the timestamps run on from one segment to the next.
     */
    private byte[] tsSegment(String path) {
        String[] p = path.split("/");
        long k, start, end;
        try {
            k = Long.parseLong(p[p.length - 1].replaceFirst("\\.ts$", ""));
            start = k * segmentSeconds(p);
            end = p.length == 6 ? Math.min(start + 6, Long.parseLong(p[4])) : start + segmentSeconds(p);
        } catch (NumberFormatException e) { throw new ApiError(404, 404, "Not found"); }
        if (p.length < 5 || k < 0 || end <= start) throw new ApiError(404, 404, "Not found");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tsPacket(out, 0, (int) k, null, psi(0x00, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xE1, 0x00)); // PAT: program 1, PMT on PID 0x100
        tsPacket(out, 0x100, (int) k, null, psi(0x02, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x01, 0xF0, 0x00, 0x0F, 0xE1, 0x01, 0xF0, 0x00)); // PMT: PCR and AAC (ADTS) on PID 0x101
        // An ADTS frame holds 1024 samples: 0.128 s, 11520 ticks of the 90 kHz clock; frame n starts at n * 0.128 s.
        for (long n = (start * 125 + 15) / 16; n * 16 < end * 125; n++) {
            long pts = n * 11520 % (1L << 33);
            byte[] pcr = {(byte) (pts >> 25), (byte) (pts >> 17), (byte) (pts >> 9), (byte) (pts >> 1), (byte) ((pts & 1) << 7 | 0x7E), 0};
            tsPacket(out, 0x101, (int) n, pcr, new byte[]{0, 0, 1, (byte) 0xC0, 0, 19, (byte) 0x80, (byte) 0x80, 5, // PES header with PTS
                    (byte) (0x21 | pts >> 29 & 0x0E), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1),
                    (byte) 0xFF, (byte) 0xF1, (byte) 0x6C, 0x40, 0x01, 0x7F, (byte) 0xFC, // ADTS: AAC LC, 8 kHz, mono, 11 bytes
                    0x01, 0x40, 0x20, 0x07}); // a silent raw data block
        }
        return out.toByteArray();
    }

    /** After a pointer field, a PSI section: table_id, then section_length (computed), the given bytes and the CRC-32/MPEG-2. */
    private static byte[] psi(int tableId, int... rest) {
        byte[] b = new byte[rest.length + 8];
        b[1] = (byte) tableId;
        b[2] = (byte) 0xB0;
        b[3] = (byte) (rest.length + 4);
        for (int j = 0; j < rest.length; j++) b[j + 4] = (byte) rest[j];
        int crc = -1;
        for (int j = 1; j < rest.length + 4; j++) {
            crc ^= (b[j] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        for (int j = 0; j < 4; j++) b[rest.length + 4 + j] = (byte) (crc >> 24 - 8 * j);
        return b;
    }

    /** A 188-byte TS packet starting a payload on pid, filled up by its adaptation field (with a PCR when given). */
    private static void tsPacket(ByteArrayOutputStream out, int pid, int cc, byte[] pcr, byte[] payload) {
        out.writeBytes(new byte[]{0x47, (byte) (0x40 | pid >> 8), (byte) pid, (byte) (0x30 | cc & 15), (byte) (183 - payload.length), (byte) (pcr != null ? 0x10 : 0)});
        if (pcr != null) out.writeBytes(pcr);
        for (int j = 2 + (pcr != null ? pcr.length : 0); j < 184 - payload.length; j++) out.write(0xFF);
        out.writeBytes(payload);
    }

    /** A small 16:9 PNG in a colour taken from the image's path, so each image is distinct. */
    private static byte[] png(String path) {
        int w = 32, h = 18, rgb = path.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write((rgb >> 16) & 0xFF); raw.write((rgb >> 8) & 0xFF); raw.write(rgb & 0xFF); }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[4096];
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        int n = body.length;
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
