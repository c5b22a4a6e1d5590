package bravirix.voplot3d.plot;

/**
 * A subclass of {@link AxisLabelCreator} for the Z axis.
 * 
 */
public class ZAxisLabelCreator extends AxisLabelCreator {
	// Fields
	public static int TEXT_ALIGNMENT;

	// Method
	protected int getTextAlignment() {
		return TEXT_ALIGNMENT;
	}

}
