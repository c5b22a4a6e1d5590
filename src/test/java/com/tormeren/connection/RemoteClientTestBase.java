/*
 * Base of the remote-client tests, where each test calls the running plot server through actions
 * and checks replies down to pixels. startServer parses the table into a temporary folder and
 * starts the server process there. session() loads the table into a new session and records it, so
 * that closeSessions can close its tables after each test. image, pixel, marks and expected turn a
 * reply into a bitmap and map data values to the pixels where marks should be found. assertMarks
 * then compares the two.
 */
package com.tormeren.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.largevotable.VOTableTable;
import com.tormeren.main.MainRunner;
import com.tormeren.projections.AitoffProjection;
import com.tormeren.projections.MollweideProjection;
import com.tormeren.projections.Projection;
import com.tormeren.projections.SinusoidalProjection;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Acts as a remote client of the plot server on a parsed test table, through the
 * transport the subclass connects with. The table stars has 20 rows: ID = i, RA = 18(i-1)+5,
 * DEC = 6(i-1)-57, MAG = 10 + i mod 5, FLUX = 2i (i = 1..20); its columns are ID, RA, DEC, MAG,
 * FLUX.
 */
public abstract class RemoteClientTestBase {
    /**
     * Row count of the test table, used by the expected-pixel loops.
     */
    static final int ROWS = 20;
    /**
     * Image size asked of the server; image() checks replies against it.
     */
    static final int W = 640, H = 480;
    /**
     * Temporary folder holding stars.xml, the data subfolder with stars.voi, and server.log.
     */
    static File dir;
    static Process server;
    /**
     * Only cleared here; every test calls the server through it.
     */
    static IServerActions actions;

    /**
     * Each test gets two minutes, so a server that stops answering fails the test instead of
     * hanging the run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(120);

    /** Parses the table into a fresh folder and starts the server there with these options. */
    static void startServer(String... options) throws Exception {
        dir = Files.createTempDirectory("voplot").toFile();
        Files.copy(RemoteClientTestBase.class.getResourceAsStream("stars.xml"),
                new File(dir, "stars.xml").toPath());
        // The parsed table goes into data, the only folder the server is given with -path, so
        // stars.xml beside it stays outside what the server may load.
        new File(dir, "data").mkdir();
        MainRunner.run(dir, "-parse", "stars.xml", "-targetdir", "data");
        MainRunner.run(dir, "-setRADEC", "data/stars.voi");
        // The caller's options come first, then the fixed path and the loopback host.
        String[] args = Arrays.copyOf(options, options.length + 4);
        args[options.length] = "-path";
        args[options.length + 1] = "data";
        args[options.length + 2] = "-host";
        args[options.length + 3] = "127.0.0.1";
        server = MainRunner.start(dir, new File(dir, "server.log"), args);
    }

    @AfterClass
    public static void stopServer() {
        // Killed whether or not it stopped on its own. actions is cleared so the next class starts
        // without the old server's client.
        if (server != null) server.destroyForcibly();
        actions = null;
    }

    /** A new session with the table loaded; returns {sessionId, serverIndex}. */
    int[] session() throws Exception {
        // The table's count returned by the load is used as its server index in all later
        // requests.
        int sid = actions.getSessionID();
        DummyVOTable table = actions.loadVOTable("stars.voi", sid);
        assertNotNull(table);
        opened.add(new int[] { sid, table.getVOTableCount() });
        return opened.get(opened.size() - 1);
    }

    /**
     * Session ids and server indexes, one pair per table loaded by the test, for closeSessions.
     */
    private final List<int[]> opened = new ArrayList<int[]>();

    /** Closes the tables of the test's sessions, so that a closed table is held by none. */
    @After
    public void closeSessions() throws Exception {
        // Each session opened by the test has all its tables closed, even when the test has closed
        // some already.
        for (int[] s : opened) {
            actions.closeAllVOTables(s[0]);
            ArrayList<ClientColumnData> cols = new ArrayList<ClientColumnData>();
            cols.add(columns(s[1], 0, 4, false));
            // queued after the close, so it returns once the close is done
            actions.plotColumns(cols, W, H, legends("id:flux"), plp(), s[0]);
        }
    }

