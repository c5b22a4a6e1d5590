/*
 * Builds the plotting window: plot in the centre, menu bar on top, status bar below, and a
 * right-hand column of VOTable, resource, table and X/Y column selectors, axis boxes, tool buttons
 * and a mode box. Loading a .voi file deserialises a VOTable into DataContainer under the static
 * counter _votableCount and adds a "{n}VOTable{n}" entry. Selecting that entry cascades through
 * item listeners to refill resources, then tables, then both column boxes. Buttons and the
 * MenuListener inner class share handlers, and _buttonMode keeps the mode box, mode radio items
 * and the plot's zoomSelect in step. Adapter classes at the end forward hover events back here.
 */
package com.tormeren.applets;

import cds.savot.model.ResourceSet;
import cds.savot.pull.SavotPullEngine;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.largevotable.FileData;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.ext.DataNotFoundException;
import com.tormeren.ext.FilterException;
import com.tormeren.ext.PlotException;
import com.tormeren.ext.VOTableParseException;
import com.tormeren.main.VOPlotMain;
import com.tormeren.projections.ProjectionDialog;
import com.tormeren.utils.JVTUtil;
import com.tormeren.votable.PlotData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import ptolemy.plot.Plot;
import ptolemy.plot.PlotASCIIFormatDisplayDialog;
import ptolemy.plot.PlotBox;
import ptolemy.plot.PlotDataDisplayDialog;
import ptolemy.plot.PlotErrorBarsDialogBox;
import ptolemy.plot.PlotFilterDialog;
import ptolemy.plot.PlotFormatter;
import ptolemy.plot.PlotStatisticsDialog;
import ptolemy.plot.PlotTransformerDialog;
import ptolemy.plot.PlotVotableDisplayDialog;
import ptolemy.plot.SelectedPointsFilterDialog;

/**
 * <p>Title: Control Panel Creation Class</p>
 * <p>Description: Subclass in which the control panel (Right Side Panel) for the VO plotting Tool is Created.</p>
 */

public class PlotButtons extends JPanel
{
  private final static int _type = SavotPullEngine.FULL;
  private final String XML_ENCODING = "UTF-8";
  private ResourceSet reSet;
  /**
   * Base index for the VOTable box; loadVOTable compares the box's item count with FIRST + 1, so
   * that branch needs at least one VOTable entry.
   */
  public final int FIRST = 0;
  public String VoTableName;
  /**
   * True only while _loadButton_actionPerformed runs loadVOTable, inside the lock on
   * DataContainer's data list.
   */
  public boolean _newload = false;
  /**
   * Set true when loadVOTable finds or starts reading a .voi file, and false when that load
   * throws.
   */
  public boolean isTableLoaded = true;
  /**
   * Owning applet; supplies the plot component, the current VOTable index, column names and the
   * draw and clear operations this panel triggers.
   */
  private PlotVOApplet _plotApplet;
  /**
   * Cached plot component, taken from _plotApplet.plot() in jbInit and again in redrawPlot;
   * handlers read its plotted-column count and reset its image buffer through it.
   */
  private PlotBox _plot;
  /** <code>_votableCount</code> stores the number given to the next VOTable loaded in VOPlot.*/
  public static int _votableCount = 1;
  /** <code>_prevTableCnt</code> stores the previous VOTables loaded in the tool.*/
  private static int _prevTableCnt = 0;
  /**
   * Passed to _plotApplet.setDataset by closeAllVOTables when every VOTable is closed.
   */
  private final int DATASETINITVAL = -1;
  /**
   * Last count given to setObjectCount, never below zero.
   */
  public int _numOfPoints;
  /**
   * The VOTable, resource, table and X/Y column boxes form a chain: a selection in one refills the
   * next through the listeners added in setComponentListeners.
   */
  public JComboBox _voTableComboBox = new JComboBox();
  public JComboBox _yColumnsComboBox = new JComboBox();
  public JComboBox _xColumnsComboBox = new JComboBox();
  private JComboBox _filtersComboBox = new JComboBox();
  public JComboBox _resourceComboBox = new JComboBox();
  public JComboBox _tableComboBox = new JComboBox();
  public JComboBox _modeComboBox = new JComboBox();
  private JPanel _rightPanel = new JPanel(); //Main Panel to store all other panels
  private JPanel _optionsPanel = new JPanel(); //Panel to store options panels
  private JPanel _cordinatesPanel = new JPanel();
  private JPanel _voTablesPanel = new JPanel();
  private JPanel _yAxisPanel = new JPanel();
  private JPanel _xAxisPanel = new JPanel();
  private JPanel _filterPanel = new JPanel();
  private JLabel _resourceLabel = new JLabel();
  private JLabel _tableLabel = new JLabel();
  private JLabel _xLabel = new JLabel();
  private JLabel _yLabel = new JLabel();
  private JLabel _voTableLabel = new JLabel();
  private JPanel _voTablePanel = new JPanel();
  private JPanel _resourcePanel = new JPanel();
  private JPanel _tablePanel = new JPanel();
  private JLabel _yAxisLabel = new JLabel();
  private JLabel _xAxisLabel = new JLabel();
  private JLabel _filterLabel = new JLabel();
  private JLabel label1 = new JLabel();
  private JLabel _modeLabel = new JLabel();
  private JLabel _statusLabel = new JLabel();
  /**
   * Blank text gives the count label a width before any count is set; closeAllVOTables restores
   * the same blank text.
   */
  private JLabel _objectCountLabel = new JLabel("                     ");
  private JLabel _selectedObjectCountLabel = new JLabel("                     ");
  public JCheckBox _yAxisLogCheckBox = new JCheckBox();
  public JCheckBox _xAxisLogCheckBox = new JCheckBox();
  public JCheckBox _yAxisReverseCheckBox = new JCheckBox();
  public JCheckBox _xAxisReverseCheckBox = new JCheckBox();
  private JCheckBox _overlayCheckBox = new JCheckBox();
  private JCheckBox _loadMultipleCheckbox = new JCheckBox();
  private JButton _plotButton = new JButton();
  private JButton _clearSelectionsButton = new JButton();
  private JButton _dataButton = new JButton();
  private JButton _newFilterButton = new JButton();
  private JButton _printPlotButton = new JButton();
  private JButton _newColumnButton = new JButton();
  private JButton _statisticsButton = new JButton();
  private JButton _densityButton = new JButton();
  private JButton _projectionButton = new JButton();
  private JButton _histogramToolbarButton = new JButton();
  private JButton _clearPlotButton = new JButton();
  private JButton _plotPropertiesButton = new JButton();
  private JPanel _buttonsPanel = new JPanel(); //Panel to keep all buttons
  private JButton _fullDataRangeButton = new JButton();
  private JButton _resetButton = new JButton();
  private JButton _toolbarOutButton = new JButton();
  private JButton _browseButton = new JButton();
  private JButton _loadButton = new JButton();
  public Container _container; // Panel at which control panel is added.
  private Color _backgroundColor;
  private JTextField _fileNameTextField = new JTextField();
  /**
   * Mode code handed to the plot's zoomSelect; starts at 4 and is rewritten by the mode box
   * handler, enableButtons and the mode menu items.
   */
  public transient int _buttonMode = 4;
  /**
   * Directory the file chooser opens in; null until the first open, then the last directory the
   * user approved a file from.
   */
  private File _currentDirectory;
  /**
   * Path of the last chosen or loaded file; closeVOTable replaces it with the file name of the
   * VOTable left selected.
   */
  private String _selectedFile;
  
  /**
   * True while the control column sits inside this panel, false while it lives in the separate
   * toolbar frame.
   */
  private boolean _showToolBar = true;
  /**
   * Scroll pane wrapping this whole panel; jbInit makes it the single child of _container.
   */
  private JScrollPane _scrollPane;
  /**
   * Static fields are initialised when the class loads, before any instance field initialiser
   * runs, so this reads the finished 12-point font even though ControlPanelMediumFont is declared
   * further down.
   */
  private Font _comboBoxesFont = ControlPanelMediumFont;

  //Menu related Objects
  private JMenuItem _densityPlotMenuItem;
  /**
   * Menu items are built in createMenu; MenuListener identifies the clicked item by comparing the
   * event source with these fields by reference, so a field that was never assigned stays null and
   * matches no event.
   */
  private JMenuItem _histogramPlotMenuItem;
  private JMenuItem _votablemenuitem;
  private JMenuItem _closeVOTableMenuItem;
  private JMenuItem _closeallVOTableMenuItem;
  private JMenuItem _closeVOPlotMenuItem;
  private JMenuItem _loadMultipleFilesMenuItem;
  private JMenuItem _saveGraphMenuItem;
  private JMenuItem _printGraphMenuItem;
  private JMenuItem _clearAllSelectedPointsMenuItem;
  private JMenuItem _aladinMenuItem;
  private JMenuItem _plotPropertiesMenuItem;
  private JMenuItem _positionPlotMenuItem;
  private JMenuItem _votableXmlFormatMenuItem;
  private JMenuItem _aSCIIFormatMenuItem;
  private JMenuItem _votableTableFormatMenuItem;
  private JMenuItem _createFilterMenuItem;
  private JMenuItem _generateStatisticsMenuItem;
  private JMenuItem _createNewColumnMenuItem;
  private JMenuItem _resetGraphMenuItem;
  private JMenuItem _fillGraphMenuItem;
  private JMenuItem _helpMenuItem;
  private JMenuItem _aboutUsMenuItem;
  private JMenuItem _plotErrorBarsMenuItem;
  private JMenuItem _clearPlotAreaMenuItem;
  private JMenuItem _createSelectPointsFilter;
  private JRadioButtonMenuItem _selectPointMenuItem;
  private JRadioButtonMenuItem _unselectPointsMenuItem;
  private JRadioButtonMenuItem _zoomPlotMenuItem;
  private JRadioButtonMenuItem _nonePlotMenuItem;

  /**
   * Groups the mode radio items so that selecting one clears the others.
   */
  private ButtonGroup modeGroup = new ButtonGroup();
  /**
   * Created in jbInit before createMenu, which registers this one listener on every menu item.
   */
  private MenuListener _menuListener = null;
  /**
   * This variable is used for displaying the data in VOTable XML format.
   */
  private PlotVotableDisplayDialog _votableDisplayDialog = null;
  /** <code>_dataDisplayDialog</code> is used to display the data in table format */
  private PlotDataDisplayDialog _dataDisplayDialog = null;
  /** _asciiFormatDialog is for displaying data in ASCII format. */
  private PlotASCIIFormatDisplayDialog _asciiFormatDialog = null;
  /**
   * Icons swapped onto _toolbarOutButton when the control column moves out to its own frame and
   * back.
   */
  private ImageIcon _toolbarOutIcon;
  private ImageIcon _toolbarInIcon;
  /**
   * Frame holding _rightPanel while the control column is out; made in _toolBarOut and disposed of
   * in _toolBarIn.
   */
  private JFrame _toolbarDialog;
  /**
   * Dialog references exposed by the getters; _histogramDialog is also replaced by
   * setHistogramDialog and is updated when VOTables are loaded or closed while the applet reports
   * the histogram dialog open.
   */
  private ProjectionDialog _projectionDialog = null;
  private HistogramDialog _histogramDialog = null;
  private DensityDialog _densityDialog = null;

  /**
   * Shared 12-point and 10-point plain fonts for labels, boxes and checkboxes.
   */
  private final static Font ControlPanelMediumFont = new Font("Dialog", Font.PLAIN, 12);
  private final static Font ControlPanelSmallFont = new Font("Dialog", Font.PLAIN, 10);
  /**
   * Static, so every instance shares the column names last cached by fillTablesCombobox and
   * returned by getColumnNames.
   */
  private static String[] columnNames;
  /**
   * Data folder read from VOPlotMain when the panel is built; .voi names are resolved against it
   * and must stay inside it.
   */
  private String _filePath = VOPlotMain.filePath;
  public boolean sendVOTable;
  /**
   * Result of the most recent load decision in loadVOTable(): true only when a new file was read
   * into DataContainer.
   */
  public boolean newVOTable;
  /**
   * Formatter created each time the plot properties dialog opens.
   */
  public PlotFormatter fmt;
  /**
   * File name handed to _loadButton_actionPerformed; loadVOTable trims it and resolves it against
   * _filePath.
   */
  private String filename;
  /**
   * Static and assigned in the three-argument constructor, so an instance made with the empty
   * constructor logs through whatever logger an earlier instance set.
   */
  private static Logger logger;   
  
  /**
   * Builds no components and sets no applet; only the field initialisers run, so methods that rely
   * on jbInit need the three-argument constructor.
   */
  public PlotButtons() {    
  }
  
  /**
   * Stores the container, colour and applet before jbInit because jbInit reads all three; any
   * exception from jbInit is logged and leaves the panel partly built.
   */
  public PlotButtons(Container container, Color backgroundColor, PlotVOApplet pva)
  {
    try
    {
      _container = container;
      _backgroundColor = backgroundColor;
      _plotApplet = pva;      
      // Created before jbInit so the catch below has a logger, and _plotApplet is already set for
      // the session id it prints.
      logger = Logger.getLogger(PlotButtons.class.getName());
      jbInit();
    }
    catch(Exception ex)
    {     
      logger.error(_plotApplet.getCurrentSessionid()+"Error: Exception while creating control panel : ",ex);
    }
  }

  private void setComponentText()
  {
    _xLabel.setText(" X : Coordinate");
    _xLabel.setFont(ControlPanelMediumFont);
    _yLabel.setText(" Y : Coordinate");
    _yLabel.setFont(ControlPanelMediumFont);
    _voTableLabel.setText(" VOTable");
    _voTableLabel.setFont(ControlPanelMediumFont);
    _resourceLabel.setText(" Resource");
    _resourceLabel.setFont(ControlPanelMediumFont);
    _tableLabel.setText(" Table");
    _tableLabel.setFont(ControlPanelMediumFont);

    _yAxisLabel.setText("Y :");
    _yAxisLabel.setFont(ControlPanelMediumFont);
    _yAxisLogCheckBox.setText("Log");
    _yAxisLogCheckBox.setFont(ControlPanelSmallFont);
    _xAxisLabel.setText("X :");
    _xAxisLabel.setFont(ControlPanelSmallFont);
    _xAxisLogCheckBox.setText("Log");
    _xAxisLogCheckBox.setFont(ControlPanelSmallFont);
    _filterLabel.setText(" Filter");
    _filterLabel.setFont(ControlPanelMediumFont);
    _plotButton.setText("    Plot   ");
    _plotButton.setFont(ControlPanelMediumFont);
    _overlayCheckBox.setText("Overlay");
    _overlayCheckBox.setFont(ControlPanelSmallFont);
    _voTableComboBox.setFont(_comboBoxesFont);
    _resourceComboBox.setFont(_comboBoxesFont);
    _tableComboBox.setFont(_comboBoxesFont);
    _yAxisReverseCheckBox.setText("Rev");
    _yAxisReverseCheckBox.setFont(ControlPanelSmallFont);
    _xAxisReverseCheckBox.setText("Rev");
    _xAxisReverseCheckBox.setFont(ControlPanelSmallFont);
    label1.setText("Load VOTable (File or URL) : ");
    _browseButton.setText("Browse");
    _loadMultipleCheckbox.setText("Multiple");
    _loadButton.setText("Load");
    // closeAllVOTables puts this text back when the last VOTable is closed.
    _statusLabel.setText("No VOTable loaded. Please load a VOTable. ");
    _statusLabel.setFont(ControlPanelMediumFont);
  }

