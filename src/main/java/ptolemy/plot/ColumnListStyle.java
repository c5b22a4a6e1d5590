package ptolemy.plot;

import java.awt.Color;

/**
 * Identity and style of one plotted dataset: the VOTable, resource, table,
 * X and Y column and filter (-1 for none) it was drawn from, its legend,
 * colour, first-level marker style (0 none, 1 points, 2 dots, 3 various,
 * 4 pixels) and second-level mark (0..9).
 */
public class ColumnListStyle {

	private int _voTableId;
	private int _resourceId;
	private int _tableId;
	private int _columnXId;
	private int _columnYId;
	private int _filterId;
	private String _legend;
	private Color _color;
	private int _markerStyle = 0;
	private int _secondLevelMarks;
	/** true: the plot-wide marks are used instead of _markerStyle */
	private boolean _marksUseDefault = true;
	private boolean _throughPlotFormatter = false;

	public ColumnListStyle(int voTableId, int resourceId, int tableId, int columnXId, int columnYId,
			int filterId, String legend, Color color, int secondLevelMarks) {
		_voTableId = voTableId;
		_resourceId = resourceId;
		_tableId = tableId;
		_columnXId = columnXId;
		_columnYId = columnYId;
		_filterId = filterId;
		_legend = legend;
		_color = color;
		_secondLevelMarks = secondLevelMarks;
	}

	public int getVOTableId() { return _voTableId; }
	public int getResourceId() { return _resourceId; }
	public int getTableId() { return _tableId; }
	public int getColumnXId() { return _columnXId; }
	public int getColumnYId() { return _columnYId; }
	public int getFilterId() { return _filterId; }
	public String getLegend() { return _legend; }
	public void setLegend(String legend) { _legend = legend; }
	public Color getColor() { return _color; }
	public void setColor(Color color) { _color = color; }
	public int getMarkerStyle() { return _markerStyle; }
	public void setMarkerStyle(int markerStyle) { _markerStyle = markerStyle; }
	public int getSecondLevelMarks() { return _secondLevelMarks; }
	public void setSecondLevelMarks(int secondLevelMarks) { _secondLevelMarks = secondLevelMarks; }
	public boolean isMarksUseDefault() { return _marksUseDefault; }
	public void setMarksUseDefault(boolean marksUseDefault) { _marksUseDefault = marksUseDefault; }
	public boolean isThroughPlotFormatter() { return _throughPlotFormatter; }
	public void setThroughPlotFormatter(boolean throughPlotFormatter) { _throughPlotFormatter = throughPlotFormatter; }
}
