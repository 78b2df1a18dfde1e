// Stand-in for the app's REST server, which can't be had (see the top comment of
// com.cyberia.selftravel.app.ServerAPI for the URL scheme and the answer envelope). A JDK HttpServer
// on loopback keeps JSON objects in named collections, seeded from seed.json and then the files
// seed-{part}.json of its "parts" that exist: each first the class path resource server/{name},
// else the file stubs/server/{name} under the working directory (the project root when tests run). In the seed, "{base}" in any text becomes the server's base URL,
// and "files" holds base64 file bodies served like uploads at base + "files/{key}"; a key
// "client/..." is served at base + "client/..." (the web pages the app opens).
// Account answers use the error codes the account screens know: 20330 phone already registered,
// 20331 phone not registered, 20332 invalid phone, 20333 wrong code, 20334 code expired,
// 20335 wrong or too short password; 401 not signed in, 404 unknown path or item.
// Verify codes are not sent anywhere: they are logged and kept in the collection "verify_codes".
// An order is built from the caller's address (address_id) and the specials ordered (products
// [{id, num}]), as the order screens read it (image and service phone from the first special);
// its price in yuan is each special's price times its count plus its express fee, whatever price
// the client sends.
// Orders start unpaid (trade_status 0) and no request of the app can make them paid: pay_result
// reports what is stored; only a test, changing the stored order (items("orders")), can.
// POST api/cart_items (special_id, num) adds to the caller's cart, a row per special.
// Community: a new comment or trip gets its author and createTime (a comment's answer also
// names its id as commentId); POST api/trips/{id}/days adds a day to the owner's trip; api/votes
// keeps one vote per user and target and answers {voteCount}; a comment's "like" is a vote.
// Time capsules open (state 1) on their reveal_time day; one capsule comes with its user and its
// comments (comments with object_type 5 and object_id the capsule's id).
// Photos posted to a scenic area (content, image0, image1...) are stored one gallery item each:
// the content as text, the photo as image. A favourite is stored as the caller's scenic_id and
// listed as that area's id, name and image. Plays are asked for by scenic (the area's id), which
// is their scenic_id; their scenic is the area's name.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    static final int OK = 200;
    static final int PHONE_EXISTS = 20330;
    static final int PHONE_UNKNOWN = 20331;
    static final int PHONE_INVALID = 20332;
    static final int CODE_WRONG = 20333;
    static final int CODE_EXPIRED = 20334;
    static final int PASSWORD_WRONG = 20335;
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final int SEND_DELAY = 60 * 1000;

    /** Collections kept for the verbs alone, never listed or changed through the generic paths. */
    static final Set<String> PRIVATE = Set.of("users", "sessions", "verify_codes", "upload_tokens",
            "shared_positions");
    static final Set<String> RESERVED = Set.of("page", "size", "limit", "order", "q", "longitude", "latitude",
            "radius", "offline");
    /** Fields besides id that find one item of a collection. */
    static final Map<String, String> KEYS = Map.of("orders", "trade_no", "facilities", "scenic_id",
            "nearby_counts", "scenic_id", "restaurants", "city");
    /** Fields the generic update leaves alone. */
    static final Set<String> FIXED = Set.of("id", "user_id", "trade_no", "trade_status");

    static final double EARTH_RADIUS_M = 6371008.8;

    private static final Gson GSON = new Gson();

    private final Map<String, List<JsonObject>> store = new HashMap<String, List<JsonObject>>();
    private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        loadSeed();
    }

    /** Starts a server on the port, 0 for any free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The stored items of a collection (the objects themselves, in a new list). */
    public synchronized List<JsonObject> items(String collection) {
        return new ArrayList<JsonObject>(all(collection));
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(server.baseUrl());
    }

    private void loadSeed() throws IOException {
        JsonObject seed = readSeed("seed.json");
        loadSeedPart(seed);
        for (JsonElement part : seed.getAsJsonArray("parts")) {
            JsonObject more = readSeed("seed-" + part.getAsString() + ".json");
            if (more != null) {
                loadSeedPart(more);
            }
        }
    }

    /** A seed file from the class path, else from stubs/server/; null when neither has it. */
    private JsonObject readSeed(String name) throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream(name);
        if (in == null) {
            java.io.File file = new java.io.File("stubs/server/" + name);
            if (!file.exists()) {
                return null;
            }
            in = new FileInputStream(file);
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void loadSeedPart(JsonObject seed) {
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("files").entrySet()) {
                files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
            }
        }
        for (Map.Entry<String, JsonElement> collection : seed.getAsJsonObject("collections").entrySet()) {
            for (JsonElement item : collection.getValue().getAsJsonArray()) {
                JsonObject object = item.getAsJsonObject();
                all(collection.getKey()).add(object);
                lastIds.merge(collection.getKey(), object.get("id").getAsInt(), Math::max);
            }
        }
    }

    // ---- HTTP ----

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request's query, its form or JSON body, and the signed-in user's id (null if none). */
    final class Call {
        final Map<String, String> query;
        final JsonObject body;
        final Integer uid;

        Call(HttpExchange exchange, byte[] bytes) {
            query = parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if ((type != null && type.contains("json")) || text.startsWith("{")) {
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } else {
                body = new JsonObject();
                for (Map.Entry<String, String> param : parseForm(text).entrySet()) {
                    body.addProperty(param.getKey(), param.getValue());
                }
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonObject session = auth != null && auth.startsWith("Token ")
                    ? first("sessions", "token", auth.substring(6).trim()) : null;
            uid = session == null ? null : session.get("user_id").getAsInt();
        }

        String param(String name) {
            JsonElement value = body.get(name);
            if (value != null && !value.isJsonNull()) {
                return text(value);
            }
            return query.get(name);
        }

        int intQuery(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            byte[] bytes = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/") && !post) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            if (path.startsWith("/client/") && !post) {
                serveFile(exchange, path.substring(1));
                return;
            }
            if (path.equals("/api/upload") && post) {
                upload(exchange, bytes);
                return;
            }
            String answer;
            synchronized (this) {
                try {
                    if (!path.startsWith("/api/")) {
                        throw new ApiError(404, "unknown path " + path);
                    }
                    JsonElement data = route(path.substring("/api/".length()).split("/"), post,
                            new Call(exchange, bytes));
                    answer = envelope(OK, "", data);
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), null);
                } catch (RuntimeException e) {
                    answer = envelope(400, "bad request: " + e, null);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The envelope; status is 1 for a request that was done, as StatusResponse reads it. */
    private static String envelope(int code, String message, JsonElement data) {
        JsonObject root = new JsonObject();
        root.addProperty("errCode", code);
        root.addProperty("errMsg", message);
        root.addProperty("status", code == OK ? 1 : 0);
        root.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(root);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(String[] parts, boolean post, Call call) {
        String collection = parts[0];
        String second = parts.length > 1 ? parts[1] : null;
        if (parts.length == 2) {
            switch (collection + "/" + second) {
                case "upload/token":
                    needPost(post);
                    return uploadToken(call);
                case "app_versions/latest":
                    needGet(post);
                    return latestVersion();
                case "addresses/default":
                    needGet(post);
                    return defaultAddress(call);
                case "orders/cancel":
                    needPost(post);
                    return cancelOrder(call);
                case "orders/pay_result":
                    needPost(post);
                    return payResult(call);
                default:
                    break;
            }
        }
        if (collection.equals("user") && parts.length == 2) {
            return user(second, post, call);
        }
        if (collection.equals("capsules")) {
            openCapsules();
        }
        if (collection.isEmpty() || PRIVATE.contains(collection) || parts.length > 3) {
            throw new ApiError(404, "unknown path api/" + String.join("/", parts));
        }
        if (parts.length == 1 && post && collection.equals("cart_items")) {
            return addToCart(call);
        }
        if (collection.equals("scenic_plays") && call.query.containsKey("scenic")) {
            call.query.put("scenic_id", call.query.remove("scenic"));
        }
        if (parts.length == 1) {
            return post ? add(collection, call) : list(all(collection), call);
        }
        if (parts.length == 3) {
            JsonObject item = find(collection, second);
            needPost(post);
            if (parts[2].equals("delete")) {
                all(collection).remove(item);
                return item;
            }
            if (parts[2].equals("like")) {
                // A comment's likes are its votes.
                String count = collection.equals("comments") ? "voteCount" : "like";
                item.addProperty(count, (item.has(count) ? item.get(count).getAsInt() : 0) + 1);
                return item;
            }
            if (parts[2].equals("days") && collection.equals("trips")) {
                return addTripDay(item, call);
            }
            throw new ApiError(404, "unknown path api/" + String.join("/", parts));
        }
        switch (second) {
            case "mine": {
                needGet(post);
                int uid = signedIn(call);
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject item : all(collection)) {
                    if (item.has("user_id") && item.get("user_id").getAsInt() == uid) {
                        mine.add(collection.equals("favourites") ? favourite(item) : item);
                    }
                }
                return list(mine, call);
            }
            case "delete": {
                needPost(post);
                JsonObject item = find(collection, idParam(call));
                all(collection).remove(item);
                return item;
            }
            case "update":
                needPost(post);
                return update(find(collection, idParam(call)), call);
            default:
                if (!post && collection.equals("capsules")) {
                    return capsuleDetail(one(collection, second, call));
                }
                return post ? update(find(collection, second), call) : one(collection, second, call);
        }
    }

    private static void needPost(boolean post) {
        if (!post) {
            throw new ApiError(405, "use POST");
        }
    }

    private static void needGet(boolean post) {
        if (post) {
            throw new ApiError(405, "use GET");
        }
    }

    // ---- the generic store ----

    private List<JsonObject> all(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<JsonObject>());
    }

    private JsonObject first(String collection, String field, String value) {
        for (JsonObject item : all(collection)) {
            if (item.has(field) && text(item.get(field)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject insert(String collection, JsonObject item) {
        int id = lastIds.merge(collection, 1, Integer::sum);
        item.addProperty("id", id);
        all(collection).add(item);
        return item;
    }

    /** Finds an item by id or by the collection's key field. */
    private JsonObject find(String collection, String key) {
        JsonObject item = first(collection, "id", key);
        if (item == null && KEYS.containsKey(collection)) {
            item = first(collection, KEYS.get(collection), key);
        }
        if (item == null) {
            throw new ApiError(404, "no " + collection + " item " + key);
        }
        return item;
    }

    /** One item; an id of 0 or less asks for the item nearest to the given point, else the first. */
    private JsonObject one(String collection, String key, Call call) {
        if (!key.matches("-?\\d+") || Integer.parseInt(key) > 0) {
            return find(collection, key);
        }
        List<JsonObject> items = new ArrayList<JsonObject>(all(collection));
        if (items.isEmpty()) {
            throw new ApiError(404, "no " + collection + " items");
        }
        Comparator<JsonObject> near = nearest(call);
        if (near != null) {
            items.sort(near);
        }
        return items.get(0);
    }

    private JsonObject add(String collection, Call call) {
        if (collection.equals("votes")) {
            return vote(call);
        }
        JsonObject item = collection.equals("orders") ? buildOrder(call) : call.body.deepCopy();
        item.remove("id");
        // Filters in the URL of a POST (e.g. videos?type=live) are fields of the new item too.
        for (Map.Entry<String, String> param : call.query.entrySet()) {
            if (!RESERVED.contains(param.getKey()) && !item.has(param.getKey())) {
                item.addProperty(param.getKey(), param.getValue());
            }
        }
        if (collection.equals("videos") && item.has("token")
                && first("upload_tokens", "token", text(item.remove("token"))) == null) {
            throw new ApiError(401, "invalid upload token");
        }
        if (call.uid != null) {
            item.addProperty("user_id", call.uid);
        }
        if (collection.equals("scenic_images")) {
            return postPhotos(item);
        }
        insert(collection, item);
        if (collection.equals("orders")) {
            item.addProperty("trade_no", String.format("ST%010d", item.get("id").getAsInt()));
            item.addProperty("trade_status", 0);
        }
        if (collection.equals("capsules")) {
            buryCapsule(item);
        } else if (collection.equals("comments") && item.has("object_type")) {
            item.addProperty("create_time", now());
        }
        if (collection.equals("comments") || collection.equals("trips")) {
            return communityPost(collection, item, call);
        }
        return item;
    }

    private static JsonObject update(JsonObject item, Call call) {
        for (Map.Entry<String, JsonElement> field : call.body.entrySet()) {
            if (!FIXED.contains(field.getKey()) && !field.getKey().equals("add_id")) {
                item.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        return item;
    }

    private static String idParam(Call call) {
        String id = call.param("id") != null ? call.param("id") : call.param("add_id");
        if (id == null) {
            throw new ApiError(400, "id missing");
        }
        return id;
    }

    /**
     * Filters by equal field values, searches q, sorts by order and distance (dropping the items
     * farther than radius metres from the point, if given), then pages.
     */
    private JsonObject list(List<JsonObject> source, Call call) {
        List<JsonObject> items = new ArrayList<JsonObject>(source);
        for (Map.Entry<String, String> filter : call.query.entrySet()) {
            if (!RESERVED.contains(filter.getKey())) {
                String field = filter.getKey();
                List<String> values = Arrays.asList(filter.getValue().split(","));
                items.removeIf(item -> !item.has(field) || item.get(field).isJsonNull()
                        || !values.contains(text(item.get(field))));
            }
        }
        String q = call.query.get("q");
        if (q != null && !q.isEmpty()) {
            String needle = q.toLowerCase();
            items.removeIf(item -> !contains(item, "name", needle) && !contains(item, "title", needle));
        }
        Comparator<JsonObject> order = null;
        String field = call.query.get("order");
        if (field != null && !field.isEmpty()) {
            order = Comparator.comparing((JsonObject item) -> item.get(field), StandInServer::compareValues)
                    .reversed();
        }
        Comparator<JsonObject> near = nearest(call);
        if (near != null) {
            order = order == null ? near : order.thenComparing(near);
            if (call.query.containsKey("radius")) {
                double x = Double.parseDouble(call.query.get("longitude"));
                double y = Double.parseDouble(call.query.get("latitude"));
                double degrees = Math.toDegrees(Double.parseDouble(call.query.get("radius")) / EARTH_RADIUS_M);
                items.removeIf(item -> distance(item, x, y) > degrees);
            }
        }
        if (order != null) {
            items.sort(order);
        }
        return page(items, call);
    }

    private static JsonObject page(List<JsonObject> items, Call call) {
        int total = items.size();
        int size = call.intQuery("size", call.intQuery("limit", 0));
        int page = Math.max(1, call.intQuery("page", 1));
        if (size <= 0 && call.query.containsKey("page")) {
            size = 10;
        }
        int offset = size > 0 ? Math.min((page - 1) * size, total) : 0;
        int limit = size > 0 ? size : total;
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(offset, Math.min(offset + limit, total))) {
            list.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("offset", offset);
        pagination.addProperty("limit", limit);
        pagination.addProperty("total", total);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("pagination", pagination);
        return data;
    }

    private static boolean contains(JsonObject item, String field, String needle) {
        return item.has(field) && text(item.get(field)).toLowerCase().contains(needle);
    }

    /** Missing values first (last once reversed for order); numbers by value, others by text. */
    private static int compareValues(JsonElement a, JsonElement b) {
        boolean noA = a == null || a.isJsonNull();
        boolean noB = b == null || b.isJsonNull();
        if (noA || noB) {
            return noA == noB ? 0 : noA ? -1 : 1;
        }
        String ta = text(a);
        String tb = text(b);
        try {
            return Double.compare(Double.parseDouble(ta), Double.parseDouble(tb));
        } catch (NumberFormatException e) {
            return ta.compareTo(tb);
        }
    }

    /** Nearest first to the query's longitude and latitude, or null without them. */
    private static Comparator<JsonObject> nearest(Call call) {
        String lon = call.query.get("longitude");
        String lat = call.query.get("latitude");
        if (lon == null || lat == null) {
            return null;
        }
        double x = Double.parseDouble(lon);
        double y = Double.parseDouble(lat);
        return Comparator.comparingDouble(item -> distance(item, x, y));
    }

    /** Distance in degrees (longitude scaled by latitude) from the item's location, if it has one. */
    private static double distance(JsonObject item, double longitude, double latitude) {
        JsonObject where = item.has("location") && item.get("location").isJsonObject()
                ? item.getAsJsonObject("location") : item;
        if (!where.has("longitude") || !where.has("latitude")) {
            return Double.MAX_VALUE;
        }
        double dx = (where.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
        double dy = where.get("latitude").getAsDouble() - latitude;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---- accounts ----

    private static int signedIn(Call call) {
        if (call.uid == null) {
            throw new ApiError(401, "not signed in");
        }
        return call.uid;
    }

    private JsonElement user(String verb, boolean post, Call call) {
        if (verb.equals("me")) {
            JsonObject user = first("users", "id", String.valueOf(signedIn(call)));
            if (post) {
                for (String field : new String[] {"name", "avatar_url"}) {
                    if (call.param(field) != null) {
                        user.addProperty(field, call.param(field));
                    }
                }
            }
            return userView(user, true);
        }
        needPost(post);
        if (verb.equals("share_position")) {
            return sharePosition(call);
        }
        String phone = call.param("phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            throw new ApiError(PHONE_INVALID, "invalid phone number");
        }
        JsonObject user = first("users", "phone", phone);
        String password = call.param("password");
        switch (verb) {
            case "login":
                if (user == null) {
                    throw new ApiError(PHONE_UNKNOWN, "phone not registered");
                }
                if (!user.get("password").getAsString().equals(password)) {
                    throw new ApiError(PASSWORD_WRONG, "wrong password");
                }
                return accessToken(user);
            case "register": {
                if (user != null) {
                    throw new ApiError(PHONE_EXISTS, "phone already registered");
                }
                checkPassword(password);
                all("verify_codes").remove(codeRecord(phone, "code", call.param("code")));
                JsonObject created = new JsonObject();
                created.addProperty("phone", phone);
                created.addProperty("password", password);
                created.addProperty("name", phone);
                if (call.param("invitation_code") != null) {
                    created.addProperty("invitation_code", call.param("invitation_code"));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("uid", insert("users", created).get("id").getAsInt());
                return answer;
            }
            case "verify_code": {
                String type = call.param("type");
                if ("reset_password".equals(type) && user == null) {
                    throw new ApiError(PHONE_UNKNOWN, "phone not registered");
                }
                all("verify_codes").removeIf(record -> record.get("phone").getAsString().equals(phone));
                JsonObject record = new JsonObject();
                record.addProperty("phone", phone);
                record.addProperty("type", type);
                record.addProperty("code", String.format("%06d", random.nextInt(1000000)));
                record.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME);
                insert("verify_codes", record);
                System.out.println("StandInServer: verify code for " + phone + " (" + type + "): "
                        + record.get("code").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("nextSendDelay", SEND_DELAY);
                return answer;
            }
            case "check_code": {
                if (user == null) {
                    throw new ApiError(PHONE_UNKNOWN, "phone not registered");
                }
                JsonObject record = codeRecord(phone, "code", call.param("code"));
                record.remove("code");
                record.addProperty("reset_token", newToken());
                JsonObject answer = new JsonObject();
                answer.addProperty("token", record.get("reset_token").getAsString());
                return answer;
            }
            case "reset_password": {
                if (user == null) {
                    throw new ApiError(PHONE_UNKNOWN, "phone not registered");
                }
                JsonObject record = call.param("token") != null
                        ? codeRecord(phone, "reset_token", call.param("token"))
                        : codeRecord(phone, "code", call.param("code"));
                checkPassword(password);
                all("verify_codes").remove(record);
                user.addProperty("password", password);
                return accessToken(user);
            }
            default:
                throw new ApiError(404, "unknown path api/user/" + verb);
        }
    }

    /** The phone's verify code record whose field holds the value, if it has not expired. */
    private JsonObject codeRecord(String phone, String field, String value) {
        for (JsonObject record : all("verify_codes")) {
            if (record.get("phone").getAsString().equals(phone) && record.has(field)
                    && text(record.get(field)).equals(value)) {
                if (record.get("expires").getAsLong() < System.currentTimeMillis()) {
                    throw new ApiError(CODE_EXPIRED, "code expired");
                }
                return record;
            }
        }
        throw new ApiError(CODE_WRONG, "wrong code");
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new ApiError(PASSWORD_WRONG, "password shorter than 6 characters");
        }
    }

    private JsonObject accessToken(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", newToken());
        session.addProperty("user_id", user.get("id").getAsInt());
        insert("sessions", session);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", session.get("token").getAsString());
        return answer;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** The user as the app's User reads it; others see no phone. */
    private static JsonObject userView(JsonObject user, boolean own) {
        JsonObject view = new JsonObject();
        view.addProperty("uid", user.get("id").getAsInt());
        view.add("name", user.get("name"));
        if (own) {
            view.add("phone", user.get("phone"));
        }
        view.add("avatar_url", user.get("avatar_url"));
        return view;
    }

    /** Keeps the caller's position under the share code and lists everyone sharing that code. */
    private JsonObject sharePosition(Call call) {
        int uid = signedIn(call);
        String code = call.param("code");
        if (code == null || code.isEmpty()) {
            throw new ApiError(400, "code missing");
        }
        all("shared_positions").removeIf(entry -> entry.get("user_id").getAsInt() == uid
                && entry.get("code").getAsString().equals(code));
        JsonObject location = new JsonObject();
        location.addProperty("latitude", Double.parseDouble(call.param("latitude")));
        location.addProperty("longitude", Double.parseDouble(call.param("longitude")));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", uid);
        entry.addProperty("code", code);
        entry.add("location", location);
        insert("shared_positions", entry);
        List<JsonObject> shares = new ArrayList<JsonObject>();
        for (JsonObject shared : all("shared_positions")) {
            if (shared.get("code").getAsString().equals(code)) {
                JsonObject share = new JsonObject();
                share.add("location", shared.get("location"));
                share.add("user", userView(first("users", "id", text(shared.get("user_id"))), false));
                shares.add(share);
            }
        }
        return page(shares, call);
    }

    // ---- time capsules ----

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A posted capsule as the capsule screens read it: images image0, image1... as a list, the point as location. */
    private void buryCapsule(JsonObject capsule) {
        JsonArray images = new JsonArray();
        for (int i = 0; capsule.has("image" + i); i++) {
            images.add(capsule.remove("image" + i));
        }
        capsule.add("images", images);
        if (capsule.has("longitude") && capsule.has("latitude")) {
            JsonObject location = new JsonObject();
            location.addProperty("longitude", capsule.remove("longitude").getAsDouble());
            location.addProperty("latitude", capsule.remove("latitude").getAsDouble());
            capsule.add("location", location);
        }
        capsule.addProperty("create_time", now());
        openCapsules();
    }

    /** A capsule opens (state 1) on its reveal_time day; until then it stays buried (state 0). */
    private void openCapsules() {
        String today = java.time.LocalDate.now().toString();
        for (JsonObject capsule : all("capsules")) {
            if (capsule.has("reveal_time")) {
                capsule.addProperty("state", text(capsule.get("reveal_time")).compareTo(today) <= 0 ? 1 : 0);
            }
        }
    }

    /** The capsule with who buried it and its comments (object_type 5), newest first. */
    private JsonObject capsuleDetail(JsonObject capsule) {
        JsonObject detail = capsule.deepCopy();
        detail.add("user", capsuleUser(capsule.get("user_id")));
        JsonArray comments = new JsonArray();
        List<JsonObject> stored = all("comments");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject comment = stored.get(i);
            if (comment.has("object_id") && comment.has("object_type") && text(comment.get("object_type")).equals("5")
                    && text(comment.get("object_id")).equals(text(capsule.get("id")))) {
                JsonObject view = new JsonObject();
                view.add("id", comment.get("id"));
                view.add("user", capsuleUser(comment.get("user_id")));
                view.add("create_time", comment.get("create_time"));
                view.add("content", comment.get("content"));
                comments.add(view);
            }
        }
        detail.add("comments", comments);
        return detail;
    }

    private JsonObject capsuleUser(JsonElement userId) {
        JsonObject user = userId == null ? null : first("users", "id", text(userId));
        JsonObject view = new JsonObject();
        if (user != null) {
            view.add("id", user.get("id"));
            view.add("nickname", user.get("name"));
            view.add("avatar_url", user.get("avatar_url"));
        }
        return view;
    }

    // ---- community: comments, trips, votes ----

    /**
     * A new comment or trip gets the signed-in user as author and createTime; a trip also status
     * IDLE (shown in the lists), and a comment on a trip counts in the trip's commentCount. The
     * answer to a comment names its id also as commentId.
     */
    private JsonObject communityPost(String collection, JsonObject item, Call call) {
        JsonObject user = call.uid == null ? null : first("users", "id", String.valueOf(call.uid));
        item.add("author", user == null ? null : userView(user, false));
        item.addProperty("createTime", now());
        if (collection.equals("trips")) {
            if (!item.has("status")) {
                item.addProperty("status", "IDLE");
            }
            return item;
        }
        JsonObject trip = "trip".equals(call.param("target_type"))
                ? first("trips", "id", String.valueOf(call.param("target_id"))) : null;
        if (trip != null) {
            trip.addProperty("commentCount", (trip.has("commentCount") ? trip.get("commentCount").getAsInt() : 0) + 1);
        }
        JsonObject answer = item.deepCopy();
        answer.addProperty("commentId", item.get("id").getAsInt());
        return answer;
    }

    /** Adds the posted day to the owner's trip. */
    private JsonObject addTripDay(JsonObject trip, Call call) {
        if (!trip.has("user_id") || trip.get("user_id").getAsInt() != signedIn(call)) {
            throw new ApiError(403, "not your trip");
        }
        if (!trip.has("days")) {
            trip.add("days", new JsonArray());
        }
        trip.getAsJsonArray("days").add(call.body.deepCopy());
        return trip;
    }

    /**
     * One vote per user and target (target_type, target_id). A trip's vote counts for the trip,
     * any other for a comment (a scenic area's comments are voted by their id). Answers the
     * target's voteCount.
     */
    private JsonObject vote(Call call) {
        int uid = signedIn(call);
        String type = call.param("target_type");
        String id = call.param("target_id");
        if (type == null || id == null) {
            throw new ApiError(400, "target_type and target_id needed");
        }
        int count = 0;
        boolean voted = false;
        for (JsonObject vote : all("votes")) {
            if (text(vote.get("target_type")).equals(type) && text(vote.get("target_id")).equals(id)) {
                count++;
                voted |= vote.get("user_id").getAsInt() == uid;
            }
        }
        JsonObject target = first("trip".equals(type) ? "trips" : "comments", "id", id);
        if (!voted) {
            JsonObject vote = new JsonObject();
            vote.addProperty("user_id", uid);
            vote.addProperty("target_type", type);
            vote.addProperty("target_id", id);
            insert("votes", vote);
            count++;
            if (target != null) {
                target.addProperty("voteCount", (target.has("voteCount") ? target.get("voteCount").getAsInt() : 0) + 1);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("voteCount", target != null && target.has("voteCount") ? target.get("voteCount").getAsInt() : count);
        return answer;
    }

    // ---- other verbs ----

    /**
     * Puts num (form parameter, 1 if absent) of the special special_id in the caller's cart. The
     * cart holds one row per user and special: a copy of the special, its id too (the cart's items
     * are read as specials), with the count in the cart.
     */
    private JsonObject addToCart(Call call) {
        int uid = signedIn(call);
        JsonObject special = find("specials", String.valueOf(call.param("special_id")));
        int num = call.param("num") == null ? 1 : Integer.parseInt(call.param("num"));
        JsonObject row = null;
        for (JsonObject item : all("cart_items")) {
            if (item.get("user_id").getAsInt() == uid && item.get("id").equals(special.get("id"))) {
                row = item;
            }
        }
        if (row == null) {
            row = special.deepCopy();
            row.addProperty("user_id", uid);
            row.addProperty("count", 0);
            all("cart_items").add(row);
        }
        row.addProperty("count", row.get("count").getAsInt() + num);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private JsonObject latestVersion() {
        JsonObject latest = null;
        for (JsonObject version : all("app_versions")) {
            if (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = version;
            }
        }
        return latest;
    }

    /** The caller's latest address marked is_default 1, or null. */
    private JsonObject defaultAddress(Call call) {
        int uid = signedIn(call);
        JsonObject found = null;
        for (JsonObject address : all("addresses")) {
            if (address.has("user_id") && address.get("user_id").getAsInt() == uid && address.has("is_default")
                    && text(address.get("is_default")).equals("1")) {
                found = address;
            }
        }
        return found;
    }

    /** The order of the products at the caller's address; see the top comment. */
    private JsonObject buildOrder(Call call) {
        int uid = signedIn(call);
        JsonObject address = find("addresses", String.valueOf(call.param("address_id")));
        if (address.get("user_id").getAsInt() != uid) {
            throw new ApiError(404, "no address " + call.param("address_id"));
        }
        JsonObject order = new JsonObject();
        JsonArray specs = new JsonArray();
        JsonArray items = new JsonArray();
        BigDecimal price = BigDecimal.ZERO;
        int num = 0;
        for (JsonElement product : JsonParser.parseString(String.valueOf(call.param("products"))).getAsJsonArray()) {
            JsonObject special = find("specials", text(product.getAsJsonObject().get("id")));
            int count = product.getAsJsonObject().get("num").getAsInt();
            if (count <= 0) {
                throw new ApiError(400, "bad count " + count);
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("spec", text(special.get("name")) + " " + text(special.get("standard")));
            spec.add("image", special.get("image"));
            spec.add("price", special.get("price"));
            spec.addProperty("num", count);
            specs.add(spec);
            JsonObject item = new JsonObject();
            item.add("id", special.get("id"));
            item.add("name", special.get("name"));
            item.add("price", special.get("price"));
            item.addProperty("count", count);
            items.add(item);
            if (num == 0) {
                order.add("image", special.get("image"));
                order.add("phone", special.get("phone"));
            }
            num += count;
            price = price.add(new BigDecimal(text(special.get("price"))).multiply(BigDecimal.valueOf(count)))
                    .add(new BigDecimal(text(special.get("express_price"))));
        }
        if (num == 0) {
            throw new ApiError(400, "no products");
        }
        order.addProperty("num", num);
        order.addProperty("price", price.stripTrailingZeros().toPlainString());
        order.add("address_name", address.get("name"));
        order.add("address_phone", address.get("mobile"));
        order.addProperty("address", text(address.get("zone")) + " " + text(address.get("address")));
        order.addProperty("message", call.param("message") == null ? "" : call.param("message"));
        order.add("p_list", items);
        order.add("specs", specs);
        return order;
    }

    /** Each photo of the post is a gallery item of its own; answers the last one. */
    private JsonObject postPhotos(JsonObject post) {
        JsonObject photo = null;
        for (int i = 0; post.has("image" + i); i++) {
            photo = post.deepCopy();
            photo.entrySet().removeIf(field -> field.getKey().matches("image\\d+"));
            JsonObject image = new JsonObject();
            image.add("largeImage", post.get("image" + i));
            image.add("smallImage", post.get("image" + i));
            photo.add("image", image);
            photo.add("text", photo.remove("content"));
            photo.addProperty("createTime", now());
            insert("scenic_images", photo);
        }
        return photo;
    }

    /** A favourite as the favourites list reads it: its scenic area's id, name and image. */
    private JsonObject favourite(JsonObject favourite) {
        JsonObject scenic = find("scenics", text(favourite.get("scenic_id")));
        JsonObject view = new JsonObject();
        view.add("id", scenic.get("id"));
        view.add("name", scenic.get("name"));
        view.add("image", scenic.get("image"));
        return view;
    }

    private JsonObject ownOrder(Call call) {
        int uid = signedIn(call);
        JsonObject order = first("orders", "trade_no", String.valueOf(call.param("trade_no")));
        if (order == null || !order.has("user_id") || order.get("user_id").getAsInt() != uid) {
            throw new ApiError(404, "no order " + call.param("trade_no"));
        }
        return order;
    }

    /** Only an unpaid order can be cancelled; it keeps trade_status -1 and the reason. */
    private JsonObject cancelOrder(Call call) {
        JsonObject order = ownOrder(call);
        if (order.get("trade_status").getAsInt() != 0) {
            throw new ApiError(400, "only an unpaid order can be cancelled");
        }
        order.addProperty("trade_status", -1);
        order.addProperty("cancel_reason", call.param("reason"));
        return order;
    }

    /** The client's word is not proof of payment: the answer is the stored state. */
    private JsonObject payResult(Call call) {
        JsonObject order = ownOrder(call);
        if (order.get("trade_status").getAsInt() <= 0) {
            throw new ApiError(402, "payment not confirmed");
        }
        return order;
    }

    // ---- uploads ----

    private JsonObject uploadToken(Call call) {
        JsonObject record = new JsonObject();
        record.addProperty("token", newToken());
        record.addProperty("bucket", call.param("bucket"));
        record.addProperty("type", call.param("type"));
        if (call.uid != null) {
            record.addProperty("user_id", call.uid);
        }
        insert("upload_tokens", record);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", record.get("token").getAsString());
        return answer;
    }

    /** Multipart fields token, key (optional) and file; answers {"key", "hash"} as Qiniu does. */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        Map<String, byte[]> parts = at < 0 ? new HashMap<String, byte[]>()
                : parseMultipart(body, type.substring(at + "boundary=".length()).replace("\"", ""));
        String answer;
        int status = 200;
        synchronized (this) {
            byte[] file = parts.get("file");
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            if (first("upload_tokens", "token", token) == null) {
                status = 401;
                answer = envelope(401, "invalid upload token", null);
            } else if (file == null) {
                status = 400;
                answer = envelope(400, "file missing", null);
            } else {
                // Qiniu's hash is its etag, a URL-safe Base64 of a prefix byte and SHA-1 digests
                // of the file's blocks, and an upload without a key is stored under that etag.
                // Here the hash is the hex SHA-1 of the whole file, and that hex string is also
                // the key when none is given.
                String hash = sha1(file);
                String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
                files.put(key, file);
                JsonObject result = new JsonObject();
                result.addProperty("key", key);
                result.addProperty("hash", hash);
                answer = GSON.toJson(result);
            }
        }
        send(exchange, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, String key) throws IOException {
        byte[] file;
        synchronized (this) {
            file = files.get(key);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        send(exchange, 200, type == null ? "application/octet-stream" : type, file);
    }

    /** Part name to content; only the parts' Content-Disposition header is read. */
    private static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, blank, headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String partName = head.substring(name + 6, head.indexOf('"', name + 6));
                parts.put(partName, Arrays.copyOfRange(body, headEnd + blank.length, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            input.transferTo(bytes);
            return bytes.toByteArray();
        }
    }
}
