package ptolemy.plot;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;
import com.tormeren.votable.DataDisplayColumn;
import com.tormeren.votable.PlotData;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The scatter plot: each dataset of the plotted column lists drawn as points
 * with its marker and colour, optionally connected or as impulses.
 */
public class Plot extends PlotBox {

    /**
     * The points, one Vector of PlotPoint per dataset; a point's index is the
     * row of the table it comes from (rows without a value, or without a
     * logarithm on a log axis, hold NaN and are not drawn).
     */
    public Vector _points = new Vector();

    // The log flags each dataset's points were made with.
    private Vector _pointsLog = new Vector();

    // Column lists plotted, by VOTable index, for the projection (position) dialog.
    private HashMap _projectionHashMap = new HashMap();
    private Vector _projectionRaDecColumnList = new Vector();

    // The error columns {x, y} (either may be null) of the column lists drawn with error bars.
    private HashMap _errorBars = new HashMap();
    private Column[] _pendingErrorBars;

    private static Logger _logger = Logger.getLogger(Plot.class);

    /**
     * Draw the dataset added next with error bars: through each point, the
     * value minus and plus that row's value of the error column (null for
     * no bar on that axis).
     */
    public void setErrorBars(Column xError, Column yError) {
        _pendingErrorBars = new Column[] {xError, yError};
    }

    /**
     * Draw the axes and the points; with buffering on, draw into the image
     * buffer once and copy it afterwards.
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst, Rectangle drawRect) {
        if (bufferingEnabled && graphics != imageBufferGraphics) {
            if (imageBuffer == null) {
                imageBuffer = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
                    BufferedImage.TYPE_INT_RGB);
                imageBufferGraphics = imageBuffer.getGraphics();
                imageBufferGraphics.setColor(_background);
                imageBufferGraphics.fillRect(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight());
                _drawPlot(imageBufferGraphics, clearfirst, drawRect);
            }
            if (graphics != null) {
                graphics.drawImage(imageBuffer, 0, 0, null);
            }
            return;
        }
        super._drawPlot(graphics, clearfirst, drawRect);
        if (graphics == null) {
            return;
        }
        for (int dataset = 0; dataset < _points.size(); dataset++) {
            _drawDataset(graphics, dataset);
        }
    }

    /** Draw the points of one dataset. */
    private void _drawDataset(Graphics graphics, int dataset) {
        Vector points = (Vector) _points.get(dataset);
        boolean styled = dataset < _plotStyle.getColumnListStyleSize();
        int marks = _plotStyle.getMarks();
        if (styled && dataset < _plottedColumnList.size()) {
            marks = _plotStyle.getMarker(_xMin, _xMax, _yMin, _yMax,
                (ColumnList) _plottedColumnList.get(dataset), dataset, _xlog, _ylog);
        }
        graphics.setColor(styled && _plotStyle.isUsecolor() ? getColor(dataset) : _foreground);
        boolean connected = _plotStyle.isConnected();
        boolean impulses = _plotStyle.isImpulses();
        int zero = (int) Math.max(_uly, Math.min(_lry, _lry - (0 - _yMin) * _yscale));
        if (_yReverse) {
            zero = _lry + _uly - zero;
        }
        long prevx = 0, prevy = 0;
        boolean prev = false;
        for (int i = 0; i < points.size(); i++) {
            PlotPoint pt = (PlotPoint) points.get(i);
            if (Double.isNaN(pt.x) || Double.isNaN(pt.y)) {
                prev = false;
                continue;
            }
            long xpos = _xpos(pt.x);
            long ypos = _ypos(pt.y);
            boolean inside = xpos >= _ulx && xpos <= _lrx && ypos >= _uly && ypos <= _lry;
            if (connected && prev && inside) {
                graphics.drawLine((int) prevx, (int) prevy, (int) xpos, (int) ypos);
            }
            if (impulses && inside) {
                graphics.drawLine((int) xpos, zero, (int) xpos, (int) ypos);
            }
            if (inside && !Double.isNaN(pt.xLowEB)) {
                int lo = _clip(_xpos(pt.xLowEB), _ulx, _lrx);
                int hi = _clip(_xpos(pt.xHighEB), _ulx, _lrx);
                graphics.drawLine(lo, (int) ypos, hi, (int) ypos);
                graphics.drawLine(lo, (int) ypos - 3, lo, (int) ypos + 3);
                graphics.drawLine(hi, (int) ypos - 3, hi, (int) ypos + 3);
            }
            if (inside && !Double.isNaN(pt.yLowEB)) {
                int lo = _clip(_ypos(pt.yLowEB), _uly, _lry);
                int hi = _clip(_ypos(pt.yHighEB), _uly, _lry);
                graphics.drawLine((int) xpos, lo, (int) xpos, hi);
                graphics.drawLine((int) xpos - 3, lo, (int) xpos + 3, lo);
                graphics.drawLine((int) xpos - 3, hi, (int) xpos + 3, hi);
            }
            _drawPoint(graphics, dataset, xpos, ypos, true, pt.selected, pt.highlighted, marks);
            prev = inside;
            prevx = xpos;
            prevy = ypos;
        }
    }

