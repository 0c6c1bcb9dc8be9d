// Stand-in for TaxiPro's PHP backend (which can't be had here), used by the tests and the local start: HTTPS, routing.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server for every host the app names (they all resolve here; every PHP file name is unique, so it routes
 * on the file name alone) and the WebSocket on 3001.
 * Settings (system properties): keystore, keystore.password, seed, updates.file.
 */
public final class Backend {

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Pattern AD_IMAGE = Pattern.compile(".*/ads/(\\d{1,9})_(portrait|landscape)\\.jpg");

    /** A parameter that is missing or malformed: answered with 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** The query parameters and the body's fields (form, JSON or multipart) of one request. */
    static final class Req {
        final Map<String, Object> params = new HashMap<>();
        final Map<String, Store.Image> files = new HashMap<>();

        boolean has(String name) {
            return !opt(name).isEmpty();
        }

        /** The trimmed value, "" when absent. */
        String opt(String name) {
            Object v = params.get(name);
            return v == null ? "" : v.toString().trim();
        }

        String str(String name) {
            String v = opt(name);
            if (v.isEmpty()) throw new BadRequest("Липсва параметър " + name);
            return v;
        }

        int integer(String name) {
            Object v = params.get(name);
            if (v instanceof Long l && l == l.intValue()) return l.intValue();
            try {
                double d = v instanceof Number n ? n.doubleValue() : Double.parseDouble(str(name));
                if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) return (int) d;
            } catch (NumberFormatException ignored) {
                // answered below
            }
            throw new BadRequest("Невалиден параметър " + name);
        }

        int integer(String name, int fallback) {
            return has(name) ? integer(name) : fallback;
        }

        int positive(String name) {
            int v = integer(name);
            if (v <= 0) throw new BadRequest("Невалиден параметър " + name);
            return v;
        }

        double dbl(String name) {
            Object v = params.get(name);
            try {
                double d = v instanceof Number n ? n.doubleValue() : Double.parseDouble(str(name));
                if (Double.isFinite(d)) return d;
            } catch (NumberFormatException ignored) {
                // answered below
            }
            throw new BadRequest("Невалиден параметър " + name);
        }

