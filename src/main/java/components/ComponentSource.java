/*
 * Interface with no members; the test passes an empty implementation to CardboardUtil.
 */
package components;

public interface ComponentSource {
}
