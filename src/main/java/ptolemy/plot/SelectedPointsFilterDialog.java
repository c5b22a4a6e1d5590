package ptolemy.plot;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.votable.PlotData;
import com.tormeren.votable.PlotFilter;

import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import ptolemy.gui.Query;

/**
 * Modal dialog that makes a data subset (filter) of the selected points. It asks for the name
 * of the subset, checks it as the Create new data subsets dialog does, and adds a filter whose
 * rows are the selected ones. The dialog is shown by the constructor.
 */
public class SelectedPointsFilterDialog extends JDialog {

    /**
     * Constructs the dialog and shows it.
     * @param applet The plotter whose selected points make the subset.
     */
    public SelectedPointsFilterDialog(PlotVOApplet applet) {
        super((Frame) null, "Create data subset from selected points", true);
        _applet = applet;
        _query.addLine("name", "Enter data subset name", "");
        _optionPane = new JOptionPane(_query, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, _buttons, _buttons[0]);
        _optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object value = _optionPane.getValue();
                if (!isVisible() || e.getSource() != _optionPane
                        || !e.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)
                        || value == JOptionPane.UNINITIALIZED_VALUE) {
                    return;
                }
                _optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
                // A failed Add keeps the dialog open with the name as typed.
                if (_buttons[0].equals(value) && !_addFilter()) {
                    return;
                }
                setVisible(false);
                dispose();
            }
        });
        getContentPane().add(_optionPane);
        pack();
        Toolkit tk = Toolkit.getDefaultToolkit();
        setLocation((tk.getScreenSize().width - getSize().width) / 2,
                (tk.getScreenSize().height - getSize().height) / 2);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        _query.requestFocus();
        setVisible(true);
    }

    /**
     * Adds a filter holding the selected rows under the name entered.
     * @return true if the filter was added, false if the name was refused.
     */
    private boolean _addFilter() {
        String name = _query.getStringValue("name");
        int errorCode = PlotFilterDialog.checkFilterNameValid(_applet, name);
        if (errorCode > 0) {
            JOptionPane.showMessageDialog(null, PlotFilterDialog.errorMessages[errorCode],
                    "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        PlotData pd = _applet.getPlotData();
        boolean[] rows = new boolean[pd.getNumOfRows()];
        ArrayList selected = _applet.getSelectedPointsIndex();
        for (int i = 0; i < selected.size(); i++) {
            rows[((Integer) selected.get(i)).intValue()] = true;
        }
        PlotFilter filter = new PlotFilter();
        filter.setName(name);
        filter.setExpression("Selected Points");
        filter.setData(rows);
        filter.setUserCreated(true);
        pd.addPlotFilter(filter);
        _applet.setPlotData(pd, true);
        JOptionPane.showMessageDialog(null, "Created data subset '" + name + "' successfully.",
                "Success", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    private static final String[] _buttons = {"Add", "Close"};

    private PlotVOApplet _applet;

    private Query _query = new Query();

    private JOptionPane _optionPane;
}
