// Stand-in for the min3d renderer: registers texture ids; uploads nothing to a GPU.
package min3d.core;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<String> ids = new HashSet<String>();

    /**
     * Ignores bitmap and generateMipMap; min3d uploads the bitmap as a GL texture.
     */
    public String addTextureId(Bitmap bitmap, String id, boolean generateMipMap) {
        ids.add(id);
        return id;
    }

    public boolean contains(String id) {
        return ids.contains(id);
    }
}
