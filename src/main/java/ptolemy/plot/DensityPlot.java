package ptolemy.plot;

import com.tormeren.applets.ColorCount;
import com.tormeren.connection.ServerActionImpl;
import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;
import com.tormeren.utils.ProgressBar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

/**
 *
 * @see ptolemy.plot.PlotBox
 *
 * This class is used to plot density colors.
 *
 *
 */

public class DensityPlot extends PlotBox {

    // colors of the density ranges, lowest density first
    private final Color[] _shades =
        { new Color(0xFF, 0xFF, 0xFF), new Color(0x00, 0x00, 0xFF),
            new Color(0x00, 0xFF, 0xFF), new Color(0x00, 0xFF, 0x00),
            new Color(0xFF, 0xFF, 0x00), new Color(0xFF, 0x00, 0x00), };

    // total number of points
    private int _totalPoints = 0;

    // max number of points that fell within a cell
    private int _maxPoints = 0;

    // weighted average of all the points within all cell
    private int _weightedAverage = 0;

    //number of cells on x range
    private final int X_DIV = 100;
    //number of cells on y range
    private final int Y_DIV = 100;

    // number of points that fall within an individual cell is stored in this
    private int[][] _densityCountCollection;

    // density range of each shade
    private DensityRange[] _densityRangeList =
        new DensityRange[_shades.length];

    // shows how many points fall with shade
    private ColorCount _colorCount;

    // progressbar height
    private int _pgBarHeight = 20;

    // progressbar spacing
    private int _pgBarSpacing = 5;

    //number of points for each shade range
    // there are one less shades in _pointCountPerShade as there are in _shades
    private int[] _pointCountPerShade = new int[_shades.length - 1];

    /** Logger for this class */
    private static Logger logger;

    /**
     * Creates a density plot that reports its shade ranges to the given
     * color count.
     */
    public DensityPlot(ColorCount colorcount) {
        super.setPlotType(3);
        _colorCount = colorcount;
        // Reserves room below the plot for the progress bar drawn by fillDensityCollection.
        _bottomPadding += (_pgBarHeight + _pgBarSpacing);
        // The static logger is reassigned by each new instance and logs under ServerActionImpl's
        // name.
        logger =
            Logger.getLogger(ServerActionImpl.class.getName());

    }

    /**
     *
     * @param points total number of points
     */
    public void setTotalNumPoints(final int points) {
        _totalPoints = points;
    }

    /**
     *
     * @return array of colors that represent shade ranges
     */
    public Color[] getColorList() {
        // Returns the array itself, not a copy. The index of a color is also the index of its
        // density range.
        return _shades;
    }

    /**
     * this method divides the range from 1 to the weighted average among all
     * but the highest shade; the highest shade covers the rest up to
     * maxpoints
     */
    public void initializeDensityRanges() {
        // mark the first 0 points range
        DensityRange densityrange = new DensityRange();
        densityrange.setLowerLimit(0);
        densityrange.setUpperLimit(0);
        _densityRangeList[0] = densityrange;

        // divide the range of 1 through weighted avg for all but the highest
        // density shades
        long increment = _weightedAverage / (_shades.length - 2);
        long lastrange = 1;
        long currentrange = 0;
        // evenly distribute points between 0 and the weighted average for
        // cell densities
        for (int i = 1; i < _shades.length - 1; i++) {
            currentrange = lastrange + increment;
            densityrange = new DensityRange();

            densityrange.setLowerLimit(lastrange);
            densityrange.setUpperLimit(currentrange);

            _densityRangeList[i] = densityrange;
            lastrange = currentrange + 1;
        }

        // mark the highest density point
        densityrange = new DensityRange();
        // Densities never exceed _maxPoints. If _maxPoints is below lastrange, every cell falls
        // into an earlier range and this last shade stays unused.
        densityrange.setLowerLimit(lastrange);
        densityrange.setUpperLimit(_maxPoints);
        _densityRangeList[_shades.length - 1] = densityrange;
    }

