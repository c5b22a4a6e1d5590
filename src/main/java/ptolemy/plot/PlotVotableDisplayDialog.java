package ptolemy.plot;

import com.tormeren.applets.VOTableFilter;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.VOTableWriter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import ptolemy.gui.CloseListener;

import bravirix.voplot3d.plot.InternalDataAccess;

/**
 * This class is used in displaying the votable data selected by the user
 * in a dialog box. the data selected by the user by any means(rubberband
 * selection, filters, highlighting selected points), the datD
 * selected will be displayed in a simple dialog box.
 * The votable is display in votable format. This class is invoked when
 * the user press show vibutton in VOPlot.
 * In this dialog, there will be a checkbox which enables to display
 * the entire data or selected data. once we display the data using this
 * dialog box, the user can view and save the data in xml format. when
 * the user press the save button, a file dialog will come out.
 * using this a user can save the data to his local directories.
 *
 */

public class PlotVotableDisplayDialog extends JFrame {
    
    /**
     * Holds the last button label received; a value that is not a String leaves the previous label
     * in place.
     */
    protected String _buttonPressed = "";
    /**
     * Only this Close button is offered to a web app; index 0 is the button selected at first.
     */
    private static String[] _buttons = { "Close"};
    /**
     * Desktop options. The listener compares _buttonPressed with index 1, so the order of these
     * labels matters.
     */
    private static String[] _saveButtons = { "Close","Save As File"};
    /**
     * A flag indicating that handleClosing() has already been called.
     */
    private boolean _doneHandleClosing = false;
    
    /**
     * The option pane.
     */
    private JOptionPane _optionPane;
    
    private PlotData _pd = null;
    InternalDataAccess _ida;
    
    //this is the scroll panel, which is used to
    //to display the votable
    private JScrollPane _votableDisplayPane;
    
    //this is the panel used to display votable data
    private JPanel _panel;
    //this panel contains two panels one for displaying the votable
    //other panel is for selection of entire data or selected data.
    private JPanel _votableDisplayPanel;
    
    //_votableDisplayArea is the area in which votable
    //is displayed.
    private JTextArea _votableDisplayArea;
    
    //policies for the vertical and horizontal scrollbar
    private int _verticalscrollbar = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
    private int _horizontalscrollbar = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
    
    //label for the VOTABLE
    private JLabel _votable  = new JLabel("VOTable  : ");
    
    //enables to display selected points
    private JCheckBox _dataDisplayed;
    
    //height of the dialog box
    public static final int dialogboxHeight = 600;
    
    //width of the dialog box
    public static final int dialogboxWidth = 800;
    
    //the height of the text area in the dialog box.
    public static final int textareaHeight = 27;
    
    //the width of the text area in the dialog box.
    public static final int textareaWidth = 60;
    
    //it is used to store selected indexs obtained from plot
    public ArrayList selectedIndexs;
    
    //Truncated votable is string that is displayed in the text area
    //this is the previous votable repersentation. there is need to seprate votable
    //b/c if the data is more in votable we have to split into two strings then mermory will
    //be wasted
    String _truncatedVOTable = "";
    
    //current director of file dialog boxes
    File _currentDirectory;
    
    //displaying msg for votable
    //if we will not load the votable(directly from network)
    String _noVOTable = "There is no VOTable loaded " ;
    
    //to check whether it is called from voplot3d applet/or other
    private String _VOPlot3Dapplet = "VOPlot3DApplet";
    
