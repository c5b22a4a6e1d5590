package ptolemy.plot;

import com.tormeren.applets.PlotButtons;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.Column;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog that plots the selected X and Y columns with error bars. The user chooses the
 * columns of the table that give the X and Y errors (or None); the plot is then drawn again
 * through the applet, which redraws an overlaid dataset that is already plotted. The dialog is
 * shown by the constructor.
 */
public class PlotErrorBarsDialogBox extends JDialog {

    /**
     * Constructs the dialog and shows it.
     * @param owner The frame owning the dialog, or null.
     * @param applet The plotter.
     * @param buttons Its buttons panel, which holds the chosen table.
     */
    public PlotErrorBarsDialogBox(Frame owner, PlotVOApplet applet, PlotButtons buttons) {
        super(owner, "Plot with Error Bars", true);
        _applet = applet;
        _buttons = buttons;
        String[] columnNames = applet.getColumnNames();
        if (columnNames == null || columnNames.length == 0) {
            JOptionPane.showMessageDialog(null, "No Data loaded in VOPlot.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        _xErrorCombo.addItem("None");
        _yErrorCombo.addItem("None");
        for (int i = 0; i < columnNames.length; i++) {
            _xErrorCombo.addItem(columnNames[i]);
            _yErrorCombo.addItem(columnNames[i]);
        }
        JPanel panel = new JPanel(new GridLayout(2, 2, 10, 10));
        panel.add(new JLabel("X error column :"));
        panel.add(_xErrorCombo);
        panel.add(new JLabel("Y error column :"));
        panel.add(_yErrorCombo);

        final JOptionPane optionPane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, _buttonLabels, _buttonLabels[0]);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object value = optionPane.getValue();
                if (!isVisible() || e.getSource() != optionPane
                        || !e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)
                        || value == JOptionPane.UNINITIALIZED_VALUE) {
                    return;
                }
                setVisible(false);
                dispose();
                if (_buttonLabels[0].equals(value)) {
                    _plotErrorBars();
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
     * Gives the chosen error columns to the plot and draws the selected columns again.
     */
    private void _plotErrorBars() {
        try {
            // The plot draws, for the dataset that drawPlot adds next, an error bar through
            // each point: the value plus and minus that row's value of the error column.
            ((Plot) _applet._plot).setErrorBars(_column(_xErrorCombo), _column(_yErrorCombo));
            _applet.drawPlot(false, true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Cannot plot the error bars: " + ex.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // The column chosen in a combo, in the table chosen in the buttons panel; null for None.
    private Column _column(JComboBox combo) {
        int index = combo.getSelectedIndex() - 1;
        if (index < 0) {
            return null;
        }
        return new Column(_applet.getVOIndex(), _buttons.getResourceComboboxIndex(),
                _buttons.getTableComboboxIndex(), index);
    }

    private static final String[] _buttonLabels = {"Plot", "Cancel"};

    private PlotVOApplet _applet;

    private PlotButtons _buttons;

    private JComboBox _xErrorCombo = new JComboBox();

    private JComboBox _yErrorCombo = new JComboBox();
}
