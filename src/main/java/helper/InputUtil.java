/*
 * Checks on a TextView's text: isBlank ignores surrounding whitespace, while matches compares the
 * whole text exactly and case-sensitively.
 */
package helper;

import android.widget.TextView;

public final class InputUtil {
    public static boolean isBlank(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    public static boolean matches(TextView view, String text) {
        return view.getText().toString().equals(text);
    }
}
