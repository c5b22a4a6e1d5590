package bravirix.voplot3d.plot;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * Builds the control panel right of the plot: the column lists with their log
 * boxes, the subset list, the overlay box and the buttons.
 */
public class ButtonsControl {
	// Fields
	private JPanel _plot;

	private JPanel _buttons;

	private ButtonItems _buttonItems;

	// Constructor
	public ButtonsControl(JPanel plot) {
		_plot = plot;
		_buttonItems = new ButtonItems();
		_buttons = new JPanel(new GridLayout(0, 1, 2, 2));
		_buttons.add(new JLabel("X Column"));
		_buttons.add(ButtonItems.xColumnComboBox);
		_buttons.add(ButtonItems.logX);
		_buttons.add(new JLabel("Y Column"));
		_buttons.add(ButtonItems.yColumnComboBox);
		_buttons.add(ButtonItems.logY);
		_buttons.add(new JLabel("Z Column"));
		_buttons.add(ButtonItems.zColumnComboBox);
		_buttons.add(ButtonItems.logZ);
		_buttons.add(new JLabel("Subset"));
		_buttons.add(ButtonItems.userFilterComboBox);
		_buttons.add(ButtonItems.overlay);
		_buttons.add(ButtonItems.plotColumnsButton);
		_buttons.add(ButtonItems.newColumnButton);
		_buttons.add(ButtonItems.newFilterButton);
		_buttons.add(ButtonItems.plotStatistics);
		_buttons.add(ButtonItems.plotProperties);
		_buttons.add(ButtonItems.fillData);
		_buttons.add(ButtonItems.resetData);
		_buttons.add(ButtonItems.viewDataButton);
		_buttons.add(ButtonItems.viewVOTableButton);
	}

	// Methods
	public JPanel getButtons() {
		return _buttons;
	}

	public ButtonItems getButtonItems() {
		return _buttonItems;
	}

	/**
	 * @return the split pane that holds the plot
	 */
	public JSplitPane getCanvasSplitPane() {
		return (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class,
				_plot);
	}
}
