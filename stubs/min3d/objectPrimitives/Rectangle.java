// Stand-in for the min3d renderer: a textured rectangle, with no vertices built.
package min3d.objectPrimitives;

import min3d.core.Object3dContainer;
import min3d.vos.Color4;

public class Rectangle extends Object3dContainer {
    /**
     * All arguments are ignored; min3d's Rectangle builds its mesh from them.
     */
    public Rectangle(float width, float height, int segsW, int segsH, Color4 color) {
    }
}