    /**
     * Resource and table are always 0, as the test table has one of each; x and y are column
     * indexes.
     */
    static ClientColumnData columns(int serverIndex, int x, int y, boolean overlay) {
        ClientColumnData c = new ClientColumnData();
        c.setVoServerIndex(serverIndex);
        c.setResourceIndex(0);
        c.setTableIndex(0);
        c.setIndexX(x);
        c.setIndexY(y);
        c.setisOverLay(overlay);
        return c;
    }

    /**
     * One legend per dataset, each with both marker levels set to -1.
     */
    static Vector<DataSetProperties> legends(String... names) {
        Vector<DataSetProperties> v = new Vector<DataSetProperties>();
        for (String n : names) {
            DataSetProperties p = new DataSetProperties();
            p.setLegend(n);
            p.setFirstLevelMarkers(-1);
            p.setSecondLevelMarkers(-1);
            v.add(p);
        }
        return v;
    }

    /**
     * Unlike ClientColumnData, the column list takes the server index plus one.
     */
    static ColumnList columnList(int serverIndex, int x, int y) {
        ColumnList l = new ColumnList();
        l.addColumn(new Column(serverIndex + 1, 0, 0, x));
        l.addColumn(new Column(serverIndex + 1, 0, 0, y));
        return l;
    }

    /** Plot properties with colour on, so that the marks have their datasets' colours. */
    static PlotLevelProperties plp() {
        PlotLevelProperties p = new PlotLevelProperties();
        p.setuseColor(true);
        return p;
    }

    /**
     * Zoom-in box in image pixels, from the start corner to the end corner.
     */
    static ZoomProperties zoom(int sx, int sy, int ex, int ey) {
        ZoomProperties z = new ZoomProperties();
        z.setStartX(sx);
        z.setStartY(sy);
        z.setEndX(ex);
        z.setEndY(ey);
        z.setZoomin(true);
        return z;
    }

    /** The image of the reply, after checking its size and that its plot area is set. */
    static BufferedImage image(ImageHolder h, int w, int ht) {
        // A null reply fails here.
        assertNotNull("reply", h);
        Image img = h.unZipImage().getImage();
        BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        b.getGraphics().drawImage(img, 0, 0, null);
        assertEquals(w, b.getWidth());
        assertEquals(ht, b.getHeight());
        int[] c = h.getCoordinates(); // lrx, lry, ulx, uly
        // The plot area must lie strictly inside the image, with each upper-left corner value less
        // than its lower-right one.
        assertTrue(Arrays.toString(c), 0 < c[2] && c[2] < c[0] && c[0] < w && 0 < c[3] && c[3] < c[1] && c[1] < ht);
        return b;
    }

    /** Pixel of a data point, by the plot area and ranges of the reply. */
    static Point pixel(ImageHolder h, double x, double y, boolean yReversed) {
        int[] c = h.getCoordinates();
        double[] xr = h.getXRange(), yr = h.getYRange();
        // The data y as a pixel distance from the upper-left corner's row, scaled by the plot
        // area's height.
        double fy = (y - yr[0]) / (yr[1] - yr[0]) * (c[1] - c[3]);
        // x runs from ulx at the range minimum to lrx at the maximum. For example, for x range
        // 0..10 and ulx 50, lrx 550, x = 5 maps to 300. y counts up from the bottom edge, or down
        // from the top when reversed.
        return new Point((int) Math.round(c[2] + (x - xr[0]) / (xr[1] - xr[0]) * (c[0] - c[2])),
                (int) Math.round(yReversed ? c[3] + fy : c[1] - fy));
    }

