package bravirix.voplot3d.plot;

/**
 * A subclass of {@link AxisLabelCreator} for Y axis.
 * 
 */
public class YAxisLabelCreator extends AxisLabelCreator {
	// Fields
	public static int TEXT_ALIGNMENT;

	// Methods
	protected int getTextAlignment() {
		return TEXT_ALIGNMENT;
	}
}
