package bravirix.voplot3d.plot;

/**
 * A class to draw grid lines and ticks on the surface for y axis
 * surface is parallel to XY plane here grid lines are superimposed on XZ
 * plane
 */
//@todo rmeove first reading, put inside main tick-plot loop, guaranteed to be complete.
public class YGridTickPlotter extends AxisGridTickPlotter {
	// Fields
	private double _firstXPosition;
	public static final double DIGIT_HEIGHT = 0.05;

	// Constructor
	public YGridTickPlotter(AxisCalculator axisCalc) {
		super(axisCalc);
	}

	/**
	 * Sets the X position of the first tick.
	 */
	public void setFirstTickXPosition(double xPosition) {
		_firstXPosition = xPosition;
	}

	/**
	 * The label of a Y tick at the origin is left out when the first X tick is
	 * there too, since both labels would sit at the same corner.
	 */
	protected boolean isLabelShown(double position) {
		return !(position == 0 && _firstXPosition == 0);
	}
}
