/*
 * Throws a NullPointerException naming the parameter when the given value is null, and does
 * nothing otherwise.
 */
package checks;

public final class NullChecks {
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
