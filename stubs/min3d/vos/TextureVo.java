// Stand-in for the min3d renderer: a registered texture id on an object, with its environments.
package min3d.vos;

import java.util.ArrayList;

public class TextureVo {
    public String textureId;
    public ArrayList<TexEnvxVo> textureEnvs = new ArrayList<TexEnvxVo>();

    public TextureVo(String textureId) {
        this.textureId = textureId;
        textureEnvs.add(new TexEnvxVo());
    }
}
