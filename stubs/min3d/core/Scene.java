// Stand-in for the min3d renderer: the lights and objects of a scene, rendered by nothing.
package min3d.core;

import java.util.ArrayList;
import java.util.List;

import min3d.vos.Light;

public class Scene {
    private final List<Light> lights = new ArrayList<Light>();
    private final List<Object3dContainer> children = new ArrayList<Object3dContainer>();

    public List<Light> lights() {
        return lights;
    }

    public void addChild(Object3dContainer child) {
        children.add(child);
    }

    public List<Object3dContainer> children() {
        return children;
    }
}
