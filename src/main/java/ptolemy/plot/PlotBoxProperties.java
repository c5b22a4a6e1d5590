package ptolemy.plot;

import com.tormeren.applets.PlotButtons;
import com.tormeren.applets.PlotVOApplet;

import java.util.Vector;

/**
 * The selections (X and Y column, filter, coordinate system) each dataset
 * of a plot was drawn with, one PlotInfo per dataset, so that the plots can
 * be drawn again (histograms, legends).
 */
public class PlotBoxProperties {

    private Vector _plotInfos = new Vector();

    // The selections captured by the last setPlotBoxProperties.
    private String _xColName, _yColName, _filterName;
    private int _cooSysIndex;

    /**
     * Capture the current selections of the buttons panel.
     */
    public void setPlotBoxProperties(PlotVOApplet pva, PlotBox plot, PlotButtons buttons) {
        _xColName = buttons.getSelectedXColumn();
        _yColName = buttons.getSelectedYColumn();
        _filterName = buttons.getSelectedFilter();
        _cooSysIndex = buttons.getSelectedCooSysIndex();
    }

    /**
     * Keep the captured selections as those of the dataset.
     */
    public void addPlotInfo(int dataset) {
        if (dataset >= _plotInfos.size()) {
            _plotInfos.setSize(dataset + 1);
        }
        _plotInfos.set(dataset, new PlotInfo(_xColName, _yColName, _filterName, _cooSysIndex));
    }

    public PlotInfo getPlotInfo(int dataset) {
        return (PlotInfo) _plotInfos.get(dataset);
    }

    public void clearAll() {
        _plotInfos.clear();
    }
}
