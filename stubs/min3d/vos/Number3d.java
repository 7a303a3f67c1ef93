// Stand-in for the min3d renderer: a vector of three floats.
package min3d.vos;

public class Number3d {
    public float x, y, z;

    public Number3d() {
    }

    public Number3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
