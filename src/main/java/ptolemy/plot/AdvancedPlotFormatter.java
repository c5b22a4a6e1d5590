/*
 * Builds a Swing panel that edits how a Plot draws its datasets: the marker style and sub-style of
 * one chosen dataset, its color, or a single marker style shared by all datasets. jbInit first
 * takes snapshots of the plot's marks style, its two per-dataset flag arrays, the first-level
 * marker indices, the legend colors and the legend styles; cancel later writes these snapshots
 * back. Two grouped radio buttons switch between the per-dataset controls and the plot-wide combo
 * box, and refresh reloads whichever group is active. Each combo box and the color button write
 * their value into the plot as soon as it changes. The per-dataset handlers act on the dataset
 * named by currentDatasetIndex.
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

class AdvancedPlotFormatter extends JPanel {
    /**
     * Any exception from jbInit is printed and not thrown, so the constructor can return a panel
     * that is only partly built.
     */
    public AdvancedPlotFormatter(Plot  plot) {
        _plot = plot ;
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Plot _plot =null ;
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
	 * A sub-style's position in this array is the integer passed to setMarkerStyle and kept in the
	 * legend styles; for example 2 is "square" and 9 is "filled diamond".
	 */
	private static final String[] _markerStyles = new String[] {
        "filled circle", "cross", "square", "filled triangle",
        "diamond", "circle", "plus sign", "filled square", "triangle",
        "filled diamond"
	};
        /**
         * Both fill loops start at 1, so "none" never appears in a combo box, and a combo position
         * is one less than the array index: "various" is index 3 but position 2.
         */
        public static final String[] _firstLevelMarkerStyles = new String[]{
            "none", "points","dots", "various", "pixels"
        };

    /**
     * Dataset the per-dataset handlers act on. Only refresh changes it, copying it from the
     * dataset combo box; it starts at 0, which matches the first dataset that
     * initializeDatasetsComboBox selects.
     */
    private int currentDatasetIndex = 0;

    private JLabel _firstLevelMarkersLabel = new JLabel();
    private JComboBox _firstLevelMarkersComboBox = new JComboBox();
    /**
     * The two flag arrays are read once in jbInit; cancel hands them back to the plot, and the
     * scan in jbInit uses the first one to choose the opening mode.
     */
    private boolean[] _originalMarksUseDefault =null;
    private boolean[] _originalThroughPlotFormatter=null;
    private JComboBox _defaultMarkersComboBox = new JComboBox();
    private JRadioButton _perDatasetRadio = new JRadioButton();
    private JRadioButton _allDatasetRadio = new JRadioButton();
    private String _originalMarks ;
    private void jbInit() throws Exception {
        TitledBorder titledBorder1 =new TitledBorder(BorderFactory.createEtchedBorder(),
                                                                      " Select marker style and color for a dataset ");
        TitledBorder titledBorder2 =new TitledBorder(BorderFactory.createEtchedBorder(),
                                                     " Select marker style and color for ALL datasets");

        // These snapshots are taken before any writing listener is attached, so cancel restores
        // what the plot held when the panel opened. The three vectors are cloned, so the snapshot
        // is a separate Vector from the one the plot returned.
        _originalMarks = _plot.getMarksStyle();
        _originalMarksUseDefault = _plot.getMarksUseDefault();
        _originalThroughPlotFormatter = _plot.getThroughPlotFomatter();
        _originalFirstLevelMarkers = (Vector)_plot.getFisrtLevelMarkerStyles().clone();
        _legendColors =  (Vector) _plot.getLegendColors().clone();
        _legendStyles =  (Vector)  _plot.getLegendStyles().clone();
 
        this.setLayout(_borderLayout1);
        _centerPanel.setLayout(_gridLayout1);
        // Four rows of two cells: label and control for dataset, marker style, sub style and
        // color. The adds below fill the grid row by row in that order.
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
        _datasetsComboBox.setBackground(Color.white );
        // This listener is already attached when initializeDatasetsComboBox selects the first
        // dataset. Neither radio button is selected at that point, so the refresh it triggers
        // changes nothing.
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
        _colorChooserButton.addActionListener(new ActionListener() {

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
        this.add(centerPanelContainer, BorderLayout.CENTER);
        centerPanelContainer.setLayout(new BorderLayout());
        centerPanelContainer.add(_centerPanel, BorderLayout.CENTER);

        JPanel perDatasetRadioPanel = new JPanel();
        perDatasetRadioPanel.setLayout(new FlowLayout());
        centerPanelContainer.add(perDatasetRadioPanel, BorderLayout.WEST);
        perDatasetRadioPanel.add(_perDatasetRadio);

        // now add the default marker panel at the south
        JPanel bottomPanelContainer = new JPanel();
        this.add(bottomPanelContainer, BorderLayout.SOUTH);
        bottomPanelContainer.setLayout(new BorderLayout());
        JPanel defaultMarkerPanel = new JPanel();
        defaultMarkerPanel.setBorder(titledBorder2);

        bottomPanelContainer.add(defaultMarkerPanel, BorderLayout.CENTER);
        GridLayout bottomPanelLayout = new GridLayout(1,2);
        bottomPanelLayout.setHgap(35);
        bottomPanelLayout.setVgap(20);

               defaultMarkerPanel.setLayout(bottomPanelLayout);

        defaultMarkerPanel.add(new JLabel("      Marker Style :"));
        _defaultMarkersComboBox.setToolTipText("Select Marker style");
        _defaultMarkersComboBox.setBackground(Color.white);
        _defaultMarkersComboBox.setMaximumRowCount(4);

        defaultMarkerPanel.add(_defaultMarkersComboBox);
        JPanel allDatasetRadioPanel = new JPanel();
        allDatasetRadioPanel.setLayout(new FlowLayout());
        bottomPanelContainer.add(allDatasetRadioPanel, BorderLayout.WEST);
        allDatasetRadioPanel.add(_allDatasetRadio);
        // group the two radio buttons so only one is selected
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(_perDatasetRadio);
        buttonGroup.add(_allDatasetRadio);

        this.setMaximumSize(new Dimension(320, 220));
        this.setPreferredSize(new Dimension(320, 220));



        // The order matters. The first dataset must be selected before its marker lists are read,
        // and the first-level list must be filled before initializeMarkerStylesComboBox, which
        // branches on its selected item.
        initializeDatasetsComboBox();
        initializeFirstLevelMarkersComboBox();
        initializeMarkerStylesComboBox();
        initializeColor();
        initializeDefaultMarkersComboBox();

        // Scan for the first dataset with its own style. For flags {true, false, true} the loop
        // stops at x = 1 and opens in per-dataset mode. If every flag is true, or the array is
        // empty, x equals the length and all-datasets mode is chosen. A null array throws here,
        // and the constructor prints the exception.
        int x  = 0;
        // look for the first dataset that does not use the default marker style

        for(; x <  this._originalMarksUseDefault.length; x++)
            {
                if (!this._originalMarksUseDefault[x])
                    break;
            }
        if (x ==  this._originalMarksUseDefault.length)
            {
                // all datasets use the default marker style
                this._allDatasetRadio.setSelected(true);
                this._defaultMarkersComboBox.setEnabled(true);
                _datasetsComboBox.setEnabled(false);
                _firstLevelMarkersComboBox.setEnabled(false);
                _markerStylesComboBox.setEnabled(false);
                _colorChooserButton.setEnabled(false);
            }
        else
            {
                this._perDatasetRadio.setSelected(true);
                this._defaultMarkersComboBox.setEnabled(false);
                _datasetsComboBox.setEnabled(true);
                _firstLevelMarkersComboBox.setEnabled(true);
                _markerStylesComboBox.setEnabled(true);
                _colorChooserButton.setEnabled(true);
            }

        // The opening mode is set directly above and does not go through refresh, so opening the
        // panel does not write the per-dataset or plot-wide flags.
        this._perDatasetRadio.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                AdvancedPlotFormatter.this._perDatasetRadio_actionPerformed(ae);
            }

        });

        this._allDatasetRadio.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae)
            {
                AdvancedPlotFormatter.this._allDatasetRadio_actionPerformed(ae);
            }

        });

        // This listener and the two after it are attached only after their combo boxes were filled
        // and selected, so the initial selections are not written back to the plot.
        this._defaultMarkersComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                AdvancedPlotFormatter.this._defaultMarkersComboBox_actionPerformed( evt ) ;
            }
        } );

        _firstLevelMarkersComboBox.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                AdvancedPlotFormatter.this._firstLevelMarkerStylesComboBox_actionPerformed( evt ) ;
            }
        } );
        _markerStylesComboBox.addActionListener( new ActionListener()
        {
            public void actionPerformed ( ActionEvent evt )
            {
                AdvancedPlotFormatter.this._markerStylesComboBox_actionPerformed( evt ) ;
            }
        } );


    }


    /**
     * Called once from jbInit, with currentDatasetIndex still 0. refresh repeats the same color
     * rule each time the dataset changes.
     */
    private void initializeColor ()
    {
        // Without color enabled, or without a dataset, the button shows black; without color the
        // chooser refuses to open.
        if (_plot.getColor() && currentDatasetIndex < _plot.getLegendColors().size())
        {
            Color color = (Color)_plot.getLegendColors().elementAt(currentDatasetIndex);
            _colorChooserButton.setBackground(color);
        }
        else
        {
            _colorChooserButton.setBackground(Color.black);
        }
    }
    /**
     * Both radio handlers enable one group of controls and disable the other, then call refresh,
     * which writes the flags for the new mode.
     */
    protected void _allDatasetRadio_actionPerformed(ActionEvent ae)
    {

        boolean newVal = this._allDatasetRadio.isSelected();

        this._defaultMarkersComboBox.setEnabled(newVal);

        _datasetsComboBox.setEnabled(!newVal);
        _firstLevelMarkersComboBox.setEnabled(!newVal);
        _markerStylesComboBox.setEnabled(!newVal);
        _colorChooserButton.setEnabled(!newVal);
        refresh();
    }

    protected void _perDatasetRadio_actionPerformed(ActionEvent ae)
    {
        boolean newVal = this._perDatasetRadio.isSelected();
        _datasetsComboBox.setEnabled(newVal);
        _firstLevelMarkersComboBox.setEnabled(newVal);
        _markerStylesComboBox.setEnabled(newVal);
        _colorChooserButton.setEnabled(newVal);

        this._defaultMarkersComboBox.setEnabled(!newVal);
        refresh();
    }
    /**
     * Refills the combo with the four names other than "none" and selects the plot's current marks
     * style. A style that is not in the list is left unselected.
     */
    private void initializeDefaultMarkersComboBox()
    {

        this._defaultMarkersComboBox.removeAllItems();

     
        for( int i=1; i < _firstLevelMarkerStyles.length; i++ )
        {
            this._defaultMarkersComboBox.insertItemAt(
                    _firstLevelMarkerStyles[i],i-1);
        }

      this._defaultMarkersComboBox.setSelectedItem( _plot.getMarksStyle() ) ;

    }

    /**
     * Unlike the per-dataset handlers, these calls pass no dataset index, so the choice applies to
     * the plot as a whole.
     */
    protected void _defaultMarkersComboBox_actionPerformed(ActionEvent ae)
    {

        String item = (String)_defaultMarkersComboBox.getSelectedItem();
        // Refilling the list in initializeDefaultMarkersComboBox can leave no item selected;
        // returning here keeps a null name from reaching setMarksStyle.
        if (item == null) {
            return;
        }
        _plot.setMarksStyle( item ) ;
        _plot.setMarksUseDefault(true);
        _plot.setThroughPlotFormatter(true);
    }

 
    public void initializeFirstLevelMarkersComboBox()
    {
        try
        {
          int i=1;


          this._firstLevelMarkersComboBox.removeAllItems();

          // skip "none"
          for( ; i < _firstLevelMarkerStyles.length; i++ )
          {
              String value = _firstLevelMarkerStyles[i];
              this._firstLevelMarkersComboBox.insertItemAt(value,i-1);
          }
    
          // The stored value is an index into _firstLevelMarkerStyles. An out-of-range value ends
          // in the catch, where it is only printed. A value of 0 ("none") is not listed: it is
          // what a dataset that follows the plot-wide marks holds, so those are shown.
          int  datasetStyle = ((Integer)_plot.getFisrtLevelMarkerStyles().elementAt(currentDatasetIndex)).intValue();

          // For example, a stored 3 selects "various", while a stored 0 selects the plot-wide
          // style, such as "dots". Because the listener is attached by the time refresh calls
          // this, the selection also fires the handler that writes the style back for this
          // dataset.
          this._firstLevelMarkersComboBox.setSelectedItem(
              datasetStyle == 0 ? _plot.getMarksStyle() : _firstLevelMarkerStyles[datasetStyle]) ;

        } catch ( Exception e )
        {
          System.out.println( "Error while firstLevel marker and style " + e.toString() );
        }
    }


    /**
     * Items are inserted in legend order, so a combo position equals a dataset index; refresh
     * relies on this when it copies the selected position into currentDatasetIndex. An empty
     * legend list leaves the combo empty with index -1.
     */
    public void initializeDatasetsComboBox()
    {
        Enumeration e = _plot.getLegendStrings().elements();
        boolean first = true;
        int i = 0;

        while( e.hasMoreElements() )
        {
            String value = ( String ) e.nextElement();
            _datasetsComboBox.insertItemAt( value, i );

            if (first)
            {
                _datasetsComboBox.setSelectedItem(value);

                first = false;
            }
            i++;
        }

    }

    public void initializeMarkerStylesComboBox()
    {
        // "various" offers all ten sub-styles and selects the dataset's legend style. Any other
        // choice shows only its own name as a single entry, and no choice leaves the list empty.
        if ("various".equals(_firstLevelMarkersComboBox.getSelectedItem()))
        {
          try
          {
              
            int i=0;

            this._markerStylesComboBox.removeAllItems();


            for( i=0; i <_markerStyles.length; i++ )
            {
              String value = _markerStyles[i];
              this._markerStylesComboBox.insertItemAt(value,i);
            }

            // The legend style is a position in _markerStyles; for example 4 selects "diamond". A
            // value outside 0 to 9 ends in the catch, where it is only printed.
            i = ((Integer)_plot.getLegendStyles().elementAt(currentDatasetIndex)).intValue();

            this._markerStylesComboBox.setSelectedItem( _markerStyles[i] );

          } catch ( Exception e )
          {
            System.out.println( "Error while initializing marker and style " + e.toString() );
          }
        }
        else
        {
            this._markerStylesComboBox.removeAllItems();        
            
            String markerString = (String) _firstLevelMarkersComboBox.getSelectedItem();
            
            if (markerString != null) {
                _markerStylesComboBox.insertItemAt( markerString, 0 );

                _markerStylesComboBox.setSelectedItem( markerString );
            }

        }
    }

    /**
     * In all-datasets mode this reloads the plot-wide list and sets both flags without an index.
     * In per-dataset mode it takes the selected dataset, reloads its two marker lists, sets the
     * flags and shows the dataset's color. If neither button is selected, it does nothing.
     */
    public void refresh()
    {
        if (_allDatasetRadio.isSelected())
        {

            initializeDefaultMarkersComboBox();
            _plot.setMarksUseDefault(true);
            _plot.setThroughPlotFormatter(true);
        } else
        {
            if (_perDatasetRadio.isSelected())
            {
                // This must run before the two initialize calls, which read the style of
                // currentDatasetIndex.
                this.currentDatasetIndex = _datasetsComboBox.getSelectedIndex();
                initializeFirstLevelMarkersComboBox();
                initializeMarkerStylesComboBox();
                _plot.setMarksUseDefault(false);
                _plot.setThroughPlotFormatter(true);
        // This uses the same black-when-color-is-off rule as initializeColor.
        if (_plot.getColor())
        {
            Color color = (Color) _plot.getLegendColors().elementAt(currentDatasetIndex);
            _colorChooserButton.setBackground(color);
        } else
        {
            _colorChooserButton.setBackground(Color.black);
        }
    }
}

    }
    /**
     * Any change of dataset goes through refresh, which updates currentDatasetIndex before any
     * handler writes.
     */
    void _datasetsComboBox_actionPerformed( ActionEvent e )
    {
        this.refresh();
    }
    
    /**
     * The first-level name is written for the current dataset only, and the sub-style list is then
     * rebuilt: ten entries for "various", otherwise a single entry that repeats the chosen name.
     */
    protected void _firstLevelMarkerStylesComboBox_actionPerformed( ActionEvent e )
    {
        String markerString = (String) _firstLevelMarkersComboBox.getSelectedItem();

        if (markerString != null) {
            _plot.setMarksStyle(markerString,currentDatasetIndex);
            _plot.setThroughPlotFormatter(true,currentDatasetIndex);
            initializeMarkerStylesComboBox();
        }

    }

    void _markerStylesComboBox_actionPerformed( ActionEvent e )
    {

          // Checking the index first keeps getSelectedItem from returning null before equals is
          // called. Only under "various" is a sub-style position written; otherwise the single
          // entry is just the first-level name and nothing is stored.
          if (_firstLevelMarkersComboBox.getSelectedIndex() != -1 && _firstLevelMarkersComboBox.getSelectedItem().equals("various"))
          {
              int selectedIndex = _markerStylesComboBox.getSelectedIndex();
        
              if (selectedIndex != -1) {
                // The combo position is also the _markerStyles index, because the list was filled
                // in array order; choosing the sixth entry passes 5, which is "circle".
                _plot.setMarkerStyle( currentDatasetIndex, selectedIndex );
              }
          }

    }

    void _colorChooserButton_actionPerformed( ActionEvent e )
    {


        // The chooser opens with the button's current color. A null result means the dialog was
        // closed without a choice, and then neither the button nor the plot changes.
        if (_plot.getColor())
        {
            Color color =
                JColorChooser.showDialog(this, "Select dataset color",
                                         _colorChooserButton.getBackground());

            if (color != null)
            {
                _colorChooserButton.setBackground(color);
                _plot.setColor(currentDatasetIndex, color);
            }
        }

        else

        {
           JOptionPane.showMessageDialog(this, "'Use Color' not Enabled !");


        }
              
     
    }
    
    /**
     * Delegates to cancel, so it restores the same snapshot taken in jbInit.
     */
    void _cancelButton_actionPerformed( ActionEvent e )
    {
        cancel();

    }

    /**
     * Snapshot of the plot's legend colors from jbInit; cancel restores it as a whole and then
     * index by index.
     */
    private Vector _legendColors;


    /**
     * Snapshot of the per-dataset sub-style positions, read by cancel.
     */
    private Vector _legendStyles;

    // indices into _firstLevelMarkerStyles, one per dataset
    private Vector _originalFirstLevelMarkers;

    /**
     * reset to the original settings
     */
    public void cancel() {

        // set the first level marker reset
        for (int i= 0 ; i < this._originalFirstLevelMarkers.size(); i++)
            {

                // The stored value is an index into _firstLevelMarkerStyles and is turned back
                // into its name; for example 2 restores "dots" and 0 restores "none".
                int idx = ((Integer)_originalFirstLevelMarkers.get(i)).intValue();
                _plot.setMarksStyle(_firstLevelMarkerStyles[  idx] ,i);

            }

        // now set the color
        _plot.setLegendColors(this._legendColors);
        // After the whole vector is restored, each color is also set through setColor for its own
        // dataset index.
        for (int i= 0 ; i < this._legendColors.size(); i++)
            {
                _plot.setColor( i, (Color)_legendColors.elementAt(i));
            }

        // now set the 2nd level marker styles
        this._plot.setLegendStyles( this._legendStyles);
        // Each position is passed back to setMarkerStyle the same way the sub-style handler writes
        // it.
        for (int i= 0 ; i < this._legendStyles.size(); i++)
            {
                _plot.setMarkerStyle( i,
                                      ((Integer)_legendStyles.elementAt(i)).intValue());
            }

        // now set the values for default

        this._plot.setMarksStyle( this._originalMarks);
        // The plot-wide style and both flag arrays are restored after all the per-dataset calls,
        // so the snapshot values are the last ones written.
        this._plot.setMarksUseDefault( this._originalMarksUseDefault);
        
        this._plot.setThroughPlotFormatter(   this._originalThroughPlotFormatter );


    }

    /**
     * Returns a fixed label; it does not depend on the plot or on the current selections.
     */
    public String toString() {
        return "AdvancedPlotFormatter";
    }
}
