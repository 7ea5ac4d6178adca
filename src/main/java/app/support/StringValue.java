/*
 * Wraps a String as a Value; as a number it parses the trimmed text, so " 42 " gives 42.0 and
 * "abc" gives null.
 */
package app.support;

public final class StringValue extends Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public Double asNumber() {
        try {
            return Double.parseDouble(this.value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String asString() {
        return this.value;
    }
}