    static boolean inRange(ImageHolder h, double x, double y) {
        double[] xr = h.getXRange(), yr = h.getYRange();
        // A margin of a billionth of each span keeps values on a range's edge from being lost to
        // rounding.
        double ex = 1e-9 * (xr[1] - xr[0]), ey = 1e-9 * (yr[1] - yr[0]);
        return xr[0] - ex <= x && x <= xr[1] + ex && yr[0] - ey <= y && y <= yr[1] + ey;
    }

    /** Centres of the marks of this colour in the plot area (8-connected pixel groups). */
    static List<Point> marks(BufferedImage b, ImageHolder h, Color colour) {
        int[] c = h.getCoordinates();
        List<Point> marks = new ArrayList<Point>();
        boolean[][] seen = new boolean[b.getWidth()][b.getHeight()];
        // Scans the plot area plus 3 pixels each side, so that marks drawn on its border are still
        // found.
        for (int x = c[2] - 3; x <= c[0] + 3; x++)
            for (int y = c[3] - 3; y <= c[1] + 3; y++) {
                // Each pixel of the colour is taken once; seen keeps it from starting a second
                // group.
                if (seen[x][y] || b.getRGB(x, y) != colour.getRGB()) continue;
                // Breadth-first flood fill over the 8 neighbours, summing coordinates to average
                // them.
                long sx = 0, sy = 0, n = 0;
                ArrayDeque<Point> todo = new ArrayDeque<Point>();
                todo.add(new Point(x, y));
                seen[x][y] = true;
                while (!todo.isEmpty()) {
                    Point p = todo.poll();
                    sx += p.x; sy += p.y; n++;
                    for (int dx = -1; dx <= 1; dx++)
                        for (int dy = -1; dy <= 1; dy++) {
                            int qx = p.x + dx, qy = p.y + dy;
                            if (qx >= 0 && qy >= 0 && qx < b.getWidth() && qy < b.getHeight()
                                    && !seen[qx][qy] && b.getRGB(qx, qy) == colour.getRGB()) {
                                seen[qx][qy] = true;
                                todo.add(new Point(qx, qy));
                            }
                        }
                }
                // Centre as the integer mean of the group's pixels.
                marks.add(new Point((int) (sx / n), (int) (sy / n)));
            }
        return marks;
    }

    /** The marks of the colour are exactly one at each expected pixel (within 3 pixels). */
    static void assertMarks(List<Point> expected, List<Point> marks) {
        // The counts must match, so a missing mark, a split mark or an extra mark all fail.
        assertEquals("marks " + marks + " expected " + expected, expected.size(), marks.size());
        for (Point e : expected) {
            boolean found = false;
            // A mark counts as found within 3 pixels of the expected point.
            for (Point m : marks) found |= e.distance(m) <= 3;
            assertTrue("no mark at " + e + " in " + marks, found);
        }
    }

    /** A column of the test table, as a function of the row i = 1..20. */
    interface Value { double of(int i); }

    /** Expected pixels of the rows (x(i), y(i)) that lie in the reply's ranges. */
    static List<Point> expected(ImageHolder h, Value x, Value y, boolean yReversed) {
        List<Point> e = new ArrayList<Point>();
        for (int i = 1; i <= ROWS; i++)
            if (inRange(h, x.of(i), y.of(i))) e.add(pixel(h, x.of(i), y.of(i), yReversed));
        return e;
    }

    /**
     * The test table's columns as functions of the row, matching stars.xml.
     */
    static final Value ID = i -> i, FLUX = i -> 2 * i, MAG = i -> 10 + i % 5;
    /**
     * RA runs from 5 to 347 and DEC from -57 to 57 over the 20 rows.
     */
    static final Value RA = i -> 18 * (i - 1) + 5, DEC = i -> 6 * (i - 1) - 57;

