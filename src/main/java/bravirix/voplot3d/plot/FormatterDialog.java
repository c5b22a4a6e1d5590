/*
 * Edits the title, axis labels and axis ranges of a Plot3D in a modal dialog that opens from its
 * constructor and blocks there until it is disposed. The fields start from the plot's current
 * values. OK parses and checks the six range numbers, writes the labels back, writes the ranges
 * only when they differ, and redraws the plot; Cancel just closes.
 */
package bravirix.voplot3d.plot;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A modal dialog that edits the plot properties: the title, the axis labels
 * and the axis ranges. OK applies them and redraws the plot.
 */
public class FormatterDialog extends JDialog implements ActionListener {
	// Fields
	private Plot3D _plot;

	private JTextField _title, _xLabel, _yLabel, _zLabel;

	/**
	 * Range fields in X, Y, Z order, two slots per axis: index 2i holds the axis minimum and 2i+1
	 * its maximum, so the Z maximum is index 5.
	 */
	private JTextField[] _ranges = new JTextField[6];

	private JButton _ok = new JButton("OK");

	private JButton _cancel = new JButton("Cancel");

	// Constructor
	/**
	 * Shows the dialog.
	 * 
	 * @param votableLocation
	 *            the VOTable plotted, shown at the top
	 */
	public FormatterDialog(Plot3D plot, String votableLocation) {
		// Modal with no owner frame, so setVisible(true) at the end of the constructor does not
		// return until actionPerformed disposes the dialog.
		super((java.awt.Frame) null, "Plot Properties", true);
		_plot = plot;
		JPanel fields = new JPanel(new GridLayout(0, 3, 4, 4));
		_title = addRow(fields, "Title", plot.getTitle());
		_xLabel = addRow(fields, "X Label", plot.getXLabel());
		_yLabel = addRow(fields, "Y Label", plot.getYLabel());
		_zLabel = addRow(fields, "Z Label", plot.getZLabel());
		double[][] ranges = { plot.getXRange(), plot.getYRange(),
				plot.getZRange() };
		String[] names = { "X Range", "Y Range", "Z Range" };
		for (int i = 0; i < 3; i++) {
			fields.add(new JLabel(names[i]));
			_ranges[2 * i] = new JTextField(String.valueOf(ranges[i][0]));
			_ranges[2 * i + 1] = new JTextField(String.valueOf(ranges[i][1]));
			fields.add(_ranges[2 * i]);
			fields.add(_ranges[2 * i + 1]);
		}
		JPanel buttons = new JPanel();
		buttons.add(_ok);
		buttons.add(_cancel);
		_ok.addActionListener(this);
		_cancel.addActionListener(this);
		getContentPane().add(new JLabel("VOTable: " + votableLocation),
				BorderLayout.NORTH);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	// Methods
	private JTextField addRow(JPanel panel, String name, String value) {
		JTextField field = new JTextField(value);
		panel.add(new JLabel(name));
		panel.add(field);
		// An empty label fills the third grid column, so each text row lines up with the range
		// rows, which use all three cells.
		panel.add(new JLabel());
		return field;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _ok) {
			double[] r = new double[6];
			try {
				for (int i = 0; i < 6; i++) {
					r[i] = Double.parseDouble(_ranges[i].getText().trim());
				}
			} catch (NumberFormatException ex) {
				// A non-number in any range field leaves the dialog open with nothing applied to
				// the plot.
				JOptionPane.showMessageDialog(this, "The ranges must be numbers.",
						"Plot Properties", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The minimum must be strictly below the maximum, so equal bounds such as an X range
			// of 3 to 3 are rejected as well.
			if (r[0] >= r[1] || r[2] >= r[3] || r[4] >= r[5]) {
				JOptionPane.showMessageDialog(this,
						"The minimum of a range must be less than its maximum.",
						"Plot Properties", JOptionPane.ERROR_MESSAGE);
				return;
			}
			_plot.setTitle(_title.getText());
			_plot.setXLabel(_xLabel.getText());
			_plot.setYLabel(_yLabel.getText());
			_plot.setZLabel(_zLabel.getText());
			if (!_plot.isRangeEqual(r[0], r[1], r[2], r[3], r[4], r[5])) {
				_plot.setXRange(r[0], r[1]);
				_plot.setYRange(r[2], r[3]);
				_plot.setZRange(r[4], r[5]);
			}
			_plot.redrawPlot();
		}
		dispose();
	}
}
