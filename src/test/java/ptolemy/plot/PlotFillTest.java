/*
 * Writes small VOTables, converts each with ParseVOTable into a .voi file, deserializes it into
 * FileData and puts it into the static DataContainer under key 1. Plots then refer to table
 * columns through Column objects and fill themselves with fillPlot. The first test fills a scatter
 * plot with log x and y error bars, then checks points, ranges and one painted pixel. The second
 * fills a DensityPlot on a log x axis whose data minimum is 0.
 */
package ptolemy.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.largevotable.FileData;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.parse.ParseVOTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A scatter plot filled from a parsed table, as the applet and the server
 * fill it: log values, rows kept in table order, error bars; and a density
 * plot of one on a log axis.
 */
public class PlotFillTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        DataContainer.reInitializeDataList();
    }

    @Test
    public void fillsLogPointsInRowOrderWithErrorBars() throws Exception {
        File xml = tmp.newFile("t.xml");
        FileWriter writer = new FileWriter(xml);
        // Four rows with X values 1, 10, 100 and −1, so the last row has no logarithm.
        writer.write("<?xml version=\"1.0\"?>\n<VOTABLE version=\"1.1\"><RESOURCE><TABLE name=\"t\">"
            + "<FIELD name=\"X\" datatype=\"double\"/><FIELD name=\"Y\" datatype=\"double\"/>"
            + "<FIELD name=\"E\" datatype=\"double\"/><DATA><TABLEDATA>\n"
            + "<TR><TD>1</TD><TD>10</TD><TD>1</TD></TR><TR><TD>10</TD><TD>20</TD><TD>2</TD></TR>\n"
            + "<TR><TD>100</TD><TD>30</TD><TD>3</TD></TR><TR><TD>-1</TD><TD>40</TD><TD>4</TD></TR>\n"
            + "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n");
        writer.close();
        File dir = tmp.newFolder("out");
        new ParseVOTable(xml.getAbsolutePath(), dir.getAbsolutePath() + File.separator).parse();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "t.voi")));
        // Key 1 must match the first argument of each Column and of addLegend below.
        DataContainer.addData(1, new FileData((VOTable) in.readObject()));
        in.close();

        Plot plot = new Plot();
        plot.setSize(400, 300);
        plot.setBufferingEnabled(true);
        plot.setXLog(true);
        ColumnList columns = new ColumnList();
        // The last argument picks X, Y or E by FIELD position: 0, 1 or 2.
        columns.addColumn(new Column(1, 0, 0, 0));
        columns.addColumn(new Column(1, 0, 0, 1));
        plot.addLegend(0, 1, 0, 0, 0, 1, -1, "{1.1.1}X:Y");
        // With no x error column, xLowEB stays NaN. Column E gives row 1 the bounds 20 ∓ 2, that
        // is 18 and 22.
        plot.setErrorBars(null, new Column(1, 0, 0, 2));
        plot.addPlottedColumnList(0, columns);
        plot.fillPlot();

        // One point per row, in row order; -1 has no logarithm.
        Vector points = (Vector) plot._points.get(0);
        assertEquals(4, points.size());
        PlotPoint p = (PlotPoint) points.get(1);
        // Stored in log10, so x = 10 becomes 1.
        assertEquals(1.0, p.x, 1e-12);
        assertEquals(20.0, p.y, 0);
        // The second row's object ID is "1".
        assertEquals("1", p.objectID);
        assertEquals(18.0, p.yLowEB, 1e-12);
        assertEquals(22.0, p.yHighEB, 1e-12);
        assertTrue(Double.isNaN(p.xLowEB));
        // The row with x = −1 keeps its place with a NaN x, so point indices still match row
        // numbers.
        assertTrue(Double.isNaN(((PlotPoint) points.get(3)).x));
        // The range is the data's, in log10 on x.
        assertEquals(0.0, plot.getXRange()[0], 1e-12);
        assertEquals(2.0, plot.getXRange()[1], 1e-12);
        assertEquals(10.0, plot.getYRange()[0], 0);
        assertEquals(30.0, plot.getYRange()[1], 0);

        // (10, 20) is drawn in the dataset's blue at the middle of the plot area.
        java.awt.image.BufferedImage image = plot.getImageBuffer();
        // x = 10 is log10 1, the middle of 0..2, and y = 20 is the middle of 10..30.
        assertEquals(0x0000ff, image.getRGB((plot._ulx + plot._lrx) / 2,
            (plot._uly + plot._lry) / 2) & 0xffffff);
    }

    /** On a log x axis a minimum of 0 gives way to the least positive value, 0.01. */
    @Test
    public void logAxisKeepsValuesBelowOneWhenTheMinimumIsZero() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (String x : new String[] {"0", "0.01", "0.1", "0.5", "2", "10", "100"}) {
            rows.append("<TR><TD>").append(x).append("</TD><TD>1</TD></TR>");
        }
        File xml = tmp.newFile("d.xml");
        Files.write(xml.toPath(), ("<?xml version=\"1.0\"?>\n<VOTABLE version=\"1.1\"><RESOURCE>"
            + "<TABLE name=\"d\"><FIELD name=\"X\" datatype=\"double\"/>"
            + "<FIELD name=\"Y\" datatype=\"double\"/><DATA><TABLEDATA>" + rows
            + "</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n").getBytes("UTF-8"));
        File dir = tmp.newFolder("out");
        new ParseVOTable(xml.getAbsolutePath(), dir.getAbsolutePath() + File.separator).parse();
        // try-with-resources closes the stream even if readObject throws.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "d.voi")))) {
            DataContainer.addData(1, new FileData((VOTable) in.readObject()));
        }

        // The listener that receives shade counts is not needed here.
        DensityPlot plot = new DensityPlot(count -> { });
        plot.setSize(400, 300);
        plot.setXLabel("X");
        plot.setYLabel("Y");
        plot.setXLog(true);
        ColumnList columns = new ColumnList();
        columns.addColumn(new Column(1, 0, 0, 0));
        columns.addColumn(new Column(1, 0, 0, 1));
        plot.addPlottedColumnList(0, columns);
        plot.fillPlot();
        // With 0 set aside, the range runs from log10 0.01 = −2 to log10 100 = 2.
        assertEquals(-2.0, plot.getXRange()[0], 1e-9);
        assertEquals(2.0, plot.getXRange()[1], 1e-9);

        // Painting counts the cells: every row but 0, which has no logarithm.
        plot.getImageBuffer();
        // Seven rows minus the row with x = 0 leaves 6 counted points.
        assertEquals(6, IntStream.of(plot.getPointCountPerShade()).sum());
    }
}
