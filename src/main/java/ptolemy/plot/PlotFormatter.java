package ptolemy.plot;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import ptolemy.gui.Query;

/**
 * Modal dialog for the properties of a plot: title, axis labels, ranges, grid and colour, and
 * for a Histogram the bin width and the Y increment. For a Plot the marker and colour panel
 * AdvancedPlotFormatter is shown below them. Apply and OK set the values on the plot; Cancel
 * puts back the values the plot had when the dialog was made.
 */
public class PlotFormatter {

    /**
     * Constructs a formatter for a plot. It should be made after the datasets are added.
     * @param plot The plot to format.
     */
    public PlotFormatter(PlotBox plot) {
        this(plot, plot instanceof Plot ? new AdvancedPlotFormatter((Plot) plot) : null, true);
    }

    /**
     * Constructs a formatter with the given marker panel.
     * @param plot The plot to format.
     * @param advanced The marker and colour panel, or null.
     * @param withAxes Whether the title, label, range, grid and colour fields are shown.
     */
    PlotFormatter(PlotBox plot, JPanel advanced, boolean withAxes) {
        _plot = plot;
        _advanced = advanced;
        _panel = new JPanel(new BorderLayout());
        if (withAxes) {
            _originalTitle = plot.getTitle();
            _originalXLabel = plot.getXLabel();
            _originalYLabel = plot.getYLabel();
            _originalXRange = plot.getXRange();
            _originalYRange = plot.getYRange();
            _originalGrid = plot.getGrid();
            _originalColor = plot.getColor();
            _originalRangeSet = plot.isRangeSet();

            _query = new Query();
            _query.addLine("title", "Title", _text(_originalTitle));
            _query.addLine("xlabel", "X Label", _text(_originalXLabel));
            _query.addLine("ylabel", "Y Label", _text(_originalYLabel));
            _query.addLine("xrange", "X Range", _originalXRange[0] + ", " + _originalXRange[1]);
            _query.addLine("yrange", "Y Range", _originalYRange[0] + ", " + _originalYRange[1]);
            if (plot instanceof Histogram) {
                Histogram histogram = (Histogram) plot;
                _originalBinWidth = histogram.getBinWidth();
                _originalYIncremented = histogram.isYIncremented();
                _query.addLine("binwidth", "Bin Width", "" + _originalBinWidth);
                _yIncrementedBox.setSelected(_originalYIncremented);
            }
            _gridBox.setSelected(_originalGrid);
            _colorBox.setSelected(_originalColor);
            JPanel boxes = new JPanel(new GridLayout(1, 3));
            boxes.add(_gridBox);
            boxes.add(_colorBox);
            if (plot instanceof Histogram) {
                boxes.add(_yIncrementedBox);
            }
            JPanel axes = new JPanel(new BorderLayout());
            axes.setBorder(new TitledBorder(" Plot properties "));
            axes.add(_query, BorderLayout.CENTER);
            axes.add(boxes, BorderLayout.SOUTH);
            _panel.add(axes, BorderLayout.NORTH);
        }
        if (advanced != null) {
            _panel.add(advanced, BorderLayout.CENTER);
        }
    }

    /**
     * Shows the dialog and waits until it is closed. Apply sets the values and shows the dialog
     * again; OK sets them and closes; Cancel and the window's close box restore the plot.
     */
    public void openModal() {
        JOptionPane pane = new JOptionPane(_panel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION, null, _buttons, _buttons[0]);
        JDialog dialog = pane.createDialog(null, "Set plot format");
        while (true) {
            dialog.setVisible(true);
            Object value = pane.getValue();
            if (_buttons[1].equals(value)) {
                _apply();
                pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            } else {
                if (_buttons[0].equals(value)) {
                    _apply();
                } else {
                    _cancel();
                }
                break;
            }
        }
        dialog.dispose();
    }