  /**
   * Pairs each control with a hover adapter from the end of this file and an action or item
   * listener that delegates to a named handler; MenuListener calls several of the same handlers
   * directly.
   */
  private void setComponentListeners()
  {
    _yAxisLogCheckBox.addMouseListener(new PlotButtons_yAxisLogCheckBox_mouseAdapter(this));
    // Item listeners also fire on programmatic setSelected, so setLogY or setLogX from code runs
    // the same redraw handler as a click.
    _yAxisLogCheckBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _yAxisLogCheckBox_itemStateChanged(e);
                    }
                  });

    _xAxisLogCheckBox.addMouseListener(new PlotButtons_xAxisLogCheckBox_mouseAdapter(this));
    _xAxisLogCheckBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _xAxisLogCheckBox_itemStateChanged(e);
                    }
                  });

    _plotButton.addMouseListener(new PlotButtons_plotButton_mouseAdapter(this));
    _plotButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _plotButton_actionPerformed(e);
      }
    });

    _overlayCheckBox.addMouseListener(new PlotButtons_overlayCheckBox_mouseAdapter(this));

    _dataButton.addMouseListener(new PlotButtons_dataButton_mouseAdapter(this));
    _dataButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _dataButton_actionPerformed(e);
                      }
                    });
    _newFilterButton.addMouseListener(new PlotButtons_newFilterButton_mouseAdapter(this));
    _newFilterButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _newFilterButton_actionPerformed(e);
                      }
                    });
    _printPlotButton.addMouseListener(new PlotButtons_printPlotButton_mouseAdapter(this));
    _printPlotButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _printPlotButton_actionPerformed(e);
                      }
                    });
    _newColumnButton.addMouseListener(new PlotButtons_newColumnButton_mouseAdapter(this));
    _newColumnButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _newColumnButton_actionPerformed(e);
                      }
                    });
    _statisticsButton.addMouseListener(new PlotButtons_statisticsButton_mouseAdapter(this));
    _statisticsButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _statisticsButton_actionPerformed(e);
                      }
                    });
    _densityButton.addMouseListener(new PlotButtons_densityButton_mouseAdapter(this));
    _densityButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _densityButton_actionPerformed(e);
                      }
                    });

    _projectionButton.addMouseListener(new PlotButtons_projectionButton_mouseAdapter(this));
    _projectionButton.addActionListener(new ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           _projectionButton_actionPerformed(e);
         }
       });

    _histogramToolbarButton.addActionListener(new ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           _histogramToolbar_actionPerformed(e);
         }
       });
    _clearPlotButton.addActionListener(new ActionListener()
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    _clearPlotButton_actionPerformed(e);
                  }
                });
    _plotPropertiesButton.addMouseListener(new PlotButtons_plotPropertiesButton_mouseAdapter(this));
    _plotPropertiesButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        _plotPropertiesButton_actionPerformed(e);
      }
    });
    _fullDataRangeButton.addMouseListener(new PlotButtons_fullDataRangeButton_mouseAdapter(this));
    _fullDataRangeButton.addActionListener(new ActionListener()
                  {
                    public void actionPerformed(ActionEvent e)
                    {
                      _fullDataRangeButton_actionPerformed(e);
                    }
                  });
    _resetButton.addMouseListener(new PlotButtons_resetButton_mouseAdapter(this));
    _resetButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _resetButton_actionPerformed(e);
                      }
                    });
    _toolbarOutButton.addMouseListener(new PlotButtons_toolbarOutButton_mouseAdapter(this));
    _toolbarOutButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _toolbarOutButton_actionPerformed(e);
                      }
                    });
    _clearSelectionsButton.addMouseListener(new PlotButtons_unselectPointsButton_mouseAdapter(this));
    _clearSelectionsButton.addActionListener(new ActionListener()
                    {
                      public void actionPerformed(ActionEvent e)
                      {
                        _clearSelectionsButton_actionPerformed(e);
                      }
                    });
    // Fires only when the index actually changes; each change yields a deselect and a select
    // event, and both run the handler, which reads the new index.
    _modeComboBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _modeComboBox_itemStateChanged(e);
                    }
                  });
    _voTableComboBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      // removeAllItems raises a deselect event after the list is already empty, so
                      // this guard stops fillResourceCombobox from running on an empty box; the
                      // state change is not checked, so switching between entries runs the refill
                      // for both its deselect and its select event.
                      if(_voTableComboBox.getItemCount()>0)
                      _voTableComboBox_itemStateChanged(); 
                    }
                  });
    _resourceComboBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _resourceComboBox_itemstatechanged(e);
                    }
                  });
    _tableComboBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _tableComboBox_itemstatechanged(e);
                    }
                  });
    // The column boxes get a 40-pixel preferred width in jbInit, so the tooltip is set to the full
    // selected name on every change.
    _xColumnsComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        _xColumnsComboBox.setToolTipText((String)_xColumnsComboBox.getSelectedItem());
      }
    });
    _yColumnsComboBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                     _yColumnsComboBox.setToolTipText((String)_yColumnsComboBox.getSelectedItem());
                    }
                  });
               
    _xColumnsComboBox.setFont(_comboBoxesFont);
    _loadButton.addActionListener(new ActionListener()
                  {
                    public void actionPerformed(ActionEvent e)
                    {
                    }
           });
    _yAxisReverseCheckBox.addMouseListener(new PlotButtons_yAxisReverseCheckBox_mouseAdapter(this));
    _xAxisReverseCheckBox.addMouseListener(new PlotButtons_xAxisReverseCheckBox_mouseAdapter(this));
    // The reverse boxes redraw through the item handlers below; their hover text comes from the
    // adapters added just above.
    _yAxisReverseCheckBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _yAxisReverseCheckBox_itemStateChanged(e);
                    }
                  });
    _xAxisReverseCheckBox.addItemListener(new ItemListener()
                  {
                    public void itemStateChanged(ItemEvent e)
                    {
                      _xAxisReverseCheckBox_itemStateChanged(e);
                    }
                  });

  }

  /**
   * Each icon is loaded from a classpath resource under /ptolemy/plot/smallImg through the default
   * Toolkit; the two toolbar icons are also kept in fields so addRemoveToolbar can swap them.
   */
  private void setButtonIcons()
  {
    _dataButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/data.gif"))));
    _newFilterButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/filter.gif"))));
    _printPlotButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/print1.gif"))));
    _newColumnButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/trans.gif"))));
    _statisticsButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/stat.gif"))));
    _densityButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/density.jpg"))));
    _projectionButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/projection.jpg")))); 
    _histogramToolbarButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/hist1.gif"))));   
    _clearPlotButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/clear.jpg"))));
    _plotPropertiesButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/format_on.gif"))));
    _fullDataRangeButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/fill1.gif"))));
    _resetButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/reset1.gif"))));
    
    _toolbarOutIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/toolbar_out2.gif")));
    _toolbarInIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/toolbar_in1.gif")));
    _toolbarOutButton.setIcon(_toolbarOutIcon);
    
    _clearSelectionsButton.setIcon(
        new ImageIcon(Toolkit.getDefaultToolkit().createImage(PlotButtons.class.getResource("/ptolemy/plot/smallImg/clear.gif"))));
  }

  /**
   * Tooltips carry the meaning of the icon buttons, whose text is never set in this file.
   */
  private void setComponentToolTips()
  {
    _dataButton.setToolTipText("Data in Table format");
    _newFilterButton.setToolTipText("Create New Filter");
    _printPlotButton.setToolTipText("Print plot");
    _newColumnButton.setToolTipText("Create new Column");
    _statisticsButton.setToolTipText("Statistics for the Plot");
    _densityButton.setToolTipText("Density Plot");
    _projectionButton.setToolTipText("Projection Plot");
    _clearPlotButton.setToolTipText("Clear Plot");
    _plotPropertiesButton.setToolTipText("Format Plot");
    _fullDataRangeButton.setToolTipText("Full Data Range");
    _resetButton.setToolTipText("Reset X & Y ");
    _toolbarOutButton.setToolTipText("Toolbar Out");
    _clearSelectionsButton.setToolTipText("Clear selected points");
    _modeComboBox.setToolTipText("Mode");
    _histogramToolbarButton.setToolTipText("Histogram Plot");
  }

  /**
   * Assembles the panel; its order matters where one step reads what an earlier one made, such as
   * the MenuListener needed by createMenu, the filter entry seeded by setBackgroundColor, and the
   * scroll pane placed into _container last.
   */
  private void jbInit() throws Exception
  {
    //Declare and initialize various Layout variables
    GridLayout gridforButtons       = new GridLayout();
    GridLayout  gridLayout2          = new GridLayout();
    GridLayout  gridforCoordinates   = new GridLayout();
    GridLayout  gridVOTable          = new GridLayout();
    GridLayout  gridyAxis            = new GridLayout();
    GridLayout  gridxAxis            = new GridLayout();
    GridLayout  gridforFilterPanel   = new GridLayout();
    GridLayout  gridLayout10         = new GridLayout();
    BorderLayout borderLayout1       = new BorderLayout();
    BorderLayout borderLayout2       = new BorderLayout();
    BorderLayout borderLayout3       = new BorderLayout();
    BorderLayout borderLayout4       = new BorderLayout();
    BorderLayout borderLayout5       = new BorderLayout();
    BorderLayout borderLayout6       = new BorderLayout();
    JPanel panelforyAxis             = new JPanel();
    JPanel panelforYColumnCombobox   = new JPanel();
    JPanel panelForxAxis             = new JPanel();
    JPanel panelforXColumnCombobox   = new JPanel();
    JPanel panelforFiltersCombobox   = new JPanel();
    JPanel panel6                    = new JPanel();
    JPanel panel7                    = new JPanel();
    JPanel panel8                    = new JPanel();
    JPanel panel9                    = new JPanel();
    GridBagLayout        gridBagLayout1    = new GridBagLayout();
    //Instantiate Menu Listener
    _menuListener = new MenuListener(this, _plotApplet.plot());   
    this.setLayout(borderLayout1);
    setBackgroundColor();
    _optionsPanel.setLayout(gridLayout2);
    gridLayout2.setColumns(1);
    
    // The row count matches the components added to _optionsPanel below: 14 when the VOTable
    // label, VOTable box and resource label are shown, 11 in the web app, where those three are
    // left out.
    if(!_plotApplet.isWebApp())
      gridLayout2.setRows(14);
    else
      gridLayout2.setRows(11);
    
    // A narrow preferred width keeps long names from widening the control column; the BorderLayout
    // and GridLayout parents still stretch the boxes to the column width.
    Dimension dim = new Dimension(40,0);
    _voTableComboBox.setPreferredSize(dim);
    _resourceComboBox.setPreferredSize(dim);
    _tableComboBox.setPreferredSize(dim);
    _xColumnsComboBox.setPreferredSize(dim);
    _yColumnsComboBox.setPreferredSize(dim);
    _cordinatesPanel.setLayout(gridforCoordinates);
    gridforCoordinates.setColumns(1);
    gridforCoordinates.setRows(2);
    _voTablesPanel.setLayout(gridVOTable);
    gridVOTable.setColumns(1);
    gridVOTable.setRows(2);
    _yAxisPanel.setLayout(gridyAxis);
    gridyAxis.setColumns(1);
    gridyAxis.setRows(2);
    _xAxisPanel.setLayout(gridxAxis);
    gridxAxis.setRows(2);
    gridxAxis.setColumns(1);
    _filterPanel.setLayout(gridforFilterPanel);
    setComponentText();
    setComponentToolTips();
    setButtonIcons();
    _voTablePanel.setLayout(borderLayout3);
    gridforFilterPanel.setColumns(1);
    gridforFilterPanel.setRows(2);
    _resourcePanel.setLayout(new BorderLayout());
    _resourcePanel.add(_resourceComboBox);
    _tablePanel.setLayout(new BorderLayout());
    _tablePanel.add(_tableComboBox);
    panel6.setLayout(gridLayout10);
    gridLayout10.setColumns(1);
    gridLayout10.setRows(2);
    
    _overlayCheckBox.setBackground(_backgroundColor);
    
    _rightPanel.setLayout(gridBagLayout1);
    _dataButton.setBackground(_backgroundColor);
    _dataButton.setBorder(null);
    _newFilterButton.setBackground(_backgroundColor);
    _newFilterButton.setBorder(null);
    _printPlotButton.setBackground(_backgroundColor);
    _printPlotButton.setBorder(null);
    _newColumnButton.setBackground(_backgroundColor);
    _newColumnButton.setBorder(null);
    _statisticsButton.setBackground(_backgroundColor);
    _statisticsButton.setBorder(null);
    _densityButton.setBackground(_backgroundColor);
    _densityButton.setBorder(null);
    _projectionButton.setBackground(_backgroundColor);
    _projectionButton.setBorder(null);
    _histogramToolbarButton.setBackground(_backgroundColor);
    _histogramToolbarButton.setBorder(null);
    _clearPlotButton.setBackground(_backgroundColor);
    _clearPlotButton.setBorder(null);
    _plotPropertiesButton.setBackground(_backgroundColor);
    _plotPropertiesButton.setBorder(null);
    // Four rows of two: the eight tool buttons added after the right panel is assembled fill this
    // grid in reading order.
    gridforButtons.setColumns(2);
    gridforButtons.setHgap(5);
    gridforButtons.setRows(4);
    gridforButtons.setVgap(5);
    _buttonsPanel.setLayout(gridforButtons);
    _fullDataRangeButton.setBackground(_backgroundColor);
    _fullDataRangeButton.setBorder(null);
    _resetButton.setBackground(_backgroundColor);
    _resetButton.setBorder(null);
    _toolbarOutButton.setBackground(_backgroundColor);
    _toolbarOutButton.setBorder(null);
    _clearSelectionsButton.setBackground(_backgroundColor);
    _clearSelectionsButton.setBorder(null);

    _modeLabel.setText("Mode ");
    _modeLabel.setFont(ControlPanelSmallFont);
    // Only None (index 0) and Zoom (index 1) exist; the handlers map index 0 to mode 4 and index 1
    // to mode 1.
    _modeComboBox.addItem("None");
    _modeComboBox.addItem("Zoom");
    _modeComboBox.setSelectedIndex(0);
    _modeComboBox.setBackground(Color.white);
    _buttonMode = 4; // no mode
    // Sends the starting no-mode code to the plot so its interaction state matches the box.
    _plotApplet.plot().zoomSelect(_buttonMode);
    panel9.setLayout(borderLayout2);

    //add the layouts for status bar
    setStatusBarComponentProperties(_statusLabel);
    setStatusBarComponentProperties(_objectCountLabel);
    setStatusBarComponentProperties(_selectedObjectCountLabel);
    JPanel tempStatusPanel = new JPanel(new BorderLayout());
    JPanel countStatusPanel = new JPanel(new BorderLayout());

    countStatusPanel.add(_objectCountLabel,"Center");
    tempStatusPanel.add(_statusLabel,"Center");
    tempStatusPanel.add(countStatusPanel,"East");
    tempStatusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    panelforYColumnCombobox.setLayout(borderLayout4);
    panelforXColumnCombobox.setLayout(borderLayout5);
    panelforFiltersCombobox.setLayout(borderLayout6);
    _modeComboBox.setFont(ControlPanelSmallFont);

    panelForxAxis.add(_xAxisLabel, null);
    panelForxAxis.add(_xAxisLogCheckBox, null);
    panelForxAxis.add(_xAxisReverseCheckBox, null);
    panelforyAxis.add(_yAxisLabel, null);
    panelforyAxis.add(_yAxisLogCheckBox, null);
    panelforyAxis.add(_yAxisReverseCheckBox, null);
    panelforyAxis.setBackground(_backgroundColor);
    panelforYColumnCombobox.setBackground(_backgroundColor);
    panelForxAxis.setBackground(_backgroundColor);
    panelforXColumnCombobox.setBackground(_backgroundColor);
    panelforFiltersCombobox.setBackground(_backgroundColor);
    panel6.setBackground(_backgroundColor);
    panel7.setBackground(_backgroundColor);
    panel8.setBackground(_backgroundColor);
    _yColumnsComboBox.setFont(_comboBoxesFont);
    panelforYColumnCombobox.add(_yColumnsComboBox, BorderLayout.CENTER);

    // Each add fills the next cell of the one-column grid, top to bottom; the BorderLayout.CENTER
    // constraints given for the resource and table panels are ignored by GridLayout.
    _optionsPanel.add(_xLabel, null);
    _optionsPanel.add(_yLabel, null);
    // In the web app the VOTable selector and the resource label are left out, so the resource box
    // follows the coordinate labels directly.
    if(!_plotApplet.isWebApp()) {
      _optionsPanel.add(_voTableLabel, null);
      _optionsPanel.add(_voTablePanel, null);
    _optionsPanel.add(_resourceLabel, null);
    }
    _optionsPanel.add(_resourcePanel,BorderLayout.CENTER);
    _optionsPanel.add(_tableLabel, null);
    _optionsPanel.add(_tablePanel,BorderLayout.CENTER);
    _optionsPanel.add(panelforyAxis);
    _optionsPanel.add(panelforYColumnCombobox);
    _optionsPanel.add(panelForxAxis);
    _optionsPanel.add(panelforXColumnCombobox);
    _optionsPanel.add(panel7);

    // The Plot button sits in a BorderLayout centre between two empty side panels, which pad it in
    // from the column edges.
    final JPanel plotPanel = new JPanel(new BorderLayout());
    final JPanel plotDummyLeft = new JPanel();
    final JPanel plotDummyRight = new JPanel();
    plotPanel.setBackground(_backgroundColor);
    plotDummyLeft.setBackground(_backgroundColor);
    plotDummyRight.setBackground(_backgroundColor);
    plotPanel.add(_plotButton,"Center");
    plotPanel.add(plotDummyLeft,"West");
    plotPanel.add(plotDummyRight,"East");
    _optionsPanel.add(plotPanel);
    final JPanel histogramPanel = new JPanel(new BorderLayout());
    final JPanel histogramDummyLeft = new JPanel();
    final JPanel histogramDummyRight = new JPanel();
    histogramPanel.setBackground(_backgroundColor);
    histogramDummyLeft.setBackground(_backgroundColor);
    histogramDummyRight.setBackground(_backgroundColor);
    histogramPanel.add(histogramDummyLeft,"West");
    histogramPanel.add(histogramDummyRight,"East");
    histogramPanel.validate();
  
    _voTablePanel.add(_voTableComboBox,BorderLayout.CENTER);
    panelforXColumnCombobox.add(_xColumnsComboBox,BorderLayout.CENTER);
    _filtersComboBox.setFont(_comboBoxesFont);
    panelforFiltersCombobox.add(_filtersComboBox, BorderLayout.CENTER);

    panel7.add(_overlayCheckBox, null);

    /* This sets the status bar */
    if((!_plotApplet.isWebApp())||(_plotApplet.isExternalApplication()))
      this.add(panel9, BorderLayout.SOUTH);

    _fileNameTextField.setBackground(Color.white);
    final JPanel newPanel = new JPanel(new BorderLayout());
    //new panel is added to right panel which has toolbar items
    newPanel.setBackground(_backgroundColor);
    newPanel.add(_buttonsPanel,BorderLayout.NORTH);
    JPanel _modePanel = new JPanel();
    _modePanel.add(_modeLabel);
    _modePanel.add(_modeComboBox);
    _modePanel.setBackground(_backgroundColor);
    JPanel bottomModePanel = new JPanel(new BorderLayout());
    bottomModePanel.setBackground(_backgroundColor);
    bottomModePanel.add(_modePanel,BorderLayout.NORTH);
    JPanel  bottomDummyPanel = new JPanel(new BorderLayout());
    bottomDummyPanel.setBackground(_backgroundColor);
    bottomDummyPanel.add(new JLabel("   "), BorderLayout.CENTER);

    setComponentListeners();
    
    // Three stacked rows of the right panel (gridy 0, 1, 2): options, tool buttons, mode box; the
    // ipadx and ipady values, such as -3 and -90 for the options panel, change each row's
    // requested size by that many pixels.
    _rightPanel.add(_optionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 4, 5), -3, -90));
    _rightPanel.add(newPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 2, 10), -130, 2));
    _rightPanel.add(bottomModePanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 10, 1), -10, 2));
    
    
    // Fills the 4-by-2 grid row by row: properties and print; reset and full range; density and
    // projection; histogram and clear plot.
    _buttonsPanel.add(_plotPropertiesButton, null);
    _buttonsPanel.add(_printPlotButton, null);
    _buttonsPanel.add(_resetButton, null);
    _buttonsPanel.add(_fullDataRangeButton, null);
    _buttonsPanel.add(_densityButton, null);
    _buttonsPanel.add(_projectionButton, null);
 
    _buttonsPanel.add(_histogramToolbarButton, null);
    _buttonsPanel.add(_clearPlotButton, null);
   
    // panel9 was placed in this panel's south only outside the web app or for an external
    // application; it holds the status text with the point count on its right.
    panel9.add(tempStatusPanel,BorderLayout.SOUTH);

    // This panel scrolls as a whole inside _scrollPane, which the next steps make the only child
    // of _container; _container must be a JPanel, otherwise the cast throws and the constructor
    // logs it.
    _scrollPane = new JScrollPane(this,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    _scrollPane.setBackground(_backgroundColor);
    // The plot is cached in _plot and sits in the centre; the menu bar is added as an ordinary
    // component in the north rather than through a frame's menu bar slot.
    _plot = _plotApplet.plot();
    this.add(_plot,BorderLayout.CENTER);
    this.add(createMenu(), BorderLayout.NORTH);

    _plotApplet.plot().setVisible(true);
    // The control column goes east; _toolBarOut and _toolBarIn later move this same _rightPanel
    // between here and a frame.
    this.add(_rightPanel, BorderLayout.EAST);

    ((JPanel)_container).setLayout(new BorderLayout());
    ((JPanel)_container).add(_scrollPane, BorderLayout.CENTER);
    // Revalidating makes the container lay out the newly added scroll pane.
    _container.setVisible(true);
    _container.invalidate();
    _container.validate();
  }

  /* This method sets the property of status bar components */
  private void setStatusBarComponentProperties(JLabel statusLabel)
  {
    // Gives the status text and both count labels the same lowered bevel, font, centring and black
    // text.
    statusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    statusLabel.setFont(ControlPanelMediumFont);
    statusLabel.setBackground(JVTUtil.BUTTONS_COLOR);
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    statusLabel.setVerticalAlignment(SwingConstants.CENTER);
    statusLabel.setForeground(Color.BLACK);
  }

  static class ResizablePanel extends JPanel {
    final PlotButtons owner;
    public ResizablePanel(PlotButtons buttons) {
      this.owner = buttons;
      setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

    }
    public Dimension getMinimumSize() { return getPreferredSize(); }
    public Dimension getMaximumSize() { return getPreferredSize(); }
  }

  /**
   * Reports zero width and height until the scroll pane has been laid out.
   */
  public Dimension getScrollPaneSize(){ return _scrollPane.getSize();}
  public int getYColumnCount() { return _yColumnsComboBox.getItemCount(); }

  /**
   * Builds the menu bar and also stores it in _plotApplet.plotVOMenu; only the File, Mode, View
   * and Help menus are added to the bar, in that order.
   */
  private JMenuBar createMenu()
  {
    PlotVOMenu menubar = _plotApplet.plotVOMenu = new PlotVOMenu();
    JMenu filemenu = new JMenu("File                ");
    filemenu.setMnemonic(KeyEvent.VK_F);
    _closeVOTableMenuItem = new JMenuItem("Close VOTable");
    _closeallVOTableMenuItem = new JMenuItem("Close all VOTables");
    _saveGraphMenuItem = new JMenuItem("Save Graph as EPS");
    _printGraphMenuItem = new JMenuItem("Print Graph");

    // Exit exists only in the standalone case (not a sub-app, external application or web app);
    // elsewhere the field stays null.
    if(!_plotApplet.isSubApp() && !_plotApplet.isExternalApplication() && !_plotApplet.isWebApp())
    {
      _closeVOPlotMenuItem = new JMenuItem("Exit");
      _closeVOPlotMenuItem.setMnemonic(KeyEvent.VK_X);
      _closeVOPlotMenuItem.addActionListener(_menuListener);
    }

    _loadMultipleFilesMenuItem = new JMenuItem("Open VOTable");
    _loadMultipleFilesMenuItem.addActionListener(_menuListener);
    _saveGraphMenuItem.addActionListener(_menuListener);
    _printGraphMenuItem.addActionListener(_menuListener);
    _closeVOTableMenuItem.addActionListener(_menuListener);
    _closeallVOTableMenuItem.addActionListener(_menuListener);
    // The web app gets no VOTable open or close entries, and with no Exit item either its File
    // menu stays empty.
    if(!_plotApplet.isWebApp())
    {
      filemenu.add(_loadMultipleFilesMenuItem);
      filemenu.add(_closeVOTableMenuItem);
      filemenu.add(_closeallVOTableMenuItem);
    }
    if(!_plotApplet.isSubApp() && !_plotApplet.isExternalApplication()&& !_plotApplet.isWebApp())
      filemenu.add(_closeVOPlotMenuItem);

    //Edit menu
    JMenu editmenu = new JMenu("Mode                ");
    editmenu.setMnemonic(KeyEvent.VK_M);

    _clearAllSelectedPointsMenuItem = new JMenuItem("Clear All Selections");
    _selectPointMenuItem = new JRadioButtonMenuItem("Select Points Mode",false);
    _unselectPointsMenuItem = new JRadioButtonMenuItem("Unselect Points Mode",false);
    // "None" starts selected, matching the mode box's starting index 0 and _buttonMode 4.
    _nonePlotMenuItem = new JRadioButtonMenuItem("None",true);
    _zoomPlotMenuItem = new JRadioButtonMenuItem("Zoom Mode",false);

    modeGroup.add(_selectPointMenuItem);
    modeGroup.add(_unselectPointsMenuItem);
    modeGroup.add(_nonePlotMenuItem);
    modeGroup.add(_zoomPlotMenuItem);
    _nonePlotMenuItem.setSelected(true);

    _selectPointMenuItem.addActionListener(_menuListener);
    _unselectPointsMenuItem.addActionListener(_menuListener);
    _clearAllSelectedPointsMenuItem.addActionListener(_menuListener);
    _nonePlotMenuItem.addActionListener(_menuListener);
    _zoomPlotMenuItem.addActionListener(_menuListener);

    // Only None and Zoom are placed in the Mode menu, the same two modes the mode box offers.
    editmenu.add(_nonePlotMenuItem);
    editmenu.add(_zoomPlotMenuItem);


    //View menu
    JMenu viewmenu = new JMenu("View                ");
    viewmenu.setMnemonic(KeyEvent.VK_V);

    _densityPlotMenuItem = new JMenuItem("Density Plot");
    _densityPlotMenuItem.addActionListener(_menuListener);
    _histogramPlotMenuItem = new JMenuItem("Histogram Plot");
    _histogramPlotMenuItem.addActionListener(_menuListener);
    _positionPlotMenuItem = new JMenuItem("Spherical Projection Plot");
    _plotPropertiesMenuItem = new JMenuItem("Plot Properties");
    _plotErrorBarsMenuItem = new JMenuItem("Plot with Error Bars");
    _votableXmlFormatMenuItem = new JMenuItem("Data in VOTable Format");
    _aSCIIFormatMenuItem = new JMenuItem("Data in CSV Format");
    _votableTableFormatMenuItem = new JMenuItem("Data in Table Format");
    _resetGraphMenuItem = new JMenuItem("Reset");
    _clearPlotAreaMenuItem = new JMenuItem("Clear Plot Area");
    _fillGraphMenuItem = new JMenuItem("Full Data Range");

    _positionPlotMenuItem.addActionListener(_menuListener);
    _plotPropertiesMenuItem.addActionListener(_menuListener);
    _plotErrorBarsMenuItem.addActionListener(_menuListener);
    _votableXmlFormatMenuItem.addActionListener(_menuListener);
    _aSCIIFormatMenuItem.addActionListener(_menuListener);
    _votableTableFormatMenuItem.addActionListener(_menuListener);
    _resetGraphMenuItem.addActionListener(_menuListener);
    _fillGraphMenuItem.addActionListener(_menuListener);
    _clearPlotAreaMenuItem.addActionListener(_menuListener);

    viewmenu.add(_densityPlotMenuItem);
    viewmenu.add(_positionPlotMenuItem);
    viewmenu.add(_histogramPlotMenuItem);
    viewmenu.add(_plotPropertiesMenuItem);
    viewmenu.add(_resetGraphMenuItem);
    viewmenu.add(_clearPlotAreaMenuItem);
    viewmenu.add(_fillGraphMenuItem);

    //Functions menu
    JMenu functionsmenu = new JMenu("Functions                ");
    functionsmenu.setMnemonic(KeyEvent.VK_U);
    _createFilterMenuItem = new JMenuItem("Create Filters");
    _createSelectPointsFilter = new JMenuItem("Add selected points to filter");
    _generateStatisticsMenuItem = new JMenuItem("Generate Statistics");
    _createNewColumnMenuItem = new JMenuItem("Create New Columns");
    _createFilterMenuItem.addActionListener(_menuListener);
    _createSelectPointsFilter.addActionListener(_menuListener);
    _generateStatisticsMenuItem.addActionListener(_menuListener);
    _createNewColumnMenuItem.addActionListener(_menuListener);

    functionsmenu.add(_createNewColumnMenuItem);
    functionsmenu.add(_createFilterMenuItem);
    functionsmenu.add(_createSelectPointsFilter);
    functionsmenu.add(_generateStatisticsMenuItem);

    //Aladin menu
    JMenu aladinmenu = new JMenu("Aladin                ");
    aladinmenu.setMnemonic(KeyEvent.VK_A);
    _aladinMenuItem = new JMenuItem("Launch Aladin");
    _aladinMenuItem.addActionListener(_menuListener);
    //Help menu
    JMenu helpmenu = new JMenu("Help                ");
    helpmenu.setMnemonic(KeyEvent.VK_H);
    _helpMenuItem = new JMenuItem("Show VOMegaPlot Help");
    _aboutUsMenuItem = new JMenuItem("About VOMegaPlot");
    _helpMenuItem.addActionListener(_menuListener);
    _aboutUsMenuItem.addActionListener(_menuListener);
    // Help appears only in the web app; About appears in every case.
    if(_plotApplet.isWebApp())
     helpmenu.add(_helpMenuItem);
    helpmenu.add(_aboutUsMenuItem);
    menubar.add(filemenu);
    menubar.add(editmenu);
    menubar.add(viewmenu);

    if(_plotApplet.isSubApp())
    {
      _plotApplet.isExternalApplication();
    }

    menubar.add(helpmenu);
    return menubar;
  }


  /**
   * Applies _backgroundColor to this panel, the grouping panels, the axis checkboxes and the plot;
   * it also calls _addDummyColumns, so each call appends one more "None" entry to the filter box.
   */
  public void setBackgroundColor()
  {
    this.setBackground(_backgroundColor);
    _rightPanel.setBackground(_backgroundColor);
    _optionsPanel.setBackground(_backgroundColor);

    _cordinatesPanel.setBackground(_backgroundColor);
    _voTablesPanel.setBackground(_backgroundColor);
    _yAxisPanel.setBackground(_backgroundColor);
    _xAxisPanel.setBackground(_backgroundColor);
    _filterPanel.setBackground(_backgroundColor);

    _voTablePanel.setBackground(_backgroundColor);

    _buttonsPanel.setBackground(_backgroundColor);

    _xAxisLogCheckBox.setBackground(_backgroundColor);
    _yAxisLogCheckBox.setBackground(_backgroundColor);
    _xAxisReverseCheckBox.setBackground(_backgroundColor);
    _yAxisReverseCheckBox.setBackground(_backgroundColor);

    _plotApplet.plot().setBackground(_backgroundColor);
    _addDummyColumns();

  }

  /**
   * Setting the box fires its item listener, which redraws the plot or, if nothing is plotted,
   * rejects a tick.
   */
  public void setLogX(boolean isLogX)
  {
    _xAxisLogCheckBox.setSelected(isLogX);
  }

  public void setLogY(boolean isLogY)
  {
    _yAxisLogCheckBox.setSelected(isLogY);
  }

  /**
   * Puts "None" at the end of the filter box, which is index 0 when the box starts empty;
   * emptyCmbFilter restores the same entry after clearing.
   */
  private void _addDummyColumns()
  {
    _filtersComboBox.addItem("None");
  }

  public boolean isOverlaySelected()
  {
    return _overlayCheckBox.isSelected();
  }

  void _plotPropertiesButton_actionPerformed(ActionEvent e)
  {
    showPlotPropertiesDialog();
  }

  /**
   * Returns early when the applet reports the projection dialog open, and shows an error box when
   * no column set is plotted.
   */
  void showPositionPlotDialog()
  {
    try
    {
      if(this._plotApplet.isPositionDialogOpen())
        return;
      if(_plot.getPlottedColumnListSize()==0)
      {
        JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
        return ;
      }
      this._plotApplet.setPositionDialogOpen(false);
    }
    catch(Exception ex)
    {
      System.out.println("Exception while displaying projection window: "+ex.toString());
      ex.printStackTrace();
    }
  }
  
  /**
   * Creates a fresh HistogramDialog unless the applet reports one open; the new instance replaces
   * _histogramDialog, which later loads and closes update.
   */
  void showHistogramDialog()
  {
   try
   {
     if(this._plotApplet.isHistogramDialogOpen())
       return;
     _histogramDialog = new HistogramDialog(_plotApplet);
     this._plotApplet.setHistogramDialogOpen(false);
    }
    catch(Exception ex)
    {
      System.out.println("Exception while displaying histogram window: "+ex.toString());
      ex.printStackTrace();
    }
   }

  /**
   * Refuses when the applet reports a density dialog open or nothing is plotted; otherwise
   * creates, keeps and shows a new DensityDialog.
   */
  public void showDensityDialog(ColumnList cl, boolean x, boolean y)
  {
    try
    {
      if(this._plotApplet.isDensityDialogOpen())
        return;
      if(_plot.getPlottedColumnListSize()==0)
      {
        JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
        return ;
      }
      _densityDialog = new DensityDialog(_plotApplet);
      _densityDialog.show();
      this._plotApplet.setDensityDialogOpen(false);
    }
    catch(Exception ex)
    {
      System.out.println("Exception while displaying projection window: "+ex.toString());
      ex.printStackTrace();
    }
  }

  /**
   * Reads the plot's _plottedColumnList directly; with at least one plotted column set it opens a
   * new PlotFormatter through openModal, otherwise an error box.
   */
  void showPlotPropertiesDialog()
  {
	  if(_plot._plottedColumnList.size() != 0)
	  {
		  fmt = new PlotFormatter(_plot);
		  fmt.openModal();
	  }
	  else
		  JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!", 
	    JOptionPane.ERROR_MESSAGE);
  }

  void _printPlotButton_actionPerformed(ActionEvent e)
  {
    printPlot();
  }

  /**
   * Resets both axes, then calls resetImageBuffer, the step the handlers here take after changing
   * what the plot shows.
   */
  void _resetButton_actionPerformed(ActionEvent e)
  {
    _plotApplet.plot().resetAxes();
    _plot.resetImageBuffer();
  }

  /**
   * Toggles the listed controls together; disabling also forces Zoom (index 1, mode 1) and
   * enabling returns to None (index 0, mode 4).
   */
  public void enableButtons(boolean enable)
  {
    _modeComboBox.setEnabled(enable);
    _clearSelectionsButton.setEnabled(enable);
    _xAxisReverseCheckBox.setEnabled(enable);
    _yAxisReverseCheckBox.setEnabled(enable);
    _yColumnsComboBox.setEnabled(enable);
    _resourceComboBox.setEnabled(enable);
    _tableComboBox.setEnabled(enable);
    _yAxisLogCheckBox.setEnabled(enable);
    _yAxisReverseCheckBox.setEnabled(enable);
    // setSelectedIndex already runs the mode box handler when the index changes; the explicit
    // assignment and the zoomSelect call below also cover an index that was already the target,
    // which raises no event.
    if(enable==false)
    {
      _modeComboBox.setSelectedIndex(1);
      _buttonMode = 1; // zoom mode

    }
    else
    {
      _modeComboBox.setSelectedIndex(0);
      _buttonMode = 4; // no mode
    }
    _plotApplet.plot().zoomSelect(_buttonMode);
  }

  void _newColumnButton_actionPerformed(ActionEvent e)
  {
    showNewColumnsDialog();
  }

  /**
   * Fits the plot to the full data range unless the applet reports the plot cleared.
   */
  void _fullDataRangeButton_actionPerformed(ActionEvent e)
  {
    if(!_plotApplet.isPlotCleared())
    {
      _plotApplet.plot().fillPlot();
      _plot.resetImageBuffer();
    }
  }

  void _statisticsButton_actionPerformed(ActionEvent e)
  {
    showStatisticsDialog();
   }

  void _densityButton_actionPerformed(ActionEvent e)
  {
  }

  void _projectionButton_actionPerformed(ActionEvent e)
  {
    showPositionPlotDialog();
  }
  
  void _histogramToolbar_actionPerformed(ActionEvent e)
  {
    showHistogramDialog();
  }

  /**
   * Clears the plot through the applet and then empties the Plot's projection map and RA/Dec
   * column list; the cast needs the applet's plot to be a Plot. The event is not read, so
   * closeVOTable calls this with null.
   */
  public void  _clearPlotButton_actionPerformed(ActionEvent e)
  {
    _plotApplet.clearPlot();
    Plot plot = (Plot) _plotApplet.plot();
    plot.resetProjectionHashMap();
    plot.resetProjectionRaDecColumnList();
    _plotApplet.isPositionDialogOpen();
    _plotApplet.isDensityDialogOpen();
   
    _plot.resetImageBuffer();
  }

  void _newFilterButton_actionPerformed(ActionEvent e)
  {
    showNewFilterDialog();
  }

  public boolean isZoomSelected()
  {
    // The reference comparison holds because the item was added from the same literal "Zoom" and
    // equal string literals are interned to one object; an equal string built at run time would
    // not match.
    if(_modeComboBox.getSelectedItem()=="Zoom")
      return true;
    else
      return false;
  }

  /**
   * Shows a new AboutDialog with a null owner, an empty title and true as its third argument.
   */
  public void showVOPlotAboutBox(){
    new JPanel();
    final JDialog aboutDialog = new AboutDialog( null, "", true );
    aboutDialog.setVisible(true);
  }
  
  void _dataButton_actionPerformed(ActionEvent e)
  {
    showDataDisplayDialog();
  }

  /**
   * Maps the box to a mode code (index 0 gives 4, index 1 gives 1) and ticks the matching radio
   * item; setSelected raises no action event, so MenuListener is not re-entered.
   */
  void _modeComboBox_itemStateChanged(ItemEvent e)
  {
    if(_modeComboBox.getSelectedIndex() == 0)
    {
      _buttonMode = 4; // no mode
      _nonePlotMenuItem.setSelected(true);
    }
    else if(_modeComboBox.getSelectedIndex() == 1)
    {
      _buttonMode = 1; // zoom mode
      _zoomPlotMenuItem.setSelected(true);
    }

    // The zoomSelect calls are here, in jbInit and in enableButtons, so the menu items change the
    // plot's mode by setting this box's index.
    _plotApplet.plot().zoomSelect(_buttonMode);

    setStatusText(getCurrentModeText());
  }

  void _toolbarOutButton_actionPerformed(ActionEvent e)
  {
    addRemoveToolbar();
  }

  /**
   * Opens a statistics dialog only when the applet has current plot data.
   */
  void showStatisticsDialog()
  {
    if(_plotApplet.getCurrentPlotData()!=null)
      new PlotStatisticsDialog(null, _plotApplet);
  }
  
  public ProjectionDialog getProjectionDialog(){
	  return _projectionDialog;
  }
  
  public HistogramDialog getHistogramDialog(){
	  return _histogramDialog;
  }
  
  public DensityDialog getDensityDialog(){
	  return _densityDialog;
  }

  /**
   * Flips the flag first, so false means move out and true means dock; the toolbar frame's close
   * button calls this too, docking the column back.
   */
  public void addRemoveToolbar()
  {
    _showToolBar = !_showToolBar;
    if (!_showToolBar)
    {
      _toolBarOut();
    }
    else
    {
      _toolBarIn();
    }
    repaint();
  }

  /**
   * Moves _rightPanel into a new frame, swaps the button's icon and tooltip, tells the applet the
   * toolbar is out and resizes the plot to the space left.
   */
  void _toolBarOut()
  {
    _toolbarOutButton.setToolTipText("Toolbar In");
    _toolbarOutButton.setIcon(_toolbarInIcon);
    _plotApplet.setToolbarOut(true);
    _toolbarDialog = new JFrame("VOPlot");
    try
    {
      // A failure while setting the window icon is ignored; the frame still opens.
      _toolbarDialog.setIconImage(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/ptolemy/plot/smallImg/voplotlogo.gif")));
    }
    catch(Exception e){}
    _toolbarDialog.addWindowListener(new WindowAdapter()
         {
           public void windowClosing(WindowEvent e)
           {
            addRemoveToolbar();
           }
         });
    _toolbarDialog.setResizable(true);
    // A component has one parent, so the column is removed here before being added to the frame's
    // content pane.
    remove(_rightPanel);
    repaint();
    _toolbarDialog.getContentPane().add(_rightPanel, null);
    _toolbarDialog.pack();
    long width = _plotApplet.getSize().width;
    long height = _plotApplet.getSize().height;

    // In the web app the plot is sized from the applet directly: an applet 1000 by 700 gives 952
    // by 624 (700 × 0.892 = 624.4, truncated); other cases are left to resizePlot.
    long plotWidth = (long) (width * 0.952);
    long plotHeight = (long) (height * 0.892);
    if(_plotApplet.isWebApp())
      _plot.setSize((int) plotWidth, (int) plotHeight);
    else
      _plotApplet.resizePlot();
    _toolbarDialog.setVisible(true);
    
  }

  void _toolBarIn()
  {
    // Takes _rightPanel back from the frame before disposing of it, then re-adds it east and
    // validates before sizing the plot.
    _toolbarDialog.remove(_rightPanel);
    _toolbarDialog.dispose();
    add(_rightPanel, BorderLayout.EAST);
    _toolbarOutButton.setToolTipText("Toolbar Out");
    _toolbarOutButton.setIcon(_toolbarOutIcon);
    invalidate();
    validate();
    _plotApplet.setToolbarOut(false);
    long width = this.getSize().width;
    long height = this.getSize().height;

    // Sized from this panel after validation: 1000 by 700 gives 822 wide and 666 high for a
    // sub-app (× 0.952) or 624 otherwise (× 0.892), each truncated toward zero.
    long plotWidth = (long) (width * 0.822);
    long plotHeight = _plotApplet.isSubApp()?(long) (height * 0.952):(long) (height * 0.892);
    _plot.setSize((int) plotWidth, (int) plotHeight);
    repaint();
  }

  /**
   * Chooses the first column for X and, when Y's first item has the same name, the second for Y:
   * [ra, dec, mag] gives X = ra, Y = dec. With one column the Y index 1 is out of range and
   * ignored, so both show the same column; with none, getItemAt returns null and the equals call
   * throws a NullPointerException, which initialize_x_yComboBoxes catches and logs.
   */
  void setDefaultColumns()
  {
    int colX=0;
    int colY = 0;
    String Xcolumn = (String)_xColumnsComboBox.getItemAt(colX);
    String Ycolumn = (String)_yColumnsComboBox.getItemAt(colY);
    if(Xcolumn.equals(Ycolumn))
      colY = colX + 1;

    setSelectedXIndex(colX);
    setSelectedYIndex(colY);
  }

  public int getSelectedTableIndex(){
    return _tableComboBox.getSelectedIndex();
  }

  public int getSelectedVOTableIndex(){
    return _voTableComboBox.getSelectedIndex();
  }

  /**
   * Runs on item events of a non-empty VOTable box; rebuilds resources, tables and columns for the
   * selected VOTable and sets the tooltip to its full name.
   */
  public void _voTableComboBox_itemStateChanged()
  {
    fillResourceCombobox();
    _voTableComboBox.setToolTipText((String)_voTableComboBox.getSelectedItem());

  }

  /**
   * Refills tables only when there are at least two resources; while fillResourceCombobox adds
   * items, the first add auto-selects with a count of one, so this is skipped and
   * fillResourceCombobox fills the tables itself once all resources are in.
   */
  public void _resourceComboBox_itemstatechanged(ItemEvent e){
    int selectedIndex;
    _resourceComboBox.setToolTipText((String)_resourceComboBox.getSelectedItem());
    selectedIndex = 0;
    if(_resourceComboBox.getItemCount()>1)
      fillTablesCombobox();
  }

  /**
   * For a non-empty table box, clears both column boxes, retitles the application window with the
   * current file name (or a blank title if that lookup throws) and reloads the columns from the
   * applet; adding the first table item auto-selects it, so this also runs during
   * fillTablesCombobox.
   */
  public void _tableComboBox_itemstatechanged(ItemEvent e){
    _tableComboBox.setToolTipText((String)_tableComboBox.getSelectedItem());
    int selectedIndex = 0;
    try
    {
      if(_tableComboBox.getItemCount()>0)
      {
      emptyCmbData();
      try
      {
        String location = DataContainer.getFileName(_plotApplet.getVOIndex());
        if(_plotApplet.plotApp != null)
          _plotApplet.plotApp.setTitle("SERVER VOMegaPlot - "+location);
      }
      catch(Exception ex)
      {
        if(_plotApplet.plotApp != null)
          _plotApplet.plotApp.setTitle("");
      }
      String[] fields = _plotApplet.getColumnNames();
      initialize_x_yComboBoxes(fields);
      }
    }
    catch(Exception ex)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:tableComboBox_itemstatechanged",ex.getCause());
    }
  }

  /**
   * Clears selected points through the applet with both flags true.
   */
  void _clearSelectionsButton_actionPerformed(ActionEvent e)
  {
    _plotApplet.clearSelectedPoints(true ,true);
  }
  
  /**
   * Draws only when DataContainer holds at least one VOTable; the selection clear, reverse flags,
   * resize and buffer reset run in every case, even after a logged PlotException.
   */
  public void _plotButton_actionPerformed(ActionEvent e){
   
    try{
      if(DataContainer.getDataCount()>0){
            logger.debug(_plotApplet.getCurrentSessionid()+"calling drawplot");
            _plotApplet.drawPlot(false);
          }
    }catch(PlotException ex)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:_plotButton_actionPerformed",ex.getCause());
    }
    _plotApplet.clearSelectedPoints(true ,true);
    _setReverseFlags();
    _plotApplet.resizePlot();
    _plot.resetImageBuffer();
  }
  
