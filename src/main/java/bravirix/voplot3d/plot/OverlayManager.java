package bravirix.voplot3d.plot;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Color3f;

import bravirix.voplot3d.util.PointColorConstants;

/**
 * Gives each overlaid dataset its colour and keeps the legend that names the
 * datasets in their colours.
 */
public class OverlayManager {
	// Fields
	private JPanel _legendPanel;

	private JLabel[] _legends = new JLabel[Plot3D.MAX_DATASETS];

	// Constructor
	public OverlayManager(JPanel legendPanel) {
		_legendPanel = legendPanel;
		_legendPanel.setLayout(new BoxLayout(_legendPanel, BoxLayout.Y_AXIS));
	}

	// Methods
	/**
	 * @return the colour of the dataset; the colours repeat after
	 *         PointColorConstants.POINT_COLORS
	 */
	public static Color3f getColor(int dataset) {
		return PointColorConstants.POINT_COLORS[dataset
				% PointColorConstants.POINT_COLORS.length].color;
	}

	/**
	 * Sets the legend of the dataset, written in the dataset's colour.
	 */
	public void addLegend(int dataset, String legend) {
		if (_legends[dataset] == null) {
			_legends[dataset] = new JLabel();
			_legendPanel.add(_legends[dataset]);
		}
		_legends[dataset].setText(legend);
		_legends[dataset].setForeground(getColor(dataset).get());
		_legendPanel.revalidate();
	}

	/**
	 * Removes all legends.
	 */
	public void clearLegend() {
		for (int i = 0; i < _legends.length; i++) {
			if (_legends[i] != null) {
				_legendPanel.remove(_legends[i]);
				_legends[i] = null;
			}
		}
		_legendPanel.revalidate();
	}
}
