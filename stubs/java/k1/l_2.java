// Stand-in for the image loader's disk cache strategy (k1.l_2); this loader keeps no disk cache.
package k1;

public final class l_2 {
    public static final l_2 c = new l_2();
}
