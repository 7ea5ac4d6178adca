/*
 * Volley listener that treats any JSON object response with a file key as an update. It sets
 * updateAvailable, stores the URL in apkUrl and downloads it through DownloadTask, or asks for
 * write storage permission. Unlike the version-checking listeners, it never reads ver.
 */
package com.daldelor.supreme;

import android.os.Build;

import java.util.Objects;

import com.android.volley.Response;

import org.json.JSONObject;

// Downloads the file named in the response, asking for storage permission first if needed.
public final class UpdatePermissionResponseListener implements Response.Listener<String> {

    public final SplashActivity activity;

    public UpdatePermissionResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String updateInfoResponse) {
        try {
            // Besides [] and empty text, HTML bodies are skipped whether they begin with <!DOCTYPE
            // or with a space before it.
            if (updateInfoResponse.trim().equals("[]")
                    || updateInfoResponse.isEmpty()
                    || updateInfoResponse.startsWith("<!DOCTYPE")
                    || updateInfoResponse.startsWith(" <!DOCTYPE html>")) {
                // No update available
            } else if (!updateInfoResponse.trim().equals("[]")
                    && !updateInfoResponse.isEmpty()
                    && !updateInfoResponse.startsWith("<!DOCTYPE")) {
                // Every other response reaches this branch, since its tests are the opposites of
                // the first three above. Parse errors are logged by the inner catch.
                try {
                    JSONObject jsonObject = new JSONObject(updateInfoResponse);
                    activity.updateAvailable = true;
                    activity.apkUrl = jsonObject.getString("file");
                    if (SplashActivity.hasStoragePermission(activity)) {
                        activity.downloadTask = activity.new DownloadTask(activity);
                        activity.downloadTask.execute(activity.apkUrl);
                    } else {
                        Objects.requireNonNull(activity);
                        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                        // Permission is requested only on API 23 and newer, under request code
                        // 4423; on older versions nothing starts here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(permissions, 4423);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
