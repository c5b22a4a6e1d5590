/*
 * Shows a ProjectionPlot of the applet's plotted columns on a sphere map, with controls for the
 * projection type, the map center, the zoom mode, printing and plot properties. The constructor
 * builds a SinusoidalProjection centered at (0,0), creates the ProjectionPlot from it, and then
 * calls jbInit to lay out the controls and attach their listeners. The listeners write to the
 * shared _projection field: a projection change swaps in a new Projection and hands it to the
 * plot, and a center change recenters it. After either change the image buffer is reset.
 * showCordinates reads the same field to turn a plot position into the longitude/latitude readout.
 * Closing hides the panel, clears the projection state kept on the applet's Plot and clears the
 * applet's dialog-open flag.
 */
package com.tormeren.projections;

import com.tormeren.applets.PSFilter;
import com.tormeren.applets.PlotButtons;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import ptolemy.plot.Plot;
import ptolemy.plot.PlotPoint;
import ptolemy.plot.PlotStyle;
import ptolemy.plot.ProjectionPlot;
import ptolemy.plot.ProjectionPlotFormatter;

/**
 * A panel rather than a window: it is shown and hidden with setVisible, and it reports its open
 * state to the applet through setPositionDialogOpen.
 */
public class ProjectionDialog extends JPanel {
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Supplies the plotted column list, the background colour, the session id used in every log
     * line and the position-dialog-open flag.
     */
    public PlotVOApplet _plotApplet;

    /**
     * Offset added to dataIndex in selectPoint; at 0, a dataset index maps directly to the same
     * index in _plot._points.
     */
    private static final int _FIRST_DATASET_INDEX = 0;
    private static final double _LONGITUDE_INCREMENT = 0.5;
    private static final double _LATITUDE_INCREMENT = 0.5;
    private static final int _POINTS_LIMIT = 500;

    private JPanel _mainPanel = new JPanel();
    private BorderLayout _borderLayout1 = new BorderLayout();
    /**
     * Receives the initial zoom mode, the background colour and the point selections made in
     * selectPoint; the panel only adds _projectionPlot to its layout.
     */
    private Plot _plot = new Plot();
    /**
     * Created in the constructor and placed in the center of _mainPanel; it receives projection
     * changes, the zoom mode and the RA/DEC column lists.
     */
    public ProjectionPlot _projectionPlot = null;
    private static final Color _gridColor = Color.black;

    /**
     * One inner Vector per dataset. setInputValuesFromFile replaces both lists with a single
     * dataset, and add_RA_DEC appends more, so add_RA_DEC needs setInputValuesFromFile to have run
     * first or these are null.
     */
    private Vector _longitudeVectors;
    private Vector _latitudeVectors;
    private Vector _legendStrings;
    /**
     * Current projection; changeProjectionType and setProjection replace it, the center controls
     * recenter it, and showCordinates reads it.
     */
    public Projection _projection;
    private int _dataset = -1;
    private JPanel _southPanel = new JPanel();
    private JButton _rescaleButton = new JButton();
    private JPanel _buttonsPanel = new JPanel();
    private JButton _closeButton = new JButton();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel _statusPanel = new JPanel();
    private JLabel _longitudeLabel = new JLabel();
    private JLabel _latitudeLabel = new JLabel();
    private JMenuBar jMenuBar1 = new JMenuBar();
    private JMenu _fileMenu = new JMenu();
    private JMenuItem _closeMenuItem = new JMenuItem();
    private JMenuItem _printMenuItem = new JMenuItem();
    private JMenuItem _saveAsEPSMenuItem = new JMenuItem();
    private JPanel _northPanel = new JPanel();
    private JPanel _ProjectionChooserPanel = new JPanel();
    private JPanel _centerChoosePanel = new JPanel();
    private JPanel _centerChooserManuallyPanel = new JPanel();
    private JPanel _changePanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private JLabel _projectionLabel = new JLabel();
    private GridLayout gridLayout2 = new GridLayout();
    private JLabel _centerLabel = new JLabel();
    private JPanel _textFieldsPanel = new JPanel();
    private JTextField _latitudeTextField = new JTextField();
    private JTextField _longitudeTextField = new JTextField();
    private GridLayout gridLayout3 = new GridLayout();
    private JLabel _longLatLabel = new JLabel();
    private JPanel jPanel1 = new JPanel();
    public JComboBox _projectionComboBox = new JComboBox();
    private JPanel jPanel2 = new JPanel();
    public JComboBox _centerComboBox = new JComboBox();
    private FlowLayout flowLayout2 = new FlowLayout();
    private FlowLayout flowLayout3 = new FlowLayout();
    private GridLayout gridLayout4 = new GridLayout();
    private ButtonGroup modeGroup = new ButtonGroup();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel _modePanel = new JPanel();
    private JLabel _modeLabel = new JLabel();
    public JComboBox _modeComboBox = new JComboBox();
    /**
     * Mode passed to zoomSelect: 4 for "None" and 1 for "Zoom", as mapped in
     * _modeComboBox_itemStateChanged.
     */
    public int _buttonMode = 4;
    private JButton _printButton = new JButton();
    private JButton _plotPropertiesButton = new JButton();
    private JPanel _shortcutButtonsPanel = new JPanel();
    private JButton _clearSelectionButton = new JButton();