    /**
     * The constructor.
     */
    public PlotVotableDisplayDialog(Frame owner, InternalDataAccess ida){
        
        // Any failure while building is only printed, so the window can end up partly built or
        // never shown.
        try {
            // init must run before addPanel, which adds the panel that init creates. addPanel also
            // makes the window visible, so the icon is set after it is already on screen.
            setTitle("Display Data In VOTable Format.");
            
            //to initilaize all the data
            init(ida);
            //to add all the components
            addPanel();
            setIconImage(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/ptolemy/plot/smallImg/voplotlogo.gif")));
        } catch(Exception ex) {
            System.out.println("Error while opening VOTable display dialog : " +ex.toString());
        }
    }
    
    //this is the main component
    /*the component that is passed to Options dialog box*/
    public Component contents;
    
    /**
     *  * This class handles the drawing of frame. The frame contains a panel on which
     *   * the user can display the data in votable format.
     *    */
    private void addPanel(){
        _panel = new JPanel();
        _panel.setLayout(new BoxLayout(_panel, BoxLayout.Y_AXIS));
        
        _panel.add(_votableDisplayPanel);
        // _handleClosing notifies contents only if it implements CloseListener.
        contents = _votableDisplayPanel;
        
        if(_ida.isWebApp()) {
            // When an options array is given, the option pane shows those labels instead of the
            // yes, no and cancel buttons.
            _optionPane = new JOptionPane(_panel, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, _buttons, _buttons[0] );
        }
        else{
            //this option pane displays one more button 'SaveAsFile'
            _optionPane = new JOptionPane(_panel, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, _saveButtons, _saveButtons[0] );
        }
        // Handle window closing correctly.
        _optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                
                // The isVisible test drops events that arrive after the dialog has been hidden.
                if (isVisible() && (e.getSource() == _optionPane)
                && (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    // If you were going to check something
                    // before closing the window, you'd do
                    // it here.
                    Object value = _optionPane.getValue();
                    
                    // Resetting the value below fires another VALUE_PROPERTY event with this
                    // value, and that event ends here.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }
                    
                    // Reset the JOptionPane's value.
                    // If you don't do this, then if you switch
                    // from one button to another, followed by
                    // switching back to the original button, a
                    // property change event will not be fired
                    // and its responses will appear to have
                    // stopped working.
                    _optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                    
                    // Get the new value from the JOptionPane
                    // and remember it.
                    if (value instanceof String) {
                        _buttonPressed = (String)value;
                    }
                    
                    //if the user press close button it will close the dialog box
                    //if the user press saveAsFile button it will save the data
                    
                    //if the user press Save As File button the we have to save as file
                    //we are checking value of _buttonPressed with _saveButtons[1]
                    if(_saveButtons[1].equals(_buttonPressed)){
                        
                        //check wheter plotdata available != null
                        //if we don't load votable directly then _plotData = null
                        //in that case only close option is available
                        if(_ida.getPlotData() == null){
                            // With no plot data, Save As File behaves like Close and shows the "no
                            // VOTable" message.
                            ClosingDialogBox();
                        }
                        else{
                            // Stays empty until a file is chosen, so an early failure reports "
                            // Not Saved" without a name.
                            String fileSaved = "";
                            
                            //storing selected points into selectedIndexs variable
                            selectedIndexs = _ida.getSelectedPointsIndex();
                            // The selection is fetched again at save time, so the file reflects
                            // the current selection rather than the one present when the dialog
                            // opened.
                            try {
                                // A null directory makes the chooser open in the user's default
                                // directory.
                                JFileChooser fc = new JFileChooser(_currentDirectory);
                                fc.addChoosableFileFilter(new VOTableFilter());
                                
                                // Blocks until the chooser closes; on cancel nothing is written
                                // and the remembered directory is unchanged.
                                int returnVal = fc.showSaveDialog(PlotVotableDisplayDialog.this);
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    
                                    //get the selected file and its file path
                                    File file = fc.getSelectedFile();
                                    String filePath = file.toString();
                                    
                                    //adding correct extension to the file that user gives
                                    String extensionUpperCase = ".XML";
                                    String extensionLowerCase = ".xml";
                                    // The check is case-sensitive, so only ".xml" and ".XML" are
                                    // kept. For example, "data" becomes "data.xml", and "data.Xml"
                                    // becomes "data.Xml.xml".
                                    if(((!filePath.endsWith(extensionUpperCase)) && (!filePath.endsWith(extensionLowerCase)))){
                                        filePath=filePath+extensionLowerCase;
                                        file = new File(filePath);
                                    }
                                    
                                    //new file output stream is created using selected file
                                    FileOutputStream saveVotable = new FileOutputStream(file);
                                    
                                    //to generate votable format. calling votable writer
                                    VOTableWriter votableWriter = new VOTableWriter(_ida);
                                    
                                    //used for displaying file name when it is saved
                                    fileSaved = file.getName();
                                    
                                    //to check entire data will be saved or selected data
                                    //will be saved
                                    if(_dataDisplayed.isSelected()){
                                        // The checkbox decides what is saved. This writer gets no
                                        // second argument, unlike the display writers, which pass
                                        // 100.
                                        votableWriter.getSelectedDataInVOTableFormat(saveVotable,selectedIndexs);
                                    }
                                    else{
                                        votableWriter.getDataInVOTableFormat(saveVotable);
                                    }
                                    
                                    // The directory is remembered only after a successful write,
                                    // so the next chooser opens there.
                                    _currentDirectory = fc.getCurrentDirectory();
                                    
                                    //a message box will be shown saying file saved
                                    JOptionPane.showMessageDialog(null,fileSaved+" Saved" ,"Saved",JOptionPane.INFORMATION_MESSAGE);
                                }
                                
                            } catch (Exception ioe) {
                                // Covers failures in opening the file and in writing it.
                                JOptionPane.showMessageDialog(null,fileSaved+" Not Saved" ,"Error",JOptionPane.ERROR_MESSAGE);
                                ioe.printStackTrace();
                            }
                            
                        }
                        
                    }
                    //if the user press Close button we will close the box
                    else{
                        ClosingDialogBox();
                    }//end else to user clicks close button
                    
                    
                }//end outermost if statement
            }//end property change
        });//end added proerty listener
        
        
        // The option pane, holding the VOTable panel and the buttons, fills the whole frame.
        getContentPane().add(_optionPane);
        //to set it fixed size
        pack();
        //setting all this is helped u in displaying the dailog box properly
        setResizable(true);
        
        // The fixed 800 x 600 size replaces the size computed by pack.
        setSize(dialogboxWidth,dialogboxHeight);
        //this dialog is set to center.
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Centres the window on the screen. On a 1920 x 1080 screen this gives (1920-800)/2 = 560
        // and (1080-600)/2 = 240.
        setLocation((tk.getScreenSize().width -   getSize().width)/2,(tk.getScreenSize().height -   getSize().height)/2);
        
        // Handle window closing correctly.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        /*to handle the window listener events, the below adapter is added
        
         **/
        this.addWindowListener(
        new WindowAdapter(){
            // Closing from the window corner takes the same path as the Close button.
            // DISPOSE_ON_CLOSE then disposes the frame after this listener returns.
            public void windowClosing(final WindowEvent e) {
                ClosingDialogBox();
            }
        });
        setVisible(true);
    }//end addPanel()
    
    protected void _handleClosing() {
        // The flag makes the CloseListener callback run at most once, even if closing is triggered
        // more than once.
        if (contents instanceof CloseListener && ! _doneHandleClosing) {
            _doneHandleClosing = true;
            ((CloseListener)contents).windowClosed(this, _buttonPressed);
        }
    }
    
    /*Contains creation of text area for displaying votable
     *button for displaying the selected points.
     */
    private void init(InternalDataAccess ida) {
        
        _ida = ida;
        // This snapshot is taken once. The listeners call getPlotData() again, so they see later
        // changes.
        _pd = ida.getPlotData();
        
        //to check whether ShowVOTable button is pressed
        //if yes use this votable display dialog
        //if no do normal thing(called display dialog)
        _ida.setShowVOTable(false);
        
        // The checkbox state decides both the table shown and the data saved.
        _dataDisplayed = new JCheckBox("Display Data Of Selected Points");
        _dataDisplayed.addItemListener(new CheckboxListener());
        
        _votableDisplayPanel = new JPanel(new BorderLayout());
        
        _votableDisplayArea = new JTextArea(textareaHeight,textareaWidth);
        
        //added for displaying the selected points
        //if the user want to display the selected points
        //instead of displaying entire data
        selectedIndexs = _ida.getSelectedPointsIndex();
        //if data provided to plot have selected points then
        //we will set the display data of selected points to true
        if(selectedIndexs != null && selectedIndexs.size()>0){
            //we will select check box
            _dataDisplayed.setSelected(true);
            
            //We will display the votable of selected points
            showSelectedPointsTable();
        }//end if data provided have selected points
        else
        {
            //display the entire votable
            showEntireTable();
        }//end else to ShowEntireTable()
        
        
        // The scroll pane uses its default scrollbar policies, not the fields declared above.
        _votableDisplayPane = new JScrollPane(_votableDisplayArea);
        
        _votableDisplayPanel.add(_votable,BorderLayout.NORTH);
        _votableDisplayPanel.add(_votableDisplayPane,BorderLayout.CENTER);
        //the checkbox is not added when this dialog is
        //invoked from the VOPlot3DApplet
        if(!_VOPlot3Dapplet.equals(getInvokerClassName())){
            //displaying the checkbox.
            _votableDisplayPanel.add(_dataDisplayed,BorderLayout.SOUTH);
        }//end called from applet
        
        //if application is not web application
        if(!_ida.isWebApp()){
            //set current directory to user directory
            _currentDirectory = new File(System.getProperty("user.dir"));
        }
        
        
        
    }//end init
    
    /**
     * This method is used to display the entire data in votable format
     * in text area of dialog .
     */
    private void showEntireTable(){
        /**
         * This is for displaying The Entire Data In VOTable Format.
         * This will be useful only when the data is provided in the votable format.
         * otherwise we can't display the data.
         */
        //to generate data in votable format we didn't store the votabledata
        //called votable writer to write the data in votable format
        //Using output stream to store the data in votable format
        VOTableWriter votableWriter = new VOTableWriter(_ida,100);
        // The writer fills an in-memory buffer. toString() decodes it with the platform default
        // charset.
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
        votableWriter.getDataInVOTableFormat(bytesBuffer);
        
        //_truncatedVOTable to store the votable in string representation
        //this one time memory will be blocked for this.
        _truncatedVOTable = bytesBuffer.toString();
        
        //to display the truncated votable in the text area
        _votableDisplayArea.setText(_truncatedVOTable);
        
        // Moves the view back to the start of the text after replacing it.
        _votableDisplayArea.setCaretPosition(0);
    }//end showEntireTable()
    
    /**
     * this method is used to display the points selected by user in votable format.
     */
    private void showSelectedPointsTable(){
        //getting the indexs of the selected points
        selectedIndexs = _ida.getSelectedPointsIndex();
        /**
         * This is for displaying the selected points in VOTable format.
         * This will be useful only when the data is provided in the votable format.
         * otherwise we can't display the data.
         */
        
        
        //to generate data in votable format we didn't store the votabledata
        //called votable writer to write the data in votable format
        //Using output stream to store the data in votable format
        VOTableWriter votableWriter = new VOTableWriter(_ida,100);
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();
        //to generate displayed data in votable format for selected points
        votableWriter.getSelectedDataInVOTableFormat(bytesBuffer,selectedIndexs);
        
        //_truncatedVOTable to store the votable in string representation
        //this one time memory will be blocked for this.
        _truncatedVOTable = bytesBuffer.toString();
        
        //to display the truncated votable in the text area
        _votableDisplayArea.setText(_truncatedVOTable);
        
        _votableDisplayArea.setCaretPosition(0);
    }//end show
    
    /**
     * Handle window closing correctly.
     * this method closes the dialog box.
     * this method is called when the user press
     * closebutton on the dialog box, When the user click on the
     * cornor close button.
     * if  we don't load the votable directly from network.
     * then there will be no votable to display so an error msg is set when
     * trying to show the Votable.
     */
    private void ClosingDialogBox(){
        //if we don't load the votable directly from netwok
        //then the _plotData=null in this case we will display error
        //msg to the user
        if(_ida.getPlotData() == null){
            // The message is shown, but the dialog still closes.
            JOptionPane.showMessageDialog(null,_noVOTable,"Error",JOptionPane.ERROR_MESSAGE);
        }//end if no data is available
        //we will set it to false
        setVisible(false);
        //got back to normal thing
        _ida.setShowVOTable(true);
        // Order matters: hide the window, restore the ShowVOTable flag, then notify the listener.
        _handleClosing();
    }//end Closing logic
    
    //it is used to get the name of the classes
    //used to check whether it is from applet or other and for
    //displaying the check box
    private String getInvokerClassName(){
        
        // Class.toString() gives "class " plus the full name. For example, "class
        // bravirix.voplot3d.applet.VOPlot3DApplet" yields "VOPlot3DApplet". A class in the default
        // package has no dot, so the result keeps the "class " prefix. Subclasses yield their own
        // names and do not match.
        String className = _ida.getClass().toString();
        
        char dot = '.';
        int dotIndexNumber = className.lastIndexOf(dot);
        return className.substring(dotIndexNumber+1,className.length());
    }//end getInvoker
    
    
    /**
     * Check box listener.this calls the corresponding
     * method to show the selected points/entire data
     * in votable format.
     */
    class CheckboxListener implements ItemListener
    {
        
        /**
         * It checks whether checkbox is selected or not.
         * if it is selected the votable of the selected points is displayed,
         * otherwise the whole votable is displayed.
         * if no data is available the dialog box is closed.
         */
        public void itemStateChanged(ItemEvent ie) {
            //used to chek the plot data is available or not to do additional operations
            if(_ida.getPlotData() != null){
                //dataDislayed.isSelected() returns true if the user
                //want to display the selected points of votable
                if(_dataDisplayed.isSelected())
                {
                    //show only selected points in votable format
                    showSelectedPointsTable();
                }//end if show selected points
                else
                {
                    //instead of showing selected we will display the entire votable
                    showEntireTable();
                }//end including show selected points
            }//end if data is available
            //this has to be executed
            //when the data is not available
            //for example when we load votable using file menu
            else{
                // Toggling the checkbox with no plot data closes the dialog.
                ClosingDialogBox();
            }//end else to data is not available
        }//end itemStateChanged
        
    }//end check boxListener
}//end Class
