// Stand-in for the min3d renderer: the context and texture registry its parts share.
package min3d;

import android.content.Context;

import min3d.core.TextureManager;

/**
 * Holds only the context and texture registry; min3d's Shared also keeps the renderer.
 */
public class Shared {
    private static Context _context;
    private static TextureManager _textureManager;

    public static Context context() {
        return _context;
    }

    public static void context(Context context) {
        _context = context;
    }

    public static TextureManager textureManager() {
        return _textureManager;
    }

    public static void textureManager(TextureManager textureManager) {
        _textureManager = textureManager;
    }
}
