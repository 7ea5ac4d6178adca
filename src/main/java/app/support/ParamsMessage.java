/*
 * Defines a protocol buffer message backed by GeneratedMessage, holding a list of Item, a label
 * string and a boolean flag. The static block creates the single default instance and registers it
 * with GeneratedMessage. dispatch answers the runtime's requests by translating method through
 * SwitchMapping.ORDINAL_MAP, where method is one more than the operation's ordinal.
 */
package app.support;

public final class ParamsMessage extends GeneratedMessage<ParamsMessage, ParamsMessage.Builder> implements MessageOrBuilder {
    private static final ParamsMessage DEFAULT_INSTANCE;
    private static volatile Parser<ParamsMessage> PARSER;
    private int bitField;
    private ProtoList<Item> items = (ProtoList<Item>) (ProtoList) ProtoArrayList.EMPTY;
    private String label = "";
    private boolean flag;

    static {
        ParamsMessage paramsMessage = new ParamsMessage();
        DEFAULT_INSTANCE = paramsMessage;
        GeneratedMessage.registerDefaultInstance(ParamsMessage.class, paramsMessage);
    }

    public static ParamsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessage.BaseBuilder<ParamsMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(ParamsMessage.getDefaultInstance());
        }
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public final Object dispatch(int method) {
        // A method of 0, or one past the end of the table, throws ArrayIndexOutOfBoundsException.
        // A table entry left at 0 falls to the default branch.
        switch (SwitchMapping.ORDINAL_MAP[method - 1]) {
            case 1:
                return new ParamsMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = new Object[]{"", "", "", Item.class, ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The parser is built lazily with double-checked locking. Because PARSER is
                // volatile, a thread that skips the lock still sees a fully built parser.
                Parser<ParamsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ParamsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessage.DefaultParser<ParamsMessage>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
