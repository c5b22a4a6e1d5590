/*
 * Shows a histogram of one column from the loaded VOTable data, as a Swing panel with the plot in
 * the centre and the selection controls on the right. Choosing a VOTable refills the resource
 * combo, which refills the tables and then the columns, all read from DataContainer. The index
 * getters turn those choices into the IDs that drawing, legends and labels use. A Plot click
 * builds a column pair from the selection and skips it if it is already overlaid; otherwise
 * drawColHist either replaces the plot as data set 0 or adds it as the next set. The field
 * _dataSet tracks the last set index across drawing, clearing and VOTable removal, and the applet
 * is told whenever the panel opens or closes.
 */
package com.tormeren.applets;

import com.tormeren.connection.ServerActionImpl;
import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.ext.PlotException;
import com.tormeren.utils.JVTUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ptolemy.plot.Histogram;
import ptolemy.plot.PlotFormatter;
import ptolemy.plot.PlotStyle;

/**
  * HistogramDialog allows one to create a histogram of a selected column.
  *
  */


public class HistogramDialog extends JPanel
{

   private JLabel _votableLabel = new JLabel("VOTable");
   private JLabel _resourceLabel = new JLabel("Resource");
   private JLabel _tableLabel = new JLabel("Table");
   private JLabel _columnLabel= new JLabel("X:");

   /**
    * The four combo boxes and two check boxes are public and hold the cascading selection. The
    * index getters read them directly, so they fill in order: VOTable first, then resource, table
    * and column.
    */
   public  JComboBox _votableCombo = new JComboBox();
   public  JComboBox _resourceCombo = new JComboBox();
   public  JComboBox _tableCombo = new JComboBox();
   public  JComboBox _columnCombo = new JComboBox();

   public  JCheckBox _logCheckbox = new JCheckBox("Log");
   public  JCheckBox _overlayCheckbox = new JCheckBox("Overlay");

   private  JButton _plotButton = new JButton("Plot");
   private  JButton _clearButton = new JButton();
   private  JButton _printButton = new JButton();
   private  JButton _closeButton = new JButton("Close");
   private  JButton _fullDataRangeButton = new JButton();
   private  JButton _plotPropertiesButton = new JButton();

   private  PlotVOApplet _plotApplet;

   private JPanel _plotPanel = new JPanel();
   private JPanel _buttonsPanel = new JPanel();

   public Histogram _histogramPlot ;
   PlotStyle histogramPlotStyle = new PlotStyle();
   private static Logger logger = Logger.getLogger(HistogramDialog.class.getName());
   /**
    * The constructor for HistogramDialog class
    *
    * @param plotApplet (PlotVOApplet) The reference to the PlotVOApplet object
    */

   public HistogramDialog(PlotVOApplet plotApplet)
   {
       // The applet must be stored before jbInit runs, because jbInit reads the applet's _buttons
       // background and its session id.
       _plotApplet =plotApplet;

      // The Histogram is built with this panel as its owner, then tied to the applet and its
      // shared plot buttons; button mode 4 and plot type 2 are passed as they stand.
      _histogramPlot = new Histogram(this);

      _histogramPlot.setVOApplet(_plotApplet,_plotApplet.getPlotButtonsInstance());
      _histogramPlot.setButtonMode(4);
      _histogramPlot.setPlotType(2);
      _histogramPlot.setBufferingEnabled(true);

      // Marking the dialog open here, and again in jbInit, tells the applet a histogram view
      // exists even if layout throws. A failure in jbInit is only logged, which leaves a partly
      // built panel.
      _plotApplet.setHistogramDialogOpen(true);

      try {
      jbInit();
      } catch (Exception e) {
         logger.error(_plotApplet.getCurrentSessionid()+"Exception:HistogramDialog-"+"Error displaying HistogramPlot",e.getCause());
      }

      // Each time the panel is shown, its combos are rebuilt from the current data, so VOTables
      // loaded or removed while it was hidden appear. Hiding it, including through _close, reports
      // the dialog closed.
      addComponentListener(new ComponentAdapter() {
          public void componentShown(ComponentEvent ce) {
                updatePlot();
          }

          public void componentHidden(ComponentEvent ce) {
             _plotApplet.setHistogramDialogOpen(false);
          }

       });
   }
   /**
    * Lays out the four combo boxes (VOTable, Resource, Table, Column), the log and
    * overlay check boxes and the plot, properties, print, clear, full range and close buttons.
    */

