// Stand-in for the app's backend, which cannot be had here: everything the server knows, kept in
// memory (users, SMS codes, tokens, devices, groups, files, orders, shares, the apply queue).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

final class State {

    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;
    static final SecureRandom RANDOM = new SecureRandom();

    final Supplier<String> baseUrl;
    final JsonObject devicesData;
    final JsonObject productsData;
    final JsonObject storeData;

    final Map<Integer, User> users = new ConcurrentHashMap<>();
    final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();
    final Map<String, SmsCode> codes = new ConcurrentHashMap<>();
    final Map<Integer, Media> media = new ConcurrentHashMap<>();
    /** Devices released by unbinding; kept, no longer listed to anyone. */
    final List<Device> unbound = new ArrayList<>();
    /** Free cloud phone applications, oldest first. */
    final List<User> applyQueue = new ArrayList<>();
    long lastGrant = System.currentTimeMillis();
    /** Seconds between two grants of the apply queue (env CLOUD_APPLY_SECONDS, default 10). */
    final long applyIntervalMs;
    final List<Map<String, String>> logs = new ArrayList<>();
    final List<Map<String, String>> speedReports = new ArrayList<>();
    final List<Map<String, String>> statsReports = new ArrayList<>();
    Release release = new Release();

    final AtomicInteger userIds = new AtomicInteger(1000);
    final AtomicInteger deviceIds = new AtomicInteger(1);
    final AtomicInteger groupIds = new AtomicInteger(1);
    final AtomicInteger fileIds = new AtomicInteger(1);
    final AtomicInteger orderIds = new AtomicInteger(1);
    final AtomicInteger shareIds = new AtomicInteger(1);
    final AtomicInteger mediaIds = new AtomicInteger(1);

    State(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        devicesData = load("devices.json");
        productsData = load("products.json");
        storeData = load("store.json");
        long seconds = 10;
        String env = System.getenv("CLOUD_APPLY_SECONDS");
        if (env != null && !env.isEmpty()) seconds = Long.parseLong(env);
        applyIntervalMs = seconds * 1000;
    }

