package com.tormeren.data.largevotable;

import com.tormeren.data.IVOTableResource;
import com.tormeren.data.IVOTableTable;

import java.io.Serializable;
import java.util.Vector;

/**
 * VOTableResource describes a resource of a parsed VOTable and its tables.
 */
public class VOTableResource implements IVOTableResource, Serializable {

	private static final long serialVersionUID = 1L;

	// the name
	private String _name;

	// the ID
	private String _id;

	// the tables
	private Vector _tables = new Vector();

	/**
	 * Constructor
	 */
	public VOTableResource(String name, String id) {
		_name = name;
		_id = id;
	}

	/**
	 * Add a table.
	 */
	public void addTable(VOTableTable table) {
		_tables.add(table);
	}

	/**
	 * Get the table at the index.
	 */
	public VOTableTable getTable(int index) {
		return (VOTableTable)_tables.get(index);
	}

	public IVOTableTable getLTable(int index) {
		return getTable(index);
	}

	public String getName() {
		return _name;
	}

	public String getId() {
		return _id;
	}

	public int getTableCount() {
		return _tables.size();
	}
}
