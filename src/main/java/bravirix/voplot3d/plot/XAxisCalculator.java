package bravirix.voplot3d.plot;

import javax.vecmath.Point3f;

/**
 * A subclass of {@link AxisCalculator} for the X axis.
 * 
 */
public class XAxisCalculator extends AxisCalculator {
	// Methods
	public Point3f getPoint(float along, float u, float v) {
		return new Point3f(along, u, v);
	}

	public float[] getTickLabelOffsets() {
		return new float[] { UIConstants.XTICK_Y, UIConstants.XTICK_Z };
	}
}
