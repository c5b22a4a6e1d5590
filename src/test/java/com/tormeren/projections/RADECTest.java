/*
 * Checks that RADEC.setRADEC records the RA and DEC column indices in a parsed table file.
 * stars.xml is parsed into stars.voi, which is read back and put into the static DataContainer
 * under key 1. Table 1 starts with no RA column. Console answers are then fed through System.in
 * while setRADEC rewrites the file. The file is loaded again, and both tables should have RA at 0
 * and DEC at 1.
 */
package com.tormeren.projections;

import static org.junit.Assert.assertEquals;

import com.tormeren.data.DataContainer;
import com.tormeren.data.largevotable.FileData;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.parse.ParseVOTable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RADECTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear()
    {
        // DataContainer is static, so the entry under key 1 would otherwise leak into later tests.
        DataContainer.reInitializeDataList();
    }

    private void load(File voi) throws Exception
    {
        // Clearing first means the entry under key 1 comes only from the file as it now stands, so
        // the second load sees what setRADEC wrote.
        DataContainer.reInitializeDataList();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(voi));
        FileData fileData = new FileData((VOTable)in.readObject());
        in.close();
        DataContainer.addData(1, fileData);
    }

    @Test
    public void setRADECRecordsTheColumnsByUCDOrAsGivenOnTheConsole() throws Exception
    {
        File dir = tmp.newFolder("out");
        String xml = new File(getClass().getResource("/votable/stars.xml").toURI()).getAbsolutePath();
        new ParseVOTable(xml, dir.getAbsolutePath() + File.separator).parse();
        File voi = new File(dir, "stars.voi");
        load(voi);
        // Before setRADEC, -1 is what the test expects for a table with no RA column.
        assertEquals(-1, DataContainer.getColumnRA(1, 1, 0));

        // the table without the UCDs asks: a name that is no column, then a number, then a name
        InputStream in = System.in;
        // The answers must be in place before setRADEC reads the console. The finally block
        // restores the real stream even if setRADEC throws.
        System.setIn(new ByteArrayInputStream("Z\n1\nY\n".getBytes()));
        try
        {
            RADEC.setRADEC(voi.getPath());
        }
        finally
        {
            System.setIn(in);
        }

        // setRADEC is given only the path, so the file is reloaded to see its result.
        load(voi);
        assertEquals(0, DataContainer.getColumnRA(1, 0, 0));
        assertEquals(1, DataContainer.getColumnDEC(1, 0, 0));
        // Table 1 has no UCDs, and the console answers give it the same columns as table 0.
        assertEquals(0, DataContainer.getColumnRA(1, 1, 0));
        assertEquals(1, DataContainer.getColumnDEC(1, 1, 0));
    }
}
