/*
 * Builds a fixed table of eight named point colours in a static initializer, pairing each name
 * with its Color3f value in index order.
 */
package bravirix.voplot3d.util;

/**
 * Contains the color values and their string name represnetation.
 * 
 * @see ColorName
 */
public class PointColorConstants {

    public static ColorName[] POINT_COLORS;

    static {
        // Each entry is created before its fields are filled, since a new array holds only nulls.
        POINT_COLORS = new ColorName[8];
        for(int i = 0; i < POINT_COLORS.length; i++)
            POINT_COLORS[i] = new ColorName();

        // Components are red, green and blue fractions from 0 to 1.
        POINT_COLORS[0].name = "BLUE";
        POINT_COLORS[0].color = new javax.vecmath.Color3f(0f, 0f, 1f);
        POINT_COLORS[1].name = "RED";
        POINT_COLORS[1].color = new javax.vecmath.Color3f(1f, 0f, 0f);
        POINT_COLORS[2].name = "DARK_GREEN";
        POINT_COLORS[2].color = new javax.vecmath.Color3f(0f, 0.39f, 0f);
        POINT_COLORS[3].name = "MAGENTA";
        POINT_COLORS[3].color = new javax.vecmath.Color3f(1f, 0f, 1f);
        POINT_COLORS[4].name = "ORANGE";
        POINT_COLORS[4].color = new javax.vecmath.Color3f(1f, 0.65f, 0f);
        POINT_COLORS[5].name = "PURPLE";
        POINT_COLORS[5].color = new javax.vecmath.Color3f(0.5f, 0f, 0.5f);
        POINT_COLORS[6].name = "BLUE_GREEN";
        POINT_COLORS[6].color = new javax.vecmath.Color3f(0f, 0.5f, 0.5f);
        POINT_COLORS[7].name = "DARK_GRAY";
        POINT_COLORS[7].color = new javax.vecmath.Color3f(0.25f, 0.25f, 0.25f);
    }
}
