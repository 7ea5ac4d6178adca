/*
 * Base for message types that each pair a class M with a builder B, plus a registry from class to
 * default instance that registerDefaultInstance fills. Subclasses answer requests through
 * dispatch, which numbers them after Operation.
 */
package app.support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import protos.ProtoMessage;

public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.BaseBuilder<M, B>> extends ProtoMessage {
    /**
     * Registering a class twice replaces the earlier instance, and the concurrent map rejects a
     * null class or a null instance.
     */
    private static final Map<Class<?>, GeneratedMessage<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> cls, GeneratedMessage<?, ?> instance) {
        defaultInstances.put(cls, instance);
    }

    // method is an Operation's number: its ordinal plus one
    public abstract Object dispatch(int method);

    public enum Operation {
        GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED, BUILD_MESSAGE_INFO, NEW_MUTABLE_INSTANCE,
        NEW_BUILDER, GET_DEFAULT_INSTANCE, GET_PARSER;

        public static Operation[] allValues() {
            // Returns a fresh copy, so a caller may change the array without affecting anyone
            // else.
            return values().clone();
        }
    }

    public abstract static class BaseBuilder<M extends GeneratedMessage<M, B>, B extends BaseBuilder<M, B>> implements MessageOrBuilder {
        public final M defaultInstance;

        public BaseBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public static final class DefaultParser<T extends GeneratedMessage<T, ?>> implements Parser<T> {
    }
}
