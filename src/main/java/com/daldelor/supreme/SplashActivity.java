/*
 * onCreate stores the installed version name in Config and queues a GET of ServerConfig.updateUrl
 * for UpdateCheckResponseListener; if that fails, the same GET is queued once more for
 * UpdateCheckFallbackListener. Meanwhile StartTask's empty background step ends and schedules
 * SplashStartRunnable after SPLASH_DELAY, so the delay counts from the task's end and does not
 * wait for the check. A granted storage permission queues the update GET again for
 * UpdatePermissionResponseListener. These listeners are given this activity, which is how they
 * reach the fields and helpers here.
 */
package com.daldelor.supreme;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import common.Config;
import seasondetail.ErrorLogListener;
import session.ServerConfig;

// The launcher: checks for a newer version of the app, then opens home after the splash delay.
public class SplashActivity extends Activity {
    /**
     * In milliseconds, so the start is put off by two seconds.
     */
    public static final long SPLASH_DELAY = 2000;

    public boolean updateAvailable;
    public String updateUrl = "";
    public String apkUrl = "";
    public DownloadTask downloadTask;
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // If the lookup fails, Config.versionName keeps whatever it held before.
            Config.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This one queue serves the first check, its retry and the request made after the
        // permission is granted.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(new StringRequest(Request.Method.GET, ServerConfig.updateUrl, new UpdateCheckResponseListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry's own failure goes to ErrorLogListener, so the check is retried at
                // most once.
                requestQueue.add(new StringRequest(Request.Method.GET, ServerConfig.updateUrl, new UpdateCheckFallbackListener(SplashActivity.this), new ErrorLogListener()));
            }
        }));
        new StartTask(this).execute();
    }

    public static void launch(Activity activity, String profileId) {
        // Finishing the caller takes it off the back stack, so Back from home does not return to
        // it.
        activity.startActivity(new Intent(activity, HomeActivity.class).putExtra("profileId", profileId));
        activity.finish();
    }

    // true when the offered version is above the installed one, compared part by part ("1.10" > "1.9")
    public static boolean isNewerVersion(String installed, String offered) {
        // The split is on a literal dot. Example: "1.9" against "1.10" ties at 1, then 10 beats 9,
        // so the result is true; "1.2" against "1.2.0" pads the missing part with 0 and gives
        // false; a part such as "2-beta" throws NumberFormatException.
        String[] have = installed.split("\\."), offer = offered.split("\\.");
        for (int i = 0; i < Math.max(have.length, offer.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i].trim()) : 0;
            int b = i < offer.length ? Integer.parseInt(offer[i].trim()) : 0;
            if (a != b) {
                return b > a;
            }
        }
        return false;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // This request code must match the one that onRequestPermissionsResult checks.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4423);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since one permission was asked for; an empty array, as
        // from an interrupted request, does nothing.
        if (requestCode == 4423 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestQueue.add(new StringRequest(Request.Method.GET, ServerConfig.updateUrl, new UpdatePermissionResponseListener(this), new ErrorLogListener()));
        }
    }

    public final class StartTask extends AsyncTask<Void, Void, Void> {
        public final SplashActivity outer;

        public StartTask(SplashActivity outer) {
            this.outer = outer;
        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so this Handler posts SplashStartRunnable
            // back to that thread.
            new Handler().postDelayed(new SplashStartRunnable(this), SPLASH_DELAY);
        }
    }

    // downloads the update into the app's storage and hands it to the package installer
    public final class DownloadTask extends AsyncTask<String, Void, File> {
        public final SplashActivity activity;

        public DownloadTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public File doInBackground(String... urls) {
            // The file name is fixed, so each download overwrites the one before.
            File file = new File(activity.getExternalFilesDir(null), "update.apk");
            try {
                try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
                PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
                int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
                try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                    // The whole file is written into the session, and fsync flushes it before the
                    // commit.
                    try (InputStream in = new FileInputStream(file); OutputStream out = session.openWrite("update.apk", 0, file.length())) {
                        in.transferTo(out);
                        session.fsync(out);
                    }
                    // The install result is reported through a broadcast whose action is the
                    // package name plus ".UPDATE_INSTALLED"; the session id also serves as the
                    // PendingIntent request code.
                    session.commit(PendingIntent.getBroadcast(activity, sessionId, new Intent(activity.getPackageName() + ".UPDATE_INSTALLED"), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, in either the download or the install, is logged and gives null.
                return null;
            }
        }
    }
}
