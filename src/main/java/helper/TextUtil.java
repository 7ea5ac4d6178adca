/*
 * Exact, case-sensitive comparison of a TextView's current text with a string.
 */
package helper;

import android.widget.TextView;

public final class TextUtil {
    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
