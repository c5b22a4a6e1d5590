package bravirix.voplot3d.util;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.votable.PlotData;

/**
 * Static helpers of the 3D plotter.
 */
public class VOPlot3DUtils {

    /** Multiplying a natural logarithm by this gives the base 10 logarithm. */
    public static final double LOG10SCALE = 1 / Math.log(10);

    /**
     * Picks the default X, Y and Z columns: the first plot columns whose UCD is not
     * rejected by the UCD_MATCH, UCD_STARTS_WITH and UCD_ENDS_WITH lists of the 2D applet.
     *
     * @return three plot column indexes; -1 where no column is left
     */
    public static int[] getDefaultPlotCol(PlotData pd) {
        int[] cols = {-1, -1, -1};
        int found = 0;
        for (int i = 0; i < pd.getNumOfPlotColumns() && found < cols.length; i++) {
            String ucd = pd.getPlotColumn(i).getUCD();
            if (!isRejectedUCD(ucd == null ? "" : ucd.toUpperCase())) {
                cols[found++] = i;
            }
        }
        return cols;
    }

    private static boolean isRejectedUCD(String ucd) {
        for (int i = 0; i < PlotVOApplet.UCD_MATCH.length; i++)
            if (PlotVOApplet.UCD_MATCH[i].equals(ucd)) return true;
        for (int i = 0; i < PlotVOApplet.UCD_STARTS_WITH.length; i++)
            if (ucd.startsWith(PlotVOApplet.UCD_STARTS_WITH[i])) return true;
        for (int i = 0; i < PlotVOApplet.UCD_ENDS_WITH.length; i++)
            if (ucd.endsWith(PlotVOApplet.UCD_ENDS_WITH[i])) return true;
        return false;
    }
}
