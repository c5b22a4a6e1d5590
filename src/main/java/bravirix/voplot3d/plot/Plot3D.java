/*
 * Shows a 3D scatter plot in a Swing panel, drawn with Java 3D on a unit cube. addPoint stores
 * valid points per dataset index and grows one bounding box across all of them; plot() then sets
 * the axis ranges and redrawPlot rebuilds the scene. The scene under the graph's transform root is
 * two detachable groups: one for the axes, edges, ticks and labels, and one with a child group per
 * dataset holding a sphere or cone per in-range point. Ranges come from the data, from
 * setXRange/setYRange/setZRange or fill (kept as the given range and reapplied by plot), or
 * default to 0..1. The legend panel sits east of the main panel only between an overlay call and
 * the next clear.
 */
package bravirix.voplot3d.plot;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.tormeren.votable.PlotData;

import bravirix.voplot3d.applet.VOPlot3DApplet;
import bravirix.voplot3d.util.AxesRange;
import bravirix.voplot3d.util.PointColorConstants;

public class Plot3D extends JPanel {

	/**
	 * Bounding box of every accepted point since the last clear, across all datasets; it has
	 * meaning only while pointsAdded is true.
	 */
	private double _xmin, _ymin, _zmin;

	private double _xmax, _ymax, _zmax;

	/**
	 * Set by the first accepted point and reset by clear; it decides whether storeOrigRange uses
	 * the data box or 0..1, and whether fill does anything.
	 */
	private boolean pointsAdded;

	private boolean _xlog, _ylog, _zlog;

	/**
	 * One Vector per dataset index, each holding double[3] {x, y, z}; addEmptyDataset pads it so
	 * any index used so far exists.
	 */
	private Vector datasets;

	public static final int MAX_DATASETS=15;

	private XAxisCalculator _xaxisCalc;

	private YAxisCalculator _yaxisCalc;

	private ZAxisCalculator _zaxisCalc;

	private Graph3D _graph3D;

	/**
	 * Per-dataset groups from the last redraw, in dataset order.
	 */
	private Vector _datasetGroups;

	private XAxisLabelCreator _xaxisLabelCreator;

	private YAxisLabelCreator _yaxisLabelCreator;

	private ZAxisLabelCreator _zaxisLabelCreator;

	private JLabel _titleLabel;

	private JPanel _mainPanel;

	/**
	 * Accepted points since the last clear, and the points that fell inside the axis ranges at the
	 * last redraw.
	 */
	private int _numOfPointsAdded, _numOfDisplayedPoints;

	/**
	 * Whether the legend panel is currently in the main panel.
	 */
	private boolean _overlaySetupDone;

	private OverlayManager _overlayManager;

	private JPanel _legendPanel;

	private JPanel dummyFillerPanel;

	private String _plotTitle;
	/**
	 * Snapshot of all three axis ranges after an explicit range or fill; plot reapplies it while
	 * isRangeGiven is true.
	 */
	private double xLowGiven,yLowGiven,zLowGiven,xHighGiven,yHighGiven,zHighGiven;

	private double xLowOrig,yLowOrig,zLowOrig,xHighOrig,yHighOrig,zHighOrig;

	private AxesRange rangeDataset0, rangeLastDataset, rangeCurrentDataset;

	private double _xminLastDataset, _yminLastDataset, _zminLastDataset;

	private double _xmaxLastDataset, _ymaxLastDataset, _zmaxLastDataset;

	private int _fillDatasetNum;

	/**
	 * Position of the first X tick from the last X plotter; the Y plotter needs it, so X ticks
	 * must be drawn first.
	 */
	private double _firstXTick;

	private boolean isRangeGiven;

	private VOPlot3DApplet _applet;

	/** The axes, ticks, grid lines and labels. */
	private BranchGroup _gridGroup;

	/** The groups of points of all datasets. */
	private BranchGroup _plotPoints;

	public Plot3D(VOPlot3DApplet applet, boolean newPlot){
		_applet = applet;
		initialize();
		// A new plot receives its data at once; the first one starts empty.
		if (!newPlot) {
			drawEmptyPlot();
		}
	}

	/**
	 * Adds the legend panel at most once until clearLegend resets the flag.
	 */
	private void checkForOverlay(){
		if (!_overlaySetupDone) {
			splitMainPlotPanel();
			_overlaySetupDone = true;
		}
	}

	private void splitMainPlotPanel(){
		_mainPanel.add(_legendPanel, BorderLayout.EAST);
		_mainPanel.revalidate();
	}