        Store.Image file(String name) {
            Store.Image f = files.get(name);
            if (f == null || f.bytes().length == 0) throw new BadRequest("Липсва файл " + name);
            return f;
        }
    }

    private final Map<String, Function<Req, Store.Reply>> endpoints = new HashMap<>();
    private final Path updatesFile;
    private Store store;
    private Sockets sockets;

    private Backend(Path updatesFile) {
        this.updatesFile = updatesFile;
    }

    public static void main(String[] args) throws Exception {
        String keystore = System.getProperty("keystore", "target/backend/server.jks");
        char[] password = System.getProperty("keystore.password", "taxipro").toCharArray();
        Path seedFile = Path.of(System.getProperty("seed", "stubs/backend/seed.json"));

        Backend backend = new Backend(Path.of(System.getProperty("updates.file", "stubs/backend/updates.json")));
        @SuppressWarnings("unchecked")
        Map<String, Object> seed = (Map<String, Object>) Json.parse(Files.readString(seedFile, StandardCharsets.UTF_8));
        backend.store = new Store(seed, () -> backend.sockets.signalsRefresh());
        backend.sockets = new Sockets(3001, backend.store);
        backend.routes();

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(KeyStore.getInstance(new File(keystore), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        backend.sockets.start();
        server.start();
        System.out.println("TaxiPro stand-in backend: https on :443, WebSocket on :3001, seed " + seedFile);
    }

    private void routes() {
        Store s = store;
        endpoints.put("login_driver.php", q -> q.has("google_id") && !q.has("phone")
                ? s.loginGoogle(q.str("google_id"))
                : s.login(q.str("phone"), q.opt("password")));
        endpoints.put("register_driver.php", q -> s.register(q.str("f_name"), q.str("l_name"), q.opt("password"),
                q.str("phone"), q.opt("state"), q.opt("city"), q.opt("google_id"), q.opt("auth_provider")));
        endpoints.put("check_phone.php", q -> s.checkPhone(q.str("phone")));
        endpoints.put("link_google.php", q -> s.linkGoogle(q.str("phone"), q.opt("password"), q.str("google_id")));

        endpoints.put("get_all_drivers.php", q -> s.allDrivers(q.integer("admin_id")));
        endpoints.put("set_driver_role.php", q -> s.setRole(q.integer("admin_id"), q.integer("target_id"),
                q.str("role")));
        endpoints.put("delete_driver.php", q -> s.deleteDriver(q.integer("admin_id"), q.integer("target_id")));

        endpoints.put("driver_heartbeat.php", q -> s.heartbeat(q.integer("driver_id"), q.dbl("lat"), q.dbl("lng")));

        endpoints.put("add_signal.php", q -> s.addSignal(q.str("type"), q.dbl("latitude"), q.dbl("longitude"),
                q.integer("driver_id", 0)));
        endpoints.put("get_signal.php", q -> s.signalsNear(q.dbl("latitude"), q.dbl("longitude")));
        endpoints.put("signal_vote.php", q -> s.vote(q.opt("key"), q.integer("id"), q.str("action")));

        endpoints.put("zones_stand_list.php", q -> s.standList(q.integer("driver_id", 0), q.dbl("lat"), q.dbl("lng")));
        endpoints.put("zones_checkin.php", q -> s.checkin(q.integer("driver_id"), q.integer("zone_id")));
        endpoints.put("zones_checkout.php", q -> s.checkout(q.integer("driver_id")));
        endpoints.put("zones_list.php", q -> s.zonesList());
        endpoints.put("zones_get.php", q -> s.zoneGet(q.integer("id")));
        endpoints.put("zones_create.php", q -> s.zoneCreate(q.str("name"), q.dbl("lat"), q.dbl("lng"),
                q.positive("radius"), q.integer("night_mode", 0), q.opt("city")));
        endpoints.put("zones_update.php", q -> s.zoneUpdate(q.integer("id"), q.str("name"), q.positive("radius"),
                q.integer("night_mode", 0)));
        endpoints.put("zones_delete.php", q -> s.zoneDelete(q.integer("id")));

        endpoints.put("get_camera_zones.php", q -> s.cameraZones());
        endpoints.put("get_active_cameras.php", q -> s.activeCameras());
        endpoints.put("add_camera_zone.php", q -> s.addCamera(q.str("name"), q.opt("city"), q.dbl("lat"), q.dbl("lng"),
                q.positive("radius"), q.integer("speed"), q.positive("capture_radius"), q.positive("alert_radius")));
        endpoints.put("update_camera_zone.php", q -> s.updateCamera(q.integer("id"), q.str("name"), q.opt("city"),
                q.opt("region"), q.integer("speed"), q.positive("capture_radius"), q.positive("alert_radius")));
        endpoints.put("delete_camera_zone.php", q -> s.deleteCamera(q.integer("id")));
        endpoints.put("activate_camera_zone.php", q -> s.setCameraActive(q.integer("zone_id"), q.integer("driver_id"),
                true));
        endpoints.put("deactivate_camera_zone.php", q -> s.setCameraActive(q.integer("zone_id"),
                q.integer("driver_id"), false));

        endpoints.put("get_ads_by_city.php", q -> s.adsByCity(q.opt("city")));
        endpoints.put("upload_ad_image.php", q -> s.uploadAd(q.integer("driver_id"), q.integer("slot"), q.opt("city"),
                q.file("portrait"), q.file("landscape")));
        endpoints.put("delete_ad.php", q -> s.deleteAd(q.integer("driver_id"), q.integer("slot"),
                q.has("city") ? q.opt("city") : null));
    }

    // ================= HTTP =================

    private void handle(HttpExchange ex) {
        try (ex) {
            try {
                route(ex);
            } catch (BadRequest e) {
                reply(ex, Store.Reply.error(400, e.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply(ex, Store.Reply.error(500, "Вътрешна грешка"));
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("updates.json")) {
            try {
                send(ex, 200, JSON_TYPE, Files.readAllBytes(updatesFile));
            } catch (NoSuchFileException e) {
                reply(ex, Store.Reply.error(404, "Няма " + updatesFile));
            }
            return;
        }
        Matcher image = AD_IMAGE.matcher(path);
        if (image.matches()) {
            Store.Image img = store.adImage(Integer.parseInt(image.group(1)), image.group(2).equals("portrait"));
            if (img == null) {
                reply(ex, Store.Reply.error(404, "Няма такова изображение"));
            } else {
                send(ex, 200, img.type(), img.bytes());
            }
            return;
        }
        Function<Req, Store.Reply> endpoint = endpoints.get(name);
        if (endpoint == null) {
            reply(ex, Store.Reply.error(404, "Няма такъв адрес: " + path));
            return;
        }
        reply(ex, endpoint.apply(read(ex)));
    }

    private static void reply(HttpExchange ex, Store.Reply r) throws IOException {
        send(ex, r.code(), JSON_TYPE, Json.write(r.body()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    // ================= request bodies =================

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(ex.getRequestURI().getRawQuery(), q.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return q;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type, ex.getRequestHeaders().getFirst("Content-Type"), q);
            return q;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") || text.trim().startsWith("{")) {
            Object json;
            try {
                json = Json.parse(text);
            } catch (IllegalArgumentException e) {
                throw new BadRequest("Невалиден JSON");
            }
            if (!(json instanceof Map<?, ?> m)) throw new BadRequest("Очаква се JSON обект");
            m.forEach((k, v) -> q.params.put(k.toString(), v));
        } else {
            form(text, q.params);
        }
        return q;
    }

    /** application/x-www-form-urlencoded, UTF-8 (also query strings). */
    private static void form(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.put(key, value);
            } catch (IllegalArgumentException e) {
                throw new BadRequest("Невалидно кодиране");
            }
        }
    }

    /** multipart/form-data: fields go to params, parts with a filename to files. */
    private static void multipart(byte[] body, String lowerType, String type, Req q) {
        int at = lowerType.indexOf("boundary=");
        if (at < 0) throw new BadRequest("Липсва boundary");
        String boundary = type.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new BadRequest("Невалиден multipart");
        pos += delimiter.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) throw new BadRequest("Невалиден multipart");
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int start = headersEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) throw new BadRequest("Невалиден multipart");
            byte[] content = Arrays.copyOfRange(body, start, end);
            String name = headerParam(headers, "name");
            if (name != null) {
                if (headerParam(headers, "filename") != null) {
                    Matcher ct = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(headers);
                    q.files.put(name, new Store.Image(content, ct.find() ? ct.group(1).trim() : "image/jpeg"));
                } else {
                    q.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i);\\s*" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
