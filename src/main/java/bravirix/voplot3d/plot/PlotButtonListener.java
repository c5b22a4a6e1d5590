package bravirix.voplot3d.plot;

import com.tormeren.applets.VOTableFilter;
import com.tormeren.ext.DataNotFoundException;
import com.tormeren.ext.VOTableParseException;
import com.tormeren.utils.JVTUtil;
import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;
import com.tormeren.votable.SAVOTParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import ptolemy.plot.PlotDataDisplayDialog;
import ptolemy.plot.PlotFilterDialog;
import ptolemy.plot.PlotStatisticsDialog;
import ptolemy.plot.PlotTransformerDialog;
import ptolemy.plot.PlotVotableDisplayDialog;

import bravirix.voplot3d.applet.AboutDialog;
import bravirix.voplot3d.applet.VOPlot3DApplet;
import bravirix.voplot3d.util.VOPlot3DUtils;

/**
 * 
 * This class handles the buttons events and perform the specific task accordingly
 * like Plot, Load, Properties etc
 * 
 *
 */
public class PlotButtonListener implements ActionListener {

	/**
	 * PlotButtonListener Constructor
	 * 
	 * @param buttonItem
	 *            The button item.
	 */
	public PlotButtonListener(ButtonItems buttonItem) {
		// With this constructor _applet stays null, and the action handlers and the load and plot
		// methods all dereference it.
		_buttonItem = buttonItem;
	}

	/**
	 * PlotButtonListener Constructor
	 * 
	 * @param buttonItem
	 *            The button item.
	 * @param applet
	 *            VOplot3d main applet.
	 */
	public PlotButtonListener(ButtonItems buttonItem, VOPlot3DApplet applet) {
		_buttonItem = buttonItem;
		_applet = applet;
	}