	/**
	 * Pads with empty vectors so that datasets.get(dataset) is valid: with 2 datasets and index 4,
	 * slots 2, 3 and 4 are added.
	 */
	public void addEmptyDataset(int dataset){
		checkDatasetIndex(dataset);
		while (datasets.size() <= dataset) {
			datasets.add(new Vector());
		}
	}

	public void addLegend(int dataset, String legend){
		checkDatasetIndex(dataset);
		checkForOverlay();
		_overlayManager.addLegend(dataset, legend);
	}

	/**
	 * Rejects null, NaN and infinite coordinates.
	 */
	private boolean checkIfPointCanBePlotted(Double pt){
		return pt != null && !pt.isNaN() && !pt.isInfinite();
	}

	public void addPoint(int dataset, Double pointX, Double pointY, Double pointZ){
		// The dataset slot is made even when the point is then rejected.
		addEmptyDataset(dataset);
		if (!checkIfPointCanBePlotted(pointX) || !checkIfPointCanBePlotted(pointY)
				|| !checkIfPointCanBePlotted(pointZ)) {
			return;
		}
		double x = pointX.doubleValue(), y = pointY.doubleValue(), z = pointZ.doubleValue();
		((Vector) datasets.get(dataset)).add(new double[] { x, y, z });
		if (!pointsAdded) {
			rangeCurrentDataset = new AxesRange(x, x, y, y, z, z);
		}
		// The box is not reset between datasets, so the extremes below cover every dataset since
		// the last clear.
		rangeCurrentDataset.include(x, y, z);
		_xmin = rangeCurrentDataset.xMin;
		_xmax = rangeCurrentDataset.xMax;
		_ymin = rangeCurrentDataset.yMin;
		_ymax = rangeCurrentDataset.yMax;
		_zmin = rangeCurrentDataset.zMin;
		_zmax = rangeCurrentDataset.zMax;
		_numOfPointsAdded++;
		pointsAdded = true;
	}

	/**
	 * Title text is left as is; format also resets the axis labels to X, Y and Z. The plot ends
	 * empty on 0..1 ranges.
	 */
	public void clear(boolean format) {
		datasets.clear();
		pointsAdded = false;
		rangeCurrentDataset = null;
		_numOfPointsAdded = 0;
		_numOfDisplayedPoints = 0;
		isRangeGiven = false;
		clearLegend();
		if (format) {
			clearLabels();
		}
		drawEmptyPlot();
	}

	public void drawOverlay(){
		checkForOverlay();
		redrawPlot();
	}

	/**
	 * Exact double comparison of the current axis ranges.
	 */
	public boolean isRangeEqual(double newxMin, double newxMax, double newyMin, double newyMax, double newzMin, double newzMax){
		double[] x = getXRange(), y = getYRange(), z = getZRange();
		return x[0] == newxMin && x[1] == newxMax && y[0] == newyMin && y[1] == newyMax
				&& z[0] == newzMin && z[1] == newzMax;
	}

	public void redrawPlot() {
		// Both groups are detached first so repeated redraws don't stack copies in the scene; this
		// also zeroes the displayed count.
		clearGrid();
		clearAllPoints();
		drawGridLines();
		_plotPoints = createRemovableBranchGroup();
		for (int ds = 0; ds < datasets.size(); ds++) {
			Vector points = (Vector) datasets.get(ds);
			BranchGroup group = createRemovableBranchGroup();
			Appearance app = getAppearance(ds);
			// Size depends on the dataset's point count, so all points of one dataset share it.
			float size = getPointSize(points.size());
			for (int i = 0; i < points.size(); i++) {
				double[] pt = (double[]) points.get(i);
				// Points outside any axis range are skipped and not counted as displayed.
				if (!_xaxisCalc.isInRange(pt[0]) || !_yaxisCalc.isInRange(pt[1])
						|| !_zaxisCalc.isInRange(pt[2])) {
					continue;
				}
				Transform3D t3d = new Transform3D();
				t3d.setTranslation(new Vector3d(_xaxisCalc.toScene(pt[0]), _yaxisCalc
						.toScene(pt[1]), _zaxisCalc.toScene(pt[2])));
				TransformGroup tg = new TransformGroup(t3d);
				if (getShape(ds) == UIConstants.CONE) {
					// The cone is twice as tall as its radius.
					tg.addChild(new Cone(size, 2 * size, Primitive.GENERATE_NORMALS, 6, 1, app));
				} else {
					tg.addChild(new Sphere(size, Primitive.GENERATE_NORMALS, 6, app));
				}
				group.addChild(tg);
				_numOfDisplayedPoints++;
			}
			_datasetGroups.add(group);
			_plotPoints.addChild(group);
		}
		// Attached only once fully built, so the points appear together.
		_graph3D.getTransformRoot().addChild(_plotPoints);
	}

