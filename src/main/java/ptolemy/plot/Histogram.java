package ptolemy.plot;

import com.tormeren.applets.HistogramDialog;
import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A histogram plot. Each dataset is either a plotted column list (the first column is binned,
 * read through DataContainer) or the values given to addPoint. A value v falls in bin
 * k = floor((v - binOffset) / binWidth + 0.5), the bin centred on binOffset + k * binWidth; with
 * the offset at half the width, bin k holds the values from k * binWidth up to, not including,
 * (k + 1) * binWidth. Values that are missing (and, with histogram log, values that are not
 * positive) are not counted. The bars of n overlaid datasets share each bin side by side.
 * <p>
 * The counts are worked out when they are needed (setRanges, fillPlot, painting) and kept
 * until the bin width, offset, histogram log or datasets change, or clearHistogramCount.
 * Each time they are worked out again the range is fitted to the bins (unless the user fixed
 * it, see isRangeSet): x from the left edge of the first bin to the right edge of the last,
 * y from 0 to the highest count. With a log y axis the bar heights are log10(count), or
 * log10(count + 1) when the Y increment is on.
 */
public class Histogram extends PlotBox {

    /**
     * Constructs an empty histogram.
     * @param dialog The histogram dialog holding the plot.
     */
    public Histogram(HistogramDialog dialog) {
        _dialog = dialog;
    }

    /**
     * Adds the column list of a dataset. A dataset without a style (overlaid datasets can be
     * added without a legend) gets one with no legend text, so that it has a colour.
     */
    public void addPlottedColumnList(int dataset, ColumnList columnList) {
        super.addPlottedColumnList(dataset, columnList);
        if (_plotStyle.getColumnListStyleSize() <= dataset) {
            Column column = columnList.getColumn(0);
            addLegend(dataset, null, column.getVOtableID(), column.getResourceID(),
                    column.getTableID(), column.getColumnID(), column.getColumnID());
        }
        clearHistogramCount();
    }

    /**
     * Adds one value to a dataset that is not a plotted column list. With a log x axis the
     * caller gives log10 of the value.
     */
    public void addPoint(int dataset, double value) {
        while (_points.size() <= dataset) {
            _points.add(new Vector());
        }
        ((Vector) _points.get(dataset)).add(new Double(value));
        clearHistogramCount();
    }

    /**
     * Removes all datasets. With format set, also their styles, the title and labels.
     */
    public synchronized void clear(boolean format) {
        super.clear(format);
        _points = new Vector();
        clearHistogramCount();
    }

    /**
     * Removes a dataset and its style.
     */
    public void removeLegend(int dataset) {
        super.removeLegend(dataset);
        if (dataset < _points.size()) {
            _points.remove(dataset);
        }
        clearHistogramCount();
    }

    /**
     * Throws away the bin counts, so that they are worked out again, and the range fitted
     * to them, when next needed.
     */
    public void clearHistogramCount() {
        _counts = null;
    }

    /** @return The bin width. */
    public double getBinWidth() {
        return _binWidth;
    }

    /** Sets the bin width; the counts are worked out again. */
    public void setBinWidth(double binWidth) {
        _binWidth = binWidth;
        clearHistogramCount();
    }

    /** Sets the centre of bin 0; the counts are worked out again. */
    public void setBinOffset(double binOffset) {
        _binOffset = binOffset;
        clearHistogramCount();
    }

    /** @return Whether a log y axis shows log10(count + 1). */
    public boolean isYIncremented() {
        return _yIncremented;
    }

    /** Sets whether a log y axis shows log10(count + 1) instead of log10(count). */
    public void setYIncremented(boolean yIncremented) {
        _yIncremented = yIncremented;
        clearHistogramCount();
    }

    /** Sets the y axis log; the bar heights are worked out again. */
    public void setYLog(boolean ylog) {
        super.setYLog(ylog);
        clearHistogramCount();
    }

    /**
     * Sets whether the column lists are binned by log10 of their values. The x axis stays
     * linear (in log10 units).
     */
    public void setHistogramLog(boolean histogramLog) {
        _histogramLog = histogramLog;
        clearHistogramCount();
    }

    /** Applies the log x choice a remote client sent: bins log10 of the values. */
    public void setFormattedAxesRange(boolean xlog) {
        setHistogramLog(xlog);
    }

    /** Starts the colours and markers of the datasets again from the first ones. */
    public void resetPlotStyle() {
        _plotStyle.reInitializeColumnListStyle();
    }

    /**
     * Works out the bin counts of all datasets and shows them (the range fixed by the user
     * is kept while isRangeSet).
     */
    public void setRanges() {
        fillPlot();
    }

    /**
     * Works out the bin counts if needed and shows the whole histogram.
     */
    public synchronized void fillPlot() {
        _countBins();
        super.fillPlot();
    }

    /**
     * Paints the plot. A null graphics (the server asks a plot that is not on screen to
     * update itself) only renders the image buffer.
     */
    public void paint(Graphics graphics) {
        if (graphics == null) {
            _drawPlot(null, true);
        } else {
            super.paint(graphics);
        }
    }