/**
 * Same steps as the Plot button, except that after the applet's draw it also calls the applet's
 * _buttons.drawPlot(), which fits the range and draws again.
 */
public void callDrawPlot(){
    
    try{
      if(DataContainer.getDataCount()>0){
            
        	System.out.println("calling drawplot");
            _plotApplet.drawPlot(false);
            _plotApplet._buttons.drawPlot();
            
          }
    }catch(PlotException ex)
    {
      System.out.println("Exception : "+ex);
    }
    _plotApplet.clearSelectedPoints(true ,true);
    _setReverseFlags();
    _plotApplet.resizePlot();
    _plot.resetImageBuffer();
  }


  /**
   * Returns the selected filter entry's text; "None" is selected whenever the box has just been
   * reset.
   */
  public String getSelectedFilter()
  {
    return (String)_filtersComboBox.getSelectedItem();
  }

  public boolean isLogX()
  {
    return _xAxisLogCheckBox.isSelected();
  }

  public boolean isLogY()
  {
    return _yAxisLogCheckBox.isSelected();
  }

  /**
   * Redraws as a histogram only when the applet has plot data, then resizes the plot; -1d is
   * passed unchanged to the applet's drawHistogram.
   */
  public void drawHistogram() throws PlotException
  {
  
    if(_plotApplet.getPlotData()!=null)
    {
      _plotApplet.drawHistogram(-1d);
      _plotApplet.resizePlot();
    }
  }

  /**
   * Fits the range before drawing, clears selections afterwards and enables the unselect-points
   * menu item.
   */
  public void drawPlot() throws PlotException
  {
      _plotApplet.plot().fillPlot();
      _plotApplet.drawPlot(false);
      _plotApplet.clearSelectedPoints(true ,true);
      _unselectPointsMenuItem.setEnabled(true);
  }


  public boolean displayToolbar()
  {
    return _showToolBar;
  }

  /**
   * With nothing plotted, a freshly ticked box is rejected with an error and unticked; that
   * unticking fires this handler again, which finds the box clear and returns quietly. Otherwise
   * the plot is redrawn when at least one VOTable is loaded.
   */
  void _yAxisLogCheckBox_itemStateChanged(ItemEvent e)
  {
    try
    {
      if(_plot.getPlottedColumnListSize()==0)
      {
         if(isLogY())
         {
           JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
           this.setLogY(false);
         }
         return ;
      }
      if(DataContainer.getDataCount()>0){
        _plotApplet.drawPlot(false);
        ColumnList columnList = _plotApplet.getCurrentColumnList();
        Column columnY = columnList.getColumn(1);
        Double yData = new Double(DataContainer.getColumnMinValue(columnY));
        double yMin = yData.doubleValue();

        _plot.resetImageBuffer();
      }
    }
    catch(PlotException ex)
    {
      logger.debug(_plotApplet.getCurrentSessionid()+"PlotException:_yAxisLogCheckBox_itemStateChanged",ex.getCause());
    }
    catch(Exception ex)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:_yAxisLogCheckBox_itemStateChanged",ex.getCause());
    }
  }

  /**
   * Same empty-plot guard as the Y handler; when the applet is showing a histogram, the histogram
   * is redrawn instead of the scatter plot.
   */
  void _xAxisLogCheckBox_itemStateChanged(ItemEvent e)
  {
    try
    {
      if(_plot.getPlottedColumnListSize()==0)
      {
         if(isLogX())
         {

           JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
           this.setLogX(false);
         }
         return ;
      }
      if(_plotApplet.isHistogram())
        drawHistogram();
      else
      {
        if(DataContainer.getDataCount()>0){
          _plotApplet.drawPlot(false);
          ColumnList columnList = _plotApplet.getCurrentColumnList();
          Column columnX = columnList.getColumn(0);
          Double xData = new Double(DataContainer.getColumnMinValue(columnX));
          double xMin = xData.doubleValue();
          _plot.resetImageBuffer();
        }
      }
    }
    catch(PlotException ex)
    {
      logger.debug(_plotApplet.getCurrentSessionid()+"PlotException:_xAxisLogCheckBox_itemStateChanged",ex.getCause());
    }
    catch(Exception ex)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:_xAxisLogCheckBox_itemStateChanged",ex.getCause());
    }
  }

  /**
   * The reverse boxes redraw nothing from data: after the same empty-plot guard as the log boxes,
   * they copy both boxes into the plot, repaint and reset the buffer.
   */
  void _yAxisReverseCheckBox_itemStateChanged(ItemEvent e)
  {
      if(_plot.getPlottedColumnListSize()==0)
      {
         if(_yAxisReverseCheckBox.isSelected())
         {
           JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
           _yAxisReverseCheckBox.setSelected(false);
         }
         return ;
      }
      _setReverseFlags();
      _plot.repaint();
      _plot.resetImageBuffer();
  }

  void _xAxisReverseCheckBox_itemStateChanged(ItemEvent e)
  {
      if(_plot.getPlottedColumnListSize()==0)
      {
         if(_xAxisReverseCheckBox.isSelected())
         {
           JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
           _xAxisReverseCheckBox.setSelected(false);
         }
         return ;
      }
      _setReverseFlags();
      _plot.repaint();
      _plot.resetImageBuffer();
  }

  /**
   * Swaps in the applet's current plot component: the old one is removed, the new one takes the
   * reverse flags and the centre slot, and the container is revalidated.
   */
  public void redrawPlot(){
  remove(_plot);
  _plot = _plotApplet.plot();
  _setReverseFlags();
  add(_plot,BorderLayout.CENTER);
  _container.invalidate();
  _container.validate();
 }

  /**
   * Drawing handlers call this after each draw so the plot carries the boxes' current reverse
   * state.
   */
  public void _setReverseFlags(){
    _plot.setXReverse(_xAxisReverseCheckBox.isSelected());
    _plot.setYReverse(_yAxisReverseCheckBox.isSelected());
  }

  public boolean getYReverseCheckBox()
{
  return _yAxisReverseCheckBox.isSelected();
}

