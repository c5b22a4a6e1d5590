/*
 * Arranges the shared static menu items of ButtonItems into File, Edit, View and Help menus, so
 * ButtonItems must be constructed first for those fields to hold items. initialize then paints the
 * applet content pane, the plot and the control panel in the applet background colour.
 */
package bravirix.voplot3d.plot;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import bravirix.voplot3d.applet.VOPlot3DApplet;

/**
 * Builds the menu bar of the applet from the menu items of
 * {@link ButtonItems}.
 */
public class MenuControl {
	// Fields
	private VOPlot3DApplet _applet;

	/**
	 * Built once in the constructor; getMenuBar returns this same instance every time.
	 */
	private JMenuBar _menuBar;

	// Constructor
	public MenuControl(VOPlot3DApplet applet) {
		_applet = applet;
		_menuBar = new JMenuBar();

		JMenu file = new JMenu("File");
		file.add(ButtonItems.loadFileMenuItem);
		file.addSeparator();
		file.add(ButtonItems.closeVOPlotMenuItem);
		_menuBar.add(file);

		JMenu edit = new JMenu("Edit");
		edit.add(ButtonItems.createColumnMenuItem);
		edit.add(ButtonItems.createFilterMenuItem);
		edit.add(ButtonItems.plotPropertiesMenuItem);
		_menuBar.add(edit);

		JMenu view = new JMenu("View");
		view.add(ButtonItems.viewDataMenuItem);
		view.add(ButtonItems.viewVOTableMenuItem);
		view.add(ButtonItems.plotStatisticsMenuItem);
		view.addSeparator();
		view.add(ButtonItems.fillGraphMenuItem);
		view.add(ButtonItems.resetGraphMenuItem);
		view.add(ButtonItems.lineOfSightMenuItem);
		_menuBar.add(view);

		JMenu help = new JMenu("Help");
		help.add(ButtonItems.aboutVOPlotMenuItem);
		_menuBar.add(help);
	}

	// Methods
	public JMenuBar getMenuBar() {
		return _menuBar;
	}

	/**
	 * Gives the applet, the plot and the control panel the applet's background
	 * colour.
	 */
	public void initialize(JPanel plot, JPanel buttons) {
		// Only background colours change here; the menu bar is not installed, and the caller takes
		// it from getMenuBar.
		_applet.getContentPane().setBackground(UIConstants.BACKGROUND_APPLET_COLOR);
		plot.setBackground(UIConstants.BACKGROUND_APPLET_COLOR);
		buttons.setBackground(UIConstants.BACKGROUND_APPLET_COLOR);
	}
}
