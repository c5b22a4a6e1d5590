package com.tormeren.applets;

import cds.aladin.Aladin;
import cds.tools.ExtApp;

import com.tormeren.connection.ServerActionImpl;
import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.ext.ColumnException;
import com.tormeren.ext.ColumnMetaData;
import com.tormeren.ext.DataNotFoundException;
import com.tormeren.ext.FilterException;
import com.tormeren.ext.PlotException;
import com.tormeren.ext.VOPlotExternalApp;
import com.tormeren.ext.VOTableParseException;
import com.tormeren.projections.ProjectionDialog;
import com.tormeren.utils.EventQueue;
import com.tormeren.utils.JVTUtil;
import com.tormeren.votable.DataDisplayColumn;
import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;
import com.tormeren.votable.SAVOTParser;
import com.tormeren.votable.VOTable;
import com.tormeren.votable.VOTableList;
import com.tormeren.votable.VOTableResource;
import com.tormeren.votable.VOTableTable;
import com.tormeren.votable.VOTableWriter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ptolemy.plot.Histogram;
import ptolemy.plot.Plot;
import ptolemy.plot.PlotBox;
import ptolemy.plot.PlotBoxProperties;
import ptolemy.plot.PlotFilterDialog;
import ptolemy.plot.PlotInfo;
import ptolemy.plot.PlotPoint;
import ptolemy.plot.PlotStyle;
import ptolemy.plot.PlotTransformerDialog;

import bravirix.voplot3d.plot.InternalDataAccess;

public class PlotVOApplet extends JPanel implements ExtApp, VOPlotExternalApp, InternalDataAccess
{
	public VOTableList _votable = new VOTableList();
	private int _prevVOTableIndex = 0;
	private int _prevResourceIndex = 0;
	private int _prevTableIndex = 0;
	/**
	 * Together with the two arrays below, these decide which columns getDefaultPlotCol passes
	 * over. A UCD equal to an entry here is rejected, e.g. "ERROR" but not "STAT_ERROR".
	 */
	public static final String[] UCD_MATCH = 
	{
		"ERROR",
		"NOTE",
		"NUMBER",
		"RECORD",
		"REMARKS",
		"UNITS",
		"WEIGHT"
	};
	/**
	 * A UCD starting with one of these prefixes is rejected, e.g. "ID_MAIN" or "CODE_MISC".
	 */
	public static final String[] UCD_STARTS_WITH = 
	{
		"CODE_",
		"DYN_",
		"ID_",
		"REFER_"
	};
	/**
	 * A UCD ending in one of these suffixes is rejected, e.g. "CLASS_CODE" or "SRC_ID".
	 */
	public static final String[] UCD_ENDS_WITH = 
	{	
		"_CODE", "_ID"
	};
	private Container _container = null; 
	/** 
	 * A PlotData object read from the VOTable used for drawing plot
	*/ 
	public PlotData _pd; 
	/** 
	 * No of columns in the VOTable
	*/ 
	private int _numColumns = 0;
	private double _binwidth;
	private String _xunit = new String(); // unit of the field selected for x
	private String _yunit = new String(); // unit of the field selected for y
	private String _xucd = new String();
	private String _yucd = new String();
	private boolean _usedAsWebApp = false; 
	/** 
	 * Background colour of the Applet.
	*/ 
	private Color _background = Color.white; 
	/**  
	* Foreground colour of the Applet
	*/ 
	private Color _foreground = Color.black;
	/** 
	 * Width of the Applet
	*/ 
  private int _width;
	/** 
	 * Hgiht of the Applet
	*/ 
  private int _height;
	private String _query; 
  @SuppressWarnings("unused")
	private String _database;
	/** 
	 * Used to indicate applet is in Histogram mode
	*/ 
  private boolean _histogram = false;
	/** 
	 * ArrayList for keeping record of axis and scales of plotted columns
	*/ 
	private ArrayList _colsPlotted;
	/** 
	 * PlotApplication instance
	*/ 
	PlotApplication plotApp;
	private boolean _isExternalApplication = false;
	/**
	 * Index of the last dataset drawn; -1 means none. getNumPlots returns _dataSet + 1, so 2 means
	 * three plots.
	 */
	private int _dataSet = -1;
	/**
	 * Maps an Integer key to a Vector of dataset indexes. In overlay mode the key is the VOTable
	 * combo index, otherwise the 1-based plot data index.
	 */
	private Map _plotColumnIndexes = new HashMap();
	/**
	 * One plot data index per scatter dataset, read by dataset number in the selection methods.
	 */
	private ArrayList _plotDataOverlayIndexList = new ArrayList();
	/**
	 * These two flags steer toOverlay while histograms are redrawn.
	 */
	private boolean _redrawingHistogram = false;
	private boolean _firstHistogram = false;
	/**
	 * 1 is the scatter Plot and 2 the Histogram; methods cast plot() to the class matching this
	 * value.
	 */
	private int _currentPlotType = 1;
	private boolean _isPositionPlotDialogOpen = false;
	private boolean _isDensityPlotDialogOpen = false;
	private boolean _isHistogramPlotDialogOpen = false;
	/**
	 * Object IDs of selected points that belong to the current plot data.
	 */
	private HashSet _selectedPointOIds = new HashSet();
	private HashSet _highlightedPoints = new HashSet();
	private ExtApp _extApp = null;
	private String _filterApplied = "None";
	private PlotBoxProperties _prop;
	@SuppressWarnings("unused")
	private CoordinateSystems coosys;
	/** 
	 * Buttons used for controlling plotting features.
	*/ 
	public PlotButtons _buttons;
	/**
	 * Picked by index: 0 when a VOTable yields no plot data, 1 and 2 for non-positive data on a
	 * logarithmic X or Y axis.
	 */
	public static String[] _errorMsg = {
				"No valid columns in this VOTable",
				"Cannot plot non-positive data on logarithmic X axis.",
				"Cannot plot non-positive data on logarithmic Y axis.",
				"No numeric data found in VOTable.",
				""
	};
	/** 
	 * "PlotBox class instance"
	*/
	public PlotBox _plot;
	/**
	 * Graphics of the plot image the server draws into.
	 */
	public Graphics _graphics;
	/**
	 * The menu bar, built by PlotButtons.
	 */
	public PlotVOMenu plotVOMenu;
	/** 
	 * Used for indicating visibility of "Load VOTable dialog box".    
	 * If set false, VOTable data is not loaded into the applet.
	*/
	@SuppressWarnings("unused")
	private boolean _showVOTable = true;
	@SuppressWarnings("unused")
	private boolean _showData = true;
	@SuppressWarnings("unused")
	private boolean _showASCII = true;
	@SuppressWarnings("unused")
    private boolean _isPlotCleared = true;
	private boolean _connected, _impulses, _color, _grid, _yincrement;
	private String _marker;
	private boolean _isToolbarOut = false;
	private boolean _isSubApp = false;
	/**
	 * Static, so every PlotVOApplet in the JVM shares this flag.
	 */
	private static boolean _invokeAladin = false;
    boolean APPLET_PROPERTIES = false;
 	@SuppressWarnings("unused")
	private double errorX = 0.0, errorY = 0.0;
	public Plot plot;
	private int _currentSessionId = -1;
	private EventQueue _eventQueue = new EventQueue(this);
	
	public static final String HIST_Y_LABEL = "Data Points";
	public static final int VOTABLE_TEXT_INPUT_WIDTH = 25;
	/** 
	 * Default width of the Applet - 840
	*/
	public static final int APPLET_WIDTH = 840;
	/** 
	 * Default height of the Applet - 550
	*/
	public static final int APPLET_HEIGHT = 550;
	public static final int APPLET_SUB_APP_WIDTH = 670;
	public static final int APPLET_SUB_APP_HEIGHT = 500;
	/** 
	 * Default background colour of the Applet - "#faf0e6"
	*/
	public static final String BACKGROUND_COLOR = "#faf0e6";

	public static final String FILENAME = "filename";
	public static final String SERVLETPATH = "servletpath";
	public static final String VOTABLEPATH = "votablepath";
	public static final String PARAMETERS = "parameters";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";
	public static final String DATAURL = "dataurl";
	public static final String SAVE_EPS_URL = "saveEPS";
	public static final String SESSION_ID = "sessionid";
	public static final String HELP_URL = "userguideURL";
	public static final String QUERYSTRING = "querystring";
	public static final String DATABASENAME = "databasename";
	public static String SCRIPT_NAME = "script_name";
	public static String HTTP_HOST = "http_host";
	private static Logger logger;	

	/** 
	 * Constructor; initializes the logger.
	*/
	public PlotVOApplet()
	{
		// The logger is static and reassigned by every constructor. It is named after
		// ServerActionImpl, so messages appear under that class's category.
		logger = Logger.getLogger(ServerActionImpl.class.getName());
	}
	
	/** 
	 * Returns information about the PlotVOApplet.
	*/
	public String getAppletInfo()
	{
		return "PlotVOApplet : A votable data plotter.\nDeveloped by Example Systems and Example Institute in association with CDS \n as part of Virtual Observatory India initiative.\n($Id: PlotVOApplet.java,v 1.11 2007/06/16 11:29:39 jdoe Exp $)";
	}
	
	/**
	 * Returns the list of parameters used by applet.
	 */
	public String[][] getParameterInfo() 
	{
		// Each row is name, type and description, as Applet.getParameterInfo expects.
		String[][] pinfo =
		{
        {FILENAME,"string","100"},
        {SERVLETPATH,"string","100"},
        {VOTABLEPATH,"string","100"},
        {PARAMETERS,"string","100"},
        {QUERYSTRING,"string","300"},
        {DATABASENAME,"string","100"},
        {WIDTH,"integer","100"},
        {HEIGHT,"integer","100"},
        {BACKGROUND,"hexcolor value","background color"},
        {HELP_URL, "url","100"}
    };
		return pinfo;
	}

	/**
	 * Set the PlotApplication accadingly. 
	 * 
	 * @param PlotApplication.
	 */
	public void setPlotApplication(PlotApplication app)
	{
		plotApp = app;
	}

	public PlotApplication getPlotApplication()
	{
		return plotApp;
	}
	
	/**
	 * If true, indicates current plot is 
	 * called by VOPlotFrame application
	 */
	public boolean isExternalApplication()
	{
		return _isExternalApplication;
	}
	
	public void incrementDataset() {
		_dataSet++;
		logger.debug(getCurrentSessionid() + "datasettt:" + _dataSet);
	}
	
	/**
	 * If true, indicates current plot is added / called by
	 * an external application (VOPlotFrame)
	 */
	public void setAsExternalApplication(boolean isExternalApplication)
	{
		_isExternalApplication = isExternalApplication;
	}
	
	public void setPreviousVOTableIndex(int prevVOTableindex) {
		_prevVOTableIndex = prevVOTableindex;
	}
	
	public void setPreviousResourceIndex(int prevResourceindex) {
		_prevResourceIndex = prevResourceindex;
	}
	
	public void setPreviousTableIndex(int prevTableindex) {
		_prevTableIndex = prevTableindex;
	}
	
	public void setShowVOTable(boolean showVOTable)
	{
		_showVOTable = showVOTable;
	}
	
	public boolean getShowVOTable()
	{
		return _showVOTable;
	}
	
	public boolean getShowASCIIData()
	{
		return _showASCII;
	}
	
	public void setShowASCIIData(boolean showASCII)
	{
		_showASCII = showASCII;
	}
	
	public void setShowData(boolean showData)
	{
		_showData = showData;
	}
	
	public boolean getShowData()
	{
		return _showData;
	}
	
	/**
	 * Overrides JComponent Applet's method start.
	 * Creates PlotBox object.Reads parameters.Sets applet defaults.
	 */
	public void start()
	{
		try
		{
			// The plot is created only once, so a second start keeps the current plot. The sizes,
			// buttons and properties below are rebuilt each time.
			if(_plot == null) {
				_plot = new Plot();
				_currentPlotType = 1;
				// On the very first start _buttons is still null here. The reInitialize call at
				// the end of start hands the newly created PlotButtons to the plot again.
				_plot.setVOApplet(this,_buttons);
				setDefaultPlotProperties();
				Plot plot = (Plot) plot();
				plot.setTitle("NO VOTABLE LOADED");
				applyPlotProperties(plot);
				_selectedPointOIds.clear();
			}
	
			_colsPlotted = new ArrayList();
			coosys = new CoordinateSystems();
	
	
	      // isSubApp must be set before start, as launch and addVOPlot do. Only then does the
	      // smaller 670 x 500 size apply and parameter reading get skipped.
	      if( isSubApp() ) {
	        _width = APPLET_SUB_APP_WIDTH;
	        _height = APPLET_SUB_APP_HEIGHT;
	      }
	      else
	      {
	        _width = APPLET_WIDTH;
	        _height = 625;
	      }
	
	    String _colorspec = BACKGROUND_COLOR;
	      if (_colorspec != null)
	        _background = PlotBox.getColorByName(_colorspec);
	
	      if (isWebApp() && !isSubApp()) {
	        readParameters();
	        readData();
	      }
	
	      _container = this;
	      _buttons = new PlotButtons(_container,_background,this);
	
	      setUpPlotBox();
	      _dataSet = -1;
	      _prop = new PlotBoxProperties();
	
	      if (isWebApp()) {
	        _buttons.initialize_x_yComboBoxes(getColumnNames()); //add column names to combo boxes
	      	plotDefaultColumns();
	      }
	      // Must run after _buttons and _prop exist. It passes _buttons to the plot, resets
	      // _dataSet to -1, and clears the plotted-name list and the selection.
	      reInitialize();
		}
		catch( Exception ex )
		{
			// Any failure during start is only printed. The panel stays up with whatever was built
			// so far.
			ex.printStackTrace();
		}
	}  // start() method
	
	/**
	 * Adds component listener to applet.
	 */
	public void addComponentListener() {
		this.addComponentListener(new ComponentAdapter() {
		  public void componentResized(ComponentEvent e) {
		  	// The image buffer is rebuilt so the next paint uses the new size.
		  	resetImageBuffer();
		    plot().repaint();
		  }
		});
	}
	
	/**
	 * Re-initializes image buffer of applet.
	 * Called on resizing of applet in web version.
	 */
	public void resetImageBuffer() {
		_plot.resetImageBuffer();
	}
	
	/**
	 * Overridden method of Applet class.
	 * Called before when the applet is closed down.
	 */
	public void destroy()
	{
		// Puts both show flags back to their initial value true.
		setShowData(true);
		setShowVOTable(true);
	}
	
