package com.tormeren.votable;

import cds.savot.model.SavotVOTable;

import java.util.ArrayList;

/**
 * A parsed VOTable document: its resources, and one PlotData per table.
 */
public class VOTable
{
	private ArrayList<VOTableResource> _resources = new ArrayList<VOTableResource>();

	/** Every table of every resource, in document order: the index of getPlotData. */
	private ArrayList<VOTableTable> _tables = new ArrayList<VOTableTable>();

	public VOTable(SavotVOTable votable, String voTableFile) {
		for(int i=0;i<votable.getResources().getItemCount();i++) {
			VOTableResource resource = new VOTableResource(votable.getResources().getItemAt(i), voTableFile);
			_resources.add(resource);
			for(int j=0;j<resource.getTableCount();j++)
				_tables.add(resource.getTable(j));
		}
	}

	/**
	 * Returns the resource at index, null for an index out of range.
	 */
	public VOTableResource getResource(int index) {
		if(index < 0 || index >= _resources.size())
			return null;
		return _resources.get(index);
	}

	/**
	 * Returns the number of tables, each of which gives one PlotData.
	 */
	public int getPlotCount() {
		return _tables.size();
	}

	/**
	 * Returns the table at index counted over all resources, null for an index out of range.
	 */
	public VOTableTable getTable(int index) {
		if(index < 0 || index >= _tables.size())
			return null;
		return _tables.get(index);
	}
}