    @Test
    public void sessionFileListAndLoad() throws Exception {
        int sid = actions.getSessionID();
        // Each call gives a new, larger id.
        assertTrue(actions.getSessionID() > sid);
        // Only stars.voi may be listed, so tests that add files under data must remove them again.
        assertEquals(Arrays.asList("stars.voi"), Arrays.asList(actions.getFileNames()));
        DummyVOTable table = actions.loadVOTable("stars.voi", sid);
        opened.add(new int[] { sid, table.getVOTableCount() });
        VOTableTable t = table.getVOTable().getResource(0).getTable(0);
        assertEquals(5, t.getNumOfField());
        assertEquals("FLUX", t.getColumnName(4));
        assertEquals(ROWS, t.getTotalRowCount());
        // A relative path out of data and an absolute path are both refused with null.
        assertNull(actions.loadVOTable("../stars.xml", sid));
        assertNull(actions.loadVOTable(new File(dir, "stars.xml").getAbsolutePath(), sid));
    }

    @Test
    public void scatterPlotOverlayLogAndReversedAxes() throws Exception {
        int[] s = session();
        ArrayList<ClientColumnData> cols = new ArrayList<ClientColumnData>();
        cols.add(columns(s[1], 0, 4, false));
        PlotLevelProperties plp = plp();
        ImageHolder h = actions.plotColumns(cols, W, H, legends("id:flux"), plp, s[0]);
        assertEquals(ROWS, h.getNumOfPoints());
        // Every one of the 20 rows must show as one mark in the single dataset's colour.
        assertMarks(expected(h, ID, FLUX, false), marks(image(h, W, H), h, h.getDatasetColor()));

        // A second dataset, id against MAG, overlaid on the first, with log x and reversed y.
        cols.add(columns(s[1], 0, 3, true));
        plp.setXLog(true);
        plp.setYReverse(true);
        h = actions.plotColumns(cols, W, H, legends("id:flux", "id:mag"), plp, s[0]);
        BufferedImage b = image(h, W, H);
        Value logId = i -> Math.log10(i);
        // log10 of the largest id, 20, must be the x range's top.
        assertEquals(Math.log10(ROWS), h.getXRange()[1], 1e-9);
        // Datasets take colours in the order added; each must have its own 20 marks.
        assertMarks(expected(h, logId, FLUX, true), marks(b, h, (Color) h.getColorSet().get(0)));
        assertMarks(expected(h, logId, MAG, true), marks(b, h, (Color) h.getColorSet().get(1)));
    }

    @Test
    public void formattedScatterPlotAndItsZoom() throws Exception {
        int[] s = session();
        ArrayList<ClientColumnData> cols = new ArrayList<ClientColumnData>();
        cols.add(columns(s[1], 0, 4, false));
        // Plots the slot once with plain properties before it is formatted.
        actions.plotColumns(cols, W, H, legends("id:flux"), plp(), s[0]);
        PlotLevelProperties plp = plp();
        plp.setTitle("Flux");
        plp.setXLabel("id");
        plp.setYLabel("flux");
        // Keeps ids 1 to 10; their FLUX values 2 to 20 all fit in 0..21, so 10 marks.
        plp.setXRange(new double[] { 0.5, 10.5 });
        plp.setYRange(new double[] { 0, 21 });
        plp.setuseColor(true);
        Vector<DataSetProperties> red = legends("id:flux");
        red.get(0).setDatasetColors(Color.red);
        ImageHolder h = actions.formatScatterPlot(cols, W, H, 1, red, new ZoomProperties(), plp, s[0]);
        assertEquals("Flux", h.getTitle());
        assertEquals("id", h.getXlabel());
        assertEquals("flux", h.getYLabel());
        assertEquals(Color.red, h.getDatasetColor());
        assertEquals(10, expected(h, ID, FLUX, false).size());
        assertMarks(expected(h, ID, FLUX, false), marks(image(h, W, H), h, Color.red));

        // the box from (2.5, 17) to (7.5, 9) in the plot above
        Point from = pixel(h, 2.5, 17, false), to = pixel(h, 7.5, 9, false);
        // The box keeps ids 3 to 7 by x and FLUX 9 to 17, ids 5 to 8, by y; together, ids 5 to 7.
        h = actions.formatScatterPlot(cols, W, H, 1, red, zoom(from.x, from.y, to.x, to.y), plp, s[0]);
        // The zoomed ranges come from the box corners, within rounding to whole pixels.
        assertEquals(2.5, h.getXRange()[0], 0.05);
        assertEquals(17, h.getYRange()[1], 0.1);
        assertEquals(3, expected(h, ID, FLUX, false).size()); // ids 5 to 7
        assertMarks(expected(h, ID, FLUX, false), marks(image(h, W, H), h, Color.red));
        // without ranges, so that the next plot of the slot fills the data's ranges again
        actions.formatScatterPlot(cols, W, H, 1, red, new ZoomProperties(), plp(), s[0]);
    }

