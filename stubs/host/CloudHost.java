package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the cloud HTTP API the app's SDK calls (BrideDexEnvironment's userUrl
 * "/base-user-api", deviceUrl "/base-device-api", reportUrl "/tcloud-app-back" and the base URL's
 * file paths), with the cloud data API ({@link DataTables}, "/mongodb-api/mongodb/...") on the same
 * server. Plain HTTP on 127.0.0.1; every reply is {status, data, message} with the SDK's status
 * codes (0 ok, 12 wrong password, 13 registered, 14/15 code expired/wrong, 17 token expired,
 * 22 no such account, 49 forced out, 50 account deleted, ...). It keeps accounts (MD5 passwords),
 * sessions whose tokens expire and refresh, SMS codes it issues and checks, devices and their
 * bindings, share invitations and messages, alarm messages, uploaded files and feedback, and pushes
 * the server2app messages over the broker when their cause happens.
 */
public final class CloudHost extends HttpStandIn {
    static final int OK = 0, FAIL = 1, REPEAT_BINDING = 3, LACK_FIELDS = 5, PASSWORD_ERROR = 12,
            REGISTERED = 13, CODE_EXPIRED = 14, CODE_ERROR = 15, TOKEN_EXPIRED = 17,
            NO_ACCOUNT = 22, OLD_PASSWORD_ERROR = 23, INVITE_YOURSELF = 28, HAS_SHARED = 29,
            NO_RIGHT = 30, HAS_DEALT = 31, FILE_ERROR = 32, BOUND_BY_OTHERS = 45, KICKED = 49,
            DELETED = 50;

    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);

    final Map<String, Account> accounts = new ConcurrentHashMap<>();   // by user name (phone)
    private final Map<String, Session> sessions = new ConcurrentHashMap<>(); // by token
    private final Map<String, Code> codes = new ConcurrentHashMap<>();  // by phone + "/" + type
    private final Map<String, DeviceRec> devices = new ConcurrentHashMap<>(); // by uid
    private final Map<String, Invite> invites = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> inviteCodes = new ConcurrentHashMap<>(); // QR code -> uid
    private final Map<String, Alarm> alarms = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final DataTables tables = new DataTables(this);
    private final MqttLink mqtt;
    private volatile long tokenLifetimeMs = 2 * 3600_000L;

    /** Started by {@link Hosts}; devices it learns of are handed to the appliance simulator. */
    CloudHost(int port, String brokerUrl) throws IOException, MqttException {
        super(port);
        mqtt = new MqttLink(brokerUrl, "cloud-host", this::onDeviceMessage);
        mqtt.subscribe("+/+/warning");
        mqtt.subscribe("+/+/online/status");
    }

    // ---------------------------------------------------------------- controls for runs and tests

    /** The last SMS code sent to this phone (any type), or null. */
    public String smsCode(String phone) {
        Code last = null;
        for (Code c : codes.values()) {
            if (c.phone.equals(phone) && (last == null || c.sentAt >= last.sentAt)) {
                last = c;
            }
        }
        return last == null ? null : last.code;
    }

    /** Makes every token of this account expire now (its refresh token stays good). */
    public void expireTokens(String userName) {
        for (Session s : sessions.values()) {
            if (s.account.userName.equals(userName)) {
                s.expiresAt = 0;
            }
        }
    }

    /** Lifetime of the access tokens issued from now on. */
    public void setTokenLifetime(long millis) {
        tokenLifetimeMs = millis;
    }

    /** Forces this account's sessions out (the app then gets status 49). */
    public void kick(String userName) {
        for (Session s : sessions.values()) {
            if (s.account.userName.equals(userName)) {
                s.kicked = true;
            }
        }
    }

    /** Deletes the account (the app then gets status 50). */
    public void deleteAccount(String userName) {
        Account a = accounts.get(userName);
        if (a != null) {
            a.deleted = true;
        }
    }

    /** Makes a device known to the cloud (as a factory would), unbound; returns its device id. */
    public String addDevice(String uid, String name) {
        DeviceRec d = devices.computeIfAbsent(uid, u -> new DeviceRec(String.valueOf(ids.incrementAndGet()), u));
        if (name != null) {
            d.name = name;
        }
        return d.id;
    }

    /** The data tables of the data API (for looking at what the app stored). */
    public DataTables tables() {
        return tables;
    }

    public void stop() {
        mqtt.close();
        super.stop();
    }

    // ---------------------------------------------------------------- records

    static final class Account {
        final String userId;
        final String userName; // the phone it logs in by
        String name; // the name it shows, as the edit screen sends it
        String password; // MD5 hex, as the app sends it
        String nickName = "";
        String email = "";
        String headImgUrl = "";
        String address = "";
        String telephone = "";
        String phoneToken = "";
        boolean deleted;

        Account(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
            this.name = userName;
        }

        String shownName() {
            return nickName.isEmpty() ? userName : nickName;
        }
    }

    static final class Session {
        final Account account;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String refreshToken = UUID.randomUUID().toString().replace("-", "");
        volatile long expiresAt;
        volatile boolean kicked;
        boolean loggedOut;

        Session(Account account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Code {
        final String phone;
        final String code;
        final long sentAt = System.currentTimeMillis();

        Code(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    static final class DeviceRec {
        final String id;
        final String uid;
        String name = "智能厨房";
        String owner;                                  // user id, null when unbound
        final Set<String> shared = new LinkedHashSet<>(); // user ids
        boolean online = true;
        JsonArray warnings = new JsonArray();         // the appliance's faults it last published
        final String createTime = now();

        DeviceRec(String id, String uid) {
            this.id = id;
            this.uid = uid;
        }
    }

    private static final class Invite {
        final String id;
        final DeviceRec device;
        final Account sender;   // the owner
        final Account receiver; // who gets the device
        int status;             // 0 waiting, 1 agreed, 2 rejected
        final String createTime = now();
        final Set<String> deletedBy = new LinkedHashSet<>();

        Invite(String id, DeviceRec device, Account sender, Account receiver, int status) {
            this.id = id;
            this.device = device;
            this.sender = sender;
            this.receiver = receiver;
            this.status = status;
        }
    }

    private static final class Alarm {
        final String id;
        final DeviceRec device;
        final JsonObject warning;
        final String time = now();
        boolean read;
        boolean deleted;

        Alarm(String id, DeviceRec device, JsonObject warning) {
            this.id = id;
            this.device = device;
            this.warning = warning;
        }
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    synchronized void handle(Call call) throws Exception {
        String p = call.path.replaceFirst("^/(base-user-api|base-device-api|tcloud-app-back)(?=/)", "");
        if (p.startsWith("/files/")) {
            byte[] bytes = files.get(p.substring(7));
            if (bytes == null) {
                call.notFound();
            } else {
                call.reply(200, "application/octet-stream", bytes);
            }
            return;
        }
        if (p.startsWith("/mongodb-api/mongodb/") && !p.endsWith("/delete/file")) {
            tables.handle(call, p.substring("/mongodb-api/mongodb".length()));
            return;
        }
        if (p.equals("/file/upload")) {
            Session s = session(call);
            if (s != null) {
                upload(call);
            }
            return;
        }
        JsonObject in = call.json();
        switch (p) {
            case "/appLogin/login":
                login(call, in);
                return;
            case "/appLogin/refreshAccessToken":
                refresh(call, in);
                return;
            case "/account/verification/getCode":
                getCode(call, in);
                return;
            case "/account/verification/checkCode":
                checkCode(call, in);
                return;
            case "/account/regist":
                register(call, in);
                return;
            case "/account/fetchPwd":
                resetPassword(call, in);
                return;
            case "/protocol/app/protocol":
                data(call, obj("html5Url", url() + "/protocol/" + num(in, "type", 1) + ".html"));
                return;
            default:
                break;
        }
        if (p.startsWith("/protocol/")) {
            call.reply(200, "text/html", "<html><body><h1>用户协议</h1><p>本协议由服务提供方与用户订立。</p></body></html>");
            return;
        }
        Session s = session(call);
        if (s == null) {
            return;
        }
        Account me = s.account;
        switch (p) {
            case "/appLogin/logout":
                s.loggedOut = true;
                sessions.remove(s.token);
                ok(call);
                return;
            case "/account/getSelfInfo":
                data(call, userJson(me));
                return;
            case "/account/detail": {
                Account a = byId(str(in, "userId"));
                if (a == null) {
                    fail(call, NO_ACCOUNT, "账号不存在");
                } else {
                    data(call, userJson(a));
                }
                return;
            }
            case "/account/reportToken":
                me.phoneToken = str(in, "phoneToken");
                ok(call);
                return;
            case "/account/modifyNickName":
                me.nickName = str(in, "nickName");
                ok(call);
                return;
            case "/account/modify":
                modify(me, in);
                ok(call);
                return;
            case "/account/modifyPassword":
                if (!me.password.equalsIgnoreCase(str(in, "password1"))) {
                    fail(call, OLD_PASSWORD_ERROR, "原密码错误");
                } else {
                    me.password = str(in, "password2");
                    ok(call);
                }
                return;
            case "/account/headImg":
                headImage(call, me, in);
                return;
            case "/mongodb-api/mongodb/device/delete/file":
                for (String path : str(in, "path").split(",")) {
                    files.remove(path.substring(path.lastIndexOf('/') + 1));
                }
                data(call, true);
                return;
            case "/appuserfeedback/save":
                in.addProperty("userId", me.userId);
                in.addProperty("createTime", now());
                feedback.add(in);
                ok(call);
                return;
            default:
                device(call, p, me, in);
        }
    }

    // ---------------------------------------------------------------- account

    private void login(Call call, JsonObject in) throws IOException {
        Account a = accounts.get(str(in, "userName"));
        if (a == null || a.deleted) {
            fail(call, NO_ACCOUNT, "账号不存在");
        } else if (!a.password.equalsIgnoreCase(str(in, "password"))) {
            fail(call, PASSWORD_ERROR, "密码错误");
        } else {
            data(call, tokens(newSession(a)));
        }
    }

    private Session newSession(Account a) {
        // One phone at a time: an earlier session of this account is forced out.
        for (Session old : sessions.values()) {
            if (old.account == a) {
                old.kicked = true;
            }
        }
        Session s = new Session(a, System.currentTimeMillis() + tokenLifetimeMs);
        sessions.put(s.token, s);
        return s;
    }

    private static JsonObject tokens(Session s) {
        JsonObject o = obj("token", s.token);
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("userId", s.account.userId);
        return o;
    }

    private void refresh(Call call, JsonObject in) throws IOException {
        String refresh = call.header("Authorization");
        if (refresh == null || refresh.isEmpty()) {
            refresh = str(in, "refresh_token");
        }
        for (Session s : sessions.values()) {
            if (s.refreshToken.equals(refresh) && !s.kicked && !s.account.deleted) {
                sessions.remove(s.token);
                Session fresh = new Session(s.account, System.currentTimeMillis() + tokenLifetimeMs);
                sessions.put(fresh.token, fresh);
                data(call, tokens(fresh));
                return;
            }
        }
        fail(call, TOKEN_EXPIRED, "refresh token invalid");
    }

    /** The caller's session, or null after replying 17, 49 or 50. */
    private Session session(Call call) throws IOException {
        String token = call.header("Authorization");
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expiresAt < System.currentTimeMillis()) {
            fail(call, TOKEN_EXPIRED, "token expired");
        } else if (s.account.deleted) {
            fail(call, DELETED, "账号已删除");
        } else if (s.kicked) {
            fail(call, KICKED, "账号已在其他设备登录");
        } else {
            return s;
        }
        return null;
    }

    private void getCode(Call call, JsonObject in) throws IOException {
        String phone = str(in, "userName");
        int type = (int) num(in, "type", 0);
        Account a = accounts.get(phone);
        if (phone.isEmpty()) {
            fail(call, LACK_FIELDS, "userName");
        } else if (type == 0 && a != null && !a.deleted) {
            fail(call, REGISTERED, "账号已注册");
        } else if (type != 0 && (a == null || a.deleted)) {
            fail(call, NO_ACCOUNT, "账号不存在");
        } else {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            codes.put(phone + "/" + type, new Code(phone, code));
            // The code goes only to standard output and no SMS is sent, unlike the cloud, which
            // texts it to the phone.
            System.out.println("[cloud] SMS to " + phone + ": 验证码 " + code);
            ok(call);
        }
    }

    /** 0 when the code sent to the phone for this type matches and is under 5 minutes old. */
    private int codeStatus(String phone, int type, String code) {
        Code c = codes.get(phone + "/" + type);
        if (c == null || !c.code.equals(code)) {
            return CODE_ERROR;
        }
        return System.currentTimeMillis() - c.sentAt > 5 * 60_000L ? CODE_EXPIRED : OK;
    }

    private void checkCode(Call call, JsonObject in) throws IOException {
        int status = codeStatus(str(in, "userName"), (int) num(in, "type", 0), str(in, "code"));
        if (status == OK) {
            ok(call);
        } else {
            fail(call, status, status == CODE_EXPIRED ? "验证码已过期" : "验证码错误");
        }
    }

    private void register(Call call, JsonObject in) throws IOException {
        String phone = str(in, "phone").isEmpty() ? str(in, "email") : str(in, "phone");
        String password = str(in, "password");
        int status = codeStatus(phone, 0, str(in, "code"));
        Account old = accounts.get(phone);
        if (phone.isEmpty() || password.isEmpty()) {
            fail(call, LACK_FIELDS, "phone, password");
        } else if (old != null && !old.deleted) {
            fail(call, REGISTERED, "账号已注册");
        } else if (status != OK) {
            fail(call, status, "验证码错误");
        } else if (in.has("plainText") && !md5(str(in, "plainText")).equalsIgnoreCase(password)) {
            fail(call, FAIL, "password is not the MD5 of plainText");
        } else {
            Account a = new Account(String.valueOf(ids.incrementAndGet()), phone);
            a.password = password;
            if (!str(in, "email").isEmpty()) {
                a.email = str(in, "email");
            }
            accounts.put(phone, a);
            codes.remove(phone + "/0");
            data(call, obj("userId", a.userId));
        }
    }

    private void resetPassword(Call call, JsonObject in) throws IOException {
        String phone = str(in, "userName");
        Account a = accounts.get(phone);
        int status = codeStatus(phone, 2, str(in, "code"));
        if (a == null || a.deleted) {
            fail(call, NO_ACCOUNT, "账号不存在");
        } else if (status != OK) {
            fail(call, status, "验证码错误");
        } else {
            a.password = str(in, "password");
            codes.remove(phone + "/2");
            ok(call);
        }
    }

    /** Registers an account directly (what a user who signed up earlier has). */
    public String addAccount(String phone, String plainPassword) {
        Account a = new Account(String.valueOf(ids.incrementAndGet()), phone);
        a.password = md5(plainPassword);
        accounts.put(phone, a);
        return a.userId;
    }

    private void modify(Account me, JsonObject in) {
        JsonObject info = in.has("appUserInfo") && in.get("appUserInfo").isJsonObject()
                ? in.getAsJsonObject("appUserInfo") : new JsonObject();
        if (info.has("address")) {
            me.address = str(info, "address");
        }
        if (info.has("telephone")) {
            me.telephone = str(info, "telephone");
        }
        if (info.has("nickName")) {
            me.nickName = str(info, "nickName");
        }
        if (in.has("nickName")) {
            me.nickName = str(in, "nickName");
        }
        if (in.has("userName")) {
            me.name = str(in, "userName");
        }
    }

    private void headImage(Call call, Account me, JsonObject in) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(in, "headImage"));
        } catch (IllegalArgumentException e) {
            fail(call, FILE_ERROR, "headImage is not Base64");
            return;
        }
        if (bytes.length == 0) {
            fail(call, FILE_ERROR, "headImage is empty");
            return;
        }
        String name = "head-" + me.userId + "-" + ids.incrementAndGet() + ".jpg";
        files.put(name, bytes);
        me.headImgUrl = url() + "/files/" + name;
        data(call, obj("url", me.headImgUrl));
    }

    private void upload(Call call) throws IOException {
        String type = call.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            fail(call, FILE_ERROR, "not multipart");
            return;
        }
        byte[] body = call.body();
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, delimiter, at + delimiter.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String original = head.substring(fn + 10, head.indexOf('"', fn + 10));
                byte[] bytes = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, bytes, 0, bytes.length);
                String name = ids.incrementAndGet() + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(name, bytes);
                JsonObject r = obj("fullPath", url() + "/files/" + name);
                r.addProperty("path", "/files/" + name);
                r.addProperty("fileName", original);
                r.addProperty("size", bytes.length);
                r.addProperty("md5", md5(bytes));
                data(call, r);
                return;
            }
            at = next;
        }
        fail(call, FILE_ERROR, "no file part");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private Account byId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The user id the data API's Authorization header stands for, or null. */
    String userIdOfToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.kicked || s.account.deleted || s.expiresAt < System.currentTimeMillis()
                ? null : s.account.userId;
    }

    private JsonObject userJson(Account a) {
        JsonObject info = obj("headImgUrl", a.headImgUrl);
        info.addProperty("address", a.address);
        info.addProperty("telephone", a.telephone);
        info.addProperty("nickName", a.nickName);
        info.addProperty("qq", "");
        info.addProperty("wechat", "");
        info.addProperty("weibo", "");
        JsonObject u = obj("userId", a.userId);
        u.addProperty("userName", a.name);
        u.addProperty("phone", a.userName);
        u.addProperty("email", a.email);
        u.addProperty("nickName", a.nickName);
        u.addProperty("userType", 2);
        u.add("appUserInfo", info);
        return u;
    }

    // ---------------------------------------------------------------- devices, sharing, messages

    private void device(Call call, String p, Account me, JsonObject in) throws IOException {
        switch (p) {
            case "/findMyDevices": {
                JsonArray list = new JsonArray();
                for (DeviceRec d : devices.values()) {
                    if (me.userId.equals(d.owner) || d.shared.contains(me.userId)) {
                        list.add(deviceJson(d, me));
                    }
                }
                data(call, list);
                return;
            }
            case "/deviceInfo": {
                DeviceRec d = find(in);
                if (d == null) {
                    fail(call, FAIL, "设备不存在");
                } else {
                    data(call, deviceJson(d, me));
                }
                return;
            }
            case "/device/adminBindDevice": {
                DeviceRec d = devices.get(str(in, "uid"));
                if (d == null) {
                    fail(call, FAIL, "设备不存在");
                } else if (me.userId.equals(d.owner)) {
                    fail(call, REPEAT_BINDING, "设备已绑定");
                } else if (d.owner != null) {
                    fail(call, BOUND_BY_OTHERS, "设备已被他人绑定");
                } else {
                    d.owner = me.userId;
                    d.shared.remove(me.userId);
                    if (!str(in, "deviceName").isEmpty()) {
                        d.name = str(in, "deviceName");
                    }
                    ok(call);
                    push(me.userId, d, "bindingResult", 0, 0, me.shownName(), null);
                }
                return;
            }
            case "/newdevice/modifyNameByIdOrUid":
            case "/modifyDeviceName":
            case "/modifyDeviceNameByUid": {
                DeviceRec d = find(in);
                if (d == null) {
                    fail(call, FAIL, "设备不存在");
                } else if (!me.userId.equals(d.owner)) {
                    fail(call, NO_RIGHT, "无权限");
                } else {
                    d.name = str(in, "deviceName");
                    ok(call);
                }
                return;
            }
            case "/unbind": {
                DeviceRec d = find(in);
                if (d == null || !me.userId.equals(d.owner)) {
                    fail(call, NO_RIGHT, "无权限");
                    return;
                }
                ok(call);
                for (String user : d.shared) {
                    push(user, d, "unbindResult", 3, 0, me.shownName(), null);
                }
                d.owner = null;
                d.shared.clear();
                return;
            }
            case "/invite/removeShared": {
                DeviceRec d = find(in);
                if (d == null || !d.shared.remove(me.userId)) {
                    fail(call, NO_RIGHT, "未被分享此设备");
                } else {
                    ok(call);
                }
                return;
            }
            case "/invite/shareInvitionByAccount":
                shareTo(call, me, find(in), accounts.get(str(in, "userName")));
                return;
            case "/invite/addInvition": {
                DeviceRec d = find(in);
                if (d == null || !me.userId.equals(d.owner)) {
                    fail(call, NO_RIGHT, "无权限");
                } else {
                    String code = UUID.randomUUID().toString().replace("-", "");
                    inviteCodes.put(code, d.uid);
                    data(call, code);
                }
                return;
            }
            case "/invite/scanQRShare":
                askShare(call, me, str(in, "id"));
                return;
            case "/invite/adminConfirmShare":
                confirmShare(call, me, str(in, "id"), (int) num(in, "status", 0));
                return;
            case "/invite/getMsg":
                inviteMessages(call, me, in);
                return;
            case "/invite/delMsg":
                for (String id : str(in, "ids").split(",")) {
                    Invite i = invites.get(id.trim());
                    if (i != null) {
                        i.deletedBy.add(me.userId);
                    }
                }
                ok(call);
                return;
            case "/device/alarmMessageList":
                alarmMessages(call, me, in);
                return;
            case "/device/batchMarkRead":
            case "/device/deleteByBatch":
                for (String id : str(in, "ids").split(",")) {
                    Alarm a = alarms.get(id.trim());
                    if (a != null && mayUse(me, a.device)) {
                        if (p.endsWith("batchMarkRead")) {
                            a.read = true;
                        } else {
                            a.deleted = true;
                        }
                    }
                }
                ok(call);
                return;
            default:
                call.notFound();
        }
    }

    private DeviceRec find(JsonObject in) {
        DeviceRec d = devices.get(str(in, "uid"));
        if (d == null) {
            for (DeviceRec x : devices.values()) {
                if (x.id.equals(str(in, "deviceId"))) {
                    return x;
                }
            }
        }
        return d;
    }

    private static boolean mayUse(Account me, DeviceRec d) {
        return me.userId.equals(d.owner) || d.shared.contains(me.userId);
    }

    private void shareTo(Call call, Account me, DeviceRec d, Account to) throws IOException {
        if (d == null || !me.userId.equals(d.owner)) {
            fail(call, NO_RIGHT, "无权限");
        } else if (to == null || to.deleted) {
            fail(call, NO_ACCOUNT, "账号不存在");
        } else if (to == me) {
            fail(call, INVITE_YOURSELF, "不能分享给自己");
        } else if (d.shared.contains(to.userId)) {
            fail(call, HAS_SHARED, "设备已分享给该用户");
        } else {
            d.shared.add(to.userId);
            String id = String.valueOf(ids.incrementAndGet());
            invites.put(id, new Invite(id, d, me, to, 1));
            ok(call);
            push(to.userId, d, "adminShareResult", 8, 0, me.shownName(), null);
        }
    }

    private void askShare(Call call, Account me, String code) throws IOException {
        String uid = inviteCodes.getOrDefault(code, code);
        DeviceRec d = devices.get(uid);
        Account owner = d == null || d.owner == null ? null : byId(d.owner);
        if (owner == null) {
            fail(call, FAIL, "设备未绑定");
        } else if (owner == me) {
            fail(call, REPEAT_BINDING, "设备已绑定");
        } else if (d.shared.contains(me.userId)) {
            fail(call, HAS_SHARED, "设备已分享给该用户");
        } else {
            String id = String.valueOf(ids.incrementAndGet());
            invites.put(id, new Invite(id, d, owner, me, 0));
            ok(call);
            JsonObject extra = obj("id", id);
            extra.addProperty("name", me.shownName());
            push(owner.userId, d, "applyShare", 2, 0, me.shownName(), extra);
        }
    }

    /** status 1 agrees, 0 rejects (as SmartDeviceManager.adminConfirmShare sends isEnable ? 1 : 0). */
    private void confirmShare(Call call, Account me, String id, int status) throws IOException {
        Invite i = invites.get(id);
        if (i == null || i.sender != me) {
            fail(call, NO_RIGHT, "无权限");
        } else if (i.status != 0) {
            fail(call, HAS_DEALT, "已处理");
        } else {
            boolean agree = status == 1;
            i.status = agree ? 1 : 2;
            if (agree) {
                i.device.shared.add(i.receiver.userId);
            }
            ok(call);
            push(i.receiver.userId, i.device, "scanQRShareResult", 1, agree ? 0 : 2, me.shownName(), null);
        }
    }

    private void inviteMessages(Call call, Account me, JsonObject in) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (invites) {
            for (Invite i : invites.values()) {
                boolean mine = i.sender == me || i.receiver == me;
                if (mine && !i.deletedBy.contains(me.userId) && (!in.has("status") || num(in, "status", -1) == i.status)) {
                    JsonObject o = obj("id", i.id);
                    o.addProperty("uid", i.device.uid);
                    o.addProperty("deviceId", i.device.id);
                    o.addProperty("deviceName", i.device.name);
                    o.addProperty("sendUserId", i.sender.userId);
                    o.addProperty("sendUserName", i.sender.shownName());
                    o.addProperty("receiveUserId", i.receiver.userId);
                    o.addProperty("receiveUserName", i.receiver.shownName());
                    o.addProperty("status", i.status);
                    o.addProperty("createTime", i.createTime);
                    rows.add(0, o);
                }
            }
        }
        page(call, rows, in);
    }

    private void alarmMessages(Call call, Account me, JsonObject in) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (alarms) {
            for (Alarm a : alarms.values()) {
                boolean wanted = str(in, "deviceId").isEmpty() || a.device.id.equals(str(in, "deviceId"));
                if (wanted && !a.deleted && mayUse(me, a.device)) {
                    JsonObject o = obj("id", a.id);
                    o.addProperty("deviceId", a.device.id);
                    o.addProperty("uid", a.device.uid);
                    o.addProperty("code", num(a.warning, "code", 0));
                    o.addProperty("title", str(a.warning, "title"));
                    o.addProperty("desc", str(a.warning, "description"));
                    o.addProperty("time", a.time);
                    o.addProperty("read", a.read);
                    o.addProperty("isRead", a.read);
                    rows.add(0, o);
                }
            }
        }
        page(call, rows, in);
    }

    private static void page(Call call, List<JsonObject> rows, JsonObject in) throws IOException {
        int size = (int) Math.max(1, num(in, "pageSize", 20));
        int number = (int) Math.max(1, num(in, "pageNumber", 1));
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject d = obj("total", rows.size());
        d.add("rows", page);
        data(call, d);
    }

    private JsonObject deviceJson(DeviceRec d, Account me) {
        JsonObject fields = obj("uid", d.uid);
        fields.addProperty("online", d.online ? 1 : 0);
        JsonObject o = obj("id", d.id);
        o.addProperty("deviceName", d.name);
        o.addProperty("productId", Appliances.PRODUCT_ID);
        o.addProperty("createTime", d.createTime);
        o.addProperty("userType", me.userId.equals(d.owner) ? 0 : 1);
        o.addProperty("online", d.online ? 1 : 0);
        o.add("deviceFields", fields);
        return o;
    }

    // ---------------------------------------------------------------- broker side

    /** Pushes a server2app message {common:{uid}, data:{interface, type, status, sender, deviceName, ...}}. */
    private void push(String userId, DeviceRec d, String name, int type, int status, String sender, JsonObject extra) {
        JsonObject data = obj("interface", name);
        data.addProperty("type", type);
        data.addProperty("status", status);
        data.addProperty("sender", sender);
        data.addProperty("deviceName", d.name);
        data.addProperty("uid", d.uid);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        JsonObject common = obj("uid", d.uid);
        common.addProperty("timestamp", System.currentTimeMillis());
        JsonObject msg = new JsonObject();
        msg.add("common", common);
        msg.add("data", data);
        mqtt.publish(userId + "/server2app", msg.toString(), false);
    }

    /** What the appliances publish: each new warning (they send all their current ones) becomes an alarm message and a deviceAlarm push; online state is kept. */
    private synchronized void onDeviceMessage(String topic, String text) {
        String[] t = topic.split("/");
        DeviceRec d = t.length > 2 ? devices.get(t[1]) : null;
        if (d == null) {
            return;
        }
        JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
        if (topic.endsWith("/online/status")) {
            d.online = num(msg.getAsJsonObject("data"), "online", 1) != 0;
        } else if ("device_warning".equals(str(msg, "interface")) && msg.get("data").isJsonArray()) {
            for (JsonElement w : msg.getAsJsonArray("data")) {
                if (d.warnings.contains(w)) {
                    continue; // the appliance sends all its faults: each alarms once
                }
                Alarm a = new Alarm(String.valueOf(ids.incrementAndGet()), d, w.getAsJsonObject());
                alarms.put(a.id, a);
                Set<String> users = new LinkedHashSet<>(d.shared);
                if (d.owner != null) {
                    users.add(d.owner);
                }
                for (String user : users) {
                    JsonObject extra = obj("id", a.id);
                    extra.add("text", a.warning);
                    push(user, d, "deviceAlarm", 7, 0, d.name, extra);
                }
            }
            d.warnings = msg.getAsJsonArray("data");
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, GSON.toJsonTree(value));
        return o;
    }

    private static void data(Call call, Object data) throws IOException {
        JsonObject r = obj("status", OK);
        r.add("data", GSON.toJsonTree(data));
        r.addProperty("message", "success");
        r.addProperty("timestamp", System.currentTimeMillis());
        call.json(r);
    }

    private static void ok(Call call) throws IOException {
        data(call, new JsonObject());
    }

    static void fail(Call call, int status, String message) throws IOException {
        JsonObject r = obj("status", status);
        r.addProperty("message", message);
        r.addProperty("timestamp", System.currentTimeMillis());
        call.json(r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
