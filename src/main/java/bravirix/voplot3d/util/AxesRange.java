package bravirix.voplot3d.util;

/**
 * The minimum and maximum of the X, Y and Z axes.
 */
public class AxesRange {

    public double xMin, xMax, yMin, yMax, zMin, zMax;

    public AxesRange(double xMin, double xMax, double yMin, double yMax, double zMin, double zMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.zMin = zMin;
        this.zMax = zMax;
    }

    /**
     * Widens this range to hold the given point.
     */
    public void include(double x, double y, double z) {
        xMin = Math.min(xMin, x);
        xMax = Math.max(xMax, x);
        yMin = Math.min(yMin, y);
        yMax = Math.max(yMax, y);
        zMin = Math.min(zMin, z);
        zMax = Math.max(zMax, z);
    }
}
