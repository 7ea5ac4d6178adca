/*
 * Tests the update check that SplashActivity makes against the server's "update" entry. An older
 * server version opens the home screen with no download. A newer one downloads update.apk at once
 * if storage permission is held, or after asking for it with request code 4423. An empty or HTML
 * answer does nothing. splash() can replace the entry before launch because ServerTestBase starts
 * the server only after the first activity is set up.
 */
package com.daldelor.supreme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ServerTestBase {

    SplashActivity splash(Object update) throws Exception {
        // The "update" entry in the server's shared data is replaced before the activity is set
        // up, so the screen reads this value.
        server.data.put("update", update);
        return launch(SplashActivity.class, new Intent());
    }

    void assertDownloaded(SplashActivity a) throws Exception {
        File apk = new File(a.getExternalFilesDir(null), "update.apk");
        // Waits for the download task to finish, then compares its bytes with the server's file
        // and expects exactly one package installer session.
        waitFor(() -> a.downloadTask != null && a.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/update.apk").toPath()), Files.readAllBytes(apk.toPath()));
        assertEquals(1, a.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void olderServerVersionDownloadsNothingAndOpensHome() throws Exception {
        // Version "0.9" is below the app's "1.0", so nothing is downloaded and no task is created.
        SplashActivity a = splash(new org.json.JSONObject().put("ver", "0.9").put("file", "update.apk"));
        waitFor(a::isFinishing);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1.0", common.Config.versionName);
        assertFalse(a.updateAvailable);
        assertNull(a.downloadTask);
    }

    @Test
    public void newerVersionDownloadsWhenStoragePermissionIsHeld() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server's own entry is put back, and it is taken to hold a newer version.
        SplashActivity a = splash(server.data.get("update"));
        assertDownloaded(a);
        assertEquals(server.url() + "/files/update.apk", a.updateUrl);
    }

    @Test
    public void newerVersionWithoutPermissionAsksThenDownloads() throws Exception {
        SplashActivity a = splash(server.data.get("update"));
        // Without permission the screen asks for it first and does not start the download.
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        assertEquals(4423, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.downloadTask);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result callback is called directly, as the system would call it after the permission
        // dialog.
        a.onRequestPermissionsResult(4423, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertDownloaded(a);
        // In this path the URL lands in apkUrl; in the path with permission already held it lands
        // in updateUrl.
        assertEquals(server.url() + "/files/update.apk", a.apkUrl);
    }

    @Test
    public void emptyOrHtmlAnswerDoesNothing() throws Exception {
        // An empty JSON array and an HTML page both count as no update: no flag is set and no
        // permission is requested.
        for (String answer : new String[]{"[]", "<!DOCTYPE html><html></html>"}) {
            SplashActivity a = splash(answer);
            waitFor(a::isFinishing);
            assertFalse(a.updateAvailable);
            assertNull(shadowOf(a).getLastRequestedPermission());
        }
    }
}