    /** Expected pixels of the RA/DEC rows on this projection, by the reply's ranges. */
    static List<Point> expectedSky(ImageHolder h, Projection p) {
        // Projects each row's RA and DEC and maps the result as a data point.
        List<Point> e = new ArrayList<Point>();
        for (int i = 1; i <= ROWS; i++) {
            p.setRA_DEC(RA.of(i), DEC.of(i));
            if (inRange(h, p.getX(), p.getY())) e.add(pixel(h, p.getX(), p.getY(), false));
        }
        return e;
    }

    static Projection projection(int type, int centre) {
        // Centre 1 is latitude 90, centre 2 is -90, any other 0. Type 0 is sinusoidal, 1 Aitoff,
        // any other Mollweide. The assertions only pass if these codes match the server's.
        double lat = centre == 1 ? 90 : centre == 2 ? -90 : 0;
        return type == 0 ? new SinusoidalProjection(0, lat)
                : type == 1 ? new AitoffProjection(0, lat) : new MollweideProjection(0, lat);
    }

    @Test
    public void projectionPlotsAndZoom() throws Exception {
        int[] s = session();
        Vector<ColumnList> radec = new Vector<ColumnList>();
        radec.add(columnList(s[1], 1, 2));
        ImageHolder h = null;
        // Each of the three projections at each of the three centres must show all 20 rows as
        // marks.
        for (int type = 0; type < 3; type++)
            for (int centre = 0; centre < 3; centre++) {
                h = actions.drawProjectionPlot(radec, W, H, type, centre, -1, null, legends("sky"), s[0]);
                List<Point> e = expectedSky(h, projection(type, centre));
                assertEquals(ROWS, e.size());
                assertMarks(e, marks(image(h, W, H), h, h.getDatasetColor()));
            }
        // Drawn again on the first projection and centre so that the zoom works on that plot.
        h = actions.drawProjectionPlot(radec, W, H, 0, 0, -1, null, legends("sky"), s[0]);
        h = actions.zoomProjectionPlot(-1, null, radec, W, H, 0, 0, legends("sky"),
                zoom(W / 4, H / 4, W / 2, H / 2), s[0]);
        List<Point> e = expectedSky(h, projection(0, 0));
        assertTrue(0 < e.size() && e.size() < ROWS);
        assertMarks(e, marks(image(h, W, H), h, h.getDatasetColor()));
    }

    @Test
    public void densityPlotAndItsZoom() throws Exception {
        int[] s = session();
        ImageHolder h = actions.drawDensityPlot(columnList(s[1], 0, 4), false, false, false, false, W, H, s[0]);
        image(h, W, H);
        // The density counts of all cells sum to the 20 rows.
        assertEquals(ROWS, IntStream.of(h.getDensityPointCount()).sum());
        // The x range is the ID column's 1 to 20.
        assertArrayEquals(new double[] { 1, 20 }, h.getXRange(), 1e-9);
        PlotLevelProperties plp = plp();
        plp.setXRange(new double[] { 5, 15 });
        plp.setYRange(new double[] { 10, 30 });
        h = actions.zoomDensityPlot(columnList(s[1], 0, 4), W, H, new ZoomProperties(), plp, s[0]);
        image(h, W, H);
        assertArrayEquals(new double[] { 10, 30 }, h.getYRange(), 1e-9);
        // ids 5 to 15 have x within 5..15 and FLUX 10 to 30 within 10..30, so 11 rows.
        assertEquals(11, IntStream.of(h.getDensityPointCount()).sum()); // ids 5 to 15
    }