    /**
     * this method divides up the range of maxpoints(points fell within a cell)
     * into the number of shades--so colors may repeat
     */
    public void initializeDensityRangesFirst() {

        // mark the first 0 points range
        DensityRange densityrange = new DensityRange();
        // Index 0 always holds [0,0], the range of empty cells.
        densityrange.setLowerLimit(0);
        densityrange.setUpperLimit(0);
        _densityRangeList[0] = densityrange;

        // evenly distribute points between 0 and max density for shades
        long increment = _maxPoints / (_shades.length - 1);
        long lastrange = 1;
        long currentrange = 0;
        for (int i = 1; i < _shades.length; i++) {
            currentrange = lastrange + increment;
            if (i == _shades.length - 1) {
                // must round up on last range
                // and guarantee to get the maximum
                currentrange = _maxPoints;
            }
            densityrange = new DensityRange();

            densityrange.setLowerLimit(lastrange);
            densityrange.setUpperLimit(currentrange);

            _densityRangeList[i] = densityrange;
            lastrange = currentrange + 1;

        }

    }

    /**
     *
     * @return total number of points
     */
    public int getTotalNumOfPoints() {
        return _totalPoints;
    }

    /**
     *
     * @return max number of points that fell within a cell
     */
    public int getMaxNumOfPoints() {
        return _maxPoints;
    }

    /**
     * Add a ColumnList to the density plot at the specified dataset index.
     *
     *
     */
    public synchronized void addPlottedColumnList(final int dataset,
        final ColumnList columnList) {
        Runnable doAdd = new Runnable() {
            public void run() {
                _addPlottedColumnList(dataset, columnList);
            }
        };
        deferIfNecessary(doAdd);
    }

    /**
     * Add a ColumnList to the density plot at the specified dataset index.
     *
     *
     */
    private void _addPlottedColumnList(int dataset, ColumnList columnList) {
        // The dataset index is only checked for sign. Column lists are appended in call order
        // regardless of its value.
        _checkDatasetIndex(dataset, columnList);
    }