   private void jbInit() throws Exception
   {
      // Labels, combos and the plot and clear buttons use a 12-point Dialog font, while the X
      // label and the two check boxes use a 10-point one.
      Font ControlPanelMediumFont = new Font("Dialog", Font.PLAIN, 12);
      Font ControlPanelSmallFont = new Font("Dialog", Font.PLAIN, 10);

      _votableCombo.setFont(ControlPanelMediumFont);
      _votableLabel.setFont(ControlPanelMediumFont);
      _resourceCombo.setFont(ControlPanelMediumFont);
      _resourceLabel.setFont(ControlPanelMediumFont);
      _tableCombo.setFont(ControlPanelMediumFont);
      _tableLabel.setFont(ControlPanelMediumFont);
      _columnCombo.setFont(ControlPanelMediumFont);
      _columnLabel.setFont(ControlPanelSmallFont);
      _logCheckbox.setFont(ControlPanelSmallFont);
      _overlayCheckbox.setFont(ControlPanelSmallFont);
      _plotButton.setFont(ControlPanelMediumFont);
      _clearButton.setFont(ControlPanelMediumFont);

      // Every background is copied from the applet's button panel so the dialog matches it.
      this.setBackground(_plotApplet._buttons.getBackground());
      _histogramPlot.setBackground(_plotApplet._buttons.getBackground());
      _buttonsPanel.setBackground(_plotApplet._buttons.getBackground());
      _logCheckbox.setBackground(_plotApplet._buttons.getBackground());;
      _overlayCheckbox.setBackground(_plotApplet._buttons.getBackground());
      _clearButton.setBackground(_plotApplet._buttons.getBackground());
      _printButton.setBackground(_plotApplet._buttons.getBackground());
      _fullDataRangeButton.setBackground(_plotApplet._buttons.getBackground());
      _plotPropertiesButton.setBackground(_plotApplet._buttons.getBackground());

      _clearButton.setBorderPainted(false);
      _printButton.setBorderPainted(false);
      _fullDataRangeButton.setBorderPainted(false);
      _plotPropertiesButton.setBorderPainted(false);

      // The four shortcut buttons show only an icon, with no text. Their images load from the plot
      // library's classpath resources through the PlotButtons class.
      _clearButton.setIcon(
                new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                        PlotButtons.class.getResource("/ptolemy/plot/smallImg/clear.jpg"))));
      _printButton.setIcon(
                new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                        PlotButtons.class.getResource("/ptolemy/plot/smallImg/print1.gif"))));
     _fullDataRangeButton.setIcon(
                new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                        PlotButtons.class.getResource("/ptolemy/plot/smallImg/fill1.gif"))));
      _plotPropertiesButton.setIcon(
                new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                        PlotButtons.class.getResource("/ptolemy/plot/smallImg/format_on.gif"))));

       //listeners of votablecombo and resourcecombo
      _votableCombo.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e){
          // Adding or removing items fires item events too. The count checks here and in the
          // handlers stop those events from refilling the lower combos while a fill is running, so
          // only a real choice among several entries triggers a refill.
          if(_votableCombo.getItemCount()>0)
            _votableCombo_itemStateChanged();
         }
      });

      _resourceCombo.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e){
            _resourceCombo_itemstatechanged(e);
           }
      });

       //Listeners for things in the dialog
      _tableCombo.addItemListener(new ItemListener(){

         public void itemStateChanged(ItemEvent e){
            _tableCombo_itemstatechanged(e);
         }
      });

      //Listeners for plotButton, clearButton
      _plotButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // The applet's current session id is passed on. drawColHist builds the legend from the
            // combos only when this id is negative; otherwise it asks ServerActionImpl for the
            // legend text.
            _plotButton_actionPerformed(e, _plotApplet.getCurrentSessionid());
         }
      });

      _clearButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _clearButton_actionPerformed(e);
         }
      });

      _printButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           _printButton_actionPerformed(e);
         }
      });

      _fullDataRangeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           _fullDataRangeButton_actionPerformed(e);
         }
      });

      _closeButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            _closeButton_actionPerformed(e);
         }
      });
      _logCheckbox.addItemListener(new ItemListener(){
         public void itemStateChanged(ItemEvent e){
           _logCheckbox_itemStateChanged(e);
         }
      });
      _plotPropertiesButton.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
               _plotPropertiesButton_actionPerformed(e);
            }
       });
      // The control column is a single GridBagLayout column whose rows run top to bottom. Row 2 is
      // never used, and an empty row takes no space, so the resource label follows the VOTable
      // combo directly.
      _buttonsPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.insets = new Insets(5, 5, 0, 5);
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.BOTH;
      _buttonsPanel.add(_votableLabel, gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      _buttonsPanel.add(_votableCombo, gbc);

      gbc.gridx = 0;
      gbc.gridy = 3;
      _buttonsPanel.add(_resourceLabel, gbc);

      gbc.gridx = 0;
      gbc.gridy = 4;
      _buttonsPanel.add(_resourceCombo, gbc);

      gbc.gridx = 0;
      gbc.gridy = 5;
      _buttonsPanel.add(_tableLabel, gbc);

      gbc.gridx = 0;
      gbc.gridy = 6;
      _buttonsPanel.add(_tableCombo, gbc);

      JPanel  xLabelPanel = new JPanel();
      xLabelPanel.add(_columnLabel);
      xLabelPanel.setBackground(_plotApplet._buttons.getBackground());
      xLabelPanel.add(_logCheckbox);

      // The X label and the log check box share a small panel that keeps its natural size (fill
      // NONE), while the combos stretch to the column width (fill BOTH).
      gbc.gridx = 0;
      gbc.gridy = 7;
      gbc.fill = GridBagConstraints.NONE ;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(5, 5, 0, 5);
      _buttonsPanel.add(xLabelPanel, gbc);

      gbc.gridx = 0;
      gbc.gridy = 8;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.anchor = GridBagConstraints.CENTER;
      gbc.insets = new Insets(0, 5, 0, 5);
      _buttonsPanel.add(_columnCombo, gbc);

      gbc.gridx = 0;
      gbc.gridy = 9;
      gbc.insets = new Insets(5, 5, 0, 5);
      gbc.fill = GridBagConstraints.NONE ;
      _buttonsPanel.add(_overlayCheckbox,gbc);


      gbc.gridx = 0;
      gbc.gridy = 10;
      gbc.insets = new Insets(0, 5, 0, 5);
      _buttonsPanel.add(_plotButton, gbc);

      // The four icon buttons form a 2 by 2 grid, placed with a 25-pixel top gap to set them apart
      // from the Plot button.
      JPanel shortcutButtonsPanel = new JPanel();
      shortcutButtonsPanel.setBackground(_plotApplet._buttons.getBackground());;
      shortcutButtonsPanel.setLayout(new GridLayout(2, 2));
      shortcutButtonsPanel.add(_plotPropertiesButton);
      shortcutButtonsPanel.add(_printButton);
      shortcutButtonsPanel.add(_clearButton);
      shortcutButtonsPanel.add(_fullDataRangeButton);


      gbc.gridx = 0;
      gbc.gridy = 11;
      gbc.insets = new Insets(25, 5, 0, 5);
      _buttonsPanel.add(shortcutButtonsPanel, gbc);

      JPanel closeButtonPanel = new JPanel();
      closeButtonPanel.setBackground(_plotApplet._buttons.getBackground());
      closeButtonPanel.setLayout(new FlowLayout());
      closeButtonPanel.add(_closeButton);

      JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      mainPanel.setBackground(_plotApplet._buttons.getBackground());
      mainPanel.add(_histogramPlot,BorderLayout.CENTER);
      mainPanel.add(closeButtonPanel,BorderLayout.SOUTH);


      // The controls sit on the east side, and the plot with its Close button fills the rest.
      setLayout(new BorderLayout());
      add(_buttonsPanel, BorderLayout.EAST);
      add(mainPanel,BorderLayout.CENTER);
      _plotApplet.setHistogramDialogOpen(true);
      setVisible(true);
      // Filling the combos here means the panel opens with the first VOTable's first resource,
      // table and column selected.
      updatePlot();
   }
   /**
    * The formatter opens modally only when at least one column is plotted. Otherwise an error box
    * with no parent frame says the plot is empty.
    */
   protected void _plotPropertiesButton_actionPerformed(ActionEvent e){
     if(_histogramPlot._plottedColumnList.size() !=0){
          PlotFormatter fmt = new PlotFormatter(_histogramPlot);
          fmt.openModal();
     }else
       JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
   }


   /**
    * Rebuilds the selection chain from the applet's VOTable list. With no data loaded, it empties
    * the combos, unticks both boxes, marks no data set (-1) and clears the plot. Otherwise it
    * refills the VOTable combo and cascades down through fillResourceCombobox.
    */
   public void updatePlot(){
     String votablename[] = _plotApplet._buttons.getItemsInVOTableCombo();
     if(DataContainer.getDataCount() == 0){
       clearComboBoxes();
       _logCheckbox.setSelected(false);
       _overlayCheckbox.setSelected(false);
       _dataSet = -1;
       _histogramPlot.clear(true);
       return;
     }

     clearComboBoxes();
     for(int i=0;i<votablename.length;i++){
        _votableCombo.addItem(votablename[i]);
     }
     // This explicit call is needed because adding the first item fires an event while the count
     // is 1, and the handler ignores that event.
     if(_votableCombo.getItemCount() >0)
              fillResourceCombobox();
   }
   /**
    * Leaves every combo empty, so the position getters return -1 and getVOIndex fails until
    * updatePlot refills them.
    */
   public void clearComboBoxes(){
     _votableCombo.removeAllItems();
     _resourceCombo.removeAllItems();
     _tableCombo.removeAllItems();
     _columnCombo.removeAllItems();

   }
   /**
     * Gets invoked, when a VOTable is removed. It removes the legends of the histogram plot
     * whose first column belongs to the VOTable.
     * @param removeIndex (int) index of the VOTable to be removed.
     */
    public void removeVOTable(int removeIndex){
     // Removes every plotted set whose first column comes from the removed VOTable, lowering
     // _dataSet once per removal.
     for(int i=0;i<_histogramPlot._plottedColumnList.size();i++){
     ColumnList columnList = _histogramPlot.getPlottedColumn(i);
     Column column = columnList.getColumn(0);
     int votableID = column.getVOtableID();
     if(votableID == removeIndex){
       _histogramPlot.removeLegend(i);
       _dataSet--;
       // Stepping back re-checks index i, where the next entry lands if removeLegend shortens
       // _plottedColumnList. The image buffer is reset after each removal.
       i--;
       resetBuffer();
       }
     }
   }
   /**
     * Gets invoked, when votable is selected in the votable combo box .
     */
   public void _votableCombo_itemStateChanged(){
       // With a single VOTable, updatePlot has already filled the resources, so only a change
       // among several entries refills. Item listeners fire for both the deselected and the
       // selected item, so one user change can run this twice.
       if(_votableCombo.getItemCount() >1)
              fillResourceCombobox();
   }

   /**
     * Gets invoked, when a resource is selected in the resource combo box .
     * @param e (ItemEvent) the item event calling this method.
     */
   public void _resourceCombo_itemstatechanged(ItemEvent e){
     // A lone resource needs no refill here, because fillResourceCombobox fills the tables itself.
     if(_resourceCombo.getItemCount() >1)
              fillTablesCombobox();
   }

   /**
     * Gets invoked, when a table is selected in the table combo box .
     * @param e (ItemEvent) the item event calling this method.
     */
    public void _tableCombo_itemstatechanged(ItemEvent e){
      // A lone table needs no refill here, because fillTablesCombobox calls fillColumnsCombobox
      // itself.
      if(_tableCombo.getItemCount() >1)
              fillColumnsCombobox();
    }

    /**
       * Plots the histogram of data values of selected column.
       * @param e (ActionEvent) the actionEvent object calling this method.
       * @param sessionid (int) current connection id.
       */

   public void _plotButton_actionPerformed(ActionEvent e, int sessionid){
      try {
         // With no data loaded, nothing is drawn and nothing is logged.
         if (DataContainer.getDataCount() == 0) {
              return;
         }
          // The current _binwidth is used, which is 1 unless redrawHistograms stored another.
          _histogramPlot.resetImageBuffer();
         drawHistogram(_binwidth,sessionid);  //PlotException
      } catch (Exception ex) {
        // Any failure, including a PlotException from drawing, is only logged with the session id,
        // and the plot keeps whatever was done up to that point.
        logger.error(_plotApplet.getCurrentSessionid()+"Exception:_plotButton_actionPerformed",ex.getCause());
      }
   }
   /**
      * Clears the histogram plot.
      * @param e (ActionEvent)the actionEvent object calling this method.
      */

   public void _clearButton_actionPerformed(ActionEvent e) {
    // Setting _dataSet to -1 makes the next plot use index 0. Without Overlay, drawColHist sets 0
    // directly; with Overlay, the increment from -1 gives 0, and no legend is added for that set.
    _histogramPlot.clear(true);
    _histogramPlot.resetImageBuffer();
    _dataSet = -1;
    Dimension dim = _histogramPlot.getSize();
    int w = dim.width;
    int h = dim.height;
   }

   private void _printButton_actionPerformed(ActionEvent e) {
      _histogramPlot.printPlotBox();
   }
   private void _fullDataRangeButton_actionPerformed(ActionEvent e) {
      // Acts only when something is plotted. Ranges are recomputed, the buffer is dropped and the
      // range-set flag is cleared after setRanges, then the plot repaints.
      if(_histogramPlot.getPlottedColumnListSize()!=0){
              _histogramPlot.setRanges();
              _histogramPlot.resetImageBuffer();
              if(_histogramPlot.isRangeSet()){
                 _histogramPlot.setRangeSet(false);
              }
              _histogramPlot.repaint();
      }
   }


    /**
      * Closes the histogram dialog.
      * @param e (ActionEvent)the actionEvent object calling this method.
      */

   private void _closeButton_actionPerformed(ActionEvent e)
   {
       _close();
   }

   /**
    * Refills the resources for the selected VOTable, then refills the tables and, through them,
    * the columns, so each level shows the first entry of the level above. If getResources returns
    * null, the loop throws; the catch logs it and the lower levels are skipped.
    */
   public void fillResourceCombobox(){
   	 try{
      if(_resourceCombo.getItemCount() >0)
        _resourceCombo.removeAllItems();
      // Emptying first and then adding leaves the first added item selected, so
      // getResourceComboboxIndex gives 0 when fillTablesCombobox reads it.
      String[] resourceNames = getResources(getVOIndex());
        for(int resindex=0; resindex<resourceNames.length; resindex++)
          _resourceCombo.addItem(resourceNames[resindex]);
      fillTablesCombobox();
      }
      catch(Exception ex){
          logger.error(_plotApplet.getCurrentSessionid()+"Exception:fillResourceCombobox",ex.getCause());
      }
  }
  /**
    * Gets the resources in VOTable.
    * @param voindex (int) current VOTable index.
    */
   public String[] getResources(int voindex) {
      // Labels are numbered from 1 and use the resource ID, or "Resource" plus that number when
      // the ID is null. Any failure returns null.
      try {
         int resourceCount = DataContainer.getResourceCount(voindex);
         String resourceNames[] = new String[resourceCount];
         for (int resourceIndex = 0; resourceIndex < resourceCount; resourceIndex++) {
            String resourceID = DataContainer.getResourceID(getVOIndex(), resourceIndex);
            resourceNames[resourceIndex]=getLabelString(resourceIndex+1,resourceID,1);
         }
         return resourceNames;
      } catch (Exception e) {
         logger.error(_plotApplet.getCurrentSessionid()+"Exception:getResources",e.getCause());
         return null;
      }
   }

   /**
    * Follows the same pattern one level down: it loads the tables of the selected VOTable and
    * resource, then the columns of the first table.
    */
   private void fillTablesCombobox(){
   	try{
      	if(_tableCombo.getItemCount() >0)
        	_tableCombo.removeAllItems();
      	//get the tables in the current VOTables and current Resource;
      	String[] tableNames = getTables(getVOIndex(), getResourceComboboxIndex());
        for(int tableindex=0; tableindex<tableNames.length; tableindex++)
          _tableCombo.addItem(tableNames[tableindex]);
        fillColumnsCombobox();
      }
      catch(Exception e){
          logger.error(_plotApplet.getCurrentSessionid()+"Exception:fillTablesCombobox",e.getCause());
      }
   }

  /**
    * Gets the tables in resources.
    * @param voindex (int) current VOTable index.
    * @param resindex (int) current Resource index.
    */
   public String[] getTables(int voindex, int resindex) {
      try {
         // Table labels pass isResource 0, so the first table with a null ID is labelled
         // "{1}Table1". On failure, null is returned and the loop in fillTablesCombobox throws
         // into its catch.
         int tableCount = DataContainer.getTableCount(voindex,resindex);
         String tableNames[] = new String[tableCount];
         for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
            String tableID = DataContainer.getTableID(getVOIndex(), getResourceComboboxIndex(), tableIndex);
            tableNames[tableIndex] =getLabelString(tableIndex+1,tableID,0);
         }
         return tableNames;
      } catch (Exception e) {
         logger.error(_plotApplet.getCurrentSessionid()+"Exception:getTables",e.getCause());
         return null;
      }
   }

    /**
      * Loads the columns combo box with the names of the columns in the selected table.
      */
   private void fillColumnsCombobox(){
   	try{
      // Column names go in raw, with no "{n}" prefix, so getSelectedColumn returns the name
      // itself, and labels and legends use it directly.
      if(_columnCombo.getItemCount() >0)
        _columnCombo.removeAllItems();
      //get the columns in the current table;
      String[] columnNames = getColumns();
      for(int columnindex=0; columnindex<columnNames.length; columnindex++)
        _columnCombo.addItem(columnNames[columnindex]);
      }
      catch(Exception e){
          logger.error(_plotApplet.getCurrentSessionid()+"Exception:fillColumnsCombobox",e.getCause());
      }
   }
  /**
    * Gets the column names of the currently selected table.
    */
   public String[] getColumns(){
      // Starting from null means a failure before the array is made returns null, while a failure
      // partway returns an array with trailing nulls.
      String columnNames[] = null;
	  try {
         int columnCount = DataContainer.getColumnCount(getVOIndex(),getResourceComboboxIndex(),getTableComboboxIndex());
         columnNames = new String[columnCount];
		 for (int i = 0; i < columnCount; i++) {
            columnNames[i] = DataContainer.getColumnName(getVOIndex(),getResourceComboboxIndex(),
                                                        getTableComboboxIndex(),  i);
         }
      } catch (Exception e) {
        logger.error(_plotApplet.getCurrentSessionid()+"Exception:getColumns-"+"failed to get column names",e.getCause());
      }
      return columnNames;
   }
  /**
    * Gets the current selected VOTable index.
    * @return (int) The VOTable index
    */
   public int getVOIndex(){
      // VOTable items carry their number in a leading "{n}" prefix. For example, "{3}stars" splits
      // at '}' into "{3" and "stars"; the brace is dropped and 3 is parsed. With no selection the
      // item is null and the split throws.
      String selectedItem =(String) _votableCombo.getSelectedItem();

      String parts[]=selectedItem.split("}");
      String number = parts[0].substring(1);
      int voindex = Integer.parseInt(number);
      return voindex;
   }
  /**
    * Gets the current selected Resource index.
    * @return (int) The Resource index
    */
   public int getResourceComboboxIndex(){

      // Resources and tables are identified by their combo position (-1 when empty), unlike the
      // VOTable, which uses the number in its label.
      return _resourceCombo.getSelectedIndex();
   }
   /**
     * Gets the current selected Table index.
     * @return (int) The Table index
     */
   public int getTableComboboxIndex(){
      return  _tableCombo.getSelectedIndex();
   }
  /**
    * Gets the current selected column index.
    * @return (int) The Column index
    */
 public int getColumnComboboxIndex(){
      return _columnCombo.getSelectedIndex();
   }

   /** Gets the selected column name.
     *	@return The selected column name on currently focused table.
     */
    public String getSelectedColumn(){
      return (String) _columnCombo.getSelectedItem();
      }

   /**
    * Builds "{index}" followed by the ID, or by "Table" or "Resource" plus the index when the ID
    * is null. isResource 0 means a table, and any other value a resource; for example, index 2
    * with a null ID and isResource 1 gives "{2}Resource2".
    */
   public String getLabelString(int index,String id,int isResource){
     StringBuffer labelName = new StringBuffer();
     labelName.append('{').append(index).append('}');
     if(id==null){
        if(isResource==0){
           labelName.append("Table"+index);

        }else
           labelName.append("Resource"+index);
     }else
        labelName.append(id);
     return labelName.toString();
   }
   /**
     * Closes the Histogram Dialog.
     */
   private void _close(){
      // Reports the dialog closed before hiding it; hiding also fires componentHidden, which
      // reports it closed again.
      _plotApplet.setHistogramDialogOpen(false);
      setVisible(false);
   }

   /**
    * Returns true if overlaySelected checkBox state is set ; false otherwise
    * return (boolean )
    */
   public boolean isOverlaySelected(){
         // Read by toOverlay for a normal plot, and by isAlreadyPlotted, which rejects duplicates
         // only while Overlay is ticked.
         return _overlayCheckbox.isSelected();

   }

   /**
       * Draws the histogram for selected column, unless it is already overlaid.
       * @param binw bin width for the histogram (the current bin width is used).
       * @param sessionid (int) current connection id.
       */
  public void drawHistogram(double binw, int sessionid)throws PlotException{

       // A column already overlaid returns here with no change to the plot.
       ColumnList columnList = getCurrentColumnList();
       if(isAlreadyPlotted(columnList))
          return;
       // The stored grid and colour flags go to the plot and are read back, so the fields match
       // what the plot reports before drawColHist applies them again.
       applyPlotProperties();
       storePlotProperties();
       // Clearing the redraw flag makes toOverlay follow the Overlay box, and makes the X label
       // come from generateLabel, with its unit and log wrapper.
       _redrawingHistogram=false;
       drawColHist(sessionid);
      JVTUtil.showDefaultCursor(this);
  }


  /**
   * Sets the bin width and the redraw state for the combined histogram.
   * @param binw bin width for the histogram.
   */
  public void redrawHistograms(double binw) throws PlotException {
      // Stores the new bin width for later draws and sets the redraw flags. The loop leaves
      // _firstHistogram true when only set 0 exists, false when there are more sets, and unchanged
      // when _dataSet is -1.
      JVTUtil.showWaitCursor(this);
      int plotCnt;
      _redrawingHistogram = true;
      _binwidth = binw;
      plotCnt = _dataSet;
      for(int i=0; i<=plotCnt; i++){
         if(i == 0)
            _firstHistogram=true;
         else
            _firstHistogram=false;
      }
      JVTUtil.showDefaultCursor(this);
  }

  /**
   * Adds the selected column to the plot as data set _dataSet, either on top of the existing sets
   * or in place of them, as toOverlay decides.
   */
  public void drawColHist(int sessionid) throws PlotException{
        int numOfPointsPlotted = 0;
        String xlabel, ylabel, catName = null;
        // During a redraw the bare column name is used; otherwise generateLabel adds the unit and
        // the log wrapper.
        if(_redrawingHistogram)
         xlabel =  getSelectedColumn();
        else
         xlabel = generateLabel('x');
        ylabel = HIST_Y_LABEL ;
        if (toOverlay()) { //plot the existing and new data together
          // In overlay, the set takes the next index. Set 0 got its legend when it was plotted
          // without Overlay, so legends are added only from index 1. The X label gains ", " plus
          // the new label, so "mag" then "flux" gives "mag, flux".
          _dataSet++;
          if (_dataSet >= 1) {
              // A click on the Plot button has no remote session (id -1); its set is labelled
              // from the combos.
              String legendLabel = sessionid < 0 ? getLegendLabel(true) : ServerActionImpl.gethistogramLegendString(sessionid);
              _histogramPlot.addLegend(_dataSet,legendLabel, getVOIndex(), getResourceComboboxIndex()
                                   , getTableComboboxIndex(), getColumnComboboxIndex(), getColumnComboboxIndex());
          }
            if((_histogramPlot.getXLabel())!=null)
               _histogramPlot.setXLabel(_histogramPlot.getXLabel()+", "+xlabel);
            else
              _histogramPlot.setXLabel(xlabel);
         } else {
            // Without overlay, the plot is emptied and restyled, and the column becomes set 0 with
            // its own legend. catName is null here, so the title is set to null.
            _dataSet = 0;
            _histogramPlot.clear(false);
            _histogramPlot.resetPlotStyle();
            String legendLabel = sessionid < 0 ? getLegendLabel(true) : ServerActionImpl.gethistogramLegendString(sessionid);
            _histogramPlot.addLegend(0 ,legendLabel, getVOIndex(), getResourceComboboxIndex()
                              , getTableComboboxIndex(), getColumnComboboxIndex(), getColumnComboboxIndex());
            Dimension dim = _histogramPlot.getSize();
            int w = dim.width;
            int h = dim.height;
            _histogramPlot.setXLabel(xlabel);
            _histogramPlot.setTitle(catName);
          }
          _histogramPlot.setYLabel(ylabel);
          _histogramPlot.setBinWidth(_binwidth);
          // The bin offset is half the bin width; for example, width 1 gives offset 0.5.
          _histogramPlot.setBinOffset(_binwidth / 2.0);
          applyHistogramProperties(_histogramPlot);
          ColumnList columnList = getCurrentColumnList();
          // The column pair is registered under the set index, where isAlreadyPlotted,
          // removeVOTable and getLegendLabel read it back.
          _histogramPlot.addPlottedColumnList(_dataSet, columnList);
          _histogramPlot.setRanges();
          Dimension dim = _histogramPlot.getSize();
          int w = dim.width;
          int h = dim.height;
          // BufferedImage requires a width and height above zero, so this throws
          // IllegalArgumentException if the plot has not been laid out yet; from the Plot button,
          // that exception is logged.
          Image imageBuffer = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
          imageBuffer.getGraphics();
      }
    public void applyPlotProperties() {
      _histogramPlot.setGrid(_grid);
      _histogramPlot.setColor(_color);
    }

    public void storePlotProperties() {
      _grid = _histogramPlot.getGrid();
      _color = _histogramPlot.getColor();
    }
    /**
     * Unlike applyPlotProperties, this works on any Histogram passed in, and it also sets the
     * y-increment flag, which is false by default.
     */
    public void applyHistogramProperties(Histogram plot) {
       plot.setGrid(_grid);
       plot.setColor(_color);
       plot.setYIncremented(_yincrement);
    }
    /**
     * During a redraw, the first set replaces the plot and later sets overlay it; otherwise the
     * Overlay box decides.
     */
    public boolean toOverlay(){
       if(_redrawingHistogram && _firstHistogram)
          return false;
          else if(_redrawingHistogram && !_firstHistogram)
             return true;
          else if(!_redrawingHistogram)
             return isOverlaySelected();
          else
             return false;
   }

  public boolean isLogSelected(){
    return _logCheckbox.isSelected();

  }
  /**
      * Generates the label on the x axis; any other axis gives an empty label.
      *   @param axis The axis for which the label is to be generated. 'x' represents the x axis
   * @return the default label as string.
      */
    public String generateLabel(char axis){
      // For example, column "mag" with unit "deg" gives "mag [deg]", or "log(mag [deg])" with Log
      // ticked, and a null unit gives just "mag". Any failure is logged, and the label built so
      // far is returned.
      StringBuffer lbl = new StringBuffer("");
      String name;
      String _xunit, unit;
      try{
        if(axis == 'x'){
          name = getSelectedColumn();
          if( isLogSelected())
            {
             lbl.append("log(").append(name);
            }
            else { lbl.append(name);}
               _xunit = DataContainer.getColumnUnit(getVOIndex(), getResourceComboboxIndex(),
                                        getTableComboboxIndex(), getColumnComboboxIndex());

            if( _xunit !=null ) {
             lbl.append(" ").append("["+_xunit+"]");
            }
            if( isLogSelected())
             lbl.append(")");
        }
      }catch(Exception e){
        logger.error(_plotApplet.getCurrentSessionid()+"Exception:generateLabel-Histogram",e.getCause());
      }
      return lbl.toString();
    }

    /**
      * Increment the Dataset count by 1.
      */
    public void incrementDataset(){
      // _dataSet holds the index of the last set, so raising it moves where the next overlay is
      // placed.
      _dataSet++;
    }

   public void decrementDataset(){
      _dataSet--;
   }

   /**
    * Returns back Current Column List
    * @return ColumnList
    */
  public ColumnList getCurrentColumnList() {

         // The same Column is added as both entries, since a histogram has one column.
         // isAlreadyPlotted compares both entries, so two lists match only when that column has
         // the same VOTable, resource, table and column.
         ColumnList columnList = new ColumnList();
		 int votableID = getVOIndex();
         int resourceID = getResourceComboboxIndex();
         int tableID = getTableComboboxIndex();
         int columnID = getColumnComboboxIndex();
         Column column = new Column(votableID, resourceID, tableID, columnID);
         columnList.addColumn(column);
         columnList.addColumn(column);
         return columnList;
   }

   /**
       * Gets the Legend Label.
       *   @param currentPlot true to use the column selected in the combo boxes,
       *                      false to use the first plotted column
       *
       */
   private String getLegendLabel(boolean currentPlot) {

      // For example, VOTable 3, resource position 0, table position 1 and column "mag" give
      // "{3.1.2}mag:mag". The resource and table count from 1, while the VOTable number is used as
      // is. Any failure is logged and null is returned.
      StringBuffer defLabel = new StringBuffer();
      try {
         int votableId, resId, tableId;
         String colX, filter = "";
         if (currentPlot) {

            votableId = getVOIndex();
            resId = _resourceCombo.getSelectedIndex();
            tableId = _tableCombo.getSelectedIndex();
            colX = getSelectedColumn();

         } else {

            // The false branch reads set 0's first column, so it needs something plotted.
            ColumnList columnList =_histogramPlot.getPlottedColumn(0);
            Column column = columnList.getColumn(0);
            votableId = column.getVOtableID();
            resId = column.getResourceID();
            tableId = column.getTableID();
            colX = DataContainer.getColumnName(votableId, resId, tableId, column.getColumnID());

         }

         defLabel.append('{');
         defLabel.append(votableId).append('.').append(resId + 1).append('.').append(tableId + 1).append('}');

         defLabel.append(colX + ":" + colX);

         return defLabel.toString();
      } catch (Exception e) {
       logger.error(_plotApplet.getCurrentSessionid()+"Exception:getLegendLabel-Histogram",e.getCause());
      }
      return null;
   }
