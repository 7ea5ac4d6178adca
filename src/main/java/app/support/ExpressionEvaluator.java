/*
 * Helpers for operator evaluation: look up an OperatorType by its exact enum name, reject argument
 * lists of the wrong size, and convert a Double to a 32-bit unsigned or signed integer.
 */
package app.support;

import java.util.List;

public final class ExpressionEvaluator {

    public static OperatorType findOperator(String op) {
        for (OperatorType type : OperatorType.values()) {
            if (type.name().equals(op)) {
                return type;
            }
        }
        // An unknown name throws instead of returning null, and so does a name that differs only
        // in case.
        throw new IllegalArgumentException(String.format("Unknown operator: %s", op));
    }

    public static void checkArgCount(OperatorType type, int count, List<Value> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", type.name(), count, args.size()));
        }
    }

    public static void checkIncDecArgs(String op, int count, List<Value> args) {
        checkArgCount(findOperator(op), count, args);
    }

    // ToUint32: NaN, infinities and null give 0, the rest is truncated and taken modulo 2^32
    public static long toLong(Double number) {
        if (number == null || number.isNaN() || number.isInfinite()) {
            return 0;
        }
        // Example: -1.5 truncates to -1, the remainder stays -1, and adding 2^32 gives 4294967295.
        double truncated = number < 0 ? Math.ceil(number) : Math.floor(number);
        double modulo = truncated % 4294967296.0;
        if (modulo < 0) {
            modulo += 4294967296.0;
        }
        return (long) modulo;
    }

    // ToInt32: the ToUint32 value read as a signed 32 bit int
    public static int toInt(Double number) {
        // Example: 3000000000.0 gives 3000000000 from toLong, and the cast wraps that to
        // -1294967296.
        return (int) toLong(number);
    }
}
