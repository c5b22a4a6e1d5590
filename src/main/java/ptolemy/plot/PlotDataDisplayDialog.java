package ptolemy.plot;

import com.tormeren.applets.PlotButtons;
import com.tormeren.votable.Column;
import com.tormeren.votable.DataDisplayColumn;
import com.tormeren.votable.PlotColumn;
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
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import ptolemy.gui.CloseListener;

import bravirix.voplot3d.plot.InternalDataAccess;

/**
 * Displays the data of the loaded table in a table: the object IDs, the numeric columns and
 * the text columns, one row per data row. A check box shows only the selected points. Like the
 * VOTable display dialog, it clears the plotter's show-data flag while it is open, so the
 * plotter brings this window to the front instead of opening another, and sets it again when
 * it is closed. The frame is shown by the constructor.
 */
public class PlotDataDisplayDialog extends JFrame {

    /**
     * Constructs the frame and shows it.
     * @param owner Not used; the frame has no owner.
     * @param ida The plotter whose data is shown.
     * @param buttons The buttons panel of the 2-D plotter, or null.
     */
    public PlotDataDisplayDialog(Frame owner, InternalDataAccess ida, PlotButtons buttons) {
        super("Display Data In Table Format.");
        _ida = ida;
        _pd = ida.getPlotData();
        _ida.setShowData(false);
        try {
            _addPanel();
            setIconImage(Toolkit.getDefaultToolkit().createImage(
                    getClass().getResource("/ptolemy/plot/smallImg/voplotlogo.gif")));
        } catch (Exception ex) {
            System.out.println("Error while opening data display dialog : " + ex.toString());
        }
    }

    private void _addPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        contents = panel;
        _table = new JTable(new DataTableModel());
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        panel.add(new JScrollPane(_table), BorderLayout.CENTER);

        ArrayList selected = _ida.getSelectedPointsIndex();
        if (selected != null) {
            final JCheckBox selectedBox = new JCheckBox("Display Data Of Selected Points");
            selectedBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    _rows = selectedBox.isSelected() ? _ida.getSelectedPointsIndex() : null;
                    ((AbstractTableModel) _table.getModel()).fireTableDataChanged();
                }
            });
            // As in the VOTable display, a selection present at opening is what is shown.
            selectedBox.setSelected(selected.size() > 0);
            panel.add(selectedBox, BorderLayout.SOUTH);
        }

        _optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, _buttons, _buttons[0]);
        _optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (isVisible() && e.getSource() == _optionPane
                        && e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)
                        && e.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
                    if (e.getNewValue() instanceof String) {
                        _buttonPressed = (String) e.getNewValue();
                    }
                    _closingDialogBox();
                    dispose();
                }
            }
        });
        getContentPane().add(_optionPane);
        pack();
        setSize(dialogboxWidth, dialogboxHeight);
        Toolkit tk = Toolkit.getDefaultToolkit();
        setLocation((tk.getScreenSize().width - getSize().width) / 2,
                (tk.getScreenSize().height - getSize().height) / 2);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                _closingDialogBox();
            }
        });
        setVisible(true);
    }

    /**
     * Hides the frame, sets the show-data flag again and tells the CloseListener, once.
     */
    private void _closingDialogBox() {
        setVisible(false);
        if (!_doneHandleClosing) {
            _doneHandleClosing = true;
            _ida.setShowData(true);
            if (contents instanceof CloseListener) {
                ((CloseListener) contents).windowClosed(this, _buttonPressed);
            }
        }
    }

    /**
     * The table: column 0 is the object ID, then the numeric columns, then the text columns.
     * Rows are read from the PlotData when they are drawn.
     */
    class DataTableModel extends AbstractTableModel {
        DataTableModel() {
            if (_pd != null) {
                _numRows = _pd.getNumOfRows();
                _columns = _pd.getColumns();
            }
        }

        public int getRowCount() {
            return _rows != null ? _rows.size() : _numRows;
        }

        public int getColumnCount() {
            return _pd == null ? 0 : 1 + _columns.size();
        }

        public String getColumnName(int col) {
            Column column = _column(col);
            return column == null ? "OID" : column.getName();
        }

        public Object getValueAt(int rowIndex, int col) {
            int row = _rows != null ? ((Integer) _rows.get(rowIndex)).intValue() : rowIndex;
            Column column = _column(col);
            if (column == null) {
                DataDisplayColumn oid = _pd.getObjectIDColumn();
                return oid == null ? String.valueOf(row + 1) : oid.getData(row);
            }
            if (column instanceof PlotColumn) {
                return ((PlotColumn) column).getData(row);
            }
            return ((DataDisplayColumn) column).getData(row);
        }

        // The column shown at col, null for the object-ID column.
        private Column _column(int col) {
            return col == 0 ? null : (Column) _columns.get(col - 1);
        }

        private int _numRows;

        // The numeric columns, then the text columns.
        private ArrayList _columns;
    }

    /** The component notified through CloseListener when the frame closes. */
    public Component contents;

    /** The label of the button that closed the frame, "" if none. */
    protected String _buttonPressed = "";

    /** Width of the frame. */
    public static final int dialogboxWidth = 800;

    /** Height of the frame. */
    public static final int dialogboxHeight = 600;

    private static final String[] _buttons = {"Close"};

    private boolean _doneHandleClosing = false;

    private InternalDataAccess _ida;

    private PlotData _pd;

    private JOptionPane _optionPane;

    private JTable _table;

    // The indexes of the rows shown, null for all rows.
    private ArrayList _rows;
}
