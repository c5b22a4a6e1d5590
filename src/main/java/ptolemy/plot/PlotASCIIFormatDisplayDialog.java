package ptolemy.plot;

import com.tormeren.applets.ASCIIFilter;
import com.tormeren.applets.PlotButtons;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.votable.ASCIIWriter;
import com.tormeren.votable.PlotData;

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

import ptolemy.gui.CloseListener;

/**
   Display Data of VOTable on Screen in ASCII comma separated values format.
 */

public class PlotASCIIFormatDisplayDialog extends JFrame {

    /** Construct a dialog with the specified owner. The dialog is
     *  immediately shown.  Default parameters for the dialog
     *  are set here.
     *  @param owner The frame containing this dialog.
     */
    public PlotASCIIFormatDisplayDialog(Frame owner, PlotVOApplet pva,
            PlotButtons pb) {
        // Any exception while building is only printed. Since setVisible(true) is the last step of
        // addPanel, a failure before it leaves the frame unshown.
        try {

            this.setTitle("Display Data In ASCII Comma seperated values (CSV) format.");
            _pb = pb;
            init(pva);
            // init must run first: addPanel reads _pva and _votableDisplayPanel, which init sets.
            addPanel();


            // Make this dialog use the same icon as the rest of vo plot.
            setIconImage(Toolkit.getDefaultToolkit().createImage(
                    this.getClass().getResource(
                            "/ptolemy/plot/smallImg/voplotlogo.gif")));

        } catch (Exception ex) {
            System.out.println("Error while opening ASCII display dialog : "
                    + ex.toString());
        }
    }