/**
 * Toggling Log on an empty plot is refused: an error is shown and the box is unticked. Unticking
 * fires this handler again, which then finds the box clear and returns quietly.
 */
void _logCheckbox_itemStateChanged(ItemEvent e) {
     try{
       if(_histogramPlot.getPlottedColumnListSize() ==0){
           if(_logCheckbox.isSelected()){
             JOptionPane.showMessageDialog(null,"Plot area is empty","Error !!",JOptionPane.ERROR_MESSAGE);
              _logCheckbox.setSelected(false);
           }
           return;
       }

       // The x-log flag is set from the box, then reset to false a few lines later, while
       // setHistogramLog keeps the choice. The buffer and histogram counts are cleared after the
       // log mode changes.
       _histogramPlot.setXLog(_logCheckbox.isSelected());

       _histogramPlot.setHistogramLog(_logCheckbox.isSelected());
       _histogramPlot.resetImageBuffer();
       _histogramPlot.clearHistogramCount();
       _histogramPlot.setXLog(false);
       String oldLabel = _histogramPlot.getXLabel();
       if(_logCheckbox.isSelected()){
        // Each comma-separated part of the X label is wrapped; for example, "mag, flux" becomes
        // "log(mag),log( flux)", with the space after the comma kept inside.
        StringTokenizer  stk = new StringTokenizer(oldLabel,",");
        String newLabel ="";
        while(stk.hasMoreTokens()){
          String token = stk.nextToken();
          token = "log("+token+")";
          if(stk.hasMoreTokens()){
            newLabel += token+",";
          }else{
           newLabel +=token;
          }
        }
        _histogramPlot.setXLabel(newLabel);
       } // end if
       else{
          String newLabel="";
          // Each part is trimmed, and its first four characters and last ")" are stripped, so
          // "log(mag),log( flux)" returns to "mag, flux". A part with no ")" after its fourth
          // character makes substring throw; the catch logs it and leaves the label unchanged.
          StringTokenizer  stk = new StringTokenizer(oldLabel,",");
          while(stk.hasMoreTokens()){
          String token = stk.nextToken().trim();;
          // strip the surrounding "log(" and ")"
          token = token.substring(4,token.lastIndexOf(")"));
          if(stk.hasMoreTokens()){
            newLabel += token+",";
          }else{
           newLabel +=token;
          }
        }
        _histogramPlot.setXLabel(newLabel);
       }
       Dimension dim = _histogramPlot.getSize();
       int w = dim.width;
       int h = dim.height;
   }
   catch(Exception ex){
     logger.error(_plotApplet.getCurrentSessionid()+"Exception:_logCheckbox_itemStateChanged",ex.getCause());
   }
}
/**
 * With Overlay off, nothing counts as a duplicate, since the plot is replaced anyway. With it on,
 * each plotted pair is compared field by field with the new pair.
 */