    /**
     * Draws the plot. While buffering, the image buffer is drawn first if there is none and
     * then copied to the graphics.
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst) {
        if (!bufferingEnabled) {
            super._drawPlot(graphics, clearfirst);
            return;
        }
        if (imageBuffer == null) {
            imageBuffer = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
                    BufferedImage.TYPE_INT_RGB);
            imageBufferGraphics = imageBuffer.getGraphics();
            super._drawPlot(imageBufferGraphics, true);
        }
        if (graphics != null) {
            graphics.drawImage(imageBuffer, 0, 0, null);
        }
    }

    /**
     * Draws the axes and then the bars of every dataset, clipped to the plot area.
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst,
            Rectangle drawRect) {
        if (_countBins()) {
            super.fillPlot();
        }
        super._drawPlot(graphics, clearfirst, drawRect);
        if (graphics == null) {
            return;
        }
        int n = _counts.size();
        for (int d = 0; d < n; d++) {
            boolean styled = d < _plotStyle.getColumnListStyleSize();
            graphics.setColor(getColor() && styled ? getColor(d) : _foreground);
            java.util.Iterator bins = ((HashMap) _counts.get(d)).entrySet().iterator();
            while (bins.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) bins.next();
                double left = _binOffset + (((Integer) entry.getKey()).intValue() - 0.5) * _binWidth;
                int x0 = _xPixel(left + d * _binWidth / n);
                int x1 = _xPixel(left + (d + 1) * _binWidth / n);
                int y0 = _yPixel(_height(((int[]) entry.getValue())[0]));
                int y1 = _yPixel(_ylog ? 0 : Math.max(0, _yMin));
                int xlo = Math.max(_ulx, Math.min(x0, x1)), xhi = Math.min(_lrx, Math.max(x0, x1));
                int ylo = Math.max(_uly, Math.min(y0, y1)), yhi = Math.min(_lry, Math.max(y0, y1));
                if (xlo <= xhi && ylo <= yhi) {
                    graphics.fillRect(xlo, ylo, Math.max(1, xhi - xlo), Math.max(1, yhi - ylo));
                }
            }
        }
    }

    /**
     * Works out the bin counts if they were thrown away, and sets the data extent to them.
     * @return true if the counts were worked out again.
     */
    private boolean _countBins() {
        if (_counts != null) {
            return false;
        }
        Vector counts = new Vector();
        int n = Math.max(_plottedColumnList.size(), _points.size());
        int kmin = Integer.MAX_VALUE, kmax = Integer.MIN_VALUE, max = 0;
        for (int d = 0; d < n; d++) {
            HashMap bins = new HashMap();
            counts.add(bins);
            try {
                if (d < _plottedColumnList.size()) {
                    Iterator iterator = DataContainer.iterator(getPlottedColumn(d));
                    while (iterator.hasMore()) {
                        ColumnData row = (ColumnData) iterator.getNext();
                        Double value = row == null ? null : row.getColumnValueInDouble(0);
                        if (value == null || value.isNaN()
                                || (_histogramLog && !(value.doubleValue() > 0))) {
                            continue;
                        }
                        double v = value.doubleValue();
                        _count(bins, _histogramLog ? Math.log10(v) : v);
                    }
                } else {
                    Vector values = (Vector) _points.get(d);
                    for (int i = 0; i < values.size(); i++) {
                        _count(bins, ((Double) values.get(i)).doubleValue());
                    }
                }
            } catch (Exception e) {
                _logger.error("Cannot read the data of histogram dataset " + d, e);
            }
            java.util.Iterator entries = bins.entrySet().iterator();
            while (entries.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) entries.next();
                int k = ((Integer) entry.getKey()).intValue();
                kmin = Math.min(kmin, k);
                kmax = Math.max(kmax, k);
                max = Math.max(max, ((int[]) entry.getValue())[0]);
            }
        }
        _counts = counts;
        if (kmin <= kmax) {
            _xBottom = _binOffset + (kmin - 0.5) * _binWidth;
            _xTop = _binOffset + (kmax + 0.5) * _binWidth;
            _yBottom = 0;
            _yTop = _height(max);
        } else {
            _xBottom = _yBottom = Double.MAX_VALUE;
            _xTop = _yTop = -Double.MAX_VALUE;
        }
        return true;
    }

    // Adds one to the count of the bin of v.
    private void _count(HashMap bins, double v) {
        if (Double.isInfinite(v) || Double.isNaN(v)) {
            return;
        }
        Integer k = new Integer((int) Math.floor((v - _binOffset) / _binWidth + 0.5));
        int[] count = (int[]) bins.get(k);
        if (count == null) {
            bins.put(k, new int[] {1});
        } else {
            count[0]++;
        }
    }

    // The height of a bar of count c on the y axis.
    private double _height(int c) {
        if (!_ylog) {
            return c;
        }
        return Math.log10(_yIncremented ? c + 1 : c);
    }

    private int _xPixel(double v) {
        int x = (int) Math.round(_ulx + (v - _xMin) * _xscale);
        return _xReverse ? _lrx + _ulx - x : x;
    }

    private int _yPixel(double v) {
        int y = (int) Math.round(_lry - (v - _yMin) * _yscale);
        return _yReverse ? _lry + _uly - y : y;
    }

    private static Logger _logger = Logger.getLogger(Histogram.class);

    // The dialog holding the plot.
    private HistogramDialog _dialog;

    private double _binWidth = 1.0;

    private double _binOffset = 0.5;

    private boolean _yIncremented = false;

    private boolean _histogramLog = false;

    // The values given to addPoint: a Vector of Double per dataset.
    private Vector _points = new Vector();

    // The bin counts: a HashMap (bin index -> int[1]) per dataset; null when to be worked out.
    private Vector _counts;
}