	/**
	 * Method to launch Aladin frame.
	 * 
	 * @param    NONE.
	 * 
	 * @return   A integer value.
	 *           1 equals a successful launch of Aladin.
	 *           0 equals failed to launch Aladin.
	 * 
	 * @exception No exception thrown.
	 */
	public int showAladinDialog()
	{
		try
		{
			// In a web app Aladin is not launched here, so _extApp must already be set.
			if(!isWebApp())
				_extApp = Aladin.launch();
					
			// _invokeAladin is static, so this flag is shared by every instance in the JVM.
			setInvokeAladin(true);
			VOTableWriter votableWriter = new VOTableWriter(this);
			ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
				votableWriter.getDataInVOTableFormat(bytesBuffer);
			// The data is serialized to memory and read back, since loadVOTable takes an
			// InputStream.
			ByteArrayInputStream is = new ByteArrayInputStream(bytesBuffer.toByteArray()); // covert to InputStream
			_extApp.loadVOTable(this,is);
			showPointsInExtApp(_selectedPointOIds);
			return 1;
		}
		catch (NoClassDefFoundError exNoClassFound)
		{
			// NoClassDefFoundError means the Aladin classes are absent; the shared flag is cleared
			// and 0 returned.
			setInvokeAladin(false);
			return 0;
		}
		catch (Exception ex)
		{
			System.err.println("Error while launching Aladin " + ex.getMessage());
			return 0;
		}
	}
	
	public String getVOTableString(int dataset) {
		return _buttons.getVOTableString(dataset);
	}
	
	public static void printVOPlotInfo() 
	{
		System.out.println("----------------------------------------------");
		System.out.println("VOMegaPlot Server (VOTable Plotting tool) Version 1.0 Beta\n");
		System.out.println("URL: http://plotter.example/voplot.htm \n");  
		System.out.println("VOMegaPlot Server is developed by Example Systems, Example City and");
		System.out.println("Example Institute in association with CDS as a part of the");
		System.out.println("Virtual Observatory India initiative. ");
		System.out.println("---------------------------------------------- \n");
	}
	
	/**
	 * Method which sets the boolean value for the variable _isSubApp;
	 * called if the applet is run as a sub-app of VOMegaPlotFrame. 
	 *
	 * @param   boolean subApp   (true for sub-app. false for not sub-app).
	 * @return  always 1.
	 * 
	 * @exception   No Exception thrown
	 * */
	public int setAsSubApplication( boolean subApp ) {
		_isSubApp = subApp;
		return 1;
	}
	
	public int setInvokeAladin(boolean invokeAladin) {
		_invokeAladin = invokeAladin;
		return 1;
	}
	
	/**
	 * Method to return the number of columns in the PlotData.
	 *
	 * @param    NONE.
	 * @return   An int [The number of columns in the PlotData].
	 * @exception No known Exceptions.
	 */
	public int getNumOfColumns( )
	{
		// Also refreshes the cached _numColumns, which is 0 when no plot data is set.
		PlotData pd = _pd;
		if( pd == null )
			_numColumns = 0;
		else
			_numColumns = pd.getNumOfPlotColumns( );
		return _numColumns;
	}
	
	/**
	 * Method to re-initialize the plotted column List
	 * of PlotBox class. Used when the data is loaded
	 * from an external app using public API of PlotVOApplet
	 * 
	 * @param NONE
	 * @return NONE
	 * @exception No Exceptions known
	 */
	public void initcolsPlotted()
	{
		_plot.reInitializePlottedColumnList();
	}
	
	public PlotData getCurrentPlotData() {
		if(_buttons.getVOTableCount() < 1) {
			return null;
		}	
		if(_votable.getVotableCnt() > 0) {
		}
		return null;	
	}
	
	public void setBinWidth(double binWidth) {
		// While the external flag is set, helpers such as showErrorIfNonPositive and drawHistogram
		// throw PlotException instead of opening a dialog. The finally block restores dialog
		// behaviour even when the redraw throws.
		try { 
			setAsExternalApplication(true);
			_plot.redrawHistogram(binWidth);
		}
		finally {
			setAsExternalApplication(false);
		}
	}	

	public void clear() {
		try {
			setAsExternalApplication(true);
			_plot.clear(true);
			// Overlay is unticked so the next plot starts fresh instead of stacking on the emptied
			// one.
			_buttons.setOverlaySelected(false);
			_plot.repaint();
		}
		finally {
			setAsExternalApplication(false);
		}
	}	
	
	public void resetCurrentPlotData(PlotData pd) {
	}
	
	/*
	 * This method returns the number of plots in the votables
	 * before the currently selected votable
	 */
	public int getPreviousPlotDataIndex() {
		int count=0;
		// Sums the plot counts of the VOTables before the selected one. With the first VOTable
		// selected the loop does not run and the result is 0.
		for(int vcount=0;vcount<_buttons.getVOTableComboboxIndex();vcount++) {
			count+= _votable.getVOTable(vcount).getPlotCount();
		}
		return count;
	}
	
	/*
	 * This method returns the plot data index for the current 
	 * votable, resource and table combination
	 */
	public int getCurrentPlotDataIndex() {
		// The result is 1-based across all tables of the current VOTable. The tables of every
		// earlier resource are added, then the table combo index plus one. With resource 2
		// selected, resources 0 and 1 holding 3 and 2 tables, and table index 1, the result is 3 +
		// 2 + 2 = 7. If DataContainer fails part way, the partial sum is returned.
		int count=0;
		try
		{
			// Get no of tables in previous resources for current Vo table
			for(int rcount=0;rcount<_buttons.getResourceComboboxIndex();rcount++)
			{
				count+=DataContainer.getTableCount(getVOIndex(),rcount);
			}
			
			count+=_buttons.getTableComboboxIndex() + 1;
		}
		catch (Exception e) {
			logger.error(getCurrentSessionid() + ":failed to get current plotdata index:",e.getCause());
		}
		return count;
	}
	
	/*
	 * This method returns the previous PlotData object
	 * previously plotted
	 */
	public PlotData getPreviousPlotData() {
		return _votable.getPlotData(_prevVOTableIndex,_prevResourceIndex,_prevTableIndex);
	}
	
	/**
	 * Method to return the height of the applet.
	 *
	 * @param    NONE.
	 * @return   int plot height.
	 * @exception No known Exceptions.
	 */
	public int getAppletHeight( )
	{
		return _height; //returns current plot height value
	}
	
	/**
	 * Method to return the width of the applet.
	 *
	 * @param    NONE.
	 * @return   int plot width.
	 * @exception No known Exceptions.
	 */
	public int getAppletWidth( )
	{
		return _width; //returns current plot width value
	}
	
	/**
	 * Method to return the background colour of the applet.
	 *
	 * @param    NONE.
	 * @return   Color.
	 * @exception No known Exceptions.
	 */
	public Color getBackColor( )
	{
		return _background; // returns current background color value
	}
	
	/**
	 * Method to return the foreground colour of the applet.
	 *
	 * @param    NONE.
	 * @return   Color.
	 * @exception No known Exceptions.
	 */
	public Color getForeColor( )     // returns current foreground color value
	{
		return _foreground;
	}
	
	/**
	 * Method which returns an ArrayList of the indexes of the currently selected points in the presently plotted
	 * description. 0 is the first index, 1 is the second, and so on.
	 * Returns a null value if no plot data is present.
	 *
	 * @param    NONE.
	 * @return   ArrayList of the indexes of the currently selected points.
	 * @exception No known Exceptions.
	 */
	public ArrayList getSelectedPointsIndex( )
	{
		if (getPlotData() != null) {
			ArrayList selectedPointsList = getIndexesForOIds(_selectedPointOIds);
			return selectedPointsList;
		}
		return null;
	}
	
	/**
	 * Method which displays the full range of the data in the
	 * currently plotted description.
	 *
	 * @param    NONE.
	 * @return   NONE.
	 * @exception No known Exceptions.
	 */
	public void showFullRange( )
	{
		plot(). fillPlot();
	} // show_full_range()
	
	/**
	 * Method which resets the Axis of the currently plotted description to their default values.
	 *
	 * @param    NONE.
	 * @return   NONE.
	 * @exception No known Exceptions.
	 */
	public void resetXY( )
	{
		plot(). resetAxes();
	} // reset_xy()
	
	/**
	 * Method to return the index of the currently column plotted on the X-axis.
	 * 1 is the first index, 2 is the second, and so on.
	 *
	 * @param    NONE.
	 * @return   Int of the currently column plotted on the X-axis.
	 * @exception No known Exceptions.
	 */
	public int getSelectedX( )
	{
		// 1-based for external callers; plotColumns and drawHistogram(int, ...) subtract the one
		// again.
		return _buttons.getSelectedXIndex( ) + 1; // column index starts from 1
	}
	
	/**
	 * Method to clear all selections used in position - plotting - tool.
	 * 
	 * param   NONE
	 * 
	 * returns NONE
	 * 
	 * Exceptions No Exceptions to be thrown.
	 */
	public void clearAllSelections()
	{
		clearSelectedPoints( true,true );
	}
	
	/**
	 * Method which returns an ArrayList of indexes of the highlighted points.
	 * 0 is the first index, 1 is the second, and so on.
	 *
	 * @param    NONE.
	 * @return   ArrayList of indexes of the highlighted points.
	 * @exception No known Exceptions.
	 */
	public ArrayList getHighlightedPointsIndex( )
	{
		ArrayList highLightedPointsList = getIndexesForOIds( _highlightedPoints );
		return highLightedPointsList;
	}
	
	/**
	 * Function to convert a HashSet of ObjectIds to a ArrayList of Indexes (of corresponding points)
	 * 
	 * @param HashSet of String values (of object IDs).  
	 * @return ArrayList of Integer indexes, empty if none found
	 * 
	 * Exceptions No Exceptions to be thrown.
	 */
	public ArrayList getIndexesForOIds( HashSet oids ) {
		
		ArrayList indexes = new ArrayList();
		// _pd must be set, since it is read before the null checks. Unknown OIDs are dropped, and
		// each OID gives only its first matching row, so the list can be shorter than the set.
		// Order follows HashSet iteration, not row order. Cost is OIDs times rows.
		DataDisplayColumn ddc = _pd.getObjectIDColumn();
		if( oids == null || ddc == null || oids.size() <= 0 )
			return indexes;
		Iterator oidsIterator = oids.iterator();
		int numberOfOIds = oids.size();
		int i=0;
		while( oidsIterator.hasNext() ) {
			String oid = (String) oidsIterator.next();
			if( oid == null )
				continue;
			for( int iddc=0; iddc < ddc.getNumOfRows(); iddc++ ) {
				if( oid.equals( ddc.getData(iddc) ) ) {
					indexes.add( new Integer(iddc) );
					break;
				}			
			}
			i++;
		}
		return indexes;		
	}
	
	
	/**
	 * The function performs the function which is the same as
	 * that of the PlotData.getColumnIndex( )
	 * It checks for the column name specified in the PlotData currenly loaded and returns its index.
	 * If column-name is not found -1 is returned.
	 * @param columnName
	 * @return Index of corresponding column-name
	 */
	public int getColumnIndex(String ColumnName)
	{
		PlotData pd = _pd;
		if( pd == null )
			return -1;		
		// Exact, case-sensitive name match; the first matching column wins.
		int numOfCols = pd.getNumOfPlotColumns();
		for(int i=0; i < numOfCols; i++)
		{
			String s = pd.getPlotColumn(i).getName();
			if( ColumnName.equals( s ) ) return i;
		}
		return -1;
	}
	
	/**
	 * The function performs the function which is the same as
	 * that of the PlotData.getFilterNames( ).
	 * @return String array of corresponding filter-names
	 */
	public String [] getFilterNames()
	{
		if(_pd==null){
			String [] strings = new String[0];
			return strings;
		}
		int numOfFilters = _pd.getNumOfFilters();
		// Slot 0 is always "None", so filter i sits at i+1; two filters give three entries. With
		// no plot data the array is empty, not {"None"}.
		String [] stringNames = new String[numOfFilters + 1];
		stringNames[0]="None";
		for (int i = 0; i < numOfFilters ; i++)
		{
			stringNames[i+1] = _pd.getPlotFilter(i).getName();
		}
		return stringNames;
	}
	
	/**
	 * The function performs the function which is the same as
	 * that of the PlotData.getColmunData(int), it returns Double
	 * array for specified column.Returns empty array not null
	 * (since Double is a class and not primitive) 
	 * @return Double array of corresponding column data.
	 */
	public Double [] getColumnData(int index)
	{
		Double[] d = new Double[0];
		// A missing column gives an empty array, never null; _pd must be set.
		PlotColumn pc = _pd.getPlotColumn(index);
		if(pc==null)
			return d;
		return pc.getData();
	}
	
	public String getColumnUcd(int index) {
		String s = new String();
		try {
			s = DataContainer.getColumnUCD(getVOIndex(),
					_buttons.getResourceComboboxIndex(),
					_buttons.getTableComboboxIndex(),index);
		}
		catch (Exception e) {
			// On failure the error is logged and "" returned.
			logger.error(getCurrentSessionid() + ":Failed to retrieve ucd of column",e.getCause()); 
		}
		return s;
	}
	
	/**
	 * Method which returns the unit of value in the original table.
	 *
	 * @param    NONE.
	 * @return   String [The unit of values in the original]
	 *
	 * @exception No exception is thrown.
	 */
	public String getXUnit() {return _xunit;}
	
	/**
	 * Method which returns the unit of value in the original table.
	 *
	 * @param    NONE.
	 * @return   String [The unit of values in the original]
	 *
	 * @exception No exception is thrown.
	 */
	public String getYUnit() {return _yunit;}
	
	public String getColumnUnit(int index) {
		String unit = "";
		try {
			unit = DataContainer.getColumnUnit(getVOIndex(),
					_buttons.getResourceComboboxIndex(),
					_buttons.getTableComboboxIndex(),index);
		}
		catch (Exception e) {
			logger.error(getCurrentSessionid() + ":failed getting column unit",e.getCause());
		}
		// A non-blank unit comes back in brackets, "deg" giving "[deg]". A null, empty or blank
		// unit gives "". A DataContainer failure is logged and treated as no unit.
		if( unit != null && unit.trim().length() > 0 ) 
			return "[" + unit + "]";
		
		unit = "";
		return unit;
	}
	// Always returns false.
	private boolean getFilterData(String filterName)
	{
		boolean data = false;
		return data;
	}
	
	/**
	 * Scatter mode, and histograms drawn from the GUI, follow the overlay checkbox. While
	 * histograms are being redrawn, dataset 0 is always drawn fresh and every later one overlaid,
	 * whatever the checkbox says.
	 */
	public boolean toOverlay() {
		if( 2 == _currentPlotType ) {
			if( _redrawingHistogram && _firstHistogram )
				return false;
			if( _redrawingHistogram && !_firstHistogram )
				return true;
			if( !_redrawingHistogram )
				return _buttons.isOverlaySelected();
		}	
		return _buttons.isOverlaySelected();
	}
	
