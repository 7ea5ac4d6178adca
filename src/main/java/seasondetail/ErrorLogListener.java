/*
 * Handles a failed Volley request only by printing the error's stack trace, with nothing shown to
 * the user.
 */
package seasondetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
