package ptolemy.plot;

/**
 * One point of a dataset of a Plot, in axis units (log10 on a log axis).
 * The point's index in its dataset is the row of the table it comes from.
 */
public class PlotPoint {

    /** The point's x and y. */
    public double x, y;

    /** Selected by the user (drawn with a box). */
    public boolean selected = false;

    /** Highlighted (drawn in red). */
    public boolean highlighted = false;

    /** The object id of the point's row. */
    public String objectID;

    /** Ends of the error bars in axis units; NaN when the point has none. */
    public double xLowEB = Double.NaN, xHighEB = Double.NaN, yLowEB = Double.NaN,
        yHighEB = Double.NaN;
}
