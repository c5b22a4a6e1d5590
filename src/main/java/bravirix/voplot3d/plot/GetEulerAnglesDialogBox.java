/*
 * Reads three z-x-z Euler angles in degrees and, on OK, converts them to radians and sets them as
 * the rotation of the plot's Graph3D, replacing any rotation made with the mouse; Cancel just
 * closes. Each new dialog starts with all three fields at 0, and the constructor does not show the
 * dialog, so the caller must make it visible.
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
 * Asks for the z-x-z Euler angles, in degrees, of the line of sight and turns
 * the plot to them.
 */
public class GetEulerAnglesDialogBox extends JDialog implements ActionListener {
	// Fields
	private Plot3D _plot;

	private JTextField[] _angles = { new JTextField("0"), new JTextField("0"),
			new JTextField("0") };

	private JButton _ok = new JButton("OK");

	private JButton _cancel = new JButton("Cancel");

	// Constructor
	public GetEulerAnglesDialogBox(Plot3D plot) {
		super((java.awt.Frame) null, "Line of Sight", true);
		_plot = plot;
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		String[] names = { "Alpha (degrees)", "Beta (degrees)",
				"Gamma (degrees)" };
		for (int i = 0; i < 3; i++) {
			fields.add(new JLabel(names[i]));
			fields.add(_angles[i]);
		}
		JPanel buttons = new JPanel();
		buttons.add(_ok);
		buttons.add(_cancel);
		_ok.addActionListener(this);
		_cancel.addActionListener(this);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}

	// Methods
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _ok) {
			double[] a = new double[3];
			try {
				for (int i = 0; i < 3; i++) {
					// Graph3D.setEulerAngles takes radians, so each entry is converted first; for
					// example, 90 becomes about 1.5708.
					a[i] = Math.toRadians(Double.parseDouble(_angles[i]
							.getText().trim()));
				}
			} catch (NumberFormatException ex) {
				// Parsing stops at the first field that is not a number, and the dialog stays open
				// with the view unchanged.
				JOptionPane.showMessageDialog(this, "The angles must be numbers.",
						"Line of Sight", JOptionPane.ERROR_MESSAGE);
				return;
			}
			_plot.getGraph3D().setEulerAngles(a[0], a[1], a[2]);
		}
		dispose();
	}
}