	private void clearLabels(){
		_xaxisLabelCreator.setLabel("X");
		_yaxisLabelCreator.setLabel("Y");
		_zaxisLabelCreator.setLabel("Z");
	}

	public void cleanup() {
		clear(true);
		_graph3D.cleanup();
	}

	private void clearLegend(){
		_overlayManager.clearLegend();
		if (_overlaySetupDone) {
			_mainPanel.remove(_legendPanel);
			_mainPanel.revalidate();
			_overlaySetupDone = false;
		}
	}

	public void setXLabel(String xlabel){
		_xaxisLabelCreator.setLabel(xlabel);
	}

	public String getXLabel(){
		return _xaxisLabelCreator.getLabel();
	}

	public void setYLabel(String ylabel){
		_yaxisLabelCreator.setLabel(ylabel);
	}

	public String getYLabel(){
		return _yaxisLabelCreator.getLabel();
	}

	public void setZLabel(String zlabel){
		_zaxisLabelCreator.setLabel(zlabel);
	}

	public String getZLabel(){
		return _zaxisLabelCreator.getLabel();
	}

	/**
	 * The full title is kept for getTitle; only the label is cut. If MAX_TITLE_LENGTH were 40, a
	 * 50-character title would show its first 37 characters plus "...", 40 in all.
	 */
	public void setTitle(String title){
		_plotTitle = title;
		String text = title;
		if (title != null && title.length() > UIConstants.MAX_TITLE_LENGTH) {
			text = title.substring(0, UIConstants.MAX_TITLE_LENGTH - 3) + "...";
		}
		_titleLabel.setText(text);
	}

	public String getTitle(){
		return _plotTitle;
	}

	public int getNumOfDisplayedPoints(){
		return _numOfDisplayedPoints;
	}

	public int getNumOfPointsAdded(){
		return _numOfPointsAdded;
	}

