/*
 * Runs VOPlotMain in a child JVM through MainRunner, with the temporary folder as the working
 * directory, so relative names such as stars.xml, out and stars.voi resolve there. table() copies
 * the test table from the class path into that folder for each test that needs it.
 */
package com.tormeren.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormeren.data.largevotable.VOTable;
import com.tormeren.data.largevotable.VOTableTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command lines of VOPlotMain other than the server: help, -parse (with and without
 * -targetdir) and -setRADEC.
 */
public class VOPlotMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File table() throws Exception {
        File xml = new File(tmp.getRoot(), "stars.xml");
        Files.copy(getClass().getResourceAsStream("/com/tormeren/connection/stars.xml"),
                xml.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return xml;
    }

    @Test
    public void rejectedCommandLinesPrintHelp() throws Exception {
        // Creates stars.xml and out first, so the cases that name them do not fail only because
        // those are absent.
        table();
        tmp.newFolder("out");
        String[][] rejected = { { "-parse" }, { "-setRADEC", "a.txt" },
                { "-targetdir", "notadir", "-parse", "stars.xml" },
                { "-parse", "missing.xml" }, { "-targetdir", "out", "-parse", "stars.txt" },
                { "-path", "out", "-port" } };
        for (String[] args : rejected) {
            String[] r = MainRunner.run(tmp.getRoot(), args);
            // A rejected line still exits with 0; the usage text shows the rejection, and the
            // output goes into the failure message.
            assertEquals(String.join(" ", args), "0", r[0]);
            assertTrue(String.join(" ", args) + ": " + r[1], r[1].contains("-setRADEC <filename>.voi"));
        }
    }

    @Test
    public void parseWritesIntoWorkingOrTargetDirectory() throws Exception {
        table();
        File out = tmp.newFolder("out");
        File other = tmp.newFolder("other");
        assertEquals("0", MainRunner.run(tmp.getRoot(), "-parse", "stars.xml")[0]);
        assertTrue(new File(tmp.getRoot(), "stars.voi").isFile());
        // -targetdir takes effect both after and before -parse; these two runs are checked only by
        // the files they write.
        MainRunner.run(tmp.getRoot(), "-parse", "stars.xml", "-targetdir", "out");
        assertTrue(new File(out, "stars.voi").isFile());
        MainRunner.run(tmp.getRoot(), "-targetdir", "other", "-parse", "stars.xml");
        assertTrue(new File(other, "stars.voi").isFile());
    }

    @Test
    public void setRADECRecordsTheColumnsInTheVoi() throws Exception {
        table();
        MainRunner.run(tmp.getRoot(), "-parse", "stars.xml");
        // Rewrites the .voi in place; reading it back shows the RA and DEC column names stored on
        // table 0 of resource 0.
        String[] r = MainRunner.run(tmp.getRoot(), "-setRADEC", "stars.voi");
        assertEquals(r[1], "0", r[0]);
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(tmp.getRoot(), "stars.voi")))) {
            VOTableTable table = ((VOTable) in.readObject()).getResource(0).getTable(0);
            assertEquals("RA", table.getRAColumnName());
            assertEquals("DEC", table.getDECColumnName());
        }
    }
}
