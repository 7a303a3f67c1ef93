// Stand-in for the min3d renderer: the textures an object shows, by registered id.
package min3d.core;

import java.util.ArrayList;
import java.util.List;

import min3d.Shared;
import min3d.vos.TextureVo;

/**
 * Keeps an object's textures in order; adding rejects ids the shared texture manager lacks.
 */
public class TextureList {
    private final List<TextureVo> textures = new ArrayList<TextureVo>();

    public TextureVo addById(String textureId) {
        if (!Shared.textureManager().contains(textureId)) {
            throw new IllegalArgumentException("texture id not registered: " + textureId);
        }
        TextureVo texture = new TextureVo(textureId);
        textures.add(texture);
        return texture;
    }

    public void removeAll() {
        textures.clear();
    }

    public List<String> ids() {
        List<String> ids = new ArrayList<String>();
        for (TextureVo texture : textures) {
            ids.add(texture.textureId);
        }
        return ids;
    }
}