	/**
	 * actionPerformed method performs the specific action on different button
	 * based on the button.
	 * 
	 * @param e
	 *            Action event
	 */
	public void actionPerformed(ActionEvent e) {

		if (e == null) {
			return;
		} else if (e.getSource() == _buttonItem.closeVOPlotMenuItem) {
			if (!_applet.isWebApp())
				_applet.closeApplication();
		} else if (e.getSource() == _buttonItem.loadFileMenuItem) {// This sets
																	// the title
																	// with
																	// updated
																	// file name

			loadFile();

			_applet.setStatusBarPointsMessage();
		} else if (e.getSource() == _buttonItem.plotColumnsButton) {

			if (isVOTableLoaded()) {
				addDataIntoPlot();
			}

		} else if (e.getSource() == _buttonItem.xColumnComboBox) {// If the x
																	// column
																	// combo box
																	// is
																	// selected
			_buttonItem.setXColumn(_buttonItem.xColumnComboBox
					.getSelectedIndex());
		} else if (e.getSource() == _buttonItem.yColumnComboBox) {// If the y
																	// column
																	// combo box
																	// is
																	// selected
			_buttonItem.setYColumn(_buttonItem.yColumnComboBox
					.getSelectedIndex());
		} else if (e.getSource() == _buttonItem.zColumnComboBox) {// If the z
																	// column
																	// combo box
																	// is
																	// selected
			_buttonItem.setZColumn(_buttonItem.zColumnComboBox
					.getSelectedIndex());
		} else if (e.getSource() == _buttonItem.createColumnMenuItem
				|| e.getSource() == _buttonItem.newColumnButton) {
			// addMetadataInControlPanel empties and refills all three combo boxes, so the
			// selections are saved and restored around it. This runs even when no table is loaded,
			// in which case the refill returns early.
			if (isVOTableLoaded()) {
				new PlotTransformerDialog(null, _applet);// Transformer dialog
															// on screen
			}
			/*
			 * stores the selected columns indexes so that these can be set again
			 * after adding the new column
			 */
			int[] previousSelectedIndexes = storeSelectedColumnIndexes();
			// Now add the new column into the combo box
			addMetadataInControlPanel();
			// Set the same selected indexes back
			setPreviousSelectedColumnIndexes(previousSelectedIndexes);

		} else if (e.getSource() == _buttonItem.createFilterMenuItem
				|| e.getSource() == _buttonItem.newFilterButton) {
			if (isVOTableLoaded()) {
				new PlotFilterDialog(null, _applet);// Filter dialog on screen
			}
		} else if (e.getSource() == _buttonItem.plotStatisticsMenuItem
				|| e.getSource() == _buttonItem.plotStatistics) {
			if (isVOTableLoaded()) {
				new PlotStatisticsDialog(null, _applet);
			}
		} else if (e.getSource() == _buttonItem.plotPropertiesMenuItem
				|| e.getSource() == _buttonItem.plotProperties) {
			if (isVOTableLoaded()) {
				new FormatterDialog(_applet.getPlot(), getVOTableLocation());
				_applet.setStatusBarPointsMessage();
			}
		} else if (e.getSource() == _buttonItem.fillData
				|| e.getSource() == _buttonItem.fillGraphMenuItem) {
			if (_applet.getPlot().fill()) {
				_applet.getPlot().redrawPlot();
				_applet.setStatusBarPointsMessage();
			}
		} else if (e.getSource() == _buttonItem.resetData
				|| e.getSource() == _buttonItem.resetGraphMenuItem) {
			if (_applet.getPlot().resetAxes()) {
				_applet.getPlot().redrawPlot();
				_applet.setStatusBarPointsMessage();
			}
		} else if (e.getSource() == _buttonItem.viewDataMenuItem
				|| e.getSource() == _buttonItem.viewDataButton) {

			if (isVOTableLoaded()) {
				// A true flag means no dialog is open yet. One is created and the flag is flipped,
				// so the following check also passes and brings the new dialog to the front. A
				// false flag reuses the dialog that is already open, and clearPlot relies on the
				// same meaning.
				if (_applet.getShowData()) {
					dataDisplayDialog = new PlotDataDisplayDialog(null,
							_applet, null);
					_applet.setShowData(false);
				}
				if (!_applet.getShowData()) {
					if (null != dataDisplayDialog)
						dataDisplayDialog.toFront();
				}

			}

		} else if (e.getSource() == _buttonItem.viewVOTableMenuItem
				|| e.getSource() == _buttonItem.viewVOTableButton) {

			if (isVOTableLoaded()) {
				if (_applet.getShowVOTable()) {
					votableDisplayDialog = new PlotVotableDisplayDialog(null,
							_applet);
					_applet.setShowVOTable(false);
				}
				if (!_applet.getShowVOTable()) {
					if (null != votableDisplayDialog)
						votableDisplayDialog.toFront();
				}
			}

		} else if (e.getSource() == _buttonItem.aboutVOPlotMenuItem) {
			JDialog aboutDialog = new AboutDialog();
			aboutDialog.setVisible(true);

		} else if (e.getSource() == _buttonItem.lineOfSightMenuItem) {
			if (isVOTableLoaded()) {
				Plot3D plot3D = _applet.getPlot();
				GetEulerAnglesDialogBox userInputDialogBox = new GetEulerAnglesDialogBox(
						plot3D);
				userInputDialogBox.setVisible(true);
			}

		}

	}// End of actionPerformed.