	/**
	 * Shows an alert and then throws, so the caller stops before touching datasets; valid indexes
	 * are 0 to 14.
	 */
	private void checkDatasetIndex(int dataset){
		if (dataset < 0 || dataset >= MAX_DATASETS) {
			String message = "At most " + MAX_DATASETS + " datasets can be plotted.";
			VOPlot3DApplet.showAlert(message);
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Resets all axes to 0..1 and draws the grid with no points.
	 */
	public void drawEmptyPlot(){
		clearGrid();
		clearAllPoints();
		initiatizeRanges();
		_gridGroup = createGridBranchGroup();
		drawDefaultGridLines();
		addDefaultTicks();
		addDefaultLabels();
		_graph3D.getTransformRoot().addChild(_gridGroup);
	}

	private void addDefaultLabels(){
		_gridGroup.addChild(_xaxisLabelCreator.createLabel(_xaxisCalc));
		_gridGroup.addChild(_yaxisLabelCreator.createLabel(_yaxisCalc));
		_gridGroup.addChild(_zaxisLabelCreator.createLabel(_zaxisCalc));
	}

	private void addDefaultTicks(){
		// X must come before Y because drawYGridLines reads _firstXTick.
		drawXGridLines(_xaxisCalc);
		drawYGridLines(_yaxisCalc);
		drawZGridLines(_zaxisCalc);
	}

	private void clearAllPoints(){
		if (_plotPoints != null) {
			_plotPoints.detach();
			_plotPoints = null;
		}
		_datasetGroups.clear();
		_numOfDisplayedPoints = 0;
	}

	public void initializeForOverlay(){
		checkForOverlay();
	}

	public void plot(){
		// Ranges are first set from the data; a given range then overrides them.
		storeOrigRange();
		if (isRangeGiven) {
			_xaxisCalc.setRange(xLowGiven, xHighGiven);
			_yaxisCalc.setRange(yLowGiven, yHighGiven);
			_zaxisCalc.setRange(zLowGiven, zHighGiven);
		}
		redrawPlot();
	}

	private void drawGridLines(){
		_gridGroup = createGridBranchGroup();
		drawDefaultGridLines();
		addDefaultTicks();
		addDefaultLabels();
		_graph3D.getTransformRoot().addChild(_gridGroup);
	}

	private void drawDefaultGridLines(){
		// The three axes in black from the origin, and the outer edges of the
		// three coordinate planes in gray.
		float[][] ends = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
		LineArray axes = new LineArray(6, LineArray.COORDINATES);
		LineArray edges = new LineArray(12, LineArray.COORDINATES);
		for (int i = 0; i < 3; i++) {
			// j is the next axis in cyclic order; for i = 0 the corner is (1,1,0), giving edges
			// (1,0,0)-(1,1,0) and (0,1,0)-(1,1,0), the far sides of the XY plane.
			int j = (i + 1) % 3;
			axes.setCoordinate(2 * i, new Point3f());
			axes.setCoordinate(2 * i + 1, new Point3f(ends[i]));
			Point3f corner = new Point3f(ends[i]);
			corner.add(new Point3f(ends[j]));
			edges.setCoordinate(4 * i, new Point3f(ends[i]));
			edges.setCoordinate(4 * i + 1, corner);
			edges.setCoordinate(4 * i + 2, new Point3f(ends[j]));
			edges.setCoordinate(4 * i + 3, corner);
		}
		_gridGroup.addChild(new Shape3D(axes, AxisGridTickPlotter.getLineAppearance(UIConstants.BLACK_3F)));
		_gridGroup.addChild(new Shape3D(edges, AxisGridTickPlotter.getLineAppearance(UIConstants.GRAY_3F)));
	}

	private void initialize(){
		datasets = new Vector();
		_datasetGroups = new Vector();
		_xaxisCalc = new XAxisCalculator();
		_yaxisCalc = new YAxisCalculator();
		_zaxisCalc = new ZAxisCalculator();
		_xaxisLabelCreator = new XAxisLabelCreator();
		_yaxisLabelCreator = new YAxisLabelCreator();
		_zaxisLabelCreator = new ZAxisLabelCreator();
		// The label creators must exist before clearLabels sets their text.
		clearLabels();
		_graph3D = new Graph3D();
		_legendPanel = new JPanel();
		// The legend panel is created here but stays out of the main panel until an overlay is set
		// up.
		_overlayManager = new OverlayManager(_legendPanel);
		dummyFillerPanel = new JPanel();
		_legendPanel.add(dummyFillerPanel);
		_mainPanel = new JPanel(new BorderLayout());
		initializeTitle();
		_mainPanel.add(_titleLabel, BorderLayout.NORTH);
		_mainPanel.add(_graph3D, BorderLayout.CENTER);
		add(_mainPanel);
	}

	private	void initializeTitle(){
		_titleLabel = new JLabel(UIConstants.VOTABLE_NOT_LOADED, SwingConstants.CENTER);
		_titleLabel.setFont(new Font(UIConstants.TITLE_FONT_NAME,
				UIConstants.TITLE_FONT_STYLE, UIConstants.TITLE_FONT_SIZE));
		_titleLabel.setOpaque(true);
		_titleLabel.setBackground(UIConstants.BACKGROUND_TITLE_COLOR);
		_plotTitle = UIConstants.VOTABLE_NOT_LOADED;
	}

	private void initiatizeRanges()
	{
		_xaxisCalc.setRange(0, 1);
		_yaxisCalc.setRange(0, 1);
		_zaxisCalc.setRange(0, 1);
	}

	private void clearGrid(){
		if (_gridGroup != null) {
			_gridGroup.detach();
			_gridGroup = null;
		}
	}

	private void drawXGridLines(AxisCalculator axisCalc){
		XGridTickPlotter plotter = new XGridTickPlotter(axisCalc);
		plotter.plot(_gridGroup);
		_firstXTick = plotter.getFirstTickXPosition();
	}

	private void drawYGridLines(AxisCalculator axisCalc){
		YGridTickPlotter plotter = new YGridTickPlotter(axisCalc);
		plotter.setFirstTickXPosition(_firstXTick);
		plotter.plot(_gridGroup);
	}

	private void drawZGridLines(AxisCalculator axisCalc){
		new ZGridTickPlotter(axisCalc).plot(_gridGroup);
	}

	/**
	 * With eight colours, datasets 0 to 7 get the first shape and 8 to 14 the next, wrapping
	 * around POINT_SHAPES.
	 */
	private int getShape(int dataset){
		// The colours repeat after eight datasets; the shape then changes.
		int colors = PointColorConstants.POINT_COLORS.length;
		return UIConstants.POINT_SHAPES[(dataset / colors) % UIConstants.POINT_SHAPES.length];
	}

	/**
	 * Over 1000 points gives the small size, under 100 the large one, and 100 to 1000 inclusive
	 * the default; 500 points get the default.
	 */
	private float getPointSize(long numOfPoints){
		if (numOfPoints > 1000) {
			return UIConstants.SMALL_POINT_SIZE;
		}
		if (numOfPoints < 100) {
			return UIConstants.LARGE_POINT_SIZE;
		}
		return UIConstants.DEFAULT_POINT_SIZE;
	}

	public JPanel getPlotArea() {
		return _mainPanel;
	}

	/**
	 * With no points each axis falls back to 0..1; otherwise the data box goes to setDataRange and
	 * the resulting range is read back.
	 */
	private void storeOrigRange(){
		if (!pointsAdded) {
			initiatizeRanges();
		} else {
			_xaxisCalc.setDataRange(_xmin, _xmax);
			_yaxisCalc.setDataRange(_ymin, _ymax);
			_zaxisCalc.setDataRange(_zmin, _zmax);
		}
		xLowOrig = getXRange()[0];
		xHighOrig = getXRange()[1];
		yLowOrig = getYRange()[0];
		yHighOrig = getYRange()[1];
		zLowOrig = getZRange()[0];
		zHighOrig = getZRange()[1];
	}

	/**
	 * All three axes are snapshotted, so setting one axis also freezes the current ranges of the
	 * other two.
	 */
	private void storeGivenRange(){
		xLowGiven = getXRange()[0];
		xHighGiven = getXRange()[1];
		yLowGiven = getYRange()[0];
		yHighGiven = getYRange()[1];
		zLowGiven = getZRange()[0];
		zHighGiven = getZRange()[1];
		isRangeGiven = true;
	}

	public void setXRange(double xMin, double xMax){
		_xaxisCalc.setRange(xMin, xMax);
		storeGivenRange();
	}

	public void setYRange(double yMin, double yMax){
		_yaxisCalc.setRange(yMin, yMax);
		storeGivenRange();
	}

	public void setZRange(double zMin, double zMax){
		_zaxisCalc.setRange(zMin, zMax);
		storeGivenRange();
	}

	/**
	 * Sets every axis to the exact data box and marks it as given; it returns false with no
	 * points, otherwise whether any range changed. It does not redraw.
	 */
	public boolean fill(){
		if (!pointsAdded) {
			return false;
		}
		boolean changed = !isRangeEqual(_xmin, _xmax, _ymin, _ymax, _zmin, _zmax);
		_xaxisCalc.setRange(_xmin, _xmax);
		_yaxisCalc.setRange(_ymin, _ymax);
		_zaxisCalc.setRange(_zmin, _zmax);
		storeGivenRange();
		return changed;
	}

	/**
	 * Drops the given range and recomputes from the data; returns true if any axis range differs
	 * from before, so the caller knows a redraw is needed.
	 */
	public boolean resetAxes(){
		double[] x = getXRange(), y = getYRange(), z = getZRange();
		storeOrigRange();
		isRangeGiven = false;
		return !isRangeEqual(x[0], x[1], y[0], y[1], z[0], z[1]);
	}

	public double[] getXRange(){
		return getRange(_xaxisCalc);
	}

	public double[] getYRange(){
		return getRange(_yaxisCalc);
	}

	public double[] getZRange(){
		return getRange(_zaxisCalc);
	}
	private double[] getRange(AxisCalculator axisCalc){
		return axisCalc.getRange();
	}

	public Graph3D getGraph3D(){
		return _graph3D;
	}

	/**
	 * Prepares the plot for a table just read from the applet parameters: the
	 * previous datasets, legends and labels are cleared.
	 */
	public void setMenuChecking(){
		clear(true);
	}

	/**
	 * @return the data of the applet this plot belongs to
	 */
	public PlotData getPlotData3D(){
		return _applet.getPlotData();
	}

	/**
	 * @return the shaded appearance of the points of the dataset, in its colour
	 */
	private Appearance getAppearance(int dataset){
		// Ambient is 60 percent of the dataset colour, emissive is black, diffuse is the colour
		// and specular a gray, with shininess 32: red (1,0,0) gets ambient (0.6,0,0).
		Color3f color = OverlayManager.getColor(dataset);
		Appearance app = new Appearance();
		Color3f ambient = new Color3f(color);
		ambient.scale(0.6f);
		app.setMaterial(new Material(ambient, new Color3f(), color, new Color3f(0.3f, 0.3f, 0.3f), 32));
		return app;
	}

	/**
	 * @return a group that can be detached from the live scene
	 */
	private BranchGroup createRemovableBranchGroup(){
		BranchGroup group = new BranchGroup();
		// Detach is needed because clearGrid and clearAllPoints remove these groups from the live
		// scene.
		group.setCapability(BranchGroup.ALLOW_DETACH);
		group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		return group;
	}

	/**
	 * @return an empty, removable group for the axes, ticks and labels
	 */
	private BranchGroup createGridBranchGroup(){
		return createRemovableBranchGroup();
	}
}
