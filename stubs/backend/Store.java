// Stand-in for TaxiPro's PHP backend (which can't be had here), used by the tests and the local start: data and rules.

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The in-memory data a real backend would hold, and the rules of every endpoint. All methods are synchronized. */
final class Store {

    /** An answer: HTTP status and a JSON value. */
    record Reply(int code, Object body) {
        static Reply of(Object... kv) {
            return new Reply(200, Json.obj(kv));
        }

        static Reply error(int code, String message) {
            return new Reply(code, Json.obj("status", "error", "message", message));
        }
    }

    /** A stored image. */
    record Image(byte[] bytes, String type) {}

    static final String API_KEY = "YOUR_API_KEY";
    static final List<String> ROLES = List.of("USER", "ADMIN", "SUPER_ADMIN");
    static final List<String> SIGNAL_TYPES = List.of("camera", "dai", "daimov", "police", "ptp", "danger", "closed",
            "fire", "led", "repair", "flood", "hail", "strike", "test");
    static final double DUPLICATE_METRES = 100;
    static final long DUPLICATE_SECONDS = 10 * 60;
    static final double SIGNAL_RANGE_METRES = 15_000;
    static final int REJECTS_TO_DELETE = 3;

    private static final DateTimeFormatter UTC =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SOFIA =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Europe/Sofia"));

    static final class Driver {
        int id;
        String fName, lName, phone, password, role, region, city, googleId, authProvider;
        Double lat, lng;
        Instant lastSeen;
    }

    static final class Signal {
        int id, driverId, rejectCount;
        String type;
        double lat, lng;
        Instant createdAt;
    }

    static final class Zone {
        int id, radius, nightMode;
        String name, city;
        double lat, lng;
    }

    static final class Camera {
        int id, radius, speedLimit, captureRadius, alertRadius;
        String name, city, region;
        double lat, lng;
        boolean active;
    }

    record Queued(int zoneId, Instant enteredAt) {}

    record Ad(int id, int driverId, Image portrait, Image landscape) {}

    private final Map<Integer, Driver> drivers = new TreeMap<>();
    private final Map<Integer, Signal> signals = new TreeMap<>();
    private final Map<Integer, Zone> zones = new TreeMap<>();
    private final Map<Integer, Camera> cameras = new TreeMap<>();
    private final Map<Integer, Queued> queue = new HashMap<>();
    private final Map<Object, Integer> sessions = new HashMap<>();
    private final Map<String, TreeMap<Integer, Ad>> ads = new HashMap<>();
    private final Map<Integer, Ad> adsById = new HashMap<>();
    private int nextDriver = 1, nextSignal = 1, nextZone = 1, nextCamera = 1, nextAd = 1;
    private final Runnable signalsChanged;

