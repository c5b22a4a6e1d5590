package com.tormeren.data.largevotable;

import com.tormeren.data.ColumnList;

import java.util.Vector;

/**
 * ZoomOffset finds the range blocks of the x and of the y column whose
 * ranges overlap the x and y ranges of a zoom: the same leaves
 * FileData.getZoomOffsetCount counts.
 */
public class ZoomOffset {

	// the range offsets of the x column
	private Vector _xRangeOffsets;

	// the range offsets of the y column
	private Vector _yRangeOffsets;

	/**
	 * Constructor
	 */
	public ZoomOffset(RangeInfo xRangeInfo, RangeInfo yRangeInfo, ColumnList columnList,
					  double xmin, double xmax, double ymin, double ymax) {

		_xRangeOffsets = getRangeOffsets(xRangeInfo, xmin, xmax);
		_yRangeOffsets = getRangeOffsets(yRangeInfo, ymin, ymax);
	}

	/**
	 * Check whether the range overlaps the values from min to max.
	 */
	public static boolean checkRange(double min, double max, Range range) {
		return (range.getMin() <= max) && (range.getMax() >= min);
	}

	/**
	 * Get the range offsets of the leaves, over all the ranges, whose range
	 * overlaps the values from min to max.
	 */
	public static Vector getRangeOffsets(RangeInfo rangeInfo, double min, double max) {

		Vector rangeOffsets = new Vector();
		for(int rindex=0; rindex < rangeInfo.getRangeCount(); rindex++) {
			addRangeOffsets(rangeInfo.getRangeOffsetTree().getNode(rindex), min, max, rangeOffsets);
		}
		return rangeOffsets;
	}

	/**
	 * Add the overlapping leaves of the tree, left first.
	 */
	private static void addRangeOffsets(TreeNode treeNode, double min, double max, Vector rangeOffsets) {

		if (treeNode == null) {
			return;
		}
		if ((treeNode.left() == null) && (treeNode.right() == null)) {
			RangeOffset rangeOffset = (RangeOffset)treeNode.getValue();
			if (checkRange(min, max, rangeOffset.getRange())) {
				rangeOffsets.add(rangeOffset);
			}
			return;
		}
		addRangeOffsets(treeNode.left(), min, max, rangeOffsets);
		addRangeOffsets(treeNode.right(), min, max, rangeOffsets);
	}

	/**
	 * Get the x range offsets.
	 */
	public Vector getXRangeOffsets() {
		return _xRangeOffsets;
	}

	/**
	 * Get the y range offsets.
	 */
	public Vector getYRangeOffsets() {
		return _yRangeOffsets;
	}
}
