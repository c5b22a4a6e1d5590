package bravirix.voplot3d.plot;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import bravirix.voplot3d.util.AxesRange;

public class Plot3D {

	private double _xmin, _ymin, _zmin;

	private double _xmax, _ymax, _zmax;

	private boolean pointsAdded;

	private boolean _xlog, _ylog, _zlog;

	/**
	 * Raw Vector: elements come back as Object and need a cast when read. The compiler does not
	 * check what type is stored. Vector's methods are synchronized.
	 */
	private Vector datasets;

	public static final int MAX_DATASETS=15;

	private XAxisCalculator _xaxisCalc;

	private YAxisCalculator _yaxisCalc;

	private ZAxisCalculator _zaxisCalc;

	private Graph3D _graph3D;

	/**
	 * Also a raw Vector, so the same rules on casts and element types apply as for datasets.
	 */
	private Vector _datasetGroups;

	private XAxisLabelCreator _xaxisLabelCreator;

	private YAxisLabelCreator _yaxisLabelCreator;

	private ZAxisLabelCreator _zaxisLabelCreator;

	private JLabel _titleLabel;

	private JPanel _mainPanel;

	private int _numOfPointsAdded, _numOfDisplayedPoints;

	private boolean _overlaySetupDone;

	private OverlayManager _overlayManager;

	private JPanel _legendPanel;

	private JPanel dummyFillerPanel;

	private String _plotTitle;
	private double xLowGiven,yLowGiven,zLowGiven,xHighGiven,yHighGiven,zHighGiven;

	private double xLowOrig,yLowOrig,zLowOrig,xHighOrig,yHighOrig,zHighOrig;

	private AxesRange rangeDataset0, rangeLastDataset, rangeCurrentDataset;

	private double _xminLastDataset, _yminLastDataset, _zminLastDataset;

	private double _xmaxLastDataset, _ymaxLastDataset, _zmaxLastDataset;

	private int _fillDatasetNum;

	private double _firstXTick;

	private boolean isRangeGiven;

	public Plot3D(ButtonItems buttonItems){
		throw new Error("Unresolved compilation problems: \n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.media cannot be resolved\n\tThe import javax.vecmath cannot be resolved\n\tThe import javax.vecmath cannot be resolved\n\tThe import com.sun.j3d cannot be resolved\n\tThe import com.sun.j3d cannot be resolved\n\tThe method getTransformRoot() is undefined for the type Graph3D\n\tThe method getTransformRoot() is undefined for the type Graph3D\n\tThe method getTransformRoot() is undefined for the type Graph3D\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tText2D cannot be resolved to a type\n\tText2D cannot be resolved to a type\n\tUIConstants.BLACK_3F cannot be resolved\n\tAppearance cannot be resolved to a type\n\tPolygonAttributes cannot be resolved to a type\n\tPolygonAttributes cannot be resolved to a type\n\tPolygonAttributes cannot be resolved\n\tTransform3D cannot be resolved to a type\n\tTransform3D cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tTransformGroup cannot be resolved to a type\n\tTransformGroup cannot be resolved to a type\n\t_gridGroup cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\t_plotPoints cannot be resolved\n\t_plotPoints cannot be resolved\n\tAppearance cannot be resolved to a type\n\tThe method getAppearance(int) is undefined for the type Plot3D\n\tBranchGroup cannot be resolved to a type\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\tBranchGroup cannot be resolved to a type\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\tGroup cannot be resolved to a type\n\t_plotPoints cannot be resolved\n\tGroup cannot be resolved to a type\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tThe method createGridBranchGroup() is undefined for the type Plot3D\n\t_gridGroup cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\t_gridGroup cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\t_plotPoints cannot be resolved\n\t_plotPoints cannot be resolved\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\t_plotPoints cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tGroup cannot be resolved\n\tGroup cannot be resolved\n\tGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tThe method createGridBranchGroup() is undefined for the type Plot3D\n\tThe method getTransformRoot() is undefined for the type Graph3D\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tBranchGroup cannot be resolved to a type\n\tAppearance cannot be resolved to a type\n\tAppearance cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n");
	}

