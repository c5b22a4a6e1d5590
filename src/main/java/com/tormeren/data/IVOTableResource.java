package com.tormeren.data;

/**
 * A resource of a loaded VOTable: its name, ID and tables.
 */
public interface IVOTableResource
{
    public IVOTableTable getLTable(int index) throws Exception;

    public String getName();

    public String getId();

    public int getTableCount();
}
