package com.tormeren.data.largevotable;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;

import java.util.LinkedList;

/**
 * DataBuffer holds the blocks a DataThread has read and the iterators have
 * not yet taken: a queue of a few blocks for each column of the column list.
 * A get waits for the next block of its column, a put for room.
 */
public class DataBuffer {

	// the number of blocks each queue holds at most
	private static final int CAPACITY = 4;

	// the column list
	private ColumnList _columnList;

	// the queues, by position in the column list
	private LinkedList [] _queues;

	// the number of blocks taken, by position
	private int [] _taken;

	// the failure of the thread reading the blocks
	private Exception _error;

	/**
	 * Constructor
	 */
	public DataBuffer(ColumnList columnList) {
		_columnList = columnList;
		_queues = new LinkedList[columnList.getCount()];
		_taken = new int[columnList.getCount()];
		for(int i=0; i < _queues.length; i++) {
			_queues[i] = new LinkedList();
		}
	}

	/**
	 * Put the next block of the column at the position in the column list.
	 */
	public synchronized void put(int position, ElementList elementList) throws InterruptedException {
		while (_queues[position].size() >= CAPACITY) {
			wait();
		}
		_queues[position].addLast(elementList);
		notifyAll();
	}

	/**
	 * Get the next block of the column.
	 */
	public synchronized ElementList get(Column column) throws Exception {
		int position = getPosition(column);
		LinkedList queue = _queues[position];
		while (queue.isEmpty()) {
			if (_error != null) {
				throw new Exception("Failed to read the data blocks. \n" + _error.getMessage());
			}
			wait();
		}
		ElementList elementList = (ElementList)queue.removeFirst();
		_taken[position]++;
		notifyAll();
		return elementList;
	}

	/**
	 * Record the failure of the thread reading the blocks.
	 */
	public synchronized void setError(Exception error) {
		_error = error;
		notifyAll();
	}

	/**
	 * The position of the column in the list. A column may stand at more than
	 * one position (a histogram plots one column as x and y): its blocks are then
	 * taken from those positions in turn.
	 */
	private int getPosition(Column column) {
		int position = -1;
		for(int i=0; i < _columnList.getCount(); i++) {
			if (_columnList.getColumn(i).equals(column)
				&& (position < 0 || _taken[i] < _taken[position])) {
				position = i;
			}
		}
		return position;
	}
}