    private static JsonObject load(String name) {
        try (InputStream in = State.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ records

    static final class User {
        final int id;
        final String mobile;
        String password;
        String userName = "";
        String headPortrait = "";
        int gId;
        boolean realName;
        String realNameName = "";
        String idCard = "";
        boolean promoShown;
        /** 0 never applied, 1 in the queue, 2 given a free phone. */
        int applyState;
        boolean applySubmitted;
        final Set<String> knownDevices = new LinkedHashSet<>();
        final List<Device> devices = new ArrayList<>();
        final List<GroupRec> groups = new ArrayList<>();
        final List<FileRec> files = new ArrayList<>();
        final List<OrderRec> orders = new ArrayList<>();
        final List<ShareRec> shares = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final List<Map<String, String>> installs = new ArrayList<>();

        User(int id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    static final class TokenInfo {
        final User user;
        /** 0 = until logout. */
        long expiresAt;

        TokenInfo(User user) {
            this.user = user;
        }
    }

    static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    static final class Media {
        final String contentType;
        final byte[] bytes;

        Media(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Device {
        int id;
        String sn;
        int type;
        String remark;
        String orderName;
        long createTime;
        long endTime;
        int groupId;
        String brand;
        String model;
        /** The type option: 1 or 2 (DeviceModel.Resolution). */
        int grade = 1;
        /** The stream resolution level 1..4 set from the player. */
        int streamLevel = 1;
        int showStatus = 2;
        int replaceCount;
        int resetCount;
        int updateCount;
        List<String> services = new ArrayList<>();
        final List<Integer> files = new ArrayList<>();
        final List<Integer> apps = new ArrayList<>();
    }

    static final class GroupRec {
        final int id;
        String name;
        final int parentId;

        GroupRec(int id, String name, int parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    static final class FileRec {
        int id;
        String name;
        int typeId;
        long size;
        long createTime;
        String contentType;
        byte[] bytes;
        final Set<Integer> devices = new LinkedHashSet<>();
    }

    static final class OrderRec {
        int id;
        String sn;
        /** 1 new purchase, 2 renewal. */
        int kind;
        int productId;
        int packageId;
        int quantity;
        String deviceIds = "";
        boolean isAll;
        String payWay = "1";
        long totalFen;
        int days;
        /** 0 unpaid, 2 cancelled. Nothing here ever marks an order paid. */
        int state;
        long createTime;
        String supportService = "";
        int payAttempts;
        int payFailures;
    }

    static final class ShareRec {
        int id;
        String deviceSn;
        String timeName;
        long created;
        long expires;
        String url;
        boolean cancelled;
    }

    static final class Release {
        String version = "1.0.0";
        String desc = "";
        int mode = 1;
        boolean published;
    }

    // ------------------------------------------------------------------------------ helpers

    static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String randomHex(int bytes) {
        byte[] buf = new byte[bytes];
        RANDOM.nextBytes(buf);
        StringBuilder b = new StringBuilder();
        for (byte x : buf) b.append(String.format("%02x", x));
        return b.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    String wsBase() {
        // The phones' streams: the mirror device stand-in on its own loopback port.
        return MirrorDevice.get().baseUrl();
    }

    User userForToken(String token) {
        if (token == null || token.isEmpty()) return null;
        TokenInfo info = tokens.get(token);
        if (info == null) return null;
        if (info.expiresAt != 0 && info.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        if (!users.containsKey(info.user.id)) return null;
        return info.user;
    }

    String newToken(User user) {
        String token = randomHex(16);
        tokens.put(token, new TokenInfo(user));
        return token;
    }

    void revokeTokens(User user) {
        tokens.values().removeIf(t -> t.user == user);
    }

    int addMedia(String contentType, byte[] bytes) {
        int id = mediaIds.getAndIncrement();
        media.put(id, new Media(contentType, bytes));
        return id;
    }

    User createUser(String mobile) {
        User user = new User(userIds.getAndIncrement(), mobile);
        for (JsonElement e : devicesData.getAsJsonArray("devices")) {
            user.devices.add(newDevice(e.getAsJsonObject()));
        }
        users.put(user.id, user);
        usersByMobile.put(mobile, user);
        return user;
    }

    void deleteUser(User user) {
        revokeTokens(user);
        users.remove(user.id);
        usersByMobile.remove(user.mobile);
        synchronized (applyQueue) {
            applyQueue.remove(user);
        }
    }

    Device newDevice(JsonObject seed) {
        Device d = new Device();
        d.id = deviceIds.getAndIncrement();
        // Type-1 (mirror) phones carry a 17-character id: the mirror packets hold exactly 17 id bytes.
        d.sn = seed.get("snPrefix").getAsString()
                + randomHex(8).toUpperCase().substring(0, seed.get("type").getAsInt() == 1 ? 15 : 10);
        d.type = seed.get("type").getAsInt();
        d.remark = seed.get("name").getAsString();
        JsonObject product = productForType(d.type);
        d.orderName = product == null ? "" : product.get("name").getAsString();
        d.createTime = System.currentTimeMillis();
        d.endTime = d.createTime + seed.get("days").getAsLong() * DAY;
        d.brand = seed.get("brand").getAsString();
        d.model = seed.get("model").getAsString();
        for (JsonElement s : seed.getAsJsonArray("services")) d.services.add(s.getAsString());
        return d;
    }

    JsonObject productForType(int type) {
        for (JsonElement e : productsData.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject product(int id) {
        for (JsonElement e : productsData.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** [product, package] for a package id, or null. */
    JsonObject[] packageById(int packageId) {
        for (JsonElement e : productsData.getAsJsonArray("products")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("packages")) {
                if (p.getAsJsonObject().get("id").getAsInt() == packageId) {
                    return new JsonObject[]{e.getAsJsonObject(), p.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    JsonObject service(String name) {
        for (JsonElement e : productsData.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray array(JsonObject data, String key) {
        return data.getAsJsonArray(key);
    }

    /** A map with the keys and values given in turn; the order is kept. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        if (size < 1) size = 20;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Map<String, Object> snapshot() {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> us = new ArrayList<>();
        for (User u : users.values()) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", u.id);
            m.put("mobile", u.mobile);
            m.put("userName", u.userName);
            m.put("hasPassword", u.password != null);
            m.put("realName", u.realName);
            m.put("applyState", u.applyState);
            m.put("devices", u.devices.size());
            m.put("groups", u.groups.size());
            m.put("files", u.files.size());
            m.put("orders", u.orders.size());
            m.put("shares", u.shares.size());
            m.put("feedback", u.feedback.size());
            us.add(m);
        }
        out.put("users", us);
        out.put("tokens", tokens.size());
        out.put("unboundDevices", unbound.size());
        synchronized (speedReports) {
            out.put("speedReports", new ArrayList<>(speedReports));
        }
        synchronized (statsReports) {
            out.put("statsReports", new ArrayList<>(statsReports));
        }
        return out;
    }
}
