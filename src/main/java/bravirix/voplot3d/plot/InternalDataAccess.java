package bravirix.voplot3d.plot;

import com.tormeren.votable.PlotData;

import java.util.ArrayList;

/**
 * The data access the 2D panel (PlotVOApplet) and the 3D applet
 * (VOPlot3DApplet) give the dialogs they share: new column, data subset,
 * statistics and the data displays.
 */
public interface InternalDataAccess {

	/**
	 * Returns the data currently plotted, null when none is loaded.
	 */
	PlotData getPlotData();

	/**
	 * Tells the front end that a filter (isFilter true) or a column (false)
	 * was added to the PlotData, so it refreshes its lists.
	 */
	void setPlotData(PlotData pd, boolean isFilter);

	/**
	 * True while an external application calls the public API: the dialogs
	 * then throw exceptions instead of showing messages.
	 */
	boolean isExternalApplication();

	/**
	 * True when running in a web page, where no file can be saved.
	 */
	boolean isWebApp();

	/**
	 * Returns the row indexes (Integer) of the selected points, or null.
	 */
	ArrayList getSelectedPointsIndex();

	/**
	 * Set false while the VOTable display is open, true when it closes.
	 */
	void setShowVOTable(boolean showVOTable);

	/**
	 * True when the data display may be opened; set false while it is open.
	 */
	boolean getShowData();

	void setShowData(boolean showData);
}
