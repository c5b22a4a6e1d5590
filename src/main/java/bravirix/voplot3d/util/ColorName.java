package bravirix.voplot3d.util;

/**
 * Contains string names for various rgb color values.
 * 
 * @see PointColorConstants
 */
public class ColorName {

    public String name;

    /** The rgb value of the colour. */
    public javax.vecmath.Color3f color;
}
