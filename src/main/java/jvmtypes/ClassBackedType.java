/*
 * A TypeDescriptor holding one Java Class, which may be primitive such as int.class, returned
 * unchanged.
 */
package jvmtypes;

import types.TypeDescriptor;

public final class ClassBackedType implements TypeDescriptor {
    private final Class javaClass;

    public ClassBackedType(Class javaClass) {
        this.javaClass = javaClass;
    }

    public final Class getJavaClass() {
        return this.javaClass;
    }
}
