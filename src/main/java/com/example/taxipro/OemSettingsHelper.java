/*
 * Static helper with no instances. It shows a dialog with MIUI setup steps and, on confirmation,
 * opens the system App info page for this app.
 */
package com.example.taxipro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public final class OemSettingsHelper {

    private OemSettingsHelper() {}

    // MIUI спира приложенията във фонов режим: шофьорът трябва да разреши автостарт и работа без ограничение на батерията
    public static void showFixMiuiDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Настройки за Xiaomi (MIUI)")
                .setMessage("За да получавате сигнали и при заключен екран:\n\n"
                        + "1. Разрешете „Автостарт“ за TaxiPro.\n"
                        + "2. В „Икономия на батерията“ изберете „Без ограничения“.\n"
                        + "3. Разрешете показване върху други приложения.")
                .setPositiveButton("Отвори настройките", (d, w) -> {
                    // The package-scheme URI is built from the activity's own package name, so the
                    // page that opens is this app's. The driver still has to switch on autostart
                    // and the battery options there by hand.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(i);
                })
                .setNegativeButton("Отказ", null)
                .show();
    }
}
