package bravirix.voplot3d.plot;

import java.util.HashSet;

/**
 * Records the column combinations plotted on the current plot, so that the
 * same combination is not plotted twice.
 */
public class PlottedColumnInfo {
	// Fields
	private HashSet _plotted = new HashSet();

	// Methods
	/**
	 * Records a plotted combination of columns, log scales and filter.
	 * 
	 * @return false if the same combination is already plotted
	 */
	public boolean add(String x, String y, String z, boolean logX,
			boolean logY, boolean logZ, String filter) {
		return _plotted.add(x + "\n" + y + "\n" + z + "\n" + logX + logY + logZ
				+ "\n" + filter);
	}
}