	/**
	 * Reads the panel's parameters, given as its client properties by name (for example
	 * putClientProperty(HEIGHT, "600")). Defines defaults if
	 * corresponding parameters are not supplied by user.
	 */
	private void readParameters()
	{
		String heightspec = (String) getClientProperty(HEIGHT);
		if (heightspec != null)
			_height = Integer.parseInt(heightspec) - 30;
		else
		  _height = APPLET_HEIGHT;
	
		String colorspec = (String) getClientProperty(BACKGROUND);
		if (colorspec != null)
			_background = PlotBox.getColorByName(colorspec);
		else
			_background = PlotBox.getColorByName(BACKGROUND_COLOR);
		colorspec=(String) getClientProperty(FOREGROUND);
		if (colorspec != null)
			_foreground = PlotBox.getColorByName(colorspec);
	}
	
	/**
	 * Reads VOTable data and instantiates the plotData
	 * object with it.
	 */
	private void readData() 
	{
		String param = PARAMETERS;
		getVOTableData(param);
	}
	
	public boolean isAladinInvoked()
	{
		return _invokeAladin;
	}
	
	public void setAsWebApp(boolean web) 
	{
		_usedAsWebApp = web;
	}
	
	public boolean isWebApp() 
	{
		return _usedAsWebApp;
	}
	
	public boolean isSubApp() {
		return _isSubApp;
	}
	
	public boolean isHistogram() 
	{
		return _histogram;
	}
	
	public int getNumPlots() 
	{
		return _dataSet + 1;
	}
	
	/**
	 * Replaces the highlight set; null leaves it empty.
	 */
	private void addToHighlightedPoints( String oid[] )
	{
		_highlightedPoints.clear();
		if( oid == null )
			return;	
		for( int i=0; i<oid.length; i++ ) {
			if( !_highlightedPoints.contains( oid[i] ) )
				_highlightedPoints.add( oid[i] );
		}	
	}
	
	/**
	 * Support for delete option
	 * 1] Get latest selected points
	 * 2] Delete them from the plotdata
	 * 3] Delete them from the plot if scatter plot
	 * 
	 * Returns true
	 */
	public boolean deleteSelectedPoints() {
		
		ArrayList selectedIndices = getIndexesForOIds( _selectedPointOIds );
		// Highest index first, so that each removal leaves the indexes still to remove in place
		Collections.sort( selectedIndices, Collections.reverseOrder() );
		
		PlotData pd = getCurrentPlotData();
		//1] delete them from the plot data
		for(int i=0;i<selectedIndices.size();i++ ) {
			int deletePointIndex = ((Integer)selectedIndices.get(i)).intValue();
			pd.deletePointAt( deletePointIndex );
		}
		
		//2] delete from the plot
		if( 1 == _currentPlotType ) {
			
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				boolean isCurrentPlotData = false;
				int plotDataIndex = ((Integer)_plotDataOverlayIndexList.get(dataset)).intValue();
				if( plotDataIndex == getCurrentPlotDataIndex() )
					isCurrentPlotData = true;
		
				Vector points = (Vector) datasets.elementAt(dataset);
				for( int i=0;i<selectedIndices.size(); i++ ) {
					int deletePointIndex = ((Integer)selectedIndices.get(i)).intValue();
					PlotPoint pt = (PlotPoint)points.elementAt( deletePointIndex );
					points.removeElementAt( deletePointIndex );				
				}	
			}
			plot().repaint();
		}
		_selectedPointOIds.clear();
		
