// Stand-in for the app's backend, which cannot be had here: the answers to every call of
// api.ApiService and app.player.ApiService, computed from State and the request.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.CloudServer.ApiError;
import server.CloudServer.Raw;
import server.CloudServer.Req;
import server.State.Device;
import server.State.FileRec;
import server.State.GroupRec;
import server.State.OrderRec;
import server.State.ShareRec;
import server.State.User;

import static server.State.obj;

final class Api {

    private final CloudServer server;
    private final State st;

    private Api(CloudServer server, State st) {
        this.server = server;
        this.st = st;
    }

    static void register(CloudServer server, State st) {
        new Api(server, st).routes();
    }

    private static ApiError err(String msg) {
        return new ApiError(1, msg);
    }

    private String base() {
        return st.baseUrl.get();
    }

    private void routes() {
        CloudServer s = server;
        // account
        s.on("POST", "sms/send", false, this::sendCode);
        s.on("POST", "user/login", false, this::login);
        s.on("POST", "user/login/one-click", false, r -> {
            throw err("one-click sign-in is not available here; sign in with a password or an SMS code");
        });
        s.on("POST", "reportOneClickLoginLog", false, this::postLog);
        s.on("GET", "user/info", true, r -> userInfo(r));
        s.on("GET", "user/show-status", true, r -> showStatus());
        s.on("POST", "user/token/refresh", true, this::refreshToken);
        s.on("POST", "user/password/reset", false, this::resetPassword);
        s.on("GET", "user/real-name", true, r -> obj("status", r.user.realName));
        s.on("POST", "user/real-name", true, this::submitRealName);
        s.on("POST", "user/logout", true, r -> {
            st.tokens.remove(r.token);
            return null;
        });
        s.on("POST", "user/delete", true, r -> {
            st.deleteUser(r.user);
            return null;
        });
        s.on("POST", "user/update", true, this::updateUserInfo);
        s.on("POST", "user/avatar", true, this::uploadAvatar);
        s.on("POST", "feedback", true, this::feedback);
        // app settings
        s.on("GET", "app/update", false, this::update);
        s.on("GET", "app/dialog", true, this::dialog);
        s.on("GET", "app/tab-bar", true, r -> obj("ShowIcon", base() + "img/tab.png", "Title", "邀请", "Status", r.user.gId == 0));
        s.on("GET", "app/banners", true, this::banners);
        // apply queue
        s.on("GET", "apply/permission", true, r -> obj("Permission", applyState(r.user)));
        s.on("POST", "apply", true, this::apply);
        s.on("POST", "apply/submit", true, this::applySubmit);
        // devices
        s.on("GET", "device/list", true, this::devices);
        s.on("GET", "device/detail", true, r -> device(dev(r.user, r.str("id"))));
        // connect info of a type-4 phone for the vendor player: {padCode, resultInfo{controlList, padList, ...}}
        s.on("GET", "device/connect-info", true, r -> {
            Device d = dev(r.user, r.str("id"));
            return obj("padCode", d.sn, "resultInfo", obj(
                    "controlList", java.util.List.of(obj("controlCode", "C" + d.id, "controlInfoList",
                            java.util.List.of(obj("controlIp", "127.0.0.1", "controlPort", 9100 + d.id, "traceServer", "")))),
                    "padList", java.util.List.of(obj("controlCode", "C" + d.id, "padCode", d.sn, "padStatus", "1",
                            "padType", "1", "videoCode", "")),
                    "sessionId", "S" + d.id + "-" + System.currentTimeMillis(), "userId", r.user.id));
        });
        s.on("GET", "device/brand-model", true, r -> {
            Device d = dev(r.user, r.str("id"));
            return obj("DeviceBrand", d.brand, "DeviceModel", d.model);
        });
        s.on("GET", "device/brands", true, r -> brands());
        s.on("POST", "device/brand-model", true, this::modifyMobile);
        s.on("POST", "device/remark", true, this::remark);
        s.on("POST", "device/reset", true, this::resetDevice);
        s.on("POST", "device/unbind", true, r -> {
            unbind(r.user, List.of(dev(r.user, r.str("id"))));
            return null;
        });
        s.on("POST", "device/type", true, r -> {
            setGrade(List.of(dev(r.user, r.str("id"))), r.need("type"));
            return null;
        });
        s.on("POST", "device/replace", true, this::replace);
        s.on("POST", "device/update", true, r -> {
            Device d = devByIdOrSn(r.user, r.str("value"));
            d.updateCount++;
            return null;
        });
        s.on("POST", "device/move", true, r -> {
            setGrade(devs(r.user, r.str("ids")), r.need("type"));
            return null;
        });
        s.on("POST", "device/delete", true, r -> {
            for (Device d : devs(r.user, r.str("ids"))) r.user.devices.remove(d);
            return null;
        });
        s.on("POST", "device/unbind-batch", true, r -> {
            unbind(r.user, devs(r.user, r.str("ids")));
            return null;
        });
        s.on("POST", "device/resolution", true, this::resolution);
        s.on("POST", "device/show-status", true, this::deviceShowStatus);
        // groups
        s.on("GET", "group/list", true, r -> State.page(groupList(r.user), r.num("page", 1), r.num("size", 100)));
        s.on("GET", "group/tree", true, r -> tree(r.user, 0));
        s.on("POST", "group/create", true, this::createGroup);
        s.on("POST", "group/rename", true, this::renameGroup);
        s.on("POST", "group/delete", true, this::deleteGroup);
        s.on("POST", "group/bind", true, this::bindDevices);
        s.on("GET", "group/devices", true, r -> devicePage(inGroup(r.user, r.num("group_id", 0)), r));
        s.on("POST", "group/devices/move", true, r -> {
            allFlag(r);
            setGrade(inGroup(r.user, r.num("group_id", 0)), r.need("type"));
            return null;
        });
        s.on("POST", "group/devices/delete", true, r -> {
            allFlag(r);
            r.user.devices.removeAll(inGroup(r.user, r.num("group_id", 0)));
            return null;
        });
        s.on("POST", "group/devices/unbind", true, r -> {
            allFlag(r);
            unbind(r.user, inGroup(r.user, r.num("group_id", 0)));
            return null;
        });
        // app store
        s.on("GET", "store/categories", false, r -> categories());
        s.on("GET", "store/apps", false, this::categoryApps);
        s.on("GET", "store/topic-apps", false, this::topicApps);
        s.on("GET", "store/topics", false, r -> State.page(topics(), r.num("page", 1), r.num("size", 20)));
        s.on("GET", "store/search", false, this::searchApps);
        s.on("GET", "store/app", false, this::appDetail);
        s.on("POST", "store/install", true, this::install);
        // files
        s.on("GET", "file/types", true, r -> fileTypes());
        s.on("GET", "file/list", true, this::listFiles);
        s.on("GET", "file/search", true, this::searchFiles);
        s.on("POST", "file/delete", true, this::deleteFile);
        s.on("GET", "file/device-list", true, this::deviceFiles);
        s.on("POST", "file/push", true, this::pushFile);
        s.on("POST", "file/upload", true, this::uploadFile);
        // products and orders
        s.on("GET", "product/list", false, r -> products());
        s.on("GET", "product/packages", false, this::setInfo);
        s.on("GET", "product/of-device", true, this::deviceProduct);
        s.on("GET", "product/renew-packages", true, this::renewPackages);
        s.on("GET", "product/price", true, this::singlePrice);
        s.on("GET", "product/prices", true, this::multiplePrice);
        s.on("POST", "order/create", true, this::createOrder);
        s.on("POST", "order/renew", true, this::createRenewOrder);
        s.on("GET", "order/detail", true, r -> order(ord(r.user, r.need("id"))));
        s.on("GET", "order/list", true, this::orderList);
        s.on("GET", "order/unpaid", true, r -> {
            OrderRec last = null;
            for (OrderRec o : r.user.orders) if (o.state == 0) last = o;
            return obj("OrderId", last == null ? 0 : last.id);
        });
        s.on("POST", "order/cancel", true, this::cancelOrder);
        s.on("POST", "order/pay", true, this::createPayment);
        s.on("POST", "order/pay-failed", true, r -> {
            OrderRec o = ord(r.user, r.need("id"));
            o.payFailures++;
            return null;
        });
        // player
        s.on("POST", "stats/speed", true, this::reportSpeed);
        // WebRTC phones (types 2, 3): the room, joining it, signalling to the phone stand-in
        s.on("GET", "rtc/room", true, r -> {
            Device d = dev(r.user, r.str("id"));
            if (d.type != 2 && d.type != 3) throw err("not a WebRTC phone: " + d.id);
            return obj("RoomId", RtcDevice.get().room(d.sn).id);
        });
        s.on("POST", "rtc/join", true, r -> RtcDevice.get().join(r.str("room_id"), base()));
        s.on("POST", "rtc/message", true, r -> {
            Map<String, String> message = new HashMap<>(r.params);
            message.remove("room_id");
            message.remove("client_id");
            RtcDevice.get().message(r.str("room_id"), r.str("client_id"), message);
            return null;
        });
        // the statistics host's upload (StatsReporter), pointed here by the setting cloud.statsUrl
        s.on("POST", "reportStatisticalData", false, r -> {
            synchronized (st.statsReports) {
                st.statsReports.add(new HashMap<>(r.params));
            }
            return null;
        });
        s.on("GET", "share/times", true, r -> shareTimes());
        s.on("POST", "share/url", true, this::shareUrl);
        s.on("GET", "share/list", true, this::shareList);
        s.on("POST", "share/cancel", true, r -> {
            for (ShareRec sh : r.user.shares) {
                if (sh.id == r.need("id")) {
                    sh.cancelled = true;
                    return null;
                }
            }
            throw err("no such share");
        });
        // state for tests and people
        s.on("GET", "admin/state", false, r -> st.snapshot());
        s.on("POST", "admin/release", false, r -> {
            if (!r.has("version")) throw err("version is empty");
            st.release.version = r.str("version");
            st.release.desc = r.str("desc");
            st.release.mode = r.num("mode", 1);
            st.release.published = true;
            return null;
        });
        // binds an account to one of its groups by name; a new group takes the account's ungrouped phones
        s.on("POST", "admin/bind", false, r -> {
            User u = st.usersByMobile.get(r.str("mobile"));
            if (u == null) throw err("no account for " + r.str("mobile"));
            String name = r.has("group") ? r.str("group") : "Team";
            GroupRec g = null;
            for (GroupRec x : u.groups) if (x.name.equals(name)) g = x;
            if (g == null) {
                g = new GroupRec(st.groupIds.getAndIncrement(), name, 0);
                u.groups.add(g);
                for (Device d : u.devices) if (d.groupId == 0) d.groupId = g.id;
            }
            u.gId = g.id;
            return obj("GId", g.id);
        });
        // raw content
        s.onPrefix("img", this::image);
        s.onPrefix("media", r -> {
            State.Media m = st.media.get(idFromPath(r.path));
            if (m == null) throw new ApiError(404, "no such media");
            return new Raw(m.contentType, m.bytes);
        });
        s.onPrefix("files", this::fileBytes);
        s.onPrefix("web", this::page);
        s.onPrefix("unTitlePrivacy", r -> html("隐私政策", "本页说明应用如何收集和使用您的信息。"));
        s.onPrefix("unTitleagreement", r -> html("用户协议", "使用云手机服务前请阅读本协议。"));
        s.onPrefix("s", this::sharePage);
        s.onPrefix("release", r -> new Raw("application/vnd.android.package-archive",
                ("stand-in release " + st.release.version).getBytes(StandardCharsets.UTF_8)));
    }

