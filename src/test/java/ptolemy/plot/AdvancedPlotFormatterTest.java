package ptolemy.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.Test;

/**
 * The marker panels of the scatter and projection formatters answer their controls whatever
 * first-level marker the datasets hold, and with no dataset.
 */
public class AdvancedPlotFormatterTest {

    /** A dataset that follows plot-wide marks of "none": no first-level item is listed for it. */
    @Test
    public void scatterPanelSwitchesModeWhenNoMarkerIsListed() {
        Plot plot = new Plot();
        plot.addLegend(0, 0, 0, 0, 0, 1, -1, "x:y");
        plot.setMarksStyle("none");
        AdvancedPlotFormatter panel = new AdvancedPlotFormatter(plot);
        controls(panel, JRadioButton.class).get(0).doClick();
        assertFalse(plot.getMarksUseDefault()[0]);
    }

    /** A new projection dataset holds first-level marker 0, "none", which is never listed. */
    @Test
    public void projectionPanelSwitchesModeForADatasetWithMarkerNone() {
        ProjectionPlot plot = new ProjectionPlot(new Vector(), null, null);
        plot.addLegend(0, "sky", 1, 0, 0, 1, 2);
        AdvancedProjectionPlotFormatter panel = new AdvancedProjectionPlotFormatter(plot);
        controls(panel, JRadioButton.class).get(0).doClick();
        assertFalse(plot.getMarksUseDefault()[0]);
    }

    /** With no dataset the panel is built whole: the all-datasets marker reaches the plot. */
    @Test
    public void projectionPanelWithoutDatasetsSetsTheMarker() {
        ProjectionPlot plot = new ProjectionPlot(new Vector(), null, null);
        AdvancedProjectionPlotFormatter panel = new AdvancedProjectionPlotFormatter(plot);
        controls(panel, JComboBox.class).get(3).setSelectedItem("dots");
        assertEquals("dots", plot.getMarksStyle());
    }

    /** The components of the type, in the order they were added (depth first). */
    private static <T extends Component> List<T> controls(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            } else if (c instanceof Container) {
                found.addAll(controls((Container) c, type));
            }
        }
        return found;
    }
}