    /**
     * Order matters: the combo box index is passed straight to changeProjectionType, so index 0 is
     * Sinusoidal, 1 Aitoff and 2 Mollweide.
     */
    private static final String[] _PROJECTION_TYPES = {
            "Sinusoidal", "Aitoff", "Mollweide" };

    /**
     * Order matters: the combo box index goes to _changeCenterCordinates, so 0 centers at (0,0), 1
     * at (0,90) and 2 at (0,-90); the random center (type 3) has no entry here.
     */
    private static final String[] _CENTER_TYPES = {
            "Standard",
            "North Pole", "South Pole" };
    private JPanel _emptyPanel = new JPanel();
    private JButton _chooseButton = new JButton();
    /**
     * Set by changeProjectionType and forwarded to _projectionPlot along with the new projection.
     */
    public int _currentProjectionType = 0;
    /**
     * Index into _CENTER_TYPES (3 for a random center), as the server sets it.
     */
    public int _currentCenterCordinatesType = 0;
    private boolean _closeFlag = false;
    private int _numOfSelectedPoints = 0;
    PlotStyle projectionPlotStyle;
    PlotStyle appletPlotStyle;
    HashMap hashMap;
    private Vector _noRaDecColumnList;
    private static Logger _logger = Logger.getLogger(ProjectionDialog.class);

    //****************************************
    // returns the mode selected in the Mode combo box.
    public int getButtonMode() {
        return _buttonMode;
    }

