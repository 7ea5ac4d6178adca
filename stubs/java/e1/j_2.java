// Stand-in for the image loader's transition options (e1.j_2): n is the fade to show a loaded image with.
package e1;

public class j_2 {
    public c2.a_2 n;
}
