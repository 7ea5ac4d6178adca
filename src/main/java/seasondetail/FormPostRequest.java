package seasondetail;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose body parameters come from the activity's requestParams map, sent as form-urlencoded.
 */
public final class FormPostRequest extends StringRequest {
    public final PM3uSeriesSeasonDetailActivity activity;

    public FormPostRequest(PM3uSeriesSeasonDetailActivity activity, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> getParams() {
        // Params are copied into a new map on each call. If requestParams is unset, null is returned.
        if (activity.requestParams != null) {
            Map<String, String> paramsEncoding = new HashMap<>();
            for (String key : activity.requestParams.keySet()) {
                paramsEncoding.put(key, activity.requestParams.get(key));
            }
            return paramsEncoding;
        }
        return null;
    }
}
