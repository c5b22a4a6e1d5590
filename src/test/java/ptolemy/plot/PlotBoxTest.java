/*
 * Paints a 400×300 Plot offscreen with buffering on and reads pixels or EPS text back. setUp gives
 * dataset 0 the first colour on ranges 0..10 and 0..100. Points are added straight into _points as
 * one Vector per dataset. Data x maps from _ulx to _lrx, and data y from _lry upward to _uly,
 * since pixel rows grow downward.
 */
package ptolemy.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * The scatter plot painted offscreen: where the data land on linear, log and
 * reversed axes, zoom, ticks, and EPS export.
 */
public class PlotBoxTest {

    private Plot plot;

    /**
     * RGB without alpha, compared against masked pixels.
     */
    private static final int BLUE = 0x0000ff;

    @Before
    public void setUp() {
        plot = new Plot();
        plot.setSize(400, 300);
        plot.setBufferingEnabled(true);
        plot.setGrid(false);
        // Dataset 0 gets the first colour (blue) and marker (filled circle).
        plot.addLegend(0, 0, 0, 0, 0, 1, -1, null);
        plot.setXRange(0, 10);
        plot.setYRange(0, 100);
    }

    private void addPoints(double[][] xy) {
        Vector points = new Vector();
        for (int i = 0; i < xy.length; i++) {
            PlotPoint pt = new PlotPoint();
            pt.x = xy[i][0];
            pt.y = xy[i][1];
            points.add(pt);
        }
        // Each Vector in _points is one dataset, indexed in legend order.
        plot._points.add(points);
    }

    private int rgb(BufferedImage image, double px, double py) {
        // Alpha is masked off, and pixel coordinates are truncated to whole pixels.
        return image.getRGB((int) px, (int) py) & 0xffffff;
    }

    @Test
    public void pointsLandWhereTheDataPutThem() {
        addPoints(new double[][] {{2.5, 75}});
        // Off screen there is no graphics context; the server's update(getGraphics()) paints
        // into the image buffer.
        plot.update(plot.getGraphics());
        BufferedImage image = plot.imageBuffer;
        assertEquals(400, image.getWidth());
        assertTrue(plot._ulx > 0 && plot._lrx < 400 && plot._uly > 0 && plot._lry < 300);
        // 2.5 of 0..10 is a quarter of the way across. 75 of 0..100 is three quarters up, measured
        // from _lry.
        double x = plot._ulx + 0.25 * (plot._lrx - plot._ulx);
        double y = plot._lry - 0.75 * (plot._lry - plot._uly);
        assertEquals(BLUE, rgb(image, x, y));
        // The mirror image of the point is empty.
        assertFalse(BLUE == rgb(image, plot._lrx + plot._ulx - x, y));

        plot.setXReverse(true);
        plot.setYReverse(true);
        // The buffered image is dropped so that getImageBuffer paints again with both axes
        // reversed, where the point moves to the mirrored pixel.
        plot.resetImageBuffer();
        image = plot.getImageBuffer();
        assertEquals(BLUE, rgb(image, plot._lrx + plot._ulx - x, plot._lry + plot._uly - y));
        assertFalse(BLUE == rgb(image, x, y));
    }

    @Test
    public void logAxisHoldsDecadesAndLabelsTheValues() throws Exception {
        plot.setXLog(true);
        // On a log axis the range and the points are given in log10 units: 0..3 spans 1 to 1000.
        plot.setXRange(0, 3);
        // log10(100) = 2 is at two thirds of the axis.
        addPoints(new double[][] {{2, 50}});
        BufferedImage image = plot.getImageBuffer();
        assertEquals(BLUE, rgb(image, plot._ulx + 2.0 / 3 * (plot._lrx - plot._ulx),
            plot._lry - 0.5 * (plot._lry - plot._uly)));
        // Ticks fall one per decade. Labels show the value 10^n, not the exponent, and no
        // intermediate values such as 2.
        assertEquals(1.0, plot.getXTickSpacing(), 0);
        String eps = export();
        assertTrue(eps.contains("(1) show") && eps.contains("(10) show")
            && eps.contains("(100) show") && eps.contains("(1000) show"));
        assertFalse(eps.contains("(2) show"));
    }

    @Test
    public void ticksFallOnRoundValues() throws Exception {
        plot.setYRange(-1, 1.3);
        plot.getImageBuffer();
        // 0..10 over about 330 pixels: one tick per 80 pixels at least, so every 5.
        assertEquals(5.0, plot.getXTickSpacing(), 0);
        // On -1..1.3 the y ticks fall every 0.5, labelled with one decimal. 1.5 lies past the top,
        // so it has no label.
        assertEquals(0.5, plot.getYTickSpacing(), 0);
        String eps = export();
        assertTrue(eps.contains("(0) show") && eps.contains("(5) show") && eps.contains("(10) show"));
        assertTrue(eps.contains("(-1.0) show") && eps.contains("(0.0) show")
            && eps.contains("(1.0) show"));
        assertFalse(eps.contains("(1.5) show"));
    }

