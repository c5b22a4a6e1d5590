package com.tormeren.data.largevotable;

import com.tormeren.data.Iterator;

/**
 * ElementList describes a block of data elements of a single column.
 */
public interface ElementList {

	/**
	 * Add a data element.
	 */
	public void addElement(Element element) throws Exception;

	/**
	 * Get the element at the specified index.
	 */
	public Element getElement(int index) throws Exception;

	/**
	 * Get the element with the same offset as the one passed.
	 */
	public Element getElement(Element element) throws Exception;

	/**
	 * Determine whether the element passed is present in the list.
	 */
	public boolean hasElement(Element element) throws Exception;

	/**
	 * Get the element count.
	 */
	public int getCount();

	/**
	 * Return an iterator over the element list.
	 */
	public Iterator iterator();
}