public boolean getXReverseCheckBox()
{
  return _xAxisReverseCheckBox.isSelected();
}
  /**
   * Holds the lock of DataContainer's data list for the whole load, so code synchronising on that
   * list waits until it finishes; _newload marks the load while it runs.
   */
  public void _loadButton_actionPerformed(ActionEvent e,String file){
    synchronized(DataContainer.getDataList())
    {
      _newload = true;
      filename = file;
      loadVOTable();
      _newload = false;
    }
  }

  /**
   * Chooses the load mode from the overlay box and the VOTable count, keeps the private loader's
   * result in newVOTable and refreshes an open histogram dialog afterwards.
   */
  public void loadVOTable()
  {
    try{
        newVOTable = true;
        // Overlay off with a VOTable already loaded: load alongside it and, only when a new file
        // was read, clear the plot. The assignment inside the if stores and tests the result in
        // one step.
        if (!_overlayCheckBox.isSelected() && (_voTableComboBox.getItemCount() >= FIRST +1)) {
          if(newVOTable = loadVOTable(false))
          {
            _plotApplet.clearPlot();
            _plot.resetImageBuffer();
          }
        } else if (_voTableComboBox.getItemCount() == 0) {
          // No VOTable yet: a single load, which empties the column and VOTable boxes first; the
          // plot is cleared again only when a file was read.
          if(newVOTable = loadVOTable(true))
          {
          _plotApplet.plot().clear(false);
          _plot.resetImageBuffer();
          }
        } else if (_voTableComboBox.getItemCount() > 0) {
          // Remaining case, overlay ticked with VOTables loaded: the new table is added without
          // clearing what is plotted.
          int previousColX=-1,previousColY=-1;
          previousColX = getSelectedXIndex();
          previousColY = getSelectedYIndex();
          newVOTable = loadVOTable(false);
        }
        // Requires _histogramDialog to be set whenever the applet reports the histogram dialog
        // open, since it is used here.
        if (_plotApplet.isHistogramDialogOpen()){
            _histogramDialog.updatePlot();
            }
        if(newVOTable)
        logger.debug(_plotApplet.getCurrentSessionid()+"VOTable loaded");
      }
      catch(Exception e)
      {
        logger.error(_plotApplet.getCurrentSessionid()+"Exception:loadVOTable-Failed to load votable",e.getCause());
      }
  }

  /**
   * With columns plotted, refreshes both column boxes, clears the plot and plots the default
   * columns; otherwise replots with the X and Y indices currently selected.
   */
  public void loadMultipleVOTable(InputStream voTableStream)
  throws DataNotFoundException, VOTableParseException, PlotException{
    if(_plot.getPlottedColumnListSize()>0)
    {
      initialize_x_yComboBoxes(_plotApplet.getColumnNames());
      _plotApplet.plot().clear(false);
      _plotApplet.plotDefaultColumns();
    }
    else
    {
    int previousPlotDataIndex = -1;
    int previousColX=-1,previousColY=-1;
    previousColX = getSelectedXIndex();
    previousColY = getSelectedYIndex();
    _plotApplet.plotAsPreviouslySelected(previousColX, previousColY);
    JVTUtil.showDefaultCursor(_plotApplet);
    }
  }

  /**
   * Adding the first entry to an empty box already selects it; setSelectedItem then selects the
   * first entry equal to this name, and either way the box listener rebuilds resources and tables,
   * e.g. for "{3}VOTable3".
   */
  public void addVOTableItem(String name){
      _voTableComboBox.addItem(name);
      _voTableComboBox.setSelectedItem(name);
  }

  /**
   * Get the selected X Column's name
   * @return the selected X column name
   */
  public String getSelectedXColumn(){ return (String)_xColumnsComboBox.getSelectedItem(); }

  /**
   * Get the selected X Column's index
   * @return the selected X column index
   */
  public int getSelectedXIndex(){ return _xColumnsComboBox.getSelectedIndex(); }

  /**
   * Out-of-range indices are ignored silently: index 1 on a one-item box leaves the selection as
   * it was.
   */
  public void setSelectedXIndex(int index)
  {
      if(index<0 || index>=_xColumnsComboBox.getItemCount())
           return;
      _xColumnsComboBox.setSelectedIndex(index);
      _xColumnsComboBox.repaint();
      _xColumnsComboBox.validate();
  }

  public String getSelectedYColumn(){ return (String)_yColumnsComboBox.getSelectedItem(); }
  
  /**
   * For these non-editable boxes, a name that is not in the list leaves the selection unchanged.
   */
  public void setSelectedYColumn(String colY){
	  _yColumnsComboBox.setSelectedItem(colY);
  }
 
  public void setSelectedXColumn(String colX){
	  _xColumnsComboBox.setSelectedItem(colX);
  }

  public int getSelectedYIndex(){ return _yColumnsComboBox.getSelectedIndex(); }

  public void setSelectedYIndex(int index)
    {
      if(index < 0 || index  >= _yColumnsComboBox.getItemCount())
        return;
      _yColumnsComboBox.setSelectedIndex(index);
      _yColumnsComboBox.repaint();
      _yColumnsComboBox.validate();
    }

  /**
   * removeAllItems fires a deselect event on the emptied box, which the VOTable listener ignores
   * because the count is zero.
   */
  public void emptyCmbVOTables(){
        _voTableComboBox.removeAllItems();
  }

  /**
   * Selecting a different entry runs the VOTable listener and rebuilds resources, tables and
   * columns; an index outside -1 to count - 1 throws IllegalArgumentException.
   */
  public void setVOTableComboboxIndex(int index){
  _voTableComboBox.setSelectedIndex(index);
  }

  public void setResourceComboboxIndex(int index){
  _resourceComboBox.setSelectedIndex(index);
  }

  public void setTableComboboxIndex(int index){
  _tableComboBox.setSelectedIndex(index);
  }

  public int getVOTableComboboxIndex(){
  return _voTableComboBox.getSelectedIndex();
  }

  public int getResourceComboboxIndex(){
    return _resourceComboBox.getSelectedIndex();
  }

  public int getTableComboboxIndex(){
    return _tableComboBox.getSelectedIndex();
  }

  public int getSelectedFilterComboboxIndex()
  {
    return _filtersComboBox.getSelectedIndex();
  }

  /**
   * Clearing both column boxes leaves getSelectedXIndex and getSelectedYIndex at -1 until they are
   * refilled.
   */
  public void emptyCmbData()
  {
    _xColumnsComboBox.removeAllItems();
    _yColumnsComboBox.removeAllItems();
  }

  /**
   * Appends a filter name; setSelectedFilter later finds it by exact match.
   */
  public void addFilterItem(String item)
  {
    _filtersComboBox.addItem(item);
    _filtersComboBox.validate();
  }

  public void setOverlaySelected(boolean select)
  {
    _overlayCheckBox.setSelected(select);
  }

  public int getSelectedFilterIndex()
  {
    return _filtersComboBox.getSelectedIndex();
  }
  /**
   * Cuts each text longer than ten characters to its first nine: "123.4567891" (11 characters)
   * shows as "123.45678", while a text of exactly ten characters is kept whole. A null text throws
   * inside the try and leaves both labels unchanged.
   */
  public void showCoordinates(String text1, String text2)
  {
    try
    {
      int MAX_CHARS_FOR_COORDINATES = 10;
      if(text1.length() > MAX_CHARS_FOR_COORDINATES)
      {
        text1 = text1.substring(0,MAX_CHARS_FOR_COORDINATES-1);
      }
      if(text2.length() > MAX_CHARS_FOR_COORDINATES)
      {
        text2 = text2.substring(0,MAX_CHARS_FOR_COORDINATES-1);
      }
      _xLabel.setText("     X : "+text1);
      _yLabel.setText("     Y : "+text2);
    }
    catch(Exception e){}
  }
  /**
   * Same out-of-range rule as setSelectedXIndex.
   */
  public void setSelectedFilterIndex(int index)
  {
      if(index<0 || index>=_filtersComboBox.getItemCount())
           return;
      _filtersComboBox.setSelectedIndex(index);
  }

  /**
   * Selects the first entry equal to the name, case-sensitively, and throws FilterException naming
   * the filter when none matches.
   */
  public void setSelectedFilter(String name) throws FilterException
  {
    for( int index = 0; index < _filtersComboBox.getItemCount(); index++ )
    {
      if( ((String)_filtersComboBox.getItemAt(index)).equals(name) )
      {
        _filtersComboBox.setSelectedIndex(index);
        return;
      }
    }
    throw new FilterException("Filter : "+name+" not found.");
  }

  /**
   * Synchronised on this panel; when isMultiple the VOTable box is emptied first, then an entry is
   * named after _votableCount + 1 without advancing the counter, selections are cleared and the
   * default cursor restored. Any exception restores the cursor and returns false.
   */
  private synchronized boolean loadData(PlotData pd, boolean isMultiple)
  {
    try
    {
      if (isMultiple)
      {
        emptyCmbVOTables();
      }
      setStatusText("");
      setStatusText("Loading data.... Please wait.");
      JVTUtil.showWaitCursor(_plotApplet);
      VOTable vot = new VOTable();
      String tableName = "";
      // With _votableCount at 3 the entry reads "{4}VOTable4".
      int iVOTableNum = _votableCount+1;

      if ((tableName == null) || (tableName.length() == 0))
      {
        tableName = "VOTable" + iVOTableNum;
      }
      addVOTableItem("{"+iVOTableNum+'}'+tableName);

      _plotApplet.clearSelectedPoints(true, true);
      _plotApplet.showVOTableObject(null);
      JVTUtil.showDefaultCursor(_plotApplet);
      return true;
    }
    catch(Exception ex)
    {
      System.err.println("Error: Could not load data into VOPlot.");
      JVTUtil.showDefaultCursor(_plotApplet);
      return false;
    }
  }

  /**
   * After loadData succeeds, unticks overlay, refills the column boxes from the applet, clears the
   * plot and plots the default columns.
   */
  public void loadSingleData(PlotData pd)
  {
    if(loadData(pd, true))
    {
      setOverlaySelected(false);
      initialize_x_yComboBoxes(_plotApplet.getColumnNames());
     
      _overlayCheckBox.setSelected(false);
      _plotApplet.plot().clear(false);
      _plotApplet.plotDefaultColumns();
    }
  }

 /**
  * Same decision as loadMultipleVOTable: with something plotted, refresh columns and plot
  * defaults; otherwise replot the currently selected X and Y indices.
  */
 public void loadMultipleData(PlotData pd) throws PlotException{
    if(_plot.getPlottedColumnListSize()>0)
    {
      initialize_x_yComboBoxes(_plotApplet.getColumnNames());
      _plotApplet.plot().clear(false);
      _plotApplet.plotDefaultColumns();
    }
    else
    {
    int previousColX=-1, previousColY=-1;
    previousColX = getSelectedXIndex();
    previousColY = getSelectedYIndex();
    _plotApplet.plotAsPreviouslySelected(previousColX, previousColY);
    JVTUtil.showDefaultCursor(_plotApplet);
    }
  }

  /**
   * Leaves the filter box holding only "None", which becomes its selected entry.
   */
  public void emptyCmbFilter()
  {
    _filtersComboBox.removeAllItems();
    addFilterItem("None");
  }

  /**
   * Appends to both boxes so a column has the same index for X and Y.
   */
  public void addDataItem(String name)
  {
      _xColumnsComboBox.addItem(name);
      _yColumnsComboBox.addItem(name);
  }

  /**
   * Rebuilds both column boxes from the same array so indices match, re-enables the selectors and
   * picks the default pair. A null array throws before the boxes are re-enabled; the exception is
   * logged and they stay empty.
   */
  void initialize_x_yComboBoxes(String[] columnNames)
  {
    try
    { 
      int i=0;
      _xColumnsComboBox.removeAllItems();
      _yColumnsComboBox.removeAllItems();
      
      for(i=0;i<columnNames.length;i++)
      {
        _xColumnsComboBox.addItem(columnNames[i]);
        _yColumnsComboBox.addItem(columnNames[i]);
      }
    _voTableComboBox.setEnabled(true);
    _xColumnsComboBox.setEnabled(true);
    _xColumnsComboBox.validate();
    _yColumnsComboBox.setEnabled(true);
    _yColumnsComboBox.validate();
    _resourceComboBox.setEnabled(true);
    _resourceComboBox.validate();
    _tableComboBox.setEnabled(true);
    _tableComboBox.validate();

    setDefaultColumns();

    }
    catch(Exception e)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:initialize_x_yComboBoxes",e.getCause());
    }
  }

  public void setSelectedFile(String file)
  {
    this._selectedFile = file;
  }
  public String getSelectedFile()
  {
    return this._selectedFile;
  }
  public void setStatusText(String text)
  {
  }

  /**
   * Negative counts show as 0; a count of 1250 shows as "1250 points" padded with spaces.
   */
  public void setObjectCount(int numOfPoints)
  {
    try
    {
      if (numOfPoints < 0)
      {
        numOfPoints = 0;
      }
      _numOfPoints = numOfPoints;
      _objectCountLabel.setText("    "+numOfPoints+" points        ");
    }
    catch(Exception e){}
  }

  /**
   * Same clamping to zero as setObjectCount.
   */
  public void setSelectedObjectCount(int numOfSelectedPoints)
  {
    try
    {
      if (numOfSelectedPoints < 0)
      {
        numOfSelectedPoints = 0;
      }
      _selectedObjectCountLabel.setText("    "+numOfSelectedPoints+" selected        ");
     }
    catch(Exception e){}
  }

  /**
   * Reads one .voi file named by filename. Returns true only when a new file was deserialised into
   * DataContainer; returns false for a blank name, for a path already loaded (which it reselects
   * instead) or for any exception, which also clears isTableLoaded.
   */
  private boolean loadVOTable(boolean isSingleLoad)
  {
  // Number for the new entry and the DataContainer key; the counter advances only after a
  // successful read.
  int iVOTableNum = _votableCount;
  try
  {

    // A single load starts from scratch: column boxes, plot and VOTable entries are cleared before
    // the name is checked.
    if (isSingleLoad) {
      emptyCmbData();
      _plotApplet.plot().clear(false);
      emptyCmbVOTables();
    }
    
    // A null or blank name returns false; for a single load the clearing above has already
    // happened.
    if(filename == null || filename.trim().length() <= 0)
      return false;

    String extFilename;
    filename = filename.trim();
    // The extension is the last three characters of the trimmed name, compared case-sensitively:
    // "sky.voi" passes, "sky.VOI" is rejected with an IOException, and a name shorter than three
    // characters throws StringIndexOutOfBoundsException; both end in the catch at the bottom.
    extFilename = filename.substring(filename.length()-3).trim();

    VOTable votable;
    
    
    String tableName = null;
    if(extFilename.equals("voi"))
    {
      // Resolved against the data folder; isInsideFolder compares canonical paths, so a name such
      // as "../x.voi" that resolves outside the folder is refused with an IOException.
      String filePath = _filePath.concat(File.separator).concat(filename);
      if(!isInsideFolder(new File(_filePath.concat(File.separator)), new File(filePath)))
        throw new IOException("VOTable file is outside the data folder: " + filename);
      // The already-loaded check runs only once the counter has passed 1, that is after at least
      // one load since the counter was last reset.
      if(_votableCount>1)
      {
        if(DataContainer.checkIfVOTableLoaded(filePath))
        {
          // the file is already loaded: select it instead of loading it again
          isTableLoaded = true;
          int vocount = 0;
          // The stored key becomes the entry number; a missing key leaves 0, giving "{0}VOTable0".
          Integer key = DataContainer.getVotableKey(filePath);
          if(key != null)
            vocount = key;
          iVOTableNum = vocount;

          if ((tableName == null) || (tableName.length() == 0))
          {
            tableName = "VOTable" + iVOTableNum;
          }
          // Searched case-insensitively among the current entries; key 2 gives "{2}VOTable2". When
          // found it is selected, otherwise the entry is added back and its resources and tables
          // refilled.
          String tname = "{"+iVOTableNum+'}'+tableName;
          String[] str = new String[_voTableComboBox.getItemCount()];
          int j=-1;
          for(int i=0;i<_voTableComboBox.getItemCount();i++)
          { 
            str[i] = (String)_voTableComboBox.getItemAt(i);
            if(tname.equalsIgnoreCase(str[i]))
            {
              j=i;
              break;
            }
          }
          if(j!=-1)
          {
            _voTableComboBox.setSelectedIndex(j);
          }
          else
          {
           addVOTableItem("{"+iVOTableNum+'}'+tableName);
           if(_plotApplet.plotApp != null)
             _plotApplet.plotApp.setTitle("SERVER VOMegaPlot - "+filename);
           try
           {
            
           _voTableComboBox.setSelectedIndex(_voTableComboBox.getItemCount() - 1);
           fillResourceCombobox();
           }
           catch(Exception e)
           {
             logger.error(_plotApplet.getCurrentSessionid()+"Exception:loadVOTable-in comboboxes",e.getCause());
           }
           JVTUtil.showDefaultCursor(_plotApplet); 
           _statusLabel.setText("VOTable Loaded "+filename);
           _statusLabel.setFont(ControlPanelMediumFont);

          }
          // Returns false so loadVOTable() does not clear the plot, since nothing new was read.
          _plotApplet.clearSelectedPoints(true, true);
          _plotApplet.showVOTableObject(null);
          return false;
        }

      }
      isTableLoaded = true;

      File file = new File(filePath);
      setSelectedFile(file.getPath());
      // Both streams close when the block ends; the object read must be a serialised VOTable or
      // the cast throws and the load fails.
      try (FileInputStream fileInputStream = new FileInputStream(file);
           ObjectInputStream ois = new ObjectInputStream(fileInputStream)) {
      votable = (VOTable)ois.readObject();
      /* section to store parsed VOTable object */
      FileData fileData = new FileData(votable);
      fileData.setFileName(filePath);
      // Stored before its entry is added below, because selecting the entry runs
      // fillResourceCombobox, which reads resources and tables from DataContainer.
      DataContainer.addData(iVOTableNum, fileData);
      }
     }
     else
       throw new IOException("Not a .voi file: " + filename);

     iVOTableNum = _votableCount;
     if ((tableName == null) || (tableName.length() == 0))
     {
       tableName = "VOTable" + iVOTableNum;
     }
    addVOTableItem("{"+iVOTableNum+'}'+tableName);
    if(_plotApplet.plotApp != null)
      _plotApplet.plotApp.setTitle("SERVER VOMegaPlot - "+filename);
    try
    {
      
      // Selecting the last entry, the one just added, makes the refill run for it; the refill is
      // also called explicitly, and any exception from either is ignored.
      _voTableComboBox.setSelectedIndex(_voTableComboBox.getItemCount() - 1);
      fillResourceCombobox();
    }
    catch(Exception e){}

    // First load after a reset: key 1, entry "{1}VOTable1", counter becomes 2, so the next file
    // gets key 2.
    _votableCount++;
    JVTUtil.showDefaultCursor(_plotApplet);
    _statusLabel.setText("VOTable Loaded "+filename);
    _statusLabel.setFont(ControlPanelMediumFont);
    return true;

} catch (Exception ex) {
      // Marks the load failed; the logged value is the exception's cause.
      isTableLoaded = false;
      System.err.println(
        "Error: Could not load VOTable data.");
        logger.error(_plotApplet.getCurrentSessionid()+"Exception:loadVOTable-Could not load VOTable data",ex.getCause());
      return false;
    }
  }


  public int getSelectedCooSysIndex()
  {
    return 4;
  }

  /**
   * Canonical paths resolve "." and ".." segments before comparing. The separator is appended to
   * the base so that a sibling folder sharing a prefix does not count as inside: with base
   * "/data", "/data2/a.voi" does not start with "/data/". Canonicalisation failures raise
   * IOException to the caller.
   */
  private static boolean isInsideFolder(File folder, File file) throws IOException
  {
    String base = folder.getCanonicalPath();
    if(!base.endsWith(File.separator))
      base = base + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }

  void _browseButton_actionPerformed(ActionEvent e)
  {
    showFileOpenDialog();
  }

  public void setLoadMultipleVOTableCheckBox(boolean isMultiple)
  {
    _loadMultipleCheckbox.setSelected(isMultiple);
  }

  /**
   * The chooser opens in the working directory the first time and afterwards where the user last
   * approved; only VOTableFilter's files are offered, the accept-all filter being removed. On
   * approval the path goes to _selectedFile and the text field and true is returned.
   */
  private boolean showFileOpenDialog()
  {
    if(_currentDirectory == null)
      _currentDirectory  = new File(System.getProperty("user.dir"));
    JFileChooser fc = new JFileChooser(_currentDirectory);
    fc.setAcceptAllFileFilterUsed(false);
    fc.addChoosableFileFilter(new VOTableFilter());
    int returnVal = fc.showOpenDialog(_plotApplet);
    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      File file = fc.getSelectedFile();
      _currentDirectory = fc.getCurrentDirectory();
      this.setSelectedFile(file.getPath());
      _fileNameTextField.setText(file.getPath());
      return true;
    }
    else
      return false;
  }

  private void printPlot()
  {
    _plot.printPlotBox();
  }

  /**
   * Returns null for an index outside the entries.
   */
  public String getVOTableString(int dataset){
    return (String)_voTableComboBox.getItemAt(dataset);
  }

  /**
   * Opens a new-column dialog only when the applet has plot data.
   */
  private void showNewColumnsDialog(){
    if(_plotApplet.getPlotData()!=null){
      new PlotTransformerDialog(null, _plotApplet);
    }
   }


  /**
   * A new table dialog is made only when the applet has plot data and its show-data flag is set;
   * when the flag is clear, an existing dialog is brought to the front instead.
   */
  private void showDataDisplayDialog(){
    if(_plotApplet.getPlotData()!=null && _plotApplet.getShowData()){
      _dataDisplayDialog = new PlotDataDisplayDialog(null,_plotApplet,this);
    }
    if(!_plotApplet.getShowData() && _dataDisplayDialog != null)
      _dataDisplayDialog.toFront();

  }

  /**
   * Outside sub-apps, or for an external application, calls the applet's showAladinDialog; any
   * result other than 1 shows an information message. A sub-app that is not external gets the
   * about box instead.
   */
  private void showAladinDialog()
  {
    if(!_plotApplet.isSubApp() || _plotApplet.isExternalApplication())
    {
      int isAladinVisible = _plotApplet.showAladinDialog();
      if(isAladinVisible!=1){
        String aladinNotAvailable = "Aladin is not shipped with this version of VOPlot (VOTable Plotting tool)" +
              "  \n ";
        JOptionPane.showMessageDialog(null, aladinNotAvailable, "Warning !!",JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else
    {
        // Display an about VO Tools Dialog
        showVOPlotAboutBox();
    }
  }

  /**
   * Codes other than 1 to 4 give an empty string.
   */
  public String getCurrentModeText()
  {
    // modes: 1 = zoom, 2 = select, 3 = unselect, 4 = none
    if(_buttonMode == 2)
      return "You are currently in Select mode.";
    else if (_buttonMode == 3)
      return "You are currently in Unselect mode.";
    else if(_buttonMode == 1)
      return "You are currently in Zoom mode.";
    else if(_buttonMode == 4)
      return "No Mode selected.";
    else
     return "";
  }

  private void showNewFilterDialog()
  {
    new PlotFilterDialog(null,_plotApplet);
  }

  /**
   * Needs at least one selected point index from the applet; a null or empty list shows an error
   * and opens no dialog.
   */
  private void addSelectedPointsToFilter()
  {
      ArrayList selectedPoints = _plotApplet.getSelectedPointsIndex();
      if(selectedPoints== null || selectedPoints.size()<=0)
      {
        JOptionPane.showMessageDialog(null,"No points are selected. Please select points for creating a filter.","Error !",JOptionPane.ERROR_MESSAGE);
        return;
      }
      new SelectedPointsFilterDialog(_plotApplet);
  }

  /**
   * Listener for the Menu items in the Menu Bar.
   */
  class MenuListener implements ActionListener,ItemListener
  {
    /**
     * Inner class, so it reaches this panel's menu-item fields and handlers directly;
     * actionPerformed routes each item to the handler its matching button uses.
     */
    private PlotButtons _plotButtons;
    /**
     * Plot given at construction; saveGraph exports this one.
     */
    private PlotBox pb;
    /**
     * Constructor for the MenuListener class.
     * @param plotButtons The control panel
     * @param plot The plot
     */
    public MenuListener(PlotButtons plotButtons, PlotBox plot)
    {
      _plotButtons = plotButtons;
      pb = plot;
    }

    public void itemStateChanged(ItemEvent e)
    {
      addRemoveToolbar();
    }
    /**
     * This method handles all the Menu Events from various buttons
     * @param event The event source is determined, and actions are taken accordingly.
     */
    public void actionPerformed(ActionEvent event)
    {
      if(event==null)
        return;
      if(event.getSource() == _aboutUsMenuItem )
      {
        showVOPlotAboutBox();
      }
      else if( event.getSource()==_closeVOTableMenuItem || event.getSource()==_closeallVOTableMenuItem
              || event.getSource()==_loadMultipleFilesMenuItem)
      {
      }
      else if(event.getSource() == _closeVOPlotMenuItem){
        // Shuts the applet down and ends the JVM with status 0; reachable only in the standalone
        // case where the item exists.
        _plotApplet.close();
        System.exit(0);
      }
      else if (event.getSource() == _printGraphMenuItem)
      {
        _printPlotButton_actionPerformed(event);
      }
      else if (event.getSource() == _zoomPlotMenuItem)
      {
        // Setting index 1 fires the mode box handler when the index changes, which sends the mode
        // to the plot and ticks the radio item.
        _modeComboBox.setSelectedIndex(1);
        _buttonMode = 1;
        setStatusText(getCurrentModeText());

      }
      else if (event.getSource() == _nonePlotMenuItem)
      {
        // Same path for None: index 0 gives mode 4.
        _modeComboBox.setSelectedIndex(0);
        _buttonMode = 4;
        setStatusText(getCurrentModeText());
      }
      else if (event.getSource() == _selectPointMenuItem)
      {
        _modeComboBox.setSelectedIndex(0);
        _buttonMode = 2;
        setStatusText(getCurrentModeText());
      }
      else if (event.getSource() == _unselectPointsMenuItem)
      {
        _modeComboBox.setSelectedIndex(2);
        _buttonMode = 3;
        setStatusText(getCurrentModeText());
      }
      else if (event.getSource() == _plotErrorBarsMenuItem)
      {
        // The error bars dialog is given the applet and this panel.
        new PlotErrorBarsDialogBox(null,_plotApplet, _plotButtons);
      }
      else if (event.getSource() == _densityPlotMenuItem)
      {
       _densityButton_actionPerformed(event);
      }
      else if (event.getSource() == _positionPlotMenuItem)
      {
        _projectionButton_actionPerformed(event);
      }
      else if(event.getSource() == _histogramPlotMenuItem)
      {
    	  _histogramToolbar_actionPerformed(event);
      }
      else if (event.getSource() == _plotPropertiesMenuItem)
      {
       _plotPropertiesButton_actionPerformed(event);
      }
      else if (event.getSource() == _generateStatisticsMenuItem)
      {
        _statisticsButton_actionPerformed(event);
      }
      else if (event.getSource() == _saveGraphMenuItem)
      {
          saveGraph();
      }
      else if(event.getSource() == _helpMenuItem)
      {
        if(_plotApplet.isWebApp())
          _plotApplet.showHelp();
      }
      else if (event.getSource() == _createNewColumnMenuItem)
      {
        _newColumnButton_actionPerformed(event);
      }
      else if (event.getSource() == _createFilterMenuItem)
      {
        _newFilterButton_actionPerformed(event);
      }
      else if (event.getSource() == _createSelectPointsFilter)
      {
        addSelectedPointsToFilter();
      }
      else if (event.getSource() == _votableTableFormatMenuItem)
      {
        _dataButton_actionPerformed(event);
      }
      else if (event.getSource() == _votableXmlFormatMenuItem)
      {
        // Same create-or-raise rule as the table view: a new VOTable-format dialog when data
        // exists and its show flag is set, otherwise the existing one is raised.
        if(_plotApplet.getPlotData()!=null && _plotApplet.getShowVOTable()){
          new JPanel();
		      _votableDisplayDialog = new PlotVotableDisplayDialog(null,_plotApplet);
        }
        if(!_plotApplet.getShowVOTable() && _votableDisplayDialog != null)
          _votableDisplayDialog.toFront();
      }
      else if (event.getSource() == _aSCIIFormatMenuItem)
      {
        // The CSV view follows the same create-or-raise rule with its own flag.
        if(_plotApplet.getPlotData()!=null && _plotApplet.getShowASCIIData()){
          new JPanel();
          _asciiFormatDialog = new PlotASCIIFormatDisplayDialog(null,_plotApplet, _plotButtons);
        }
        if(!_plotApplet.getShowASCIIData() && _asciiFormatDialog != null)
          _asciiFormatDialog.toFront();
      }
      else if (event.getSource() == _aladinMenuItem)
      {
        showAladinDialog();
      }
      else if (event.getSource() == _resetGraphMenuItem)
      {
          _resetButton_actionPerformed(event);
      }
      else if (event.getSource() == _fillGraphMenuItem)
      {
          _fullDataRangeButton_actionPerformed(event);
      }
      else if (event.getSource() == _clearAllSelectedPointsMenuItem)
      {
          _clearSelectionsButton_actionPerformed(event);
      }
      else if (event.getSource() == _clearPlotAreaMenuItem)
      {
          _clearPlotButton_actionPerformed(event);
      }
    }
    /**
   * Method to save the graphical representation of the plot in an EPS file.
   */
  private void saveGraph() {
    // Offered only outside the web app; on approval the plot is exported to the chosen file.
    if (!_plotApplet.isWebApp()) {
      JFileChooser fc = new JFileChooser();
      fc.addChoosableFileFilter(new PSFilter());
      if (fc.showSaveDialog(_plotApplet) == JFileChooser.APPROVE_OPTION) {
        try {
          File fp = fc.getSelectedFile();
          String fname = fp.getAbsolutePath();
          // A path without a dot gets ".ps" appended: "/tmp/plot" becomes "/tmp/plot.ps".
          if(fname.indexOf('.')==-1)
          {
            fname = fname.concat(".ps");
            fp = new File(fname);
          }
          // createNewFile leaves an existing file in place; the output stream then truncates and
          // overwrites it with the export.
          fp.createNewFile();
          try (FileOutputStream fos = new FileOutputStream(fp)) {
            pb.export(fos);
          }

        } catch (Exception ex) {
          // Any failure shows a fixed error message through PlotVOApplet.showError and prints the
          // stack trace.
          PlotVOApplet.showError("Error while saving image of the plot.");
          ex.printStackTrace();
        }
      }
    }
  }
  }// Class MenuListener.


  void _plotPropertiesButton_mouseEntered(MouseEvent e)
  {
  }

  void _plotPropertiesButton_mouseExited(MouseEvent e)
  {
  }

  void _printPlotButton_mouseEntered(MouseEvent e)
  {
  }

  void _resetButton_mouseExited(MouseEvent e)
  {
  }

  void _printPlotButton_mouseExited(MouseEvent e)
  {
  }

  void _resetButton_mouseEntered(MouseEvent e)
  {
  }

  void _newColumnButton_mouseEntered(MouseEvent e)
  {
  }

  void _newColumnButton_mouseExited(MouseEvent e)
  {
  }

  void _fullDataRangeButton_mouseEntered(MouseEvent e)
  {
  }

  void _fullDataRangeButton_mouseExited(MouseEvent e)
  {
  }

  void _statisticsButton_mouseEntered(MouseEvent e)
  {
  }

  void _statisticsButton_mouseExited(MouseEvent e)
  {
  }

  void _densityButton_mouseEntered(MouseEvent e)
  {
   }

  void _densityButton_mouseExited(MouseEvent e)
  {
  }

  void _projectionButton_mouseEntered(MouseEvent e)
  {
  }

  void _projectionButton_mouseExited(MouseEvent e)
  {
  }

  void _newFilterButton_mouseEntered(MouseEvent e)
  {
  }

  void _newFilterButton_mouseExited(MouseEvent e)
  {
  }

  void _dataButton_mouseEntered(MouseEvent e)
  {
  }

  void _dataButton_mouseExited(MouseEvent e)
  {
  }

  void _clearSelectionsButton_mouseEntered(MouseEvent e)
  {
  }

  void _clearSelectionsButton_mouseExited(MouseEvent e)
  {
  }

  void _toolbarOutButton_mouseEntered(MouseEvent e)
  {
  }

  void _toolbarOutButton_mouseExited(MouseEvent e)
  {
  }

  void _plotButton_mouseEntered(MouseEvent e)
  {
  }

  void _plotButton_mouseExited(MouseEvent e)
  {
  }

  void _HistogramButton_mouseEntered(MouseEvent e)
  {
  }

  void _HistogramButton_mouseExited(MouseEvent e)
  {
  }

  /**
   * Hover handlers pass a hint to setStatusText on entering and the current mode text on leaving.
   */
  void _yAxisLogCheckBox_mouseEntered(MouseEvent e)
  {
    setStatusText("Takes log of Y column.");
  }

  void _yAxisLogCheckBox_mouseExited(MouseEvent e)
  {
    setStatusText(getCurrentModeText());
  }
  void _yAxisReverseCheckBox_mouseEntered(MouseEvent e)
  {
    setStatusText("Plot with Y-Axis reversed.");
  }

  void _yAxisReverseCheckBox_mouseExited(MouseEvent e)
  {
    setStatusText(getCurrentModeText());
  }

  void _xAxisLogCheckBox_mouseEntered(MouseEvent e)
  {
    setStatusText("Takes log of X column.");
  }

  void _xAxisLogCheckBox_mouseExited(MouseEvent e)
  {
    setStatusText(getCurrentModeText());
  }
  void _xAxisReverseCheckBox_mouseEntered(MouseEvent e)
  {
    setStatusText("Plot with X-Axis reversed.");
  }

  void _xAxisReverseCheckBox_mouseExited(MouseEvent e)
  {
    setStatusText(getCurrentModeText());
  }

  void _overlayCheckBox_mouseEntered(MouseEvent e)
  {
    setStatusText("To overlay plot.");
  }

  void _overlayCheckBox_mouseExited(MouseEvent e)
  {
    setStatusText(getCurrentModeText());
  }

  /**
   * Clears and refills the resource box for the applet's current VOTable index, retitles the
   * window and then fills the tables itself; if getResources returns null the loop throws, which
   * is logged and skips the table fill.
   */
  public void fillResourceCombobox()
  {
     try
     {
      if(_resourceComboBox.getItemCount()>0)
      _resourceComboBox.removeAllItems();
      String location = DataContainer.getFileName(_plotApplet.getVOIndex());
      
      if(_plotApplet.plotApp != null)
        _plotApplet.plotApp.setTitle("SERVER VOMegaPlot - "+location);
      String[] resourceNames = getResources(_plotApplet.getVOIndex());
      for(int resindex = 0; resindex < resourceNames.length; resindex++)
      {
        _resourceComboBox.addItem(resourceNames[resindex]);
      }
      fillTablesCombobox();
     }
     catch(Exception ex)
     {
       logger.error(_plotApplet.getCurrentSessionid()+"Exception:fillResourceCombobox",ex.getCause());
     }
  }


  /**
   * Builds one label per resource: "{1}" followed by the resource ID, or "{1}Resource1" when the
   * ID is null. Errors are logged and null returned.
   */
  public String[] getResources(int voindex)
  {
    try
    {
      int resourceCount = DataContainer.getResourceCount(voindex);
      String[] resourceNames = new String[resourceCount];
      for(int resourceIndex=0; resourceIndex < resourceCount; resourceIndex++)
      {
        String resourceID = DataContainer.getResourceID(_plotApplet.getVOIndex(), resourceIndex);
        resourceNames[resourceIndex] = getLabelString((resourceIndex+1), resourceID, 1);
      }
      return resourceNames;
    }
    catch(Exception e)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:getResources",e.getCause());
    }
    return null;
  }

public int getVOTableCount(){
  	return _voTableComboBox.getItemCount();
  }
  /**
   * Fills tables for the current VOTable and the selected resource, caches the applet's column
   * names in the static columnNames, then rebuilds the column boxes.
   */
  private void fillTablesCombobox(){
   try
   {
    if(_tableComboBox.getItemCount()>0)
      _tableComboBox.removeAllItems();
    String[] tableNames = getTables(_plotApplet.getVOIndex(),getResourceComboboxIndex());
    for(int tableindex = 0; tableindex < tableNames.length; tableindex++)
    {
      _tableComboBox.addItem(tableNames[tableindex]);
    }
    
    columnNames = _plotApplet.getColumnNames();
    initialize_x_yComboBoxes(_plotApplet.getColumnNames());
   }
   catch(Exception e)
   {
     logger.error(_plotApplet.getCurrentSessionid()+"Exception:fillTablesCombobox",e.getCause());
   }
  }
  
  public String[] getColumnNames(){
	  return columnNames;
  }

  /**
   * Labels use 1-based positions: a null ID for the second table gives "{2}Table2". Errors are
   * logged and null returned.
   */
  public String[] getTables(int voindex, int resindex)
  {
    try
    {

      int tableCount = DataContainer.getTableCount(voindex, resindex);
      String[] tableNames = new String[tableCount];
      for(int tableIndex = 0; tableIndex < tableCount; tableIndex++)
      {
        String tableID = DataContainer.getTableID(_plotApplet.getVOIndex(),getResourceComboboxIndex(),tableIndex);
        tableNames[tableIndex] = getLabelString(tableIndex+1, tableID, 0);
      }
      return tableNames;
    }
    catch(Exception e)
    {
      logger.error(_plotApplet.getCurrentSessionid()+"Exception:getTables",e.getCause());
    }
    return null;
  }

  /**
   * isResource 0 means a table and any other value a resource: (2, null, 0) gives "{2}Table2", (1,
   * null, 1) gives "{1}Resource1", (3, "main", 0) gives "{3}main".
   */
  public String getLabelString(int index, String id, int isResource)
  {
    StringBuffer labelName = new StringBuffer();
    labelName = labelName.append('{').append(index).append('}');
    if(id == null)
    {
      if(isResource == 0)
        labelName.append("Table"+index);
      else
        labelName.append("Resource"+index);
    }
    else
    {
      labelName.append(id);
    }
    return labelName.toString();
  }
 
  /**
   * Copies the entries into a new array in box order; later box changes do not affect it.
   */
  public String[] getItemsInVOTableCombo()
  {
	  String[] str = new String[_voTableComboBox.getItemCount()];
      for(int i=0;i<_voTableComboBox.getItemCount();i++)
      { 
        str[i] = (String)_voTableComboBox.getItemAt(i);
      }
      return str;
  }
  
  public void setSelectedResource(String resourcename){
	  _resourceComboBox.setSelectedItem(resourcename);
  }
  
  public void setSelectedTable(String tablename){
	  _tableComboBox.setSelectedItem(tablename);
  }
  
  /**
   * Removes the applet's current VOTable: resets the plot buffer if a plotted set uses it, drops
   * its legends and data, moves the box selection to a neighbour before removing the entry,
   * rebuilds the selectors, clears the plot and refreshes counts, status and an open histogram
   * dialog.
   */
  public void closeVOTable(){
   try
   {
    // The X column of each plotted set carries the VOTable ID it came from; one match is enough to
    // reset the buffer.
    for(int i=0; i <_plot.getPlottedColumnListSize();i++)
    {
      Column columnX = _plot.getPlottedColumn(i).getColumn(0);
      if(columnX.getVOtableID() == _plotApplet.getVOIndex())
      {
        _plot.resetImageBuffer();
        break;
      }
    }
   }
   catch(Exception e)
   {
     logger.error(_plotApplet.getCurrentSessionid()+"Exception:closeVOTable",e.getCause());
   }
   
   // Nothing further happens when DataContainer is already empty.
   if(DataContainer.getDataCount()>0)
   {
    
    // Box position and DataContainer key are both read before anything is removed; they can
    // differ, since entries keep their key after earlier entries are closed.
    int removeindex = getVOTableComboboxIndex();
    int toremove = _plotApplet.getVOIndex();
    _plotApplet.removeLegends(toremove);
    DataContainer.removeVOTable(toremove);
    if(_voTableComboBox.getItemCount() > 0)
    {
      
      // With one entry left, closing it is the same as closing all, which empties the boxes and
      // returns.
      if(_voTableComboBox.getItemCount() == 1 && removeindex == _voTableComboBox.getItemCount() - 1)
      {
        // the last VOTable is being removed
        closeAllVOTables();
        return;
      }
      else if(removeindex == _voTableComboBox.getItemCount() - 1)
      {
        // The selection moves before removal so the box never selects an entry that is gone: with
        // [A, B, C], closing C selects B and closing B selects C.
        _voTableComboBox.setSelectedIndex(removeindex - 1);
      }
      else
      {
        _voTableComboBox.setSelectedIndex(removeindex + 1);
      }
    }
    
    // The saved index still points at the closed entry, so closing B leaves [A, C] with C
    // selected.
    _voTableComboBox.removeItemAt(removeindex);
    _resourceComboBox.removeAllItems();
    _tableComboBox.removeAllItems();
    // The selector chain is rebuilt from whichever entry is now selected.
    emptyCmbData();
    if(_voTableComboBox.getItemCount()>0)
    fillResourceCombobox();
    
    if(_plotApplet._plot.getPlottedColumnListSize()>0)
    _plotApplet._plot.fillPlot();
    
    // Passing null works because the handler does not read its event.
    _clearPlotButton_actionPerformed(null);               
    Dimension dim = _plotApplet._plot.getSize();
    int w = dim.width;
    int h = dim.height;
    Plot plot = (Plot) _plotApplet.plot();
    plot.removeProjectionRaDecElement(toremove);
	// The point count is read for the newly selected VOTable, resource and table.
	int numOfPointsPlotted = DataContainer.getTotalRows(_plotApplet.getVOIndex(), _resourceComboBox.getSelectedIndex(),_tableComboBox.getSelectedIndex());
	setObjectCount(numOfPointsPlotted);
	_selectedFile = DataContainer.getFileName(_plotApplet.getVOIndex());
	_statusLabel.setText("VOTable Loaded "+_selectedFile);
	_plotApplet.isDensityDialogOpen();
    // Requires _histogramDialog to be set whenever the applet reports the histogram dialog open.
    if(_plotApplet.isHistogramDialogOpen())
    {
      _histogramDialog.removeVOTable(toremove);
      _histogramDialog.updatePlot();
      }
   }
  }

  /**
   * Empties the plot's column list and styles, resets the dataset to -1, clears every selector and
   * the plot, resets projection data and the window title, and restores the empty status texts.
   */
  public void closeAllVOTables(){
    _plot._plottedColumnList = new Vector();
    _plot.getPlotStyle().reInitializeColumnListStyle();
    _plotApplet.setDataset(DATASETINITVAL);
    if(_voTableComboBox.getItemCount() > 0){
    _voTableComboBox.removeAllItems();
    _resourceComboBox.removeAllItems();
    _tableComboBox.removeAllItems();
    }
    emptyCmbData();
    _plotApplet.initcolsPlotted();
    _plotApplet.clearPlot();
    if(_plotApplet.plotApp != null)
      _plotApplet.plotApp.setTitle("SERVER VOMegaPlot");
    Plot plot = (Plot) _plotApplet.plot();
    plot.resetProjectionHashMap();
    plot.resetProjectionRaDecColumnList();
    // The counter restarts at 1 only when DataContainer holds nothing, so the next load is keyed 1
    // again; when called from closeVOTable the last table was removed just before.
    if(DataContainer.getDataCount()==0)
       _votableCount = 1;
	
	_plotApplet.isPositionDialogOpen();
	_plotApplet.isDensityDialogOpen();
    if(_plotApplet.isHistogramDialogOpen())
    {
      _histogramDialog.resetBuffer();
      _histogramDialog.updatePlot();
    }
    _statusLabel.setText("No VOTable loaded. Please load a VOTable.");
    _objectCountLabel.setText("                     ");
    _plot.resetImageBuffer();
  }
  
  public void setHistogramDialog(HistogramDialog histogramDialog){
  	_histogramDialog = histogramDialog;
  }

}

/**
 * Forwards hover enter and exit on the Y log box to this panel's handlers; other mouse events keep
 * MouseAdapter's empty defaults.
 */
class PlotButtons_yAxisLogCheckBox_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_yAxisLogCheckBox_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._yAxisLogCheckBox_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._yAxisLogCheckBox_mouseExited(e);
  }
}

