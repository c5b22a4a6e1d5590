package bravirix.voplot3d.plot;

/**
 * A subclass of {@link AxisLabelCreator} for the X axis.
 * 
 */
public class XAxisLabelCreator extends AxisLabelCreator {
	// Fields
	public static int TEXT_ALIGNMENT;

	// Methods
	protected int getTextAlignment() {
		return TEXT_ALIGNMENT;
	}
}
