// Stand-in for the image loader's entry point (e1.c_2), which needs androidx that no registry here
// serves: c(context).c(activity) gives the requests of that activity.
package e1;

import android.content.Context;

public final class c_2 {
    public static m_2 c(Context context) {
        return new m_2(null);
    }
}
