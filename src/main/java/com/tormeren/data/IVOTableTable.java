package com.tormeren.data;

/**
 * A table of a loaded VOTable: its column metadata and statistics, and the
 * names of its RA and DEC columns.
 */
public interface IVOTableTable
{
    public String getName();

    public String getId();

    public int getTotalRowCount();

    public int getNumOfField();

    public String getColumnName(int index);

    public String getColumnUnit(int index);

    public String getColumnUCD(int index);

    /**
     * The VOTable datatype of the column, such as "double"
     */
    public String getColumnDataType(int index);

    public double getColumnMinValue(int index);

    public double getColumnMaxValue(int index);

    /**
     * The index of the column with the given name; -1 if there is none
     */
    public int getColumnIndex(String name);

    public void setRAColumnName(String name);

    public String getRAColumnName();

    public void setDECColumnName(String name);

    public String getDECColumnName();
}
