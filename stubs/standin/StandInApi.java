package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands for the app's server: the HTTP API under /api/, the version file and apk under /files/,
 * uploaded images under /UploadedFile/ and the freezer WebSocket commands. Users, groups, devices,
 * messages and alarms live in memory, start from seed.json and change only through requests; every
 * answer is computed from the request and that state, with the JSON keys the app's beans read.
 */
final class StandInApi {
    static final String EXPIRED = "登录已过期，请重新登录";
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    private static final List<String> SETTABLE = Arrays.asList("scene", "storage", "maxTemp1", "minTemp1",
            "maxHum", "minHum", "correctTemp1", "intervals", "locationIntervals", "alarmValue", "tempAlarmDelay",
            "humAlarmDelay", "tempAlarm", "humAlarm", "locationAlarm", "powerAlarm");
    private static final List<String> ALARMS = Arrays.asList("temp", "power", "position", "hum");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer over HTTP. */
    static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A refused request: answered as success:false with this errorMsg. */
    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private final JsonObject seed;
    private JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> seedFiles = new HashSet<>();
    private final Map<Object, String> wsUsers = new HashMap<>();
    private final Random random = new Random();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
    private int nextId;

    StandInApi(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    /** Back to the seed: devices are their inventory record plus the seed's own fields, times count back from now. */
    synchronized void reset() {
        db = seed.deepCopy();
        tokens.clear();
        smsCodes.clear();
        uploads.clear();
        wsUsers.clear();
        seedFiles.clear();
        nextId = 5000;
        long now = System.currentTimeMillis();
        for (JsonElement e : db.getAsJsonArray("inventory")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("setting"))
                item.add("setting", "02".equals(str(item, "deviceType")) ? db.get("freezerSetting").deepCopy() : new JsonArray());
        }
        for (JsonObject user : users()) {
            JsonArray devices = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("devices")) {
                JsonObject d = inventory(str(e.getAsJsonObject(), "code")).deepCopy();
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) d.add(f.getKey(), f.getValue());
                devices.add(d);
            }
            user.add("devices", devices);
            for (JsonElement e : user.getAsJsonArray("messages"))
                e.getAsJsonObject().addProperty("date", now - ago(e));
            for (String kind : ALARMS) {
                for (JsonElement e : user.getAsJsonObject("alarms").getAsJsonArray(kind)) {
                    long t = now - ago(e);
                    e.getAsJsonObject().addProperty("_t", t);
                    e.getAsJsonObject().addProperty("startTime", time.format(t));
                }
            }
        }
        collectFiles(db);
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---------------------------------------------------------------- HTTP

    synchronized Answer http(String path, Map<String, String> p, Map<String, byte[]> files, String host) {
        if (path.startsWith("/files/")) return file(path.substring(7), host);
        if (path.startsWith("/UploadedFile/")) {
            String name = path.substring(14);
            // Where the real server returns the stored picture, a file named in the seed but not
            // uploaded here comes back as a 48x48 PNG of one colour made from its name's hash.
            byte[] b = uploads.containsKey(name) ? uploads.get(name) : seedFiles.contains(name) ? png(name.hashCode()) : null;
            return b == null ? notFound() : new Answer(200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
        }
        int i = path.indexOf("/api/");
        if (i < 0) return notFound();
        JsonObject r;
        try {
            r = api(path.substring(i + 5), p, files);
        } catch (Fail f) {
            r = fail(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, fail("服务器错误"));
        }
        return r == null ? notFound() : json(200, r);
    }

    private JsonObject api(String api, Map<String, String> p, Map<String, byte[]> files) {
        switch (api) {
            case "user/register/sendSms": {
                String phone = v(p, "phone");
                check(phone.matches("1\\d{10}"), "手机号格式不正确");
                if ("1".equals(v(p, "type"))) check(user(phone) == null, "该手机号已注册");
                else check(user(phone) != null, "该手机号未注册");
                // The code is only kept for smsCode() to read; no text message goes to the phone,
                // as it does from the real service.
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok();
            }
            case "user/login":
                return session(loginUser(p));
            case "user/otherLogin": {
                JsonObject u = byUid(v(p, "type"), v(p, "uid"));
                if (u != null) return session(u);
                JsonObject r = ok();     // unknown uid: no token, so the app asks to bind or create an account
                r.addProperty("token", "");
                return r;
            }
            case "user/loginBinding": {
                JsonObject u = loginUser(p);
                check(!v(p, "uid").isEmpty(), "授权信息无效，请重新授权");
                u.getAsJsonObject("uids").addProperty(v(p, "type"), v(p, "uid"));
                return session(u);
            }
            case "user/register":
            case "user/registerBinding": {
                String phone = v(p, "username");
                boolean binding = api.endsWith("Binding");
                check(user(phone) == null, "该手机号已注册");
                check(!v(p, "password").isEmpty(), "密码不能为空");
                check(!binding || !v(p, "uid").isEmpty(), "授权信息无效，请重新授权");
                useCode(phone, v(p, "verifyCode"));
                JsonObject u = new JsonObject();
                u.addProperty("username", phone);
                u.addProperty("password", v(p, "password"));
                u.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.addProperty("fileName", "");
                u.addProperty("firstAppLogin", true);
                u.add("uids", new JsonObject());
                for (String k : Arrays.asList("groups", "devices", "messages", "feedback")) u.add(k, new JsonArray());
                JsonObject alarms = new JsonObject();
                for (String kind : ALARMS) alarms.add(kind, new JsonArray());
                u.add("alarms", alarms);
                db.getAsJsonArray("users").add(u);
                if (!binding) return ok();
                u.getAsJsonObject("uids").addProperty(v(p, "type"), v(p, "uid"));
                return session(u);
            }
            case "user/resetPassword": {
                JsonObject u = user(v(p, "username"));
                check(u != null, "该手机号未注册");
                check(!v(p, "password").isEmpty(), "密码不能为空");
                useCode(v(p, "username"), v(p, "verifyCode"));
                u.addProperty("password", v(p, "password"));
                tokens.values().removeIf(str(u, "username")::equals);
                return ok();
            }
        }
        JsonObject user = user(tokens.get(v(p, "token")));
        if (user == null) return fail(EXPIRED);
        JsonArray devices = user.getAsJsonArray("devices");
        JsonArray groups = user.getAsJsonArray("groups");
        switch (api) {
            case "user/updateName": {
                String name = v(p, "name").trim();
                check(!name.isEmpty(), "昵称不能为空");
                user.addProperty("name", name);
                return ok();
            }
            case "user/updatePassword": {
                check(str(user, "password").equals(v(p, "password")), "原密码错误");
                check(!v(p, "newPassword").isEmpty(), "新密码不能为空");
                user.addProperty("password", v(p, "newPassword"));
                tokens.values().removeIf(str(user, "username")::equals);
                JsonObject r = ok();
                r.addProperty("token", token(user));
                return r;
            }
            case "user/feedback": {
                check(!v(p, "content").trim().isEmpty(), "反馈内容不能为空");
                JsonObject f = new JsonObject();
                f.addProperty("content", v(p, "content"));
                f.addProperty("phone", v(p, "phone"));
                f.addProperty("date", System.currentTimeMillis());
                user.getAsJsonArray("feedback").add(f);
                return ok();
            }
            case "user/getGroupList": {
                JsonObject mine = new JsonObject();     // the default group every device without a group is in
                mine.addProperty("id", "0");
                mine.addProperty("text", "我的设备");
                mine.add("nodes", new JsonArray());
                JsonArray data = new JsonArray();
                data.add(mine);
                data.addAll(groups.deepCopy());
                return data(data);
            }
            case "user/group/addGroup": {
                String name = v(p, "name").trim(), parent = v(p, "parent");
                check(!name.isEmpty(), "分组名称不能为空");
                JsonObject up = parent.isEmpty() || "0".equals(parent) ? null : findGroup(groups, parent);
                check(up != null || parent.isEmpty() || "0".equals(parent), "上级分组不存在");
                JsonObject g = new JsonObject();
                g.addProperty("id", String.valueOf(nextId++));
                g.addProperty("text", name);
                g.add("nodes", new JsonArray());
                (up == null ? groups : up.getAsJsonArray("nodes")).add(g);
                JsonObject r = ok();
                r.addProperty("id", str(g, "id"));
                return r;
            }
            case "user/group/updateGroup": {
                JsonObject g = findGroup(groups, v(p, "id"));
                check(g != null, "分组不存在或不可修改");
                check(!v(p, "name").trim().isEmpty(), "分组名称不能为空");
                g.addProperty("text", v(p, "name").trim());
                return ok();
            }
            case "user/group/deleteGroup": {
                Set<String> removed = new HashSet<>();
                check(removeGroup(groups, v(p, "id"), removed), "分组不存在或不可删除");
                for (JsonObject d : list(devices))
                    if (removed.contains(str(d, "groupId"))) d.addProperty("groupId", "0");
                return ok();
            }
            case "user/scene/getScene":
                return data(db.get("scenes").deepCopy());
            case "user/getTypeList":
                return data(db.get("types").deepCopy());
            case "user/getCityList": {
                JsonArray data = new JsonArray();
                Set<String> cities = new TreeSet<>();
                for (JsonObject d : list(devices)) if (!str(d, "locationCity").isEmpty()) cities.add(str(d, "locationCity"));
                for (String c : cities) data.add(c);
                return data(data);
            }
            case "user/getMessageList": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject m : list(user.getAsJsonArray("messages"))) {
                    if (!v(p, "type").isEmpty() && !v(p, "type").equals(str(m, "type"))) continue;
                    found.add(m);
                }
                found.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
                return page(found, p);
            }
            case "user/updateMessage":
            case "user/deleteMessage": {
                Set<String> ids = new HashSet<>(Arrays.asList(v(p, "id").split(",")));
                JsonArray messages = user.getAsJsonArray("messages");
                int hit = 0;
                for (JsonObject m : list(messages)) {
                    if (!ids.contains(str(m, "id"))) continue;
                    hit++;
                    if (api.startsWith("user/update")) m.addProperty("read", true);
                    else messages.remove(m);
                }
                check(hit > 0, "消息不存在");
                return ok();
            }
            case "device/getDeviceList": {
                String city = v(p, "city"), type = v(p, "type"), online = v(p, "online"), alarm = v(p, "tempAlarm");
                String search = v(p, "searchCon").trim();
                Set<String> inGroups = v(p, "groupId").isEmpty() ? null : groupIds(groups, v(p, "groupId"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : list(devices)) {
                    if (!city.isEmpty() && !city.equals(str(d, "locationCity"))) continue;
                    if (!type.isEmpty() && !type.equals(str(d, "deviceType"))) continue;
                    if (inGroups != null && !inGroups.contains(str(d, "groupId"))) continue;
                    if (!online.isEmpty() && Boolean.parseBoolean(online) != bool(d, "online")) continue;
                    if (!alarm.isEmpty() && Boolean.parseBoolean(alarm) != alarming(d)) continue;
                    if (!search.isEmpty() && !(str(d, "deviceName") + "\n" + str(d, "code") + "\n" + str(d, "terminalSN")).contains(search))
                        continue;
                    JsonObject row = d.deepCopy();
                    row.addProperty("tempAlarm", alarming(d));     // in lists tempAlarm tells a device in alarm
                    found.add(row);
                }
                return page(found, p);
            }
            case "device/getDeviceDetail": {
                JsonObject d = device(devices, v(p, "id")).deepCopy();
                if (str(d, "longitude").isEmpty() || str(d, "latitude").isEmpty()) {   // the detail reads them as numbers
                    d.remove("longitude");
                    d.remove("latitude");
                }
                return data(d);
            }
            case "device/getDeviceParam": {
                JsonObject item = addable(v(p, "code"), v(p, "type"));
                JsonObject data = new JsonObject();
                data.add("terminalSN", item.get("terminalSN"));
                for (String k : SETTABLE) if (item.has(k)) data.add(k, item.get(k));
                return data(data);
            }
            case "device/addDevice": {
                JsonObject d = addable(v(p, "code"), v(p, "type")).deepCopy();
                String group = v(p, "groupId").isEmpty() ? "0" : v(p, "groupId");
                check(!groupIds(groups, group).isEmpty(), "分组不存在");
                check(!v(p, "deviceName").trim().isEmpty(), "设备名称不能为空");
                d.addProperty("id", String.valueOf(nextId++));
                d.addProperty("deviceName", v(p, "deviceName").trim());
                d.addProperty("groupId", group);
                set(d, p);
                devices.add(d);
                JsonObject r = ok();
                r.addProperty("id", str(d, "id"));
                r.addProperty("tip", !bool(d, "online"));     // a device that has not reported yet must be woken
                return r;
            }
            case "device/updateDevice": {
                JsonObject d = device(devices, v(p, "id"));
                if (p.containsKey("deviceName")) {
                    check(!v(p, "deviceName").trim().isEmpty(), "设备名称不能为空");
                    d.addProperty("deviceName", v(p, "deviceName").trim());
                }
                if (p.containsKey("groupId")) {
                    check(!groupIds(groups, v(p, "groupId")).isEmpty(), "分组不存在");
                    d.addProperty("groupId", v(p, "groupId"));
                }
                return ok();
            }
            case "device/deleteDevice":
                devices.remove(device(devices, v(p, "id")));
                return ok();
            case "device/updateImage": {
                JsonObject d = device(devices, v(p, "id"));
                check(files.get("image") != null, "请选择图片");
                String name = "device_" + str(d, "id") + "_" + (nextId++) + (v(p, "imageFormat").isEmpty() ? ".jpg" : v(p, "imageFormat"));
                uploads.put(name, files.get("image"));
                d.addProperty("fileName", name);
                JsonObject r = ok();
                r.addProperty("fileName", name);
                return r;
            }
            case "device/setDevice":
                set(device(devices, v(p, "id")), p);
                return ok();
            case "device/setLink": {
                JsonObject d = null;
                for (JsonObject x : list(devices)) if (str(x, "terminalSN").equals(v(p, "terminalSN"))) d = x;
                check(d != null, "设备不存在");
                check(!v(p, "link").trim().isEmpty(), "终端SN不能为空");
                d.addProperty("link", v(p, "link").trim());
                return ok();
            }
            case "device/getRecentTemp": {
                JsonObject d = device(devices, v(p, "id"));
                check(bool(d, "online"), "设备离线，无法获取最新温度");
                JsonObject r = ok();
                r.addProperty("msg", "“" + str(d, "deviceName") + "”最新温度：" + or(str(d, "temp1"), "-") + "℃"
                        + ("03".equals(str(d, "deviceType")) ? "，湿度：" + or(str(d, "humidity"), "-") + "%" : ""));
                return r;
            }
            case "device/getHistoryData":
                return data(history(device(devices, v(p, "id")), v(p, "startTime"), v(p, "endTime")));
            case "device/getFaultDeviceList": {
                JsonArray data = new JsonArray();
                for (JsonObject d : list(devices)) if (!str(d, "fault").isEmpty()) data.add(d.deepCopy());
                return data(data);
            }
            case "device/getTempAlarmList":
                return alarms(user, "temp", p);
            case "device/getPowerAlarmList":
                return alarms(user, "power", p);
            case "device/getPositionAlarmList":
                return alarms(user, "position", p);
            case "device/getHumAlarmList":
                return alarms(user, "hum", p);
            case "device/getAlarmStatistic": {
                JsonObject data = new JsonObject();
                long now = System.currentTimeMillis();
                for (String kind : ALARMS) {
                    int day = 0, month = 0;
                    for (JsonObject a : list(user.getAsJsonObject("alarms").getAsJsonArray(kind))) {
                        if (a.get("_t").getAsLong() >= now - DAY) day++;
                        if (a.get("_t").getAsLong() >= now - 30 * DAY) month++;
                    }
                    data.addProperty(kind + "AlarmDayCount", day);
                    data.addProperty(kind + "AlarmMonthCount", month);
                }
                return data(data);
            }
            case "device/getDeviceCount": {
                int normal = 0, warning = 0, offline = 0, fault = 0;
                for (JsonObject d : list(devices)) {
                    if (!bool(d, "online")) offline++;
                    else if (alarming(d)) warning++;
                    else normal++;
                    if (!str(d, "fault").isEmpty()) fault++;
                }
                JsonObject data = new JsonObject();
                data.addProperty("total", devices.size());
                data.addProperty("normal", normal);
                data.addProperty("warning", warning);
                data.addProperty("offline", offline);
                data.addProperty("fault", fault);
                return data(data);
            }
        }
        return null;
    }

    private JsonObject loginUser(Map<String, String> p) {
        JsonObject u = user(v(p, "username"));
        check(u != null && str(u, "password").equals(v(p, "password")), "用户名或密码错误");
        return u;
    }

    /** A login's answer: a new token and the account's fields. */
    private JsonObject session(JsonObject u) {
        JsonObject r = ok();
        r.addProperty("token", token(u));
        for (String k : Arrays.asList("username", "name", "fileName", "password", "firstAppLogin")) r.add(k, u.get(k));
        u.addProperty("firstAppLogin", false);
        return r;
    }

    private String token(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "username"));
        return token;
    }

    private void useCode(String phone, String code) {
        check(!code.isEmpty() && code.equals(smsCodes.get(phone)), "验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject byUid(String type, String uid) {
        for (JsonObject u : users()) if (!uid.isEmpty() && uid.equals(str(u.getAsJsonObject("uids"), type))) return u;
        return null;
    }

    /** The inventory record of a code that exists, is of this type and is nobody's device yet. */
    private JsonObject addable(String code, String type) {
        JsonObject item = inventory(code);
        check(item != null, "未找到该设备，请核对编号");
        check(type.isEmpty() || type.equals(str(item, "deviceType")), "设备类型不符");
        for (JsonObject u : users())
            for (JsonObject d : list(u.getAsJsonArray("devices"))) check(!code.equals(str(d, "code")), "该设备已被添加");
        return item;
    }

    /** The device settings sent with non-empty values; the others stay. */
    private static void set(JsonObject d, Map<String, String> p) {
        for (String k : SETTABLE) {
            String value = v(p, k);
            if (value.isEmpty()) continue;
            if (k.endsWith("Alarm")) d.addProperty(k, Boolean.parseBoolean(value));
            else if (k.endsWith("Delay")) d.addProperty(k, (int) num(value, 0));
            else d.addProperty(k, value);
        }
    }

    /**
     * No readings are recorded here: each row takes its values from the seed's cycle for the
     * device type, indexed by the time slot, so the same range always gives the same rows.
     */
    private JsonArray history(JsonObject d, String from, String to) {
        long start, end;
        try {
            start = date.parse(from).getTime();
            end = date.parse(to).getTime() + DAY - 1;
        } catch (ParseException e) {
            throw new Fail("时间格式错误");
        }
        check(start <= end, "开始时间不能晚于结束时间");
        end = Math.min(end, System.currentTimeMillis());
        boolean box = "03".equals(str(d, "deviceType"));
        JsonObject cycle = db.getAsJsonObject("history").getAsJsonObject(str(d, "deviceType"));
        long step = HOUR * Math.max(1, (long) num(str(d, "intervals"), 1));
        JsonArray rows = new JsonArray();
        for (long t = end / step * step; t >= start && rows.size() < 2000; t -= step) {
            int slot = (int) (t / step);
            double temp = cycle.getAsJsonArray("temp").get(slot % cycle.getAsJsonArray("temp").size()).getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("reportTime", time.format(t));
            row.addProperty("temp1", fmt(temp));
            row.addProperty("tempAlarm", outside(temp, str(d, "minTemp1"), str(d, "maxTemp1")));
            double hum = box ? cycle.getAsJsonArray("hum").get(slot % cycle.getAsJsonArray("hum").size()).getAsDouble() : 0;
            row.addProperty("humidity", box ? fmt(hum) : "");
            row.addProperty("humAlarm", box && outside(hum, str(d, "minHum"), str(d, "maxHum")));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject alarms(JsonObject user, String kind, Map<String, String> p) {
        long now = System.currentTimeMillis();
        long since = "day".equals(v(p, "type")) ? now - DAY : "month".equals(v(p, "type")) ? now - 30 * DAY : Long.MIN_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(user.getAsJsonObject("alarms").getAsJsonArray(kind))) {
            if (a.get("_t").getAsLong() < since) continue;
            JsonObject row = a.deepCopy();
            for (JsonObject d : list(user.getAsJsonArray("devices")))
                if (str(d, "id").equals(str(a, "deviceId"))) row.add("deviceName", d.get("deviceName"));
            if (row.has("alarmMsg")) row.addProperty("alarmMsg", str(row, "alarmMsg").replace("{name}", str(row, "deviceName")));
            found.add(row);
        }
        found.sort((a, b) -> Long.compare(b.get("_t").getAsLong(), a.get("_t").getAsLong()));
        for (JsonObject row : found) row.remove("_t");
        return page(found, p);
    }

    // ---------------------------------------------------------------- WebSocket

    /** Answers one WebSocket command (cmd 00 login, 01 heartbeat, 08 compressor, 11 light, 0E parameters). */
    synchronized String ws(Object conn, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            m = new JsonObject();
        }
        String cmd = str(m, "cmd");
        JsonObject r = new JsonObject();
        r.addProperty("cmd", cmd);
        if (m.has("serial")) r.add("serial", m.get("serial"));
        try {
            JsonObject user = user(wsUsers.get(conn));
            switch (cmd) {
                case "00": {
                    JsonObject u = user(str(m, "username"));   // the plain password, or the hash that otherLogin handed out
                    check(u != null && (str(u, "password").equals(md5(str(m, "password"))) || str(u, "password").equals(str(m, "password"))),
                            "用户名或密码错误");
                    wsUsers.put(conn, str(u, "username"));
                    r.addProperty("msg", "登录成功");
                    break;
                }
                case "01":
                    break;
                case "08":
                case "11":
                case "0E": {
                    check(user != null, "请先登录");
                    JsonObject d = null;
                    for (JsonObject x : list(user.getAsJsonArray("devices")))
                        if ("02".equals(str(x, "deviceType")) && str(x, "terminalSN").equals(str(m, "terminalSN"))) d = x;
                    check(d != null, "设备不存在");
                    check(bool(d, "online"), "设备离线");
                    if ("0E".equals(cmd)) {
                        check(m.get("paraData") instanceof JsonObject, "参数错误");
                        setParams(d, m.getAsJsonObject("paraData"));
                        r.addProperty("msg", "设置成功");
                    } else {
                        String key = "08".equals(cmd) ? "status" : "light";
                        String value = str(m, key);
                        check("01".equals(value) || "00".equals(value), "参数错误");
                        // Only the stored field changes here; no command goes on to a freezer.
                        d.addProperty(key, "01".equals(value) ? 1 : 0);
                        r.addProperty(key, value);
                    }
                    break;
                }
                default:
                    throw new Fail("未知指令");
            }
            r.addProperty("code", "00");
        } catch (RuntimeException e) {
            r.addProperty("code", "01");
            r.addProperty("msg", e instanceof Fail ? e.getMessage() : "参数错误");
        }
        return GSON.toJson(r);
    }

    synchronized void wsClosed(Object conn) {
        wsUsers.remove(conn);
    }

    /** Checks every value against its bounds (a number, or another parameter's value), then applies them all. */
    private static void setParams(JsonObject d, JsonObject paraData) {
        Map<String, JsonObject> byName = new HashMap<>();
        Map<String, String> values = new HashMap<>();
        for (JsonObject s : list(d.getAsJsonArray("setting"))) {
            byName.put(str(s, "name"), s);
            values.put(str(s, "name"), str(s, "value"));
        }
        for (Map.Entry<String, JsonElement> e : paraData.entrySet()) {
            check(byName.containsKey(e.getKey()), "未知参数：" + e.getKey());
            check(!Double.isNaN(num(e.getValue().getAsString(), Double.NaN)), "参数格式错误：" + str(byName.get(e.getKey()), "nameCN"));
            values.put(e.getKey(), e.getValue().getAsString());
        }
        for (String name : paraData.keySet()) {
            JsonObject s = byName.get(name);
            double value = num(values.get(name), 0);
            String min = values.containsKey(str(s, "min")) ? values.get(str(s, "min")) : str(s, "min");
            String max = values.containsKey(str(s, "max")) ? values.get(str(s, "max")) : str(s, "max");
            check(!outside(value, min, max), str(s, "nameCN") + "超出范围");
        }
        for (String name : paraData.keySet()) {
            byName.get(name).addProperty("value", values.get(name));
            if (d.has(name)) d.addProperty(name, values.get(name));     // a parameter named after a device field sets it
        }
    }

    // ---------------------------------------------------------------- files

    private Answer file(String name, String host) {
        JsonObject version = db.getAsJsonObject("version");
        String apk = "app-user-" + str(version, "versionName") + ".apk";
        if ("app-version.json".equals(name)) {
            JsonObject r = version.deepCopy();
            r.addProperty("apk_name", apk);
            r.addProperty("apk_url", "http://" + host + "/files/" + apk);
            return json(200, r);
        }
        if (!apk.equals(name)) return notFound();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The download is a zip holding only a README, not an installable Android package like
            // the real apk.
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Placeholder package " + apk + " from the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
            }
            return new Answer(200, "application/vnd.android.package-archive", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 48; y++) {
                    z.write(0);
                    for (int x = 0; x < 48; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(o, "IHDR", new byte[]{0, 0, 0, 48, 0, 0, 0, 48, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", pixels.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    private void collectFiles(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectFiles(x);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if ("fileName".equals(f.getKey()) && !f.getValue().getAsString().isEmpty()) seedFiles.add(f.getValue().getAsString());
            collectFiles(f.getValue());
        }
    }

    // ---------------------------------------------------------------- state helpers

    private List<JsonObject> users() {
        return list(db.getAsJsonArray("users"));
    }

    private JsonObject user(String username) {
        if (username != null) for (JsonObject u : users()) if (username.equals(str(u, "username"))) return u;
        return null;
    }

    private JsonObject inventory(String code) {
        for (JsonObject item : list(db.getAsJsonArray("inventory"))) if (str(item, "code").equals(code)) return item;
        return null;
    }

    private static JsonObject device(JsonArray devices, String id) {
        for (JsonObject d : list(devices)) if (str(d, "id").equals(id)) return d;
        throw new Fail("设备不存在");
    }

    /** A device in alarm: online, with a temperature outside its thresholds. */
    private static boolean alarming(JsonObject d) {
        return bool(d, "online") && !str(d, "temp1").isEmpty()
                && outside(num(str(d, "temp1"), 0), str(d, "minTemp1"), str(d, "maxTemp1"));
    }

    private static JsonObject findGroup(JsonArray nodes, String id) {
        for (JsonObject g : list(nodes)) {
            if (str(g, "id").equals(id)) return g;
            JsonObject found = findGroup(g.getAsJsonArray("nodes"), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The group's id and its descendants' ids; empty when there is no such group. */
    private static Set<String> groupIds(JsonArray groups, String id) {
        Set<String> ids = new HashSet<>();
        if ("0".equals(id)) ids.add(id);
        JsonObject g = findGroup(groups, id);
        if (g != null) collectGroup(g, ids);
        return ids;
    }

    private static void collectGroup(JsonObject g, Set<String> ids) {
        ids.add(str(g, "id"));
        for (JsonObject c : list(g.getAsJsonArray("nodes"))) collectGroup(c, ids);
    }

    private static boolean removeGroup(JsonArray nodes, String id, Set<String> removed) {
        for (JsonObject g : list(nodes)) {
            if (str(g, "id").equals(id)) {
                collectGroup(g, removed);
                nodes.remove(g);
                return true;
            }
            if (removeGroup(g.getAsJsonArray("nodes"), id, removed)) return true;
        }
        return false;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int size = Math.max(1, (int) num(v(p, "pageSize"), 20));
        int from = (Math.max(1, (int) num(v(p, "pageNo"), 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) data.add(all.get(i));
        JsonObject r = data(data);
        r.addProperty("count", all.size());
        return r;
    }

    // ---------------------------------------------------------------- small helpers

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static long ago(JsonElement e) {
        long minutes = e.getAsJsonObject().remove("ago").getAsLong();
        return minutes * MINUTE;
    }

    static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static double num(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean outside(double value, String min, String max) {
        return value < num(min, Double.NEGATIVE_INFINITY) || value > num(max, Double.POSITIVE_INFINITY);
    }

    private static String fmt(double x) {
        return x == Math.rint(x) ? String.valueOf((long) x) : String.valueOf(Math.round(x * 10) / 10.0);
    }

    private static String or(String s, String fallback) {
        return s.isEmpty() ? fallback : s;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        return r;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject r = ok();
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("errorMsg", msg);
        return r;
    }

    private static Answer json(int status, JsonObject r) {
        return new Answer(status, "application/json;charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer notFound() {
        return json(404, fail("接口不存在"));
    }
}
