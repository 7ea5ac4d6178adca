/*
 * Volley listener that compares the server's ver with Config.versionName. For a newer version it
 * stores the file URL and starts DownloadTask on it, or requests storage permission when that is
 * missing.
 */
package com.daldelor.supreme;

import com.android.volley.Response;

import org.json.JSONObject;

import common.Config;

// Starts the update download when the server reports a newer version.
public final class UpdateCheckResponseListener implements Response.Listener<String> {

    public final SplashActivity activity;

    public UpdateCheckResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String updateInfoResponse) {
        try {
            // Any exception, such as a missing ver or file key, is swallowed, so a bad response
            // just means no update.
            if (!updateInfoResponse.trim().equals("[]") && !updateInfoResponse.isEmpty() && !updateInfoResponse.startsWith("<!DOCTYPE")) {
                JSONObject jsonObject = new JSONObject(updateInfoResponse);
                String appVersion = jsonObject.getString("ver");
                // Returns without touching activity state when the server version is not newer.
                if (!SplashActivity.isNewerVersion(Config.versionName, appVersion)) {
                    return;
                }
                activity.updateAvailable = true;
                activity.updateUrl = jsonObject.getString("file");
                if (SplashActivity.hasStoragePermission(activity)) {
                    activity.downloadTask = activity.new DownloadTask(activity);
                    activity.downloadTask.execute(activity.updateUrl);
                } else {
                    SplashActivity.requestStoragePermission(activity);
                }
            }
        } catch (Exception ignored) {}
    }
}
