// Stand-in for the image loader's cross-fade factory (c2.a_2): the fade's duration in ms.
package c2;

public final class a_2 {
    public final int duration;

    public a_2(int duration) {
        this.duration = duration;
    }
}
