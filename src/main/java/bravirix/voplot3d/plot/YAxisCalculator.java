package bravirix.voplot3d.plot;

import javax.vecmath.Point3f;

/**
 * A subclass of {@link AxisCalculator} for the Y axis.
 * 
 */
public class YAxisCalculator extends AxisCalculator {
	// Methods
	public Point3f getPoint(float along, float u, float v) {
		return new Point3f(u, along, v);
	}

	public float[] getTickLabelOffsets() {
		return new float[] { UIConstants.YTICK_X, UIConstants.YTICK_Z };
	}
}
