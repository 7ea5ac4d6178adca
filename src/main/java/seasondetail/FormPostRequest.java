package seasondetail;

import a8.o;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose body parameters come from the activity's enc map, sent as form-urlencoded.
 */
public final class FormPostRequest extends d1.j_2 {
    public final PM3uSeriesSeasonDetailActivity activity;

    public FormPostRequest(PM3uSeriesSeasonDetailActivity activity, String url, c1.o.b_2<String> listener, c1.o.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> q() {
        return o.p("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> r() {
        // Params are copied into a new map on each call. If enc is unset, null is returned.
        if (activity.enc != null) {
            Map<String, String> paramsEncoding = new HashMap<>();
            for (String key : activity.enc.keySet()) {
                paramsEncoding.put(key, activity.enc.get(key));
            }
            return paramsEncoding;
        }
        return null;
    }
}
