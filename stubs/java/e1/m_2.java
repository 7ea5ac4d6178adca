// Stand-in for the image loader's request manager: c(activity) binds it, n(url) or m(resource id)
// starts a request.
package e1;

import android.app.Activity;

public final class m_2 {
    public final Activity activity;

    public m_2(Activity activity) {
        this.activity = activity;
    }

    public m_2 c(Activity activity) {
        return new m_2(activity);
    }

    public h_2 n(String url) {
        return new h_2(activity, url);
    }

    public h_2 m(int resourceId) {
        return new h_2(activity, resourceId);
    }
}
