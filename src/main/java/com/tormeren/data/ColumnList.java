package com.tormeren.data;

import java.io.Serializable;
import java.util.Vector;

/**
 * This list can hold multiple columns to be used in an iterator
 */
public class ColumnList implements Serializable
{
    private Vector _columnList;

    /**
     * Create the column list array
     */
    public ColumnList() 
    {
        // Starts with capacity 2 and grows by one slot each time it fills.
        _columnList = new Vector(2, 1);
    }

    /**
     * Add a new column
     */
    public void addColumn(Column column) { _columnList.add(column); }

    /**
     * Get a column with a given index
     */
    public Column getColumn(int index)
    {
        return((Column)_columnList.get(index));
    }

    /**
     * Get list iterator
     */
    public Iterator iterator()
    {
        // Each call returns a new iterator starting at index 0. It reads the live list, so columns
        // added during iteration are also visited.
        return(new ColumnListIterator());
    }

    /**
     * Get item count
     */
    public int getCount() { return(_columnList.size()); }


    /**
     * This class is the iterator for the columns in the list
     */
    class ColumnListIterator implements Iterator
    {
        private int _index = 0;
        private int _count;


        public ColumnListIterator()
        {
        }


        /**
         * Returns true if more items exist
         */
        public boolean hasMore()
        {
            // The count is re-read on every call rather than fixed when the iterator was created.
            if(_index < getCount())
                return(true);
            else
                return(false);
        }


        /**
         * Get the next column down the list
         */
        public Object getNext()
        {
            // Calling this after hasMore() is false makes Vector.get throw
            // ArrayIndexOutOfBoundsException.
            return(getColumn(_index++));
        }
    }

}
