/*
 * Builds a Swing panel showing a DensityPlot with a colour legend, X/Y log checkboxes, a None/Zoom
 * mode selector, a print button, and Close and Rescale buttons. The constructor ties the plot to
 * the owning PlotVOApplet, marks the dialog as open, lays out the controls, and only then attaches
 * the mode listener. updatePlot gives the plot the first two columns of a ColumnList along with
 * axis labels and reverse flags. MaxDensityCount, passed to the DensityPlot constructor, stores
 * each count array it receives in _densityRange and repaints ColorPanel, which turns those values
 * into range and count labels. The mode is held both in _buttonMode and in the plot: 4 means None
 * and 1 means Zoom.
 */
package com.tormeren.applets;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ptolemy.plot.DensityPlot;

/**
 * Class DensityDialog <br>
 * A Density Dialog
 */
public class DensityDialog extends JPanel implements ColorCount {
  /**
   * Public so ColorPanel can read the colour list and per-shade point counts from it.
   */
  public DensityPlot _densityPlot;

  /**
   * Supplies background colours, the button panel and the session id, and has its dialog-open flag
   * set on construction and cleared by Close.
   */
  private PlotVOApplet _plotApplet;
  private BorderLayout _borderLayout1 = new BorderLayout();

  /**
   * Holds the plot in BorderLayout.CENTER so it fills grid cell (0,0) of this panel.
   */
  private JPanel _mainPanel = new JPanel();

  // 4 = no mode, 1 = zoom mode
  private transient int _buttonMode = 4;

  /**
   * Constructor
   * 
   * @param pva
   *          PlotVOApplet applet
   */

