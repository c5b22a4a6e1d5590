/*
 * A Swing panel for editing a ProjectionPlot's markers, either as one marker style for every
 * dataset or as a marker style, sub-style and color per dataset, chosen by two radio buttons. The
 * constructor snapshots the plot's current marker and color settings, builds the controls, fills
 * the combo boxes from the plot and picks the mode. Each control's listener then writes its choice
 * straight into the plot as it is made. cancel() writes the snapshot back and apply() only
 * redraws, so the plot must already hold all its datasets when the panel is built.
 */
package ptolemy.plot;

import com.tormeren.utils.JVTUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * JPanel  usefull for formating ProjectionPlot marker style and color .
 */

public class AdvancedProjectionPlotFormatter extends JPanel {

    private ProjectionPlot _plot = null;
    private JPanel _centerPanel = new JPanel();
    private GridLayout _gridLayout1 = new GridLayout();
    private JLabel _datasetLabel = new JLabel();
    private JLabel _markerStyleLabel = new JLabel();
    private JLabel _colorLabel = new JLabel();
    private JComboBox _datasetsComboBox = new JComboBox();
    private JComboBox _markerStylesComboBox = new JComboBox();
    private JButton _colorChooserButton = new JButton();
    private BorderLayout _borderLayout1 = new BorderLayout();
    /**
     * Sub-styles offered under "various"; a dataset's legend-style integer is an index into this
     * array, and the selected list index is passed back to setMarkerStyle unchanged.
     */
    private final static String[] _markerStyles = {
        "filled circle","cross","square","filled triangle",
        "diamond","circle","plus sign","filled square",
        "triangle","filled diamond",
    };
    /**
     * First-level styles; the integers from getFirstLevelMarkerStyles index into this array. The
     * combo boxes skip index 0, so list position p holds the style at index p + 1.
     */
    private final static String[] _firstLevelMarkerStyles = {
        "none","points","dots","various","pixels",
    };
    /**
     * This field and the two that follow are snapshots used only by cancel() to restore the plot.
     */
    private Vector _originalFirstLevelMarkers;
    private Vector _legendColors;
    private Vector _legendStyles;
    /**
     * Index of the dataset the per-dataset controls act on; refresh() updates it from the dataset
     * combo box's selected index.
     */
    private int currentDatasetIndex=0;
    private JLabel _firstLevelMarkersLabel = new JLabel();
    private JComboBox _firstLevelMarkersComboBox = new JComboBox();
    /**
     * Per-dataset "use the default marks" flags as read at construction; also decides which mode
     * the panel opens in.
     */
    private boolean[] _originalMarksUseDefault;

    private boolean[] _originalThroughPlotFormatter;

    private JComboBox _defaultMarkersComboBox = new JComboBox();
    private JRadioButton _perDatasetRadio = new JRadioButton();
    private JRadioButton _allDatasetRadio = new JRadioButton();

    private  String  _originalMarks;
    /**
     * Constructs an AdvancedProjectionPlotFormatter based on a plot.
     * This should be instantiated AFTER all contents are added to the plot.
     *
     * @param plot The ProjectionPlot to display.
     */
    public AdvancedProjectionPlotFormatter(ProjectionPlot plot) {
        _plot = plot;
        try {
            // Any exception during building is printed and swallowed, so a failing plot call can
            // leave a partly built panel rather than failing the constructor.
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    private void jbInit() throws Exception {
        TitledBorder titledBorder1 =
            new TitledBorder(
                    BorderFactory.createEtchedBorder(),
                    " Select marker style and color for a dataset ");
        TitledBorder titledBorder2 =
            new TitledBorder(
                    BorderFactory.createEtchedBorder(),
                    " Select marker style and color for ALL datasets");


        // store marks style here in case of cancel
        _originalMarks= _plot.getMarksStyle();
        // store marksDefault in case of cancel.
        _originalMarksUseDefault = _plot.getMarksUseDefault();
        // store plotUseDefault in case of cancel.
        _originalThroughPlotFormatter = _plot.getThroughPlotFomatter();

        // store markers and marker styles.
        // need to make a clone because otherwise another copy of a reference is made.
        _originalFirstLevelMarkers =
            (Vector) _plot.getFirstLevelMarkerStyles().clone();
        // Colors and styles are cloned here too, so later edits to the plot's vectors do not alter
        // the values cancel() restores.
        _legendColors = (Vector) _plot.getLegendColors().clone();
        _legendStyles = (Vector) _plot.getLegendStyles().clone();
        this.setLayout(_borderLayout1);
        // A 4 by 2 grid: each label is followed by its control, so the order of the add calls
        // below fixes the row each pair lands in.
        _centerPanel.setLayout(_gridLayout1);
        _gridLayout1.setColumns(2);
        _gridLayout1.setHgap(35);
        _gridLayout1.setRows(4);
        _gridLayout1.setVgap(20);
        _datasetLabel.setText("      Dataset :");
        _firstLevelMarkersLabel.setText("      Marker Style :");
        _markerStyleLabel.setText("      Sub Style :");
        _colorLabel.setText("      Color :");
        _datasetsComboBox.setToolTipText("Select Dataset");
        JVTUtil.usePlainFont(_datasetsComboBox);
        _datasetsComboBox.setBackground(Color.white);
        // This listener is attached before the combo box is filled, so any events fired while
        // filling reach refresh(); neither radio button is selected then, so refresh() changes
        // nothing.
        _datasetsComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _datasetsComboBox_actionPerformed(e);
            }
        });
        _markerStylesComboBox.setToolTipText("Select Marker style");
        _markerStylesComboBox.setBackground(Color.white);
        _markerStylesComboBox.setMaximumRowCount(10);
        JVTUtil.usePlainFont(_markerStylesComboBox);
        _firstLevelMarkersComboBox.setToolTipText("Select Marker style");
        _firstLevelMarkersComboBox.setBackground(Color.white);
        _firstLevelMarkersComboBox.setMaximumRowCount(4);
        JVTUtil.usePlainFont(_firstLevelMarkersComboBox);

