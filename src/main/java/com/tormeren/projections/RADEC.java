package com.tormeren.projections;

import com.tormeren.data.DataContainer;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.data.largevotable.VOTableResource;
import com.tormeren.data.largevotable.VOTableTable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Records the RA and DEC columns of each table of a parsed VOTable (.voi),
 * which projections plot: the columns with the UCDs DataContainer.UCD_RA and
 * DataContainer.UCD_DEC, or else those the user names on the console.
 */
public class RADEC
{
    /**
     * Set the RA and DEC columns of every table of the .voi file and write it
     * back. A failure is reported on the console and leaves the file as it was.
     */
    public static void setRADEC(String voiFile)
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(voiFile));
            VOTable votable;
            try
            {
                votable = (VOTable)in.readObject();
            }
            finally
            {
                in.close();
            }

            BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
            for(int res = 0; res < votable.getResourceCount(); res++)
            {
                VOTableResource resource = votable.getResource(res);
                for(int tab = 0; tab < resource.getTableCount(); tab++)
                {
                    VOTableTable table = resource.getTable(tab);
                    System.out.println("Resource " + (res + 1) + " \"" + resource.getName() + "\", table "
                            + (tab + 1) + " \"" + table.getName() + "\":");
                    table.setRAColumnName(chooseColumn(table, DataContainer.UCD_RA, "RA", console));
                    table.setDECColumnName(chooseColumn(table, DataContainer.UCD_DEC, "DEC", console));
                }
            }

            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(voiFile));
            try
            {
                out.writeObject(votable);
            }
            finally
            {
                out.close();
            }
            System.out.println("Wrote " + voiFile);
        }
        catch(Exception e)
        {
            System.err.println("Failed to set RA and DEC in " + voiFile + ": " + e);
        }
    }

    /**
     * The name of the column with the UCD; else of the column the user gives
     * by number or name; null when the user gives none.
     */
    private static String chooseColumn(VOTableTable table, String ucd, String coordinate, BufferedReader console) throws Exception
    {
        for(int i = 0; i < table.getNumOfField(); i++)
        {
            if(ucd.equals(table.getColumnUCD(i)))
            {
                System.out.println("  " + coordinate + " column: " + table.getColumnName(i) + " (UCD " + ucd + ")");
                return table.getColumnName(i);
            }
        }
        System.out.println("  No column has the UCD " + ucd + ". Columns:");
        for(int i = 0; i < table.getNumOfField(); i++)
            System.out.println("    " + (i + 1) + ". " + table.getColumnName(i) + " (" + table.getColumnUCD(i) + ")");
        while(true)
        {
            System.out.print("  " + coordinate + " column (number or name, empty for none): ");
            System.out.flush();
            String answer = console.readLine();
            if(answer == null || answer.trim().length() == 0)
            {
                System.out.println("  No " + coordinate + " column.");
                return null;
            }
            answer = answer.trim();
            if(table.getColumnIndex(answer) >= 0)
                return answer;
            try
            {
                int number = Integer.parseInt(answer);
                if(number >= 1 && number <= table.getNumOfField())
                    return table.getColumnName(number - 1);
            }
            catch(NumberFormatException e)
            {
            }
            System.out.println("  There is no column " + answer + ".");
        }
    }
}
