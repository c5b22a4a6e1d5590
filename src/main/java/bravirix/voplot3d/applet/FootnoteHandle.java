package bravirix.voplot3d.applet;

import com.tormeren.votable.PlotColumn;
import com.tormeren.votable.PlotData;

/**
 * Shows footnote digits of the column names as special characters: a digit
 * written after '^' becomes its superscript, e.g. "flux^2" becomes "flux\u00b2".
 */
public class FootnoteHandle {

    private static final String SUPERSCRIPTS = "\u2070\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079";

    private PlotData _plotData;

    public FootnoteHandle(PlotData pd) {
        _plotData = pd;
    }

    /**
     * Rewrites the footnote digits of every plot column name.
     */
    public void setSpecialCharacterDisplay() {
        for (int i = 0; i < _plotData.getNumOfPlotColumns(); i++) {
            PlotColumn col = _plotData.getPlotColumn(i);
            col.setName(toSpecialCharacters(col.getName()));
        }
    }

    static String toSpecialCharacters(String name) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '^' && i + 1 < name.length() && Character.isDigit(name.charAt(i + 1))) {
                while (i + 1 < name.length() && Character.isDigit(name.charAt(i + 1))) {
                    buf.append(SUPERSCRIPTS.charAt(name.charAt(++i) - '0'));
                }
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }
}
