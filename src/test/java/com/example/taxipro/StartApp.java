package com.example.taxipro;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where its host is Robolectric: `mvn test -Dtest=StartApp` launches what the launcher icon
 * opens (the login screen, MainActivity) while Maven runs the backend stand-in. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // This intent resolves from the manifest's launcher entry; if there is none it is null and
        // the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity login = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // The output is for the person running it. The only check is that the launcher opens
        // MainActivity.
        System.out.println("TaxiPro is up: " + login.getLocalClassName() + " shows "
                + ((Button) login.findViewById(R.id.LoginButton)).getText() + " / "
                + ((Button) login.findViewById(R.id.Register_bt)).getText());
    }
}
