package bravirix.voplot3d.plot;

import java.math.BigDecimal;

import javax.vecmath.Point3f;

/**
 * Works out the range, the ticks and the scene coordinates of one axis of the
 * 3D plot. The axis runs from 0 to 1 in the plot coordinate system, so a data
 * value maps to its fraction of the axis range.
 * 
 * @see XAxisCalculator
 * @see YAxisCalculator
 * @see ZAxisCalculator
 */
public abstract class AxisCalculator {
	// Fields
	/** Number of tick intervals aimed at when the tick spacing is chosen. */
	public static final int TICK_INTERVALS = 5;

	private double _min = 0;

	private double _max = 1;

	private double _tickStep = 0.2;

	// Methods
	/**
	 * Sets the range of the axis as given. A range of zero width is widened so
	 * that the axis keeps a length.
	 */
	public void setRange(double min, double max) {
		if (min > max) {
			double t = min;
			min = max;
			max = t;
		}
		if (min == max) {
			double d = (min == 0) ? 1 : Math.abs(min) * 0.1;
			min -= d;
			max += d;
		}
		_min = min;
		_max = max;
		_tickStep = getTickStep(max - min);
	}

	/**
	 * Sets a range that holds the data from min to max and starts and ends on a
	 * tick.
	 */
	public void setDataRange(double min, double max) {
		setRange(min, max);
		setRange(Math.floor(_min / _tickStep) * _tickStep, Math.ceil(_max
				/ _tickStep)
				* _tickStep);
	}

	/**
	 * @return the spacing of 1, 2 or 5 times a power of ten that gives about
	 *         TICK_INTERVALS intervals over the range
	 */
	private static double getTickStep(double range) {
		double raw = range / TICK_INTERVALS;
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double norm = raw / mag;
		if (norm < 1.5)
			return mag;
		if (norm < 3)
			return 2 * mag;
		if (norm < 7)
			return 5 * mag;
		return 10 * mag;
	}

	public double[] getRange() {
		return new double[] { _min, _max };
	}

	public double getTickStep() {
		return _tickStep;
	}

	/**
	 * @return the tick values inside the range, multiples of the tick step
	 */
	public double[] getTicks() {
		long first = (long) Math.ceil(_min / _tickStep - 1e-9);
		long last = (long) Math.floor(_max / _tickStep + 1e-9);
		double[] ticks = new double[(int) Math.max(0, last - first + 1)];
		for (int i = 0; i < ticks.length; i++) {
			ticks[i] = (first + i) * _tickStep;
		}
		return ticks;
	}

	/**
	 * @return the tick value written with as many decimals as the tick step
	 *         needs
	 */
	public String getTickLabel(double tick) {
		int decimals = (int) Math.max(0, -Math.floor(Math.log10(_tickStep)));
		return BigDecimal.valueOf(tick).setScale(decimals,
				BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * @return the position of the value along the axis, 0 at the minimum and 1
	 *         at the maximum of the range
	 */
	public double toScene(double value) {
		return (value - _min) / (_max - _min);
	}

	/**
	 * @return whether the value lies inside the range of the axis
	 */
	public boolean isInRange(double value) {
		double eps = (_max - _min) * 1e-9;
		return value >= _min - eps && value <= _max + eps;
	}

	/**
	 * @param along
	 *            position along this axis
	 * @param u
	 *            first of the other two coordinates (in X, Y, Z order)
	 * @param v
	 *            second of the other two coordinates
	 * @return the point in the plot coordinate system
	 */
	public abstract Point3f getPoint(float along, float u, float v);

	/**
	 * @return the offsets of a tick label along the other two coordinates
	 */
	public abstract float[] getTickLabelOffsets();
}
