package bravirix.voplot3d.plot;

/**
 * A class to draw grid lines and ticks on the surface for z axis
 * surface is parallel to XZ plane here grid lines are superimposed on XY
 * plane
 */
//@todo rmeove first reading, put inside main tick-plot loop, guaranteed to be complete.
public class ZGridTickPlotter extends AxisGridTickPlotter {

	// Constructor
	public ZGridTickPlotter(AxisCalculator axisCalc) {
		super(axisCalc);
	}

	/**
	 * @param tickLabel the numeric tick label
	 * @return the zero label, with an extra digit for negative labels
	 */
	protected String getLastTickLabel(String tickLabel) {

		String zero = "0.0";
		double tickValue = Double.parseDouble(tickLabel);

		if (tickValue < 0) {
			zero = zero + "0";
		}
		return zero;
	}

	/**
	 * @param tickLabel the numeric tick label
	 * @return the X translation needed to place the tick label
	 */
	private double getXTranslationForTick(String tickLabel) {
		//if the tick label is negative the number of characters to be considered
		//should be less compared to the positive label
		int addFactor = 0;
		double tickValue = Double.parseDouble(tickLabel);
		if (tickValue < 0) {
			addFactor = -1;
		}
		return (tickLabel.length() + addFactor)
			* UIConstants.WIDTH_OF_8_FONT_SIZE_12
			* UIConstants.TICK_TEXT_SIZE;
	}
}
