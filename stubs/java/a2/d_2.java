// Stand-in for the image loader's request listener (a2.d_2): a() when loading failed, b(drawable) when ready.
package a2;

public interface d_2<R> {
    void a();

    void b(Object resource);
}
