package com.tormeren.ext;

/**
 * Describes one column of the data an external application hands to the
 * plotter: its name, unit, VOTable datatype and UCD.
 */
public class ColumnMetaData
{
    private String _name;
    private String _unit;
    private String _dataType;
    private String _ucd;

    public ColumnMetaData(String name, String unit, String dataType, String ucd)
    {
        _name = name;
        _unit = unit;
        _dataType = dataType;
        _ucd = ucd;
    }

    public String getName() { return _name; }
    public String getUnit() { return _unit; }
    public String getDataType() { return _dataType; }
    public String getUCD() { return _ucd; }
}