boolean isAlreadyPlotted(ColumnList columnList){

     if(!isOverlaySelected()) return false;
     for(int i=0;i<_histogramPlot._plottedColumnList.size();i++){
     ColumnList pColumnList =_histogramPlot.getPlottedColumn(i);
      Column plottedColumn1 = pColumnList.getColumn(0);
      Column plottedColumn2 = pColumnList.getColumn(1);

      Column cColumn1 = columnList.getColumn(0);
      Column cColumn2 = columnList.getColumn(1);
     checkColumnList(plottedColumn1, cColumn1);
     if(checkColumnList(plottedColumn1, cColumn1) && checkColumnList(plottedColumn2, cColumn2)){
        return true;
     }

   }  // end for
   return false;
}
/**
 * Columns match only when all four IDs are equal.
 */
public boolean checkColumnList(Column column1,Column column2){
   if(column1.getVOtableID() == column2.getVOtableID() &&
      column1.getResourceID() == column2.getResourceID() &&
      column1.getTableID()      == column2.getTableID() &&
      column1.getColumnID() == column2.getColumnID()){

        return true;
   }else
      return false;

}
/**
 * Called by removeVOTable after each removal.
 */
public void resetBuffer(){
    _histogramPlot.resetImageBuffer();
}

  /**
   * Grid and colour start on, and drawHistogram copies them to and from the plot.
   */
  private boolean _grid = true;
  private boolean _color = true;
  private boolean _yincrement = false;
  /**
   * Index of the last data set on the plot, -1 when there is none. Each overlay increments it, and
   * each plot without overlay sets it to 0.
   */
  private int _dataSet = -1;
  /**
   * Set by redrawHistograms and cleared by drawHistogram. Together with _firstHistogram, it
   * decides toOverlay and where the X label comes from.
   */
  private boolean _redrawingHistogram=false;
  private boolean _firstHistogram=false;
  /**
   * Bin width used for every draw; it is 1 until redrawHistograms stores another.
   */
  private double _binwidth = 1;

 /**
  * Y-axis label used for every histogram.
  */
 public static final String HIST_Y_LABEL = "Data Points";

}
