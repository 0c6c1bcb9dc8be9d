package com.example.taxipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The app keeps the login state in this preferences file, so the tests read isLoggedIn, id,
     * role and city from the same one.
     */
    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("driver_prefs", Context.MODE_PRIVATE);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Only the latest toast is compared, so an older toast with the same text also satisfies the
     * wait.
     */
    private static void awaitToast(String text) {
        ServerCalls.idleUntil("\"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * This only fills the fields and clicks, so callers must wait for the session or a toast
     * themselves.
     */
    private static MainActivity logIn(String phone, String password) {
        MainActivity login = Robolectric.setupActivity(MainActivity.class);
        type(login, R.id.log_tell, phone);
        type(login, R.id.log_pass, password);
        login.findViewById(R.id.LoginButton).performClick();
        return login;
    }

    /** Google's account picker answers with the account the driver chose. */
    private static MainActivity googleSignIn(String googleId, String given, String family) {
        MainActivity login = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) login.findViewById(R.id.btnGoogle)).getChildAt(0).performClick(); // SignInButton's own button
        // The click must have started the picker for a result, because receiveResult delivers the
        // answer against this intent.
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("id", googleId).putExtra("given_name", given).putExtra("family_name", family));
        return login;
    }

    /**
     * Registration1 (region, municipality) → Registration2 (names unless null: a Google account fills them, phone);
     * answers Registration2 after "next".
     */
    private static Registration2 registerUpTo3(Registration1 reg1, String first, String phone) {
        // Lets the screen's posted work run before the spinners are selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.select(reg1, R.id.spinnerObshtina, "Варна");
        Screens.select(reg1, R.id.spinnerOblast, "Варна");
        Registration2 reg2 = Screens.clickThrough(reg1, R.id.reg1_next, Registration2.class);
        // A null name leaves both name fields untouched, so the names must come from the Google
        // account.
        if (first != null) {
            type(reg2, R.id.Text_Reg_User, first);
            type(reg2, R.id.Text_Reg_Last, "Шофьоров");
        }
        type(reg2, R.id.Text_Reg_tel, phone);
        reg2.findViewById(R.id.reg2_next).performClick();
        return reg2;
    }

    private static String newPhone() {
        // Ten digits, so each run registers an unused phone: a nanoTime ending in 123456 gives
        // "0899123456".
        return "0899" + String.format("%06d", System.nanoTime() % 1_000_000);
    }

    @Test
    public void aDriverLogsInWithPhoneAndPassword() {
        // The assertions below expect the backend's seeded account for this phone: id 1,
        // SUPER_ADMIN, Бургас.
        logIn("0888000001", "admin123");
        ServerCalls.idleUntil("the session", () -> session().getBoolean("isLoggedIn", false));
        assertEquals("1", session().getString("id", null));
        assertEquals("SUPER_ADMIN", session().getString("role", null));
        assertEquals("Бургас", session().getString("city", null));
        Screens.started(menu.class);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldDoesNotLogIn() {
        logIn("0888000001", "wrong");
        awaitToast("Грешен телефон или парола");
        assertFalse(session().getBoolean("isLoggedIn", false));

        // Clears the earlier toast, so the next read sees only a toast from this attempt.
        ShadowToast.reset();
        logIn("", "admin123");
        // This is read right away, so the empty-field toast must appear during the click itself,
        // with no server call.
        assertEquals("Въведи телефон и парола", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDriverRegistersAndThenLogsIn() {
        String phone = newPhone();
        googleSignIn("g" + System.nanoTime(), "Гугъл", "Гугълов"); // an unknown account first, then back
        Registration1 google = Screens.open(Screens.started(Registration1.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.select(google, R.id.spinnerObshtina, "Варна");
        Screens.select(google, R.id.spinnerOblast, "Девня");
        Screens.select(google, R.id.spinnerObshtina, "Област");
        // Back from the first registration screen must return to the login screen.
        MainActivity login = Screens.clickThrough(google, R.id.reg1_back, MainActivity.class);
        Registration1 reg1 = Screens.clickThrough(login, R.id.Register_bt, Registration1.class);
        registerUpTo3(reg1, "Нов", phone);
        Registration3 reg3 = Screens.open(Screens.started(Registration3.class));

        type(reg3, R.id.TextPasswordReg3, "tajna1");
        type(reg3, R.id.TextRePasswordReg3, "tajna2");
        reg3.findViewById(R.id.reg3_save).performClick();
        // The mismatch is caught without a server call, because the toast is read right away.
        assertEquals("Паролата не съвпада", ShadowToast.getTextOfLatestToast());

        type(reg3, R.id.TextRePasswordReg3, "tajna1");
        reg3.findViewById(R.id.reg3_save).performClick();
        awaitToast("Успешна регистрация!");

        logIn(phone, "tajna1");
        ServerCalls.idleUntil("the session", () -> session().getBoolean("isLoggedIn", false));
        // A newly registered driver gets the USER role.
        assertEquals("USER", session().getString("role", null));
    }

    @Test
    public void aNewGoogleAccountRegistersWithoutAPasswordAndThenLogsInStraight() throws Exception {
        String googleId = "g" + System.nanoTime();
        googleSignIn(googleId, "Гугъл", "Гугълов");
        Registration1 reg1 = Screens.open(Screens.started(Registration1.class));
        registerUpTo3(reg1, null, newPhone());
        Registration3 reg3 = Screens.open(Screens.started(Registration3.class));
        // A Google registration hides the password field, and saving works without a password.
        assertEquals(View.GONE, reg3.findViewById(R.id.TextPasswordReg3).getVisibility());
        reg3.findViewById(R.id.reg3_save).performClick();
        awaitToast("Успешна регистрация!");

        // The same account id now logs in directly, with no registration screens.
        googleSignIn(googleId, "Гугъл", "Гугълов");
        ServerCalls.idleUntil("the session", () -> session().getBoolean("isLoggedIn", false));
        Screens.started(menu.class);
        JSONArray drivers = AdminScreensTest.drivers();
        // The driver registered last is expected at the end of the list.
        JSONObject stored = drivers.getJSONObject(drivers.length() - 1);
        assertEquals(session().getString("id", null), stored.getString("id"));
        assertEquals("Гугъл Гугълов", stored.getString("f_name") + " " + stored.getString("l_name"));
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void aGoogleAccountIsLinkedToAnExistingPhoneWithItsPassword() {
        String phone = newPhone();
        // The link dialog below is answered with "pass1", so this driver must hold that password.
        String id = AdminScreensTest.register("Стар", phone);
        googleSignIn("g" + System.nanoTime(), "Стар", "Тестов");
        // Reusing an existing phone leads to the link dialog instead of Registration3.
        registerUpTo3(Screens.open(Screens.started(Registration1.class)), "Стар", phone);
        ServerCalls.idleUntil("the link dialog", () -> ShadowDialog.getLatestDialog() != null);
        // This is an appcompat dialog, so it is found through ShadowDialog rather than
        // ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog link = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input is reached by position, as the first EditText in its window.
        firstEditText(link.getWindow().getDecorView()).setText("pass1");
        Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        ServerCalls.idleUntil("the session", () -> session().getBoolean("isLoggedIn", false));
        // The session takes the existing driver's id, not a new one.
        assertEquals(id, session().getString("id", null));
        assertEquals("USER Бургас", session().getString("role", null) + " " + session().getString("city", null));
        Screens.started(menu.class);
    }

    @Test
    public void theMenuOpensEveryScreenAndStartsTheServiceOnceLocationIsAllowed() {
        Screens.logIn("1", "SUPER_ADMIN");
        menu m = Robolectric.setupActivity(menu.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The service must not start before location is allowed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION); // notifications refused
        // Request code 1001 and this order of results stand for the menu's own request; the denied
        // notification permission alone must not block the start.
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION};
        m.onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());

        // Buttons and screens are paired by index, so both arrays need the same length and order.
        int[] buttons = {R.id.ButtonPauseMeny, R.id.ButtonMenySignal, R.id.ButtonMenyMap, R.id.ButtonMenyStoqnki,
                R.id.buttonMenyMore};
        Class<?>[] screens = {pause.class, SignalActivity.class, Map.class, StandListActivity.class, SetingsMenu.class};
        for (int i = 0; i < buttons.length; i++) {
            m.findViewById(buttons[i]).performClick();
            Screens.started(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void theMenuOffersANewerVersionAndOpensItsLink() throws Exception {
        // The backend serves this file; versionCode 2 is expected to be newer than the app's own,
        // which is what makes the prompt appear.
        Path published = Path.of("target/backend/updates.json");
        Files.writeString(published, "{\"latest\":{\"versionCode\":2,\"versionName\":\"1.1\","
                + "\"apkUrl\":\"https://updates.example/taxipro-1.1.apk\",\"notes\":\"Поправки\"}}");
        try {
            Screens.logIn("1", "SUPER_ADMIN");
            Robolectric.setupActivity(menu.class);
            ServerCalls.idleUntil("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(prompt).getMessage().toString().contains("Версия: 1.1"));
            Screens.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The menu may have started other activities first, so earlier intents are skipped
            // until the VIEW intent.
            while (!Intent.ACTION_VIEW.equals(open.getAction())) {
                open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals("https://updates.example/taxipro-1.1.apk", open.getDataString());
        } finally {
            // Deleted even on failure, so later tests see no pending update.
            Files.delete(published);
        }
    }

    @Test
    public void pauseExitsChatsShowsPartnersAndLogsOut() {
        Screens.logIn("1", "SUPER_ADMIN");
        pause p = Robolectric.setupActivity(pause.class);

        ExitMenu exit = Screens.clickThrough(p, R.id.ButtonExitPause, ExitMenu.class);
        exit.findViewById(R.id.ButtonExit).performClick();
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        ViberChat chat = Screens.clickThrough(p, R.id.ButtonPauseChat, ViberChat.class);
        chat.findViewById(R.id.ButtonViberChat).performClick();
        assertEquals("com.viber.voip", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
        // With activity checking on, an intent no app can handle fails, and the screen must answer
        // with the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        chat.findViewById(R.id.ButtonViberChat).performClick();
        assertEquals("Viber не е инсталиран", ShadowToast.getTextOfLatestToast());
        // Checking is turned off again so the later clicks start screens normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        MyPartner partners = Screens.clickThrough(p, R.id.ButtonPausePartner, MyPartner.class);
        partners.findViewById(R.id.ButtonBackPartner).performClick();
        assertTrue(partners.isFinishing());

        ExitAccount logout = Screens.clickThrough(p, R.id.buttonExitAcount, ExitAccount.class);
        logout.findViewById(R.id.ButtonExitAccount).performClick();
        // The default is true, so this passes only if logout stores false explicitly; an id that
        // was merely removed would not be enough.
        assertFalse(session().getBoolean("isLoggedIn", true));
        assertNull(session().getString("id", null));
        Screens.started(MainActivity.class);
    }
}
