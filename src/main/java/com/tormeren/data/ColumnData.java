package com.tormeren.data;

/**
 * ColumnData holds the values of one row for the columns of a column list,
 * in the order of the list (x first).
 */
public class ColumnData
{
    private Object[] _values;
    private int _count = 0;

    public ColumnData(int count)
    {
        _values = new Object[count];
    }

    /**
     * Add the value of the next column, which may be null. The code of its
     * datatype (see DataType) is not kept: a value converts by its own type.
     */
    public void addColumnValue(Object value, short dataType)
    {
        _values[_count++] = value;
    }

    /**
     * Get the value of the column at the index as a Double; null when it is
     * missing or not a number
     */
    public Double getColumnValueInDouble(int index)
    {
        return(getColumnValueInDouble(_values[index], null));
    }

    /**
     * Get a value of a column of the given VOTable datatype as a Double; null
     * when it cannot be converted. Numbers and the text of numbers convert,
     * whatever the datatype.
     */
    public static Double getColumnValueInDouble(Object value, String dataType)
    {
        if(value instanceof Double)
            return (Double)value;
        if(value instanceof Number)
            return Double.valueOf(((Number)value).doubleValue());
        if(value instanceof String)
        {
            try
            {
                return Double.valueOf(((String)value).trim());
            }
            catch(NumberFormatException e)
            {
                return null;
            }
        }
        return null;
    }
}