    /**
     * Add the actual panel on which all the objects are placed.
     */
    private void addPanel() {
        // Add all the displays to the
        // panel which will be displayed in this dialog box.
        _panel = new JPanel();
        _panel.setLayout(new BoxLayout(_panel, BoxLayout.Y_AXIS));
        _panel.add(_votableDisplayPanel);

        contents = _votableDisplayPanel;

        // Web-app mode offers only "Close", so the save branch below can only be reached outside
        // it. In both modes index 0, "Close", is the default button.
        if (_pva.isWebApp()) {
            _optionPane = new JOptionPane(_panel,
                    JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
                    null, _buttons, _buttons[0]);
        } else {
            _optionPane = new JOptionPane(_panel,
                    JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
                    null, _saveButtons, _saveButtons[0]);
        }

        _optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                // React only to value changes of this dialog's option pane
                // while the dialog is visible.
                if (isVisible() && (e.getSource() == _optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY) || prop
                                .equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = _optionPane.getValue();

                    // Resetting the value below fires this listener again with
                    // UNINITIALIZED_VALUE. Returning here stops that second event from acting as a
                    // button press.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        return;
                    }

                    // Reset the JOptionPane's value. If you don't do this,
                    // then if the user presses the same button next time, no
                    // property change event will be fired.
                    _optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

                    // A value that is not a String leaves _buttonPressed as it was before.
                    if (value instanceof String) {
                        _buttonPressed = (String) value;
                    }

                    // _saveButtons[1] is "Save As File". Every other value, including "Close", hides
                    // the dialog.
                    if (_saveButtons[1].equals(_buttonPressed)) {
                        // If at the time of pressing "save as" button
                        // VOTable is not loaded then just close the
                        // dialog box

                        if (_pva.getPlotData() == null) {
                            ClosingDialogBox();
                        } else {
                            // This stays "" until a file is chosen, so an early failure reports
                            // just " Not Saved".
                            String fileSaved = "";
                            // The selection is read again at save time, so the file follows the
                            // current selection, not the one captured when the text was shown.
                            selectedIndexs = _pva.getSelectedPointsIndex();


                            // open file chooser dialog
                            try {
                                // set default directory for file chooser
                                JFileChooser fc = new JFileChooser(
                                        _currentDirectory);
                                // This adds the ASCII filter without removing the chooser's
                                // default "all files" filter.
                                fc.addChoosableFileFilter(new ASCIIFilter());

                                int returnVal = fc.showSaveDialog(_pva);

                                // Cancelling the chooser writes nothing and leaves the dialog
                                // open.
                                if (returnVal == JFileChooser.APPROVE_OPTION) {
                                    File file = fc.getSelectedFile();

                                    String filePath = file.toString();

                                    String extensionUpperCase = ".CSV";
                                    String extensionLowerCase = ".csv";
                                    // Only the exact suffixes ".csv" and ".CSV" are recognised,
                                    // for example "out" becomes "out.csv" and "out.Csv" becomes
                                    // "out.Csv.csv".
                                    if (!filePath.endsWith(extensionUpperCase)
                                            && !filePath
                                                    .endsWith(extensionLowerCase)) {
                                        filePath += extensionLowerCase;
                                        file = new File(filePath);
                                    }

                                    // create file output stream
                                    FileOutputStream saveVotable = new FileOutputStream(
                                            file);

                                    ASCIIWriter asciiWriter = new ASCIIWriter(
                                            _pva);

                                    // remember saved votable filename for the message

                                    fileSaved = file.getName();

                                    // if data is being displayed for selected
                                    // points then save only those, otherwise
                                    // save the entire table
                                    if (_dataDisplayed.isSelected()) {
                                        // Whether the selection or the whole table is saved
                                        // depends on the checkbox state, not on what the text area
                                        // currently shows.
                                        asciiWriter
                                                .getSelectedDataInASCIIFormat(
                                                        saveVotable,
                                                        selectedIndexs);
                                    } else {
                                        asciiWriter
                                                .getDataInASCIIFormat(saveVotable);
                                    }

                                    // assign directory which we used for last time
                                    // in this method
                                    _currentDirectory = fc
                                            .getCurrentDirectory();

                                    JOptionPane.showMessageDialog(null,
                                            fileSaved + " Saved", "Saved",
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                            } catch (Exception ioe) {
                                // Every failure from the chooser or the writer lands here and is
                                // reported as an error.
                                JOptionPane.showMessageDialog(null, fileSaved
                                        + " Not Saved", "Error",
                                        JOptionPane.ERROR_MESSAGE);
                                ioe.printStackTrace();
                            }
                        }
                    } else {
                        ClosingDialogBox();
                    }
                }
            }
        });

        // Make this dialog display it.
        getContentPane().add(_optionPane);
        pack();
        setResizable(true);

        // This runs after pack(), so the fixed 800 x 600 size replaces the packed size.
        setSize(PlotASCIIFormatDisplayDialog.dialogboxWidth,
                PlotASCIIFormatDisplayDialog.dialogboxHeight);

        // center the window
        java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
        // The window is centred using its final size, for example on a 1280 x 1024 screen it is
        // placed at (240, 212).
        setLocation((tk.getScreenSize().width - getSize().width) / 2,
                (tk.getScreenSize().height - getSize().height) / 2);

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        // Both handlers call ClosingDialogBox. _handleClosing runs its CloseListener work only
        // once, but the other steps in ClosingDialogBox can repeat.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                ClosingDialogBox();
            }

            public void windowClosed(WindowEvent we) {
                ClosingDialogBox();
            }
        });

        setVisible(true);
    }

    /** Do any final handling after a dialog is closed.  This
     *  will call the CloseListener if the contents implement CloseListener
     */
    protected void _handleClosing() {
        // The _doneHandleClosing flag makes the CloseListener call happen at most once per dialog,
        // even though closing can be triggered from several paths.
        if ((contents instanceof CloseListener) && !_doneHandleClosing) {
            // Only allow things in here to happen once.
            _doneHandleClosing = true;
            ((CloseListener) contents).windowClosed(this, _buttonPressed);
        }
    }

    /**
     * Initialize PlotVOApplet object pva and PlotData object pd
     * which are used for access of VOTable data and set up
     * all the required things to display information.
     * @param pva PlotVOApplet used to access VOTable
     */
    private void init(PlotVOApplet pva) {
        _pva = pva;
        _pd = pva.getPlotData();

        // ASCII display stays switched off in the applet while this dialog is open.
        // ClosingDialogBox switches it back on.
        _pva.setShowASCIIData(false);

        _dataDisplayed = new JCheckBox("Display Data Of Selected Points");

        // Add item listener which reflects changes inVOTable data
        // according to checked or unchked checkbox

        _dataDisplayed.addItemListener(new CheckboxListener());

        // The text display area.
        _votableDisplayPanel = new JPanel(new BorderLayout());
        _votableDisplayArea = new JTextArea(
                PlotASCIIFormatDisplayDialog.textareaHeight,
                PlotASCIIFormatDisplayDialog.textareaWidth);

        // if more points are selected then display changes in
        // checkbox state.
        selectedIndexs = _pva.getSelectedPointsIndex();

        // A null or empty selection shows the whole table and leaves the checkbox unchecked.
        if ((selectedIndexs != null) && (selectedIndexs.size() > 0)) {
            _dataDisplayed.setSelected(true);
            showSelectedPointsTable();

        } else { // show data of entire VOTable
            showEntireTable();

        }
        _votableDisplayPane = new JScrollPane(_votableDisplayArea);

        _votableDisplayPanel.add(_votable, BorderLayout.NORTH);
        _votableDisplayPanel.add(_votableDisplayPane, BorderLayout.CENTER);
        _votableDisplayPanel.add(_dataDisplayed, BorderLayout.SOUTH);

        // we should set up default current directory for file chooser,
        // directory from which user started working with VOPlot
        if (!_pva.isWebApp()) {
            // In web-app mode this stays null. JFileChooser then opens in the user's default
            // directory.
            _currentDirectory = new File(System.getProperty("user.dir"));
        }
    }

    /**
     * Displays data in ASCII format for selected points.
     */
    private void showSelectedPointsTable() {

        // The selection is read again on each redraw, so toggling the checkbox reflects the
        // applet's current selection.
        selectedIndexs = _pva.getSelectedPointsIndex();

        ASCIIWriter asciiWriter = new ASCIIWriter(_pva, 100);

        // in-memory buffer holding the text to display.
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();

        asciiWriter.getSelectedDataInASCIIFormat(bytesBuffer, selectedIndexs);
        // This conversion uses the platform default charset.
        _truncatedVOTable = bytesBuffer.toString();

        _votableDisplayArea.setText(_truncatedVOTable);
        // Moving the caret to 0 scrolls the view back to the top after replacing the text.
        _votableDisplayArea.setCaretPosition(0);
    }

    /**
     * Displays data in ASCII format
     * for entire table.
     */
    private void showEntireTable() {

        ASCIIWriter asciiWriter = new ASCIIWriter(_pva, 100);

        // in-memory buffer holding the text to display.
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream();

        asciiWriter.getDataInASCIIFormat(bytesBuffer);
        _truncatedVOTable = bytesBuffer.toString();

        _votableDisplayArea.setText(_truncatedVOTable);
        _votableDisplayArea.setCaretPosition(0);

    }

    /**
     * Hide the dialog box, showing an error message first if
     * no data is loaded in the applet.
     */
    private void ClosingDialogBox() {
        // The error is shown on every close while no data is loaded. The dialog is hidden either
        // way.
        if (_pva.getPlotData() == null) {
            JOptionPane.showMessageDialog(null, _noVOTable, "Error",
                    JOptionPane.ERROR_MESSAGE);
        }

        // The window is hidden, not disposed, so a close from here does not fire windowClosed.
        this.setVisible(false);
        _pva.setShowASCIIData(true);
        _handleClosing();
    }

    ///////////////////////////////////////////////////////////////////
    ////                         inner classes                     ////

    /**
     * An inner item listener class which is used to display
     * data of entire table or selected points depending
     * on checked and unchecked  state of particular check box.
     */
    class CheckboxListener implements ItemListener {
        /**
         *            show selected points or entire VOTable according
         *            to state of checkbox.
         */
        public void itemStateChanged(ItemEvent ie) {
            // A checkbox change made while no table is loaded closes the dialog instead of
            // redrawing.
            if (_pva.getPlotData() != null) {
                if (_dataDisplayed.isSelected()) {
                    showSelectedPointsTable();
                } else {
                    showEntireTable();
                }
            }

            // if table is not loaded
            // in applet then close displaying dialog
            else {
                ClosingDialogBox();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////
    ////                         public variables                   ////

    /** Connected component. */
    public Component contents;

    ///////////////////////////////////////////////////////////////////
    ////                         protected variables               ////

    /** The value of the button that was pressed to close the window.
     *  This is "" if the window has not been closed with a button.
     */
    protected String _buttonPressed = "";

    ///////////////////////////////////////////////////////////////////
    ////                         private variables                 ////

    private static final String[] _buttons = { "Close" };

    /**
     * The save listener compares against _saveButtons[1], so that label must stay in sync with the
     * check there.
     */
    private static final String[] _saveButtons = { "Close", "Save As File" };

    // True if _handleClosing() has already been called.
    private boolean _doneHandleClosing = false;

    /** The pane that holds the options. */
    private JOptionPane _optionPane;

    // Use some global variables
    public PlotVOApplet _pva = null;

    private PlotData _pd = null;

    private PlotButtons _pb = null;

    private JScrollPane _votableDisplayPane; //pane containing vo table display
    private JPanel _panel; // contains main panel

    private JPanel _votableDisplayPanel; // panel holding the text display

    private JTextArea _votableDisplayArea; // displays vo table data

    // Variables to make things readable
    private int _verticalscrollbar = 22;

    private int _horizontalscrollbar = 32;

    // Label to say votable is :
    private JLabel _votable = new JLabel("VOTable  : ");

    // check box
    private JCheckBox _dataDisplayed;

    ///////////////////////////////////////////////////////////////////
    ////                         public variables                  ////

    // Dimensions of the message Dialog
    public static final int dialogboxHeight = 600;

    public static final int dialogboxWidth = 800;

    public static final int textareaHeight = 27;

    public static final int textareaWidth = 60;

    /**
     * List for storing indexs of selected points
     */
    public ArrayList selectedIndexs;

    String _truncatedVOTable = "";

    // This variable stores current directory to be used
    // in methods directly or indirectly referencing to file chooser
    File _currentDirectory;

    // if VOTable is not loaded in applet then show this message
    // and close dialog box.
    String _noVOTable = "There is no VOTable loaded ";

}
