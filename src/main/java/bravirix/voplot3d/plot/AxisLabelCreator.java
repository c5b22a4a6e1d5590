package bravirix.voplot3d.plot;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Creates the title of an axis as 3D text placed near the end of the axis.
 * 
 * @see XAxisLabelCreator
 * @see YAxisLabelCreator
 * @see ZAxisLabelCreator
 */
public abstract class AxisLabelCreator {
	// Fields
	private String _label;

	// Methods
	public void setLabel(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

	/**
	 * @return the Text3D alignment of the label
	 */
	protected abstract int getTextAlignment();

	/**
	 * @return the label at AXIS_LABEL_START along the axis of the calculator,
	 *         moved off the axis by AXIS_LABEL_MARGIN times its size
	 */
	public TransformGroup createLabel(AxisCalculator axisCalc) {
		Font3D font = new Font3D(new Font(UIConstants.AXIS_FONT_NAME,
				UIConstants.AXIS_FONT_STYLE, UIConstants.AXIS_TEXT_SIZE),
				new FontExtrusion());
		Text3D text = new Text3D(font, _label, new Point3f(),
				getTextAlignment(), Text3D.PATH_RIGHT);
		Appearance app = AxisGridTickPlotter
				.getLineAppearance(UIConstants.BLACK_3F);
		app.setPolygonAttributes(new PolygonAttributes(
				PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0));
		float size = (float) (UIConstants.AXIS_TEXT_SIZE * UIConstants.AXIS_LABEL_SCALE);
		float margin = -(float) UIConstants.AXIS_LABEL_MARGIN * size;
		Transform3D t3d = new Transform3D();
		t3d.setScale(UIConstants.AXIS_LABEL_SCALE);
		t3d.setTranslation(new Vector3f(axisCalc.getPoint(
				(float) UIConstants.AXIS_LABEL_START, margin, margin)));
		TransformGroup tg = new TransformGroup(t3d);
		tg.addChild(new Shape3D(text, app));
		return tg;
	}
}
