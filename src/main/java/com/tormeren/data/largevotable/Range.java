package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * Range describes the values from min to max, both included.
 */
public class Range implements Serializable {

	private static final long serialVersionUID = 1L;

	private double _min;

	private double _max;

	public Range(double min, double max) {
		_min = min;
		_max = max;
	}

	public double getMin() {
		return _min;
	}

	public double getMax() {
		return _max;
	}
}
