/*
 * postForArray puts the action and optional category into a fresh map and hands it to post. post
 * adds the login from ServerConfig, form-encodes everything and returns the whole answer. Any
 * network, HTTP or JSON failure propagates as an exception.
 */
package session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

// Posts a form to the panel's player_api with the login, off the main thread; returns the answer text.
public final class PanelClient {

    // the panel's list answer to action, for one category when categoryId is given
    public static JSONArray postForArray(String action, String categoryId) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", action);
        if (categoryId != null) {
            params.put("category_id", categoryId);
        }
        // Throws JSONException unless the answer text is a JSON array.
        return new JSONArray(post(params));
    }

    public static String post(Map<String, String> params) throws Exception {
        // Writes into the caller's map, so the map must be mutable and is left holding the login.
        params.put("username", ServerConfig.username);
        params.put("password", ServerConfig.password);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each pair is URL-encoded and followed by '&', so the body ends with a trailing '&'.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        // The address is ServerConfig.baseUrl plus apiPath, read afresh on each call.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.baseUrl + ServerConfig.apiPath).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Six-second connect and read limits make a slow panel throw instead of stalling the
            // task.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, read);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            // Runs on success and failure alike.
            connection.disconnect();
        }
    }
}
