/*
 * Wraps a boolean as a Value: as a number true reads 1.0 and false 0.0, as a string "true" or
 * "false".
 */
package app.support;

public final class BooleanValue extends Value {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Double asNumber() {
        return this.value ? 1.0 : 0.0;
    }

    @Override
    public String asString() {
        return String.valueOf(this.value);
    }
}
