/*
 * STAND-IN for the access-control server, which commands other machines and is not rebuilt.
 * A plain HTTP server on 127.0.0.1 that speaks the protocol of the app's client (gp/GuardPointWeb.kt):
 * JSON answers under /api, form- or query-encoded requests, HTTP basic authentication. It serves from
 * data it holds and changes: sites, areas (with "Not located"), cardholders with card codes (some with
 * photos), controllers, relays, and the event log it receives.
 * Start (no build needed): java stubs/server/uk/co/pelsarel/android/mv/stub/GuardPointStub.java [port [username password]]
 * (defaults: 8080, guard, secret). Tests start it in-process: start(0), port(), stop().
 */
package uk.co.pelsarel.android.mv.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GuardPointStub {
    /** A 1x1 PNG. */
    static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    final List<Map<String, Object>> sites = new ArrayList<>();
    final List<Map<String, Object>> areas = new ArrayList<>();
    public final List<Map<String, Object>> cardholders = new ArrayList<>();
    final List<Map<String, Object>> controllers = new ArrayList<>();
    final List<Map<String, Object>> relays = new ArrayList<>();
    final List<Map<String, Object>> events = new ArrayList<>();
    private final String authorization;
    private HttpServer server;

    public GuardPointStub(String username, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
        sites.add(map("uid", "1", "name", "Head Office"));
        sites.add(map("uid", "2", "name", "Warehouse"));
        areas.add(map("uid", "10", "name", "Not located"));
        areas.add(map("uid", "11", "name", "Reception"));
        areas.add(map("uid", "12", "name", "Car Park"));
        areas.add(map("uid", "13", "name", "Warehouse Floor"));
        cardholders.add(cardholder("100", "11111111", PHOTO, "Alice", "Archer", "Reception", "Validated", false, "Employee", "1"));
        cardholders.add(cardholder("101", "22222222", null, "Bob", "Baker", "Not located", "Validated", false, "Employee", "1"));
        cardholders.add(cardholder("102", "33333333", PHOTO, "Carol", "Clark", "Car Park", "Invalidated", false, "Contractor", "2"));
        cardholders.add(cardholder("103", "44444444", null, "Dan", "Dare", "Warehouse Floor", "Validated", true, "Visitor", "2"));
        cardholders.get(1).put("cardCode2", "22220000");
        controllers.add(map("uid", "200", "name", "Main Door Controller", "address", 1, "networkUID", "1", "isActivated", "true",
                "isConnected", "true", "status", "Online", "purpose", "Doors", "firmwareVersion", "1.0", "hardwareVersion", "A"));
        controllers.add(map("uid", "201", "name", "Gate Controller", "address", 2, "networkUID", "1", "isActivated", "true",
                "isConnected", "false", "status", "Offline", "purpose", "Gates", "firmwareVersion", "1.0", "hardwareVersion", "A"));
        relays.add(map("uid", "300", "number", 1, "name", "Main Door", "description", "Front entrance", "controllerUID", "200", "digitalOutputStatus", "Off"));
        relays.add(map("uid", "301", "number", 1, "name", "Car Park Barrier", "description", "Barrier arm", "controllerUID", "201", "digitalOutputStatus", "Off"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GuardPointStub stub = args.length > 2 ? new GuardPointStub(args[1], args[2]) : new GuardPointStub("guard", "secret");
        stub.start(port);
        System.out.println("GuardPoint stand-in on http://127.0.0.1:" + stub.port() + " (user " + (args.length > 2 ? args[1] : "guard") + ")");
    }

    /** Port 0 picks a free port; see port(). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a cardholder (no photo, validated employee of site 1) to the data the stand-in serves. */
    public synchronized void addCardholder(String uid, String cardCode, String firstName, String lastName, String area) {
        cardholders.add(cardholder(uid, cardCode, null, firstName, lastName, area, "Validated", false, "Employee", "1"));
    }

    public synchronized List<Map<String, Object>> events() {
        return new ArrayList<>(events);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        int code = 200;
        Object answer;
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
            answer = map("error", "wrong username or password");
        } else {
            try {
                answer = answer(route, p);
            } catch (Failure f) {
                code = f.code;
                answer = map("error", f.getMessage());
            }
        }
        byte[] body = json(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String route, Map<String, String> p) throws Failure {
        switch (route) {
            case "POST /api/login":
                return map("ok", true);
            case "GET /api/sites":
                return sites;
            case "GET /api/areas":
                return areas;
            case "GET /api/areas/count":
                return map("count", inArea(p).size());
            case "GET /api/areas/cardholders": {
                List<Map<String, Object>> list = inArea(p);
                int from = Math.min(list.size(), Integer.parseInt(p.getOrDefault("offset", "0")));
                int to = Math.min(list.size(), from + Integer.parseInt(p.getOrDefault("count", "20")));
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> c : list.subList(from, to)) {
                    Map<String, Object> copy = new LinkedHashMap<>(c);
                    if (!"true".equals(p.get("photo"))) copy.put("photo", null);
                    page.add(copy);
                }
                return page;
            }
            case "GET /api/cardholder":
                return p.containsKey("cardCode") ? find(c -> inSite(c, p) && hasCardCode(c, p.get("cardCode")), "with card code " + p.get("cardCode"))
                        : find(c -> inSite(c, p) && c.get("uid").equals(p.get("uid")), "with uid " + p.get("uid"));
            case "GET /api/cardholders/search": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> c : cardholders) {
                    if (inSite(c, p) && matches(c, p.getOrDefault("q", "").trim().toLowerCase().split("\\s+"))) found.add(c);
                }
                return found;
            }
            case "GET /api/cardholders/count":
                return map("count", cardholders.size());
            case "GET /api/cardholders/uids": {
                List<Map<String, Object>> page = new ArrayList<>();
                int from = Integer.parseInt(p.get("offset"));
                for (int i = from; i < Math.min(cardholders.size(), from + Integer.parseInt(p.get("count"))); i++) {
                    page.add(map("uid", cardholders.get(i).get("uid")));
                }
                return page;
            }
            case "POST /api/cardholder/area": {
                Map<String, Object> c = find(x -> x.get("uid").equals(p.get("uid")), "with uid " + p.get("uid"));
                if (!"0".equals(p.get("area"))) c.put("insideAreaName", byUid(areas, p.get("area"), "area").get("name"));
                c.put("mobileLastPass", now());
                return map("insideAreaName", c.get("insideAreaName"), "mobileLastPass", c.get("mobileLastPass"));
            }
            case "GET /api/relays":
                return relays;
            case "POST /api/relays/activate": {
                Map<String, Object> relay = byUid(relays, p.get("uid"), "relay");
                events.add(map("type", "Relay", "data", "Relay " + relay.get("name") + " fired for " + p.get("period") + " s", "received", now()));
                return map("ok", true);
            }
            case "GET /api/controllers":
                return controllers;
            case "POST /api/controllers/simulate": {
                Map<String, Object> controller = byUid(controllers, p.get("uid"), "controller");
                Map<String, Object> c = find(x -> hasCardCode(x, p.get("cardCode")), "with card code " + p.get("cardCode"));
                c.put("lastPass", now());
                events.add(map("type", "Access", "data", c.get("firstName") + " " + c.get("lastName") + " at " + controller.get("name")
                        + " reader " + p.get("reader"), "received", now()));
                return map("ok", true);
            }
            case "POST /api/events":
                events.add(map("type", p.get("type"), "data", p.get("data"), "received", now()));
                return map("ok", true);
            case "GET /api/events":
                return events;
            default:
                throw new Failure(400, "unknown request " + route);
        }
    }

    /** Cardholders of the area (uid "0": all) and site, without those whose last pass is older than lastPassOffset seconds. */
    private List<Map<String, Object>> inArea(Map<String, String> p) throws Failure {
        String area = p.getOrDefault("area", "0");
        Object name = "0".equals(area) ? null : byUid(areas, area, "area").get("name");
        long offset = Long.parseLong(p.getOrDefault("lastPassOffset", "0"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : cardholders) {
            if ((name == null || name.equals(c.get("insideAreaName"))) && inSite(c, p) && (offset <= 0 || passedWithin(c, offset))) list.add(c);
        }
        return list;
    }

    private static boolean passedWithin(Map<String, Object> c, long seconds) {
        OffsetDateTime since = OffsetDateTime.now().minusSeconds(seconds);
        for (String key : new String[] {"lastPass", "mobileLastPass"}) {
            if (c.get(key) != null && OffsetDateTime.parse((String) c.get(key)).isAfter(since)) return true;
        }
        return false;
    }

    private static boolean inSite(Map<String, Object> c, Map<String, String> p) {
        String site = p.getOrDefault("site", "0");
        return "0".equals(site) || site.equals(c.get("ownerSiteUID"));
    }

    private static boolean hasCardCode(Map<String, Object> c, String code) {
        for (String key : new String[] {"cardCode", "cardCode2", "cardCode3", "cardCode4", "cardCode5"}) {
            if (!"".equals(code) && code.equals(c.get(key))) return true;
        }
        return false;
    }

    /** A cardholder matches when a term begins one of its names, its card code, company, number or type. */
    private static boolean matches(Map<String, Object> c, String[] terms) {
        for (String term : terms) {
            for (String key : new String[] {"firstName", "lastName", "cardCode", "company", "number", "type"}) {
                if (!term.isEmpty() && ((String) c.get(key)).toLowerCase().startsWith(term)) return true;
            }
        }
        return false;
    }

    private Map<String, Object> find(Predicate<Map<String, Object>> test, String what) throws Failure {
        for (Map<String, Object> c : cardholders) {
            if (test.test(c)) return c;
        }
        throw new Failure(404, "no cardholder " + what);
    }

    private static Map<String, Object> byUid(List<Map<String, Object>> list, String uid, String what) throws Failure {
        for (Map<String, Object> m : list) {
            if (m.get("uid").equals(uid)) return m;
        }
        throw new Failure(400, "unknown " + what + " " + uid);
    }

    private static Map<String, Object> cardholder(String uid, String cardCode, String photo, String firstName, String lastName,
                                                  String area, String status, boolean needEscort, String type, String site) {
        return map("uid", uid, "cardCode", cardCode, "cardCode2", "", "cardCode3", "", "cardCode4", "", "cardCode5", "", "photo", photo,
                "firstName", firstName, "lastName", lastName, "secGroupName", "Staff", "insideAreaName", area, "status", status,
                "needEscort", needEscort, "email", firstName.toLowerCase() + "@example.com", "company", "Pelsarel",
                "number", "N" + uid, "type", type, "lastPass", null, "mobileLastPass", null, "ownerSiteUID", site);
    }

    private static String now() {
        return OffsetDateTime.now().withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) sb.append(sb.length() == 0 ? "[" : ",").append(json(e));
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        sb.append('"');
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
