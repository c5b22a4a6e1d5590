/*
 * Parses VOTable XML test resources with ParseVOTable into a temporary folder, loads the resulting
 * .voi through FileData as DataContainer number 1, and checks the metadata and rows that
 * DataContainer reports. parse, load and scan run in that order. clear() empties DataContainer
 * after every test, so each test can use number 1 again. The second test requires that input which
 * is not a VOTable leaves no output, prints an error and registers nothing.
 */
package com.tormeren.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;
import com.tormeren.data.largevotable.FileData;
import com.tormeren.data.largevotable.VOTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseVOTableTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear()
    {
        DataContainer.reInitializeDataList();
    }

    /** Parse a test file into the target directory as VOPlotMain does. */
    static File parse(String xml, File targetDirectory) throws Exception
    {
        // new File(URI) needs a file: URI, so the test resources must lie on disk rather than
        // inside a jar.
        String path = new File(ParseVOTableTest.class.getResource(xml).toURI()).getAbsolutePath();
        new ParseVOTable(path, targetDirectory.getAbsolutePath() + File.separator).parse();
        return targetDirectory;
    }

    /** Load a .voi as PlotButtons.loadVOTable does, as VOTable number 1. */
    static void load(File voi) throws Exception
    {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(voi));
        VOTable votable = (VOTable)in.readObject();
        in.close();
        FileData fileData = new FileData(votable);
        // Sets the name that DataContainer.getFileName(1) reports; the second test expects null
        // there when nothing has been loaded.
        fileData.setFileName(voi.getPath());
        DataContainer.addData(1, fileData);
    }

    /** All the rows of the x and y columns of a table, full scan. */
    static List<Double[]> scan(int table, int resource, int x, int y) throws Exception
    {
        // Note the argument order: scan takes table before resource, while Column takes resource
        // before table. x and y are column indices, and each value comes back as a Double, null
        // where the cell gives none.
        ColumnList columnList = new ColumnList();
        columnList.addColumn(new Column(1, resource, table, x));
        columnList.addColumn(new Column(1, resource, table, y));
        List<Double[]> rows = new ArrayList<Double[]>();
        Iterator iterator = DataContainer.iterator(columnList);
        while(iterator.hasMore())
        {
            ColumnData row = (ColumnData)iterator.getNext();
            rows.add(new Double[] {row.getColumnValueInDouble(0), row.getColumnValueInDouble(1)});
        }
        return rows;
    }

    @Test
    public void parsedFileReadsBackThroughFileData() throws Exception
    {
        File dir = parse("/votable/stars.xml", tmp.newFolder("out"));
        assertTrue(new File(dir, "stars.voidata").isFile());
        load(new File(dir, "stars.voi"));

        // the nested resource comes after its parent, as a resource of its own
        assertEquals(2, DataContainer.getResourceCount(1));
        assertEquals("Catalogue", DataContainer.getResourceName(1, 0));
        assertEquals("cat", DataContainer.getResourceID(1, 0));
        assertEquals("Survey", DataContainer.getResourceName(1, 1));
        assertEquals("stars", DataContainer.getTableName(1, 0, 0));
        assertEquals("fields", DataContainer.getTableName(1, 1, 0));
        assertEquals(10, DataContainer.getTotalRows(1, 0, 0));
        assertEquals(3, DataContainer.getTotalRows(1, 1, 0));

        String[][] columns = {{"RA", "deg", "POS_EQ_RA_MAIN"}, {"DEC", "deg", "POS_EQ_DEC_MAIN"},
                {"MAG", "mag", "PHOT_MAG_V"}, {"NAME", "", "ID_MAIN"}, {"PLX", "mas", "POS_PARLX_TRIG"}};
        assertEquals(columns.length, DataContainer.getColumnCount(1, 0, 0));
        for(int c = 0; c < columns.length; c++)
        {
            assertEquals(columns[c][0], DataContainer.getColumnName(1, 0, 0, c));
            assertEquals(columns[c][1], DataContainer.getColumnUnit(1, 0, 0, c));
            assertEquals(columns[c][2], DataContainer.getColumnUCD(1, 0, 0, c));
        }
        // Column 3 (NAME) is left null, so its range is skipped; the PLX range of 0.5 to 6.0 comes
        // only from the cells that have values.
        double[][] minMax = {{10.5, 19.0}, {-25.25, -16.5}, {9.7, 15.2}, null, {0.5, 6.0}};
        for(int c = 0; c < minMax.length; c++)
        {
            if(minMax[c] == null)
                continue;
            assertEquals(minMax[c][0], DataContainer.getColumnMinValue(new Column(1, 0, 0, c)), 0);
            assertEquals(minMax[c][1], DataContainer.getColumnMaxValue(new Column(1, 0, 0, c)), 0);
        }
        // the RA and DEC columns come from their UCDs
        assertEquals(0, DataContainer.getColumnRA(1, 0, 0));
        assertEquals(1, DataContainer.getColumnDEC(1, 0, 0));
        // -1 means that no RA column was found, here in the nested resource's table.
        assertEquals(-1, DataContainer.getColumnRA(1, 1, 0));

        // every row, with the columns asked for (not the first two), in row order;
        // an empty cell and NaN give no value
        Double[][] magRa = {{12.1, 10.5}, {13.4, 11.0}, {11.8, 12.25}, {14.6, 13.0}, {10.9, 14.5},
                {15.2, 15.75}, {9.7, 16.0}, {12.9, 17.5}, {13.3, 18.25}, {11.1, 19.0}};
        Double[][] plxDec = {{3.5, -20.25}, {null, -21.0}, {1.25, -19.5}, {null, -22.75}, {2.0, -18.0},
                {4.75, -23.5}, {0.5, -17.25}, {6.0, -24.0}, {2.25, -16.5}, {5.5, -25.25}};
        // scan(0, 0, 2, 0) reads MAG and RA of the stars table, scan(0, 0, 4, 1) reads PLX and
        // DEC, and scan(0, 1, 1, 0) reads columns 1 and 0 of the fields table in resource 1.
        assertArrayEquals(magRa, scan(0, 0, 2, 0).toArray());
        assertArrayEquals(plxDec, scan(0, 0, 4, 1).toArray());
        assertArrayEquals(new Double[][] {{40.5, 3.0}, {42.0, 1.0}, {41.25, 4.0}}, scan(0, 1, 1, 0).toArray());
    }

    @Test
    public void fileThatIsNotAVOTableFailsCleanly() throws Exception
    {
        File text = tmp.newFile("notes.txt");
        FileWriter writer = new FileWriter(text);
        writer.write("RA DEC\n10.5 -20.25\n");
        writer.close();
        File html = tmp.newFile("page.xml");
        writer = new FileWriter(html);
        writer.write("<?xml version=\"1.0\"?>\n<html><body><table><tr><td>1</td></tr></table></body></html>\n");
        writer.close();
        File dir = tmp.newFolder("out");

        // System.err is swapped for a buffer so the failure messages can be read; it is restored
        // in finally so that a throwing parse does not leave later tests writing into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors, true));
        try
        {
            new ParseVOTable(text.getAbsolutePath(), dir.getAbsolutePath() + File.separator).parse();
            new ParseVOTable(html.getAbsolutePath(), dir.getAbsolutePath() + File.separator).parse();
        }
        finally
        {
            System.setErr(err);
        }
        // Neither input may leave any file in out, not even a partial .voi or .voidata.
        assertEquals(0, dir.list().length);
        assertTrue(errors.toString(), errors.toString().contains("Failed to parse " + text.getAbsolutePath()));
        assertTrue(errors.toString(), errors.toString().contains("Failed to parse " + html.getAbsolutePath()));
        assertNull(DataContainer.getFileName(1));
    }
}
