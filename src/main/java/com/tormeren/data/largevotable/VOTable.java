package com.tormeren.data.largevotable;

import com.tormeren.data.IVOTable;
import com.tormeren.data.IVOTableResource;

import java.io.Serializable;
import java.util.Vector;

/**
 * VOTable describes a parsed VOTable, as stored in a .voi file: its
 * resources, with the metadata and index of their tables, and the name of
 * the data file holding the data blocks.
 */
public class VOTable implements IVOTable, Serializable {

	private static final long serialVersionUID = 1L;

	// the resources
	private Vector _resources = new Vector();

	// the absolute name of the data file
	private String _dataFileName;

	/**
	 * Constructor
	 */
	public VOTable() {
	}

	/**
	 * Add a resource; the object itself is kept.
	 */
	public void addResource(VOTableResource resource) {
		_resources.add(resource);
	}

	/**
	 * Get the resource at the index.
	 */
	public VOTableResource getResource(int index) {
		return (VOTableResource)_resources.get(index);
	}

	public IVOTableResource getLResource(int index) {
		return getResource(index);
	}

	public int getResourceCount() {
		return _resources.size();
	}

	public String getDataFileName() {
		return _dataFileName;
	}

	public void setDataFileName(String dataFileName) {
		_dataFileName = dataFileName;
	}
}