    /** Pixel of an x value, mirrored on a reversed axis. */
    private int _xpos(double x) {
        int xpos = _ulx + (int) ((x - _xMin) * _xscale);
        return _xReverse ? _lrx + _ulx - xpos : xpos;
    }

    /** Pixel of a y value, mirrored on a reversed axis. */
    private int _ypos(double y) {
        int ypos = _lry - (int) ((y - _yMin) * _yscale);
        return _yReverse ? _lry + _uly - ypos : ypos;
    }

    /**
     * Make the points of the datasets that have none yet (or were made with
     * other log flags) from their column lists, set the data extent and show
     * it (see PlotBox.fillPlot).
     */
    public synchronized void fillPlot() {
        for (int dataset = 0; dataset < _plottedColumnList.size(); dataset++) {
            String log = _xlog + "," + _ylog;
            if (dataset >= _points.size()) {
                _points.add(new Vector());
                _pointsLog.add(log);
            }
            Vector points = (Vector) _points.get(dataset);
            if (points.isEmpty() || !log.equals(_pointsLog.get(dataset))) {
                _fillDataset(points, (ColumnList) _plottedColumnList.get(dataset));
                _pointsLog.set(dataset, log);
            }
        }
        _xBottom = _yBottom = Double.MAX_VALUE;
        _xTop = _yTop = -Double.MAX_VALUE;
        for (int dataset = 0; dataset < _points.size(); dataset++) {
            Vector points = (Vector) _points.get(dataset);
            for (int i = 0; i < points.size(); i++) {
                PlotPoint pt = (PlotPoint) points.get(i);
                if (!Double.isNaN(pt.x) && !Double.isNaN(pt.y)) {
                    _xBottom = Math.min(_xBottom, pt.x);
                    _xTop = Math.max(_xTop, pt.x);
                    _yBottom = Math.min(_yBottom, pt.y);
                    _yTop = Math.max(_yTop, pt.y);
                }
            }
        }
        resetImageBuffer();
        super.fillPlot();
    }

    /** Read the rows of a column list into points (log10 values on log axes). */
    private void _fillDataset(Vector points, ColumnList columnList) {
        points.clear();
        DataDisplayColumn oids = null;
        if (pva != null) {
            PlotData pd = pva.getPlotData();
            oids = (pd == null) ? null : pd.getObjectIDColumn();
        }
        Column[] errors = (Column[]) _errorBars.get(columnList);
        try {
            // The rows of the error columns, read first: an iterator gives two columns.
            Vector errorRows = new Vector();
            if (errors != null) {
                ColumnList errorList = new ColumnList();
                errorList.addColumn(errors[0] != null ? errors[0] : columnList.getColumn(0));
                errorList.addColumn(errors[1] != null ? errors[1] : columnList.getColumn(1));
                Iterator it = DataContainer.iterator(errorList);
                while (it != null && it.hasMore()) {
                    errorRows.add(it.getNext());
                }
            }
            Iterator it = DataContainer.iterator(columnList);
            while (it != null && it.hasMore()) {
                ColumnData row = (ColumnData) it.getNext();
                PlotPoint pt = new PlotPoint();
                int index = points.size();
                pt.objectID = (oids != null && index < oids.getNumOfRows()) ? oids.getData(index)
                    : String.valueOf(index);
                Double x = (row == null) ? null : row.getColumnValueInDouble(0);
                Double y = (row == null) ? null : row.getColumnValueInDouble(1);
                pt.x = _axisValue(x, _xlog);
                pt.y = _axisValue(y, _ylog);
                ColumnData error = (index < errorRows.size())
                    ? (ColumnData) errorRows.get(index) : null;
                Double e = (error == null || errors[0] == null) ? null
                    : error.getColumnValueInDouble(0);
                if (e != null && x != null) {
                    pt.xLowEB = _axisValue(new Double(x.doubleValue() - e.doubleValue()), _xlog);
                    pt.xHighEB = _axisValue(new Double(x.doubleValue() + e.doubleValue()), _xlog);
                }
                e = (error == null || errors[1] == null) ? null : error.getColumnValueInDouble(1);
                if (e != null && y != null) {
                    pt.yLowEB = _axisValue(new Double(y.doubleValue() - e.doubleValue()), _ylog);
                    pt.yHighEB = _axisValue(new Double(y.doubleValue() + e.doubleValue()), _ylog);
                }
                points.add(pt);
            }
        } catch (Exception e) {
            _logger.error("Cannot read the points of the plot", e);
        }
    }