	private void checkForOverlay(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void splitMainPlotPanel(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void addEmptyDataset(int dataset){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void addLegend(int dataset, String legend){
		throw new Error("Unresolved compilation problem: \n");
	}

	private boolean checkIfPointCanBePlotted(Double pt){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void addPoint(int dataset, Double pointX, Double pointY, Double pointZ){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void clear(boolean format) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void drawOverlay(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean isRangeEqual(double newxMin, double newxMax, double newyMin, double newyMax, double newzMin, double newzMax){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void redrawPlot() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void clearLabels(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void cleanup() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void clearLegend(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setXLabel(String xlabel){
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getXLabel(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setYLabel(String ylabel){
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getYLabel(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setZLabel(String zlabel){
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getZLabel(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setTitle(String title){
		throw new Error("Unresolved compilation problem: \n");
	}

	public String getTitle(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public int getNumOfDisplayedPoints(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public int getNumOfPointsAdded(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void checkDatasetIndex(int dataset){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void drawEmptyPlot(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void addDefaultLabels(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void addDefaultTicks(){
		throw new Error("Unresolved compilation problems: \n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tText2D cannot be resolved to a type\n\tText2D cannot be resolved to a type\n\tUIConstants.BLACK_3F cannot be resolved\n\tAppearance cannot be resolved to a type\n\tPolygonAttributes cannot be resolved to a type\n\tPolygonAttributes cannot be resolved to a type\n\tPolygonAttributes cannot be resolved\n\tTransform3D cannot be resolved to a type\n\tTransform3D cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tVector3d cannot be resolved to a type\n\tTransformGroup cannot be resolved to a type\n\tTransformGroup cannot be resolved to a type\n\t_gridGroup cannot be resolved\n");
	}

	private void clearAllPoints(){
		throw new Error("Unresolved compilation problems: \n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\t_plotPoints cannot be resolved\n\t_plotPoints cannot be resolved\n");
	}

	public void initializeForOverlay(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void plot(){
		throw new Error("Unresolved compilation problems: \n\tAppearance cannot be resolved to a type\n\tThe method getAppearance(int) is undefined for the type Plot3D\n\tBranchGroup cannot be resolved to a type\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\tBranchGroup cannot be resolved to a type\n\tThe method createRemovableBranchGroup() is undefined for the type Plot3D\n\tGroup cannot be resolved to a type\n\t_plotPoints cannot be resolved\n");
	}

	private void drawGridLines(){
		throw new Error("Unresolved compilation problems: \n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tThe method createGridBranchGroup() is undefined for the type Plot3D\n\t_gridGroup cannot be resolved\n");
	}

	private void drawDefaultGridLines(){
		throw new Error("Unresolved compilation problems: \n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved to a type\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tBranchGroup cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.GRAY_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\tUIConstants.BLACK_3F cannot be resolved\n\t_gridGroup cannot be resolved\n");
	}

	private void initialize(){
		throw new Error("Unresolved compilation problems: \n\t_gridGroup cannot be resolved\n\t_gridGroup cannot be resolved\n\tThe method createGridBranchGroup() is undefined for the type Plot3D\n\tThe method getTransformRoot() is undefined for the type Graph3D\n\t_gridGroup cannot be resolved\n");
	}

	private	void initializeTitle(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void initiatizeRanges()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	private void clearGrid(){
		throw new Error("Unresolved compilation problem: \n\t_gridGroup cannot be resolved\n");
	}

	private void drawXGridLines(AxisCalculator axisCalc){
		throw new Error("Unresolved compilation problem: \n\t_gridGroup cannot be resolved\n");
	}

	private void drawYGridLines(AxisCalculator axisCalc){
		throw new Error("Unresolved compilation problem: \n\t_gridGroup cannot be resolved\n");
	}

	private void drawZGridLines(AxisCalculator axisCalc){
		throw new Error("Unresolved compilation problem: \n\t_gridGroup cannot be resolved\n");
	}

	private int getShape(int dataset){
		throw new Error("Unresolved compilation problem: \n");
	}

	private float getPointSize(long numOfPoints){
		throw new Error("Unresolved compilation problem: \n");
	}

	public JPanel getPlotArea() {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void storeOrigRange(){
		throw new Error("Unresolved compilation problem: \n");
	}

	private void storeGivenRange(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setXRange(double xMin, double xMax){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setYRange(double yMin, double yMax){
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setZRange(double zMin, double zMax){
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean fill(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public boolean resetAxes(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public double[] getXRange(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public double[] getYRange(){
		throw new Error("Unresolved compilation problem: \n");
	}

	public double[] getZRange(){
		throw new Error("Unresolved compilation problem: \n");
	}
	private double[] getRange(AxisCalculator axisCalc){
		throw new Error("Unresolved compilation problem: \n");
	}

	public Graph3D getGraph3D(){
		throw new Error("Unresolved compilation problem: \n");
	}

}
