// Stand-in for the min3d renderer: a scene light, lighting nothing.
package min3d.vos;

/**
 * Empty; min3d's Light carries a position and colours.
 */
public class Light {
}
