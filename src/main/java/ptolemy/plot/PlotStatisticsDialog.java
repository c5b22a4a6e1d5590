package ptolemy.plot;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import bravirix.voplot3d.plot.InternalDataAccess;

/**
 * Modal dialog showing, for every numeric column of the loaded table, the number of values,
 * the minimum, the maximum, the mean and the standard deviation. When points are selected a
 * check box limits the statistics to them. Missing values are not counted. The dialog is shown
 * by the constructor.
 */
public class PlotStatisticsDialog extends JDialog {

    /**
     * Constructs the dialog and shows it.
     * @param owner The frame owning the dialog, or null.
     * @param ida The plotter whose data is described.
     */
    public PlotStatisticsDialog(Frame owner, InternalDataAccess ida) {
        super(owner, "Statistics", true);
        _ida = ida;
        _pd = ida.getPlotData();
        if (_pd == null) {
            JOptionPane.showMessageDialog(null, "No Data loaded in VOPlot.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        JPanel panel = new JPanel(new BorderLayout());
        JTable table = new JTable(_model);
        table.setPreferredScrollableViewportSize(new Dimension(600, 200));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        _fillModel(null);

        final ArrayList selected = ida.getSelectedPointsIndex();
        if (selected != null && selected.size() > 0) {
            final JCheckBox selectedBox = new JCheckBox("Statistics Of Selected Points");
            selectedBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    _fillModel(selectedBox.isSelected() ? _ida.getSelectedPointsIndex() : null);
                }
            });
            panel.add(selectedBox, BorderLayout.SOUTH);
        }

        final JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, _buttons, _buttons[0]);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (isVisible() && e.getSource() == optionPane
                        && e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
                    setVisible(false);
                    dispose();
                }
            }
        });
        getContentPane().add(optionPane);
        pack();
        Toolkit tk = Toolkit.getDefaultToolkit();
        setLocation((tk.getScreenSize().width - getSize().width) / 2,
                (tk.getScreenSize().height - getSize().height) / 2);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    /**
     * Fills the table with one row per plot column.
     * @param rows The indexes of the rows to describe, or null for all rows.
     */
    private void _fillModel(ArrayList rows) {
        _model.setRowCount(0);
        int numRows = rows == null ? _pd.getNumOfRows() : rows.size();
        for (int c = 0; c < _pd.getNumOfPlotColumns(); c++) {
            PlotColumn column = _pd.getPlotColumn(c);
            int count = 0;
            double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
            double sum = 0, sumOfSquares = 0;
            for (int i = 0; i < numRows; i++) {
                int row = rows == null ? i : ((Integer) rows.get(i)).intValue();
                Double value = column.getData(row);
                if (value == null || value.isNaN()) {
                    continue;
                }
                double v = value.doubleValue();
                count++;
                min = Math.min(min, v);
                max = Math.max(max, v);
                sum += v;
                sumOfSquares += v * v;
            }
            if (count == 0) {
                _model.addRow(new Object[] {"$" + (c + 1), column.getName(), new Integer(0),
                        "", "", "", ""});
                continue;
            }
            double mean = sum / count;
            // The population standard deviation; rounding can make the variance a little below 0.
            double stdDev = Math.sqrt(Math.max(0, sumOfSquares / count - mean * mean));
            _model.addRow(new Object[] {"$" + (c + 1), column.getName(), new Integer(count),
                    new Double(min), new Double(max), new Double(mean), new Double(stdDev)});
        }
    }

    private static final String[] _buttons = {"Close"};

    private InternalDataAccess _ida;

    private PlotData _pd;

    private DefaultTableModel _model = new DefaultTableModel(new Object[] {"Column Id",
            "Name", "Count", "Minimum", "Maximum", "Mean", "Std. Deviation"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
}
