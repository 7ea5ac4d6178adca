// Stand-in for a8.o (a library's map helper): p(k, v) is a one-entry map, handed on to the JDK.
package a8;

import java.util.Collections;
import java.util.Map;

public final class o {
    public static <K, V> Map<K, V> p(K key, V value) {
        return Collections.singletonMap(key, value);
    }
}
