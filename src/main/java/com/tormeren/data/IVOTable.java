package com.tormeren.data;

/**
 * A loaded VOTable: its resources, as DataContainer reads them.
 */
public interface IVOTable
{
    public IVOTableResource getLResource(int index) throws Exception;

    public int getResourceCount();
}