    private static double _axisValue(Double v, boolean log) {
        if (v == null || (log && v.doubleValue() <= 0)) {
            return Double.NaN;
        }
        return log ? Math.log(v.doubleValue()) * _LOG10SCALE : v.doubleValue();
    }

    /** Remove all datasets and their points (see PlotBox.clear). */
    public synchronized void clear(boolean format) {
        super.clear(format);
        _errorBars.clear();
        _points = new Vector();
        _pointsLog = new Vector();
    }

    /** Empty one dataset's points, keeping its legend and style; fillPlot makes them again. */
    public synchronized void clear(int dataset) {
        if (dataset < _points.size()) {
            ((Vector) _points.get(dataset)).clear();
        }
        if (dataset < _plottedColumnList.size()) {
            _plottedColumnList.remove(dataset);
        }
        resetImageBuffer();
    }

    /** Remove a dataset: its style, column list and points. */
    public void removeLegend(int dataset) {
        super.removeLegend(dataset);
        if (dataset < _points.size()) {
            _points.remove(dataset);
        }
        if (dataset < _pointsLog.size()) {
            _pointsLog.remove(dataset);
        }
    }

    /** Add the column list of a dataset, also kept for the projection dialog. */
    public void addPlottedColumnList(int dataset, ColumnList columnList) {
        super.addPlottedColumnList(dataset, columnList);
        if (_pendingErrorBars != null) {
            _errorBars.put(columnList, _pendingErrorBars);
            _pendingErrorBars = null;
        }
        Integer voTable = new Integer(columnList.getColumn(0).getVOtableID());
        Vector lists = (Vector) _projectionHashMap.get(voTable);
        if (lists == null) {
            lists = new Vector();
            _projectionHashMap.put(voTable, lists);
        }
        lists.add(columnList);
        _projectionRaDecColumnList.add(columnList);
    }

    public void resetProjectionHashMap() {
        _projectionHashMap = new HashMap();
    }

    public void resetProjectionRaDecColumnList() {
        _projectionRaDecColumnList = new Vector();
    }

    /** Forget the column lists of a VOTable kept for the projection dialog. */
    public void removeProjectionRaDecElement(int voTableIndex) {
        Vector lists = (Vector) _projectionHashMap.remove(new Integer(voTableIndex));
        if (lists != null) {
            _projectionRaDecColumnList.removeAll(lists);
        }
    }

    public boolean getConnected() {
        return _plotStyle.isConnected();
    }

    public void setConnected(boolean connected) {
        _plotStyle.setConnected(connected);
    }

    public boolean getImpulses() {
        return _plotStyle.isImpulses();
    }

    public void setImpulses(boolean impulses) {
        _plotStyle.setImpulses(impulses);
    }

    /**
     * Set the first-level marks of one dataset by name; it then stops using
     * the plot-wide marks.
     */
    public synchronized void setMarksStyle(String style, int dataset) {
        int marks = PlotStyle._firstLevelMarkerStyles.indexOf(style.toLowerCase());
        setMarksStyle(dataset, marks < 0 ? _plotStyle.getColumnListStyle(dataset).getMarkerStyle() : marks);
    }

    /**
     * Set the first-level marks (0..4) of one dataset; it then stops using
     * the plot-wide marks.
     */
    public synchronized void setMarksStyle(int dataset, int marksStyle) {
        ColumnListStyle cls = _plotStyle.getColumnListStyle(dataset);
        if (marksStyle >= 0 && marksStyle <= 4) {
            cls.setMarkerStyle(marksStyle);
        }
        cls.setMarksUseDefault(false);
    }

    public boolean[] getMarksUseDefault() {
        return _plotStyle.getMarksUseDefault();
    }

    public void setMarksUseDefault(boolean isDefault) {
        _plotStyle.setMarksUseDefault(isDefault);
    }

    public void setMarksUseDefault(boolean[] isDefault) {
        _plotStyle.setMarksUseDefault(isDefault);
    }

    public boolean[] getThroughPlotFomatter() {
        return _plotStyle.getThroughPlotFormatter();
    }

    public void setThroughPlotFormatter(boolean isThroughPlotFormatter) {
        _plotStyle.setThroughPlotFormatter(isThroughPlotFormatter);
    }

    public void setThroughPlotFormatter(boolean isThroughPlotFormatter, int dataset) {
        _plotStyle.setThroughPlotFormatter(isThroughPlotFormatter, dataset);
    }

    public void setThroughPlotFormatter(boolean[] isThroughPlotFormatter) {
        _plotStyle.setThroughPlotFormatter(isThroughPlotFormatter);
    }

    /** @return the first-level marks (Integer) of each dataset. */
    public Vector getFisrtLevelMarkerStyles() {
        Vector markers = new Vector();
        for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            markers.add(new Integer(_plotStyle.getColumnListStyle(i).getMarkerStyle()));
        }
        return markers;
    }
}
