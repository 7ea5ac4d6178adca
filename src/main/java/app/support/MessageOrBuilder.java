/*
 * A marker with no methods, implemented by GeneratedMessage.BaseBuilder.
 */
package app.support;

public interface MessageOrBuilder {
}