	/**
	 * loadFile() loads the file
	 */
	private void loadFile() {

		// The chooser opens in the directory the last file was picked from, or in the working
		// directory on first use.
		if (_currentDirectory == null) {
			_currentDirectory = new File(System.getProperty("user.dir"));
		}

		JFileChooser fc = new JFileChooser(_currentDirectory);
		fc.addChoosableFileFilter(new VOTableFilter());

		int returnVal = fc.showOpenDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			_dataFile = fc.getSelectedFile();

			_currentDirectory = fc.getCurrentDirectory();

			System.out.println("Info: Opening file " + _dataFile.getPath());

			// The message is set before parsing. On a parse or data failure, readDataFromFile
			// replaces it with "No VOTable Loaded".
			_applet.setStatusBarMessage("Loaded VOTable ' "
					+ _dataFile.getPath() + " '");

			if (!_applet.isWebApp()) {
				_applet.frame.setTitle("3D VOPlot - " + _dataFile.getPath());
			}

			readDataFromFile(_dataFile.getPath());
		}
	}// End of loadFile()

	/**
	 * Returns path of the VOTable file selected by the user.
	 * 
	 * @return Path of VOTable file or " " if no file was selected.
	 */
	public String getVOTableFileLocation() {
		if (_dataFile != null) {
			return _dataFile.getPath();
		}

		// A single space, not an empty string, marks "no file". getVOTableLocation returns the
		// same on failure, so callers should trim before testing.
		return " ";
	}

	/**
	 * In the web app this is the applet's VOTable location, otherwise the chosen file path. Any
	 * exception yields " ".
	 */
	public String getVOTableLocation() {
		try {
			String location;
			if (_applet.isWebApp()) {
				location = _applet.getVOTableLocation();
			} else {
				location = getVOTableFileLocation();
			}

			return location;
		} catch (Exception ex) {
			System.err.println("Error while reading VOTable location : "
					+ ex.toString());
			return " ";
		}
	}// End of getVOTableLocation()

	/**
	 * clears the current plot
	 */
	private void clearPlot() {
		_applet.getPlot().clear(true);

		datasetNum = -1;

		_buttonItem.emptyXYZDropLists();
		_buttonItem.userFilterComboBox.removeAllItems();
		_buttonItem.userFilterComboBox.addItem("None");
		_buttonItem.logX.setSelected(false);
		_buttonItem.logY.setSelected(false);
		_buttonItem.logZ.setSelected(false);
		_buttonItem.overlay.setSelected(false);

		_plottedColInfo = new PlottedColumnInfo();

		Plot3D plot3D = _applet.getPlot();
        plot3D.setTitle(UIConstants.VOTABLE_NOT_LOADED);  
        
        _applet.setPlotData(null);

		// A false flag means the dialog was created in actionPerformed. It is disposed and the
		// flag is restored, so the next view request opens a fresh dialog.
		if (!_applet.getShowData()) {
			dataDisplayDialog.dispose();
			_applet.setShowData(true);
			dataDisplayDialog = null;
		}
		if (!_applet.getShowVOTable()) {
			votableDisplayDialog.dispose();
			_applet.setShowVOTable(true);
			votableDisplayDialog = null;
		}

	}// End of clearPlot()

	/**
	 * reads the data from a VOTable file.
	 * 
	 * @param dataFilename
	 *            The filename with path that has to be loaded.
	 */

	private void readDataFromFile(String dataFilename) {
		if (dataFilename == null || dataFilename.trim().length() <= 0) {
			JOptionPane
					.showMessageDialog(
							null,
							"No VOTable file selected. Please select a VOTable file.",
							"File Selection Error !", JOptionPane.ERROR_MESSAGE);
			return;
		}

		dataFilename = dataFilename.trim();

		// The previous table, filters, labels and open dialogs are cleared before parsing, so a
		// failed load leaves an empty plot with no data loaded.
		clearPlot();

		_applet.getPlot().clear(true);
		datasetNum = -1;

		SAVOTParser sp = null;
		PlotData pd = null;

		try {
			String lowerDataFilename = dataFilename.toLowerCase();
			if (lowerDataFilename.startsWith("http://")) {
				sp = new SAVOTParser(dataFilename);
			} else {
				sp = new SAVOTParser(dataFilename, true);
			}
			pd = sp.getPlotData(0);
			if (pd == null) {
				handleNoVOTableData();
			} else {
				_applet.setPlotData(pd);
				addMetadataInControlPanel();
				plotDefaultColumns();
			}
		} catch (DataNotFoundException ex) {
			handleNoVOTableData();
		} catch (VOTableParseException ex) {
			_applet.getPlot().clear(true);
			_applet.getPlot().drawEmptyPlot();
			System.err.println("VOTableParseException : " + ex);
			JOptionPane
					.showMessageDialog(
							null,
							"Error while parsing VOTable - please check if the VOTable is valid.",
							"VOTable Parse Error", JOptionPane.ERROR_MESSAGE);
			_applet.setStatusBarMessage("No VOTable Loaded");
		}
	}// End of readDataFromFile()

	/**
	 * If no valid columns are found then probably the file does not have any
	 * valid columns. This message is shown to the user. This is usually caused
	 * when the file is valid but has no DATA tag.
	 */
	private void handleNoVOTableData() {
		System.out.println("Error: Could not read plot data.");
		_applet.getPlot().clear(true);
		_applet.getPlot().drawEmptyPlot();
		JOptionPane.showMessageDialog(null, "No valid columns found in VOTable.",
				"No Valid Data Error", JOptionPane.ERROR_MESSAGE);
		_applet.setStatusBarMessage("No VOTable Loaded");
	}// End of handleNoVOTableData()

	/**
	 * Adds data in the plot and enables add new column, filter and various
	 * other menus.
	 */
	public void addDataIntoPlot() {
		try {
			Plot3D plot3D = _applet.getPlot();
			PlotData pd = _applet.getPlotData();
			if (pd == null || pd.getNumOfPlotColumns() == 0) {
				System.err.println("Error: No data available for plotting.");
				return;
			}
			PlotColumn pcX = pd.getPlotColumn(_buttonItem.getXColumn());
			PlotColumn pcY = pd.getPlotColumn(_buttonItem.getYColumn());
			PlotColumn pcZ = pd.getPlotColumn(_buttonItem.getZColumn());
			String selectedFilter = (String) _buttonItem.userFilterComboBox
					.getSelectedItem();

			if (pcX == null || pcY == null || pcZ == null) {
				return;
			}

			boolean isLogX = _buttonItem.logX.isSelected();
			boolean isLogY = _buttonItem.logY.isSelected();
			boolean isLogZ = _buttonItem.logZ.isSelected();
			boolean isOverlay = _buttonItem.overlay.isSelected();

			boolean success = true;
			// The selection is recorded before anything is cleared, and a false result from add
			// ends the call with the current plot untouched. The add is skipped only when the
			// previous plot was an overlay and this one is not, because the non-overlay branch
			// below replaces the record anyway.
			if (!_prevOverlaySelected || isOverlay) {
				success = _plottedColInfo.add(pcX.getName(), pcY.getName(), pcZ
						.getName(), isLogX, isLogY, isLogZ, selectedFilter);
			}

			if (!success) {
				return;
			}

			/*
			 * If log scale is selected for a column that has zero or negative
			 * values, the log scale is deselected and nothing is plotted.
			 */
			if (isLogX == true && !isDataPositive(pcX, X_COL)) {
				_buttonItem.logX.setSelected(false);
				return;
			}

			if (isLogY == true && !isDataPositive(pcY, Y_COL)) {
				_buttonItem.logY.setSelected(false);
				return;
			}

			if (isLogZ == true && !isDataPositive(pcZ, Z_COL)) {
				_buttonItem.logZ.setSelected(false);
				return;
			}

			if (!isOverlay) {
				_plottedColInfo = new PlottedColumnInfo();
				_plottedColInfo.add(pcX.getName(), pcY.getName(), pcZ.getName(),
						isLogX, isLogY, isLogZ, selectedFilter);
				plot3D.clear(true);
				datasetNum = -1;
				resetLabels();
				_isLegend0Set = false;
			}

			// Combo index 0 is "None" (see addFilter), so filter i-1 of the plot data sits at
			// combo index i. With "None" selected no entry matches and filterData keeps its old
			// value, which the row loop then never reads.
			for (int i = 1; i <= pd.getNumOfFilters(); i++) {

				if (i == _buttonItem.userFilterComboBox.getSelectedIndex()) {
					PlotFilter pf = pd.getPlotFilter(i - 1);
					filterData = pf.getData();
					break;
				}
			}

			datasetNum++;
			int numOfPointsForAppliedFilter = 0;

			for (int irow = 0; irow < pd.getNumOfRows(); irow++) {
				Double x = getColumnData(pcX, irow, isLogX);
				Double y = getColumnData(pcY, irow, isLogY);
				Double z = getColumnData(pcZ, irow, isLogZ);

				// no filter selected
				if (selectedFilter.equals("None")) {
					plot3D.addPoint(datasetNum, x, y, z);
					numOfPointsForAppliedFilter++;
				} else if (filterData[irow]) {
					plot3D.addPoint(datasetNum, x, y, z);
					numOfPointsForAppliedFilter++;
				}
			}// End of for rows

			setLabels(isOverlay, pcX.getName(), pcY.getName(), pcZ.getName(),
					selectedFilter, isLogX, isLogY, isLogZ, datasetNum);

			// The counter grows for every row added, so this branch runs only when no row was
			// added: a filter that matched no rows, or a table without rows.
			if (numOfPointsForAppliedFilter == 0) {
				plot3D.addEmptyDataset(datasetNum);

				if (!selectedFilter.equals("None")) {
					System.err.println("Info: No points added "
							+ "when '" + selectedFilter + "' filter was applied.");
				}
			}

			// Only a non-overlay plot or the first dataset goes through plot(). Later overlay
			// datasets are drawn by the initializeForOverlay, resetAxes and drawOverlay sequence
			// below.
			if (!isOverlay || datasetNum == 0) {
				plot3D.plot();
			}

			// The next call reads this to decide whether the selection is recorded, so it is
			// written only after the points have been added.
			_prevOverlaySelected = isOverlay;

			if (isOverlay && datasetNum > 0) {
				// prepare the plot for drawing an overlay
				plot3D.initializeForOverlay();
				// if legend0 is not set, set it and assume that this is a new
				// plot
				// now
				if (!_isLegend0Set) {
					plot3D.addLegend(0, _legend0);
					_isLegend0Set = true;
				}
				plot3D.addLegend(datasetNum, createLegend(pcX.getName(), pcY
						.getName(), pcZ.getName(), selectedFilter));
				// reset the axes, so that they can be drawn for new dataNum
				plot3D.resetAxes();
				plot3D.drawOverlay();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		_applet.setStatusBarPointsMessage();
	}// End of addDataIntoPlot()

	/**
	 * Resets the labels from previous axes.
	 */
	private void resetLabels() {
		_xLabel = "";
		_yLabel = "";
		_zLabel = "";
	}// End of resetLabels()

	/**
	 * Sets the labels on the axes. Separate labels are set for each dataset in
	 * the form of legend.
	 * 
	 * @param isOverlay
	 * @param xLabel
	 * @param yLabel
	 * @param zLabel
	 * @param filter
	 * @param isLogX
	 * @param isLogY
	 * @param isLogZ
	 * @param datasetNum
	 *            : Dataset number, used to get correct label for overlay plots.
	 */
	private void setLabels(boolean isOverlay, String xLabel, String yLabel,
			String zLabel, String filter, boolean isLogX, boolean isLogY,
			boolean isLogZ, int datasetNum) {
		String logPrefix = "log(";
		String logSuffix = ")";

		// The legend is built before the log prefixes are added, so legends always show the raw
		// column names. For example, columns RA, DEC and MAG with filter "bright" give
		// "[bright]:RA:DEC:MAG", and with "None" they give "RA:DEC:MAG".
		if (!isOverlay || datasetNum == 0) {
			_legend0 = createLegend(xLabel, yLabel, zLabel, filter);
		}

		if (isLogX == true)
			xLabel = logPrefix + xLabel + logSuffix;

		if (isLogY == true)
			yLabel = logPrefix + yLabel + logSuffix;

		if (isLogZ == true)
			zLabel = logPrefix + zLabel + logSuffix;

		// Overlays append to the existing axis labels. For example, a base plot of RA followed by
		// an overlay of DEC with log X gives the X label "RA,log(DEC)".
		if (isOverlay && datasetNum != 0) {
			_xLabel += ("," + xLabel);
			_yLabel += ("," + yLabel);
			_zLabel += ("," + zLabel);
		} else {
			_xLabel = xLabel;
			_yLabel = yLabel;
			_zLabel = zLabel;
		}

		_applet.getPlot().setXLabel(_xLabel);
		_applet.getPlot().setYLabel(_yLabel);
		_applet.getPlot().setZLabel(_zLabel);
	}// End of setLabels()

	/**
	 * Creates the legend from the given xLabel, yLabel, zLabel and filter name.
	 * 
	 * @param xlabel
	 * @param yLabel
	 * @param zLabel
	 * @param filter
	 * @return Legend string
	 */
	private String createLegend(String xlabel, String yLabel, String zLabel,
			String filter) {
		StringBuffer buf = new StringBuffer();
		if ("None".equals(filter) == true) {
			buf.append(xlabel).append(LEGEND_SEPERATOR).append(yLabel).append(
					LEGEND_SEPERATOR).append(zLabel);
		} else {

			buf.append("[").append(filter).append("]").append(LEGEND_SEPERATOR)
					.append(xlabel).append(LEGEND_SEPERATOR).append(yLabel)
					.append(LEGEND_SEPERATOR).append(zLabel);

		}
		return buf.toString();
	}// End of createLegend()

	/**
	 * If isLog is true, it takes the log of y otherwise it takes y. If the y is
	 * null it returns null.
	 * 
	 * @param pc
	 *            PlotColumn whose data is needed.
	 * @param index
	 *            Index of the data
	 * @param isLog
	 *            If true log of the data is taken
	 * @return log(pc(index))*LOG10SCALE, if isLog is true or pc(index)
	 */
	private Double getColumnData(PlotColumn pc, int index, boolean isLog) {
		Double d;
		// Null cells pass through as null. Otherwise the value is the natural log multiplied by
		// VOPlot3DUtils.LOG10SCALE. isDataPositive has to pass first, since the log of zero is
		// negative infinity and the log of a negative number is NaN.
		if (isLog && pc.getData(index) != null) {
			double dx = java.lang.Math.log(pc.getData(index));
			dx *= VOPlot3DUtils.LOG10SCALE;
			d = new Double(dx);
		} else {
			d = pc.getData(index);
		}

		return d;
	}// End of getColumnData()

	/**
	 * Checks if the data in the given column is positive. If the data has some
	 * negative or zero value than the function returns false otherwise it
	 * returns true.
	 * 
	 * @param pc
	 *            Column whose data need to be checked
	 * @param col
	 *            Column number can be X,Y or Z
	 * @return true if the all the values are positive otherwise false
	 */
	private boolean isDataPositive(PlotColumn pc, char col) {
		// A missing column is reported as positive, so the caller's own null checks decide what
		// happens.
		if (pc == null) {
			return true;
		}
		for (int dataIndex = 0; dataIndex < pc.getNumOfRows(); dataIndex++) {
			Double d = pc.getData(dataIndex);
			// Null cells are skipped, and zero counts as non-positive. The dialog appears for the
			// first offending row only, and the scan stops there.
			if (d != null && d <= 0) {
				JOptionPane
						.showMessageDialog(null,
								"Cannot plot non-positive values on log scale for "
										+ col + " axis.", "Plotting Error !!",
								JOptionPane.ERROR_MESSAGE);
				;
				return false;
			}
		}

		return true;
	}// End of isDataPositive()

	/**
	 * adds the metadata into the control panel which includes catalog name
	 * and columns for plotting
	 */
	public void addMetadataInControlPanel() {

		PlotData pd = _applet.getPlotData();
		if (pd == null) {
			System.out.println("Error: No Plot Data found.");
			return;
		}

		try {
			_applet.getPlot().setTitle(pd.getCatalogueName());

			// The combos are emptied and refilled in plot-column order, so a combo index equals
			// the PlotData column index that addDataIntoPlot passes to getPlotColumn.
			_buttonItem.emptyXYZDropLists();

			int TOTAL_PLOT_COLUMNS = pd.getNumOfPlotColumns();
			for (int i = 0; i < TOTAL_PLOT_COLUMNS; i++) {

				String columnName = pd.getPlotColumn(i).getName();

				// Add columns in control panel

				_buttonItem.xColumnComboBox.addItem(columnName);
				_buttonItem.yColumnComboBox.addItem(columnName);
				_buttonItem.zColumnComboBox.addItem(columnName);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}// End of addMetadataInControlPanel()

	/**
	 * Adds the filter
	 * 
	 * @param newpd
	 *            PlotData whose filter has to be added.
	 */
	public void addFilter(PlotData newpd) {

		PlotData pd = newpd;
		int numberOfFilters = pd.getNumOfFilters();

		String[] stringNames = new String[numberOfFilters + 1];

		// First entry stands for no filter
		stringNames[0] = "None";

		_buttonItem.userFilterComboBox.removeAllItems();
		_buttonItem.userFilterComboBox.addItem(stringNames[0]);

		// The names are shifted one place to make room for "None", and addDataIntoPlot undoes this
		// shift with i - 1.
		for (int i = 0; i < numberOfFilters; i++) {
			stringNames[i + 1] = pd.getPlotFilter(i).getName();
			JVTUtil.usePlainFont(_buttonItem.userFilterComboBox);// This is done
																	// to easily
																	// view the
																	// filters
			_buttonItem.userFilterComboBox.addItem(stringNames[i + 1]);
		}
	}// End of addFilter()

	/**
	 * Plot the default columns.
	 */
	public void plotDefaultColumns() {
		try {

			PlotData pd = _applet.getPlotData();
			int[] indexes = VOPlot3DUtils.getDefaultPlotCol(pd);

			// If the x index is -1 no default columns are available and the
			// current selection is plotted. A missing y index takes the x
			// index and a missing z index takes the y index.

			int colX = indexes[0];
			if (-1 == colX) {
				addDataIntoPlot();
				return;
			}

			int colY = indexes[1];
			if (-1 == colY) {
				colY = colX;
			}

			int colZ = indexes[2];
			if (-1 == colZ) {
				colZ = colY;
			}
			// readDataFromFile fills the combos through addMetadataInControlPanel just before
			// calling this, which keeps these indexes within the lists.
			_buttonItem.xColumnComboBox.setSelectedIndex(colX);
			_buttonItem.yColumnComboBox.setSelectedIndex(colY);
			_buttonItem.zColumnComboBox.setSelectedIndex(colZ);

			addDataIntoPlot();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}// End of plotDefaultColumns()

	/**
	 * store the selected items index in combo box before adding a new column
	 * @return int[]
	 */
	public int[] storeSelectedColumnIndexes() {
		int[] selectedIndexes = new int[3];
		selectedIndexes[0] = _buttonItem.xColumnComboBox.getSelectedIndex();
		selectedIndexes[1] = _buttonItem.yColumnComboBox.getSelectedIndex();
		selectedIndexes[2] = _buttonItem.zColumnComboBox.getSelectedIndex();

		return selectedIndexes;
	}// End of storeSelectedColumnIndexes()

	/**
	 * set the stored index value in combo box after adding a new column
	 * 
	 * @param previousSelectedIndexes
	 *            integer array
	 */
	public void setPreviousSelectedColumnIndexes(int[] previousSelectedIndexes) {
		_buttonItem.xColumnComboBox.setSelectedIndex(previousSelectedIndexes[0]);
		_buttonItem.yColumnComboBox.setSelectedIndex(previousSelectedIndexes[1]);
		_buttonItem.zColumnComboBox.setSelectedIndex(previousSelectedIndexes[2]);
	}// End of setPreviousSelectedColumnIndexes()

	/**
	 * get the selected X column
	 * 
	 * @return String
	 *         get the selected X column
	 */
	public String getSelectedXColumn() {
		return (String) _buttonItem.xColumnComboBox.getSelectedItem();
	}// End of getSelectedXColumn()

	/**
	 * get the selected Y column
	 * 
	 * @return String get the selected Y column
	 */
	public String getSelectedYColumn() {
		return (String) _buttonItem.yColumnComboBox.getSelectedItem();
	}// End of getSelectedYColumn()

	/**
	 * get the selected Z column
	 * 
	 * @return String get the selected Z column
	 */
	public String getSelectedZColumn() {
		return (String) _buttonItem.zColumnComboBox.getSelectedItem();
	}// End of getSelectedZColumn()

	/**
	 * get the selected filter from the combo box
	 * 
	 * @return String get the selected filter(s)
	 */
	public String getSelectedFilter() {
		return (String) _buttonItem.userFilterComboBox.getSelectedItem();
	}// End of getSelectedFilter()

	/**
	 * checked whether the log (scale) for the x is selected
	 * 
	 * @return boolean checked whether the log (scale) for the x is selected
	 */
	public boolean isLogX() {
		return _buttonItem.logX.isSelected();
	}// End of isLogX()

	/**
	 * checked whether the log (scale) for the y is selected
	 * 
	 * @return boolean checked whether the log (scale) for the y is selected
	 */
	public boolean isLogY() {
		return _buttonItem.logY.isSelected();
	}// End of isLogY()

	/**
	 * checked whether the log (scale) for the z is selected
	 * 
	 * @return boolean checked whether the log (scale) for the z is selected
	 */
	public boolean isLogZ() {
		return _buttonItem.logZ.isSelected();
	}// End of isLogZ()

	/**
	 * This shows an error dialog as a side effect whenever it returns false, so it suits
	 * user-triggered actions only, not silent checks.
	 */
	public boolean isVOTableLoaded() {

		PlotData pd = _applet.getPlotData();

		if (pd != null && pd.getNumOfPlotColumns() != 0) {
			return true;
		}

		JOptionPane.showMessageDialog(null, " No VOTable Loaded. ",
				"No VOTable loaded. Please load a VOTable.",
				JOptionPane.ERROR_MESSAGE);
		return false;
	}// End of isVOTableLoaded()

	private ButtonItems _buttonItem = null;// Buttons that are on the panel

	private File _currentDirectory = null;// Current directory

	private File _dataFile = null;// File that was loaded

	private VOPlot3DApplet _applet = null;

	private PlottedColumnInfo _plottedColInfo = new PlottedColumnInfo();

	private static final char X_COL = 'X';

	private static final char Y_COL = 'Y';

	private static final char Z_COL = 'Z';

	private String _xLabel = null;

	private String _yLabel = null;

	private String _zLabel = null;

	/**
	 * A value of -1 means no dataset has been added. The increment before adding points makes the
	 * first dataset 0, which is also what the overlay checks test for.
	 */
	private int datasetNum = -1;

	private static final String LEGEND_SEPERATOR = ":";

	private String _legend0 = null;// stored the legend0 of current plot

	private boolean _isLegend0Set = false;

	private boolean _prevOverlaySelected = false;

	/**
	 * This is kept between calls and holds the row mask of the last filter chosen. It is read only
	 * while that filter is selected.
	 */
	private boolean[] filterData;

	private PlotVotableDisplayDialog votableDisplayDialog = null;

	private PlotDataDisplayDialog dataDisplayDialog = null;

}
