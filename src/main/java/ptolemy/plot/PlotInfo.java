package ptolemy.plot;

/**
 * The selections with which one dataset was plotted: X and Y column names,
 * data subset (filter) name and coordinate system index.
 */
public class PlotInfo {

	private String _selectedXColName;
	private String _selectedYColName;
	private String _selectedFilterName;
	private int _cooSysIndex;

	/**
	 * The filter name is kept as the very object given: callers compare it
	 * with "None" by reference.
	 */
	public PlotInfo(String selectedXColName, String selectedYColName, String selectedFilterName, int cooSysIndex) {
		_selectedXColName = selectedXColName;
		_selectedYColName = selectedYColName;
		_selectedFilterName = selectedFilterName;
		_cooSysIndex = cooSysIndex;
	}

	public String getSelectedXColName() { return _selectedXColName; }
	public String getSelectedYColName() { return _selectedYColName; }
	public String getSelectedFilterName() { return _selectedFilterName; }
	public int getCooSysIndex() { return _cooSysIndex; }
}