    /**
     * Sets the values of the dialog on the plot and redraws it.
     */
    protected void _apply() {
        if (_query != null) {
            _plot.setTitle(_value("title"));
            _plot.setXLabel(_value("xlabel"));
            _plot.setYLabel(_value("ylabel"));
            _plot.setGrid(_gridBox.isSelected());
            _plot.setColor(_colorBox.isSelected());
            if (_plot instanceof Histogram) {
                Histogram histogram = (Histogram) _plot;
                try {
                    double width = Double.parseDouble(_query.getStringValue("binwidth").trim());
                    if (width > 0 && width != histogram.getBinWidth()) {
                        histogram.setBinWidth(width);
                        histogram.setBinOffset(width / 2.0);
                        if (!_plot.isRangeSet()) {
                            histogram.setRanges();
                        }
                    }
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(null, "Invalid bin width.", "Error !!",
                            JOptionPane.ERROR_MESSAGE);
                }
                histogram.setYIncremented(_yIncrementedBox.isSelected());
            }
            // A range is set only when it was changed, so a refill keeps the full data range
            // until the user picks one.
            double[] range = _parseRange("xrange", _plot.getXRange());
            if (range != null) {
                _plot.setRangeSet(true);
                _plot.setXRange(range[0], range[1]);
                _plot.setFormattedXRange(range[0], range[1]);
            }
            range = _parseRange("yrange", _plot.getYRange());
            if (range != null) {
                _plot.setRangeSet(true);
                _plot.setYRange(range[0], range[1]);
                _plot.setFormattedYRange(range[0], range[1]);
            }
        }
        _redraw();
    }

    /**
     * Puts back the values the plot had when the dialog was made.
     */
    protected void _cancel() {
        if (_advanced instanceof AdvancedPlotFormatter) {
            ((AdvancedPlotFormatter) _advanced).cancel();
        }
        if (_query != null) {
            _plot.setTitle(_originalTitle);
            _plot.setXLabel(_originalXLabel);
            _plot.setYLabel(_originalYLabel);
            _plot.setGrid(_originalGrid);
            _plot.setColor(_originalColor);
            if (_plot instanceof Histogram) {
                Histogram histogram = (Histogram) _plot;
                if (histogram.getBinWidth() != _originalBinWidth) {
                    histogram.setBinWidth(_originalBinWidth);
                    histogram.setBinOffset(_originalBinWidth / 2.0);
                }
                histogram.setYIncremented(_originalYIncremented);
            }
            _plot.setXRange(_originalXRange[0], _originalXRange[1]);
            _plot.setYRange(_originalYRange[0], _originalYRange[1]);
            _plot.setRangeSet(_originalRangeSet);
        }
        _redraw();
    }

    /**
     * Redraws the plot, dropping its image buffer first when it has one.
     */
    protected void _redraw() {
        if (_plot.isBufferingEnabled()) {
            _plot.resetImageBuffer();
        }
        _plot.repaint();
    }

    // Returns {low, high} from a "low, high" field, or null when it is unchanged or not valid.
    private double[] _parseRange(String name, double[] current) {
        String[] parts = _query.getStringValue(name).split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            double low = Double.parseDouble(parts[0].trim());
            double high = Double.parseDouble(parts[1].trim());
            if (low >= high) {
                throw new NumberFormatException();
            }
            if (low == current[0] && high == current[1]) {
                return null;
            }
            return new double[] {low, high};
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(null, "Invalid range: " + _query.getStringValue(name)
                    + ". Please enter two numbers, low first, separated by a comma.",
                    "Error !!", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    private static String _text(String s) {
        return s == null ? "" : s;
    }

    // An empty field gives null, the value that means "no label" to the callers.
    private String _value(String name) {
        String s = _query.getStringValue(name);
        return s.length() == 0 ? null : s;
    }

    /** The plot being formatted. */
    protected PlotBox _plot;

    private static final String[] _buttons = {"OK", "Apply", "Cancel"};

    private JPanel _panel;

    private JPanel _advanced;

    private Query _query;

    private JCheckBox _gridBox = new JCheckBox("Grid");

    private JCheckBox _colorBox = new JCheckBox("Use Color");

    private JCheckBox _yIncrementedBox = new JCheckBox("Y Increment");

    private String _originalTitle, _originalXLabel, _originalYLabel;

    private double[] _originalXRange, _originalYRange;

    private boolean _originalGrid, _originalColor, _originalRangeSet, _originalYIncremented;

    private double _originalBinWidth;
}