    /** The bar over x reaches the height of count, in the reply's colour. */
    static void assertBar(BufferedImage b, ImageHolder h, double x, int count) {
        // Samples 3 pixels below and above the bar's top: the first must be the bar colour, the
        // second not.
        Point top = pixel(h, x, count, false);
        assertEquals("bar at " + x, h.getDatasetColor().getRGB(), b.getRGB(top.x, top.y + 3));
        assertTrue("bar at " + x + " too high", b.getRGB(top.x, top.y - 3) != h.getDatasetColor().getRGB());
    }

    @Test
    public void histogramAndItsFormat() throws Exception {
        int[] s = session();
        ArrayList<ClientColumnData> cols = new ArrayList<ClientColumnData>();
        cols.add(columns(s[1], 3, 3, false));
        // MAG takes 10 to 14, four rows each, so the tallest bar is 4.
        ImageHolder h = actions.histogramPlot(cols, W, H, legends("mag"), false, s[0]);
        BufferedImage b = image(h, W, H);
        assertEquals(4, h.getYRange()[1], 1e-9);
        // Samples each bar a quarter unit right of its value.
        for (int mag = 10; mag < 15; mag++) assertBar(b, h, mag + 0.25, 4);

        PlotLevelProperties plp = plp();
        plp.setTitle("Magnitudes");
        plp.setXLabel("mag");
        // With width 2 from 8, the bins at 10 and 12 each hold two magnitudes (8 rows), and the
        // bin at 14 holds one (4 rows).
        plp.setBinWidth(2);
        plp.setXRange(new double[] { 8, 16 });
        plp.setuseColor(true);
        h = actions.formatHistogramPlot(cols, W, H, legends("mag"), false, plp, s[0]);
        b = image(h, W, H);
        assertEquals("Magnitudes", h.getTitle());
        assertEquals(2, h.getBinWidth(), 0);
        assertArrayEquals(new double[] { 8, 16 }, h.getXRange(), 1e-9);
        assertBar(b, h, 10, 8);
        assertBar(b, h, 12, 8);
        assertBar(b, h, 14, 4);
    }

    @Test
    public void closedTablesNoLongerPlot() throws Exception {
        // A second table of the session, which stays plotted when the first is closed.
        int[] s = session();
        // a second table of the session, which stays plotted when the first is closed
        File other = new File(dir, "data/other.voi");
        Files.copy(new File(dir, "data/stars.voi").toPath(), other.toPath());
        int otherIndex = actions.loadVOTable("other.voi", s[0]).getVOTableCount();
        // The file is removed once loaded so the data folder again lists only stars.voi; the plot
        // at 817 shows the loaded table does not need it.
        other.delete();
        ArrayList<ClientColumnData> cols = new ArrayList<ClientColumnData>();
        cols.add(columns(s[1], 0, 4, false));
        actions.closevoTable(s[1], s[0]);
        // A plot of a closed table's columns returns null.
        assertNull(actions.plotColumns(cols, W, H, legends("id:flux"), plp(), s[0]));
        cols.set(0, columns(otherIndex, 0, 4, false));
        assertNotNull(actions.plotColumns(cols, W, H, legends("id:flux"), plp(), s[0]));
        // A new session, to check that closing all tables also stops plotting.
        s = session();
        cols.set(0, columns(s[1], 0, 4, false));
        actions.closeAllVOTables(s[0]);
        assertNull(actions.plotColumns(cols, W, H, legends("id:flux"), plp(), s[0]));
    }
}
