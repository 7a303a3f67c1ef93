// Stand-in for the min3d renderer: an object's textures, placement and flags, drawn by nothing.
package min3d.core;

import min3d.vos.Number3d;

public class Object3dContainer {
    private final TextureList textures = new TextureList();
    private final Number3d position = new Number3d();
    private final Number3d rotation = new Number3d();
    private final Number3d scale = new Number3d(1, 1, 1);
    /**
     * Stored and never read, as is doubleSidedEnabled, so neither changes anything here; in min3d
     * they switch GL lighting and two-sided faces.
     */
    private boolean lightingEnabled = true;
    private boolean doubleSidedEnabled;
    private boolean texturTrans;
    private boolean isVisible = true;

    public TextureList textures() {
        return textures;
    }

    public Number3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public void lightingEnabled(boolean enabled) {
        lightingEnabled = enabled;
    }

    public void doubleSidedEnabled(boolean enabled) {
        doubleSidedEnabled = enabled;
    }

    public void texturTrans(boolean enabled) {
        texturTrans = enabled;
    }

    public void isVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
