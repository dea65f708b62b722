/*
 * Checks under Robolectric that the app built from its manifest carries the expected package name,
 * label, theme, icon and Play services version meta-data. It also runs the aapt tool on the packed
 * resource file and checks the SDK levels, label and icon that aapt reports. The two tests share
 * no state and can run in either order.
 */
package com.ixratec.snowfight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host creates the app from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsFromItsManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // GET_META_DATA asks for the manifest's meta-data entries; without the flag, info.metaData
        // is left null and the version check below would throw instead of comparing.
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals("com.ixratec.snowfight", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void installersReadTheAppsSdkLevelsAndIcon() throws Exception {
        // Android 14 and later install no app that targets an SDK below 23, and stores read the app as aapt does
        Process aapt = new ProcessBuilder("aapt", "dump", "badging", "target/resources.ap_")
                .redirectErrorStream(true).start();
        // The output is read fully before waitFor, so a full pipe cannot stall the process. Errors
        // are merged into the same stream, and the whole text serves as each assertion's message,
        // so a failing run shows aapt's own report.
        String out = new String(aapt.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, aapt.waitFor());
        // Both lines must be adjacent, in this order and newline-terminated, so each SDK level is
        // matched against its own key.
        assertTrue(out, out.contains("sdkVersion:'21'\ntargetSdkVersion:'34'\n"));
        assertTrue(out, out.contains("application: label='Game' icon='res/drawable/app_icon.xml'"));
    }
}
