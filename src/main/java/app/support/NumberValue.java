/*
 * Wraps a double as a Value, read unchanged as a number.
 */
package app.support;

public final class NumberValue extends Value {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public Double asNumber() {
        return this.value;
    }

    @Override
    public String asString() {
        // 5.0 prints "5" and 2.5 prints "2.5"; NaN fails the equality and prints "NaN".
        if (this.value == Math.rint(this.value) && Math.abs(this.value) < 1e21) {
            return String.valueOf((long) this.value);
        }
        return String.valueOf(this.value);
    }
}