		return true;
	}
	
	/**
	 * With isClear the previous selection is dropped from both the set and the plot. A repeated
	 * OID is stored once.
	 */
	public void addToSelectedPoints( String oid[], boolean isClear ) {
		
		if( isClear ) {
			_selectedPointOIds.clear();
			// false keeps an empty selection from being sent to the external application. The
			// usual caller is selectVOTableObject, which that application itself drives.
			clearSelectedPoints( false, true );
		}
		if( oid == null )
			return;
		for( int i=0; i<oid.length; i++ ) {

			if( !_selectedPointOIds.contains( oid[i] ) )
				_selectedPointOIds.add( oid[i] );
		}
	}
	
	public void removeLegends(int removeindex){
		try {
			for(int i=0;i<_plot._plottedColumnList.size();i++){
				Column column = _plot.getPlottedColumn(i).getColumn(0);
				if(column.getVOtableID()==removeindex) {
					_plot.removeLegend(i);
					_dataSet--;
					// Steps back because the next entry slides into slot i after the removal. Each
					// removed legend also lowers _dataSet.
					i--;
				}
			}
			repaint();
		}
		catch (Exception e) {
			logger.error(getCurrentSessionid() + ":Error in remove legends",e.getCause());
		}
	}
	
	//called by PlotPanel
	public void setSelectedPointsStatus( int numOfSelectedPoints )
	{
		_buttons.setSelectedObjectCount( _selectedPointOIds.size() );
	}
	
	// "isDefaultPlot" indicates that the plot is done over the default columns,
	// that is it is not triggered off from GUI via buttons action listener.
	public void drawPlot( boolean isDefaultPlot ) throws PlotException {
		
		drawPlot( isDefaultPlot, false );
	}
	
	
	public void clearPlot() {
		
		_plot.clear ( true );
		_plot.getPlotStyle().reInitializeColumnListStyle();
		_plot.reInitializePlottedColumnList();
		// -1 makes the next drawPlot apply the stored plot properties again, as on a first draw.
		_dataSet = -1 ;
		_plot.setXLabel(null);
		_plot.setYLabel(null);
		Dimension dim = _plot.getSize();
		int w = dim.width, h = dim.height;
		_isPlotCleared = true;
	}
	
	public void decrementDataSet() { _dataSet--; }
	public boolean isPlotCleared() { return _isPlotCleared; }
	public void unsetPlotCleared() {_isPlotCleared = false; }
	
	/**
	 * X is always entry 0 and Y entry 1; the already-plotted checks and default-column code rely
	 * on that order.
	 */
	public ColumnList getCurrentColumnList() {
		ColumnList columnList = new ColumnList();
		int votableID = getVOIndex();
		int resourceID = _buttons.getResourceComboboxIndex();
		int tableID = _buttons.getTableComboboxIndex();
		int columnXID = _buttons.getSelectedXIndex();
		int columnYID = _buttons.getSelectedYIndex();
		
		Column columnX = new Column(votableID,resourceID,tableID,columnXID);
		Column columnY = new Column(votableID,resourceID,tableID,columnYID);
		
		columnList.addColumn(columnX);
		columnList.addColumn(columnY);
		
		return columnList;
	}
	
	public void drawPlot(  boolean isDefaultPlot, boolean updateErrorBars ) throws PlotException{
		
		int DataSize=0;
		
		_buttons.enableButtons( true );

		// Leaving histogram mode. Grid, colour and Y-increment settings are saved before the plot
		// is replaced, so they survive the switch.
		if( 2 == _currentPlotType )
		{
			storeHistogramProperties(( Histogram ) _plot );
			_plot = new Plot();
			_currentPlotType = 1;
			_buttons.enableButtons( true );
			reInitialize();
			_prop.clearAll();
		}
		String catName = null;
		plot = (Plot)plot();
		try
		{ 
			_selectedPointOIds.clear();
			_isPlotCleared = false;
			// -1 means nothing is drawn yet, so the stored marker, grid and colour settings are
			// applied to the fresh plot.
			if ( _dataSet == -1 )
			{
				applyPlotProperties(plot);
			}  
			catName = null;
			_histogram = false;
			
			getColumnNames();
			String colX = _buttons.getSelectedXColumn();
			String colY = _buttons.getSelectedYColumn();
			// On a new load, avoid plotting a column against itself
			if(_buttons._newload && colX.equals(colY) && _buttons.getSelectedYIndex() + 1 < _buttons.getYColumnCount() ) {
				// Y moves on only when another column follows. With a single column, X and Y stay
				// equal.
				_buttons.setSelectedYIndex( _buttons.getSelectedYIndex() + 1 );
				colY = _buttons.getSelectedYColumn();
			}	
				
			ColumnList columnList = getCurrentColumnList();
			Column columnX = columnList.getColumn(0);
			Column columnY = columnList.getColumn(1);
			
			Double xData = new Double(DataContainer.getColumnMinValue(columnX));
			Double yData = new Double(DataContainer.getColumnMinValue(columnY));
			
			_xunit = getColumnUnit( _buttons.getSelectedXIndex() );
			_yunit = getColumnUnit( _buttons.getSelectedYIndex() );
			_xucd = getColumnUcd( _buttons.getSelectedXIndex() );
			_yucd = getColumnUcd( _buttons.getSelectedYIndex() );
			
			Double dataX = xData;
			Double dataY = yData;
			
			String xlabel = generateLabel('x');
			String ylabel = generateLabel('y');
			
			storePlotProperties(plot);
			plot.setTitle(catName);

			boolean redrawLatestDataset = false;

				// The same X and Y columns are already on an overlaid plot. The dataset is redrawn
				// only when overlaying with updateErrorBars set. Otherwise only the log flags and
				// axis labels are switched and the data refitted, with no new dataset.
				if( isAlreadyPlotted(columnList)) // same columns already plotted in overlay mode
				{
					if( !toOverlay() || !updateErrorBars )
					{
						if( _buttons.isLogY() ) {
							plot.setYLog( true );
							String oldYLabel = plot.getYLabel();
							if(oldYLabel.indexOf("log") == -1){
								String newYLabel = "";
								// With log Y on and no "log" in the label, each comma-separated
								// part is wrapped, so "ra,dec" becomes "log(ra),log(dec)". Any
								// "log" anywhere in the label, even inside a column name, skips
								// this rewrite.
								StringTokenizer stk = new StringTokenizer(oldYLabel , ",");
								// create aray list of tokens and fill it in comma seperated manner
								while(stk.hasMoreTokens()){
									String token = stk.nextToken();
									token = "log(" + token + ")";
									if(stk.hasMoreTokens())
										newYLabel = newYLabel + token + ",";
									else
										newYLabel = newYLabel + token;
								}
								_plot.setYLabel(newYLabel);
							}
						}
						else {
							plot.setYLog( false );
							String oldYLabel = plot.getYLabel();
							if(oldYLabel.indexOf("log") != -1){
								String newYLabel = "";
								StringTokenizer stk = new StringTokenizer(oldYLabel , ",");
								// create aray list of tokens and fill it in comma seperated manner
								while(stk.hasMoreTokens()){
									String token = stk.nextToken();
									// Each part loses its "log(" and the ")" closing it, keeping any
									// leading space and unit, so "log(ra) [deg], log(dec) [deg]"
									// becomes "ra [deg], dec [deg]".
									int open = token.indexOf("log("), close = token.indexOf(")", open);
									if( open != -1 && close != -1 )
										token = token.substring(0, open) + token.substring(open + 4, close) + token.substring(close + 1);
									if(stk.hasMoreTokens())
										newYLabel = newYLabel + token + ",";
									else
										newYLabel = newYLabel + token;
								}
								_plot.setYLabel(newYLabel);
							}
						}
						if( _buttons.isLogX() ) {
							plot.setXLog(true);
							String oldXLabel = plot.getXLabel();
							if(oldXLabel.indexOf("log") == -1){
								String newXLabel = "";
								StringTokenizer stk = new StringTokenizer(oldXLabel , ",");
								// create aray list of tokens and fill it in comma seperated manner
								while(stk.hasMoreTokens()){
									String token = stk.nextToken();
									token = "log(" + token + ")";
									if(stk.hasMoreTokens())
										newXLabel = newXLabel + token + ",";
									else
										newXLabel = newXLabel + token;
								}
								_plot.setXLabel(newXLabel);
							}
						}
						else { 
							plot.setXLog(false); 
							String  oldXLabel = plot.getXLabel();
							if(oldXLabel.indexOf("log") != -1){
								String  newXLabel = "";
								StringTokenizer stk = new StringTokenizer(oldXLabel , ",");
								// create aray list of tokens and fill it in comma seperated manner
								while(stk.hasMoreTokens()){
									String token = stk.nextToken();
									int open = token.indexOf("log("), close = token.indexOf(")", open);
									if( open != -1 && close != -1 )
										token = token.substring(0, open) + token.substring(open + 4, close) + token.substring(close + 1);
									if(stk.hasMoreTokens())
										newXLabel = newXLabel + token + ",";
									else
										newXLabel = newXLabel + token;
								}
								_plot.setXLabel(newXLabel);
							}
						}
						plot.fillPlot( );
						JVTUtil.showDefaultCursor(this);
						return;
					}
					// The existing dataset is cleared and reused below instead of a new one being
					// added.
					redrawLatestDataset = true;
				}
				else {
					StringBuffer plotName = new StringBuffer( );
					// Example: no filter, labels "ra [deg]" and "dec [deg]", coordinate system 0
					// gives "None ra [deg] dec [deg]0.00". The 0.0 prints as "0.0" before the
					// index.
					plotName.append( _filterApplied ).append( " " ).append( xlabel ).append( " " ).append( ylabel )
					.append( 0.0 ).append( _buttons.getSelectedCooSysIndex() );
					_colsPlotted.add( plotName.toString() ); 
				}	


			if( (toOverlay())  ) {
				if( redrawLatestDataset )
					plot.clear( _dataSet );
				else {
					// A new overlay dataset. Its number is recorded under the selected VOTable
					// combo index, where selectPoint and getTableIndex look it up.
					_dataSet = _dataSet + 1;
					
					int selectedVOTableIndex = _buttons.getVOTableComboboxIndex(); 
					try
					{
						Vector plotIndexes = (Vector)_plotColumnIndexes.get(new Integer(selectedVOTableIndex));
						if(plotIndexes == null)
							_plotColumnIndexes.put(new Integer(selectedVOTableIndex),new Vector());
					}
					catch (Exception ex)
					{
						_plotColumnIndexes.put(new Integer(selectedVOTableIndex),new Vector());
					}
					((Vector)_plotColumnIndexes.get(new Integer(selectedVOTableIndex))).add(new Integer(_dataSet));
					if( _dataSet == 0 )
						_plotDataOverlayIndexList.clear();
					_plotDataOverlayIndexList.add(new Integer(getCurrentPlotDataIndex()));
				}	
				
				
				String legendLabel = null;
				//for legend setting.
				if( _dataSet == 0 && !redrawLatestDataset ) {
					legendLabel = ServerActionImpl.getLegendString(getCurrentSessionid());
					// The first dataset of a fresh overlay drops legends left from earlier plots.
					plot.clearLegends();
				}
				else if( _dataSet >= 1 && !redrawLatestDataset ) {
					legendLabel = ServerActionImpl.getLegendString(getCurrentSessionid());
				}

				plot.addLegend(_dataSet,getVOIndex(), _buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex(), _buttons.getSelectedXIndex(), _buttons.getSelectedYIndex(), _buttons.getSelectedFilterComboboxIndex()-1, legendLabel);
				if(plot.getXLabel() != null) {
					// Labels collect one entry per overlaid dataset, separated by ", ": "ra" then
					// "ra, mag".
					if(!plot.getXLabel().endsWith(","))//add label seperator if it is not present
						plot.setXLabel(plot.getXLabel()+", ");//add seperator in  overlay mode
					plot.setXLabel(plot.getXLabel() + xlabel);
				} else
					plot.setXLabel( xlabel );

				if(plot.getYLabel() != null) {
					if(!plot.getYLabel().endsWith(","))//add label seperator if it is not present
						plot.setYLabel(plot.getYLabel()+", ");//add seperator in  overlay mode
					plot.setYLabel(plot.getYLabel() + ylabel);
				} else
					plot.setYLabel(ylabel);
				
				if(_dataSet > 0) {
					double range[] = plot.getXRange();
					plot.setXRange(range[0],range[1]);
					range = plot.getYRange();
					plot.setYRange(range[0],range[1]);
				}
			}	
			else {
				// When overlay is not selected only one dataset is present for plot
				plot.resetProjectionHashMap();
				plot.resetProjectionRaDecColumnList();
				// Without overlay the map is rebuilt with a single entry. It is keyed by the
				// 1-based plot data index, not by the VOTable combo index used in overlay mode.
				_dataSet = 0;
				int selectedVOTableIndex = 	getCurrentPlotDataIndex();
				_plotColumnIndexes = new HashMap();
				_plotColumnIndexes.put(new Integer(selectedVOTableIndex),new Vector());
				((Vector)_plotColumnIndexes.get(new Integer(selectedVOTableIndex))).add(new Integer(_dataSet));
				_plotDataOverlayIndexList.clear();
				_plotDataOverlayIndexList.add(new Integer(selectedVOTableIndex));
				_prop.clearAll();

				StringBuffer plotName = new StringBuffer( );
				plotName.append( _filterApplied ).append( " " ).append( xlabel ).append( " " ).append( ylabel )
				.append( 0.0 ).append( _buttons.getSelectedCooSysIndex() );
				_colsPlotted.add( plotName.toString() ); 
				
				if( isDefaultPlot )
					plot.clear( false ); // Do not delete the first dataset : auto mode
				else
					plot.clear( true ); // along with vector list for plotted columns and filters removing the actual plot
				plot.setXLabel( xlabel );
				plot.setYLabel(	ylabel );
				plot.setTitle( catName );
				_plot.addLegend(_dataSet, getVOIndex(), _buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex(), _buttons.getSelectedXIndex(), _buttons.getSelectedYIndex(), _buttons.getSelectedFilterComboboxIndex()-1, 
						ServerActionImpl.getLegendString(getCurrentSessionid()));
			}

			applyPlotProperties(plot);
			if( _buttons.isLogY() )
			{
				plot.setYLog( true );
			}	
			else
			{
				plot.setYLog( false );
			}	
		
			if( _buttons.isLogX() )
			{
				plot.setXLog( true );
			}	
			else
			{ 
				plot.setXLog( false ); 
			}	
			// Records which columns dataset _dataSet shows. isAlreadyPlotted, isPlotted and
			// getDefaultPlotCol read this list.
			plot.addPlottedColumnList( _dataSet, columnList );
			
			int votableID = columnX.getVOtableID();
			int resourceID = columnX.getResourceID();
			int tableID = columnX.getTableID();
			DataSize = DataContainer.getTotalRows( votableID, resourceID, tableID );
			plot.fillPlot();
			
			_prop.setPlotBoxProperties( this, _plot, _buttons );
			_prop.addPlotInfo( _dataSet );
			// Set status to the number of objects
			_buttons.setObjectCount( DataSize );
			
			JVTUtil.showDefaultCursor(this);
		}
		catch( Exception e)
		{
			logger.error(getCurrentSessionid() + ":error in drawplot plotapplet:",e);
			throw new PlotException("Cannot draw the plot: " + e);
		}
	} // drawPlot();
	
	public void emptyplotColumnIndexes() {
		_plotColumnIndexes = new HashMap();
	}
	
	// Returns min and max of the non-null values
	double [] getMinMax( Double [] data ) {
		// Null entries are skipped. For an empty or all-null array the result is {+Infinity,
		// -Infinity}, with min above max. Example: {3.0, null, -1.0} gives {-1.0, 3.0}.
		double maxDataPoint=Double.NEGATIVE_INFINITY, minDataPoint=Double.POSITIVE_INFINITY;
		for(int i=0; i < data.length; i++) {
			if (data[i] == null) continue;
			if(data[i]>maxDataPoint) maxDataPoint=data[i];
			if(data[i]<minDataPoint) minDataPoint=data[i];
		}
		double minMax[] = new double[2];
		minMax[0] = minDataPoint;
		minMax[1] = maxDataPoint;
		return minMax;
	}	
	
	//include filter
	double [] getMinMax( Double [] data, boolean [] filter ) {
		// filter must be at least as long as data. A false entry excludes the value just as a null
		// does.
		double maxDataPoint=Double.NEGATIVE_INFINITY, minDataPoint=Double.POSITIVE_INFINITY;
		for(int i=0; i < data.length; i++) {
			if( !filter[i] || data[i] == null)
				continue;
			if(data[i]>maxDataPoint)
				maxDataPoint = data[i].doubleValue();
			if(data[i]<minDataPoint)
				minDataPoint = data[i].doubleValue();
		}
		double minMax[] = new double[2];
		minMax[0] = minDataPoint;
		minMax[1] = maxDataPoint;
		return minMax;
	}
	
	public String generateLabel(char axis) {
		StringBuffer lbl = new StringBuffer();
		String name;
		if(axis=='x') {
			name = _buttons.getSelectedXColumn();
			if( _buttons.isLogX() )
				lbl.append("log(").append(name).append(")");
			else
				lbl.append(name);
			// Example: column "ra" with log X on and unit "[deg]" gives "log(ra) [deg]". An empty
			// unit still adds the space, giving "ra ".
			if(_xunit != null) lbl.append(" ").append(_xunit);
		} else {
			name = _buttons.getSelectedYColumn();
			if( _buttons.isLogY() )
				lbl.append("log(").append(name).append(")");
			else
				lbl.append(name);
			if(_yunit != null) lbl.append(" ").append(_yunit);
		}
		return lbl.toString();
	}	
	
	/**
	 * Checks whether it is already plotted over the scatter plot
	 * 
	 * @param columnList  ColumnList
	 * 
	 * @return boolean 
	 */
	public boolean isAlreadyPlotted(ColumnList columnList) {
	
		// Without overlay nothing counts as already plotted, so drawPlot always draws a new
		// dataset.
		if( !_buttons.isOverlaySelected() )
			return false;
			
		for(int i=0;i<_plot._plottedColumnList.size();i++) {
			ColumnList pColumnList = _plot.getPlottedColumn(i);
			Column pColumn1 = pColumnList.getColumn(0);
			Column pColumn2 = pColumnList.getColumn(1);
			
			Column cColumn1 = columnList.getColumn(0);
			Column cColumn2 = columnList.getColumn(1);
			
			checkColumnList(pColumn1,cColumn1);
			if( checkColumnList(pColumn1,cColumn1) && checkColumnList(pColumn2,cColumn2) )
				return true;
		}
		
		return false;
	}
	
	/**
	 * Checks whether it is already plotted over the scatter plot
	 * 
	 * @param columnList ColumnList
	 * 
	 * @return boolean 
	 */
	public boolean isPlotted(ColumnList columnList) {
	
		// to avoid ENCOUNTER NullPointerException in getColumn(0),0
		if( _plot._plottedColumnList.size() < 1 )
			return false;
	
		// Without overlay, a list with more than one entry reports false.
		if( !_buttons.isOverlaySelected() && _plot._plottedColumnList.size() > 1 )
			return false;
			
		for(int i=0;i<_plot._plottedColumnList.size();i++) {
			ColumnList pColumnList = getPlottedColumn(i,_plot._plottedColumnList);
			Column pColumn1 = pColumnList.getColumn(0);
			Column pColumn2 = pColumnList.getColumn(1);
			
			Column cColumn1 = columnList.getColumn(0);
			Column cColumn2 = columnList.getColumn(1);
			
			boolean column1 = checkColumnList(pColumn1,cColumn1);
			boolean column2 = checkColumnList(pColumn2,cColumn2);
			
			if( column1 && column2 )
				return true;
		}
		
		return false;
	}
	
	/**
	 * returns ColumnList at specified index
	 * 
	 * @param index  ColumnList index
	 * 
	 * @param plottedColumnList  list of plotted ColumnLists
	 * 
	 * @return ColumnList 
	 */
	public ColumnList getPlottedColumn(int index, Vector plottedColumnList) {
	
		ColumnList columnList = (ColumnList)plottedColumnList.get(index);
		return columnList;
	}
	
	/**
	 * Checks whether both columns refer to the same column
	 * 
	 * @param column1 Column
	 * 
	 * @param column2 Column
	 * 
	 * @return boolean 
	 */
	public boolean checkColumnList(Column column1, Column column2) {
		// Columns match only when votable, resource, table and column IDs are all equal; names
		// play no part.
		if(column1.getVOtableID() == column2.getVOtableID() && column1.getResourceID() == column2.getResourceID() &&
				column1.getTableID() == column2.getTableID() && column1.getColumnID() == column2.getColumnID())
			return true;
		
		return false;
	}
	
	/**
	 * Returns true when data is not positive. For an external caller the message is thrown as
	 * PlotException. Otherwise a modal dialog shows it and true is returned so the caller can
	 * stop. msgIndex picks from _errorMsg: 1 for the X axis, 2 for the Y axis.
	 */
	boolean showErrorIfNonPositive( String filter, Double data, int msgIndex ) throws PlotException{
		boolean error = !isColPositive(filter,data);
		if( error) {
			JVTUtil.showDefaultCursor(this);
			if(isExternalApplication()){
				repaint();
				throw new PlotException(_errorMsg[msgIndex]);
			}
			showError(_errorMsg[msgIndex]);
		}
		return error;
	}
	
	public static void showError(String msg ) {
		JOptionPane.showMessageDialog(null,msg,"Error",JOptionPane.ERROR_MESSAGE );
	}
	
	public Vector getPlottedColumnList() {
		return _plot.getPlottedColumnList();
	}
	
	// Returns all the column names.
	public String [] getColumnNames()
	{
		String [] columnNames = null;
		try
		{
			// On a DataContainer failure the error is logged and null returned, so callers that
			// index the result must allow for null.
			int columnCount = DataContainer.getColumnCount(getVOIndex(),_buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex());
			columnNames = new String[columnCount];
			
			for(int i=0;i<columnCount;i++)
				columnNames[i] = DataContainer.getColumnName(getVOIndex(),_buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex(),i);
			return columnNames;
		} 
		catch (Exception e) {
			logger.error(getCurrentSessionid() + ":Failed to get column names.",e.getCause());
		}
		return columnNames;
	}
	
	/**
	 * Method which checks the help file URL.
	 *
	 * @param    NONE.
	 * @return   NONE.
	 * @exception No known Exceptions.
	 */
	public void showHelp()
	{
		try
		{
			String userGuidePath = HELP_URL;
			try{
				URL url = new URL(userGuidePath);
			}
			catch(MalformedURLException a){
				System.out.println("Invalid URL: " + userGuidePath);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}	
	}
	
	public static PlotVOApplet launch() {
	    PlotVOApplet voplot = new PlotVOApplet();
	  	JFrame voplotFrame = new JFrame();
	  	try {
		  	try
			{
				// Used only as a probe. Under a restrictive security manager, reading the class
				// path throws AccessControlException, which marks the panel as running as a web
				// app.
				System.getProperty("java.class.path");
				voplot.setAsWebApp(false);
			} catch (AccessControlException e)
			{
				voplot.setAsWebApp(true);
			}
			voplotFrame.setTitle("VOPlot");
			voplot.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e){
					// Keeps the plot at 82.2 % of the panel width and 89.2 % of its height. An 860
					// x 600 panel gives a 706 x 535 plot after truncation.
					voplot.plot().setSize((int)(0.822*voplot.getSize().width),(int)(0.892*voplot.getSize().height));
				}
			});
			JPanel panel = new JPanel();
			panel.add(voplot);
			
			voplotFrame.getContentPane().add(voplot, BorderLayout.CENTER);
			// Set before start so start picks the sub-application size and skips reading applet
			// parameters.
			voplot.setAsSubApplication(true);
			voplot.start();
			voplotFrame.setSize(new Dimension(860,600));
	  		voplotFrame.setVisible(true);
			voplotFrame.addWindowListener(new WindowAdapter(){
				// Closing hides and disposes this frame only; the JVM keeps running.
				public void windowClosing(WindowEvent e){
					voplotFrame.setVisible(false);
					voplotFrame.dispose();
				}
			});
			
			// Applies the same 0.822 / 0.892 proportions to the frame. With the 860 x 600 size set
			// above this gives 706 x 535.
			voplot.plot().setSize((int)(0.822*voplotFrame.getSize().width),(int)(0.892*voplotFrame.getSize().height));

	        voplot.reInitialize();
	        
	        try {
	           	// A missing icon is only logged; the frame is still returned.
	           	voplotFrame.setIconImage(Toolkit.getDefaultToolkit().createImage(PlotVOApplet.class.getResource("/ptolemy/plot/smallImg/voplotlogo.gif")));
           	} catch( Exception ex) { logger.warn("Warning: Could not locate voplot icon :",ex.getCause()); } 
		}
		catch( Exception ex)
		{
			ex.printStackTrace();
		}
		return voplot;
	}
	
	/** shows VOPlot Frame
	 */
	public void showVOPlotFrame( ) {
    	try {
    		// The new frame receives a serialized copy of this panel's data, plus the current
    		// selection.
    		ExtApp newVOPlot = launch();
    		VOTableWriter votableWriter = new VOTableWriter( this );
			ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
				votableWriter.getDataInVOTableFormat( bytesBuffer );
			ByteArrayInputStream is = new ByteArrayInputStream( bytesBuffer.toByteArray() ); // covert to InputStream         	
		    newVOPlot.loadVOTable( this, is );
			showPointsInExtApp( _selectedPointOIds );
    	}
    	catch ( NoClassDefFoundError ex ) { logger.error(getCurrentSessionid() + ":In showVOPlotframe",ex.getCause()); }
	}
	
	/**
	 * Method to launch Aladin frame
	 *
	 * @param    boolean
	 * @return   <i>int</i> 1 on success, 0 on failure
	 */
	public int showAladinDialog( boolean useExistingAladin )
	{
		try
		{
			// A new Aladin is launched unless reuse is asked for and one is already connected.
			if( !useExistingAladin || ( _extApp == null ) ) {
				if( !isWebApp() ) {
					_extApp = Aladin.launch();
				}	
				setInvokeAladin(true);
			}
							
			VOTableWriter votableWriter = new VOTableWriter( this );
			ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
			// Only the selected points are sent to an existing Aladin
			if( useExistingAladin && _selectedPointOIds.size() > 0 )
				votableWriter.getSelectedDataInVOTableFormat( bytesBuffer, getSelectedPointsIndex() );
			else	
				votableWriter.getDataInVOTableFormat( bytesBuffer );
			ByteArrayInputStream is = new ByteArrayInputStream( bytesBuffer.toByteArray() ); // covert to InputStream
			_extApp.loadVOTable( this, is );
			showPointsInExtApp( _selectedPointOIds );
			return 1;
		}
		catch (NoClassDefFoundError exNoClassFound)
		{
			setInvokeAladin(false);
			return 0;
		}
		catch (Exception ex)
		{
			System.err.println("Error while launching Aladin " + ex.getMessage());
			return 0;
		}	
	}

	//Check if plotdata contains positive values or not
	boolean isColPositive(String filterName, Double data){
		boolean filter = true;
		boolean returnvalue = true;

		if(filterName != "None"){
			filter = getFilterData(filterName);
			if(data <= 0)
				return false;
		}
		else
		if (data != null && data <= 0)
			return false;
		return returnvalue;
	}
	
	private void setDefaultPlotProperties()
	{
	  	_connected = false;
  		_impulses = false;
  		_marker = "various";
  		_grid = true;
  		_color = true;
  		_yincrement = false;
  		_binwidth = 1.0;
	} // setDefaultPlotProperties()

	public void applyPlotProperties(Plot plot) 
	{
  		plot.setConnected( _connected);
  		plot.setImpulses( _impulses );
  		plot.setMarksStyle( _marker );
  		plot.setGrid( _grid );
  		plot.setColor( _color );
	}
	
	public void storePlotProperties(Plot plot) 
	{
		_connected = plot.getConnected();
		_impulses  = plot.getImpulses();
  		_marker = plot.getMarksStyle();
  		_grid = plot.getGrid();
  		_color = plot.getColor(); 
  	}
	
	public void applyHistogramProperties(Histogram plot) 
	{
  		plot.setGrid( _grid );
  		plot.setColor( _color );
  		plot.setYIncremented( _yincrement );
	}
		
	public void storeHistogramProperties(Histogram plot) 
	{
		_yincrement = plot.isYIncremented();
		_grid = plot.getGrid();
  		_color = plot.getColor();
	}
	
	public boolean isToolbarOut()
	{
		return _isToolbarOut;
	}
	
	public void setToolbarOut(boolean isToolbarOut)
	{
		_isToolbarOut = isToolbarOut;
	}

	/**
	 * Resize window
	 */
	public void resizePlot() {
		
		if( isWebApp() ) 
			return;
			
		// Without a current session (-1) the 964 x 739 default is used instead of the size stored
		// for the session.
		long plotWidth = 964;
		long plotHeight = 739;
		// If width and height of window is not present, default values are used.
		if( getCurrentSessionid() ==-1 )  
			setSize((int)plotWidth,(int)plotHeight);
		else {
			setSize((int)ServerActionImpl.getWidth(getCurrentSessionid()),
                    (int)ServerActionImpl.getHeight(getCurrentSessionid()));
		}
		
		logger.debug(getCurrentSessionid() + ":" + plot().getWidth() + "," + plot().getHeight());
		if(isToolbarOut()) {
			if(getCurrentSessionid() != -1)
				plotWidth = ServerActionImpl.getWidth(getCurrentSessionid());
		}
		else if(getCurrentSessionid() != -1)
			plotWidth = ServerActionImpl.getWidth(getCurrentSessionid());
		
		if(isSubApp()) {
			if(getCurrentSessionid() != -1)
				plotHeight = ServerActionImpl.getHeight(getCurrentSessionid());
		}
		else if(getCurrentSessionid() != -1)
			plotHeight = ServerActionImpl.getHeight(getCurrentSessionid());
		logger.debug(getCurrentSessionid() + ":in resizeplot of plotvoapplet: width=" + plotWidth + ",height=" + plotHeight);
		plot().setSize((int) plotWidth, (int) plotHeight);
		plot().repaint();
		
		validate();
	}
	
	/**
	 * Draws a histogram of the selected X column.
	 * The stored bin width is used; binw is not used here.
	 */
	 public void drawHistogram( double binw) throws PlotException {	
	 
	 	if( getCurrentPlotData() == null ) {
	 		String errorMessage = "Error : Cannot draw histogram, plot data not found";
	 		// An external caller gets the missing data as an exception; otherwise it is only
	 		// logged.
	 		if( isExternalApplication() )
				throw new PlotException( errorMessage );
			logger.warn(getCurrentSessionid() + ":" + errorMessage);
			return;
	 	}
	 			
		JVTUtil.showWaitCursor(this);
		// Leaving scatter mode. The current marker, grid and colour settings are saved before the
		// plot type changes.
		if( 1 == _currentPlotType ) {
			Plot pt = (Plot)plot();
			applyPlotProperties(pt);
			storePlotProperties(pt);
			_plot = new Histogram(null);
			_currentPlotType = 2;
			reInitialize();
			_prop.clearAll();
		}
		_redrawingHistogram = false;
		_isPlotCleared = false;
		
		String colX = _buttons.getSelectedXColumn();
		String colY = _buttons.getSelectedYColumn();
		String filter = _buttons.getSelectedFilter();
		drawColHist( filter, colX, colY );
		JVTUtil.showDefaultCursor( this );
	}	
	
	public void redrawHistograms( double binw) throws PlotException {			
		JVTUtil.showWaitCursor(this);
		if( 1 == _currentPlotType ) {
			_plot = new Histogram(null);
			_currentPlotType = 2;
			reInitialize();
		}		
		_redrawingHistogram = true;		
		_binwidth = binw;
		// _dataSet is copied first because drawColHist rewrites it. The first pass, not overlaid,
		// resets it to 0, and each later pass, overlaid, adds one. With three datasets (_dataSet
		// 2) the passes leave it at 0, 1 and 2.
		int plotCnt = _dataSet;
		for( int i=0; i <= plotCnt; i++ ) {
			// _firstHistogram makes toOverlay return false on the first pass, so the old
			// histograms are replaced. It returns true afterwards, so the rest are stacked on top.
			if(i == 0)
 				_firstHistogram = true;
			else
				_firstHistogram = false;
			PlotInfo info = _prop.getPlotInfo( i );	
			String colX = info.getSelectedXColName();
			String colY = info.getSelectedYColName();
			String filter = info.getSelectedFilterName();
			drawColHist( filter, colX, colY );
			_prop.setPlotBoxProperties( this, _plot, _buttons );
		}	
		
		JVTUtil.showDefaultCursor( this );
	}
	
	public void drawColHist( String filterName, String colX, String colY ) throws PlotException {
		int histoDataSize=0;
		_buttons.setSelectedObjectCount( 0 );
		// Selection does not apply to histograms, so the selected count is reset to 0.
		_buttons.enableButtons( false );
			
		plot().zoomSelect( "Zoom" );
		Histogram plot = (Histogram)plot();
			
		if ( _dataSet == -1 )
		{
			applyHistogramProperties( plot );
		}

		boolean[] filter = new boolean[0];
		_histogram = true;
	
		Double [] dataX = new Double[0];
		Double [] dataY = new Double[0];
		String catName = null;
		String [] colNames = getColumnNames();
		// Combo names are matched against the first getNumOfColumns names. A name matching both X
		// and Y fills both.
		for( int i=0;i<getNumOfColumns();i++ )  {
				if( colX.equals( colNames[i] ) ) {
					dataX = getColumnData( i );
					_xunit = getColumnUnit( i );
					_xucd = getColumnUcd( i );
				}
				if( colY.equals( colNames[i] ) ) {	
					dataY = getColumnData( i );
					_yunit = getColumnUnit( i );
					_yucd = getColumnUcd( i );
				}	
		}
		storeHistogramProperties( plot );
			
		String xlabel;
		if( _redrawingHistogram ) {
			xlabel = colX;
		}	
		else {
			xlabel = generateLabel('x');   
		}	
			
		String ylabel = HIST_Y_LABEL;
		// With log Y and Y-increment on, the label becomes "log(Data Points+1)".
		if (_buttons.isLogY()) {
			if(plot.isYIncremented())
				ylabel += "+1";
			ylabel = "log(" + ylabel + ")"; 
		}

		if(toOverlay()) {
			//toggle histogram
			_dataSet = _dataSet + 1;
			// On the first overlay step, dataset 0 (drawn earlier without a legend) gets one built
			// from its stored PlotInfo before the new dataset is labelled.
			if (_dataSet == 1) {
				String legendLabel = getLegendLabel(false, true);
				plot.clearLegends();
				plot.addLegend(0, legendLabel, getVOIndex(), _buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex(), _buttons.getSelectedXIndex(), _buttons.getSelectedYIndex());
			}
			
			if (_dataSet >= 1) {
				String legendLabel = getLegendLabel(true, true);
				plot.addLegend(_dataSet, legendLabel, getVOIndex(), _buttons.getResourceComboboxIndex(), _buttons.getTableComboboxIndex(), _buttons.getSelectedXIndex(), _buttons.getSelectedYIndex());
			}
			plot.setTitle(catName);
			if(plot.getXLabel() != null)
				plot.setXLabel(plot.getXLabel() + ", " + xlabel); //add seperator in overlap model
			else
				plot.setXLabel(xlabel);
		} else {
			_colsPlotted.clear();
			_dataSet = 0;
			if( !_redrawingHistogram ) {
				_prop.clearAll();
			}
			plot.clear( false ); 
			plot.repaint();
			plot.setXLabel( xlabel );
			plot.setTitle( catName );
		}
		
		plot.setYLabel( ylabel );
		// bin width is set before the bin offset
		plot.setBinWidth(_binwidth);
		// The offset is half a bin: the default width 1.0 gives 0.5.
		plot.setBinOffset(_binwidth/2.0);
		applyHistogramProperties(plot);

		if( _buttons.isLogY() )
			plot.setYLog( true );
		else
			plot.setYLog( false );
				
		if( filterName != "None" ) {
			for( int i=0; i < _pd.getNumOfFilters(); i++ )
				if( _pd.getPlotFilter(i).getName().equals( filterName ) )
					filter = _pd.getPlotFilter(i).getData();
			for( int i=0; i < dataX.length; i++ ) {
					if( !filter[i] || dataX[i] == null )  continue;
					histoDataSize++;	
					if( _buttons.isLogX() ) {
							// A non-positive value gives -Infinity or NaN from Math.log and is
							// passed on as it is.
							double value = java.lang.Math.log( dataX[i].doubleValue() ) * JVTUtil._LOG10SCALE; 
							plot.addPoint( _dataSet, value ); // Logarithmic x scale
						}
					else {
							plot.addPoint( _dataSet, dataX[i].doubleValue() );
					}
			}
		}
		else {
				for( int i=0; i < dataX.length; i++ ) {
					if( dataX[i] == null ) continue;
					histoDataSize++;
					if( _buttons.isLogX() ) {
						double value = java.lang.Math.log( dataX[i].doubleValue() ) * JVTUtil._LOG10SCALE; 
						plot.addPoint( _dataSet, value ); // Logarithmic x scale
					}	
					else {
						plot.addPoint( _dataSet, dataX[i].doubleValue() );
					}	
			}
		}
		
		// If first dataset fillplot
		if( _dataSet == 0 )
			plot.fillPlot();
		
		// During a redraw the stored PlotInfo entries are kept, since they are what is being
		// replayed.
		if( !_redrawingHistogram ) {
			_prop.setPlotBoxProperties( this, _plot, _buttons );
			_prop.addPlotInfo( _dataSet );
		}	
		// Counts the non-null X values that were added.
		_buttons.setObjectCount(histoDataSize); 
		plot.repaint();
	}
		
	public void setUpPlotBox() {

		_setPlotSize( _width, _height );

		setBackground( _background );
		plot().setBackground(_background);
		plot().setForeground(_foreground);
		plot().setVisible( true ); 
	}
	
	void setUpPlotBoxSwap() {
	 
		if (isWebApp() && !isSubApp() )
			if ( _buttons.displayToolbar() )
				_setPlotSize(_width, _height);
			else
				_setPlotSize(_width + 130, _height);
		else
			_setPlotSize(_width, _height);

		repaint();
		setBackground(_background);
		plot().setBackground(_background);
		plot().setForeground(_foreground);
		plot().setVisible(true);
	}
	
	public void reInitialize() {
		_plot.setVOApplet(this,_buttons);
		_plot.setBackground( _background );
		_buttons.redrawPlot( );
		_dataSet = -1;
		_colsPlotted.clear();

		_selectedPointOIds.clear();
		// Runs last so the plot is sized after the buttons are redrawn. In a web app resizePlot
		// does nothing.
		resizePlot(); 
	}
	
	/**
	 * Method which selects all the points inside the selection box.
	 *
	 * @param    double lowx, double lowy, double highx, double highy.
	 * @return   NONE
	 * @exception No Exception thrown
	 */
	public void selectPointsWithin( boolean isSelected, double lowx, double lowy, double highx, double highy) {
		
		if( 1 == _currentPlotType)  {
			int numOfSelectedPoints = 0;
			
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				
				// Every dataset's points get the selected flag, but only points from the plot data
				// chosen in the combos enter _selectedPointOIds. _plotDataOverlayIndexList must
				// hold one entry per dataset in _points.
				boolean isCurrentPlotData = false;
				int plotDataIndex = ((Integer)_plotDataOverlayIndexList.get(dataset)).intValue();
				if( plotDataIndex == getCurrentPlotDataIndex() )
					isCurrentPlotData = true;
		
				Vector points = (Vector) datasets.elementAt(dataset);
				int tableIndex = getTableIndex(dataset);
				for (int index = 0; index < points.size(); index++)
				{    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					// Bounds are strict, so a point lying exactly on the box edge is left
					// unchanged.
					if ((pt.x>lowx) && (pt.x < highx) && (pt.y > lowy) && (pt.y < highy)) {
						// The projection dialog mirrors the change only while it is open and only
						// when the dataset maps to a table key.
						if (tableIndex >= 0 && _isPositionPlotDialogOpen)
						{
							getProjectionDialog().selectPoint(tableIndex,index, isSelected);
						}
						if( isSelected ) {
							pt.selected = true;
							if( isCurrentPlotData && !_selectedPointOIds.contains( pt.objectID ) )
								_selectedPointOIds.add( pt.objectID );
						}
						else {
							pt.selected = false;
							if( isCurrentPlotData )
								_selectedPointOIds.remove( pt.objectID );
						}
					} 
				}
			}
			_buttons.setSelectedObjectCount( _selectedPointOIds.size() );
			repaint();
		}
		// Runs in histogram mode too, re-sending the unchanged selection.
		showPointsInExtApp( _selectedPointOIds );	
	}

	// Returns the table key whose plot indexes contain plotIndex, else -1
	public int getTableIndex(int plotIndex)
	{
		// Every key present is looked at: in overlay mode the keys are VOTable combo indexes,
		// which may start at 0 and have gaps.
		Iterator keys = _plotColumnIndexes.keySet().iterator();
		while(keys.hasNext())
		{
			Integer key = (Integer)keys.next();
			if(((Vector)_plotColumnIndexes.get(key)).contains(new Integer(plotIndex)))
				return key.intValue();
		}
		return -1;
	}

	private void showPointsInExtApp( HashSet pointsToShow ) {
		// Does nothing without a connected external application. OIDs are sent in HashSet
		// iteration order.
		if( pointsToShow == null || _extApp == null )
			return;
		Iterator iteratorOnPoints = pointsToShow.iterator();
		String oids[] = new String[ pointsToShow.size() ];
		int indexOId = 0;
		while( iteratorOnPoints.hasNext() ) {
			oids[indexOId] = (String) iteratorOnPoints.next();
			indexOId++;
		}
		if( _extApp != null )
			_extApp.selectVOTableObject( oids );
	}

	/**
	 * Returns VO Table List
	 * @return VO Table List
	 */
	public VOTableList getVOTableList() {
		return _votable;
	}

	private void clearPointsInExtApp() {
		if( _extApp != null ) {
			// An empty array tells the external application to clear its own selection.
			String[] oids = new String[0];
			_extApp.selectVOTableObject( oids );
		}
	}

	/**
	 * Sets the style of marker. Possible values are:
	 *     <UL>
	 *     <LI> "pixels"
	 *     <LI> "points"
	 *     <LI> "dots"
   * 		 <LI> "various"
   *		</UL>
	 * 
	 * @param style A string description of the style.
	 * @return boolean, <i>true</i> if style was successfully set
	 */
	public boolean setMarkerStyle(String style) {
		String[] markerStyles = {"pixels", "points", "dots", "various"};
		for(int i=0; i< markerStyles.length; i++) {
			// Matching ignores case, so "Dots" sets "dots". An unknown name is logged and leaves
			// the style unchanged.
			if(style.toLowerCase().equals(markerStyles[i])) {
				((Plot)_plot).setMarksStyle(markerStyles[i]);
				return true;
			}
		}
		logger.debug(getCurrentSessionid() + ":Marker Style not valid : " + style);
		return false;
	}
	
	/**
	 * Sets the title for the current plot. If this method is not used, the default plot title will be used.
	 * 
	 * @param title A string containing the title.
	 */
	public void setTitle(String title) {
		// null keeps the current title.
		if(title != null) plot().setTitle(title);
	}
	
	/**
	 * Removes selected status for an int array of indices of points.
	 * 
	 * @param indices
	 */
	public void unselectPoints(int[] indices) {
		if( 1 == _currentPlotType && indices != null ) {
			Plot plt = (Plot) plot();
			int numOfSelectedPoints = 0;
			Vector datasets = plt._points;
			boolean isCurrentPlotData = false;
			for(int dataset = 0; dataset < datasets.size(); dataset++ ) {

				isCurrentPlotData = false;
				int plotDataIndex = ((Integer)_plotDataOverlayIndexList.get(dataset)).intValue();
				if( plotDataIndex == getCurrentPlotDataIndex() )
					isCurrentPlotData = true;
		
				Vector points = (Vector) datasets.elementAt(dataset);
				for (int index = 0; index < points.size(); index++) {
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					for( int i=0;i<indices.length;i++ ) {
						if ( isCurrentPlotData && indices[i] == index) {
							pt.selected = false;
							_selectedPointOIds.remove( pt.objectID );
							break;
						} 
					}
					if( isCurrentPlotData && pt.selected )
						numOfSelectedPoints++;
				}
			}
			_buttons.setSelectedObjectCount( numOfSelectedPoints );
			repaint();
		}
	}
	
	/**
	 * Highlights an int array of indices of points.
	 *
	 * @see selectPoints
	 */
	public void highlightPoints(int[] indices) {
		if( indices == null )
			return;
		
		int i = 0; // indexed by indices[]
		
		if( 1 == _currentPlotType ) {
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			for(int dataset = 0; dataset < datasets.size(); dataset++ ) {    	
				Vector points = (Vector) datasets.elementAt(dataset);
		     
				for (int index = 0; index < points.size(); index++)
				{    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					// Each flag is reset first, so the indices given replace the previous
					// highlight instead of adding to it. The same index is highlighted in every
					// dataset.
					pt.highlighted = false;
					for( i=0;i<indices.length;i++ ) {
						if ( index == indices[i]) {
							pt.highlighted = true;
							break;
						} 
					}
				}
			}
			repaint();
		}		
	}

	/**
	 * Writes the current data in VOTable format to the given stream.
	 */
	public void writeVOTable( OutputStream opstream ) throws java.io.IOException {
		
		setAsExternalApplication(true);
		VOTableWriter votableWriter = new VOTableWriter( this );
		ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
		// The whole VOTable is built in memory first, so the stream gets nothing if serialization
		// fails.
		votableWriter.getDataInVOTableFormat( bytesBuffer );
		
		try {
			opstream.write(bytesBuffer.toByteArray());
		}
		catch ( IOException ex ) {
			throw ex;
		}
		catch ( Exception ex )
		{
			System.out.println("Exception : " + ex );
		}	
		finally {
			setAsExternalApplication(false);
		}
	}
	
	/**
	* The function performs the function which is the same as
	* that of the PlotData.addColumn( Column )
	* 
	* @param name  String  Name of the Column to be added.
	* 
	* @param unit  String  Unit of the Column to be added.
	* 
	* @param  expression String  Expression of the Column to be added.
	* 
	 */	
	public void addColumn(String name,String unit, String expression) throws ColumnException {
		
		try {
			setAsExternalApplication(true);
			PlotTransformerDialog.addColumn(this,name,unit,expression);
		}
		finally {
			setAsExternalApplication(false);
		}
	}	
	
	/**
	 * Returns the index of the currently selected y column.
	 * 
	 * @return An int representing the selected y index.
	 */
	public int getSelectedY() {
		if ( getPlotData() != null)	{
			// 1-based like getSelectedX; -1 when no plot data is loaded.
			return _buttons.getSelectedYIndex() + 1; //to make column index start from 1
		}
	
		return -1;
	}
	
	/**
	* The function performs the function which is the same as
	* that of the PlotData.addFilter( Filter )
	* 
	* @param name  String  Name of the Filter to be added.
	* 
	* @param  expression String  Expression of the Filter to be added.
	* 
	 */	
	
	public void addFilter(String name,String expression) throws FilterException {
		
		try{
			setAsExternalApplication(true);
			PlotFilterDialog.addFilter(this,name,expression);
		}
		finally {
			setAsExternalApplication(false);
		} 
	}
	
	/**
	 * Sets the filter for the corresponding selected column.
	 *
	 * @see getSelectedFilter
	 */
	public void setFilter(String name) throws FilterException {
		_buttons.setSelectedFilter(name);
	}
	
	/**
	 * With isRowWise, data.get(j) is row j and its element i is column i; otherwise data.get(i) is
	 * the whole of column i. Cells must be Strings or null. A row shorter than the metadata list
	 * throws ArrayIndexOutOfBoundsException, reported below as PlotException.
	 */
	public void loadData(Vector columnMetaData,Vector data,boolean isMultiple,boolean isRowWise) throws PlotException {
		
		try {
			setAsExternalApplication(true);
			PlotData pd = new PlotData();
			com.tormeren.votable.Column[] columns = new com.tormeren.votable.Column[columnMetaData.size()];

			for(int i=0;i<columnMetaData.size();i++) {
				com.tormeren.votable.Column dataColumn;
				boolean isNumericColumn;
				boolean isRA = false;
				boolean isDEC = false;
				ColumnMetaData columnInfo = (ColumnMetaData)columnMetaData.get(i);
		
				// Only "double" columns, and "char" columns whose UCD is the main RA or Dec,
				// become plot columns. Every other column becomes a text-only display column.
				if(columnInfo.getDataType().equals("double")) {
					dataColumn = new PlotColumn();
					isNumericColumn = true;
				} else if(columnInfo.getDataType().equals("char") && "POS_EQ_RA_MAIN".equals(columnInfo.getUCD())) {
					dataColumn = new PlotColumn();
					isNumericColumn = true;
					isRA = true;
				} else if(columnInfo.getDataType().equals("char") && "POS_EQ_DEC_MAIN".equals(columnInfo.getUCD())) {
					dataColumn = new PlotColumn();
					isNumericColumn = true;
					isDEC = true;
				} else {
					dataColumn = new DataDisplayColumn();
					isNumericColumn = false;
				}
				if(columnInfo.getName() != null)
					dataColumn.setName(columnInfo.getName());
				else
					dataColumn.setName("Column "+i);
				if(columnInfo.getDataType() != null)
					dataColumn.setDatatype(columnInfo.getDataType());
				else
					dataColumn.setDatatype("char");
				if(columnInfo.getUnit() != null)
					dataColumn.setUnit(columnInfo.getUnit());
				else
					dataColumn.setUnit("");
				if(columnInfo.getUCD() != null)
					dataColumn.setUCD(columnInfo.getUCD());
				else
					dataColumn.setUCD("");
				if(isRowWise) {
					columns[i] = dataColumn;
					for(int j=0;j<data.size();j++) {
						if(isNumericColumn) { //numeric or char column holding RA/DEC values
							// A null cell adds nothing to a numeric column, while text that cannot
							// be parsed adds a null entry. So only a null cell leaves the column
							// one entry shorter than the row count.
							if(((Vector)data.get(j)).get(i)==null) continue;
							((PlotColumn)columns[i]).setUserCreated(true);
							if(isRA) {
								try{
									String strRA = (String)((Vector)data.get(j)).get(i);
									// A conversion failure stores null and prints the column name
									// with the 1-based row number.
									Double numRA = SAVOTParser.extractRA(strRA);
									((PlotColumn)columns[i]).addData(numRA);
								}catch(Exception ex){
									((PlotColumn)columns[i]).addData(null);
									System.out.println("VOPlot exception "+ ex + " in Column : " + ((ColumnMetaData)columnMetaData.get(i)).getName() + " Element no : " + (j+1));
								}
							}else if(isDEC) {
								try {
									String strDEC = (String)((Vector)data.get(j)).get(i);
									Double numDEC = SAVOTParser.extractDEC(strDEC);
									((PlotColumn)columns[i]).addData(numDEC);
								}catch(Exception ex){
									((PlotColumn)columns[i]).addData(null);
									System.out.println("VOPlot exception "+ ex + " in Column : " + ((ColumnMetaData)columnMetaData.get(i)).getName() + " Element no : " + (j+1));
								}
							}else{
								try{
									((PlotColumn)columns[i]).addData(new Double((String)((Vector)data.get(j)).get(i)));
								}catch(NumberFormatException ex){
									((PlotColumn)columns[i]).addData(null);
									System.out.println("VOPlot exception "+ ex + " in Column : " + ((ColumnMetaData)columnMetaData.get(i)).getName() + " Element no : " + (j+1));
								}
							}
						} else {
							((DataDisplayColumn)columns[i]).addData((String)((Vector)data.get(j)).get(i));
						}
					}
					if(isNumericColumn) {
						((PlotColumn)columns[i]).getData();
						pd.addPlotColumn((PlotColumn)columns[i]);
					}
					else
						pd.addDataDisplayColumn((DataDisplayColumn)columns[i]);
				} else {
					// In this layout RA and Dec text goes through new Double, not extractRA or
					// extractDEC. Anything that is not plain decimal text becomes null.
					Vector columnDataVector = (Vector)data.get(i);
					for(int j=0;j<columnDataVector.size();j++) {
						if(isNumericColumn) {
							if(columnDataVector.get(j)==null) continue;
							try{
								((PlotColumn)dataColumn).addData(new Double((String)columnDataVector.get(j)));
							}catch(NumberFormatException ex){
								((PlotColumn)dataColumn).addData(null);
								System.out.println("VOPlot exception "+ ex + " in Column : " + ((ColumnMetaData)columnMetaData.get(i)).getName() + " Element no : " + (j+1));
							}
						} else {
							((DataDisplayColumn)dataColumn).addData((String)columnDataVector.get(j));
						}
					}
					if(isNumericColumn)
						pd.addPlotColumn((PlotColumn)dataColumn);
					else
						pd.addDataDisplayColumn((DataDisplayColumn)dataColumn);
				}
			}
			// Selection and highlighting are keyed by object ID, so an ID column is generated when
			// the data brings none.
			if(pd.getObjectIDColumn() == null) {
				pd.generateObjectIDColumn();
			}

			if(isMultiple)
				_buttons.loadMultipleData(pd);
			else
				_buttons.loadSingleData(pd);
		}
		catch (PlotException ex) {
			throw ex;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			// The plot data is cleared before rethrowing, so no half-loaded table stays current.
			setPlotData( null );
			throw new PlotException("Array Index out of bounds exception, could not load data");
		}
		catch (NullPointerException ex) {
			setPlotData( null );
			throw new PlotException("NullPointer exception, could not load data");
		}
		finally {
			// Clears the external flag even when loading fails.
			setAsExternalApplication(false);
			isPositionDialogOpen();
		}
	}	
	
	/**
	 * Selects or unselects the point at pointIndex in every dataset plotted for dataIndex.
	 * 
	 * @param dataIndex Key into the plotted column index map
	 *  
	 * @param pointIndex Used to specify which point in a table to be selected
	 * 
	 * @param isSelected Sets the selection status
	 * 
	 * @return boolean true if at least one point was updated, otherwise false
	 */
	public boolean selectPoint(int dataIndex,int pointIndex, boolean isSelected) {

		int numOfSelectedPoints = 0;
		try {
			if( 1 == _currentPlotType && pointIndex >= 0 ) {
				Plot plt = (Plot) plot();
				Vector datasets = plt._points;
				// dataIndex is a key of _plotColumnIndexes, not a dataset number. The point at
				// pointIndex is set in every dataset listed under that key.
				Vector columnsToBeSelected = (Vector)_plotColumnIndexes.get(new Integer(dataIndex));
				if(columnsToBeSelected == null) return false;

				for(int i=0;i<columnsToBeSelected.size();i++){
					int columnIndex = ((Integer)columnsToBeSelected.get(i)).intValue();
					Vector points = (Vector) datasets.get(columnIndex);
					// A dataset with no point at pointIndex is skipped silently. The result only
					// says whether at least one dataset had the point.
					try {
						PlotPoint pt = (PlotPoint) points.elementAt(pointIndex);
						pt.selected = isSelected;
						if( isSelected && !_selectedPointOIds.contains( pt.objectID ) )
							_selectedPointOIds.add( pt.objectID );
						if( !isSelected )
							_selectedPointOIds.remove( pt.objectID );
						numOfSelectedPoints++;
					}
					catch (Exception ex) {
						
					}
				}
			}
		} catch (Exception ex) {
			logger.error(getCurrentSessionid() + ": Exception while selecting point on plot ",ex.getCause());
		}
		if(numOfSelectedPoints > 0) return true;
		else return false;
	}
	
	public Map getPlotColumnIndexes() {
		return _plotColumnIndexes;
	}
	
	/**
	 * Selects the up and running plot's points with corresponding int array of indices.
	 *
	 * @see highlightPoints
	 */
	public void selectPoints(int[] indices) {
		
		if( 1 == _currentPlotType && indices != null ) {
			int numOfSelectedPoints = 0;
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			
			boolean isCurrentPlotData = false;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				isCurrentPlotData = false;
				int plotDataIndex = ((Integer)_plotDataOverlayIndexList.get(dataset)).intValue();
				if( plotDataIndex == getCurrentPlotDataIndex() )
					isCurrentPlotData = true;
		
				Vector points = (Vector) datasets.elementAt(dataset);
				for (int index = 0; index < points.size(); index++)
				{    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					for( int i=0;i<indices.length;i++ ) {
						if ( isCurrentPlotData && indices[i] == index) {
							pt.selected = true;
							// Counts only points flagged by this call, and that count replaces the
							// status figure.
							numOfSelectedPoints++;
							break;
						}
					}
				}
			}
			_buttons.setSelectedObjectCount( numOfSelectedPoints );
			repaint();
		}	
	}
	
	/**
	 * Selects the up and running plot's points with corresponding Strings of Object ID array.
	 *
	 * @see highlightPoints
	 */
	public void selectPoints(String[] oid)
	{
		if( 1 == _currentPlotType && oid != null ) {
			int numOfSelectedPoints = 0;
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			
			boolean isCurrentPlotData = false;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				isCurrentPlotData = false;
				int plotDataIndex = ((Integer)_plotDataOverlayIndexList.get(dataset)).intValue();
				if( plotDataIndex == getCurrentPlotDataIndex() )
					isCurrentPlotData = true;
		
				Vector points = (Vector) datasets.elementAt(dataset);
				for (int index = 0; index < points.size(); index++) {    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					for( int i=0;i<oid.length;i++ ) {
						if ( isCurrentPlotData && pt.objectID.equals( oid[i] ) ) {
							pt.selected = true;
							numOfSelectedPoints++;
							break;
						}
					}
				}
			}
			_buttons.setSelectedObjectCount( numOfSelectedPoints );
			plot().repaint();
			repaint();
		}	
	}
	
	/**
	 * @return Returns the _buttons.
	 */
	public PlotButtons getPlotButtonsInstance() {
		return _buttons;
	}
	
	/**
	 * returns instance of Projection Position dialog.
	 * 
	 * @return ProjectionDialog
	 */
	public ProjectionDialog getProjectionDialog(){
		return _buttons.getProjectionDialog();
	}
	
	/**
	 * called when Map frame is closed
	 */
	public void close() {
		System.out.println("VOMegaPlot is closing.");
	}
	
	public void clearSelectedPoints( boolean shouldClearFromApp, boolean shouldClearFromPositionPlot ) {

		if( 1 == _currentPlotType ) {
			_selectedPointOIds.clear();
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				Vector points = (Vector) datasets.elementAt(dataset);
		     
				for (int index = 0; index < points.size(); index++)
				{    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					pt.selected = false;
				}
			}
			_buttons.setSelectedObjectCount( 0 );
			repaint();
		}
		if( shouldClearFromApp )
			clearPointsInExtApp();
	}
	
	/**
	 * Highlights the up and running plot's points with corresponding Strings of Object ID array.
	 *
	 * @see selectPoints
	 */
	public void highlightPoints(String[] oid)
	{
		if( oid == null )
			return;
		
		int i = 0; // indexed by oid[]
		
		if( 1 == _currentPlotType) {
			Plot plt = (Plot) plot();
			Vector datasets = plt._points;
			for(int dataset = 0; dataset < datasets.size(); dataset++ )
			{    
				Vector points = (Vector) datasets.elementAt(dataset);
		     
				for (int index = 0; index < points.size(); index++)
				{    
					PlotPoint pt = (PlotPoint)points.elementAt(index);
					// Each flag is reset first, so these OIDs replace the previous highlight.
					// Every dataset is matched, not only the current one.
					pt.highlighted = false;
					for( i=0;i<oid.length;i++ ) {
						if ( pt.objectID.equals( oid[i] ) ) {
							pt.highlighted = true;
							break;
						} 
					}
				}
			}
			plot().repaint();
			repaint();
		}
	} 
	
	private void showNoStatus() {/* Nothing to do !! */}
	
	/**
	 * Sets the Plot Data.
	 * @param newpd PlotData object to be set.
	 */
	public void setPlotData(PlotData newpd) {
		_pd = newpd;
		_buttons.emptyCmbData();
		_buttons.emptyCmbFilter();
		if(getCurrentPlotData() != null) {
		  	_numColumns = getCurrentPlotData().getNumOfPlotColumns();
			String [] fields = getColumnNames();
	
			for(int i=0;i<_numColumns;i++)
				_buttons.addDataItem(fields[i]);
		} else {
			_numColumns = 0;
		}
		plot().repaint();
	}
	
	public void setPlotData(PlotData newpd,boolean isFilter) {
		resetCurrentPlotData( newpd );
		//Column Combo box
		_numColumns = getCurrentPlotData().getNumOfPlotColumns();
		if(isFilter == false) {
			// Emptying and refilling the combo loses the selection, so the X and Y indexes are
			// saved and restored around it.
			int xindex = _buttons.getSelectedXIndex();
			int yindex = _buttons.getSelectedYIndex();
			_buttons.emptyCmbData();
			for(int i=0;i<getCurrentPlotData().getNumOfPlotColumns();i++)
			{
				PlotColumn pc = getCurrentPlotData().getPlotColumn(i);
				_buttons.addDataItem(pc.getName());
			}	
			_buttons.setSelectedXIndex(xindex);
			_buttons.setSelectedYIndex(yindex);
		} else {
			// The selected filter index is saved and restored around the refill for the same
			// reason.
			int filterIndex = _buttons.getSelectedFilterIndex();
			_buttons.emptyCmbFilter();
			for(int i=0;i<getCurrentPlotData().getNumOfFilters();i++){
				PlotFilter pf = getCurrentPlotData().getPlotFilter(i);
				_buttons.addFilterItem(pf.getName());
			}
			_buttons.setSelectedFilterIndex(filterIndex);
		}
		coosys = new CoordinateSystems();
	}
	
	/**
	 * Builds the legend label for overlay mode in the form
	 * {votable.resource.table}colY : colX, or {votable.resource.table}colX
	 * for histograms, wrapped as filter[...] when a filter is applied.
	 */
	
	private String getLegendLabel(boolean currentPlot, boolean isHistogram ) {
		String filter;
		String colX, colY;
		int catalogueNum = 0;		
		if(currentPlot) {
			filter = _buttons.getSelectedFilter();
			colX = _buttons.getSelectedXColumn();
			colY = _buttons.getSelectedYColumn(); 
			int cooSysIndex = _buttons.getSelectedCooSysIndex( );
		}
		else {
			PlotInfo pi = _prop.getPlotInfo( 0 );
			filter = pi.getSelectedFilterName();
			colX = pi.getSelectedXColName();
			colY = pi.getSelectedYColName(); 
			int cooSysIndex = pi.getCooSysIndex();
		}

		StringBuffer legend = new StringBuffer();
		StringBuffer defLabel = new StringBuffer( );
	
		defLabel.append( '{' );
		int resindex = _buttons.getResourceComboboxIndex() + 1;
		int tableindex = _buttons.getTableComboboxIndex() + 1;
		int voindex = getVOIndex();
		defLabel.append( voindex ).append( '.' ); // votable index
		defLabel.append( resindex ).append( '.' ); // resource index
		defLabel.append( tableindex ).append( '}' ); // table index	
		if(isHistogram)
		{
			defLabel.append( colX );
		}else
		{
			defLabel.append( colY ).append( " : " ).append( colX );
		}
		if( filter != "None" ) {
			legend.append( filter ).append("[").append( defLabel ).append("]");
		}
		else
		{
			legend.append( defLabel );
		}
		return legend.toString();
	}
	
	// Parses the votable index from the "{n}..." combo string
	public int getVOIndex()
	{
		// The combo entry must start with "{n}". For "{12}abc" the split on "}" gives "{12",
		// dropping the brace leaves "12", and the result is 12. Text without a leading brace and
		// digits throws NumberFormatException, which is not caught here.
		String [] parts = _buttons.getVOTableString(_buttons.getVOTableComboboxIndex()).split("}");
		String number = parts[0].substring(1);
		int voindex = Integer.parseInt(number);
		
		return voindex;

	}
	
	// Parses the single-digit votable index from the combo string at index
	public int getIndex(int index)
	{
		// Reads just the one character after the opening brace, so "{7}abc" gives 7 while
		// "{12}abc" gives 1. A non-digit there throws NumberFormatException.
		String [] parts = _buttons.getVOTableString(index).split("}");
		char digit = parts[0].charAt(1);
		Character c = new Character(digit);
		String number = c.toString();
		int voindex = Integer.parseInt(number);
		
		return voindex;

	}

	// Sets the dataset counter
	public void setDataset( int data )
	{
		_dataSet = data;
	}	

	// Reads the votable from the votable path combined with the parameter list
	private void getVOTableData(String paramList)
	{  
	   try
	   {
			  String votablePath = VOTABLEPATH;
			  String vourl =votablePath + paramList;
			  
			  URL url = new URL(vourl);
			  logger.debug(getCurrentSessionid() + ":Parsing votable : " + vourl);
			  SAVOTParser sp ;
			  try {
				  
				  sp = new SAVOTParser( vourl );
				  // Any parse or read failure is swallowed here; the no-data check below then
				  // reports it.
				  _votable.addVOTable(_buttons.getVOTableComboboxIndex(),sp.getVOTable());
				  _votable.getPlotData(_buttons.getVOTableComboboxIndex(),0,0);
				  showNoStatus();
				  
			  }catch(Exception e){}
			  if(getCurrentPlotData() == null) {
			  	_numColumns = 0;
			  	showError(_errorMsg[0]);
			  	System.err.println("Error: No Plot Data found in this VOTable.");			  	
			  } else {
			  	_numColumns = getNumOfColumns();
			  	if(getCurrentPlotData().getObjectIDColumn() == null)
			  		getCurrentPlotData().generateObjectIDColumn();
			  }
		}  // Try block
		catch(Exception ex)
		{     
			System.out.println("Error while reading votable data : "+ex.toString()); 
		}
	}  // votableData method
	
	public PlotData getPlotData()
	{
		return getCurrentPlotData( );
	} /* getPlotData */
	
	/**
	 * Returns the VOTable.
	 */
	public VOTable getVOTable() 
	{
		if(_votable == null) {
			logger.debug(getCurrentSessionid() + ":No VOTables in the list");
			return null;
		}
		VOTable votable = _votable.getVOTable(_buttons.getVOTableComboboxIndex());
		return votable;
	}
	
	public VOTableResource getResource() {
		VOTable votable = _votable.getVOTable(_buttons.getVOTableComboboxIndex());
		VOTableResource resource = votable.getResource(_buttons.getResourceComboboxIndex());
		
		return resource;
	}
	
	public VOTableTable getTable() {
		VOTableTable table = _votable.getTable(_buttons.getVOTableComboboxIndex(),_buttons.getResourceComboboxIndex(),_buttons.getTableComboboxIndex());
		return table;
	}
	
	public PlotBox plot() {
		return _plot;
	}
	
	public void plotDefaultColumns() {
		int colX, colY;
	  	
	  	try {

	  		colX = getDefaultPlotCol( 0 );
	  		// -1 means no usable default, so the plot is drawn with whatever columns the combos
	  		// already hold.
	  		if( -1 == colX ) {
	  			// Do plot normal as no column found of specified criteria
		  		drawPlot(true);
		  		return;
	  		}
	  		// Y is tried at the entry after X. If that is rejected, Y falls back to X, so the
	  		// default plot can show a column against itself.
	  		colY = getDefaultPlotCol( colX +1 );
	  		if( -1 == colY )
	  			colY = colX;
	  		_buttons.setSelectedXIndex( colX );
	  		_buttons.setSelectedYIndex( colY );
	  		drawPlot( true );
	  	} 
	  	catch ( Exception ex ) { logger.error(getCurrentSessionid() + ":In plotDefaultColumn",ex.getCause()); }
	}
	
	public void plotAsPreviouslySelected( int colXIndex, int colYIndex ) throws PlotException 
	{
		try {
			// If the overlay is not selected reset the default plot properties
			if( !_buttons.isOverlaySelected() ) {
				// Without overlay the plot starts again from the default marker, grid and colour
				// settings.
				setDefaultPlotProperties();				
				_buttons.setOverlaySelected( false );
			}
			
			// Nothing changes when no columns have been plotted yet.
			if( _plot.getPlottedColumnListSize() > 0 ) {
				ColumnList pc = _plot.getPlottedColumn( _plot.getPlottedColumnListSize() - 1 );
				Column prevColX = pc.getColumn(0);
				Column prevColY = pc.getColumn(1);
				String previousColXUCD = DataContainer.getColumnUCD(prevColX.getVOtableID(),prevColX.getResourceID(),
						prevColX.getTableID(),prevColX.getColumnID());
				String previousColYUCD = DataContainer.getColumnUCD(prevColY.getVOtableID(),prevColY.getResourceID(),
						prevColY.getTableID(),prevColY.getColumnID());
				
				String prevColXName = DataContainer.getColumnName(prevColX.getVOtableID(),prevColX.getResourceID(),
						prevColX.getTableID(),prevColX.getColumnID());
				String prevColYName = DataContainer.getColumnName(prevColY.getVOtableID(),prevColY.getResourceID(),
						prevColY.getTableID(),prevColY.getColumnID());
				
				int colX_UCDIndex = -1; 
				int colY_UCDIndex = -1;
				
				int colX_NameIndex = -1;
				int colY_NameIndex = -1;
				
				for(int iPlotCol=0; iPlotCol < _plot.getPlottedColumnListSize(); iPlotCol++) {
					
					ColumnList pc1 = _plot.getPlottedColumn( iPlotCol );
					Column columnX = pc1.getColumn(0);
					Column columnY = pc1.getColumn(1);
					String ColXUCD = DataContainer.getColumnUCD(columnX.getVOtableID(),columnX.getResourceID(),
							columnX.getTableID(),columnX.getColumnID());
					String ColYUCD = DataContainer.getColumnUCD(columnY.getVOtableID(),columnY.getResourceID(),
							columnY.getTableID(),columnY.getColumnID());
					
					String ColXName = DataContainer.getColumnName(columnX.getVOtableID(),columnX.getResourceID(),
							columnX.getTableID(),columnX.getColumnID());
					String ColYName = DataContainer.getColumnName(columnY.getVOtableID(),columnY.getResourceID(),
							columnY.getTableID(),columnY.getColumnID());
					
					
					if(colX_UCDIndex == -1 && previousColXUCD.equals(ColXUCD)){
						colX_UCDIndex = iPlotCol;
					}
					
					if(colY_UCDIndex == -1 && previousColYUCD.equals(ColYUCD)){
						colY_UCDIndex = iPlotCol;
					}
					
					if(colX_NameIndex == -1 && prevColXName.equals(ColXName)) {
							colX_NameIndex = iPlotCol;
					}
					
					if(colY_NameIndex == -1 && prevColYName.equals(ColYName)) {
							colY_NameIndex = iPlotCol;
					}
					
				}
				// Each axis is matched first by UCD, then by column name, then by the
				// default-column rule. Every lookup takes the first plotted entry that matches.
				// For Y the default search starts after the chosen X.
				int currentColX = colX_UCDIndex;
				int currentColY = colY_UCDIndex;
				
				if(-1 == currentColX ) {
					currentColX = colX_NameIndex;
				}
				
				if(-1 == currentColY ) {
					currentColY = colY_NameIndex;
				}
			
				if(-1 == currentColX ) {
					currentColX = getDefaultPlotCol( 0 );
				}
				
				if(-1 == currentColY ) {
					if(currentColX == -1) {
				  		drawPlot(true);
				  		return;
					}				
					currentColY = getDefaultPlotCol( currentColX +1 );
				}
				
				_buttons.setSelectedXIndex(currentColX);
				_buttons.setSelectedYIndex(currentColY);
			}
		}
		catch ( Exception e ) { throw new PlotException( "Failed to get column UCD.\n" + e.getMessage() ); }
		
	}
	
	public int getColumnRA(int dataset)
	{
		try
		{
			PlotData pd = _pd;
			for(int index=0; index < pd.getNumOfPlotColumns(); index++ )
			{
	          PlotColumn pc = pd.getPlotColumn( index );
	
			  // UCD compared ignoring case, and the first match wins. Any failure, including no
			  // plot data, gives -1.
			  if( pc.getUCD().equalsIgnoreCase("POS_EQ_RA_MAIN")) {
				 return index;
	          }
			}
			return -1;
		}
		catch (Exception e) {
			return -1;
		}
	}

	public void setPositionDialogOpen(boolean isPositionPlotDialogOpen)
	{
		_isPositionPlotDialogOpen = isPositionPlotDialogOpen;
	}
	
	public boolean isPositionDialogOpen()
	{
		return _isPositionPlotDialogOpen;
	}
	
	public void setDensityDialogOpen(boolean isDensityPlotDialogOpen)
	{
		_isDensityPlotDialogOpen = isDensityPlotDialogOpen;
	}
	
	public void setHistogramDialogOpen(boolean isHistogramPlotDialogOpen)
	{
		_isHistogramPlotDialogOpen = isHistogramPlotDialogOpen;
	}

	public boolean isDensityDialogOpen()
	{
		return _isDensityPlotDialogOpen;
	}
	public boolean isHistogramDialogOpen()
	{
		return _isHistogramPlotDialogOpen;
	}
	
	public int getColumnDEC(int dataset)
	{
		try
		{
			PlotData pd = _pd;
			for(int index=0; index < pd.getNumOfPlotColumns(); index++ )
			{
	          PlotColumn pc = pd.getPlotColumn( index );
	
			  // Same rule as getColumnRA, for the main Dec UCD.
			  if( pc.getUCD().equalsIgnoreCase("POS_EQ_DEC_MAIN") ){
				 return index;
	          }
			}
			return -1;
		}
		catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Checks the entry at startIndex in the plotted column list: its X column is accepted
	 * if its UCD is not in 'UCD_MATCH[]', does not start with 'UCD_STARTS_WITH[]' and
	 * does not end with 'UCD_ENDS_WITH[]'.
	 * 
	 * @return startIndex if accepted, else -1.
	 */
	public int getDefaultPlotCol( int startIndex  )
	{
		try {
			// Only the single plotted-list entry at startIndex is examined; the search never moves
			// past it. -1 is returned when the list is empty, when startIndex is past its end,
			// when the X column's UCD is null or empty, or when that UCD is rejected. The index
			// returned is into the plotted column list, and plotDefaultColumns uses it directly as
			// a combo index.
			int defaultColIndex = -1;
			if ( _plot.getPlottedColumnListSize() == 0 )
				return defaultColIndex;
				
			int index = startIndex;
			if( index < _plot.getPlottedColumnListSize() ) 
			{
				ColumnList columnList = _plot.getPlottedColumn( index );
			
				Column colX = columnList.getColumn(0);
				Column colY = columnList.getColumn(1);
			
				if( columnList != null )
				{
					boolean ignoreCol = false;
					String ucd = DataContainer.getColumnUCD(colX.getVOtableID(),colX.getResourceID(),
							colX.getTableID(),colX.getColumnID());
					if( ( ucd != null ) && ( ucd.length() > 0 ) ) {
						for( int iucd = 0; iucd < UCD_MATCH.length && !ignoreCol; iucd++ ) {
							if( UCD_MATCH[iucd].equals( ucd ) ) {
								ignoreCol = true;
								break;
							}	
						}
						for( int iucd = 0; iucd < UCD_STARTS_WITH.length && !ignoreCol; iucd++ ) {
							if( ucd.startsWith( UCD_STARTS_WITH[iucd] ) ){
								ignoreCol = true;
								break;
							}	
						}
						for( int iucd = 0; iucd < UCD_ENDS_WITH.length && !ignoreCol; iucd++ ) {
							if( ucd.endsWith( UCD_ENDS_WITH[iucd] ) ){
								ignoreCol = true;
								break;
							}	
						}
					
					}
					else
						ignoreCol = true;
					if( ignoreCol == false ) {
						return index;
					}	
				}		
				return defaultColIndex;  
			}
		}
		catch (Exception e) {
			logger.error(getCurrentSessionid() + ":Failed to get default column:",e.getCause());
		}
		return -1;
	}
	
	protected void _setPlotSize( int appletWidth, int appletHeight) {
		// In a web app the page fixes the plot size, so nothing is set here.
		if( isWebApp() )
			return;
		plot().setSize( appletWidth, appletHeight );
	}
	
	public static VOPlotExternalApp addVOPlot(JPanel panel) {
		PlotVOApplet voplot = new PlotVOApplet();
		voplot.setAsExternalApplication(true);
  		try {
  			
	  		try {
	  			voplot.setAsWebApp(false);
	  		} catch (AccessControlException e) {
	  	  		voplot.setAsWebApp(true);
	  		}
	  		panel.add(voplot);
			voplot.setAsSubApplication(true);
			voplot.start();
			panel.validate();
			
			// Resize the plot along with the applet
			voplot.addComponentListener(new ComponentAdapter() {
					public void componentResized(ComponentEvent e){
						voplot.plot().setSize((int)(0.822*voplot.getWidth()),(int)(0.892*voplot.getHeight()));
				        // Every resize calls reInitialize, which resets _dataSet to -1 and clears
				        // the selected points. Resizing an embedded panel therefore drops the
				        // selection.
				        voplot.reInitialize();
					}
			});
  		}
  		catch ( Exception ex ) { ex.printStackTrace(); }
  		finally {
  			// Cleared even if start fails, so later errors go back to being shown in dialogs.
  			voplot.setAsExternalApplication(false);	
  		}	
  		
		return voplot;
	}
	
	public void plotColumns( int colXIndex, boolean isLogX, int colYIndex,
		boolean isLogY, boolean isOverlay ) throws PlotException {
			try {
				setAsExternalApplication(true);
				// Callers pass 1-based column numbers, matching getSelectedX and getSelectedY.
				_buttons.setSelectedXIndex( colXIndex - 1 );
				_buttons.setLogX( isLogX );
				_buttons.setSelectedYIndex( colYIndex - 1 );
				_buttons.setLogY( isLogY );
				_buttons.setOverlaySelected( isOverlay );
				_buttons.drawPlot();
			}
			finally {
				setAsExternalApplication(false);
			}
	}
	
	//Called from External App
	public void drawHistogram( int colXIndex, boolean isLog, boolean isOverlay) throws PlotException {
		
		try{
			setAsExternalApplication(true);
			// 1-based column number, as in plotColumns.
			_buttons.setSelectedXIndex( colXIndex - 1 );
			_buttons.setLogX( isLog );
			_buttons.setOverlaySelected( isOverlay );
			_buttons.drawHistogram();
		}
		finally {
			setAsExternalApplication(false);
		} 
	}

	//Called through external invocations 
	public void loadVOTable(InputStream voTableStream,boolean showMultipleVOTables) throws DataNotFoundException, VOTableParseException, PlotException {

		try {
			setAsExternalApplication(true);
			if(showMultipleVOTables) {
				_buttons.loadMultipleVOTable(voTableStream);
			}	
		}
		finally {
			setAsExternalApplication(false);
			isPositionDialogOpen();
		}
	}

	public void loadVOTable( ExtApp app, InputStream in ){ 
		try{
			// Kept so later selections on the plot are mirrored back to this application.
			_extApp = app;
			SAVOTParser savotParser = new SAVOTParser( in );
			PlotData pd = savotParser.getPlotData(0);
			// Only the first table is read. With no plot data an error dialog is shown, and
			// setPlotData below still runs with null.
			if( pd == null ) {
				showError(_errorMsg[0]);
				System.err.println("Error: No plot data found in this VOTable.");
			} else if( pd.getObjectIDColumn() == null ) {
				System.err.println("Warning : No object ID column found in VOTable - will generate column.");
			  	pd.generateObjectIDColumn();
			}
			_plot.clear(true);		
			// The highlight and selection sets hold object IDs from the previous table, so they
			// are emptied before the new data is set.
			_highlightedPoints.clear();
			_selectedPointOIds.clear();
	    	
	        setPlotData(pd);
	        plotDefaultColumns();
	        isPositionDialogOpen();
		} catch( Exception ex) { logger.error(getCurrentSessionid() + ":In loadvotable",ex.getCause()); } 
	}
	
	public void showVOTableObject(String[] oid) {
		addToHighlightedPoints( oid );
		highlightPoints( oid );
	}
	
	public void selectVOTableObject( String[] oid ) {
		addToSelectedPoints( oid, true );
		selectPoints( oid );
	}
	
	//Currently not implemented
	public String execCommand( String cmd ) {
		return null;
	}

	public double[] getXRange() {
		double[] xRange = new double[2];
		xRange =  _plot.getXRange();
		return xRange;
	}

	public double[] getYRange() {
		double[] yRange = new double[2];
		yRange =  _plot.getYRange();
		return yRange;
	}

	public double[] getZRange() {
		// Always {0.0, 0.0}; this plot has no Z axis, which isLogZ also reflects.
		double[] zRange = new double[2];
		return zRange;
	}
	
	/**
	 * Repaints the applet.
	 */
	public void repaint() {
		super.repaint();
	}	

	public String getSelectedXColumn() {
		return _buttons.getSelectedXColumn();
	}
	
	public String getSelectedYColumn() {
			return _buttons.getSelectedYColumn();
	}
	
	public void setpd (PlotData pd)
	{
		_pd = pd;
	}
	public PlotData getpd ()
	{
		return _pd;
	}
	
	// Returns the selected X column
	public String getSelectedZColumn() {
			return _buttons.getSelectedXColumn();
	}
	
	public String getSelectedFilter() {
		return _buttons.getSelectedFilter( );
	}
	
	public 	boolean isLogX() {
		return _buttons.isLogX();
	}

	public 	boolean isLogY() {
		return _buttons.isLogY();
	}

	public 	boolean isLogZ() { return false;}
	
	/**
	 * returns instance of PlotStyle
	 */
	public PlotStyle getPlotStyle() {
		return _plot.getPlotStyle();
	}

	/**
	 * Blocks the calling thread until no session holds this applet (_currentSessionId back to -1),
	 * then claims it for sessionId. Every claim must be paired with resetCurrentSessionId, or
	 * every later caller waits for good. An interrupt is only logged and the loop goes on waiting.
	 */
	public synchronized void setCurrentSessionId(int sessionId) {
		while(_currentSessionId != -1){
			try
			{
				wait();
			}
			catch (InterruptedException ie)
			{
				logger.warn(sessionId + ":Interrupted Exception in wait(): ");
			}
		}
		_currentSessionId = sessionId;
	}
	
	/**
	 * Frees the applet and wakes every thread waiting in setCurrentSessionId. Only one of them
	 * gets through; the others see the new id and wait again.
	 */
	public synchronized boolean resetCurrentSessionId() {
		_currentSessionId = -1;
		notifyAll();
		return true;
	}
	
	/**
	 * Synchronized so a reader sees an id written by another thread; -1 means no session is
	 * current.
	 */
	public synchronized int getCurrentSessionid() {
		return _currentSessionId;
	}
	
	public EventQueue getEventQueue() {
		return _eventQueue;
	}
} // /////////////////////////// End of PlotVOApplet Class //////////////////////////////////
