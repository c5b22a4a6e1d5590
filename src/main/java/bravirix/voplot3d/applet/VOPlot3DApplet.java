package bravirix.voplot3d.applet;

import com.tormeren.votable.PlotData;
import com.tormeren.votable.VOTable;
import com.tormeren.votable.VOTableReader;
import com.tormeren.votable.VOTableResource;
import com.tormeren.votable.VOTableTable;
import com.sun.j3d.utils.applet.JMainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import bravirix.voplot3d.plot.ButtonItems;
import bravirix.voplot3d.plot.ButtonsControl;
import bravirix.voplot3d.plot.InternalDataAccess;
import bravirix.voplot3d.plot.MenuControl;
import bravirix.voplot3d.plot.Plot3D;
import bravirix.voplot3d.plot.PlotButtonListener;

/**
 * VOPlot3DApplet is an applet equivalent of the desktop application.
 * VOPlot3DApplet can be integrated into MRS (or) other applications that need
 * the VOTable Viewer capability.
 *
 */
public class VOPlot3DApplet extends JApplet implements InternalDataAccess{
    
    //votable not to be loaded indirectly from voplot3dapplet
    private boolean _showData;
    
    /**
     * To know whether ShowVOtable is called or not
     */
    private boolean _showVOTable = true;
    
    //_isExternalApplication is set to false if it is not MRS
    // _isExternalApplication is set to true if it is MRS
    //this is used to maintain different background color for Applet
    private boolean _isExternalApplication;
    
    /**
     * Set only by main, so it is null when the code runs as an embedded applet.
     */
    public static JFrame frame;

    /**pd is array of data*/
    private PlotData _plotData;
    
    /**buttons is panel which have buttons*/
    private ButtonsControl _buttons;
    
    /**plot3D is major controling panel*/
    private Plot3D _plot3D;
    
    /**_statusPanel is used for display status bar*/
    private JPanel _statusPanel;
    
    /**_menuControl for displaying file and edit menus in the main fream*/
    private MenuControl _menuControl;
    
    /**_numOfPointsLabel will display number of selected points*/
    private JLabel _numOfPointsLabel;
    
    // to focus the attitude of votable
    JLabel _statusLabel;
    
    /**
     * if applet is loaded from web to display webmsg
     */
    private boolean _isWebApp;
    /**
     * Prefix of votable location key
     */
    public static final String VOTABLE_PATH_PREFIX = "votablepath";
    /**
     * parameters given by user
     */
    public static final String PARAMETERS = "parameters";
    //_buttonItems have items in the RIGHT panel
    //like name,datatype,etc.,
    private ButtonItems _buttonItems;
    
    //_appletPanel holds the components of the applet
    private JPanel _appletPanel ;
    //below variable is used to set listener to plot listener
    //every listener is removed from the listener queue from plot
    //we have to set listener to voplot3D.
    private PlotButtonListener _plotListener ;
    //_votableLocation contains the location of the votable file
    //it is used for displaying msg while loading votable.
    private String _votableLocation;
    
    /**
     * Used for popping up alerts to the user.
     */
    public static void showAlert(String msg) {
        
        // A null parent centres the alert on the screen.
        JOptionPane.showMessageDialog(null, msg, "",
        JOptionPane.ERROR_MESSAGE);
    }
    
    /*Constructor which initializes all the components*/
    public VOPlot3DApplet() {
        super();
    }
    
