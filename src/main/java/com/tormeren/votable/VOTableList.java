package com.tormeren.votable;

import java.util.Vector;

/**
 * The VOTables loaded in the panel, at the index of the VOTable combo box.
 */
public class VOTableList
{
	private Vector<VOTable> _votables = new Vector<VOTable>();

	public VOTableList() {
	}

	public int getVotableCnt() {
		return _votables.size();
	}

	/**
	 * Puts a VOTable at index, replacing the one there.
	 */
	public void addVOTable(int index, VOTable votable) {
		if(index >= _votables.size())
			_votables.setSize(index+1);
		_votables.set(index,votable);
	}

	/**
	 * Returns the VOTable at index, null if there is none.
	 */
	public VOTable getVOTable(int index) {
		if(index < 0 || index >= _votables.size())
			return null;
		return _votables.get(index);
	}

	/**
	 * Returns the table of a VOTable, resource and table index, null if there is none.
	 */
	public VOTableTable getTable(int votable, int resource, int table) {
		VOTable v = getVOTable(votable);
		VOTableResource r = v == null ? null : v.getResource(resource);
		return r == null ? null : r.getTable(table);
	}

	/**
	 * Returns the PlotData of a VOTable, resource and table index, null if there is none.
	 */
	public PlotData getPlotData(int votable, int resource, int table) {
		VOTableTable t = getTable(votable,resource,table);
		return t == null ? null : t.getPlotData();
	}
}
