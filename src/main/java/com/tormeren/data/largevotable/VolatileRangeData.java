/*
 * Keeps range data elements in memory in a Vector, in the order they were added, and lets callers
 * fetch them by position, test membership, remove by position and iterate. A separate counter
 * tracks how many elements are held. Any exception from a Vector call is rethrown as a plain
 * Exception whose message prefixes the cause's message. The inner iterator reads from position
 * zero up to getCount() through getElement, checking the count again on every hasMore call.
 */
package com.tormeren.data.largevotable;

import com.tormeren.data.Iterator;

import java.io.Serializable;
import java.util.Vector;

public class VolatileRangeData implements ElementList, Serializable
{
	private Vector _elementList;
	/**
	 * Raised only after a successful add and lowered only after a successful remove, so it follows
	 * the Vector's size.
	 */
	private int _count;

	public VolatileRangeData()
	{
		_elementList = new Vector();
		_count = 0;
	}

	public VolatileRangeData(int initialSize, int incrementFactor)
	{
		// Passed straight to Vector(int, int) as initial capacity and fixed growth step; a
		// negative initial size makes Vector throw IllegalArgumentException.
		_elementList = new Vector(initialSize, incrementFactor);
		_count = 0;
	}

	public void addElement(Element element) throws Exception
	{
		try
		{
			_elementList.add(element);
			_count++;
		}

		catch(Exception e) 
		{
			Exception e1 = new Exception("Failed to add range data element. \n"+e.getMessage());
			throw e1;
		}
	}

	public Element getElement(int index) throws Exception
	{
		Element element=null;
		try
		{
			// An index outside 0..size-1 makes Vector throw ArrayIndexOutOfBoundsException, and a
			// stored object that is not an Element fails the cast; both are rewrapped below.
			element = (Element)_elementList.get(index);
		}
		catch(Exception e)
		{
			Exception e1 = new Exception("Failed to get range data element. \n"+e.getMessage());
			throw e1;
		}

		return element;
	}

  public Element getElement(Element element) throws Exception
  {
    return null;
  }

	public boolean hasElement(Element element)
	{
		// Matches by equals against each stored element.
		return _elementList.contains(element);
	}

	public void removeElement(int index) throws Exception
	{
		try
		{
			// Later elements shift down one position, so their indexes drop by one.
			_elementList.remove(index);
			_count--;
		}

		catch(Exception e) 
		{
			Exception e1 = new Exception("Failed to remove range data element. \n"+e.getMessage());
			throw e1;
		}
	}

	public int getCount()
	{
		return _count;
	}

	public Iterator iterator()
	{
		return new RangeElementListIterator();
	}

	class RangeElementListIterator implements Iterator
	{
		/**
		 * Position of the next element to read; the post-increment in getNext runs before
		 * getElement, so the position advances even when that read fails.
		 */
		private int _index=0;
	
		public RangeElementListIterator()
		{
		}

		public boolean hasMore() throws Exception
		{
			try
			{
				if (_index < getCount())
					return true;
				else
					return false;
			}

			catch(Exception e) 
			{
				Exception e1 = new Exception("Failed to determine if more elements are left.\n"+e.getMessage());
				throw e1;
			}
		}

		public Object getNext() throws Exception
		{
			Element element = null;
			try
			{
				element = getElement(_index++);
			}

			catch(Exception e) 
			{
				Exception e1 = new Exception("Failed to get next element. \n"+e.getMessage());
				throw e1;
			}

			return element;
		}
	}
}
