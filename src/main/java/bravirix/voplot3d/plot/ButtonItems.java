package bravirix.voplot3d.plot;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

/**
 * Holds the controls of the control panel and the items of the menu bar, and
 * the indexes of the columns chosen for the X, Y and Z axes. The controls are
 * static so that the menu bar and the control panel reach the same items.
 * 
 * @see ButtonsControl
 * @see MenuControl
 */
public class ButtonItems {
	// Menu items
	public static JMenuItem closeVOPlotMenuItem, loadFileMenuItem,
			createColumnMenuItem, createFilterMenuItem, plotStatisticsMenuItem,
			plotPropertiesMenuItem, fillGraphMenuItem, resetGraphMenuItem,
			viewDataMenuItem, viewVOTableMenuItem, aboutVOPlotMenuItem,
			lineOfSightMenuItem;

	// Buttons
	public static JButton plotColumnsButton, newColumnButton, newFilterButton,
			plotStatistics, plotProperties, fillData, resetData,
			viewDataButton, viewVOTableButton;

	public static JComboBox xColumnComboBox, yColumnComboBox, zColumnComboBox,
			userFilterComboBox;

	public static JCheckBox logX, logY, logZ, overlay;

	private int _xColumn, _yColumn, _zColumn;

	// Constructor
	public ButtonItems() {
		closeVOPlotMenuItem = new JMenuItem("Exit");
		loadFileMenuItem = new JMenuItem("Load VOTable...");
		createColumnMenuItem = new JMenuItem("Create New Column...");
		createFilterMenuItem = new JMenuItem("Create New Subset...");
		plotStatisticsMenuItem = new JMenuItem("Statistics...");
		plotPropertiesMenuItem = new JMenuItem("Plot Properties...");
		fillGraphMenuItem = new JMenuItem("Fill");
		resetGraphMenuItem = new JMenuItem("Reset");
		viewDataMenuItem = new JMenuItem("View Data...");
		viewVOTableMenuItem = new JMenuItem("View VOTable...");
		aboutVOPlotMenuItem = new JMenuItem("About 3D VOPlot");
		lineOfSightMenuItem = new JMenuItem("Line of Sight...");

		plotColumnsButton = new JButton("Plot");
		newColumnButton = new JButton("New Column");
		newFilterButton = new JButton("New Subset");
		plotStatistics = new JButton("Statistics");
		plotProperties = new JButton("Properties");
		fillData = new JButton("Fill");
		resetData = new JButton("Reset");
		viewDataButton = new JButton("View Data");
		viewVOTableButton = new JButton("View VOTable");

		xColumnComboBox = new JComboBox();
		yColumnComboBox = new JComboBox();
		zColumnComboBox = new JComboBox();
		userFilterComboBox = new JComboBox();
		userFilterComboBox.addItem("None");

		logX = new JCheckBox("Log X");
		logY = new JCheckBox("Log Y");
		logZ = new JCheckBox("Log Z");
		overlay = new JCheckBox("Overlay");
	}

	// Methods
	/**
	 * Registers the listener on every menu item, button and column list.
	 */
	public void addActionListener(ActionListener listener) {
		Object[] items = { closeVOPlotMenuItem, loadFileMenuItem,
				createColumnMenuItem, createFilterMenuItem,
				plotStatisticsMenuItem, plotPropertiesMenuItem,
				fillGraphMenuItem, resetGraphMenuItem, viewDataMenuItem,
				viewVOTableMenuItem, aboutVOPlotMenuItem,
				lineOfSightMenuItem, plotColumnsButton, newColumnButton,
				newFilterButton, plotStatistics, plotProperties, fillData,
				resetData, viewDataButton, viewVOTableButton };
		for (int i = 0; i < items.length; i++) {
			((javax.swing.AbstractButton) items[i]).addActionListener(listener);
		}
		xColumnComboBox.addActionListener(listener);
		yColumnComboBox.addActionListener(listener);
		zColumnComboBox.addActionListener(listener);
	}

	public void setXColumn(int column) {
		_xColumn = column;
	}

	public void setYColumn(int column) {
		_yColumn = column;
	}

	public void setZColumn(int column) {
		_zColumn = column;
	}

	public int getXColumn() {
		return _xColumn;
	}

	public int getYColumn() {
		return _yColumn;
	}

	public int getZColumn() {
		return _zColumn;
	}

	/**
	 * Empties the X, Y and Z column lists.
	 */
	public void emptyXYZDropLists() {
		xColumnComboBox.removeAllItems();
		yColumnComboBox.removeAllItems();
		zColumnComboBox.removeAllItems();
	}
}