/**
 * Same forwarding for the projection button.
 */
class PlotButtons_projectionButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_projectionButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._projectionButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._projectionButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the density button.
 */
class PlotButtons_densityButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_densityButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._densityButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._densityButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the print button.
 */
class PlotButtons_printPlotButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_printPlotButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._printPlotButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._printPlotButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the reset button.
 */
class PlotButtons_resetButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_resetButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._resetButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._resetButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the plot properties button.
 */
class PlotButtons_plotPropertiesButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_plotPropertiesButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._plotPropertiesButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._plotPropertiesButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the new-column button.
 */
class PlotButtons_newColumnButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_newColumnButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._newColumnButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._newColumnButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the statistics button.
 */
class PlotButtons_statisticsButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_statisticsButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._statisticsButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._statisticsButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the full data range button.
 */
class PlotButtons_fullDataRangeButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_fullDataRangeButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._fullDataRangeButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._fullDataRangeButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the Y reverse box.
 */
class PlotButtons_yAxisReverseCheckBox_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_yAxisReverseCheckBox_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._yAxisReverseCheckBox_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._yAxisReverseCheckBox_mouseExited(e);
  }
}

/**
 * Same forwarding for the X reverse box.
 */
