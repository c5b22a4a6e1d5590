package com.tormeren.data.largevotable;

import java.io.Serializable;
import java.util.Vector;

/**
 * Tree holds the root node of the binary tree of each range of a column.
 */
public class Tree implements Serializable {

	private static final long serialVersionUID = 1L;

	// the root nodes, by range index
	private Vector _nodes = new Vector();

	/**
	 * Add the root node of the next range.
	 */
	public void addNode(TreeNode node) {
		_nodes.add(node);
	}

	/**
	 * Get the root node of the range at the index.
	 */
	public TreeNode getNode(int rangeIndex) {
		return (TreeNode)_nodes.get(rangeIndex);
	}
}
