package bravirix.voplot3d.plot;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.Text2D;

/**
 * Plots the ticks, the tick labels and the grid lines of one axis. The grid
 * lines of a tick lie on the two coordinate planes that hold the axis.
 * 
 * @see XGridTickPlotter
 * @see YGridTickPlotter
 * @see ZGridTickPlotter
 */
public abstract class AxisGridTickPlotter {
	// Fields
	/** Scale applied to the tick labels, whose Text2D size is TICK_TEXT_SIZE. */
	public static final float TICK_LABEL_SCALE = 1F;

	private AxisCalculator _axisCalc;

	// Constructor
	public AxisGridTickPlotter(AxisCalculator axisCalc) {
		_axisCalc = axisCalc;
	}

	// Methods
	/**
	 * Adds the ticks, tick labels and grid lines of the axis to the group.
	 */
	public void plot(Group group) {
		double[] ticks = _axisCalc.getTicks();
		if (ticks.length == 0) {
			return;
		}
		LineArray grid = new LineArray(ticks.length * 4, LineArray.COORDINATES);
		LineArray tickLines = new LineArray(ticks.length * 2,
				LineArray.COORDINATES);
		float half = UIConstants.TICK_LENGTH / 2;
		float[] offsets = _axisCalc.getTickLabelOffsets();
		String lastLabel = null;
		for (int i = 0; i < ticks.length; i++) {
			float p = (float) _axisCalc.toScene(ticks[i]);
			if (i == 0) {
				setFirstTickPosition(p);
			}
			grid.setCoordinate(4 * i, _axisCalc.getPoint(p, 0, 0));
			grid.setCoordinate(4 * i + 1, _axisCalc.getPoint(p, 1, 0));
			grid.setCoordinate(4 * i + 2, _axisCalc.getPoint(p, 0, 0));
			grid.setCoordinate(4 * i + 3, _axisCalc.getPoint(p, 0, 1));
			tickLines.setCoordinate(2 * i, _axisCalc.getPoint(p, 0, -half));
			tickLines.setCoordinate(2 * i + 1, _axisCalc.getPoint(p, 0, half));

			String label = _axisCalc.getTickLabel(ticks[i]);
			// A tick at zero gets its label from the label before it.
			if (Math.abs(ticks[i]) < _axisCalc.getTickStep() * 1e-6) {
				label = getLastTickLabel(lastLabel == null ? label : lastLabel);
			}
			if (isLabelShown(p)) {
				group.addChild(createTickLabel(label, _axisCalc.getPoint(p,
						offsets[0], offsets[1])));
			}
			lastLabel = label;
		}
		group.addChild(new Shape3D(grid, getLineAppearance(UIConstants.GRAY_3F)));
		group.addChild(new Shape3D(tickLines,
				getLineAppearance(UIConstants.BLACK_3F)));
	}

	/**
	 * @param tickLabel
	 *            the label of the tick before the tick at zero
	 * @return the label of the tick at zero
	 */
	protected String getLastTickLabel(String tickLabel) {
		return _axisCalc.getTickLabel(0);
	}

	/**
	 * Called with the position along the axis of the first tick plotted.
	 */
	protected void setFirstTickPosition(double position) {
	}

	/**
	 * @return whether the label of the tick at this position along the axis is
	 *         drawn
	 */
	protected boolean isLabelShown(double position) {
		return true;
	}

	/**
	 * @return a line appearance of the given colour
	 */
	static Appearance getLineAppearance(Color3f color) {
		Appearance app = new Appearance();
		app.setColoringAttributes(new ColoringAttributes(color,
				ColoringAttributes.FASTEST));
		return app;
	}

	/**
	 * @return the tick label, centred on the point and readable from behind
	 */
	private TransformGroup createTickLabel(String label, Point3f at) {
		Text2D text = new Text2D(label, UIConstants.BLACK_3F,
				UIConstants.TICK_FONT_NAME, UIConstants.TICK_TEXT_SIZE,
				UIConstants.TICK_FONT_STYLE);
		text.getAppearance().setPolygonAttributes(
				new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
						PolygonAttributes.CULL_NONE, 0));
		BoundingBox box = new BoundingBox(text.getBounds());
		Point3d upper = new Point3d();
		box.getUpper(upper);
		Transform3D t3d = new Transform3D();
		t3d.setScale(TICK_LABEL_SCALE);
		t3d.setTranslation(new Vector3f(at.x - (float) upper.x
				* TICK_LABEL_SCALE / 2, at.y - (float) upper.y
				* TICK_LABEL_SCALE, at.z));
		TransformGroup tg = new TransformGroup(t3d);
		tg.addChild(text);
		return tg;
	}
}