    // ============================================================================== account

    private Object sendCode(Req r) {
        String mobile = mobile(r);
        int type = r.need("type");
        if (type != 0 && type != 1 && type != 3) throw err("unknown code type " + type);
        if (type == 1 && !st.usersByMobile.containsKey(mobile)) throw err("no account for " + mobile);
        // The code is only printed to the console here, not sent by SMS.
        String code = State.randomDigits(6);
        st.codes.put(mobile + "|" + type, new State.SmsCode(code, System.currentTimeMillis() + 5 * 60_000));
        System.out.println("SMS code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    private static String mobile(Req r) {
        String mobile = r.str("mobile");
        if (mobile.isEmpty()) throw err("mobile is empty");
        if (!mobile.matches("1\\d{10}")) throw err("mobile number is invalid: " + mobile);
        return mobile;
    }

    private void checkCode(String mobile, int type, String code) {
        if (code.isEmpty()) throw err("SMS code is empty");
        State.SmsCode sms = st.codes.get(mobile + "|" + type);
        if (sms == null || sms.expiresAt < System.currentTimeMillis()) throw err("no valid SMS code for " + mobile + ", get one first");
        if (!sms.code.equals(code)) throw err("wrong SMS code");
        st.codes.remove(mobile + "|" + type);
    }

    private Object login(Req r) {
        String mobile = mobile(r);
        String type = r.str("type");
        String deviceId = r.str("device_id");
        User user = st.usersByMobile.get(mobile);
        if ("1".equals(type)) {
            checkCode(mobile, 0, r.str("code"));
            if (user == null) user = st.createUser(mobile);
            user.knownDevices.add(deviceId);
            return userModel(user, st.newToken(user));
        }
        if ("2".equals(type)) {
            String password = r.str("password");
            if (password.isEmpty()) throw err("password is empty");
            if (user == null) throw err("no account for " + mobile + "; sign in with an SMS code first");
            if (user.password == null) throw err("no password set; sign in with an SMS code or reset the password");
            if (!user.password.equals(password)) throw err("wrong password");
            // A phone this account has not signed in from must confirm with an SMS code first.
            if (!user.knownDevices.contains(deviceId)) return userModel(user, "");
            return userModel(user, st.newToken(user));
        }
        throw err("unknown sign-in type " + type);
    }

    private Object postLog(Req r) {
        Map<String, String> log = new HashMap<>(r.params);
        synchronized (st.logs) {
            st.logs.add(log);
        }
        return null;
    }

    private Map<String, Object> userModel(User u, String token) {
        return obj("Token", token, "GId", u.gId, "Mobile", u.mobile, "UserName", u.userName,
                "HeadPortrait", u.headPortrait, "DeviceNumber", u.devices.size(), "ThirdId", 0);
    }

    private Object userInfo(Req r) {
        return userModel(r.user, r.token);
    }

    private Object showStatus() {
        return obj("Activity", true, "BuyProduct", true, "BuySupportService", true, "CouponCode", true,
                "Order", true, "Renew", true, "App", true, "ReceiveCloudPhone", true, "FileUpload", true);
    }

    private Object refreshToken(Req r) {
        String fresh = st.newToken(r.user);
        State.TokenInfo old = st.tokens.get(r.token);
        // The old token stays good for a minute, for the calls already on their way.
        if (old != null) old.expiresAt = System.currentTimeMillis() + 60_000;
        return obj("RefreshToken", fresh);
    }

    private Object resetPassword(Req r) {
        String mobile = mobile(r);
        User user = st.usersByMobile.get(mobile);
        if (user == null) throw err("no account for " + mobile);
        String password = r.str("password");
        if (password.isEmpty()) throw err("password is empty");
        if (password.length() < 6) throw err("password is shorter than 6 characters");
        if (r.params.containsKey("confirm_password") && !password.equals(r.str("confirm_password"))) {
            throw err("the two passwords differ");
        }
        checkCode(mobile, 1, r.str("code"));
        user.password = password;
        st.revokeTokens(user);
        return null;
    }

    private Object submitRealName(Req r) {
        String name = r.str("name");
        String idCard = r.str("id_card");
        if (name.isEmpty()) throw err("name is empty");
        if (!idCard.matches("\\d{17}[\\dXx]")) throw err("ID card number is invalid");
        String mobile = mobile(r);
        checkCode(mobile, 3, r.str("code"));
        r.user.realName = true;
        r.user.realNameName = name;
        r.user.idCard = idCard;
        return null;
    }

    private Object updateUserInfo(Req r) {
        String type = r.str("type");
        String info = r.str("user_info");
        if ("1".equals(type)) {
            if (info.isEmpty()) throw err("nickname is empty");
            if (info.length() > 10) throw err("nickname is longer than 10 characters");
            r.user.userName = info;
        } else if ("2".equals(type)) {
            if (!info.startsWith("http")) throw err("avatar is not a URL");
            r.user.headPortrait = info;
        } else {
            throw err("unknown update type " + type);
        }
        return null;
    }

    private Object uploadAvatar(Req r) {
        CloudServer.Upload up = r.files.get("image");
        if (up == null && !r.files.isEmpty()) up = r.files.values().iterator().next();
        if (up == null || up.bytes.length == 0) throw err("no image in the request");
        int id = st.addMedia(up.contentType, up.bytes);
        return obj("ImageUrl", base() + "media/" + id);
    }

    private Object feedback(Req r) {
        String type = r.str("type");
        if (!"1".equals(type) && !"2".equals(type)) throw err("unknown feedback type " + type);
        if (r.str("desc").isEmpty()) throw err("description is empty");
        if ("2".equals(type)) {
            if (!r.has("d_ids")) throw err("choose the devices the complaint is about");
            devs(r.user, r.str("d_ids"));
        }
        r.user.feedback.add(new HashMap<>(r.params));
        return null;
    }

    // ============================================================================== app settings

    private Object update(Req r) {
        State.Release rel = st.release;
        return obj("UpdateStatus", rel.published, "Info", obj("Version", rel.version,
                "ReleaseUrl", base() + "release/cloud-" + rel.version + ".apk", "UpgradeDesc", rel.desc,
                "UpgradeMode", rel.mode));
    }

    private Object dialog(Req r) {
        // Shown once per account.
        boolean show = !r.user.promoShown;
        r.user.promoShown = true;
        return obj("ImageUrl", base() + "img/promo.png", "LinkUrl", "active-3", "Status", show);
    }

    private Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : st.productsData.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("ImageUrl", base() + "img/banner/" + p.get("id").getAsInt() + ".png", "LinkUrl", "active-3"));
        }
        return obj("ShowDuration", 5, "Lists", State.page(list, r.num("page", 1), r.num("size", 15)));
    }

    // ============================================================================== apply queue

    /** 0 may apply, 1 waiting in the queue, 2 given a free phone. */
    private int applyState(User u) {
        advanceQueue();
        return u.applyState;
    }

    private void advanceQueue() {
        synchronized (st.applyQueue) {
            long now = System.currentTimeMillis();
            while (!st.applyQueue.isEmpty() && now - st.lastGrant >= st.applyIntervalMs) {
                User head = st.applyQueue.remove(0);
                st.lastGrant += st.applyIntervalMs;
                if (st.lastGrant < now - st.applyIntervalMs) st.lastGrant = now;
                synchronized (head) {
                    head.applyState = 2;
                    head.devices.add(st.newDevice(st.devicesData.getAsJsonObject("freeDevice")));
                }
            }
            if (st.applyQueue.isEmpty() && now - st.lastGrant > st.applyIntervalMs) st.lastGrant = now - st.applyIntervalMs;
        }
    }

    private Object apply(Req r) {
        User u = r.user;
        synchronized (st.applyQueue) {
            if (u.applyState == 0) {
                u.applyState = 1;
                st.applyQueue.add(u);
                // A fresh turn of the queue starts with this applicant.
                if (st.applyQueue.size() == 1) st.lastGrant = System.currentTimeMillis();
            }
        }
        advanceQueue();
        synchronized (st.applyQueue) {
            if (u.applyState == 2) return obj("Status", 2, "RankTotal", st.applyQueue.size(), "CurrentRank", 0);
            int rank = st.applyQueue.indexOf(u) + 1;
            return obj("Status", 1, "RankTotal", st.applyQueue.size(), "CurrentRank", rank);
        }
    }

    private Object applySubmit(Req r) {
        if (r.user.applyState != 1) throw err("not waiting in the queue");
        r.user.applySubmitted = true;
        return null;
    }

    // ============================================================================== devices

    private Map<String, Object> device(Device d) {
        long left = Math.max(0, d.endTime - System.currentTimeMillis());
        String remaining = (left / State.DAY) + "天" + ((left % State.DAY) / State.HOUR) + "小时";
        String ws = st.wsBase();
        JsonObject dd = st.devicesData;
        int max = dd.get("replaceMaximum").getAsInt();
        return obj("CreateTime", State.time(d.createTime), "DeviceIp", "", "DeviceRemark", d.remark,
                "DeviceSn", d.sn, "EndTime", State.time(d.endTime), "GId", d.groupId,
                "GroupName", groupName(d), "Id", d.id, "IdentifyType", 0,
                "OnlineStatus", left > 0 ? 1 : 0, "OrderName", d.orderName, "PlatformRemark", "",
                "RemainingTime", remaining, "SupportServiceList", d.services, "Type", d.type,
                "WebsocketUrl", dd.get("websocketUrl").getAsString().replace("{ws}", ws).replace("{sn}", d.sn),
                "WebsocketInstructUrl", dd.get("websocketInstructUrl").getAsString().replace("{ws}", ws).replace("{sn}", d.sn),
                "IconUrl", base() + "img/device/" + d.id + ".png?v=" + (d.resetCount + d.updateCount),
                "ShareIdentity", 0, "Resolution", d.grade, "StreamLevel", d.streamLevel, "ShowStatus", d.showStatus,
                "DeviceReplaceCount", d.replaceCount, "DeviceReplaceMaximum", max,
                "DeviceReplaceText", "剩余" + Math.max(0, max - d.replaceCount) + "次");
    }

    private String groupName(Device d) {
        for (User u : st.users.values()) {
            for (GroupRec g : u.groups) if (g.id == d.groupId) return g.name;
        }
        return "";
    }

    private Device dev(User u, String id) {
        if (id.isEmpty()) throw err("device id is empty");
        for (Device d : u.devices) if (String.valueOf(d.id).equals(id)) return d;
        throw err("no such device: " + id);
    }

    private Device devByIdOrSn(User u, String value) {
        if (value.isEmpty()) throw err("device is empty");
        for (Device d : u.devices) if (String.valueOf(d.id).equals(value) || d.sn.equals(value)) return d;
        throw err("no such device: " + value);
    }

    private Device devBySn(User u, String sn) {
        if (sn.isEmpty()) throw err("device SN is empty");
        for (Device d : u.devices) if (d.sn.equals(sn)) return d;
        throw err("no such device: " + sn);
    }

    /** "1,2," -> the user's devices; an empty list is refused. */
    private List<Device> devs(User u, String ids) {
        List<Device> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) out.add(dev(u, id.trim()));
        }
        if (out.isEmpty()) throw err("no devices chosen");
        return out;
    }

    private List<Device> inGroup(User u, int groupId) {
        if (groupId == 0) return new ArrayList<>(u.devices);
        group(u, groupId);
        Set<Integer> ids = subtree(u, groupId);
        List<Device> out = new ArrayList<>();
        for (Device d : u.devices) if (ids.contains(d.groupId)) out.add(d);
        return out;
    }

    private List<Map<String, Object>> devicePage(List<Device> list, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Device d : State.page(list, r.num("page", 1), r.num("size", 24))) out.add(device(d));
        return out;
    }

    private Object devices(Req r) {
        int groupId = r.num("group_id", 0);
        int type = r.num("type", 0);
        List<Device> list;
        if (type == 2) {
            // Candidates: the devices outside the group.
            list = new ArrayList<>(r.user.devices);
            list.removeAll(inGroup(r.user, groupId));
        } else {
            list = inGroup(r.user, groupId);
        }
        return devicePage(list, r);
    }

    private Object brands() {
        List<Object> out = new ArrayList<>();
        int id = 1;
        for (JsonElement e : st.devicesData.getAsJsonArray("brands")) {
            JsonObject b = e.getAsJsonObject();
            List<Object> models = new ArrayList<>();
            for (JsonElement m : b.getAsJsonArray("models")) models.add(obj("mobileModel", m.getAsString()));
            out.add(obj("brandName", b.get("brandName").getAsString(), "id", id++, "model", models));
        }
        return out;
    }

    private Object modifyMobile(Req r) {
        String model = r.str("mobile_model");
        if (model.isEmpty()) throw err("model is empty");
        String brand = null;
        for (JsonElement e : st.devicesData.getAsJsonArray("brands")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("models")) {
                if (m.getAsString().equals(model)) brand = e.getAsJsonObject().get("brandName").getAsString();
            }
        }
        if (brand == null) throw err("unknown model " + model);
        for (Device d : devs(r.user, r.str("ids"))) {
            d.brand = brand;
            d.model = model;
        }
        return null;
    }

    private Object remark(Req r) {
        Device d = dev(r.user, r.str("id"));
        String remark = r.str("remark");
        if (remark.isEmpty()) throw err("remark is empty");
        if (remark.length() > 20) throw err("remark is longer than 20 characters");
        d.remark = remark;
        return null;
    }

    private Object resetDevice(Req r) {
        Device d = dev(r.user, r.str("id"));
        if (d.type != 1) throw err("only type 1 phones can be reset");
        d.resetCount++;
        d.files.clear();
        d.apps.clear();
        d.streamLevel = 1;
        d.showStatus = 2;
        return null;
    }

    private void unbind(User u, List<Device> list) {
        for (Device d : list) {
            u.devices.remove(d);
            d.groupId = 0;
            synchronized (st.unbound) {
                st.unbound.add(d);
            }
        }
    }

    private static void setGrade(List<Device> list, int option) {
        if (option != 0 && option != 1) throw err("unknown type option " + option);
        for (Device d : list) d.grade = option + 1;
    }

    private static void allFlag(Req r) {
        if (r.num("is_all", 0) != 1) throw err("is_all must be 1 for a whole group");
    }

    private Object replace(Req r) {
        Device old = dev(r.user, r.str("d_id"));
        int max = st.devicesData.get("replaceMaximum").getAsInt();
        if (old.replaceCount >= max) throw err("this phone has been replaced " + max + " times already");
        Device d = new Device();
        d.id = st.deviceIds.getAndIncrement();
        d.sn = old.sn.substring(0, 2) + State.randomHex(5).toUpperCase();
        d.type = old.type;
        d.remark = old.remark;
        d.orderName = old.orderName;
        d.createTime = System.currentTimeMillis();
        d.endTime = old.endTime;
        d.groupId = old.groupId;
        d.brand = old.brand;
        d.model = old.model;
        d.grade = old.grade;
        d.services = new ArrayList<>(old.services);
        d.replaceCount = old.replaceCount + 1;
        int index = r.user.devices.indexOf(old);
        r.user.devices.set(index, d);
        return obj("NewDeviceId", d.id);
    }

    private Object resolution(Req r) {
        Device d = devBySn(r.user, r.str("d_id"));
        int level = r.need("resolution");
        if (level < 1 || level > 4) throw err("resolution must be 1 to 4");
        d.streamLevel = level;
        return null;
    }

    private Object deviceShowStatus(Req r) {
        Device d = devBySn(r.user, r.str("d_id"));
        int v = r.need("show_status");
        if (v != 1 && v != 2) throw err("show_status must be 1 or 2");
        d.showStatus = v;
        return null;
    }

    // ============================================================================== groups

    private GroupRec group(User u, int id) {
        for (GroupRec g : u.groups) if (g.id == id) return g;
        throw err("no such group: " + id);
    }

    private Set<Integer> subtree(User u, int id) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (GroupRec g : u.groups) if (ids.contains(g.parentId) && ids.add(g.id)) grew = true;
        }
        return ids;
    }

    private List<Object> groupList(User u) {
        List<Object> out = new ArrayList<>();
        for (GroupRec g : u.groups) {
            out.add(obj("DeviceNumber", inGroup(u, g.id).size(), "Id", g.id, "Name", g.name));
        }
        return out;
    }

    private List<Object> tree(User u, int parent) {
        List<Object> out = new ArrayList<>();
        for (GroupRec g : u.groups) {
            if (g.parentId == parent) out.add(obj("PId", g.parentId, "Id", g.id, "Name", g.name, "Children", tree(u, g.id)));
        }
        return out;
    }

    private String groupNameParam(Req r, User u, int exceptId) {
        String name = r.str("name");
        if (name.isEmpty()) throw err("group name is empty");
        if (name.length() > 10) throw err("group name is longer than 10 characters");
        for (GroupRec g : u.groups) if (g.name.equals(name) && g.id != exceptId) throw err("a group named " + name + " exists");
        return name;
    }

    private Object createGroup(Req r) {
        String name = groupNameParam(r, r.user, -1);
        int parent = r.num("p_id", 0);
        if (parent != 0) group(r.user, parent);
        GroupRec g = new GroupRec(st.groupIds.getAndIncrement(), name, parent);
        r.user.groups.add(g);
        return obj("Id", g.id);
    }

    private Object renameGroup(Req r) {
        GroupRec g = group(r.user, r.need("id"));
        g.name = groupNameParam(r, r.user, g.id);
        return null;
    }

    private Object deleteGroup(Req r) {
        GroupRec g = group(r.user, r.need("id"));
        Set<Integer> ids = subtree(r.user, g.id);
        for (Device d : r.user.devices) if (ids.contains(d.groupId)) d.groupId = 0;
        r.user.groups.removeIf(x -> ids.contains(x.id));
        return null;
    }

    private Object bindDevices(Req r) {
        int gid = r.need("g_id");
        if (gid != 0) group(r.user, gid);
        List<Device> list = "1".equals(r.str("is_all")) || "all".equals(r.str("ids"))
                ? new ArrayList<>(r.user.devices) : devs(r.user, r.str("ids"));
        for (Device d : list) d.groupId = gid;
        return null;
    }

    // ============================================================================== app store

    private List<Object> categories() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.storeData.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("Id", c.get("id").getAsInt(), "Name", c.get("name").getAsString()));
        }
        return out;
    }

    private String categoryName(int id) {
        for (JsonElement e : st.storeData.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    private JsonObject app(int id) {
        for (JsonElement e : st.storeData.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw err("no such app: " + id);
    }

    private Map<String, Object> appModel(JsonObject a) {
        int id = a.get("id").getAsInt();
        return obj("Id", id, "Name", a.get("name").getAsString(), "ApkIcon", base() + "img/app/" + id + ".png",
                "ApkTypeName", categoryName(a.get("category").getAsInt()));
    }

    private Object categoryApps(Req r) {
        String cat = r.str("category_id");
        if (cat.isEmpty()) throw err("category is empty");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.storeData.getAsJsonArray("apps")) {
            if (e.getAsJsonObject().get("category").getAsString().equals(cat)) out.add(appModel(e.getAsJsonObject()));
        }
        return State.page(out, r.num("page", 1), r.num("size", 20));
    }

    private List<Object> topics() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.storeData.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("id").getAsInt();
            out.add(obj("Id", id, "Name", t.get("name").getAsString(), "TopicUrl", base() + "img/topic/" + id + ".png"));
        }
        return out;
    }

    private Object topicApps(Req r) {
        int topic = r.need("topic_id");
        for (JsonElement e : st.storeData.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsInt() != topic) continue;
            List<Object> out = new ArrayList<>();
            for (JsonElement id : t.getAsJsonArray("apps")) out.add(appModel(app(id.getAsInt())));
            return State.page(out, r.num("page", 1), r.num("size", 20));
        }
        throw err("no such topic: " + topic);
    }

    private Object searchApps(Req r) {
        String name = r.str("name").toLowerCase();
        List<Object> out = new ArrayList<>();
        if (!name.isEmpty()) {
            for (JsonElement e : st.storeData.getAsJsonArray("apps")) {
                if (e.getAsJsonObject().get("name").getAsString().toLowerCase().contains(name)) out.add(appModel(e.getAsJsonObject()));
            }
        }
        return obj("lists", State.page(out, r.num("page", 1), r.num("size", 100)));
    }

    private Object appDetail(Req r) {
        JsonObject a = app(r.need("id"));
        int id = a.get("id").getAsInt();
        List<String> shots = new ArrayList<>();
        for (int i = 1; i <= a.get("shots").getAsInt(); i++) shots.add(base() + "img/app/" + id + "/shot/" + i + ".png");
        long kb = a.get("sizeKb").getAsLong();
        String size = kb >= 1024 ? String.format("%.1fMB", kb / 1024.0) : kb + "KB";
        return obj("ApkDesc", a.get("desc").getAsString(), "ApkIcon", base() + "img/app/" + id + ".png",
                "FileSize", size, "Version", a.get("version").getAsString(), "Id", id,
                "ImgUrls", shots, "Name", a.get("name").getAsString());
    }

    private Object install(Req r) {
        JsonObject a = app(r.need("app_id"));
        int appId = a.get("id").getAsInt();
        List<Device> targets = r.has("d_ids") ? devs(r.user, r.str("d_ids")) : inGroup(r.user, r.num("g_id", 0));
        if (targets.isEmpty()) throw err("no devices to install onto");
        for (Device d : targets) {
            if (d.type == 3) throw err("apps cannot be installed on type 3 phones: " + d.sn);
        }
        for (Device d : targets) if (!d.apps.contains(appId)) d.apps.add(appId);
        Map<String, String> rec = new HashMap<>(r.params);
        rec.put("devices", String.valueOf(targets.size()));
        r.user.installs.add(rec);
        return null;
    }

    // ============================================================================== files

    private List<Object> fileTypes() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.storeData.getAsJsonArray("fileTypes")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("Id", t.get("id").getAsInt(), "Name", t.get("name").getAsString()));
        }
        return out;
    }

    private int fileTypeOf(String name) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        int other = 0;
        for (JsonElement e : st.storeData.getAsJsonArray("fileTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.getAsJsonArray("ext").isEmpty()) other = t.get("id").getAsInt();
            for (JsonElement x : t.getAsJsonArray("ext")) if (x.getAsString().equals(ext)) return t.get("id").getAsInt();
        }
        return other;
    }

    private static String size(long bytes) {
        if (bytes >= 1024 * 1024) return String.format("%.1fMB", bytes / 1048576.0);
        if (bytes >= 1024) return String.format("%.1fKB", bytes / 1024.0);
        return bytes + "B";
    }

    private Map<String, Object> fileModel(FileRec f) {
        return obj("CreateTime", State.time(f.createTime), "FileIcon", base() + "img/filetype/" + f.typeId + ".png",
                "FileSize", size(f.size), "Id", f.id, "Name", f.name);
    }

    private List<Object> fileModels(List<FileRec> list, Req r, int defSize) {
        List<Object> out = new ArrayList<>();
        for (FileRec f : State.page(list, r.num("page", 1), r.num("size", defSize))) out.add(fileModel(f));
        return out;
    }

    private Object listFiles(Req r) {
        int type = r.num("parent_id", 0);
        List<FileRec> list = new ArrayList<>();
        for (int i = r.user.files.size() - 1; i >= 0; i--) {
            FileRec f = r.user.files.get(i);
            if (type == 0 || f.typeId == type) list.add(f);
        }
        return fileModels(list, r, 20);
    }

    private Object searchFiles(Req r) {
        String key = r.str("key").toLowerCase();
        List<FileRec> list = new ArrayList<>();
        if (!key.isEmpty()) {
            for (FileRec f : r.user.files) if (f.name.toLowerCase().contains(key)) list.add(f);
        }
        return fileModels(list, r, 100);
    }

    private FileRec file(User u, int id) {
        for (FileRec f : u.files) if (f.id == id) return f;
        throw err("no such file: " + id);
    }

    private Object deleteFile(Req r) {
        FileRec f = file(r.user, r.need("id"));
        r.user.files.remove(f);
        for (Device d : r.user.devices) d.files.remove((Integer) f.id);
        return null;
    }

    private Object deviceFiles(Req r) {
        Device d = dev(r.user, r.str("device_id"));
        List<FileRec> list = new ArrayList<>();
        for (int i = d.files.size() - 1; i >= 0; i--) {
            int id = d.files.get(i);
            for (FileRec f : r.user.files) if (f.id == id) list.add(f);
        }
        return fileModels(list, r, 50);
    }

    private Object pushFile(Req r) {
        List<FileRec> files = new ArrayList<>();
        for (String id : r.str("ids").split(",")) if (!id.trim().isEmpty()) files.add(file(r.user, Integer.parseInt(id.trim())));
        if (files.isEmpty()) throw err("no file chosen");
        List<Device> targets = new ArrayList<>();
        if (r.has("d_ids")) {
            targets.addAll(devs(r.user, r.str("d_ids")));
        } else if (r.has("g_ids")) {
            for (String g : r.str("g_ids").split(",")) if (!g.trim().isEmpty()) targets.addAll(inGroup(r.user, Integer.parseInt(g.trim())));
        }
        if (targets.isEmpty()) throw err("no devices chosen");
        for (Device d : targets) {
            for (FileRec f : files) {
                if (!d.files.contains(f.id)) d.files.add(f.id);
                f.devices.add(d.id);
            }
        }
        return null;
    }

    private Object uploadFile(Req r) {
        CloudServer.Upload up = r.files.get("file");
        if (up == null && !r.files.isEmpty()) up = r.files.values().iterator().next();
        if (up == null) throw err("no file in the request");
        if (up.bytes.length == 0) throw err("the file is empty");
        int deviceId = r.num("deviceId", -1);
        Device target = deviceId == -1 ? null : dev(r.user, String.valueOf(deviceId));
        FileRec f = new FileRec();
        f.id = st.fileIds.getAndIncrement();
        f.name = up.fileName == null || up.fileName.isEmpty() ? "file-" + f.id : up.fileName;
        f.typeId = fileTypeOf(f.name);
        f.size = up.bytes.length;
        f.createTime = System.currentTimeMillis();
        f.contentType = up.contentType;
        f.bytes = up.bytes;
        r.user.files.add(f);
        if (target != null) {
            target.files.add(f.id);
            f.devices.add(target.id);
        }
        return fileModel(f);
    }

    private Object fileBytes(Req r) {
        User u = r.user;
        if (u == null) throw new ApiError(401, "not signed in");
        FileRec f = file(u, idFromPath(r.path));
        return new Raw(f.contentType, f.bytes);
    }

    // ============================================================================== products

    private Object products() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.productsData.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("id").getAsInt();
            out.add(obj("Name", p.get("name").getAsString(), "Id", id, "ImageUrl", base() + "img/product/" + id + ".png"));
        }
        return out;
    }

    private Map<String, Object> packageModel(JsonObject p) {
        long price = p.get("priceFen").getAsLong();
        long disc = p.get("discountFen").getAsLong();
        return obj("AcId", 0, "Days", p.get("days").getAsInt(), "Desc", p.get("desc").getAsString(),
                "Detail", p.get("detail").getAsString(), "DiscountPrice", State.yuan(disc), "DiscountPriceFen", (int) disc,
                "Id", p.get("id").getAsInt(), "Name", p.get("name").getAsString(), "Price", State.yuan(price),
                "RealPrice", State.yuan(disc), "PriceFen", (int) price, "Tag", p.get("tag").getAsString());
    }

    private List<Object> serviceModels(boolean withFlag) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.productsData.getAsJsonArray("services")) out.add(serviceModel(e.getAsJsonObject(), withFlag));
        return out;
    }

    private Map<String, Object> serviceModel(JsonObject s, boolean withFlag) {
        Map<String, Object> m = obj("Tag", s.get("tag").getAsString(), "Price", State.yuan(s.get("priceFen").getAsLong()),
                "DiscountPrice", State.yuan(s.get("discountFen").getAsLong()), "Desc", s.get("desc").getAsString(),
                "Detail", s.get("detail").getAsString(), "Name", s.get("name").getAsString(), "Id", s.get("id").getAsInt(),
                "DiscountPriceFen", s.get("discountFen").getAsInt(), "AcId", 0);
        if (withFlag) m.put("Flag", 0);
        return m;
    }

    private JsonObject productParam(int id) {
        JsonObject p = st.product(id);
        if (p == null) throw err("no such product: " + id);
        return p;
    }

    private Object setInfo(Req r) {
        JsonObject p = productParam(r.need("product_id"));
        List<Object> packages = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("packages")) packages.add(packageModel(e.getAsJsonObject()));
        int max = st.productsData.get("purchasableQuantity").getAsInt();
        return obj("GoogleStoreQuantity", max, "ProductPackage", packages, "PurchasableQuantity", max,
                "SupportService", serviceModels(true), "GoogleSupportServiceIsFree", false);
    }

    private Object deviceProduct(Req r) {
        Device d = dev(r.user, r.str("device_id"));
        JsonObject p = st.productForType(d.type);
        if (p == null) throw err("no product for this phone");
        int id = p.get("id").getAsInt();
        return obj("Name", p.get("name").getAsString(), "Id", id, "ImageUrl", base() + "img/product/" + id + ".png");
    }

    private List<Device> renewTargets(Req r) {
        if (r.num("is_all", 0) == 1) {
            if (r.user.devices.isEmpty()) throw err("no phones to renew");
            return new ArrayList<>(r.user.devices);
        }
        return devs(r.user, r.has("ids") ? r.str("ids") : r.str("d_ids"));
    }

    private Object renewPackages(Req r) {
        List<Device> targets = renewTargets(r);
        JsonObject p = st.productForType(targets.get(0).type);
        List<Object> packages = new ArrayList<>();
        if (p != null) for (JsonElement e : p.getAsJsonArray("packages")) packages.add(packageModel(e.getAsJsonObject()));
        return obj("OrderList", packages);
    }

    private JsonObject[] packageParam(int id) {
        JsonObject[] pp = st.packageById(id);
        if (pp == null) throw err("no such package: " + id);
        return pp;
    }

    private Object singlePrice(Req r) {
        Device d = dev(r.user, r.str("device_id"));
        JsonObject[] pp = packageParam(r.need("package_id"));
        JsonObject pkg = pp[1];
        List<Object> services = new ArrayList<>();
        for (String name : d.services) {
            JsonObject s = st.service(name);
            if (s != null) services.add(serviceModel(s, false));
        }
        return obj("ProductInfo", obj("Id", pkg.get("id").getAsInt(), "Name", pp[0].get("name").getAsString(),
                "Price", pkg.get("priceFen").getAsInt(), "Days", pkg.get("days").getAsInt(),
                "DiscountPrice", pkg.get("discountFen").getAsInt()), "ExtendServiceList", services);
    }

    private Object multiplePrice(Req r) {
        List<Device> targets = renewTargets(r);
        JsonObject pkg = packageParam(r.need("package_id"))[1];
        List<Object> out = new ArrayList<>();
        for (Device d : targets) {
            long fen = pkg.get("discountFen").getAsLong();
            for (String name : d.services) {
                JsonObject s = st.service(name);
                if (s != null) fen += s.get("discountFen").getAsLong();
            }
            out.add(obj("Name", d.remark + " (" + d.sn + ")", "Price", State.yuan(fen), "Id", String.valueOf(d.id)));
        }
        return out;
    }

    // ============================================================================== orders

    private int quantity(Req r) {
        int q = r.num("order_quantity", 0);
        if (q < 1) throw err("quantity must be at least 1");
        return q;
    }

    private OrderRec newOrder(User u, int kind, JsonObject product, JsonObject pkg, int quantity) {
        OrderRec o = new OrderRec();
        o.id = st.orderIds.getAndIncrement();
        o.sn = "SO" + System.currentTimeMillis() + State.randomDigits(4);
        o.kind = kind;
        o.productId = product.get("id").getAsInt();
        o.packageId = pkg.get("id").getAsInt();
        o.quantity = quantity;
        o.days = pkg.get("days").getAsInt();
        o.createTime = System.currentTimeMillis();
        o.totalFen = pkg.get("discountFen").getAsLong() * quantity;
        u.orders.add(o);
        return o;
    }

    private Object createOrder(Req r) {
        JsonObject product = productParam(r.need("order_type"));
        JsonObject[] pp = packageParam(r.need("product_id"));
        if (pp[0] != product) throw err("the package is not one of this product's");
        int q = quantity(r);
        int max = st.productsData.get("purchasableQuantity").getAsInt();
        if (q > max) throw err("at most " + max + " phones in one order");
        OrderRec o = newOrder(r.user, 1, product, pp[1], q);
        o.payWay = r.has("pay_way") ? r.str("pay_way") : "1";
        o.supportService = r.str("support_service");
        return order(o);
    }

    private Object createRenewOrder(Req r) {
        List<Device> targets = renewTargets(r);
        JsonObject[] pp = packageParam(r.need("product_id"));
        int q = quantity(r);
        OrderRec o = newOrder(r.user, 2, pp[0], pp[1], q);
        o.totalFen = pp[1].get("discountFen").getAsLong() * q * targets.size();
        StringBuilder ids = new StringBuilder();
        for (Device d : targets) ids.append(d.id).append(',');
        o.deviceIds = ids.toString();
        o.isAll = r.num("is_all", 0) == 1;
        o.payWay = r.has("pay_way") ? r.str("pay_way") : "1";
        return order(o);
    }

    private OrderRec ord(User u, int id) {
        for (OrderRec o : u.orders) if (o.id == id) return o;
        throw err("no such order: " + id);
    }

    private static String payName(String payWay) {
        return "2".equals(payWay) ? "微信支付" : "支付宝";
    }

    private Map<String, Object> order(OrderRec o) {
        JsonObject product = st.product(o.productId);
        String name = product == null ? "" : product.get("name").getAsString();
        return obj("OrderTypeName", (o.kind == 1 ? "新购 " : "续费 ") + name, "SupportService", o.supportService,
                "TotalPrice", State.yuan(o.totalFen), "PayName", payName(o.payWay), "OrderId", o.id,
                "OrderDays", String.valueOf(o.days), "OrderQuantity", o.quantity, "PayFailures", o.payFailures);
    }

    private Object orderList(Req r) {
        int tab = r.num("type", 0);
        List<Object> out = new ArrayList<>();
        for (int i = r.user.orders.size() - 1; i >= 0; i--) {
            OrderRec o = r.user.orders.get(i);
            // Tab 0 unpaid, tab 1 paid and running (none: nothing marks an order paid), tab 2 closed.
            boolean show = tab == 0 ? o.state == 0 : tab == 2 && o.state == 2;
            if (!show) continue;
            JsonObject product = st.product(o.productId);
            String name = product == null ? "" : product.get("name").getAsString();
            out.add(obj("Id", o.id, "ProductName", name, "ServiceContent", o.supportService, "OrderSn", o.sn,
                    "CreateTime", State.time(o.createTime), "TotalAmount", State.yuan(o.totalFen),
                    "OrderAmount", State.yuan(o.totalFen), "PayStatusName", o.state == 0 ? "待支付" : "已取消",
                    "OrderTypeName", o.kind == 1 ? "新购" : "续费", "OrderContent", o.quantity + "台 × " + o.days + "天",
                    "OrderQuantity", o.quantity, "PayStatus", o.state, "ProductTime", o.days, "Type", o.kind));
        }
        return State.page(out, r.num("page", 1), r.num("size", 24));
    }

    private Object cancelOrder(Req r) {
        OrderRec o = ord(r.user, r.need("id"));
        if (o.state != 0) throw err("the order is not awaiting payment");
        o.state = 2;
        return null;
    }

    private Object createPayment(Req r) {
        OrderRec o = ord(r.user, r.need("order_id"));
        if (o.state != 0) throw err("the order is not awaiting payment");
        if (!r.user.realName) throw err("complete the real-name check first");
        String way = r.has("pay_way") ? r.str("pay_way") : "1";
        if (!"1".equals(way) && !"2".equals(way)) throw err("unknown payment way " + way);
        o.payWay = way;
        o.payAttempts++;
        // The signature and prepay id are random here, so the Alipay and WeChat Pay SDKs cannot
        // complete these payments.
        String nonce = State.randomHex(8);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if ("1".equals(way)) {
            String result = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.sn
                    + "&total_amount=" + State.yuan(o.totalFen) + "&nonce=" + nonce + "&timestamp=" + timestamp;
            return obj("appid", "", "noncestr", nonce, "package", "", "partnerid", "", "prepayid", "",
                    "sign", State.randomHex(16), "timestamp", timestamp, "result", result);
        }
        return obj("appid", "stand-in-app", "noncestr", nonce, "package", "Sign=WXPay", "partnerid", "stand-in-merchant",
                "prepayid", "wx" + State.randomHex(12), "sign", State.randomHex(16), "timestamp", timestamp, "result", "");
    }

    // ============================================================================== player

    private Object reportSpeed(Req r) {
        Map<String, String> rec = new HashMap<>(r.params);
        rec.put("user", String.valueOf(r.user.id));
        synchronized (st.speedReports) {
            st.speedReports.add(rec);
            if (st.speedReports.size() > 1000) st.speedReports.remove(0);
        }
        return null;
    }

    private List<Object> shareTimes() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.devicesData.getAsJsonArray("shareTimes")) {
            JsonObject t = e.getAsJsonObject();
            out.add(obj("Id", t.get("id").getAsInt(), "Name", t.get("name").getAsString()));
        }
        return out;
    }

    private Object shareUrl(Req r) {
        Device d = devBySn(r.user, r.str("sn"));
        int timeId = r.need("time_id");
        JsonObject time = null;
        for (JsonElement e : st.devicesData.getAsJsonArray("shareTimes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == timeId) time = e.getAsJsonObject();
        }
        if (time == null) throw err("no such share time: " + timeId);
        ShareRec s = new ShareRec();
        s.id = st.shareIds.getAndIncrement();
        s.deviceSn = d.sn;
        s.timeName = time.get("name").getAsString();
        s.created = System.currentTimeMillis();
        s.expires = s.created + time.get("hours").getAsLong() * State.HOUR;
        s.url = base() + "s/" + State.randomHex(6);
        r.user.shares.add(s);
        return obj("ShareUrl", s.url);
    }

    private Object shareList(Req r) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = r.user.shares.size() - 1; i >= 0; i--) {
            ShareRec s = r.user.shares.get(i);
            int status = s.cancelled ? 3 : s.expires < now ? 1 : 2;
            out.add(obj("Id", s.id, "ShareTime", State.time(s.created), "TypeName", s.timeName,
                    "ExpiryDate", State.time(s.expires), "ShareUrl", s.url, "IsControl", 0, "Status", status));
        }
        return State.page(out, r.num("page", 1), r.num("size", 20));
    }

    private Object sharePage(Req r) {
        String url = base() + r.path;
        for (User u : st.users.values()) {
            for (ShareRec s : u.shares) {
                if (s.url.equals(url)) {
                    boolean live = !s.cancelled && s.expires > System.currentTimeMillis();
                    return html("共享云手机", live ? "云手机 " + s.deviceSn + " 的共享链接，有效期至 " + State.time(s.expires) + "。"
                            : "此共享链接已失效。");
                }
            }
        }
        throw new ApiError(404, "no such share link");
    }

    // ============================================================================== raw content

    private static int idFromPath(String path) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.contains(".")) last = last.substring(0, last.indexOf('.'));
        try {
            return Integer.parseInt(last);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "not found: " + path);
        }
    }

    /** img/<kind>[/<id>...].png: a picture drawn for that path. */
    private Object image(Req r) {
        String p = r.path;
        int w = 160, h = 160;
        if (p.startsWith("img/device/") || p.contains("/shot/")) {
            w = 90;
            h = 160;
        } else if (p.startsWith("img/banner/") || p.startsWith("img/promo")) {
            w = 320;
            h = 120;
        } else if (p.startsWith("img/tab") || p.startsWith("img/filetype/")) {
            w = 48;
            h = 48;
        }
        long seed = p.hashCode();
        if (p.startsWith("img/device/")) {
            // The screenshot changes after a reset or update (see IconUrl's v=).
            String v = r.params.getOrDefault("v", "0");
            seed = idFromPath(p) * 31L + v.hashCode();
        }
        return new Raw("image/png", Png.draw(w, h, seed));
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** web/agreement, web/privacy, web/help, web/page, web/tab, web/contract/<deviceId>. */
    private Object page(Req r) {
        List<String> parts = Arrays.asList(r.path.split("/"));
        String name = parts.size() > 1 ? parts.get(1) : "";
        switch (name) {
            case "agreement":
                return html("用户协议", "使用云手机服务前请阅读本协议。");
            case "privacy":
                return html("隐私政策", "本页说明应用如何收集和使用您的信息。");
            case "help":
                return html("帮助中心", "常见问题：如何续费、如何分组、如何上传文件。");
            case "page":
                return html("活动", "当前活动页面。");
            case "tab": {
                User u = r.user;
                return html("邀请好友", u == null ? "请先登录。" : "用户 " + u.mobile + " 的邀请页面，已邀请 0 人。");
            }
            case "contract": {
                String id = parts.size() > 2 ? parts.get(2) : r.str("deviceId");
                User u = r.user;
                if (u == null) return html("合同", "请先登录。");
                Device d = dev(u, id);
                return html("合同", "云手机 " + d.sn + "（" + d.orderName + "）服务合同，服务期至 " + State.time(d.endTime) + "。");
            }
            default:
                throw new ApiError(404, "no such page: " + r.path);
        }
    }
}
