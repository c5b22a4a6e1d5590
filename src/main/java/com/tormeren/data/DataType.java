package com.tormeren.data;

/**
 * Short codes for the VOTable datatypes of the columns.
 */
public class DataType
{
    public static final short UNKNOWN = 0;
    public static final short BOOLEAN = 1;
    public static final short BIT = 2;
    public static final short UNSIGNED_BYTE = 3;
    public static final short SHORT = 4;
    public static final short INT = 5;
    public static final short LONG = 6;
    public static final short CHAR = 7;
    public static final short UNICODE_CHAR = 8;
    public static final short FLOAT = 9;
    public static final short DOUBLE = 10;
    public static final short FLOAT_COMPLEX = 11;
    public static final short DOUBLE_COMPLEX = 12;

    private static final String[] NAMES = {null, "boolean", "bit", "unsignedByte", "short", "int", "long",
            "char", "unicodeChar", "float", "double", "floatComplex", "doubleComplex"};

    /**
     * Get the code of the datatype of the column
     */
    public static short getDataType(IVOTable votable, Column column) throws Exception
    {
        return(getDataType(votable.getLResource(column.getResourceID()).getLTable(column.getTableID()).
                getColumnDataType(column.getColumnID())));
    }

    /**
     * Get the code of a VOTable datatype name; UNKNOWN for any other name
     */
    public static short getDataType(String dataType)
    {
        for(short code = 1; code < NAMES.length; code++)
        {
            if(NAMES[code].equals(dataType))
                return code;
        }
        return UNKNOWN;
    }

    /**
     * True for the datatypes whose values are single numbers
     */
    public static boolean isNumeric(short dataType)
    {
        return(dataType == UNSIGNED_BYTE || dataType == SHORT || dataType == INT || dataType == LONG
                || dataType == FLOAT || dataType == DOUBLE);
    }
}
