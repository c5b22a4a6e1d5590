package com.tormeren.votable;

import cds.savot.model.SavotResource;

import java.util.ArrayList;

/**
 * One RESOURCE of a parsed VOTable: its tables.
 */
public class VOTableResource
{
	private ArrayList<VOTableTable> _tables = new ArrayList<VOTableTable>();

	public VOTableResource(SavotResource resource, String voTableFile) {
		for(int i=0;i<resource.getTables().getItemCount();i++)
			_tables.add(new VOTableTable(resource.getTables().getItemAt(i), resource.getName(), voTableFile));
	}

	public int getTableCount() {
		return _tables.size();
	}

	/**
	 * Returns the table at index, null for an index out of range.
	 */
	public VOTableTable getTable(int index) {
		if(index < 0 || index >= _tables.size())
			return null;
		return _tables.get(index);
	}
}
