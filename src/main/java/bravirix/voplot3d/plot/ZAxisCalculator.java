package bravirix.voplot3d.plot;

import javax.vecmath.Point3f;

/**
 * A subclass of {@link AxisCalculator} for the Z axis.
 * 
 */
public class ZAxisCalculator extends AxisCalculator {
	// Methods
	public Point3f getPoint(float along, float u, float v) {
		return new Point3f(u, v, along);
	}

	public float[] getTickLabelOffsets() {
		return new float[] { UIConstants.ZTICK_X, UIConstants.ZTICK_Y };
	}
}
