package bravirix.voplot3d.plot;

/**
 * A subclass fo {@link AxisGridTickPlotter} to plot ticks and grid lines on X
 * axis of the grid.
 * 
 */
//@todo rmeove first reading, put inside main tick-plot loop, guaranteed to be complete.
public class XGridTickPlotter extends AxisGridTickPlotter {
	// Fields
	private double _firstTickPosition;

	// Constructor
	public XGridTickPlotter(AxisCalculator axisCalc) {
		super(axisCalc);
	}

	/**
	 * @return the X position of the first tick
	 */
	public double getFirstTickXPosition() {
		return _firstTickPosition;
	}

	/**
	 * Records the X position of the first tick.
	 */
	protected void setFirstTickPosition(double position) {
		_firstTickPosition = position;
	}

}
