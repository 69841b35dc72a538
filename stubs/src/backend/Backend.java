/*
 * Stand-in for the warehouse's web services (the ASMX services the app calls by the hosts
 * api.sorting.example, api.sorting-hub.example and api.example). It is not the real server: it keeps
 * one in-memory state, loaded from stubs/data.json, and answers each method from that state, changing
 * it as the real services would. JSON answers go out as they are; text answers are wrapped as
 * <string xmlns="http://tempuri.org/">...</string>. apiKey values are not checked. The services take
 * their form posts over TLS only (a post over plain http gets 403); the published files are also
 * served over http.
 *
 * Run on its own (root, for ports 80 and 443): see README.md. The tests start it once per JVM.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** The folder that holds data.json, the key store and the published apk. */
    public static final File HOME = new File(System.getProperty("backend.home", "stubs"));
    public static final String STORE_PASSWORD = "changeit";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Backend running;

    public State state;
    private final List<HttpServer> servers = new ArrayList<>();

    // ---- the state, as stubs/data.json holds it ----

    public static class State {
        public Version version;
        public List<User> users;
        public List<Location> locations;
        public List<Port> ports;
        public List<Pkg> packages;
        public List<String> vpostStores;
        public List<Shipping> vpostShipping;
        public List<Point> points;
        public List<Channel> channels;
        public List<Card> cards;
        public List<Batch> batches;
        public List<GfcTotal> gfcTotals;
        public List<GfcBag> gfcBags;
        public List<GfcParcel> gfcParcels;
        public List<PickBatch> pickBatches;
    }

    public static class Version { public String versionName, versionInfo, apk; }
    public static class User { public String name, password, UserID, TrueName, WarehouseID, rights; }
    public static class Location { public String code, WarehouseID; }
    public static class Port { public String id, name; public int icon; }
    public static class Pkg {
        public String code, WarehouseID, location, port, waybill, carrier, store;
        public boolean returned, vpost;
    }
    public static class Shipping { public String no, info; }
    public static class Point {
        public int ID, SelfWhouseType, MaxStorageNumber, SafetyThreshold, stock;
        public String Name;
    }
    public static class Channel { public int ChannelID; public String ChannelName; }
    public static class Card { public String no; public List<String> packages; }
    public static class Batch {
        /** "self" (a pick-up point's batch) or "channel" (a transport channel's). */
        public String kind, name, date;
        public int id, owner;
        public boolean open = true;
        public List<String> packages = new ArrayList<>();
        /** Sign-out date of each package, for the point's count of the day. */
        public Map<String, String> signedOn = new HashMap<>();
    }
    public static class GfcTotal {
        public int LogisticsTransferMstID, StatusFlag;
        public String LogisticsTransferMstCode, WarehouseID;
    }
    public static class GfcBag {
        public String LogisticsTransferDtlCode, LogisticsTransferMstCode, XuHao, CreateTime, CreateUser, CreateTimeStr;
        public int LogisticsTransferDtlID, Votes, StatusFlag;
    }
    public static class GfcParcel { public String code; public int bag; }
    public static class PickBatch {
        public String PickPackMstID, BatchNo, FlightTime, StatusFlag, CreateTime, userID;
        public List<Plank> planks;
    }
    public static class Plank {
        public String LogisticsTransferMstCode, LogisticsTransferDtlCode;
        public boolean done;
        public List<PickPkg> packages;
    }
    public static class PickPkg { public String DeliveryCode, Weight; public boolean Mark, picked; }

    // ---- start and stop ----

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on 127.0.0.1:80 and :443, data from " + HOME.getAbsolutePath());
    }

    /** Starts the stand-in once in this JVM and returns it. */
    public static synchronized Backend start() throws Exception {
        if (running == null) {
            Backend backend = new Backend();
            backend.reload();
            try {
                backend.listen();
            } catch (java.net.BindException e) {
                // A stand-in started on its own (README) already serves these ports: the app talks to it.
                System.out.println("Backend stand-in: ports 80/443 in use, using the one already running");
            }
            running = backend;
        }
        return running;
    }

    /** Loads the state from data.json again, dropping every change. */
    public synchronized void reload() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(HOME, "data.json").toPath(), StandardCharsets.UTF_8)) {
            state = GSON.fromJson(reader, State.class);
        }
    }

    private void listen() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(HOME, "keystore.p12"))) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
    }

    // ---- HTTP ----

    /** An answer: its status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && !(exchange instanceof HttpsExchange)) {
                reply = new Reply(403, "text/plain", "HTTPS required".getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (this) {
                    reply = answer(exchange.getRequestMethod(), path, form(body));
                }
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static Reply json(Object value) {
        return new Reply(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String value) {
        return new Reply(200, "text/xml",
                ("<string xmlns=\"http://tempuri.org/\">" + value + "</string>").getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The shape of PackagePutawayResponse. */
    private static Reply result(String errMsg, String code, String message) {
        return json(obj("responseSuccess", errMsg == null, "responseErrMsg", errMsg,
                "responseCode", code, "responseMessage", message));
    }

    private static Reply ok() {
        return result(null, null, null);
    }

    private static Reply fail(String errMsg) {
        return result(errMsg, null, null);
    }

    /** A field as the app sends it: absent, empty and the text "null" all read as "". */
    private static String field(Map<String, String> f, String name) {
        String value = f.get(name);
        return value == null || value.equals("null") ? "" : value.trim();
    }

    private static int number(Map<String, String> f, String name) {
        String value = field(f, name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    Reply answer(String method, String path, Map<String, String> f) throws IOException {
        if (method.equals("GET") && path.equals("/versionInfo.txt")) {
            // A text file, written out over several lines.
            return new Reply(200, "text/plain", new GsonBuilder().setPrettyPrinting().create().toJson(obj(
                    "versionName", state.version.versionName, "versionInfo", state.version.versionInfo)).getBytes(StandardCharsets.UTF_8));
        }
        if (method.equals("GET") && path.equals("/" + state.version.apk)) {
            return new Reply(200, "application/vnd.android.package-archive",
                    Files.readAllBytes(new File(HOME, state.version.apk).toPath()));
        }
        switch (path) {
            case "/PDASorting.asmx/AdminLoginAPI": return login(f);
            case "/PDASorting.asmx/PackagePutaway": return putAway(f);
            case "/HKSelfPDA.asmx/PutoffProPackage": return takeDown(f);
            case "/PDAAPIV1.asmx/ChangeOrder": return changeOrder(f);
            case "/PDAAPIV1.asmx/PDASelectGoods": return selectGoods(f);
            case "/PDASorting.asmx/PDAPackageSorting": return sorting(f);
            case "/PDAAPIV1.asmx/ScanCheck": return scanCheck(f);
            case "/PDAAPIV1.asmx/UpdateReturnInfo": return markReturned(f);
            case "/HKPDAAPI.asmx/VPostUpShelfAPI": return vpostUpShelf(f);
            case "/PDAAPIV1.asmx/CheckVPostShippingNo": return vpostVerify(f);
            case "/PDASorting.asmx/GetAllUsedTakeSelfWhouse": return json(state.points);
            case "/HKSelfPDA.asmx/GetTakeSelfWhouseInfo": return pointBatchInfo(f);
            case "/HKSelfPDA.asmx/SignOutPackage": return signOutToPoint(f);
            case "/HKSelfPDA.asmx/FinishBath":
            case "/PDAAPIV1.asmx/FinishBath": return finishBatch(f);
            case "/HKSelfPDA.asmx/GetBathList": return batchList("self", f);
            case "/PDAAPIV1.asmx/GetBathList": return batchList("channel", f);
            case "/HKSelfPDA.asmx/CancelBath": return cancel(List.of(field(f, "transportOrderCode")));
            case "/PDASorting.asmx/GetChannelList": return json(state.channels);
            case "/PDAAPIV1.asmx/GetBathInfo": return channelBatchInfo(f);
            case "/PDAAPIV1.asmx/SignOutPackage": return signOutToChannel(f);
            case "/PDAAPIV1.asmx/CancelBath": return cancelForChannel(f);
            case "/WareHouseAPIV1.asmx/GetLogisticsTransferMstForPda": return gfcTotals(f);
            case "/WareHouseAPIV1.asmx/GetLogisticsTransferDtlViewForPda": return gfcBags(f);
            case "/WareHouseAPIV1.asmx/JoinLogisticForPDA": return gfcJoin(f);
            case "/PDASorting.asmx/GetPickPackMstList": return pickBatches(f);
            case "/PDASorting.asmx/ScanningCode": return pickScan(f);
            case "/PDASorting.asmx/GetCardBoardData": return plankPicked(f);
            case "/PDASorting.asmx/CompletePick": return completePick(f);
            default: return new Reply(404, "text/plain", ("no method " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The first item that passes the test, or null. */
    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T item : list) {
            if (test.test(item)) return item;
        }
        return null;
    }

    // ---- login ----

    private Reply login(Map<String, String> f) {
        User user = find(state.users,
                u -> u.name.equals(field(f, "username")) && u.password.equals(field(f, "password")));
        if (user == null) return json(obj("ErrMsg", "用户名或密码错误"));
        return json(obj("UserID", user.UserID, "TrueName", user.TrueName, "WarehouseID", user.WarehouseID,
                "Memo", user.rights, "ErrMsg", ""));
    }

    // ---- packages, shelves and ports ----

    private Pkg pkg(String code) {
        return find(state.packages, p -> p.code.equalsIgnoreCase(code));
    }

    private Port port(String id) {
        return find(state.ports, p -> p.id.equals(id));
    }

    private Reply putAway(Map<String, String> f) {
        String warehouse = field(f, "WarehouseID");
        Pkg p = pkg(field(f, "DeliveryCode"));
        if (p == null || !p.WarehouseID.equals(warehouse)) return fail("包裹" + field(f, "DeliveryCode") + "不存在");
        String code = field(f, "LocationCode");
        Location location = find(state.locations, l -> l.code.equalsIgnoreCase(code) && l.WarehouseID.equals(warehouse));
        if (location == null) return fail("库位" + code + "不存在");
        p.location = location.code;
        return ok();
    }

    private Reply takeDown(Map<String, String> f) {
        Pkg p = pkg(field(f, "DeliveryCode"));
        if (p == null || !p.WarehouseID.equals(field(f, "WarehouseID"))) return fail("包裹" + field(f, "DeliveryCode") + "不存在");
        if (p.location == null || p.location.isEmpty()) return fail("包裹" + p.code + "未上架");
        p.location = "";
        return ok();
    }

    private Reply changeOrder(Map<String, String> f) {
        Pkg p = pkg(field(f, "deliveryCode"));
        if (p == null) return text("N");
        String waybill = field(f, "exOrderCode");
        Pkg other = find(state.packages, x -> x != p && waybill.equalsIgnoreCase(x.waybill));
        if (other != null) return text("运单号" + waybill + "已用于包裹" + other.code);
        p.waybill = waybill;
        p.carrier = field(f, "exrpressType");
        return text("Y");
    }

    /** Why a package can't be sorted, or null when it can. */
    private String unsortable(Pkg p, String code) {
        if (p == null) return "包裹" + code + "不存在";
        if (p.returned) return "包裹" + p.code + "已退货";
        if (port(p.port) == null) return "包裹" + p.code + "未分配格口";
        return null;
    }

    private Reply selectGoods(Map<String, String> f) {
        String code = field(f, "deliveryCode");
        Pkg p = pkg(code);
        String reason = unsortable(p, code);
        if (reason != null) return text("N," + reason);
        Port port = port(p.port);
        return text("Y," + port.name + "," + port.id);
    }

    private Reply sorting(Map<String, String> f) {
        String code = field(f, "deliveryCode");
        Pkg p = pkg(code);
        String reason = unsortable(p, code);
        if (reason != null) {
            return json(obj("MessageType", p == null ? 2 : 3, "SoundId", "", "MessageContent", reason, "IconType", 4));
        }
        Port port = port(p.port);
        return json(obj("MessageType", 1, "SoundId", port.id, "MessageContent", port.name, "IconType", port.icon));
    }

    private Reply scanCheck(Map<String, String> f) {
        String code = field(f, "DeliveryCode");
        Pkg p = pkg(code);
        String reason = unsortable(p, code);
        if (reason == null && (p.waybill == null || p.waybill.isEmpty())) reason = "包裹" + p.code + "没有运单号";
        if (reason != null) return text("校验失败：" + reason);
        return text("校验通过，" + port(p.port).name + "，运单号" + p.waybill);
    }

    private Reply markReturned(Map<String, String> f) {
        Pkg p = pkg(field(f, "transportOrderCode"));
        if (p == null) return fail("包裹" + field(f, "transportOrderCode") + "不存在");
        if (p.returned) return fail("包裹" + p.code + "已退货");
        p.returned = true;
        return ok();
    }

    private Reply vpostUpShelf(Map<String, String> f) {
        Pkg p = pkg(field(f, "deliveryCode"));
        if (p == null || !p.vpost) return text("包裹" + field(f, "deliveryCode") + "不是VPost包裹");
        String store = field(f, "storeCode");
        String known = find(state.vpostStores, x -> x.equalsIgnoreCase(store));
        if (known == null) return text("库位" + store + "不存在");
        p.store = known;
        return text("Y");
    }

    private Reply vpostVerify(Map<String, String> f) {
        String no = field(f, "shippingNo");
        Shipping shipping = find(state.vpostShipping, x -> x.no.equalsIgnoreCase(no));
        return json(obj("strCode", no, "StrOut", shipping != null ? shipping.info : "运单号" + no + "不是VPost运单",
                "BoolOut", shipping != null));
    }

    // ---- self-pickup and transport batches ----

    private static String today() {
        return LocalDate.now().toString();
    }

    private Point point(int id) {
        return find(state.points, p -> p.ID == id);
    }

    private Channel channel(int id) {
        return find(state.channels, c -> c.ChannelID == id);
    }

    private Batch batch(int id) {
        return find(state.batches, b -> b.id == id);
    }

    /** The batch asked for, or with id 0 the owner's open batch, made when it has none. */
    private Batch openBatch(String kind, int owner, int id) {
        if (id != 0) {
            Batch b = batch(id);
            return b != null && b.kind.equals(kind) && b.owner == owner ? b : null;
        }
        Batch b = find(state.batches, x -> x.open && x.kind.equals(kind) && x.owner == owner);
        if (b != null) return b;
        b = new Batch();
        b.id = state.batches.stream().mapToInt(x -> x.id).max().orElse(1000) + 1;
        b.kind = kind;
        b.owner = owner;
        b.date = today();
        b.name = (kind.equals("self") ? "ZT" : "YS") + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + b.id;
        state.batches.add(b);
        return b;
    }

    /** The batch that holds a package now, or null. */
    private Batch holding(String code) {
        return find(state.batches, b -> b.packages.contains(code));
    }

    private int signedOutToday(int pointId) {
        int count = 0;
        for (Batch b : state.batches) {
            if (b.kind.equals("self") && b.owner == pointId) {
                for (String code : b.packages) {
                    if (today().equals(b.signedOn.get(code))) count++;
                }
            }
        }
        return count;
    }

    private Reply pointBatchInfo(Map<String, String> f) {
        Point point = point(number(f, "CarryPortID"));
        if (point == null) return json(obj("Success", false, "Message", "自提点不存在"));
        Batch b = openBatch("self", point.ID, number(f, "BathID"));
        if (b == null) return json(obj("Success", false, "Message", "批次不存在"));
        return json(obj("Success", true, "BathID", b.id, "BathNo", b.name, "ID", point.ID, "Name", point.Name,
                "CurrentStockNo", point.stock, "DateSignOutCount", signedOutToday(point.ID),
                "MaxStorageNumber", point.MaxStorageNumber, "SafetyThreshold", point.SafetyThreshold));
    }

    /** Why a package can't join a batch, or null when it can. */
    private String refuseSignOut(Batch b, String code) {
        if (b == null) return "批次不存在";
        if (!b.open) return "批次" + b.name + "已完成";
        if (pkg(code) == null) return "包裹" + code + "不存在";
        if (holding(pkg(code).code) != null) return "包裹" + code + "已签出";
        return null;
    }

    private void join(Batch b, String code) {
        String known = pkg(code).code;
        b.packages.add(known);
        b.signedOn.put(known, today());
    }

    private Reply signOutToPoint(Map<String, String> f) {
        Batch b = batch(number(f, "BatchID"));
        String code = field(f, "transportOrderCode");
        String reason = refuseSignOut(b, code);
        if (reason != null) return fail(reason);
        join(b, code);
        if (Boolean.parseBoolean(field(f, "holdPackage"))) point(b.owner).stock++;
        return result(null, String.valueOf(signedOutToday(b.owner)), null);
    }

    private Reply finishBatch(Map<String, String> f) {
        Batch b = batch(number(f, "BatchID"));
        if (b == null) return fail("批次不存在");
        if (!b.open) return fail("批次" + b.name + "已完成");
        b.open = false;
        return ok();
    }

    private Reply batchList(String kind, Map<String, String> f) {
        int owner = number(f, "CarryPort");
        String name = field(f, "BathName").toUpperCase();
        List<Object> list = new ArrayList<>();
        for (Batch b : state.batches) {
            if (b.open && b.kind.equals(kind) && b.owner == owner && b.name.toUpperCase().contains(name)) {
                list.add(obj("responseCode", String.valueOf(b.id), "responseMessage", b.name));
            }
        }
        return json(list);
    }

    /** Takes the packages out of their open batches; refused when none of them is in one. */
    private Reply cancel(List<String> codes) {
        boolean any = false;
        for (String code : codes) {
            Pkg p = pkg(code);
            Batch b = p == null ? null : holding(p.code);
            if (b != null && b.open) {
                b.packages.remove(p.code);
                b.signedOn.remove(p.code);
                any = true;
            }
        }
        return any ? ok() : fail(String.join(",", codes) + "不在未完成的批次中");
    }

    private Card card(String no) {
        return find(state.cards, c -> c.no.equalsIgnoreCase(no));
    }

    private Reply channelBatchInfo(Map<String, String> f) {
        Channel channel = channel(number(f, "ChannelID"));
        if (channel == null) return json(obj("Success", false, "Message", "渠道不存在"));
        Batch b = openBatch("channel", channel.ChannelID, number(f, "BathID"));
        if (b == null) return json(obj("Success", false, "Message", "批次不存在"));
        return json(obj("ChannelID", channel.ChannelID, "ChannelName", channel.ChannelName,
                "BathID", b.id, "BathName", b.name, "Success", true));
    }

    private Reply signOutToChannel(Map<String, String> f) {
        Batch b = batch(number(f, "BatchID"));
        String code = field(f, "transportOrderCode");
        List<String> codes = List.of(code);
        if (number(f, "CodeType") == 2) {
            Card card = card(code);
            if (card == null) return fail("卡号" + code + "不存在");
            codes = card.packages;
        }
        for (String c : codes) {
            String reason = refuseSignOut(b, c);
            if (reason != null) return fail(reason);
        }
        for (String c : codes) {
            join(b, c);
        }
        return result(null, String.valueOf(b.packages.size()), null);
    }

    private Reply cancelForChannel(Map<String, String> f) {
        String code = field(f, "transportOrderCode");
        if (number(f, "CodeType") == 2) {
            Card card = card(code);
            return card == null ? fail("卡号" + code + "不存在") : cancel(card.packages);
        }
        return cancel(List.of(code));
    }

    // ---- GFC ----

    private Reply gfcTotals(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (GfcTotal t : state.gfcTotals) {
            if (t.WarehouseID.equals(field(f, "warehouseID")) && t.StatusFlag == number(f, "statusFlag")) {
                list.add(obj("LogisticsTransferMstID", t.LogisticsTransferMstID,
                        "LogisticsTransferMstCode", t.LogisticsTransferMstCode));
            }
        }
        return json(list);
    }

    private Reply gfcBags(Map<String, String> f) {
        List<GfcBag> list = new ArrayList<>();
        for (GfcBag bag : state.gfcBags) {
            if (bag.LogisticsTransferMstCode.equals(field(f, "code"))) list.add(bag);
        }
        return json(list);
    }

    private Reply gfcJoin(Map<String, String> f) {
        Map<?, ?> request = GSON.fromJson(field(f, "strJson"), Map.class);
        String code = String.valueOf(request.get("DeliveryCode"));
        int bagId = ((Number) request.get("LogisticsTransferDtlID")).intValue();
        int totalId = ((Number) request.get("LogisticsTransferMstID")).intValue();
        GfcTotal total = find(state.gfcTotals, t -> t.LogisticsTransferMstID == totalId);
        GfcBag bag = find(state.gfcBags, b -> b.LogisticsTransferDtlID == bagId && total != null
                && b.LogisticsTransferMstCode.equals(total.LogisticsTransferMstCode));
        GfcParcel parcel = find(state.gfcParcels, p -> p.code.equalsIgnoreCase(code));
        String error = null;
        if (bag == null) error = "袋号不属于该总单";
        else if (parcel == null) error = "包裹" + code + "不存在";
        else if (parcel.bag != 0) error = "包裹" + code + "已在袋中";
        if (error != null) return json(obj("BoolOut", false, "ErrMsg", error));
        parcel.bag = bag.LogisticsTransferDtlID;
        bag.Votes++;
        return json(obj("BoolOut", true, "StrOut", "包裹" + parcel.code + "已加入" + bag.LogisticsTransferDtlCode
                + "，共" + bag.Votes + "票"));
    }

    // ---- picking ----

    private static Map<String, Object> pick(int messageType, String message, Object content) {
        return obj("MessageType", messageType, "Message", message, "Content", content);
    }

    private Reply pickBatches(Map<String, String> f) {
        List<Object> batches = new ArrayList<>();
        for (PickBatch batch : state.pickBatches) {
            List<Object> planks = new ArrayList<>();
            for (Plank plank : batch.planks) {
                if (!plank.done) {
                    planks.add(obj("LogisticsTransferMstCode", plank.LogisticsTransferMstCode,
                            "LogisticsTransferDtlCode", plank.LogisticsTransferDtlCode, "PackNum", plank.packages.size()));
                }
            }
            if (batch.userID.equals(field(f, "userID")) && !planks.isEmpty()) {
                batches.add(obj("PickPackMstID", batch.PickPackMstID, "BatchNo", batch.BatchNo,
                        "FlightTime", batch.FlightTime, "StatusFlag", batch.StatusFlag,
                        "CreateTime", batch.CreateTime, "List", planks));
            }
        }
        return json(pick(1, null, batches));
    }

    private PickBatch batchOf(Plank plank) {
        return find(state.pickBatches, batch -> batch.planks.contains(plank));
    }

    /** The open plank with this plank code or holding this package code. */
    private Plank plankFor(String code) {
        for (PickBatch batch : state.pickBatches) {
            for (Plank plank : batch.planks) {
                if (plank.done) continue;
                if (plank.LogisticsTransferDtlCode.equalsIgnoreCase(code)) return plank;
                for (PickPkg p : plank.packages) {
                    if (p.DeliveryCode.equalsIgnoreCase(code)) return plank;
                }
            }
        }
        return null;
    }

    private Map<String, Object> plankContent(Plank plank) {
        List<Object> list = new ArrayList<>();
        boolean complete = true;
        for (PickPkg p : plank.packages) {
            list.add(obj("DeliveryCode", p.DeliveryCode, "Mark", p.Mark, "Weight", p.Weight,
                    "IsFinish", String.valueOf(p.picked)));
            complete &= p.picked;
        }
        return obj("batchNo", batchOf(plank).BatchNo, "LogisticsTransferDtlCode", plank.LogisticsTransferDtlCode,
                "LogisticsTransferMstCode", plank.LogisticsTransferMstCode, "PackageList", list,
                "IsComplete", complete, "ReasonId", "0");
    }

    private Reply pickScan(Map<String, String> f) {
        String code = field(f, "code");
        String plankCode = field(f, "pickPackCode");
        Plank found = plankFor(code);
        if (field(f, "batchNo").isEmpty() || plankCode.isEmpty()) {
            return json(found == null ? pick(2, "板号或包裹" + code + "不存在", null) : pick(1, null, plankContent(found)));
        }
        Plank current = plankFor(plankCode);
        if (current == null) return json(pick(2, "板号" + plankCode + "不存在", null));
        if (found == null || found.LogisticsTransferDtlCode.equalsIgnoreCase(code)) {
            return json(pick(1, null, obj("ReasonId", "0", "ReasonName", "包裹" + code + "不存在",
                    "Color", "#F44336", "SoundId", "4")));
        }
        if (found != current) {
            return json(pick(1, null, obj("ReasonId", "-1",
                    "ReasonName", "包裹" + code + "属于板号" + found.LogisticsTransferDtlCode + "，是否更换板号？")));
        }
        PickPkg p = find(current.packages, candidate -> candidate.DeliveryCode.equalsIgnoreCase(code));
        String sound = p.picked ? "3" : p.Mark ? "2" : "1";
        String reason = p.picked ? "重复扫描" : p.Mark ? "重点包裹，拣货成功" : "拣货成功";
        String color = p.picked ? "#2196F3" : p.Mark ? "#FF9800" : "#4CAF50";
        p.picked = true;
        Map<String, Object> content = plankContent(current);
        content.put("ReasonName", reason);
        content.put("Color", color);
        content.put("SoundId", sound);
        return json(pick(1, null, content));
    }

    private Plank openPlank(String code) {
        Plank plank = plankFor(code);
        return plank != null && plank.LogisticsTransferDtlCode.equalsIgnoreCase(code) ? plank : null;
    }

    private Reply plankPicked(Map<String, String> f) {
        Plank plank = openPlank(field(f, "code"));
        if (plank == null) return json(pick(2, "板号" + field(f, "code") + "不存在", null));
        boolean all = true;
        for (PickPkg p : plank.packages) {
            all &= p.picked;
        }
        return json(pick(1, null, all));
    }

    private Reply completePick(Map<String, String> f) {
        Plank plank = openPlank(field(f, "code"));
        if (plank == null || !batchOf(plank).BatchNo.equals(field(f, "batchNo"))) {
            return json(pick(2, "板号" + field(f, "code") + "不在批次" + field(f, "batchNo") + "中", null));
        }
        plank.done = true;
        return json(pick(1, null, "板号" + plank.LogisticsTransferDtlCode + "拣货完成"));
    }
}