    Store(Map<String, Object> seed, Runnable signalsChanged) {
        this.signalsChanged = signalsChanged;
        for (Object o : list(seed.get("drivers"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            Driver d = new Driver();
            d.id = num(m.get("id")).intValue();
            d.fName = str(m.get("f_name"));
            d.lName = str(m.get("l_name"));
            d.phone = str(m.get("phone"));
            d.password = str(m.get("password"));
            d.role = str(m.get("role"));
            d.region = str(m.get("region"));
            d.city = str(m.get("city"));
            d.googleId = str(m.get("google_id"));
            d.authProvider = str(m.get("auth_provider"));
            drivers.put(d.id, d);
            nextDriver = Math.max(nextDriver, d.id + 1);
        }
        for (Object o : list(seed.get("zones"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            Zone z = new Zone();
            z.id = num(m.get("id")).intValue();
            z.name = str(m.get("name"));
            z.lat = num(m.get("lat")).doubleValue();
            z.lng = num(m.get("lng")).doubleValue();
            z.radius = num(m.get("radius")).intValue();
            z.nightMode = num(m.get("night_mode")).intValue();
            z.city = str(m.get("city"));
            zones.put(z.id, z);
            nextZone = Math.max(nextZone, z.id + 1);
        }
        for (Object o : list(seed.get("camera_zones"))) {
            Map<?, ?> m = (Map<?, ?>) o;
            Camera c = new Camera();
            c.id = num(m.get("id")).intValue();
            c.name = str(m.get("name"));
            c.city = str(m.get("city"));
            c.region = str(m.get("region"));
            c.lat = num(m.get("lat")).doubleValue();
            c.lng = num(m.get("lng")).doubleValue();
            c.radius = num(m.get("radius")).intValue();
            c.speedLimit = num(m.get("speed_limit")).intValue();
            c.captureRadius = num(m.get("capture_radius")).intValue();
            c.alertRadius = num(m.get("alert_radius")).intValue();
            c.active = num(m.get("active")).intValue() == 1;
            cameras.put(c.id, c);
            nextCamera = Math.max(nextCamera, c.id + 1);
        }
    }

    // ================= accounts =================

    synchronized Reply login(String phone, String password) {
        Driver d = byPhone(phone);
        if (d == null || d.password.isEmpty() || !d.password.equals(password)) {
            return Reply.of("status", "error", "message", "Грешен телефон или парола");
        }
        return Reply.of("status", "success", "driver", summary(d));
    }

    synchronized Reply loginGoogle(String googleId) {
        Driver d = byGoogleId(googleId);
        return d == null ? Reply.of("status", "not_found") : Reply.of("status", "success", "driver", summary(d));
    }

    synchronized Reply register(String fName, String lName, String password, String phone, String state,
                                String city, String googleId, String authProvider) {
        boolean google = "google".equals(authProvider);
        if (byPhone(phone) != null) {
            return Reply.of("status", "error", "message", "Този телефон вече е регистриран");
        }
        if (google && googleId.isEmpty()) {
            return Reply.of("status", "error", "message", "Липсва Google профил");
        }
        if (!google && password.isEmpty()) {
            return Reply.of("status", "error", "message", "Въведете парола");
        }
        if (!googleId.isEmpty() && byGoogleId(googleId) != null) {
            return Reply.of("status", "error", "message", "Този Google профил вече е свързан с друг акаунт");
        }
        Driver d = new Driver();
        d.id = nextDriver++;
        d.fName = fName;
        d.lName = lName;
        d.password = password;
        d.phone = phone;
        d.role = "USER";
        d.region = state;
        d.city = city;
        d.googleId = googleId;
        d.authProvider = google ? "google" : "phone";
        drivers.put(d.id, d);
        return Reply.of("status", "success", "id", d.id);
    }

    synchronized Reply checkPhone(String phone) {
        Driver d = byPhone(phone);
        if (d == null) return Reply.of("status", "free");
        return Reply.of("status", "exists", "has_google", !d.googleId.isEmpty());
    }

    synchronized Reply linkGoogle(String phone, String password, String googleId) {
        Driver d = byPhone(phone);
        if (d == null) {
            return Reply.of("status", "error", "message", "Няма акаунт с този телефон");
        }
        if (d.password.isEmpty() || !d.password.equals(password)) {
            return Reply.of("status", "error", "message", "Грешна парола");
        }
        Driver other = byGoogleId(googleId);
        if (other != null && other != d) {
            return Reply.of("status", "error", "message", "Този Google профил вече е свързан с друг акаунт");
        }
        d.googleId = googleId;
        return Reply.of("status", "success", "driver", summary(d));
    }

    // ================= admin =================

    synchronized Reply allDrivers(int adminId) {
        String role = role(adminId);
        if (!"ADMIN".equals(role) && !"SUPER_ADMIN".equals(role)) {
            return Reply.of("status", "error", "debug", role == null
                    ? "непознат потребител " + adminId : "ролята " + role + " няма право");
        }
        List<Object> list = new ArrayList<>();
        for (Driver d : drivers.values()) {
            Map<String, Object> m = Json.obj("id", d.id, "f_name", d.fName, "l_name", d.lName, "phone", d.phone,
                    "role", d.role, "region", d.region, "city", d.city,
                    "is_online", sessions.containsValue(d.id) ? 1 : 0);
            if (d.lastSeen != null) m.put("last_seen", SOFIA.format(d.lastSeen));
            list.add(m);
        }
        return Reply.of("status", "success", "drivers", list);
    }

    synchronized Reply setRole(int adminId, int targetId, String role) {
        if (!"SUPER_ADMIN".equals(role(adminId))) return Reply.error(403, "Само SUPER_ADMIN може да сменя роли");
        Driver d = drivers.get(targetId);
        if (d == null) return Reply.error(404, "Няма такъв потребител");
        if (!ROLES.contains(role)) return Reply.error(400, "Непозната роля " + role);
        d.role = role;
        return Reply.of("status", "success");
    }

    synchronized Reply deleteDriver(int adminId, int targetId) {
        if (!"SUPER_ADMIN".equals(role(adminId))) return Reply.error(403, "Само SUPER_ADMIN може да трие потребители");
        if (!drivers.containsKey(targetId)) return Reply.error(404, "Няма такъв потребител");
        drivers.remove(targetId);
        queue.remove(targetId);
        sessions.values().removeIf(id -> id == targetId);
        return Reply.of("status", "success");
    }

    // ================= presence =================

    synchronized Reply heartbeat(int driverId, double lat, double lng) {
        Driver d = drivers.get(driverId);
        if (d == null) return Reply.error(404, "Няма такъв потребител");
        d.lat = lat;
        d.lng = lng;
        d.lastSeen = Instant.now();
        return Reply.of("status", "ok");
    }

    /** WebSocket auth: the connection now belongs to that driver, who is online. */
    synchronized void auth(Object connection, int driverId) {
        Driver d = drivers.get(driverId);
        if (d == null) return;
        sessions.put(connection, driverId);
    }

    /** WebSocket offline message: the driver is offline, whichever connection he had. */
    synchronized void offline(int driverId) {
        sessions.values().removeIf(id -> id == driverId);
    }

    synchronized void closed(Object connection) {
        sessions.remove(connection);
    }

    // ================= signals =================

    synchronized Reply addSignal(String type, double lat, double lng, int driverId) {
        if (!SIGNAL_TYPES.contains(type)) return Reply.error(400, "Непознат тип сигнал " + type);
        Instant now = Instant.now();
        for (Signal s : signals.values()) {
            if (s.type.equals(type) && metres(s.lat, s.lng, lat, lng) <= DUPLICATE_METRES
                    && s.createdAt.isAfter(now.minusSeconds(DUPLICATE_SECONDS))) {
                return Reply.of("status", "duplicate", "message", "Вече има такъв сигнал наблизо");
            }
        }
        Signal s = new Signal();
        s.id = nextSignal++;
        s.type = type;
        s.lat = lat;
        s.lng = lng;
        s.driverId = driverId;
        s.createdAt = now;
        signals.put(s.id, s);
        signalsChanged.run();
        return Reply.of("status", "success", "message", "Сигналът е записан", "id", s.id);
    }

    synchronized Reply signalsNear(double lat, double lng) {
        List<Object> list = new ArrayList<>();
        for (Signal s : signals.values()) {
            if (metres(s.lat, s.lng, lat, lng) <= SIGNAL_RANGE_METRES) {
                list.add(Json.obj("id", s.id, "latitude", s.lat, "longitude", s.lng, "type", s.type,
                        "created_at", UTC.format(s.createdAt), "reject_count", s.rejectCount));
            }
        }
        return Reply.of("status", "success", "signals", list);
    }

    synchronized Reply vote(String key, int id, String action) {
        if (!API_KEY.equals(key)) return Reply.of("status", "forbidden");
        Signal s = signals.get(id);
        if (s == null) return Reply.of("status", "not_found");
        if ("confirm".equals(action)) {
            s.rejectCount = 0;
        } else if ("reject".equals(action)) {
            s.rejectCount++;
        } else {
            return Reply.error(400, "Непознато действие " + action);
        }
        boolean deleted = s.rejectCount >= REJECTS_TO_DELETE;
        if (deleted) {
            signals.remove(id);
            signalsChanged.run();
        }
        int remaining = deleted ? 0 : REJECTS_TO_DELETE - s.rejectCount;
        return Reply.of("status", "ok", "deleted", deleted, "remaining", remaining);
    }

    // ================= taxi stands =================

    synchronized Reply standList(int driverId, double lat, double lng) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Zone z : zones.values()) {
            List<Map.Entry<Integer, Queued>> here = new ArrayList<>();
            for (Map.Entry<Integer, Queued> e : queue.entrySet()) {
                if (e.getValue().zoneId() == z.id) here.add(e);
            }
            here.sort(Comparator.comparing((Map.Entry<Integer, Queued> e) -> e.getValue().enteredAt())
                    .thenComparing(Map.Entry::getKey));
            int position = 0;
            for (int k = 0; k < here.size(); k++) {
                if (here.get(k).getKey() == driverId) position = k + 1;
            }
            Map<String, Object> m = Json.obj("id", z.id, "name", z.name, "lat", z.lat, "lng", z.lng, "radius", z.radius,
                    "distance", Math.round(metres(lat, lng, z.lat, z.lng) * 10) / 10.0, "total", here.size(),
                    "my_position", position);
            if (position > 0) m.put("entered_at", UTC.format(queue.get(driverId).enteredAt()));
            list.add(m);
        }
        list.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        return Reply.of("status", "ok", "zones", list);
    }

    synchronized Reply checkin(int driverId, int zoneId) {
        if (!drivers.containsKey(driverId)) return Reply.error(404, "Няма такъв потребител");
        if (!zones.containsKey(zoneId)) return Reply.error(404, "Няма такава зона");
        Queued q = queue.get(driverId);
        if (q == null || q.zoneId() != zoneId) queue.put(driverId, new Queued(zoneId, Instant.now()));
        return Reply.of("status", "ok");
    }

    synchronized Reply checkout(int driverId) {
        queue.remove(driverId);
        return Reply.of("status", "ok");
    }

    synchronized Reply zonesList() {
        List<Object> list = new ArrayList<>();
        for (Zone z : zones.values()) {
            list.add(Json.obj("id", z.id, "name", z.name, "lat", z.lat, "lng", z.lng, "radius", z.radius,
                    "night_mode", z.nightMode));
        }
        return Reply.of("status", "ok", "zones", list);
    }

    synchronized Reply zoneGet(int id) {
        Zone z = zones.get(id);
        if (z == null) return Reply.error(404, "Няма такава зона");
        return Reply.of("status", "ok", "zone", Json.obj("id", z.id, "name", z.name, "lat", z.lat, "lng", z.lng,
                "radius", z.radius, "night_mode", z.nightMode, "city", z.city));
    }

    synchronized Reply zoneCreate(String name, double lat, double lng, int radius, int nightMode, String city) {
        Zone near = nearZone(0, lat, lng, radius);
        if (near != null) return Reply.of("status", "too_close", "existing_zone", near.name);
        Zone z = new Zone();
        z.id = nextZone++;
        z.name = name;
        z.lat = lat;
        z.lng = lng;
        z.radius = radius;
        z.nightMode = nightMode;
        z.city = city;
        zones.put(z.id, z);
        return Reply.of("status", "ok", "id", z.id);
    }

    synchronized Reply zoneUpdate(int id, String name, int radius, int nightMode) {
        Zone z = zones.get(id);
        if (z == null) return Reply.error(404, "Няма такава зона");
        Zone near = nearZone(id, z.lat, z.lng, radius);
        if (near != null) return Reply.of("status", "too_close", "existing_zone", near.name);
        z.name = name;
        z.radius = radius;
        z.nightMode = nightMode;
        return Reply.of("status", "ok");
    }

    synchronized Reply zoneDelete(int id) {
        if (zones.remove(id) == null) return Reply.error(404, "Няма такава зона");
        queue.values().removeIf(q -> q.zoneId() == id);
        return Reply.of("status", "ok");
    }

    // ================= camera zones =================

    synchronized Reply cameraZones() {
        List<Object> list = new ArrayList<>();
        for (Camera c : cameras.values()) {
            list.add(Json.obj("id", c.id, "name", c.name, "latitude", c.lat, "longitude", c.lng,
                    "speed_limit", c.speedLimit,
                    "capture_radius", c.captureRadius, "alert_radius", c.alertRadius, "active", c.active ? 1 : 0));
        }
        return new Reply(200, list);
    }

    synchronized Reply activeCameras() {
        List<Object> list = new ArrayList<>();
        for (Camera c : cameras.values()) {
            if (c.active) list.add(Json.obj("latitude", c.lat, "longitude", c.lng));
        }
        return new Reply(200, list);
    }

    synchronized Reply addCamera(String name, String city, double lat, double lng, int radius, int speed,
                                 int captureRadius, int alertRadius) {
        for (Camera o : cameras.values()) {
            if (metres(o.lat, o.lng, lat, lng) < Math.max(o.radius, radius)) {
                return Reply.of("status", "too_close", "existing_zone", o.name);
            }
        }
        Camera c = new Camera();
        c.id = nextCamera++;
        c.name = name;
        c.city = city;
        c.region = "";
        c.lat = lat;
        c.lng = lng;
        c.radius = radius;
        c.speedLimit = speed;
        c.captureRadius = captureRadius;
        c.alertRadius = alertRadius;
        cameras.put(c.id, c);
        return Reply.of("status", "ok", "id", c.id);
    }

    synchronized Reply updateCamera(int id, String name, String city, String region, int speed, int captureRadius,
                                    int alertRadius) {
        Camera c = cameras.get(id);
        if (c == null) return Reply.error(404, "Няма такава зона");
        c.name = name;
        c.city = city;
        c.region = region;
        c.speedLimit = speed;
        c.captureRadius = captureRadius;
        c.alertRadius = alertRadius;
        return Reply.of("status", "ok");
    }

    synchronized Reply deleteCamera(int id) {
        if (cameras.remove(id) == null) return Reply.error(404, "Няма такава зона");
        return Reply.of("status", "ok");
    }

    synchronized Reply setCameraActive(int zoneId, int driverId, boolean active) {
        String role = role(driverId);
        if (!"ADMIN".equals(role) && !"SUPER_ADMIN".equals(role)) return Reply.error(403, "Нямате права");
        Camera c = cameras.get(zoneId);
        if (c == null) return Reply.error(404, "Няма такава зона");
        c.active = active;
        return Reply.of("status", "ok");
    }

    // ================= ads =================

    synchronized Reply adsByCity(String city) {
        Map<String, Object> slots = new LinkedHashMap<>();
        for (Map.Entry<Integer, Ad> e : ads.getOrDefault(city, new TreeMap<>()).entrySet()) {
            int id = e.getValue().id();
            slots.put(String.valueOf(e.getKey()), Json.obj("portrait", "/taxi_api/ads/" + id + "_portrait.jpg",
                    "landscape", "/taxi_api/ads/" + id + "_landscape.jpg"));
        }
        return Reply.of("ads", slots);
    }

    synchronized Reply uploadAd(int driverId, int slot, String city, Image portrait, Image landscape) {
        boolean own = cityAdminsSlot(driverId, slot);
        if (!own && !"SUPER_ADMIN".equals(role(driverId))) return Reply.error(403, "Само SUPER_ADMIN може да качва реклами");
        if (slot < 1) return Reply.error(400, "Невалиден слот " + slot);
        if (city.isEmpty() && !own) return Reply.error(400, "Липсва параметър city");
        if (city.isEmpty()) city = drivers.get(driverId).city;
        Ad ad = new Ad(nextAd++, driverId, portrait, landscape);
        Ad old = ads.computeIfAbsent(city, c -> new TreeMap<>()).put(slot, ad);
        if (old != null) adsById.remove(old.id());
        adsById.put(ad.id(), ad);
        return Reply.of("status", "success");
    }

    /** Removes the slot in that city; with no city in every city; a city ADMIN's (empty city) in his own. */
    synchronized Reply deleteAd(int driverId, int slot, String city) {
        boolean own = cityAdminsSlot(driverId, slot);
        if (!own && !"SUPER_ADMIN".equals(role(driverId))) return Reply.error(403, "Само SUPER_ADMIN може да трие реклами");
        if (own && (city == null || city.isEmpty())) city = drivers.get(driverId).city;
        boolean removed = false;
        for (Map.Entry<String, TreeMap<Integer, Ad>> e : ads.entrySet()) {
            if (city != null && !city.equals(e.getKey())) continue;
            Ad old = e.getValue().remove(slot);
            if (old != null) {
                adsById.remove(old.id());
                removed = true;
            }
        }
        if (!removed) return Reply.error(404, "Няма реклама в слот " + slot);
        return Reply.of("status", "success");
    }

    /** Slot 5 is a city ADMIN's own, in his city; SUPER_ADMIN has slots 6-10 for any city. */
    private boolean cityAdminsSlot(int driverId, int slot) {
        return slot == 5 && "ADMIN".equals(role(driverId));
    }

    synchronized Image adImage(int adId, boolean portrait) {
        Ad ad = adsById.get(adId);
        if (ad == null) return null;
        return portrait ? ad.portrait() : ad.landscape();
    }

    // ================= helpers =================

    private Map<String, Object> summary(Driver d) {
        return Json.obj("id", d.id, "f_name", d.fName, "l_name", d.lName, "phone", d.phone, "role", d.role,
                "city", d.city);
    }

    private String role(int driverId) {
        Driver d = drivers.get(driverId);
        return d == null ? null : d.role;
    }

    private Driver byPhone(String phone) {
        for (Driver d : drivers.values()) {
            if (d.phone.equals(phone)) return d;
        }
        return null;
    }

    private Driver byGoogleId(String googleId) {
        if (googleId.isEmpty()) return null;
        for (Driver d : drivers.values()) {
            if (d.googleId.equals(googleId)) return d;
        }
        return null;
    }

    /** Another stand zone whose centre is closer than the larger of the two radii, or null. */
    private Zone nearZone(int selfId, double lat, double lng, int radius) {
        for (Zone o : zones.values()) {
            if (o.id != selfId && metres(o.lat, o.lng, lat, lng) < Math.max(o.radius, radius)) return o;
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static List<?> list(Object o) {
        return o instanceof List<?> l ? l : List.of();
    }

    private static Number num(Object o) {
        if (o instanceof Boolean b) return b ? 1 : 0;
        return o instanceof Number n ? n : 0;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
