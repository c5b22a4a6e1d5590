package com.tormeren.data.largevotable;

import java.io.Serializable;

/**
 * TreeNode describes a node of a range tree. A node with neither left nor
 * right is a leaf, and its value is the RangeOffset of a range block.
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	// the left node
	private TreeNode _left;

	// the right node
	private TreeNode _right;

	// the value
	private Object _value;

	/**
	 * Constructor
	 */
	public TreeNode(Object value) {
		_value = value;
	}

	public TreeNode left() {
		return _left;
	}

	public TreeNode right() {
		return _right;
	}

	public void setLeft(TreeNode left) {
		_left = left;
	}

	public void setRight(TreeNode right) {
		_right = right;
	}

	public Object getValue() {
		return _value;
	}
}
