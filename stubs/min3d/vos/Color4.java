// Stand-in for the min3d renderer: an RGBA colour, 0 to 255 each.
package min3d.vos;

public class Color4 {
    public int r, g, b, a;

    public Color4(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
