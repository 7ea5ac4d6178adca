// Stand-in for the image loader's drawable transition options (t1.c_2).
package t1;

public final class c_2 extends e1.j_2 {
}
