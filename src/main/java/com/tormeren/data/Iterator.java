package com.tormeren.data;

/**
 * Iterator over columns, column indexes, data elements or data rows.
 */
public interface Iterator
{
    /**
     * Returns true if more items exist
     */
    public boolean hasMore() throws Exception;

    /**
     * Get the next item
     */
    public Object getNext() throws Exception;
}
