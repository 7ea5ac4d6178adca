// Stand-in for the app-compat base activity (c.f), which no registry here serves: a plain Activity.
package c;

import android.app.Activity;

public class f extends Activity {
}
