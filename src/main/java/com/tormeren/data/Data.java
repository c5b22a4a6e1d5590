package com.tormeren.data;

import com.tormeren.data.largevotable.VOTable;
import com.tormeren.data.largevotable.ZoomOffset;

import java.util.Vector;

/**
 * Data holds one loaded VOTable and the name of the file it was loaded from,
 * and gives iterators over its columns. How the data is stored is left to the
 * subclasses.
 */
public abstract class Data
{
    private IVOTable _votable;
    private String _fileName;

    public Data(IVOTable votable)
    {
        _votable = votable;
    }

    public String getFileName() { return _fileName; }

    public void setFileName(String fileName) { _fileName = fileName; }

    public IVOTable getVOTable() { return _votable; }

    /**
     * Return an iterator over the rows of the columns in the list
     */
    public abstract Iterator iterator(ColumnList columnList) throws Exception;

    /**
     * Return an iterator over the rows of the columns in the list whose x and y
     * values lie in the ranges given
     */
    public abstract Iterator iterator(ColumnList columnList, double xmin, double xmax,
                                      double ymin, double ymax) throws Exception;

    /**
     * Get the number of value ranges the column is indexed in
     */
    public abstract int getBlockCount(Column column) throws Exception;

    /**
     * Get the maximum number of rows which can lie within the x and y ranges
     */
    public abstract long getMaximumPossiblePointsCount(ColumnList columnList, double xmin, double xmax,
                                                       double ymin, double ymax) throws Exception;

    /**
     * Get the offsets of the column's range blocks whose values overlap the
     * values from startBlock to endBlock
     */
    public Vector getRangeOffsets(Column column, double startBlock, double endBlock) throws Exception
    {
        VOTable votable = (VOTable)_votable;
        return(ZoomOffset.getRangeOffsets(votable.getResource(column.getResourceID()).getTable(column.getTableID()).
                getIndexData().getColumnIndex(column.getColumnID()).getRangeInfo(), startBlock, endBlock));
    }
}
