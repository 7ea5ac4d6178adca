/*
 * Interface with no members; ClassBackedType is the implementation shown here.
 */
package types;

public interface TypeDescriptor {
}