        _colorChooserButton.setToolTipText("Select Color");
        _colorChooserButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _colorChooserButton_actionPerformed(e);
            }
        });


        _centerPanel.add(_datasetLabel, null);
        _centerPanel.add(_datasetsComboBox, null);

        _centerPanel.add(_firstLevelMarkersLabel, null);
        _centerPanel.add(_firstLevelMarkersComboBox, null);

        _centerPanel.add(_markerStyleLabel, null);
        _centerPanel.add(_markerStylesComboBox, null);
        _centerPanel.add(_colorLabel, null);
        _centerPanel.add(_colorChooserButton, null);
        JPanel centerPanelContainer = new JPanel();

        _centerPanel.setBorder(titledBorder1);


        add( centerPanelContainer, BorderLayout.CENTER);
        centerPanelContainer.setLayout( new BorderLayout());
        centerPanelContainer.add(_centerPanel, BorderLayout.CENTER);

        JPanel perDatasetRadioPanel = new JPanel();
        perDatasetRadioPanel.setLayout(new FlowLayout());
        perDatasetRadioPanel.add(_perDatasetRadio);

        // The radio button sits to the left of the panel it enables, and the all-datasets one
        // below mirrors this layout.
        centerPanelContainer.add( perDatasetRadioPanel, BorderLayout.WEST);

        JPanel bottomPanelContainer = new JPanel();
        add(bottomPanelContainer, BorderLayout.SOUTH);
        bottomPanelContainer.setLayout( new BorderLayout());

        JPanel defaultMarkerPanel = new JPanel();
        defaultMarkerPanel.setBorder(titledBorder2);

        bottomPanelContainer.add(defaultMarkerPanel, BorderLayout.CENTER);

        GridLayout bottomPanelLayout = new GridLayout(1, 2);
        bottomPanelLayout.setHgap(35);
        bottomPanelLayout.setVgap(20);
        defaultMarkerPanel.setLayout(bottomPanelLayout);
        JLabel defaultMarkersLabel = new JLabel("      Marker Style :");
        defaultMarkerPanel.add(defaultMarkersLabel);

        _defaultMarkersComboBox.setToolTipText("Select Marker style");
        _defaultMarkersComboBox.setBackground(Color.white);
        _defaultMarkersComboBox.setMaximumRowCount(4);
        defaultMarkerPanel.add(_defaultMarkersComboBox);


        JPanel allDatasetRadioPanel = new JPanel();
        allDatasetRadioPanel.setLayout(new FlowLayout());
        allDatasetRadioPanel.add(_allDatasetRadio);
        bottomPanelContainer.add( allDatasetRadioPanel, BorderLayout.WEST);

        // Grouping makes the two modes mutually exclusive, which is what lets each handler enable
        // one side and disable the other from a single isSelected value.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(_perDatasetRadio);
        buttonGroup.add(_allDatasetRadio);


        this.setMaximumSize(new Dimension(320, 220));
        this.setPreferredSize(new Dimension(320, 220));

        // Order matters: the sub-style list reads the first-level selection, so the first-level
        // list must be filled before initializeMarkerStylesComboBox runs.
        initializeDatasetsComboBox();
        initializeFirstLevelMarkersComboBox();
        initializeMarkerStylesComboBox();
        initializeColor();
        initializeDefaultMarkersComboBox();

        // if all entries are useDefault, then update the
        // default panel.
        int i = 0;
        // Stops at the first dataset not using the default. For flags {true, false, true} i stops
        // at 1, so per-dataset mode is chosen; all true, or an empty array, runs i to the length
        // and chooses all-datasets mode.
        for (; i < _originalMarksUseDefault.length
                 && _originalMarksUseDefault[i]; i++);
        if (i == _originalMarksUseDefault.length) {
            _allDatasetRadio.setSelected(true);
            _defaultMarkersComboBox.setEnabled(true);
            _datasetsComboBox.setEnabled(false);
            _firstLevelMarkersComboBox.setEnabled(false);
            _markerStylesComboBox.setEnabled(false);
            _colorChooserButton.setEnabled(false);
        } else {
            _perDatasetRadio.setSelected(true);
            _defaultMarkersComboBox.setEnabled(false);
            _datasetsComboBox.setEnabled(true);
            _firstLevelMarkersComboBox.setEnabled(true);
            _markerStylesComboBox.setEnabled(true);
            _colorChooserButton.setEnabled(true);
        }
        // The remaining listeners are attached only after the lists are filled and selected, so
        // initialization does not write those selections back into the plot.
        _perDatasetRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _perDatasetRadio_actionPerformed(e);
            }
        });
        _allDatasetRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _allDatasetRadio_actionPerformed(e);
            }
        });
        _defaultMarkersComboBox.addActionListener(
                new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent ae) {_defaultMarkersComboBox_actionPerformed( ae); }}
                                                 );
        _firstLevelMarkersComboBox.addActionListener(
                new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {
                    _firstLevelMarkerStylesComboBox_actionPerformed(e); }}
                                                 );
        _markerStylesComboBox.addActionListener(new java.awt.event.ActionListener() {public void actionPerformed(ActionEvent e) {_markerStylesComboBox_actionPerformed(e); }});
    }


    /**
     * When the plot has color turned off, or has no dataset, the button shows black instead of
     * the dataset's legend color.
     */
    private void initializeColor() {
        // The size check covers a plot with no datasets, where index 0 has no color.
        if(_plot.getColor() && currentDatasetIndex < _plot.getLegendColors().size()) {
            Color color = (Color) _plot.getLegendColors().elementAt(currentDatasetIndex);
            _colorChooserButton.setBackground(color);
        } else {
            _colorChooserButton.setBackground(Color.black);
        }
    }
    /**
     * Enables only the default-style combo box, then refresh() flags the plot to use the default
     * marks for every dataset.
     */
    protected void _allDatasetRadio_actionPerformed( ActionEvent e) {
        boolean value = _allDatasetRadio.isSelected();
        _defaultMarkersComboBox.setEnabled(value);
        _datasetsComboBox.setEnabled(!value);
        _firstLevelMarkersComboBox.setEnabled(!value);
        _markerStylesComboBox.setEnabled(!value);
        _colorChooserButton.setEnabled(!value);
        refresh();
    }
    /**
     * Mirror of the all-datasets handler: enables the per-dataset controls, then refresh() reloads
     * them for the selected dataset and clears the plot's use-default flag.
     */
    protected void _perDatasetRadio_actionPerformed( ActionEvent e) {
        boolean value = _perDatasetRadio.isSelected();
        _datasetsComboBox.setEnabled(value);
        _firstLevelMarkersComboBox.setEnabled(value);
        _markerStylesComboBox.setEnabled(value);
        _colorChooserButton.setEnabled(value);
        _defaultMarkersComboBox.setEnabled(!value);
        refresh();
    }

    private void initializeDefaultMarkersComboBox() {
        _defaultMarkersComboBox.removeAllItems();

        // Starts at 1 so "none" is never offered; "points" goes to position 0, "dots" to 1, and so
        // on.
        for ( int i = 1; i < _firstLevelMarkerStyles.length; i++) {
            _defaultMarkersComboBox.insertItemAt( _firstLevelMarkerStyles[i], i - 1);
        }
        // select the plot's current style.

        _defaultMarkersComboBox.setSelectedItem( _plot.getMarksStyle());
    }
    protected void _defaultMarkersComboBox_actionPerformed( ActionEvent ae) {
        // set the new marker style.

        String selectedItem = (String) _defaultMarkersComboBox.getSelectedItem();
        // A null selection comes from an empty list, such as while it is being rebuilt, and is
        // ignored so it is never written to the plot.
        if ( selectedItem == null) return;
        // Sets the style shared by all datasets and marks the plot to use it in place of each
        // dataset's own style.
        _plot.setMarksStyle( selectedItem);
        _plot.setMarksUseDefault( true);
        _plot.setThroughPlotFormatter( true);
    }

    public void initializeFirstLevelMarkersComboBox() {
        try {
            _firstLevelMarkersComboBox.removeAllItems();

            // Filled the same way as the default list, shifted by one to leave out "none".
            for ( int i = 1; i < _firstLevelMarkerStyles.length; i++) {
                String style = _firstLevelMarkerStyles[i];
                _firstLevelMarkersComboBox.insertItemAt( style, i-1);
            }
            // select the current dataset's style.
            int markerStyleIndex = ((Integer) _plot.getFirstLevelMarkerStyles().elementAt(currentDatasetIndex)).intValue();

            _firstLevelMarkersComboBox.setSelectedItem(
                                    _firstLevelMarkerStyles[markerStyleIndex]);
        } catch (Exception ex) {
            // Any failure in the lookup, such as an index out of range, is printed and leaves the
            // list filled but unselected.
            System.out.println("Error while firstLevel marker and style " + ex.toString());
        }
    }

    public void initializeDatasetsComboBox() {
        // Datasets are listed in legend order, so a list position equals the dataset index used
        // for the plot's style and color vectors.
        Enumeration legends = _plot.getLegendStrings().elements();
        boolean first = true;
        int i = 0;
        while (legends.hasMoreElements()) {
            String element = (String) legends.nextElement();
            _datasetsComboBox.insertItemAt(element, i);
            // Only the first legend is selected, so the panel starts on dataset 0, matching the
            // initial currentDatasetIndex.
            if (first) {
                _datasetsComboBox.setSelectedItem(element);
                first = false;
            }
            i++;

        }

    }

    public void initializeMarkerStylesComboBox() {

        // Only "various" offers a choice of sub-style. Every other first-level style allows
        // exactly one, and no selected style (a dataset's "none") leaves the list empty.
        if ("various".equals(_firstLevelMarkersComboBox.getSelectedItem())) {
            try {
                _markerStylesComboBox.removeAllItems();

                for ( int i = 0; i < _markerStyles.length; i++) {
                    String style = _markerStyles[i];
                    _markerStylesComboBox.insertItemAt( style, i);
                }
                // select the current dataset's style.
                int markerStyleIndex = ((Integer) _plot.getLegendStyles().elementAt(currentDatasetIndex)).intValue();

                // For example a legend style of 3 selects "filled triangle".
                _markerStylesComboBox.setSelectedItem(
                        _markerStyles[markerStyleIndex]);
            } catch (Exception ex) {
                System.out.println("Error while initializing marker and style " + ex.toString());
            }

        } else {
            // any other setting has only one possible marker and style
            // this marker and its shape should be in _firstLevelMarkerStyles box
            _markerStylesComboBox.removeAllItems();
            // The single entry repeats the first-level name, for example "dots", so the sub-style
            // box always shows something unless no first-level style is selected.
            String element = (String) _firstLevelMarkersComboBox.getSelectedItem();
            if (element != null) {
                _markerStylesComboBox.insertItemAt(element, 0);
                _markerStylesComboBox.setSelectedItem(element);
            }
        }
    }


    /**
     * Refresh the menu for the selected mode and dataset.
     */
    public void refresh() {
        // Called on a mode switch and on each dataset selection. In all-datasets mode it re-reads
        // the plot's shared style and turns the default on again.
        if (_allDatasetRadio.isSelected()) {
            initializeDefaultMarkersComboBox();
            _plot.setMarksUseDefault( true);
            _plot.setThroughPlotFormatter( true);
        } else if (_perDatasetRadio.isSelected()) {

            // Get the currently selected index.
            currentDatasetIndex = _datasetsComboBox.getSelectedIndex();

            // reset the combo-box menu
            initializeFirstLevelMarkersComboBox();
            initializeMarkerStylesComboBox();
            // Per-dataset mode: every dataset now keeps its own style instead of the shared
            // default.
            _plot.setMarksUseDefault(false);
            _plot.setThroughPlotFormatter(true);
            // set the default color again.
            if (_plot.getColor()) {
                Color color = (Color) _plot.getLegendColors().elementAt(currentDatasetIndex);
                _colorChooserButton.setBackground(color);
            } else {
                _colorChooserButton.setBackground(Color.black);
            }
        }

    }

    void _datasetsComboBox_actionPerformed(ActionEvent e) {
        refresh();
    }

    protected void _firstLevelMarkerStylesComboBox_actionPerformed(ActionEvent e) {
        // set the new marker style.

        String markerString = (String) _firstLevelMarkersComboBox.getSelectedItem();
        // The null check skips events fired while the list is cleared during a rebuild.
        if (markerString != null) {
            // Applies only to the current dataset, then the sub-style list is rebuilt because the
            // choice of sub-styles depends on the first-level style.
            _plot.setMarksStyle( markerString,currentDatasetIndex);
            _plot.setThroughPlotFormatter(true,currentDatasetIndex);
            // rebuild the _markerStylesComboBox
            initializeMarkerStylesComboBox();
        }
    }

    void _markerStylesComboBox_actionPerformed(ActionEvent e) {
        // The index check comes first so getSelectedItem is never called on an empty selection,
        // which would give null and fail on equals.
        if (_firstLevelMarkersComboBox.getSelectedIndex() != -1
            && _firstLevelMarkersComboBox.getSelectedItem().equals("various")) {

            // the only time we are interested in this method is when
            // the various setting is selected.  Only then one can set subsettings.
            // set the new marker style.
            int markerStyleIndex = _markerStylesComboBox.getSelectedIndex();
            // A -1 index, from the list being emptied during a rebuild, is skipped so no invalid
            // style reaches the plot.
            if (markerStyleIndex != -1) {
                 _plot.setMarkerStyle(currentDatasetIndex, markerStyleIndex);
            }
          }
    }

    void _colorChooserButton_actionPerformed(ActionEvent e) {
        // get the current color.
        if (_plot.getColor()) {
            // The dialog opens on the button's current background, which refresh() keeps equal to
            // the dataset's color.
            Color color = JColorChooser.showDialog(this,
                                        "Select dataset color",
                                        this._colorChooserButton.getBackground());
            // set the new color.
            if (color != null) {
                _colorChooserButton.setBackground(color);
                _plot.setColor(currentDatasetIndex, color);
            }
        } else {
            JOptionPane.showMessageDialog(this, "'Use Color' not Enabled !");
        }
    }

    void _cancelButton_actionPerformed(ActionEvent e) {
        cancel();
    }

    /** Cancel all the new settings and revert to settings at the time
     * of the construction of the object.
     */
    public void cancel() {
        // set the plots markers and marker styles to previous settings.
        for (int i = 0; i < _originalFirstLevelMarkers.size(); i++) {
            // Each saved integer is turned back into its style name, including "none" at index 0,
            // which the combo boxes never offer.
            int firstLevelMarker =
                ( (Integer) _originalFirstLevelMarkers.get(i)).intValue();
            _plot.setMarksStyle( _firstLevelMarkerStyles[firstLevelMarker],i);

        }
        // Each color is both restored in the legend vector and applied to the plot one dataset at
        // a time; the legend styles below follow the same pattern.
        _plot.setLegendColors( _legendColors);
        for (int i = 0; i < _legendColors.size(); i++) {
            _plot.setColor(i, (Color) _legendColors.elementAt(i));
        }
        _plot.setLegendStyles( _legendStyles);
        for (int i = 0; i < _legendStyles.size(); i++) {
            _plot.setMarkerStyle(i, ((Integer) _legendStyles.elementAt(i)).intValue());
        }
        // The shared style and both flag arrays come last, after the per-dataset values, so they
        // reflect the state at construction.
        _plot.setMarksStyle( _originalMarks);
        _plot.setMarksUseDefault( _originalMarksUseDefault);
        _plot.setThroughPlotFormatter(_originalThroughPlotFormatter);
    }

    /**
     * Return a string.
     * FIXME: the string says nothing about what is in this object
     * @return Returns a description of the AdvancedPlotFormatter
     */
    public String toString() {
        return "AdvancedPlotFormatter";
    }

    /**
    * Apply the current settings.
    */
    public void apply() {
        // Settings are already in the plot by now, so applying means redrawing; with buffering on,
        // the image buffer is reset so the next paint is not taken from an outdated image.
        _plot.repaint();
        if (_plot.isBufferingEnabled()) {
            _plot.resetImageBuffer();
        }
    }
}