    /**
     * The order of steps matters: _projection must exist before ProjectionPlot is built with it,
     * and jbInit then reads both _projection (through showCordinates) and _projectionPlot.
     */
    public ProjectionDialog(PlotVOApplet pva) {
        _plotApplet = pva;

        _projection = new SinusoidalProjection(0, 0);

        // The plot starts from the applet's current plotted columns and takes its background from
        // the applet.
        _projectionPlot = new ProjectionPlot(_plotApplet.getPlottedColumnList(),
                _projection, this);
        _projectionPlot.setVOApplet(_plotApplet,
                _plotApplet.getPlotButtonsInstance());
        _projectionPlot.setBackground(_plotApplet.getBackColor());
        _projectionPlot.fillPlot();
        _projectionPlot.setBufferingEnabled(true);
        _projectionPlot.resetImageBuffer();
        // An exception from jbInit is only logged, so the panel can end up with part of its layout
        // done; the open flag is still set below.
        try {
            jbInit();
        }
        catch (Exception e) {
            _logger.log(
                    Level.ERROR,
                    _plotApplet.getCurrentSessionid()
                            + ":ProjectionDialog-Error displaying ProjectionPlot.",
                    e);
        }
        // The applet's dialog-open flag follows _closeFlag, which starts false.
        if (!_closeFlag) {
            _plotApplet.setPositionDialogOpen(true);
        }
        else {
            _plotApplet.setPositionDialogOpen(false);
        }
        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent cl) {
            }
        });
    }

    //****************************************
    private void jbInit() throws Exception {
        _rescaleButton.setText("Rescale");
        _rescaleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _rescaleButton_actionPerformed(e);
            }
        });
        _closeButton.setText("Close");
        _closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _closeButton_actionPerformed(e);
            }
        });
        _southPanel.setLayout(borderLayout2);
        // Fills the Long/Lat labels before they are laid out; this needs _projection, which the
        // constructor sets before calling jbInit.
        showCordinates(0, 0);
        _statusPanel.setLayout(borderLayout3);
        _modeLabel.setText("Mode :");
        _clearSelectionButton.setText("Clear Sel.");
        _clearSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _clearSelectionButton_actionPerformed(e);
            }
        });
        _projectionComboBox.setBackground(Color.white);
        // The listener is attached before the box is filled, so filling it later in jbInit already
        // runs the handler. The handler does not check getStateChange, so one change of selection
        // can run it for both the deselect and the select event, each time with the new index.
        _projectionComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                _projectionComboBox_itemStateChanged(e);
            }
        });
        _centerComboBox.setBackground(Color.white);
        _centerComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                _centerComboBox_itemStateChanged(e);
            }
        });

        _chooseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _chooseButton_actionPerformed(e);
            }
        });
        _chooseButton.setText("You Choose");
        _projectionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        _centerLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        _longLatLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        _printButton.setBackground(_plotApplet.getBackColor());
        _printButton.setBorderPainted(false);
        _printButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit()
                .createImage(
                        PlotButtons.class
                                .getResource("/ptolemy/plot/smallImg/print1.gif"))));
        // The print shortcut shares its handler with the Print Graph menu item.
        _printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _printMenuItem_actionPerformed(e);
            }
        });
        _plotPropertiesButton.setBackground(_plotApplet.getBackColor());
        _plotPropertiesButton.setBorderPainted(false);
        _plotPropertiesButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit()
                .createImage(
                        PlotButtons.class
                                .getResource("/ptolemy/plot/smallImg/format_on.gif"))));
        _plotPropertiesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                _plotPropertiesButton_actionPerformed(ae);
            }
        });
        _shortcutButtonsPanel.setBackground(_plotApplet.getBackColor());
        GridLayout gridforButtons = new GridLayout();
        gridforButtons.setColumns(2);
        gridforButtons.setHgap(5);
        gridforButtons.setRows(1);
        gridforButtons.setVgap(5);
        _shortcutButtonsPanel.setLayout(gridforButtons);
        _shortcutButtonsPanel.add(_plotPropertiesButton);
        _shortcutButtonsPanel.add(_printButton);

        _fileMenu.setMnemonic('F');
        _fileMenu.setText("File");
        _fileMenu.setDelay(100);
        _closeMenuItem.setMnemonic('C');
        _closeMenuItem.setText("Close");
        _closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _closeMenuItem_actionPerformed(e);
            }
        });
        _printMenuItem.setMnemonic('P');
        _printMenuItem.setText("Print Graph");
        _printMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _printMenuItem_actionPerformed(e);
            }
        });
        _saveAsEPSMenuItem.setMnemonic('S');
        _saveAsEPSMenuItem.setText("Save as EPS");
        _saveAsEPSMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _saveAsEPSMenuItem_actionPerformed(e);
            }
        });
        _ProjectionChooserPanel.setLayout(gridLayout1);
        gridLayout1.setColumns(1);
        gridLayout1.setRows(2);
        _projectionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        _projectionLabel.setText("Projection :");
        _centerChoosePanel.setLayout(gridLayout2);
        gridLayout2.setColumns(1);
        gridLayout2.setRows(2);
        _centerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        _centerLabel.setText("Center :");
        // The manual center text fields start at the standard center.
        _setCenterCordinatesTextBoxes(0, 0);
        _centerChooserManuallyPanel.setLayout(gridLayout3);
        gridLayout3.setColumns(1);
        gridLayout3.setRows(2);
        _longLatLabel.setHorizontalAlignment(SwingConstants.CENTER);
        _northPanel.setLayout(flowLayout3);
        _textFieldsPanel.setLayout(flowLayout2);
        _changePanel.setLayout(gridLayout4);
        gridLayout4.setColumns(1);
        gridLayout4.setHgap(10);
        gridLayout4.setRows(2);
        gridLayout4.setVgap(10);
        flowLayout2.setVgap(8);
        // This first add happens under JPanel's default FlowLayout. _mainPanel is added again
        // further down with mainGBC, and Container.add removes a child from its current parent
        // first, so only the GridBag constraints take effect.
        this.add(_mainPanel, BorderLayout.CENTER);
        this.setLayout(new GridBagLayout());
        this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        GridBagConstraints mainGBC = new GridBagConstraints();

        _mainPanel.setBackground(_plotApplet.getBackColor());
        _mainPanel.setLayout(new BorderLayout());
        _mainPanel.add(_projectionPlot, BorderLayout.CENTER);
        // Two-row readout for the cursor position, placed at the top of the control column.
        JPanel upPanel = new JPanel(new GridLayout(2, 1));
        upPanel.add(_longitudeLabel);
        upPanel.add(_latitudeLabel);
        _longitudeLabel.setBackground(_plotApplet.getBackColor());
        _latitudeLabel.setBackground(_plotApplet.getBackColor());
        upPanel.setBackground(_plotApplet.getBackColor());

        _modePanel.setLayout(new GridBagLayout());
        // One constraints object is reused for rows 0 to 7 of the control column; each row sets
        // gridy and insets again, and the shortcut buttons get a 25-pixel top inset to set them
        // apart.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 10, 5);
        _modePanel.add(upPanel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_projectionLabel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_projectionComboBox, gbc);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_centerLabel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_centerComboBox, gbc);
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_modeLabel, gbc);
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.insets = new Insets(5, 5, 0, 5);
        _modePanel.add(_modeComboBox, gbc);
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.insets = new Insets(25, 5, 5, 5);
        _modePanel.add(_shortcutButtonsPanel, gbc);
        // Cell (0,0) holds the plot; weight 1 on both axes and fill BOTH make it take all spare
        // space as the panel resizes.
        mainGBC.gridx = 0;
        mainGBC.gridy = 0;
        mainGBC.weightx = 1;
        mainGBC.weighty = 1;
        mainGBC.insets = new Insets(0, 0, 10, 7);
        mainGBC.insets = new Insets(5, 5, 0, 0);
        mainGBC.fill = GridBagConstraints.BOTH;
        this.add(_mainPanel, mainGBC);
        // Weights drop to 0 so the control column keeps its preferred width; fill is still BOTH
        // from the plot cell because it is not reset until the buttons row.
        mainGBC.gridx = 1;
        mainGBC.gridy = 0;
        mainGBC.insets = new Insets(5, 5, 5, 5);
        mainGBC.weightx = 0;
        mainGBC.weighty = 0;
        this.add(_statusPanel, mainGBC);
        mainGBC.gridx = 0;
        mainGBC.gridy = 1;
        mainGBC.weightx = 0;
        mainGBC.weighty = 0;
        mainGBC.fill = GridBagConstraints.HORIZONTAL;
        mainGBC.insets = new Insets(5, 5, 5, 0);
        this.add(_buttonsPanel, mainGBC);
        _buttonsPanel.add(_closeButton);
        _buttonsPanel.add(_rescaleButton);
        _statusPanel.add(_modePanel, BorderLayout.CENTER);
        // Index 0 ("None") maps to mode 4 and index 1 ("Zoom") to mode 1 in
        // _modeComboBox_itemStateChanged.
        _modeComboBox.addItem("None");
        _modeComboBox.addItem("Zoom");
        _modeComboBox.setSelectedIndex(0);
        _modeComboBox.setBackground(Color.white);
        _buttonMode = 4;
        // The initial mode goes to _plot. _projectionPlot receives _buttonMode only when the mode
        // handler or updatePlot runs.
        _plot.zoomSelect(_buttonMode);
        // Attached after "None" is selected, so the initial selection does not run the handler.
        _modeComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                _modeComboBox_itemStateChanged(e);
            }
        });
        jMenuBar1.add(_fileMenu);
        _plotApplet.isWebApp();
        _fileMenu.add(_printMenuItem);
        _fileMenu.add(_closeMenuItem);
        _northPanel.add(_changePanel, null);
        _changePanel.add(_emptyPanel, null);
        // Because the item listeners are already attached, filling these boxes runs
        // changeProjectionType(0) and _changeCenterCordinates(0). This replaces _projection with a
        // new SinusoidalProjection at the current center and hands it to the plot before the panel
        // is shown.
        _initializeProjectionsComboBox();
        _initializeCenterComboBox();

        _projectionPlot.setGrid(false);
        _setBackgroundColors();
    }

    //****************************************
    private void _setBackgroundColors() {
        Color backgroundColor = _plotApplet.getBackColor();
        _plot.setBackground(backgroundColor);
        _northPanel.setBackground(backgroundColor);
        _southPanel.setBackground(backgroundColor);
        _statusPanel.setBackground(backgroundColor);
        _buttonsPanel.setBackground(backgroundColor);
        _ProjectionChooserPanel.setBackground(backgroundColor);
        _centerChoosePanel.setBackground(backgroundColor);
        _centerChooserManuallyPanel.setBackground(backgroundColor);
        _changePanel.setBackground(backgroundColor);
        _emptyPanel.setBackground(backgroundColor);
        _modePanel.setBackground(backgroundColor);
        jPanel1.setBackground(backgroundColor);
        jPanel2.setBackground(backgroundColor);
        _textFieldsPanel.setBackground(backgroundColor);
    }

    //****************************************
    public void resetBuffer() {
        _projectionPlot.resetImageBuffer();
    }

    //****************************************
    //shows cordinates on the specified point
    public void showCordinates(double x, double y) {
        // setX_Y maps the plot position onto the sphere and returns false when the point falls
        // outside it; in that case both labels show "NaN" in place of numbers.
        boolean isInsideSphere = _projection.setX_Y(x, y);
        double lon = _projection.getLongitude();
        double lat = _projection.getLatitude();
        // Values above 180 are moved into the -180..180 range, for example a longitude of 270 is
        // shown as -90. Latitude goes through the same test.
        if (lon > 180) lon = lon - 360;
        if (lat > 180) lat = lat - 360;
        // The value is padded with spaces and cut to 7 characters, for example 12.3456789 becomes
        // "12.3456" and -90.0 becomes "-90.0" with two trailing spaces, so the labels keep a
        // steady width.
        String longitude = (lon + "          ").substring(0, 7);
        String latitude = (lat + "          ").substring(0, 7);
        if (!isInsideSphere) {
            longitude = ("NaN            ").substring(0, 7);
            latitude = ("NaN          ").substring(0, 7);
        }
        _longitudeLabel.setText("Long : " + longitude);
        _latitudeLabel.setText("Lat    : " + latitude);
    }

    //****************************************
    public void selectPointsWithin(boolean isSelected, double lowx, double lowy,
            double highx, double highy) {
    }

    //****************************************
    // Initializes the projections combo box.
    private void _initializeProjectionsComboBox() {
        // Clearing first keeps the entries from doubling if this runs again; the length check
        // avoids setSelectedIndex(0) on an empty box.
        _projectionComboBox.removeAllItems();
        for (int i = 0; i < _PROJECTION_TYPES.length; i++) {
            _projectionComboBox.addItem(_PROJECTION_TYPES[i]);
        }
        if (_PROJECTION_TYPES.length > 0) _projectionComboBox.setSelectedIndex(0);
    }

    //****************************************
    // Initializes the center combo box.
    private void _initializeCenterComboBox() {
        _centerComboBox.removeAllItems();
        for (int i = 0; i < _CENTER_TYPES.length; i++) {
            _centerComboBox.addItem(_CENTER_TYPES[i]);
        }
        // _CENTER_TYPES is never empty, so index 0 always exists here.
        _centerComboBox.setSelectedIndex(0);
    }

    //****************************************
    //It creates a RA_DEC_InputDialog which refers to an empty vector to add selected
    //ra and dec columns.
    private Vector _showRA_DEC_InputDialog(int voTableNum, int resNum,
            int tblNum) {
        // The returned Vector is the one handed to RA_DEC_InputDialog; it holds whatever that
        // dialog adds to it by the time this returns.
        Vector ra_dec_indexesVector = new Vector();
        new RA_DEC_InputDialog(_plotApplet,
                ra_dec_indexesVector, voTableNum, resNum, tblNum);
        return ra_dec_indexesVector;
    }

    //****************************************
    //it clears the legends of the projection plot and resets the dataset index.
    public void clearPlot() {
        _projectionPlot.clearLegends();
        _dataset = -1;
    }

    //****************************************
    public void removeLegend(int votableID) {
        _projectionPlot.removeLegend(votableID);
    }

    //****************************************
    // Save the plotted graph as PostScript. PostScript does not include
    // any of the menus, buttons, or fields.  It just includes the plotted
    // graph.
    private void _saveGraphAsEPS() {
        // Runs only outside the web app; otherwise the method returns without saving.
        if (_plotApplet.isWebApp() == false) {
            JFileChooser fc = new JFileChooser();
            fc.addChoosableFileFilter(new PSFilter());
            if (fc.showSaveDialog(_plotApplet) == JFileChooser.APPROVE_OPTION) {
                try {
                    File fp = fc.getSelectedFile();
                    String fname = fp.getAbsolutePath();
                    // ".ps" is appended only when the file name has no '.', e.g.
                    // /home/u.v/plot becomes /home/u.v/plot.ps.
                    if (fp.getName().indexOf('.') == -1) {
                        fname = fname.concat(".ps");
                        fp = new File(fname);
                    }
                    // createNewFile returns false without error when the file already exists;
                    // FileOutputStream then overwrites it.
                    fp.createNewFile();
                    // try-with-resources closes the stream even when export throws; any failure,
                    // including I/O errors, reaches the catch below and is shown with the
                    // exception text.
                    try (FileOutputStream fos = new FileOutputStream(fp)) {
                        _projectionPlot.export(fos);
                    }
                }
                catch (Exception ex) {
                    PlotVOApplet.showError("Error while saving image of the plot."
                            + ex.toString());
                }
            }
        }
    }

    //****************************************
    //It provides to print graph of current plot.
    private void _printGraph() {
        _projectionPlot.printPlotBox();
    }

    //****************************************
    //hides the projection dialog.
    private void _close() {
        // The projection state kept on the applet's Plot is cleared before hiding. The panel is
        // only hidden, so its own fields and _projection keep their values.
        Plot plot = (Plot) _plotApplet.plot();
        //clearing hashmap
        plot.resetProjectionHashMap();
        plot.resetProjectionRaDecColumnList();
        this.setVisible(false);
        _plotApplet.setPositionDialogOpen(false);
    }

    //****************************************
    // Clears all the selections of the points.
    public void clearSelections() {
        _clearSelectedPoints();
    }

    //****************************************
    // Initializes the projection the will be used for representing coordinates in spherical plane.
    public void setProjection(Projection projection) {
        // Only replaces the field used by showCordinates and by later type or center changes.
        // Unlike changeProjectionType, it neither hands the projection to _projectionPlot nor
        // repaints.
        _projection = projection;
    }

    //****************************************
    public void _closeButton_actionPerformed(ActionEvent e) {
        _close();
    }

    //****************************************
    void _rescaleButton_actionPerformed(ActionEvent e) {
        // The buffered image is dropped before fillPlot refills the plot.
        _projectionPlot.resetImageBuffer();
        _projectionPlot.fillPlot();
    }

    //****************************************
    // Sets the input vectors of spherical coordinates(longitude and latitude)to be plotted.
    public void setInputValuesFromFile() {
        _longitudeVectors = new Vector();
        Vector longitudeVector = new Vector();
        _longitudeVectors.add(longitudeVector);
        _latitudeVectors = new Vector();
        Vector latitudeVector = new Vector();
        _latitudeVectors.add(latitudeVector);

        // The input path comes from the voplot.projection.input system property, with a fixed path
        // as fallback. Only FileNotFoundException and IOException are caught and printed to
        // standard output.
        try (BufferedReader fileReader = new BufferedReader(new FileReader(System.getProperty(
                "voplot.projection.input", "E:/jbproject/Projections/input/input.txt")))) {
            // Each line must hold two whitespace-separated numbers, latitude first and then
            // longitude: "10.5 200" adds latitude 10.5 and longitude 200. A blank or one-token
            // line throws NoSuchElementException and a non-number throws NumberFormatException;
            // neither is caught, so reading stops and the values read so far stay in the vectors.
            while (true) {
                String line = fileReader.readLine();
                if (line == null) break;
                StringTokenizer st = new StringTokenizer(line);
                latitudeVector.add(new Double(st.nextToken()));
                longitudeVector.add(new Double(st.nextToken()));
            }
        }
        catch (FileNotFoundException ex) {
            System.out.println("File not found : " + ex);
        }
        catch (IOException ex) {
            System.out.println("IOException : " + ex);
        }
    }

    //****************************************
    void _saveAsEPSMenuItem_actionPerformed(ActionEvent e) {
        _saveGraphAsEPS();
    }

    //****************************************
    void _printMenuItem_actionPerformed(ActionEvent e) {
        _printGraph();
    }

    //****************************************
    //shows a plot properties dialog and provides to change the properties of plot.
    private void _plotPropertiesButton_actionPerformed(ActionEvent ae) {
        showPlotPropertiesDialog();
    }

    //****************************************
    void _closeMenuItem_actionPerformed(ActionEvent e) {
        _close();
    }

    //****************************************
    private void _redrawPlot() {}

    //****************************************
    // Changes projection type according to the specified type integer.
    public void changeProjectionType(int type) {
        _logger.debug(
                _plotApplet.getCurrentSessionid() + ":IN CHANGE PROJECTION");
        try {
            double centerLongitude = _projection.getCenterLongitude();
            double centerLatitude = _projection.getCenterLatitude();
            if (type == 0) {
                _projection = new SinusoidalProjection(centerLongitude,
                        centerLatitude);
                _logger.debug(_plotApplet.getCurrentSessionid() + ":type 0");
                _currentProjectionType = 0;
            }
            else if (type == 1) {
                _projection = new AitoffProjection(centerLongitude,
                        centerLatitude);
                _logger.debug(_plotApplet.getCurrentSessionid() + ":type 1");
                _currentProjectionType = 1;
            }
            else if (type == 2) {
                _projection = new MollweideProjection(centerLongitude,
                        centerLatitude);
                _logger.debug(_plotApplet.getCurrentSessionid() + ":type 2");
                _currentProjectionType = 2;
            }
            _projectionPlot.setProjection(_projection);
            _projectionPlot.setCurrentProjectionType(_currentProjectionType);
            _projectionPlot.repaint();
        }
        catch (Exception ex) {
            _logger.log(Level.ERROR,
                    _plotApplet.getCurrentSessionid()
                            + ":Exception while changing projection type ", ex);
        }
    }

    //****************************************
    // Sizes the projection plot to this panel.
    public void updatePlotSize() {
        // Sizes the plot to this panel's current size.
        _projectionPlot.setSize(getSize());
    }

    //****************************************
    private void _setCenterCordinatesTextBoxes(int longitude, int latitude) {
        // Each value is padded and then cut to 15 characters, for example -90 becomes "-90"
        // followed by 12 spaces. The padding (22 and 24 spaces) is long enough even for the
        // longest int, which is 11 characters, so substring cannot fail. The caret moves to 0 so
        // the start of each value is visible.
        _longitudeTextField.setText((longitude + "                      ")
                .substring(0, 15));
        _latitudeTextField
                .setText((latitude + "                        ")
                        .substring(0, 15));
        _longitudeTextField.setCaretPosition(0);
        _latitudeTextField.setCaretPosition(0);
    }

    //****************************************
    public void _changeCenterCordinates(int type) {
        if (type == 0) {
            _projection.setCenterCordinates(0, 0);
            _setCenterCordinatesTextBoxes(0, 0);
        }
        else if (type == 1) {
            _projection.setCenterCordinates(0, 90);
            _setCenterCordinatesTextBoxes(0, 90);
        }
        else if (type == 2) {
            _projection.setCenterCordinates(0, -90);
            _setCenterCordinatesTextBoxes(0, -90);
        }
        else if (type == 3) {
            // Math.random() is in [0,1), so the cast gives 0..359 and 0..179, and the shifts give
            // a longitude in -180..179 and a latitude in -90..89; a draw of 0.5 gives longitude 0.
            int longitude = (int) (Math.random() * 360);
            int latitude = (int) (Math.random() * 180);
            longitude -= 180;
            latitude -= 90;
            _projection.setCenterCordinates(longitude, latitude);
            _setCenterCordinatesTextBoxes(longitude, latitude);
        }
        _projectionPlot.repaint();
    }

    //**********************************************
    private void _clearSelectedPoints() {
    }

    //**********************************************
    private void _changeCenterCordinatesManually() {
        double cLong = 0;
        double cLat = 0;
        try {
            cLong = new Double(_longitudeTextField.getText()).doubleValue();
            cLat = new Double(_latitudeTextField.getText()).doubleValue();
        }
        catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Invalid Center Cordinates",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        _projection.setCenterCordinates(cLong, cLat);
    }

    //***************************************
    void _clearSelectionsMenuItem_actionPerformed(ActionEvent e) {
        clearSelections();
    }

    //***************************************
    void _modeComboBox_itemStateChanged(ItemEvent e) {
        // Only indices 0 and 1 are mapped. For any other index, such as -1 with no selection, the
        // previous mode stays but zoomSelect still runs.
        if (_modeComboBox.getSelectedIndex() == 0) {
            _buttonMode = 4;
        }
        else if (_modeComboBox.getSelectedIndex() == 1) {
            _buttonMode = 1;
        }

        _projectionPlot.zoomSelect(_buttonMode);
    }

    //***************************************
    public void _projectionComboBox_itemStateChanged(ItemEvent e) {
        // The selected index is used directly as the projection type, for example "Aitoff" at
        // index 1 becomes type 1.
        changeProjectionType(_projectionComboBox.getSelectedIndex());
        _projectionPlot.resetImageBuffer();
    }

    //***************************************
    void _centerComboBox_itemStateChanged(ItemEvent e) {
        try {
            // Exceptions from recentering are logged and not shown to the user.
            _changeCenterCordinates(_centerComboBox.getSelectedIndex());
            _projectionPlot.resetImageBuffer();
        }
        catch (Exception ex) {
            _logger.log(Level.ERROR,
                    _plotApplet.getCurrentSessionid()
                            + ":Exception while changing center co-ordinates ",
                    ex);
        }
    }

    //***************************************
    void _clearSelectionButton_actionPerformed(ActionEvent e) {
        _clearSelectedPoints();
    }

    //***************************************
    void _chooseButton_actionPerformed(ActionEvent e) {
        try {
            // Invalid input is reported by _changeCenterCordinatesManually itself, which then
            // returns normally, so the buffer reset below still runs.
            _changeCenterCordinatesManually();
            _projectionPlot.resetImageBuffer();
        }
        catch (Exception ex) {
            _logger.log(Level.ERROR,
                    _plotApplet.getCurrentSessionid()
                            + ":Exception while changing center co-ordinates ",
                    ex);
        }
    }

    //***************************************
    // Shows a plot properties dialog for modifying the properties of plot at runtime.
    public void showPlotPropertiesDialog() {
        // The formatter opens only when the plot holds at least one RA/DEC column list. Otherwise
        // an error dialog with no parent appears, centered on the screen.
        if (_projectionPlot.getRaDecColumnListSize() != 0) {
            ProjectionPlotFormatter fmt = new ProjectionPlotFormatter(
                    _projectionPlot);
            fmt.openModal();
        }
        else {
            JOptionPane.showMessageDialog(null, "Plot area is empty",
                    "Error !!", JOptionPane.ERROR_MESSAGE);
        }
    }

    //***************************************
    public void selectPoint(int dataIndex, int pointIndex, boolean isSelected) {
        // A negative pointIndex is ignored. For example, dataIndex 2 and pointIndex 5 flag the
        // sixth point of _plot._points[2]; an index past either Vector's end throws
        // ArrayIndexOutOfBoundsException.
        if (pointIndex >= 0) {
            Vector datasets = _plot._points;
            Vector points = (Vector) datasets.get(dataIndex + _FIRST_DATASET_INDEX);
            PlotPoint pt = (PlotPoint) points.elementAt(pointIndex);
            pt.selected = isSelected;
        }
    }

    //***************************************
    // Converts RA/DEC vectors to galactic longitude and latitude and adds them to the input vectors.
    public void add_RA_DEC(Vector ra, Vector dec) {
        // Each call converts one dataset and appends it as a new entry in both lists. dec needs at
        // least ra.size() elements, and both must hold Double values, or the casts and get calls
        // throw.
        Vector longitudeVector = new Vector();
        Vector latitudeVector = new Vector();
        for (int i = 0; i < ra.size(); i++) {
            RaDecToGalactic converter = new RaDecToGalactic((Double) ra.get(i),
                    (Double) dec.get(i));
            longitudeVector.add(new Double(converter.getGalacticLong()));
            latitudeVector.add(new Double(converter.getGalacticLat()));
        }
        _longitudeVectors.add(longitudeVector);
        _latitudeVectors.add(latitudeVector);
    }

    //***************************************
    public void updatePlot(Vector raDecColumnList) {
        _logger.debug(_plotApplet.getCurrentSessionid() + ":in UPDATE PLOT");
        // Column lists are added under indices 0, 1, 2 and so on, in iteration order; the plot
        // type is set to 4 and the current zoom mode is pushed to _projectionPlot first.
        int i = 0;
        _projectionPlot.setPlotType(4);
        _projectionPlot.zoomSelect(_buttonMode);
        Iterator it = raDecColumnList.iterator();
        while (it.hasNext()) {
            ColumnList col = (ColumnList) it.next();
            _projectionPlot.addRaDecColumnList(i++, col);
        }
    }
}