  public DensityDialog(PlotVOApplet pva) {
    // Must be assigned first, because the plot setup and initDensityDialog both read the applet.
    _plotApplet = pva;
    // The logger is static, so each new dialog assigns it again with the same value.
    logger = Logger.getLogger(DensityDialog.class.getName());

    // Created before the plot because the DensityPlot constructor takes it as its count callback.
    MaxDensityCount mdc = new MaxDensityCount();

    _densityPlot = new DensityPlot(mdc);
    _densityPlot.setVOApplet(_plotApplet, _plotApplet.getPlotButtonsInstance());
    // The log checkbox handlers reset the image buffer only while buffering is enabled.
    _densityPlot.setBufferingEnabled(true);
    _plotApplet.setDensityDialogOpen(true);

    // Init DensityDialog
    initDensityDialog();
    // Starts in mode 4 (None), matching combo index 0, which initDensityDialog selects.
    _densityPlot.setButtonMode(4);

    /**
     * Resize object
     */
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {

      }
    });
    // Registered after initDensityDialog has filled and selected the combo, so building it fires
    // no mode change.
    _modeComboBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        _modeComboBox_itemStateChanged(e);
      }
    });
  }

  /**
   * Runs for each item event, including the DESELECTED event of the old item, so it reads the
   * current selection rather than e. Index 0 maps to mode 4 and index 1 to mode 1, and any other
   * index leaves both unchanged.
   */
  void _modeComboBox_itemStateChanged(ItemEvent e) {
    if (_modeComboBox.getSelectedIndex() == 0) {
      _buttonMode = 4;
      _densityPlot.setButtonMode(4);
    } else if (_modeComboBox.getSelectedIndex() == 1) {
      _buttonMode = 1;
      _densityPlot.setButtonMode(1);
    }// if

  }

  /**
   * Lets the log handlers detect Zoom mode (1) so they can switch back to None.
   */
  public int getButtonMode() {
    return _buttonMode;
  }

  private static Logger logger;

  private GridBagLayout mainFrameGridBagLayout = new GridBagLayout();
  /**
   * Shared and changed between add calls; GridBagLayout stores a copy on each add, so later edits
   * leave components already added unaffected.
   */
  private GridBagConstraints gridBagConstraints = new GridBagConstraints();
  /**
   * The list passed to the latest updatePlot call.
   */
  public ColumnList _columnList;
  ColorPanel colorPanel;

  /*
   * Creating the combobox for choice of mode
   */
  public JComboBox _modeComboBox = new JComboBox();

  private JLabel _modeLabel = new JLabel();

  /*
   * Font for components in Control Panel
   */
  private static final Font ControlPanelSmallFont = new Font("Dialog",
      Font.PLAIN, 10);
  private int _maxPoints = 0;

  public JCheckBox _xLogCheckBox;
  public JCheckBox _yLogCheckBox;
  /**
   * Boundary counts from the plot: shade i covers _densityRange[i-1]+1 through _densityRange[i],
   * so the array needs at least as many entries as the colour list.
   */
  public int[] _densityRange;

  public boolean _x;
  public boolean _y;

  /**
   * initDensityDialog() builds the layout and controls of the dialog.
   */
  public void initDensityDialog() {
    /**
     * layout
     */
    this.setLayout(mainFrameGridBagLayout);

    _mainPanel.setLayout(_borderLayout1);
    _mainPanel.add(_densityPlot, BorderLayout.CENTER);

    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
    gridBagConstraints.insets = new Insets(2, 0, 0, 7);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // This inset replaces the one set above; the plot takes cell (0,0) and all spare space through
    // weights 1.0 and fill BOTH.
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.add(_mainPanel, gridBagConstraints);

    // Button row, placed at gridy 2 below the plot.
    JPanel _panel = new JPanel();
    _panel.setLayout(new FlowLayout());
    JButton closeB = new JButton("Close");
    JButton rescaleB = new JButton("Rescale");
    _panel.add(closeB);
    _panel.add(rescaleB);
    // Close only notifies the applet; hiding the panel is left to the applet.
    closeB.addActionListener(new DensityDialogActionListener(this));

    // Rescale returns to None mode, discards the buffered image, refills and repaints. Selecting
    // combo index 0 then fires the mode handler, which sets mode 4 again, so both mode fields
    // agree.
    rescaleB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        _densityPlot.setButtonMode(4);
        DensityDialog.this.resetImage();
        _densityPlot.fillPlot();
        _densityPlot.repaint();
        _modeComboBox.setSelectedIndex(0);
      }
    });

    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridheight = 1;
    // Zero weights keep the button row at its preferred height while the plot takes the rest.
    gridBagConstraints.weightx = 0;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.add(_panel, gridBagConstraints);

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new GridBagLayout());

    GridBagConstraints rightPanelGridBagConstraints = new GridBagConstraints();
    rightPanelGridBagConstraints.gridx = 0;
    // RELATIVE stacks each added component below the previous one in column 0.
    rightPanelGridBagConstraints.gridy = GridBagConstraints.RELATIVE;
    rightPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    rightPanelGridBagConstraints.anchor = GridBagConstraints.WEST;

    /**
     * Color Panel
     */
    colorPanel = new ColorPanel(this);
    // ColorPanel reads _densityPlot's colour list in its constructor, so the plot must exist
    // before this call.
    rightPanel.add(colorPanel, rightPanelGridBagConstraints);

    /**
     * Creating a check box for deciding whether axis will be logarithmic
     */
    _xLogCheckBox = new JCheckBox("Log");
    // Set before the listener exists, so it fires no handler.
    _xLogCheckBox.setSelected(false);
    _xLogCheckBox.setBackground(_plotApplet.getBackColor());

    _xLogCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        _xLogCheckBoxItemStateChanged();
      }
    });

    _yLogCheckBox = new JCheckBox("Log");
    _yLogCheckBox.setSelected(false);
    _yLogCheckBox.setBackground(_plotApplet.getBackColor());

    _yLogCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        _yLogCheckBoxItemStateChanged();
      }
    });

    JPanel _xLogPanel = new JPanel();
    _xLogPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    _xLogPanel.setBackground(_plotApplet.getBackColor());

    JLabel _xLabel = new JLabel("X:");
    _xLabel.setFont(ControlPanelSmallFont);
    _xLogCheckBox.setFont(ControlPanelSmallFont);
    _xLogPanel.add(_xLabel);
    _xLogPanel.add(_xLogCheckBox);

    JPanel _yLogPanel = new JPanel();
    _yLogPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    _yLogPanel.setBackground(_plotApplet.getBackColor());

    JLabel _yLabel = new JLabel("Y:");
    _yLabel.setFont(ControlPanelSmallFont);
    _yLogCheckBox.setFont(ControlPanelSmallFont);
    _yLogPanel.add(_yLabel);
    _yLogPanel.add(_yLogCheckBox);

    rightPanel.add(_xLogPanel, rightPanelGridBagConstraints);
    rightPanel.add(_yLogPanel, rightPanelGridBagConstraints);

    JPanel _modePanel = new JPanel();
    // Uses the applet's button panel background so the mode row matches it.
    _modePanel.setBackground(_plotApplet._buttons.getBackground());

    _modeLabel.setText("Mode ");
    _modeLabel.setFont(ControlPanelSmallFont);

    // The first addItem selects "None" automatically; no listener is attached yet, so nothing
    // fires.
    _modeComboBox.addItem("None");
    _modeComboBox.addItem("Zoom");
    _modeComboBox.setFont(ControlPanelSmallFont);
    _modeComboBox.setSelectedIndex(0);
    _modeComboBox.setBackground(Color.white);
    _modePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    _modePanel.add(_modeLabel);
    _modePanel.add(_modeComboBox);
    rightPanel.add(_modePanel, rightPanelGridBagConstraints);

    JButton _printButton = new JButton();
    _printButton.setBackground(_plotApplet._buttons.getBackground());
    _printButton.setBorderPainted(false);

    Toolkit t = Toolkit.getDefaultToolkit();
    // The icon is loaded as an absolute classpath resource found through PlotButtons.
    _printButton.setIcon(new ImageIcon(t.createImage(PlotButtons.class
        .getResource("/ptolemy/plot/smallImg/print1.gif"))));

    _printButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        _printButton_actionPerformed(e);
      }
    });

    JPanel shortcutButtonsPanel = new JPanel();
    shortcutButtonsPanel.setBackground(_plotApplet.getBackground());
    shortcutButtonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    shortcutButtonsPanel.add(_printButton);

    rightPanel.add(shortcutButtonsPanel, rightPanelGridBagConstraints);

    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    // The right panel inherits zero weights and 5-pixel insets and is centred at its preferred
    // size in cell (1,0).
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    this.add(rightPanel, gridBagConstraints);

    gridBagConstraints.insets = new Insets(5, 5, 5, 5);

    _buttonMode = 4;
    _densityPlot.setBackground(_plotApplet.getBackColor());
    colorPanel.setBackground(_plotApplet.getBackColor());
    rightPanel.setBackground(_plotApplet.getBackColor());
    _panel.setBackground(_plotApplet.getBackColor());
  }

  protected void _printButton_actionPerformed(ActionEvent e) {
    // Printing is handed entirely to the plot.
    _densityPlot.printPlotBox();

  }

  /**
   * When nothing is plotted, the box is unchecked, with a warning only if the user had checked it.
   * That setSelected(false) fires this handler again, which sees an unchecked box and returns
   * without a second message.
   */
  protected void _xLogCheckBoxItemStateChanged() {
    if (_densityPlot._plottedColumnList.size() <= 0) {
      if (_xLogCheckBox.isSelected()) {
        JOptionPane.showMessageDialog(this, "No plotted columns");
      }
      _xLogCheckBox.setSelected(false);
      return;
    }

    // The buffer is reset only when the log flag actually changes and buffering is on; it is not
    // reset when the state is unchanged.
    if ((_densityPlot.getXLog() != _xLogCheckBox.isSelected())
        && _densityPlot.isBufferingEnabled()) {
      _densityPlot.resetImageBuffer();
    }

    _densityPlot.setXLog(_xLogCheckBox.isSelected());

    // Zoom mode is dropped to None through the combo, whose handler updates both mode fields.
    if (getButtonMode() == 1)
      _modeComboBox.setSelectedIndex(0);
    _densityPlot.fillPlot();
    _densityPlot.repaint();
  }

  /**
   * Same steps as the X handler, applied to the Y axis.
   */
  protected void _yLogCheckBoxItemStateChanged() {
    if (_densityPlot._plottedColumnList.size() <= 0) {
      if (_yLogCheckBox.isSelected()) {
        JOptionPane.showMessageDialog(this, "No plotted columns");
      }
      _yLogCheckBox.setSelected(false);
      return;
    }

    if ((_densityPlot.getYLog() != _yLogCheckBox.isSelected())
        && _densityPlot.isBufferingEnabled()) {
      _densityPlot.resetImageBuffer();
    }

    _densityPlot.setYLog(_yLogCheckBox.isSelected());

    if (getButtonMode() == 1)
      _modeComboBox.setSelectedIndex(0);

    _densityPlot.fillPlot();
    _densityPlot.repaint();
  }

  /*
   * Plots the first two columns of the given list, setting axis labels and
   * reverse flags.
   */
  public void updatePlot(ColumnList columnList, boolean xReverse, boolean yReverse) {
    // clear the plot
    _densityPlot.reInitializePlottedColumnList();

    // Kept so the columns and their order can be read after the plot is rebuilt.
    _columnList = columnList;

    _densityPlot.setXReverse(xReverse);
    _densityPlot.setYReverse(yReverse);

    // Requires at least two columns: index 0 gives the X axis and index 1 the Y axis.
    Column columnX = _columnList.getColumn(0);
    Column columnY = _columnList.getColumn(1);

    String xLabel = "";
    String yLabel = "";

    // If a label lookup fails, the error is logged and plotting continues. A failure on X skips
    // the Y lookup, so one or both labels keep their old text.
    try {
      xLabel = DataContainer.getColumnName(columnX.getVOtableID(), columnX
          .getResourceID(), columnX.getTableID(), columnX.getColumnID());
      _densityPlot.setXLabel(xLabel);

      yLabel = DataContainer.getColumnName(columnY.getVOtableID(), columnY
          .getResourceID(), columnY.getTableID(), columnY.getColumnID());
      _densityPlot.setYLabel(yLabel);

    } catch (java.lang.Exception e) {
      logger.error(_plotApplet.getCurrentSessionid()
          + "Exception:updatePlot-labels of densityPlot", e);
    }
    // Added at index 0 after the plotted list was cleared above, so the new pair is the only
    // entry.
    _densityPlot.addPlottedColumnList(0, _columnList);
  }

  /*
   * set count for colorList
   */
  public void updateCount(int[] count) {
    // Same effect as MaxDensityCount.updateCount: store the boundaries and refresh the legend.
    _densityRange = count;
    colorPanel.repaint();

  }

  /**
   * The callback handed to DensityPlot; it writes the outer dialog's _densityRange and repaints
   * the legend.
   */
  class MaxDensityCount implements ColorCount {
    public void updateCount(int[] count) {
      _densityRange = count;
      colorPanel.repaint();
    }
  }

  /**
   * A static nested class, so it reaches the dialog through the explicit densityDialog reference.
   */
  static class ColorPanel extends JPanel {
    /**
     * One row per colour after the first: [k][0] shows the density range and [k][1] the point
     * count for shade k+1.
     */
    private JLabel _shadeLabels[][];

    public ColorPanel(DensityDialog densityDialog) {
      this.densityDialog = densityDialog;
      Color[] _shadeColors = densityDialog._densityPlot.getColorList();

      GridBagLayout gridBagLayout = new GridBagLayout();
      GridBagConstraints gridBagConstraints;
      int i;

      // Colour 0 gets no legend row, so the list needs at least one colour or this array size is
      // negative.
      _shadeLabels = new JLabel[_shadeColors.length - 1][2];

      this.setLayout(gridBagLayout);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.anchor = GridBagConstraints.CENTER;
      gridBagConstraints.insets = new Insets(1, 1, 1, 4);
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;

      // Column 0 gets a swatch at rows 1 to n-1 for colours 1 to n-1, leaving row 0 for the
      // headers.
      for (i = 1; i < _shadeColors.length; i++) {
        JLabel shade = new JLabel();
        shade.setPreferredSize(new Dimension(10, 10));
        shade.setBackground(_shadeColors[i]);
        shade.setOpaque(true);
        shade.setFont(ControlPanelSmallFont);
        gridBagConstraints.gridy = i;
        this.add(shade, gridBagConstraints);
      }

      gridBagConstraints.gridx = 1;
      // RELATIVE in an empty column starts at row 0, so the header sits on row 0 and the labels
      // line up with swatch rows 1 to n-1.
      gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
      JLabel indexLabel = new JLabel("Cell Density");
      indexLabel.setFont(ControlPanelSmallFont);
      this.add(indexLabel, gridBagConstraints);

      for (i = 1; i < _shadeColors.length; i++) {
        indexLabel = new JLabel();
        indexLabel.setFont(ControlPanelSmallFont);
        _shadeLabels[i - 1][0] = indexLabel;
        this.add(indexLabel, gridBagConstraints);
      }

      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
      indexLabel = new JLabel("Total Count");
      indexLabel.setFont(ControlPanelSmallFont);
      this.add(indexLabel, gridBagConstraints);

      for (i = 1; i < _shadeColors.length; i++) {
        indexLabel = new JLabel();
        indexLabel.setFont(ControlPanelSmallFont);
        _shadeLabels[i - 1][1] = indexLabel;
        this.add(indexLabel, gridBagConstraints);
      }
    }

    /**
     * Refreshes the label text on each paint. For example, ranges {0,5,20,100} give "1 - 5", "6 -
     * 20" and "21 - 100". Until a range array arrives (null), the labels stay blank. The
     * point-count array must hold at least n-1 entries.
     */
    public void paintComponent(Graphics graphics) {

      super.paintComponent(graphics);
      int i;

      int lastX = 10;
      int lastY = 5;
      int deltaX = 16;
      graphics.setColor(Color.black);

      Color[] _shadeColors = densityDialog._densityPlot.getColorList();

      long incrementFactor = densityDialog._maxPoints
          / (_shadeColors.length - 1);
      long start = 0;
      long end = 0;

      int[] pointCountPerShade = densityDialog._densityPlot
          .getPointCountPerShade();

      for (i = 1; i < _shadeColors.length; i++) {
        graphics.setColor(Color.black);
        if (densityDialog._densityRange != null) {
          start = densityDialog._densityRange[i - 1] + 1;
          end = densityDialog._densityRange[i];
          _shadeLabels[i - 1][0].setText(Long.toString(start) + " - "
              + Long.toString(end));
          _shadeLabels[i - 1][1].setText(Long
              .toString(pointCountPerShade[i - 1]));
        }
        lastY += deltaX;
      }
    }

    private DensityDialog densityDialog;

    /**
     * Height is 17 pixels per colour plus 10; six colours give 6*17+10 = 112, with a fixed width
     * of 150.
     */
    public Dimension getPreferredSize() {
      Color[] _shadeColors = densityDialog._densityPlot.getColorList();
      Dimension dim = new Dimension();
      dim.width = 150;
      dim.height = ((_shadeColors.length) * 17) + 10;
      return dim;
    }
  }

  private void _close() {
    setVisible(false);
  }

  /**
   * Class DensityDialogActionListener
   */

  private class DensityDialogActionListener implements ActionListener {
    DensityDialog densityDialog;

    public DensityDialogActionListener(DensityDialog dd) {
      densityDialog = dd;
    }

    /**
     * Close button: marks the density dialog as closed
     */

    public void actionPerformed(ActionEvent e) {
      // Only clears the applet's open flag; this listener does not hide the panel.
      densityDialog._plotApplet.setDensityDialogOpen(false);
    }

  }

  public void paint(Graphics g) {
    super.paint(g);
  }

  public void resetImage() {
    // Discards the plot's buffered image so the next fill redraws from the data; Rescale calls
    // this before fillPlot.
    _densityPlot.resetImageBuffer();
  }
}
