/*
 * A generic marker with no methods, implemented by GeneratedMessage.DefaultParser.
 */
package app.support;

public interface Parser<T> {
}
