/*
 * Builds a table at class load that maps each GeneratedMessage operation's ordinal to the case
 * number, one through seven, that ParamsMessage.dispatch switches on.
 */
package app.support;

public final class SwitchMapping {
    // switch case numbers, indexed by operation value minus one
    public static final int[] ORDINAL_MAP;
    static {
        // The table is sized to the full operation count, so any operation not assigned below
        // keeps 0.
        ORDINAL_MAP = new int[GeneratedMessage.Operation.allValues().length];

        // Each assignment has its own NoSuchFieldError catch, so an enum constant absent at run
        // time leaves only its entry at 0 instead of failing class initialization.
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ORDINAL_MAP[GeneratedMessage.Operation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
