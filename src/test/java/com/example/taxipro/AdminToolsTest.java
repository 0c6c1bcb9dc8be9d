package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * End-to-end walks through the admin screens, checking each result against the server's own lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminToolsTest {

    private static final String CAMERAS = "https://app.taxiservice.example/taxi_api/";
    private static final String ZONES = "https://app.zones-backend.example/taxi_api/";

    /**
     * Reset after matching, so the next wait cannot be satisfied by this same toast.
     */
    private static void awaitToast(String text) {
        ServerCalls.idleUntil("\"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    /**
     * optString turns numbers into text, so numeric ids and latitudes can be matched as strings.
     * Returns null when no object matches.
     */
    static JSONObject find(JSONArray all, String key, String value) {
        for (int i = 0; i < all.length(); i++) if (all.optJSONObject(i).optString(key).equals(value)) return all.optJSONObject(i);
        return null;
    }

    private static SetingsPoligon zoneMenu() {
        Screens.logIn("1", "SUPER_ADMIN");
        SuperAdminMenu admin = Robolectric.setupActivity(SuperAdminMenu.class);
        return Screens.clickThrough(admin, R.id.ButtonAdminMap, SetingsPoligon.class);
    }

    @Test
    public void settingsOpenTheAdminMenuForAdminsAndTheMiuiHelp() {
        Screens.logIn("5", "USER");
        // A USER sees the admin entry disabled.
        assertFalse(Robolectric.setupActivity(SetingsMenu.class).findViewById(R.id.ButtonSetAdmin).isEnabled());

        Screens.logIn("5", "ADMIN");
        SetingsMenu settings = Robolectric.setupActivity(SetingsMenu.class);
        SuperAdminMenu admin = Screens.clickThrough(settings, R.id.ButtonSetAdmin, SuperAdminMenu.class);
        // An ADMIN reaches the menu but not ButtonAdmin4. Only a SUPER_ADMIN opens EditPoligon, as
        // shown further down.
        assertFalse(admin.findViewById(R.id.ButtonAdmin4).isEnabled());

        settings.findViewById(R.id.ButtonSetMI).performClick();
        // The positive button of the help dialog must open this app's system settings page.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent appSettings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());

        Screens.logIn("1", "SUPER_ADMIN");
        SuperAdminMenu superAdmin = Robolectric.setupActivity(SuperAdminMenu.class);
        Screens.clickThrough(superAdmin, R.id.ButtonAdmin4, EditPoligon.class);
    }

    /** CameraRadiusMap → radius → AddCameraZone, at the device's location. */
    private static AddCameraZone newCameraZone(SetingsPoligon menu) {
        CameraRadiusMap map = Screens.clickThrough(menu, R.id.ButtonSetingsPoligonRadar, CameraRadiusMap.class);
        // A latitude of 0 means the location has not arrived yet.
        ServerCalls.idleUntil("the map's location", () -> map.lat != 0);
        map.findViewById(R.id.radius300).performClick();
        AddCameraZone add = Screens.clickThrough(map, R.id.btnZoneNext2, AddCameraZone.class);
        ServerCalls.idleUntil("the form's location", () -> add.lat != 0);
        return add;
    }

    @Test
    public void cameraZonesArePlacedListedSwitchedEditedAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The location is set before any screen opens, so the map starts there.
        MapScreenTest.giveLocation(42.40, 25.60);
        SetingsPoligon menu = zoneMenu();

        AddCameraZone add = newCameraZone(menu);
        type(add, R.id.editName, "Камера Загора");
        type(add, R.id.editSpeed, "70");
        type(add, R.id.editCaptureRadius, "400");
        type(add, R.id.editAlertRadius, "350");
        Screens.select(add, R.id.spinnerRegion, "Стара Загора");
        Screens.select(add, R.id.spinnerCity, "Стара Загора");
        add.findViewById(R.id.buttonSave).performClick();
        awaitToast("Зоната е създадена");
        JSONObject zone = find(new JSONArray(ServerCalls.get(CAMERAS + "get_camera_zones.php")), "name", "Камера Загора");
        assertEquals(70, zone.getInt("speed_limit"));

        CameraZoneList list = Screens.clickThrough(menu, R.id.ButtonSetingsPoligonCamera, CameraZoneList.class);
        ListView rows = list.findViewById(R.id.listCameraZones);
        ServerCalls.idleUntil("the camera list", () -> list.zoneNames.contains("Камера Загора"));
        int pos = list.zoneNames.indexOf("Камера Загора");
        // getView builds a fresh row for this position. Toggling its switch fires the same
        // listener a user tap would.
        Switch active = rows.getAdapter().getView(pos, null, rows).findViewById(R.id.switchCameraActive);
        active.setChecked(true);
        awaitToast("Обновено");
        // The device latitude 42.40 must come back from the server as "42.4" for this string
        // match.
        assertNotNull(find(new JSONArray(ServerCalls.get(CAMERAS + "get_active_cameras.php")), "latitude", "42.4"));

        // A newly registered USER tries to switch the zone off. The server must refuse, and the
        // camera stays active.
        Screens.logIn(AdminScreensTest.register("Камерчо", "0874" + System.nanoTime() % 1_000_000), "USER");
        CameraZoneList userList = Robolectric.setupActivity(CameraZoneList.class); // the switch acts as who is logged in
        ServerCalls.idleUntil("the camera list", () -> userList.zoneNames.contains("Камера Загора"));
        ListView userRows = userList.findViewById(R.id.listCameraZones);
        ((Switch) userRows.getAdapter().getView(pos, null, userRows).findViewById(R.id.switchCameraActive)).setChecked(false);
        awaitToast("Грешка");
        assertNotNull(find(new JSONArray(ServerCalls.get(CAMERAS + "get_active_cameras.php")), "latitude", "42.4"));
        Screens.logIn("1", "SUPER_ADMIN");

        // In the long-click dialog, item 0 edits (used here) and item 1 deletes (used below).
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, pos, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        AddCameraZone edit = Screens.open(Screens.started(AddCameraZone.class));
        assertEquals("70 400 350", text(edit, R.id.editSpeed) + " " + text(edit, R.id.editCaptureRadius) + " "
                + text(edit, R.id.editAlertRadius));
        type(edit, R.id.editName, "Камера Загора 2");
        edit.findViewById(R.id.buttonSave).performClick(); // the zone's region and city are chosen again
        // The first save is refused until a region is chosen again.
        assertEquals("Изберете област", ShadowToast.getTextOfLatestToast());
        Screens.select(edit, R.id.spinnerRegion, "Стара Загора");
        Screens.select(edit, R.id.spinnerCity, "Стара Загора");
        edit.findViewById(R.id.buttonSave).performClick();
        awaitToast("Зоната е обновена");
        zone = find(new JSONArray(ServerCalls.get(CAMERAS + "get_camera_zones.php")), "name", "Камера Загора 2");
        // Speed and radii must survive the edit unchanged.
        assertEquals("70 400 350", zone.getInt("speed_limit") + " " + zone.getInt("capture_radius") + " "
                + zone.getInt("alert_radius"));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, pos, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        awaitToast("Зоната е изтрита");
        assertNull(find(new JSONArray(ServerCalls.get(CAMERAS + "get_camera_zones.php")), "name", "Камера Загора 2"));
    }

    @Test
    public void aCameraZoneNeedsANameARegionACityAndRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapScreenTest.giveLocation(42.5132, 27.4571); // beside the seed's "Камера Тракия"
        AddCameraZone add = newCameraZone(zoneMenu());

        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Въведете име на зоната", ShadowToast.getTextOfLatestToast());
        type(add, R.id.editName, "Камера Бургас");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Изберете област", ShadowToast.getTextOfLatestToast());
        Screens.select(add, R.id.spinnerRegion, "Бургас");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Изберете община", ShadowToast.getTextOfLatestToast());

        Screens.select(add, R.id.spinnerCity, "Бургас");
        add.findViewById(R.id.buttonSave).performClick();
        // The save is refused because of the nearby seeded zone, and the form stays open.
        awaitToast("Вече има зона наблизо: Камера Тракия");
        assertFalse(add.isFinishing());
    }

    @Test
    public void standZonesAreCreatedOnTheMapListedUpdatedAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapScreenTest.giveLocation(42.70, 23.32);
        SetingsPoligon menu = zoneMenu();

        ZoneCreateMapActivity map = Screens.clickThrough(menu, R.id.ButtonSetingsPoligonMap, ZoneCreateMapActivity.class);
        // The 25 m choice must carry over into the details form's radius field.
        map.findViewById(R.id.btn25).performClick();
        ZoneCreateDetailsActivity details = Screens.clickThrough(map, R.id.btnPoligonNext, ZoneCreateDetailsActivity.class);
        assertEquals("25", ((EditText) details.findViewById(R.id.edtRadius)).getText().toString());
        type(details, R.id.edtName, "Стоянка НДК");
        Screens.select(details, R.id.spinnerRegion, "София");
        Screens.select(details, R.id.spinnerCity, "Столична община");
        details.findViewById(R.id.btnSave).performClick();
        awaitToast("Зоната е създадена");

        ZoneListActivity list = Screens.clickThrough(menu, R.id.ButtonSetingsPoligonTaxi, ZoneListActivity.class);
        ListView rows = list.findViewById(R.id.listZones);
        // List rows read "name (radius m)".
        ServerCalls.idleUntil("the zone list", () -> indexOf(rows, "Стоянка НДК (25m)") >= 0);
        int pos = indexOf(rows, "Стоянка НДК (25m)");
        rows.performItemClick(null, pos, 0);
        ZoneCreateDetailsActivity edit = Screens.open(Screens.started(ZoneCreateDetailsActivity.class));
        EditText name = edit.findViewById(R.id.edtName);
        // The edit form fills the name from the server, so the test waits for it.
        ServerCalls.idleUntil("the zone", () -> name.getText().toString().equals("Стоянка НДК"));
        name.setText("Стоянка НДК север");
        edit.findViewById(R.id.btnSave).performClick();
        awaitToast("Зоната е обновена");
        JSONArray zones = ServerCalls.getJson(ZONES + "zones_list.php").getJSONArray("zones");
        assertNotNull(find(zones, "name", "Стоянка НДК север"));

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, pos, 0);
        // Confirming the dialog deletes the zone.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // the list still shows the old name: it reloads once the deletion is answered
        ServerCalls.idleUntil("the deletion", () -> indexOf(rows, "Стоянка НДК (25m)") < 0);
        zones = ServerCalls.getJson(ZONES + "zones_list.php").getJSONArray("zones");
        assertNull(find(zones, "name", "Стоянка НДК север"));
    }

    private static int indexOf(ListView rows, String text) {
        // Compares whole row texts and returns -1 when absent.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) if (text.equals(rows.getAdapter().getItem(i))) return i;
        return -1;
    }

    private static View slotRow(AdSlotsActivity ads, int slot) {
        RecyclerView rows = ads.findViewById(R.id.recyclerSlots);
        // findViewHolderForAdapterPosition returns null for rows not laid out. A 5000-pixel-tall
        // layout binds every slot row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        // Maps a slot number to its adapter position through ads.slots.
        return rows.findViewHolderForAdapterPosition(ads.slots.indexOf(slot)).itemView;
    }

    private static void pick(AdSlotsActivity ads, String name) throws Exception {
        // Confirms the prompt, then answers the image picker with a temporary file whose bytes are
        // the given name.
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        File image = File.createTempFile(name, ".jpg");
        Files.write(image.toPath(), name.getBytes());
        Intent picker = shadowOf(ads).getNextStartedActivityForResult().intent;
        shadowOf(ads).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static void upload(AdSlotsActivity ads, int slot) throws Exception {
        slotRow(ads, slot).findViewById(R.id.btnUpload).performClick();
        // Portrait is picked first, then landscape. The upload toast appears only after both.
        pick(ads, "portrait");
        pick(ads, "landscape");
        awaitToast("Качено успешно");
    }

    @Test
    public void aSuperAdminUploadsAndDeletesACitysAdsAndAUserHasOnlyLocalSlots() throws Exception {
        Screens.logIn("1", "SUPER_ADMIN");
        AdSlotsActivity ads = Screens.clickThrough(Robolectric.setupActivity(SuperAdminMenu.class), R.id.ButtonAdmin3,
                AdSlotsActivity.class);
        Screens.select(ads, R.id.spinnerRegion, "Бургас");
        Screens.select(ads, R.id.spinnerCity, "Несебър");

        upload(ads, 6);
        String url = "https://ads.example/taxi_api/get_ads_by_city.php?city=" + Uri.encode("Несебър");
        assertTrue(ServerCalls.getJson(url).getJSONObject("ads").has("6"));
        Screens.select(ads, R.id.spinnerCity, "Поморие");
        upload(ads, 6);
        Screens.select(ads, R.id.spinnerRegion, "Варна"); // no city chosen there yet
        slotRow(ads, 6).findViewById(R.id.btnUpload).performClick();
        pick(ads, "portrait");
        // In a region with no city chosen, the upload stops after the first pick.
        assertEquals("Избери община", ShadowToast.getTextOfLatestToast());
        Screens.select(ads, R.id.spinnerRegion, "Бургас");
        Screens.select(ads, R.id.spinnerCity, "Несебър");

        ads.adapter.loadServerAds("Несебър");
        ServerCalls.idleUntil("the city's ads", () -> ads.adapter.serverPortrait.containsKey(6));
        // The stored landscape file must hold exactly the bytes written by pick.
        assertEquals("landscape", ServerCalls.get("https://ads.example" + ads.adapter.serverLandscape.get(6)));

        slotRow(ads, 6).findViewById(R.id.btnDelete).performClick();
        awaitToast("Рекламата е изтрита");
        assertFalse(ServerCalls.getJson(url).getJSONObject("ads").has("6"));
        String pomorie = "https://ads.example/taxi_api/get_ads_by_city.php?city=" + Uri.encode("Поморие");
        // Deleting applies only to Несебър, so Поморие keeps its slot 6.
        assertTrue(ServerCalls.getJson(pomorie).getJSONObject("ads").has("6"));

        String admin = AdminScreensTest.register("Градски", "0875" + System.nanoTime() % 1_000_000); // of Бургас
        ServerCalls.post("https://app.taxi-host.example/taxi_api/set_driver_role.php", "admin_id", "1",
                "target_id", admin, "role", "ADMIN");
        Screens.logIn(admin, "ADMIN");
        AdSlotsActivity cityAds = Robolectric.setupActivity(AdSlotsActivity.class);
        upload(cityAds, 5);
        String burgas = "https://ads.example/taxi_api/get_ads_by_city.php?city=" + Uri.encode("Бургас");
        assertTrue(ServerCalls.getJson(burgas).getJSONObject("ads").has("5"));
        // An ADMIN's upload lands in his own city, not in the city chosen earlier.
        assertFalse(ServerCalls.getJson(url).getJSONObject("ads").has("5"));
        slotRow(cityAds, 5).findViewById(R.id.btnDelete).performClick();
        awaitToast("Рекламата е изтрита");
        assertFalse(ServerCalls.getJson(burgas).getJSONObject("ads").has("5"));

        ServerCalls.post("https://app.taxi-host.example/taxi_api/set_driver_role.php", "admin_id", "1",
                "target_id", admin, "role", "USER"); // still ADMIN in his session
        slotRow(cityAds, 5).findViewById(R.id.btnUpload).performClick();
        pick(cityAds, "portrait");
        pick(cityAds, "landscape");
        // The server goes by the stored role, not the session, so this upload fails.
        awaitToast("Грешка при качване");

        Screens.logIn("5", "USER");
        AdSlotsActivity local = Robolectric.setupActivity(AdSlotsActivity.class);
        // A USER gets 4 local slots and no city choice.
        assertEquals(4, local.adapter.getItemCount());
        assertEquals(View.GONE, local.findViewById(R.id.spinnerCity).getVisibility());
    }

    /** The list's row of a driver, with every row laid out. */
    private static View driverRow(SuperAdminActivity admin, String id) {
        RecyclerView rows = admin.findViewById(R.id.recyclerDrivers);
        rows.measure(0, 0);
        // Tall enough that every driver row is bound at once.
        rows.layout(0, 0, 1000, 100_000);
        shadowOf(Looper.getMainLooper()).idle(); // the spinners report their first selection
        for (int i = 0; i < admin.filteredDrivers.size(); i++) {
            if (String.valueOf(admin.filteredDrivers.get(i).id).equals(id)) {
                return rows.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails loudly rather than returning null when the driver is filtered out.
        throw new AssertionError("driver " + id + " not listed");
    }

    @Test
    public void aSuperAdminChangesRolesAndDeletesDriversAndAnAdminOnlyReads() throws Exception {
        String phone = "0876" + System.nanoTime() % 1_000_000;
        String id = AdminScreensTest.register("Ролчо", phone);
        Screens.logIn("1", "SUPER_ADMIN");
        SuperAdminActivity admin = Robolectric.setupActivity(SuperAdminActivity.class);
        RecyclerView list = admin.findViewById(R.id.recyclerDrivers);
        ServerCalls.idleUntil("the driver list", () -> list.getAdapter().getItemCount() > 1);
        JSONArray before = AdminScreensTest.drivers();
        driverRow(admin, "1");
        ((EditText) admin.findViewById(R.id.etSearch)).setText(phone); // the rows are bound again
        View row = driverRow(admin, id);
        Spinner role = row.findViewById(R.id.spinnerRole);
        // Position 1 of the role spinner is ADMIN, as the checks below expect.
        role.setSelection(1);
        list.layout(0, 0, 1000, 100_000); // the layout reports the new selection
        ServerCalls.idleUntil("the new role", () ->
                "ADMIN".equals(find(AdminScreensTest.drivers(), "id", id).optString("role")));
        ((EditText) admin.findViewById(R.id.etSearch)).setText(phone); // the rows are bound again
        row = driverRow(admin, id);
        assertEquals("ADMIN", ((Spinner) row.findViewById(R.id.spinnerRole)).getSelectedItem());
        JSONArray after = AdminScreensTest.drivers();
        // Every other driver keeps the role he had before.
        for (int i = 0; i < before.length(); i++) {
            JSONObject d = before.getJSONObject(i);
            if (!d.getString("id").equals(id)) assertEquals(d.getString("role"), find(after, "id", d.getString("id")).getString("role"));
        }

        Screens.logIn(id, "ADMIN");
        SuperAdminActivity readOnly = Robolectric.setupActivity(SuperAdminActivity.class);
        RecyclerView rows = readOnly.findViewById(R.id.recyclerDrivers);
        ServerCalls.idleUntil("the driver list", () -> rows.getAdapter().getItemCount() > 1);
        View first = driverRow(readOnly, "1");
        // In an ADMIN session, role changes are disabled and delete is hidden.
        assertFalse(first.findViewById(R.id.spinnerRole).isEnabled());
        assertEquals(View.GONE, first.findViewById(R.id.btnDelete).getVisibility());

        // This row belongs to the super admin's screen, so the deletion runs as SUPER_ADMIN.
        row.findViewById(R.id.btnDelete).performClick();
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        awaitToast("Потребителят е изтрит");
        assertNull(find(AdminScreensTest.drivers(), "id", id));
        ((EditText) admin.findViewById(R.id.etSearch)).setText("");
        for (Driver d : admin.filteredDrivers) assertFalse(String.valueOf(d.id).equals(id));
    }
}
