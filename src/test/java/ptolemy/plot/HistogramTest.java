/*
 * Builds a Histogram over an anonymous Data put into DataContainer under VOTABLE, then turns the
 * bar heights in the rendered image back into counts. The fake iterator gives each value as one
 * row, in which every requested column holds that value. Each test sets the ranges and paints,
 * either through update(getGraphics()) or getImageBuffer. The table is removed after each test
 * because DataContainer is static.
 */
package ptolemy.plot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.Data;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/**
 * Bin counting of Histogram, read back from the image the plot renders offscreen, as the
 * server's histogramPlot does.
 */
public class HistogramTest {

    /**
     * Key under which the fake table lives, and which addLegend and Column refer to.
     */
    private static final int VOTABLE = 4711;

    @After
    public void removeData() {
        DataContainer.removeVOTable(VOTABLE);
    }

    /** The server path: set up like HistogramDialog, update(null), then getImageBuffer. */
    @Test
    public void countsEachBinOfAColumn() {
        // Bins of width 1 hold [0,1), [1,2), [2,3): 1.0 goes up, the missing value is skipped.
        Histogram plot = histogram(new Double[] {0.2, 1.0, 1.5, 2.1, 2.5, 2.9, null});
        plot.setRanges();
        // Three unit bins give an x range of 0..3, and the fullest bin (three values) sets the y
        // range to 0..3.
        assertArrayEquals(new double[] {0, 3}, plot.getXRange(), 1e-9);
        assertArrayEquals(new double[] {0, 3}, plot.getYRange(), 1e-9);

        // Offscreen, this paints into the image buffer that getImageBuffer returns.
        plot.update(plot.getGraphics());
        BufferedImage image = plot.getImageBuffer();
        assertEquals(1, countAt(plot, image, 0.5));
        assertEquals(2, countAt(plot, image, 1.5));
        assertEquals(3, countAt(plot, image, 2.5));
    }

    @Test
    public void binWidthAndOffsetRebin() {
        Histogram plot = histogram(new Double[] {0.2, 1.0, 1.5, 2.1, 2.5, 2.9, 5.0});
        plot.setRanges();
        plot.setBinWidth(2);
        plot.setBinOffset(1);
        plot.setRanges();
        // With width 2 the bins are [0,2), [2,4) and [4,6). They hold 0.2, 1.0, 1.5; then 2.1,
        // 2.5, 2.9; then 5.0.
        assertArrayEquals(new double[] {0, 6}, plot.getXRange(), 1e-9);
        BufferedImage image = plot.getImageBuffer();
        assertEquals(3, countAt(plot, image, 1));
        assertEquals(3, countAt(plot, image, 3));
        assertEquals(1, countAt(plot, image, 5));
    }

    /** HistogramDialog's log box: log10 values are binned, non-positive ones left out. */
    @Test
    public void logBinsAfterClearingTheCounts() {
        // -1 and 0 have no logarithm. The rest give log10 values 0, 1, about 1.3, 2 and 3. These
        // fall one, two, one and one into the bins from 0 to 4.
        Histogram plot = histogram(new Double[] {-1.0, 0.0, 1.0, 10.0, 20.0, 100.0, 1000.0});
        plot.setRanges();
        plot.setXLog(true);
        plot.setHistogramLog(true);
        // The image and the counts are dropped after log binning is switched on, so the next paint
        // bins anew. Turning xLog off again leaves a linear axis over the log10 values, which
        // countAt's linear mapping reads.
        plot.resetImageBuffer();
        plot.clearHistogramCount();
        plot.setXLog(false);

        BufferedImage image = plot.getImageBuffer();
        assertArrayEquals(new double[] {0, 4}, plot.getXRange(), 1e-9);
        assertEquals(1, countAt(plot, image, 0.5));
        assertEquals(2, countAt(plot, image, 1.5));
        assertEquals(1, countAt(plot, image, 2.5));
        assertEquals(1, countAt(plot, image, 3.5));
    }

    /** A histogram of one column, as HistogramDialog.drawColHist sets it up. */
    private static Histogram histogram(final Double[] values) {
        // Only iterator(ColumnList) is used by these tests. The other methods throw, so any other
        // access path fails the test at once.
        DataContainer.addData(VOTABLE, new Data(null) {
            public Iterator iterator(final ColumnList columnList) {
                return new Iterator() {
                    private int _row = 0;

                    public boolean hasMore() {
                        return _row < values.length;
                    }

                    public Object getNext() {
                        // Every column of the list gets the same value, so the duplicated column
                        // below reads the value as both x and y.
                        ColumnData row = new ColumnData(columnList.getCount());
                        for (int i = 0; i < columnList.getCount(); i++) {
                            row.addColumnValue(values[_row], (short) 0);
                        }
                        _row++;
                        return row;
                    }
                };
            }

            public Iterator iterator(ColumnList columnList, double xmin, double xmax,
                    double ymin, double ymax) {
                throw new UnsupportedOperationException();
            }

            public int getBlockCount(Column column) {
                throw new UnsupportedOperationException();
            }

            public long getMaximumPossiblePointsCount(ColumnList columnList, double xmin,
                    double xmax, double ymin, double ymax) {
                throw new UnsupportedOperationException();
            }
        });
        Histogram plot = new Histogram(null);
        plot.setButtonMode(4);
        plot.setPlotType(2);
        plot.setBufferingEnabled(true);
        plot.setSize(400, 300);
        plot.clear(false);
        plot.resetPlotStyle();
        plot.addLegend(0, "x", VOTABLE, 0, 0, 0, 0);
        plot.setBinWidth(1);
        // Width 1 with offset 0.5 gives bins that start at whole numbers, as the first test's 0..3
        // range shows.
        plot.setBinOffset(0.5);
        ColumnList columnList = new ColumnList();
        Column column = new Column(VOTABLE, 0, 0, 0);
        columnList.addColumn(column);
        // The same column is added twice, making the x and y pair that a histogram of one column
        // is built from.
        columnList.addColumn(column);
        plot.addPlottedColumnList(0, columnList);
        return plot;
    }

    /** The count shown by the bar of dataset 0 at the x value, from its height in pixels. */
    private static int countAt(Histogram plot, BufferedImage image, double x) {
        double[] xRange = plot.getXRange();
        double[] yRange = plot.getYRange();
        // Maps x linearly from the data range to pixels between _ulx and _lrx. For example, x =
        // 1.5 on 0..3 lands halfway across.
        int px = (int) Math.round(plot._ulx + (x - xRange[0]) * (plot._lrx - plot._ulx)
                / (xRange[1] - xRange[0]));
        // getRGB includes alpha, so both sides are masked to the colour bits.
        int colour = plot.getColor(0).getRGB() & 0xffffff;
        int top = plot._lry;
        // Scanning down from the top edge, the first pixel in the dataset's colour is the top of
        // the bar. With none found, top stays at _lry and the count is 0.
        for (int y = plot._uly; y < plot._lry; y++) {
            if ((image.getRGB(px, y) & 0xffffff) == colour) {
                top = y;
                break;
            }
        }
        // Bar height in pixels times data units per pixel. A full-height bar on a 0..3 y range
        // reads as 3.
        return (int) Math.round((plot._lry - top) * (yRange[1] - yRange[0])
                / (plot._lry - plot._uly));
    }
}