    /**
     * drawComponents() adds components specified in init() method to applet
     */
    private void drawComponents() {
        
        /*creates a panel plot*/
        //initially data is not yet displayed.
        //to draw components inside the panelPlot:: newPlot=false
        JPanel plot = getPlotPanel(false);
        // getPlotPanel(false) has already run with _buttons still null, so nothing is removed on
        // this first build.
        _buttons = new ButtonsControl(plot);
        
        /*get Buttons in the Panel named button */
        JPanel button = _buttons.getButtons();
        /*Creates border for Right panel-Panel button*/
        TitledBorder rightPanelBorder =new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), "Button Items");
        button.setBorder(rightPanelBorder);
        button.setPreferredSize(new Dimension(160, 600));
        
        //_buttonItems have items in the RIGHT panel
        _buttonItems = _buttons.getButtonItems();
        //_plotListener is the listener to plot and PlotData
        _plotListener = new PlotButtonListener(_buttonItems, this);
        _buttonItems.addActionListener(_plotListener);
        
        //the status bar is disabled for the 2D Plot
        String classname = getClass().toString();
        // Simple class name check. For example, "class bravirix.voplot3d.applet.VOPlot3DApplet"
        // yields "VOPlot3DApplet". A subclass named VOPlot2DApplet gets no status bar, so
        // _statusPanel, _statusLabel and _numOfPointsLabel stay null for it.
        int dotIndexNumber = classname.lastIndexOf('.');
        String referedClass = classname.substring(dotIndexNumber+1,classname.length());
        if(!referedClass.equals("VOPlot2DApplet")){
        initializeStatusBar();
        }
        //creates Menubar for the applet
        _menuControl= new MenuControl(this);
        JMenuBar menu = _menuControl.getMenuBar();
        //to set Menubar  of this class(Applet) to menu
        setJMenuBar(menu);
        
        JSplitPane buttonPane = new JSplitPane();
        // A disabled split pane keeps its divider from being moved.
        buttonPane.setEnabled(false);
        // The plot takes the room the window gains.
        buttonPane.setResizeWeight(1.0);
        buttonPane.setLeftComponent(plot);
        buttonPane.setRightComponent(button);
        
        _appletPanel.add("Center",buttonPane);
        
        // Guarded by the same check, because _statusPanel is null for VOPlot2DApplet.
        if(!referedClass.equals("VOPlot2DApplet")){
        _appletPanel.add("South",_statusPanel);
        }        
        //initializing two panel control objects
        _menuControl.initialize(plot,button);
        
        /*to set The Background color to two different colors
         *depending upto calling this applet from desktop or from applet
         */
        if(!referedClass.equals("VOPlot2DApplet")){
        // Silver is applied only when the class is not VOPlot2DApplet and is not an external
        // application.
        if(!_isExternalApplication){
            _statusPanel.setBackground(bravirix.voplot3d.util.UIConstants.SILVER_3F);
            _statusLabel.setBackground(bravirix.voplot3d.util.UIConstants.SILVER_3F);
            _numOfPointsLabel.setBackground(bravirix.voplot3d.util.UIConstants.SILVER_3F);
            
        }
        }
        /** if it is desktop application color is to 
         * set as ANTIQUE_WHITE
         */
        else{
            // This else pairs with the VOPlot2DApplet check, so these colours apply only to that
            // subclass.
            button.setBackground(bravirix.voplot3d.util.UIConstants.ANTIQUE_WHITE);
            plot.setBackground(bravirix.voplot3d.util.UIConstants.ANTIQUE_WHITE);
            this.setBackground(bravirix.voplot3d.util.UIConstants.ANTIQUE_WHITE);
            
        }
    
    }    //end drawPlot3D
    
    /**
     * getPlotPanel() adds Java3D components to Booleanside and
     * JFreeChart components to Histogram side
     * @param newPlot indicates whether Plot3D or JFrechart have to be added
     */
    private JPanel getPlotPanel(boolean newPlot) {
        JPanel plot;
        // On a rebuild the old canvas is removed first; the first build skips this because
        // _buttons is still null.
        if (newPlot && _buttons != null){
            ((BorderLayout)_buttons.getCanvasSplitPane().getLayout()).removeLayoutComponent(_buttons.getCanvasSplitPane().getLeftComponent());
        }
        // Each call replaces _plot3D, so getPlot() returns the most recent panel.
        plot = _plot3D = new Plot3D(this, newPlot);
        plot.setPreferredSize(new Dimension(800, 600));
        plot.setLayout(new GridLayout(1, 1));
        return plot;
    }
    
    /**
     * This will be called on loading the applet of voplot3d
     */
    public void init() {
        // Must exist before drawComponents adds to it.
        _appletPanel = new JPanel(new BorderLayout());
        getContentPane().add(_appletPanel);
        //voplot3d is called from voPlot3DApplet or from application?
        /**
         * Check whether voplot3d is called from VOplot3DApplet or 
         * from Application if isExternalApplication() != true , the votable
         * path given by user will be considered here.
         */
        if(!isExternalApplication()){
        //here voplot3Dapplet is called from Voplot3Dapplet
        //so we will get votable path
            
            String votablePath = getParameter(VOTABLE_PATH_PREFIX);
            // Null when the page gives no votablepath parameter.
            _votableLocation = votablePath;
            //this _votableLocation is used while displaying msg while
            //webapp is  loading votable from network
         } //end setting votablestring


        // _isWebApp is still false here unless setAsWebApp ran earlier, because checkIfWebApp runs
        // at the end of init.
        if( !isWebApp() )
            try{
                // If the look and feel cannot be set, the default one stays.
                if(isExternalApplication()) UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch(Exception e){}
        //creates items on  plot and adds them to appletPanel
        drawComponents();
        
        //loads the votable file
         if(!isExternalApplication()){
             // Needs _plot3D, so it must follow drawComponents.
             readVOTable();
         }
        
        //call method to check if it is from external website
        checkIfWebApp();
        
    }
    
    /**
     * checks whether browser is servlet
     */
    private void checkIfWebApp() {
        // Any non-null ServletName parameter marks the applet as a web app.
        String servletName = getParameter("ServletName");
        if (servletName != null) {
            _isWebApp = true;
        }
    }
    
    /**
     * This is used in loading the votable table.
     * This method is called from Applet Loader.
     * If any error occurs while loading the votable
     * then a alert box is popped up.
     */
    private void readVOTable() {
         
        //Votable not to be loaded indirectly from voplot3dapplet
        if(!getShowData() && _votableLocation != null){
            // Without a votablepath parameter nothing is loaded.
            try {
                /**
                 * Get paramter string from VOPlot3DApplet and get votable path from it
                 */
                String votablePath = getParameter(VOTABLE_PATH_PREFIX);
                //Parse the votable path from the passed string
                String votableURL =null;
                
                // Drops the query part; for example, "t.xml?a=1" becomes "t.xml". Query values
                // come from the separate PARAMETERS parameter instead.
                if (votablePath.indexOf("?") == -1)
                    votableURL = votablePath;
                else
                    votableURL = votablePath.substring(0, votablePath.indexOf("?"));
               /**
                 * Get parameter string and pass it to VOTableReader constructor
                 */
                String parameters = getParameter(PARAMETERS);
                VOTableReader vr = new VOTableReader(votableURL, parameters);
                //Get PlotData from the VOTableReader
                _plotData = vr.read()[0];
                
                //convert digit footnote to special characters
                FootnoteHandle footnoteHandle = new FootnoteHandle(_plotData);
                footnoteHandle.setSpecialCharacterDisplay();
                // Runs only after _plotData has been read successfully.
                _plot3D.setMenuChecking();
                _plotListener.addMetadataInControlPanel();
                _plotListener.plotDefaultColumns();
                setStatusBarMessage("VOTABLE  : " + _plotData.getVOTableFile());
            } catch (Exception e) {
                showAlert(e.getMessage());
            }
        }
        else if(getShowData()){
            //get plot data(votable data which is loaded in Votablereader
            _plotData = _plot3D.getPlotData3D();
            // This branch is outside the try, so its exceptions are not turned into alerts.
            setStatusBarMessage("VOTABLE  : " +_plotData.getVOTableFile());
        }
        // From here on the flag has PlotButtonListener's sense: true while no data dialog is open.
        _showData = true;
        
    }
    
    /**
     * Returns whether the applet is loaded from web.
     */
    public boolean isWebApp() {
        return _isWebApp;
    }
    
    /**
     * Sets whether the applet is loaded from web.
     */
    public void setAsWebApp(boolean isWebApp) {
        _isWebApp = isWebApp;
    }
    
    public void destroy() {
        super.destroy();
    }
    
    /**
     * Returns the plot panel.
     */
    public Plot3D getPlot() {
        return _plot3D;
    }
    
    public void setPlotData(PlotData pd) {
        _plotData = pd;
    }
    
    /**
     * This is used for creating application.
     * This is not used when this applet is loaded.
     */
    
    /**
     * Main routine for launching the applet
     */
    
    public static void main(final String[] args) {
        // Runs the applet inside its own frame. The frame is kept so closeApplication can close
        // it.
        frame = new JMainFrame(new VOPlot3DApplet(), args);
    }
    
    
    
    /**
     * Menu's closeApplication item calls this method to close the
     * application.
     */
    public void closeApplication() {
        // Embedded in a page, frame is null and nothing is disposed.
        // Closing the frame as its window close does lets JMainFrame end the program.
        if(frame!=null)
        frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
        
    }
    
    /**
     * Initializes the status bar panel and adds "VOTABLE : <votableName>" of type
     * JLabel on to it.
     */
    private void initializeStatusBar() {
        String message = "<html><b>" + "VOTABLE  : " + "</b>" + "</html>";
        
        _statusLabel = new JLabel(message,SwingConstants.LEADING);
        
        _statusPanel = new JPanel();
        _statusPanel.setAutoscrolls(true);
        _statusPanel.setVisible(true);
        _statusPanel.add(_statusLabel);
        _statusPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        
        // The leading spaces act as a gap after the VOTable label. setStatusBarPointsMessage
        // keeps the same prefix so the text does not shift.
        _numOfPointsLabel = new JLabel("                   No. of Points Selected: 0");
        _numOfPointsLabel.setAutoscrolls(true);
        _numOfPointsLabel.setVisible(true);
        _statusPanel.add(_numOfPointsLabel);
        
        
    }
    
    /**
     * Used to reflect the VOTable name in the status bar.
     */
    public void setStatusBarMessage(String message) {
        _statusLabel.setText(message);
    }
    
    /**
     * used to display the number of sel pts available on the status bar.
     */
    public void setStatusBarPointsMessage() {
        // Requires getSelectedPointsIndex() to return a list and the status bar to have been
        // built.
        _numOfPointsLabel.setText("                   No. of Points Selected: " + getSelectedPointsIndex().size());
        
    }
    
    /**
     * Sets the background color of controls as per the color constants defined
     * in the Constants interface.
     */
    private void setBackgroundColor() {
    }
    
    //need to check whether it should be kept public or not
    /**
     * isExternalApplication
     * gives whether it is a desktop application or externals.
     * And based on it sets the background color
     * If it desktop application background color is set to ANTIQUE_WHITE
     * If it from external applications(MRS) background color is set as SILVER
     */
    public boolean isExternalApplication() {
        try {
            // With assertions enabled, this stores false; because that value is false, it throws,
            // and the catch ends the block before the next line runs. With assertions disabled,
            // neither line runs and the field keeps its current value.
            assert _isExternalApplication = false: " Not an external application";
            assert _isExternalApplication = true: " External application";
        } catch(AssertionError ae) {}
        return _isExternalApplication;
    }
    
    
    /**
     * @param newpd can be used to set a new data when the filters or sorting is applied.
     * Here it is used to pass the PlotData object from FilterList.
     */
    public void setPlotData(PlotData newpd, boolean isFilter) {
        _plotData = newpd;
        if (isFilter)
            _plotListener.addFilter(newpd);
    }
    
    
    /**
     * @param oid is used by Aladin to pass the ID's of the objects which needs to be highlighted.
     */
    public void addToSelectedPoints(String[] oid, boolean isClear) {
        
    }
    
    /**
     * @param oid is used by Aladin to pass the ID's of the objects which needs to be highlighted.
     */
    public void selectPoints(String[] oid) {
        
    }
    
    /**
     * Tells whether ALADIN is invoked or not.
     */
    public boolean isAladinInvoked() {
        return false;
    }
    
   
    /**
     * Returns the index of the selected points.
     */
    public ArrayList getSelectedPointsIndex() {
        // The 3D plot has no point selection: the list is empty, and the display dialog shows the
        // entire table.
        return new ArrayList();
        
    }
    
    /**
     * Returns the index of the highlighted (red colored) points.
     */
    public ArrayList getHighlightedPointsIndex() {
        return null;
        
    }
    
  /**
     * @return PlotData
     */
    public PlotData getPlotData() {
        // Null until readVOTable succeeds or setPlotData is called; the display dialog checks for
        // this.
        return _plotData;
    }
    
    /**
     * Returns the range of X axis.
     */
    public double[] getXRange() {
        return _plot3D.getXRange();
    }
    
    /**
     * Returns the range of Y axis.
     */
    public double[] getYRange() {
        return _plot3D.getYRange();
    }
    
    /**
     * Returns the range of Z axis.
     */
    public double[] getZRange() {
        return _plot3D.getZRange();
    }
    
    /**
     * Redraws the whole plot.
     */
    public void repaint() {
        super.repaint();
    }
    
    /**
     * Returns the column name selected for X axis
     */
    public String getSelectedXColumn() {
        return _plotListener.getSelectedXColumn();
    }
    
    /**
     * Returns the column name selected for Y axis
     */
    public String getSelectedYColumn() {
        return _plotListener.getSelectedYColumn();
    }
    
    /**
     * Returns the column name selected for Z axis
     */
    public String getSelectedZColumn() {
        return _plotListener.getSelectedZColumn();
    }
    
    /**
     * Returns the selected filter name
     */
    public String getSelectedFilter() {
        return _plotListener.getSelectedFilter();
    }
    
    /**
     * Returns whether to use log X
     */
    public boolean isLogX() {
        return _plotListener.isLogX();
    }
    
    /**
     * Returns whether to use log Y
     */
    public boolean isLogY() {
        return _plotListener.isLogY();
    }
    
    /**
     * Returns whether to use log Z
     */
    public boolean isLogZ() {
        return _plotListener.isLogZ();
    }
    
    /**
     * Returns Column names as a String array
     */
    public String[] getColumnNames() {
        String[] names = new String[getNumOfColumns()];
        for (int i = 0; i < names.length; i++)
            names[i] = _plotData.getPlotColumn(i).getName();
        return names;
    }
    
    /**
     * Returns number of columns
     */
    public int getNumOfColumns() {
        
        return _plotData == null ? 0 : _plotData.getNumOfPlotColumns();
    }
    
    /**
     * Returns Filter names as a String array
     */
    public String[] getFilterNames() {
        String[] names = new String[_plotData == null ? 0 : _plotData.getNumOfFilters() + 1];
        for (int i = 0; i < names.length; i++)
            names[i] = i == 0 ? "None" : _plotData.getPlotFilter(i - 1).getName();
        return names;
    }
    
    /**
     * Returns whether plot is Histogram or not
     */
    public boolean isHistogram() {
       return false;
       
    }
    
    /**
     * Returns The value of ShowData variable ;
     */
    public boolean getShowData() {
        // False by default. setShowData(true) before init makes readVOTable take the data from the
        // plot panel.
        return _showData;
    }
    
    public String getVOTableLocation() {
        return _votableLocation;
        
    }//end getVOTableLocation
    
    public void setShowData(boolean showData) {
        _showData = showData;
    }
    
    /**
     * setShowVOTable is Used to set whether ShowVOTable is called or not
     */
    public void setShowVOTable(boolean showVOTable) {
        // The display dialog sets this to false while it is open and back to true when it closes.
        _showVOTable = showVOTable;
    }
    
    /**
     * Used to know whether ShowVOTable is called or not
     */
    public boolean getShowVOTable() {
        return _showVOTable;
        
    }
    public VOTable getVOTable() {
        return null;
    }
    
    
    /**
     * Returns Votable information like resource description and param descriptions
     */
    public VOTableResource getResource() {
        return null;
    }
    
    
    
    /**
     * Returns VOTable information like field descriptions
     */
    public VOTableTable getTable(){
        return null;
    }
    
  
    
}