class PlotButtons_xAxisReverseCheckBox_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_xAxisReverseCheckBox_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._xAxisReverseCheckBox_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._xAxisReverseCheckBox_mouseExited(e);
  }
}



/**
 * Same forwarding for the X log box.
 */
class PlotButtons_xAxisLogCheckBox_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_xAxisLogCheckBox_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._xAxisLogCheckBox_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._xAxisLogCheckBox_mouseExited(e);
  }
}

/**
 * Same forwarding for the Plot button.
 */
class PlotButtons_plotButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_plotButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._plotButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._plotButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the overlay box.
 */
class PlotButtons_overlayCheckBox_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_overlayCheckBox_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._overlayCheckBox_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._overlayCheckBox_mouseExited(e);
  }
}

/**
 * Same forwarding for the data button.
 */
class PlotButtons_dataButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_dataButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._dataButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._dataButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the new-filter button.
 */
class PlotButtons_newFilterButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_newFilterButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._newFilterButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._newFilterButton_mouseExited(e);
  }
}

/**
 * Attached to _clearSelectionsButton in setComponentListeners and forwards to its
 * _clearSelectionsButton hover handlers.
 */
class PlotButtons_unselectPointsButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_unselectPointsButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._clearSelectionsButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._clearSelectionsButton_mouseExited(e);
  }
}

/**
 * Same forwarding for the toolbar out button.
 */
class PlotButtons_toolbarOutButton_mouseAdapter extends java.awt.event.MouseAdapter
{
  PlotButtons adaptee;
  PlotButtons_toolbarOutButton_mouseAdapter(PlotButtons adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseEntered(MouseEvent e)
  {
    adaptee._toolbarOutButton_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e)
  {
    adaptee._toolbarOutButton_mouseExited(e);
  }
}
