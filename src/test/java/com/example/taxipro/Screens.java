package com.example.taxipro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** How the tests move through the app's screens the way a driver does. */
final class Screens {

    private Screens() {}

    /** The session the login writes; driver 1 is the seed's SUPER_ADMIN. */
    static void logIn(String id, String role) {
        // commit() writes synchronously, so a screen built right after this already sees the
        // session.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("driver_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("isLoggedIn", true).putString("id", id).putString("role", role)
                .putString("city", "Бургас").commit();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent i) {
        try {
            // The intent must name a component; an implicit intent fails here with a
            // NullPointerException.
            Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
            // The intent is passed to the activity, so its extras reach the screen.
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of this class the app starts (other starts, e.g. system settings, are passed over). */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        ServerCalls.idleUntil(screen.getSimpleName() + " to start", () -> {
            Intent i;
            // getNextStartedActivity consumes each intent, so starts of other classes are dropped
            // for good, not kept for a later call.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Never null here: on timeout idleUntil fails before returning.
        return found[0];
    }

    /** Clicks a button and opens the screen of this class it starts. */
    static <T extends Activity> T clickThrough(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return open(started(screen));
    }

    /** Clicks a button of the dialog on top (framework or AppCompat) and lets its action run. */
    static void clickDialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The AppCompat AlertDialog does not extend the framework one, so each kind needs its own
        // cast.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((AlertDialog) d).getButton(which).performClick();
        }
        // The button's action may post work to the main looper; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a spinner item by its text and lets the screen react. */
    static void select(Activity screen, int spinner, String item) {
        Spinner s = screen.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            // Only items that equal the given String match.
            if (item.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }
}