    @Test
    public void zoomToABoxAndBack() {
        addPoints(new double[][] {{0, 0}, {10, 100}});
        plot.fillPlot();
        plot.getImageBuffer();
        // _xscale and _yscale are pixels per data unit. x2 is the pixel of x = 2, and y80 that of
        // y = 80, counted up from _lry.
        int x2 = plot._ulx + (int) Math.round(2 * plot._xscale);
        int x6 = plot._ulx + (int) Math.round(6 * plot._xscale);
        int y80 = plot._lry - (int) Math.round(80 * plot._yscale);
        int y20 = plot._lry - (int) Math.round(20 * plot._yscale);
        // A box dragged from (2, 80) to (6, 20) becomes the new ranges. The tolerances below are
        // one pixel in data units.
        plot.doZoom(false, true, false, false, x2, y80, x6, y20);
        double tx = 1 / plot._xscale, ty = 1 / plot._yscale;
        assertEquals(2, plot.getXRange()[0], tx);
        assertEquals(6, plot.getXRange()[1], tx);
        assertEquals(20, plot.getYRange()[0], ty);
        assertEquals(80, plot.getYRange()[1], ty);
        // The zoom is the range DensityPlot reads as given.
        assertEquals(plot.getXRange()[0], plot._xlowgiven, 0);
        assertEquals(plot.getYRange()[1], plot._yhighgiven, 0);
        // Zooming drops the buffer, so the next paint uses the new ranges.
        assertTrue(plot.imageBuffer == null);

        // Back to the setUp ranges 0..10 and 0..100.
        plot.resetAxes();
        assertEquals(0, plot.getXRange()[0], 0);
        assertEquals(10, plot.getXRange()[1], 0);
        assertEquals(100, plot.getYRange()[1], 0);

        // On a mirrored image the same pixels are the other end of the axis.
        plot.getImageBuffer();
        plot.doZoom(false, true, false, false, x2, y80, x6, y20);
        plot.resetAxes();
        plot._zoomStart(x2, y80);
        // With the mirrored flag, pixels for 2 and 6 are read from the far end: 10−6 = 4 and 10−2
        // = 8.
        plot._zoom(x6, y20, true, false, false, true, false);
        assertEquals(4, plot.getXRange()[0], tx);
        assertEquals(8, plot.getXRange()[1], tx);

        // Zooming out of a box half the plot's width doubles the range.
        plot.resetAxes();
        plot.getImageBuffer();
        int xq = plot._ulx + (plot._lrx - plot._ulx) / 4;
        int x3q = plot._ulx + 3 * (plot._lrx - plot._ulx) / 4;
        int yq = plot._uly + (plot._lry - plot._uly) / 4;
        int y3q = plot._uly + 3 * (plot._lry - plot._uly) / 4;
        // The box is dragged from the three-quarter corner back to the quarter corner, and the
        // first flag zooms out. A box half the width doubles the span from 10 to 20, keeping its
        // centre at 5.
        plot.doZoom(true, false, false, false, x3q, y3q, xq, yq);
        assertEquals(20, plot.getXRange()[1] - plot.getXRange()[0], 4 * tx);
        assertEquals(5, (plot.getXRange()[1] + plot.getXRange()[0]) / 2, 2 * tx);
    }

    @Test
    public void removeLegendDropsTheDatasetEverywhere() {
        plot.addLegend(1, 0, 0, 0, 2, 3, -1, "second");
        // Strings mark the two entries so the removal can be followed.
        plot._plottedColumnList.add("list 0");
        plot._plottedColumnList.add("list 1");
        addPoints(new double[][] {{1, 1}});
        addPoints(new double[][] {{2, 2}});
        // Dataset 1 gets the second default colour.
        assertEquals(new Color(0x008000), plot.getColor(1));
        plot.removeLegend(0);
        // Callers loop over the list with i-- after each removal.
        assertEquals(1, plot.getPlottedColumnListSize());
        // Removal shifts later entries down, so dataset 1's list, points, legend string and colour
        // are now at index 0.
        assertEquals("list 1", plot._plottedColumnList.get(0));
        assertEquals(1, plot._points.size());
        assertEquals("second", plot.getLegendStrings().get(0));
        assertEquals(new Color(0x008000), plot.getLegendColors().get(0));
    }

    @Test
    public void epsExportWritesAPostScriptDocument() throws Exception {
        plot.setTitle("Title (a)");
        addPoints(new double[][] {{5, 50}});
        String eps = export();
        // The bounding box is the component's size. The title's parentheses are escaped inside the
        // PostScript string.
        assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 400 300\n"));
        assertTrue(eps.contains("(Title \\(a\\)) show"));
        // The blue point is drawn as a filled circle.
        assertTrue(eps.contains("0.0 0.0 1.0 setrgbcolor"));
        assertTrue(eps.contains(" arc setmatrix closepath fill"));
        assertTrue(eps.trim().endsWith("showpage\n%%EOF"));
        // Export draws afresh and leaves buffering as it was.
        assertTrue(plot.isBufferingEnabled());
    }

    @Test
    public void colourNames() {
        // Accepts a #rrggbb value or a colour name. An unknown name such as "background" gives
        // null.
        assertEquals(new Color(0xfaf0e6), PlotBox.getColorByName("#faf0e6"));
        assertEquals(Color.red, PlotBox.getColorByName("red"));
        assertNull(PlotBox.getColorByName("background"));
    }

    private String export() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        plot.export(out);
        // Decoded as ISO-8859-1, with CRLF line ends changed to \n so the assertions can match
        // either line ending.
        return out.toString("ISO-8859-1").replace("\r\n", "\n");
    }
}
