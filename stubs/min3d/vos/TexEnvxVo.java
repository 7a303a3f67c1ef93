// Stand-in for the min3d renderer: one texture environment setting, for glTexEnvx.
package min3d.vos;

public class TexEnvxVo {
    public int pname;
    public int param;

    public void setAll(int pname, int param) {
        this.pname = pname;
        this.param = param;
    }
}
