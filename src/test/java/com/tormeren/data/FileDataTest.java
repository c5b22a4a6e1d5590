/*
 * Writes a 5000-row, two-column VOTable, parses it into a .voi, loads it through FileData as
 * number 1 in DataContainer and checks what its iterators return. Full scans must give every row
 * in file order, with the columns in the order they were asked for. A zoom must give exactly the
 * rows inside a box, edges included, in any order. Each test parses the table again, and clear()
 * empties DataContainer afterwards.
 */
package com.tormeren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeren.data.largevotable.FileData;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.parse.ParseVOTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Full scans and zooms through FileData over a table of several row blocks
 * whose skewed x values make range blocks split.
 */
public class FileDataTest
{
    private static final int ROWS = 5000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private double[] x = new double[ROWS];
    private double[] y = new double[ROWS];

    @Before
    public void parseAndLoad() throws Exception
    {
        File xml = tmp.newFile("points.xml");
        FileWriter writer = new FileWriter(xml);
        writer.write("<?xml version=\"1.0\"?>\n<VOTABLE version=\"1.1\"><RESOURCE name=\"r\"><TABLE name=\"points\">"
                + "<FIELD name=\"X\" datatype=\"double\"/><FIELD name=\"Y\" datatype=\"double\"/><DATA><TABLEDATA>\n");
        for(int i = 0; i < ROWS; i++)
        {
            // i * 7919 % ROWS gives values from 0 to 4999, so v lies in 0 to 99.98; squaring
            // bunches x toward small values. For example, i = 1 gives 2919, v = 58.38 and x about
            // 34.08, while y = 4729 / 100 - 25 = 22.29.
            double v = (i * 7919 % ROWS) / 50.0;
            x[i] = v * v / 100.0;
            y[i] = (i * 104729 % ROWS) / 100.0 - 25;
            // Double's string form reads back to the same double, so the scans can compare with
            // the arrays at delta 0.
            writer.write("<TR><TD>" + x[i] + "</TD><TD>" + y[i] + "</TD></TR>\n");
        }
        writer.write("</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>\n");
        writer.close();
        File dir = tmp.newFolder("out");
        new ParseVOTable(xml.getAbsolutePath(), dir.getAbsolutePath() + File.separator).parse();

        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "points.voi")));
        FileData fileData = new FileData((VOTable)in.readObject());
        in.close();
        DataContainer.addData(1, fileData);
    }

    @After
    public void clear()
    {
        DataContainer.reInitializeDataList();
    }

    private ColumnList columns()
    {
        ColumnList columnList = new ColumnList();
        // Each Column names table number 1, resource 0 and table 0, then the column index: 0 for X
        // and 1 for Y.
        columnList.addColumn(new Column(1, 0, 0, 0));
        columnList.addColumn(new Column(1, 0, 0, 1));
        return columnList;
    }

    @Test
    public void fullScanGivesEveryRowInOrder() throws Exception
    {
        Iterator iterator = DataContainer.iterator(columns());
        int row = 0;
        while(iterator.hasMore())
        {
            ColumnData data = (ColumnData)iterator.getNext();
            assertEquals(x[row], data.getColumnValueInDouble(0), 0);
            assertEquals(y[row], data.getColumnValueInDouble(1), 0);
            row++;
        }
        assertEquals(ROWS, row);
    }

    @Test
    public void fullScanReadsTheAskedColumns() throws Exception
    {
        ColumnList columnList = new ColumnList();
        columnList.addColumn(new Column(1, 0, 0, 1));
        columnList.addColumn(new Column(1, 0, 0, 0));
        Iterator iterator = DataContainer.iterator(columnList);
        ColumnData data = (ColumnData)iterator.getNext();
        assertEquals(y[0], data.getColumnValueInDouble(0), 0);
        assertEquals(x[0], data.getColumnValueInDouble(1), 0);
    }

    @Test
    public void zoomGivesExactlyTheRowsInsideTheBox() throws Exception
    {
        double xmin = 2.0, xmax = 7.5, ymax = 1.5;
        // the lower y edge on a row inside the x range: the edges belong to the box
        int edge = 0;
        // Uses the y of the first row inside the x range with y between -3.5 and -3.0 as ymin, so
        // that a data value sits exactly on the lower edge; if no row matched, the loop would run
        // past the array and throw.
        while(!(x[edge] >= xmin && x[edge] <= xmax && y[edge] < -3.0 && y[edge] > -3.5))
            edge++;
        double ymin = y[edge];
        List<String> expected = new ArrayList<String>();
        for(int i = 0; i < ROWS; i++)
        {
            if(x[i] >= xmin && x[i] <= xmax && y[i] >= ymin && y[i] <= ymax)
                expected.add(x[i] + "," + y[i]);
        }

        List<String> found = new ArrayList<String>();
        Iterator iterator = DataContainer.iterator(columns(), xmin, xmax, ymin, ymax);
        while(iterator.hasMore())
        {
            ColumnData data = (ColumnData)iterator.getNext();
            // The zoom iterator can return null between hits, so nulls are skipped; both lists are
            // sorted because the zoom's order is not checked.
            if(data != null)
                found.add(data.getColumnValueInDouble(0) + "," + data.getColumnValueInDouble(1));
        }
        Collections.sort(expected);
        Collections.sort(found);
        assertTrue(expected.contains(x[edge] + "," + y[edge]));
        assertEquals(expected, found);
        // The maximum possible count is only an upper bound, so it must be at least the number of
        // rows in the box.
        assertTrue(DataContainer.getMaximumPossiblePointsCount(columns(), xmin, xmax, ymin, ymax) >= expected.size());
    }
}