    /**
     * Add the ColumnList to the plotted list. A negative dataset index is
     * logged as an error and the ColumnList is not added.
     *
     *
     */
    protected synchronized void _checkDatasetIndex(final int dataset,
        ColumnList columnList) {
        try {
            if (dataset < 0) {
                throw new IllegalArgumentException("_checkDatasetIndex: "
                    + "Cannot give a negative number for the data set index. "
                    + "DensityPlot");
            }
            _plottedColumnList.add(columnList);
            return;
        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":error inside checkdataseet of DensityPlot", e.getCause());

        }
    }

    /**
     * Plot the columnlist graphically on the screen.
     *
     *
     */
    public synchronized void fillPlot() {
        Runnable doFill = new Runnable() {
            public void run() {
                _fillPlot();
            }
        };
        deferIfNecessary(doFill);
    }

    /**
     * Plot the columnlist graphically on the screen in order to form a density
     * plot.
     */
    private void _fillPlot() {
        try {
            // The bounds start at the extremes so the first dataset's minimum and maximum always
            // replace them.
            _xBottom = Double.MAX_VALUE;
            _xTop = - Double.MAX_VALUE;
            _yBottom = Double.MAX_VALUE;
            _yTop = - Double.MAX_VALUE;
            // mode 1 is zooming
            if (super.getButtonMode() != 1) {
                for (int dataset = 0; dataset < _plottedColumnList.size(); dataset
                    ++) {
                    ColumnList columnList =
                        (ColumnList) _plottedColumnList.get(dataset);

                    Column xCol = columnList.getColumn(0);
                    Column yCol = columnList.getColumn(1);

                    double xMin = DataContainer.getColumnMinValue(xCol);
                    double xMax = DataContainer.getColumnMaxValue(xCol);
                    double yMin = DataContainer.getColumnMinValue(yCol);
                    double yMax = DataContainer.getColumnMaxValue(yCol);
                    // scale the data to log if necessary
                    if (_xlog) {
                        if (xMin > 0.0) {
                            xMin = Math.log(xMin) * _LOG10SCALE;
                        } else {
                            // A nonpositive minimum has no logarithm and is replaced by the
                            // logarithm of the least positive value (see _logOfLeastPositive).
                            xMin = _logOfLeastPositive(columnList, 0);

                        }
                        if (xMax > 0.0) {
                            xMax = Math.log(xMax) * _LOG10SCALE;
                        } else {
                            xMax = Double.MIN_VALUE;

                        }
                    }
                    if (_ylog) {
                        if (yMin > 0.0) {
                            yMin = Math.log(yMin) * _LOG10SCALE;
                        } else {
                            yMin = _logOfLeastPositive(columnList, 1);

                        }
                        if (yMax > 0.0) {
                            yMax = Math.log(yMax) * _LOG10SCALE;
                        } else {
                            yMax = Double.MIN_VALUE;

                        }

                    }

                    if (xMin < _xBottom) {
                        _xBottom = xMin;
                    }

                    if (xMax > _xTop) {
                        _xTop = xMax;
                    }

                    if (yMin < _yBottom) {
                        _yBottom = yMin;
                    }
                    if (yMax > _yTop) {
                        _yTop = yMax;
                    }
                }
            } else { // zooming case--use the given range
                // The zoom range is taken as given, in the same coordinates as the scaled bounds.
                // fillDensityCollection undoes the log only for its iterator.
                _xBottom = _xlowgiven;
                _xTop = _xhighgiven;
                _yBottom = _ylowgiven;
                _yTop = _yhighgiven;

                logger.debug(pva.getCurrentSessionid() + ":fillplot zoom=" + _xlowgiven);

            }
            fillDensityPlot();
        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":Exception in _fillPlot() in DensityPlot.java", e);

        }

    }

    /**
     * The log-scale bound that stands for a minimum of zero or less: the logarithm of the least
     * positive value of the column at index in the list, or Double.MIN_VALUE when it has none.
     */
    private double _logOfLeastPositive(ColumnList columnList, int index) throws Exception {
        double least = Double.MAX_VALUE;
        Iterator iterator = DataContainer.iterator(columnList);
        while (iterator.hasMore()) {
            ColumnData coldata = (ColumnData) iterator.getNext();
            Double value = coldata == null ? null : coldata.getColumnValueInDouble(index);
            if (value != null && value.doubleValue() > 0.0 && value.doubleValue() < least) {
                least = value.doubleValue();
            }
        }
        return least == Double.MAX_VALUE ? Double.MIN_VALUE : Math.log(least) * _LOG10SCALE;
    }

    /**
     * @param g Graphics object to draw with.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    /**
     *
     * @param graphics rectangle
     * @param clearfirst if true, clear the plot before painting
     *
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst) {

        // While imageBuffer is non-null, each call only copies it and returns, skipping the
        // recount and redraw below. The first buffered call creates the buffer, paints the
        // background and calls fillPlot to set the bounds and ticks.
        if (bufferingEnabled) {
            if (imageBuffer != null) {
                graphics.drawImage(imageBuffer, 0, 0, Color.BLACK, null);
                return;
            } else {
                imageBuffer =
                    new BufferedImage(getWidth(), getHeight(),
                        BufferedImage.TYPE_INT_RGB);
                imageBufferGraphics = imageBuffer.getGraphics();
                imageBufferGraphics.setColor(pva.getBackColor());
                imageBufferGraphics.fillRect(0, 0, getWidth(), getHeight());
                fillPlot();
            }
        }

        // To work around the behavior of PlotBox, which does not honor
        // xlog unless connected points are used, we need to modify the X
        // labels ourselves and set xlog temporarily to false.
        boolean xLogFlipped = false;
        boolean yLogFlipped = false;
        if (_xlog) {
            _xlog = false;
            xLogFlipped = true;
            String label = getXLabel();
            if (!label.startsWith("log")) {
                setXLabel("log(" + label + ")");
            }
        } else {
            String label = getXLabel();
            if (label.startsWith("log(")) {
                // Drop the log( and the trailing ) in the label.
                label =
                    label.substring(label.indexOf("(") + 1, label.length() - 1);
                setXLabel(label);
            }
        }
        if (_ylog) {
            _ylog = false;
            yLogFlipped = true;
            String label = getYLabel();
            if (!label.startsWith("log")) {
                setYLabel("log(" + label + ")");
            }
        } else {
            String label = getYLabel();
            if (label.startsWith("log(")) {
                // Drop the log( and the trailing ) in the label.
                label =
                    label.substring(label.indexOf("(") + 1, label.length() - 1);
                setYLabel(label);
            }
        }
        super._drawPlot(graphics, clearfirst);
        if (bufferingEnabled) {
            super._drawPlot(imageBufferGraphics, clearfirst);
        }

        // The flags must be restored before fillDensityCollection and _drawDensityPlot, which read
        // _xlog and _ylog to scale points and bounds themselves.
        if (xLogFlipped) {
            _xlog = true;
            xLogFlipped = false;
        }
        if (yLogFlipped) {
            _ylog = true;
            yLogFlipped = false;
        }

        // Every unbuffered paint recounts all points and rebuilds the ranges before drawing the
        // cells.
        fillDensityCollection(graphics);
        _drawDensityPlot(graphics);
        if (bufferingEnabled) {
            _drawDensityPlot(imageBufferGraphics);
        }

    }

    /**
     * create density plot.
     */
    public synchronized void fillDensityPlot() {

        try {

            //setting min and max boundaries of the plot

            setXRange(_xBottom, _xTop);
            setYRange(_yBottom, _yTop);

            // Ticks of an earlier range would stay beside the new ones.
            clearXTicks();
            clearYTicks();
            // start at the starting range value
            double xincrement = 0.0;
            double yincrement = 0.0;
            double tickValue = 0.0;
            String tickLabel = new String();
            //create the tick labels based on the number of ticks that can
            // autosize into the graph
            xincrement = getXTickSpacing();
            tickValue = _xBottom;
            // A nonpositive spacing would keep tickValue from ever reaching _xTop, so no ticks are
            // added in that case.
            if (xincrement > 0) {
                while (tickValue < _xTop) {
                    tickLabel = Double.toString(tickValue);
                    // decide the appropriate decimal places
                    tickLabel =
                        tickLabel.substring(0, tickLabel.lastIndexOf('.') + 2);
                    addXTick(tickLabel, tickValue);
                    tickValue += xincrement;
                }
            }

            yincrement = getYTickSpacing();
            tickValue = _yBottom;
            if (yincrement > 0) {
                while (tickValue < _yTop) {
                    tickLabel = Double.toString(tickValue);
                    // decide the appropriate decimal places
                    tickLabel =
                        tickLabel.substring(0, tickLabel.lastIndexOf('.') + 2);
                    addYTick(tickLabel, tickValue);
                    tickValue += yincrement;
                }
            }
        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":inside fillplot" , e.getCause());

        }
    }

    /**
     * collect the statistical numbers and prepare them for density plot.
     *
     * @param graphics
     */
    public void fillDensityCollection(Graphics graphics) {
        try {

            Insets insets = getInsets();

            int totalPts = 0;
            int pointsCovered = 0;

            int progressCount = 10;
            int pointsPerStep = 0;
            ProgressBar pgBar = null;
            Rectangle barBounds = null;
            // Only the first column list is binned. Later lists widen the axis bounds in _fillPlot
            // but are not counted. An empty list throws here and ends in the catch below.
            ColumnList columnList = (ColumnList) _plottedColumnList.get(0);
            Iterator iterator = null;
            double xmin = 0.0;
            double xmax = 0.0;
            double ymin = 0.0;
            double ymax = 0.0;
            double xIncrementFactor = 0.0;
            double yIncrementFactor = 0.0;
            //if the "zoom" button is on
            if (super.getButtonMode() == 1) {
                xmin = _xlowgiven;
                xmax = _xhighgiven;
                ymin = _ylowgiven;
                ymax = _yhighgiven;
                logger.debug(pva.getCurrentSessionid() + ":filldensityCollection zoom = " + _xlowgiven);
                //reverses log values to get x and y min and max values
                if (_xlog) {
                    // Inverts the log(v) * _LOG10SCALE scaling, because the iterator filters on
                    // raw data values.
                    xmin = Math.exp(xmin / _LOG10SCALE);
                    xmax = Math.exp(xmax / _LOG10SCALE);
                }
                if (_ylog) {
                    ymin = Math.exp(ymin / _LOG10SCALE);
                    ymax = Math.exp(ymax / _LOG10SCALE);
                }

                //gives iterator for zoomed area
                iterator =
                    DataContainer.iterator(columnList, xmin, xmax, ymin, ymax);
                // The iterator needed raw bounds, but binning compares log-scaled point values, so
                // the bounds go back to the given zoom values.
                xmin = _xlowgiven;
                xmax = _xhighgiven;
                ymin = _ylowgiven;
                ymax = _yhighgiven;

            } else {

                xmin = DataContainer.getColumnMinValue(columnList.getColumn(0));
                xmax = DataContainer.getColumnMaxValue(columnList.getColumn(0));
                ymin = DataContainer.getColumnMinValue(columnList.getColumn(1));
                ymax = DataContainer.getColumnMaxValue(columnList.getColumn(1));

                // Created before the log scaling below, so it filters on raw values while the bins
                // use the scaled bounds.
                iterator =
                    DataContainer.iterator(columnList, xmin, xmax, ymin, ymax);

                // scale the range to log if necessary
                if (_xlog) {
                    if (xmin > 0.0) {
                        xmin = Math.log(xmin) * _LOG10SCALE;
                    } else {
                        xmin = _logOfLeastPositive(columnList, 0);

                    }
                    if (xmax > 0.0) {
                        xmax = Math.log(xmax) * _LOG10SCALE;
                    } else {
                        xmax = Double.MIN_VALUE;

                    }
                }
                if (_ylog) {
                    if (ymin > 0.0) {
                        ymin = Math.log(ymin) * _LOG10SCALE;
                    } else {
                        ymin = _logOfLeastPositive(columnList, 1);

                    }
                    if (ymax > 0.0) {
                        ymax = Math.log(ymax) * _LOG10SCALE;
                    } else {
                        ymax = Double.MIN_VALUE;

                    }
                }
            }

            xIncrementFactor = (xmax - xmin) / X_DIV;
            yIncrementFactor = (ymax - ymin) / Y_DIV;
            // A new grid is made on every call, so counts from an earlier paint never carry over.
            _densityCountCollection = new int[X_DIV][Y_DIV];
            for (int x = 0; x < X_DIV; ++x) {
                for (int y = 0; y < Y_DIV; ++y) {
                    _densityCountCollection[x][y] = 0;
                }
            }

            if (_plottedColumnList.size() > 0) {
                //Total number of points
                Column xcol = columnList.getColumn(0);
                // Counts every row of the x column's table, including rows outside a zoom box. The
                // percentage label is shown only outside zoom mode.
                totalPts +=
                    DataContainer.getTotalRows(xcol.getVOtableID(),
                        xcol.getResourceID(), xcol.getTableID());
                // number of points between progress label updates
                pointsPerStep = totalPts / progressCount;
                if (pointsPerStep == 0) {
                    pointsPerStep = totalPts;
                }
                //progressbar position and size
                barBounds = new Rectangle();
                barBounds.x = _ulx;
                // Places the bar in the bottom padding reserved by the constructor, below the plot
                // area.
                barBounds.y =
                    (getHeight() - (insets.bottom + _bottomPadding -
                        _pgBarSpacing));
                barBounds.height = _pgBarHeight;
                barBounds.width = _lrx - _ulx;

                //initialization of the progressbar
                pgBar =
                    new ProgressBar(barBounds, progressCount, 75, 4, 3, 10,
                        graphics.getFont(), _background, graphics);
                pgBar.init();
                if (getButtonMode() != 1) {
                    pgBar.setLabel("0% completed");
                }
            }

            if (iterator == null) {
                return;
            }

            while (iterator.hasMore()) {
                ColumnData coldata = (ColumnData) iterator.getNext();

                if (coldata != null) {
                    Double xpts = coldata.getColumnValueInDouble(0);
                    Double ypts = coldata.getColumnValueInDouble(1);

                    // In log mode a point with a nonpositive coordinate has no logarithm. It is
                    // skipped entirely and does not count toward progress.
                    if (xpts != null && _xlog) {
                        double val = xpts.doubleValue();
                        if (val > 0.0) {
                            xpts = new Double(Math.log(val) * _LOG10SCALE);
                        } else {
                            continue;
                        }
                    }

                    if (ypts != null && _ylog) {
                        double val = ypts.doubleValue();
                        if (val > 0.0) {
                            ypts = new Double(Math.log(val) * _LOG10SCALE);
                        } else {
                            continue;
                        }
                    }

                    //determines the reccts dimension and
                    //stores that number as how many points are convered within
                    //that rect
                    if (xpts != null && ypts != null && !(xpts.doubleValue() < xmin)
                        && !(xpts.doubleValue() > xmax)
                        && !(ypts.doubleValue() < ymin)
                        && !(ypts.doubleValue() > ymax)) {
                        int xIndex = 0;
                        // If every x value is equal the factor is 0, and every point goes into
                        // column 0 instead of dividing by zero.
                        if (xIncrementFactor == 0.0) {
                            xIndex = 0;
                        } else {
                            xIndex =
                                (int) ((xpts.doubleValue() - xmin) /
                                    xIncrementFactor);
                            // A value exactly at xmax divides to X_DIV and is folded into the last
                            // column. For example, xmin 0 and xmax 50 give a factor of 0.5, and x
                            // = 50 yields 100, which is stored in 99.
                            if (xIndex == X_DIV) {
                                xIndex--;
                            }
                        }
                        int yIndex = 0;
                        if (yIncrementFactor == 0.0) {
                            yIndex = 0;
                        } else {
                            yIndex =
                                (int) ((ypts.doubleValue() - ymin) /
                                    yIncrementFactor);
                            // Same folding of the top edge into the last row as for x.
                            if (yIndex == Y_DIV) {
                                yIndex--;
                            }
                        }

                        _densityCountCollection[xIndex][yIndex] += 1;

                        pointsCovered += 1;
                       if (getButtonMode() != 1
                                &&pointsCovered % pointsPerStep == 0) {
                            pgBar
                                .setLabel(((int) (((float) pointsCovered /
                                    totalPts) * 100)) +
                                    "% completed");
                        }
                        if (pointsCovered % 10000 == 0) {
                            pgBar.moveBlockIndefinite();
                        }

                    }
                }
            }

            if (_plottedColumnList.size() > 0) {
                if (getButtonMode() != 1) {
                    pgBar.setLabel("100% completed");
                }
                pgBar.clearComplete();
            }
            int maxpoints = 0;
            //find the highest number of points in a cell
            for (int x = 0; x < X_DIV; ++x) {
                for (int y = 0; y < Y_DIV; ++y) {
                    if (maxpoints < _densityCountCollection[x][y]) {
                        maxpoints = _densityCountCollection[x][y];
                    }
                }
            }

            _maxPoints = maxpoints;
            // These even ranges are used only to weight the cells below. _drawDensityPlot replaces
            // them through initializeDensityRanges, which reads the _maxPoints and
            // _weightedAverage set here, so this method must run before every density draw.
            initializeDensityRangesFirst();
            //calculating weighted average
            int weightedsum = 0;
            for (int x = 0; x < X_DIV; ++x) {
                for (int y = 0; y < Y_DIV; ++y) {
                    weightedsum +=
                        (_shades.length - 1 - getDensityColorIndex(_densityCountCollection[x][y]))
                            * (_densityCountCollection[x][y]);
                }
            }
            // For a nonzero totalPts the expression reduces to weightedsum / 10000.0. For example,
            // weightedsum 25000 gives 2. With no points it is 0/0, which is NaN, and the int cast
            // turns that into 0. The result sets the ranges that initializeDensityRanges builds on
            // the next draw.
            _weightedAverage =
                (int) (((double) weightedsum / totalPts) * (totalPts / 10000.0));

        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":In fill density Collection", e.getCause());
        }
    }

    /**
     * Paints the density collection data graphically to the graphics
     * object.
     *
     * @param graphics the graphics to paint density collection into.
     */
    private void _drawDensityPlot(Graphics graphics) {
        if (_plottedColumnList.size() == 0) {
            return;
        }
        try {
            double xmin = 0.0;
            double xmax = 0.0;
            double ymin = 0.0;
            double ymax = 0.0;
            double xrect = 0.0;
            double yrect = 0.0;
            double xIncrementFactor = 0.0;
            double yIncrementFactor = 0.0;
            ColumnList columnList = (ColumnList) _plottedColumnList.get(0);
            if (super.getButtonMode() == 1) {
                xmin = _xlowgiven;
                xmax = _xhighgiven;
                ymin = _ylowgiven;
                ymax = _yhighgiven;
                logger.debug(pva.getCurrentSessionid() + ":drawdensityplot zoom=" + _xlowgiven);
            } else {
                // The bounds must be derived exactly as in fillDensityCollection. Otherwise cells
                // are drawn at positions other than the ones they were counted in.
                xmin = DataContainer.getColumnMinValue(columnList.getColumn(0));
                xmax = DataContainer.getColumnMaxValue(columnList.getColumn(0));
                ymin = DataContainer.getColumnMinValue(columnList.getColumn(1));
                ymax = DataContainer.getColumnMaxValue(columnList.getColumn(1));
                // scale the range to log if necessary
                if (_xlog) {
                    if (xmin > 0.0) {
                        xmin = Math.log(xmin) * _LOG10SCALE;
                    } else {
                        xmin = _logOfLeastPositive(columnList, 0);

                    }
                    if (xmax > 0.0) {
                        xmax = Math.log(xmax) * _LOG10SCALE;
                    } else {
                        xmax = Double.MIN_VALUE;

                    }
                }
                if (_ylog) {
                    if (ymin > 0.0) {
                        ymin = Math.log(ymin) * _LOG10SCALE;
                    } else {
                        ymin = _logOfLeastPositive(columnList, 1);

                    }
                    if (ymax > 0.0) {
                        ymax = Math.log(ymax) * _LOG10SCALE;
                    } else {
                        ymax = Double.MIN_VALUE;

                    }
                }

            }
            // Rebuilds the ranges from the _maxPoints and _weightedAverage left by the last
            // fillDensityCollection. Drawing without a prior collection uses stale or zero values.
            initializeDensityRanges();

            //reset the point count of each shade
            for (int i = 0; i < _pointCountPerShade.length; i++) {
                _pointCountPerShade[i] = 0;
            }
            //find the highest point count for each shade
            int rangeMax[]=new int[_shades.length];
            for (int j=0;j<_shades.length;j++) {
              // The upper limit of each shade's density range, in shade order, handed to the color
              // count.
              rangeMax[j] =
                    (int) (_densityRangeList[j]).getUpperLimit();
            }
            //update the highest count for each shade
            _colorCount.updateCount(rangeMax);

            xIncrementFactor = (xmax - xmin) / X_DIV;
            yIncrementFactor = (ymax - ymin) / Y_DIV;

            for (int x = 0; x < X_DIV; ++x) {
                xrect = xmin + (x * xIncrementFactor);//x-value of the cell
                for (int y = 0; y < Y_DIV; ++y) { //for everypoint in the y domain
                    Color color = getDensityColor(_densityCountCollection[x][y]);
                    //count the number of points for each color
                    for (int colorCounter = 1; colorCounter < _shades.length; ++colorCounter) {
                        if (color.equals(_shades[colorCounter])) {
                            _pointCountPerShade[colorCounter - 1] +=
                                _densityCountCollection[x][y];
                            break;
                        }
                    }
                    graphics.setColor(color);
                    if (bufferingEnabled) {
                        imageBufferGraphics.setColor(color);
                    }
                    yrect = ymin + (y * yIncrementFactor);
                    // Screen y grows downward, so larger data values are drawn higher. The cell's
                    // lower edge is at yvisl, and its upper edge at yvish becomes fillRect's top.
                    long yvisl = (long) _lry - (long) ((yrect - _yMin) * _yscale);
                    long yvish =
                        (long) _lry
                            - (long) ((yrect + yIncrementFactor - _yMin) * _yscale);
                    long xvisl = (long) _ulx + (long) ((xrect - _xMin) * _xscale);
                    long xvish =
                        (long) _ulx
                            + (long) ((xrect + xIncrementFactor - _xMin) *
                                _xscale);

                    // Mirrors a coordinate inside the plot box: v becomes _lry + _uly - v. The two
                    // edges swap order, which is why width and height are made positive below.
                    if (_yReverse) {
                        yvisl = _lry + _uly - yvisl;
                        yvish = _lry + _uly - yvish;
                    }
                    if (_xReverse) {
                        xvisl = _lrx + _ulx - xvisl;
                        xvish = _lrx + _ulx - xvish;
                    }

                    double xvisWidth = xvish - xvisl;
                    double yvisHeight = yvish - yvisl;
                    if (xvisWidth < 0) {
                        xvisWidth *= -1;
                    }
                    if (yvisHeight < 0) {
                        yvisHeight *= -1;
                    }
                    graphics.fillRect((int) xvisl, (int)yvish,
                        (int) xvisWidth, (int)yvisHeight);
                    if (bufferingEnabled) {
                        imageBufferGraphics.fillRect((int) xvisl, (int)yvish,
                      (int) xvisWidth, (int)yvisHeight);
                    }
                }
            }

        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":Exception in drawDensityPlot() ", e.getCause());

        }
    }

    /**
     *
     * @param density number of points that fell within a cell
     * @return color of the shade
     */
    private Color getDensityColor(final int density) {

        Color color = null;
        int index = 0;

        try {

            // Zero always maps to the first shade. A nonzero density that lies in no range also
            // ends at index 0.
            if (density != 0) {
                for (int i = 1; i < _shades.length; i++) {
                    DensityRange densityrange = _densityRangeList[i];
                    long lowerlimit = densityrange.getLowerLimit();
                    long higherlimit = densityrange.getUpperLimit();

                    if (density >= lowerlimit && density <= higherlimit) {
                        index = i;
                        break;
                    }
                }
            } else {
                index = 0;
            }

            color = _shades[index];

        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":In getDensityColor", e.getCause());
        }

        return _shades[index];
    }

    /**
     *
     * @param density number of points that fell within a cell
     * @return index of the shade
     */
    private int getDensityColorIndex(final int density) {

        int index = 0;
        try {
            // Same search as getDensityColor. Both must agree, because the weighted sum uses the
            // index and the drawing uses the color.
            if (density != 0) {
                for (int i = 1; i < _shades.length; i++) {
                    DensityRange densityrange = _densityRangeList[i];
                    long lowerlimit = densityrange.getLowerLimit();
                    long higherlimit = densityrange.getUpperLimit();

                    if (density >= lowerlimit && density <= higherlimit) {
                        index = i;
                        break;
                    }
                }
            } else {
                index = 0;
            }
        } catch (Exception e) {
            logger.error(pva.getCurrentSessionid() + ":In getDensityColorIndex", e.getCause());
        }
        return index;
    }

    /**
     *
     * @return number of points for each shade
     */
    public int[] getPointCountPerShade() {
        // Returns the array itself, which _drawDensityPlot resets and refills on every draw.
        return _pointCountPerShade;
    }

    /**
     * Range of cell densities covered by one shade.
     */
    class DensityRange {
        /**
         * Both limits are inclusive, since the shade lookups test density >= lower and <= upper.
         */
        private long _lowerLimit;

        private long _upperLimit;

        public void setLowerLimit (final long lowerlimit) {
            _lowerLimit = lowerlimit;
        }

        public void setUpperLimit (final long upperlimit) {
            _upperLimit = upperlimit;
        }

        public long getLowerLimit () {
            return _lowerLimit;
        }

        public long getUpperLimit () {
            return _upperLimit;
        }
    }

}
