/*
 * Identifies one column by four indices: the votable, the resource within it, the table within
 * that resource, and the column within the table. The indices are set only by the constructor, and
 * equals treats two instances as the same column only when all four indices match.
 */
package com.tormeren.data;

import java.io.Serializable;

/**
 * This class is used to uniquelly identify a column
 */
public class Column implements Serializable
{
    private int _votableID;
    private int _resourceID;
    private int _tableID;
    private int _columnID;

    public Column(int votableID, int resourceID, int tableID, int columnID)
    {
        _votableID = votableID;
        _resourceID = resourceID;
        _tableID = tableID;
        _columnID = columnID;
    }

    public int getVOtableID() { return _votableID; }
    public int getResourceID() { return _resourceID; }
    public int getTableID() { return _tableID; }
    public int getColumnID() { return _columnID; }

    public boolean equals(Object object)
    {
        // The same instance is equal at once; an object of any other type, including null, is
        // unequal.
        if(this == object)
            return true;
        if(object instanceof Column)
        {
            if(getVOtableID() == ((Column)object).getVOtableID() && getTableID() == ((Column)object).getTableID()
                    && getResourceID() == ((Column)object).getResourceID() && getColumnID() == ((Column)object).getColumnID())
                return true;
            else
                return false;
        }
        else
            return false;
    }
}
