/*
 * Holds one Object, made when the class loads and shared by every reader of value.
 */
package app.support;

public final class SharedHolder {
    public static final Object value = new Object();
}
