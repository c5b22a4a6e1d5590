/*
 * Formats and redraws the applet's scatter plot for one session. It sizes the plot, draws the
 * data, and applies the title, labels, grid and color. It then sets per-dataset markers, colors
 * and formatters, and optional fixed axis ranges. With zoom properties it queues an unzoomed paint
 * into a fresh offscreen buffer, followed by a PlotZoomRunnable that replays the stored zoom
 * rectangle; otherwise it queues PlotFormatPaintRunnable.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import ptolemy.plot.Plot;

final class PlotFormatRunnable extends EventRunnable {

	/**
	 * This field is package-visible so the queued follow-up steps can reach the server action
	 * through their outer link.
	 */
	final ServerActionImpl serverAction;
	private final PlotVOApplet applet;
	private final int sessionId;
	private final Vector scatterPlotProperties;
	private final ArrayList columnList;
	private final boolean xLog;
	private final boolean yLog;
	private final boolean xRev;
	private final boolean yRev;
	private final String title;
	private final String xLabel;
	private final String yLabel;
	private final boolean isGrid;
	private final boolean useColor;
	private final String allDatasetsMarker;
	private final int formatType;
	private final double[] xRange;
	private final double[] yRange;
	private final ZoomProperties zoom;

	PlotFormatRunnable(ServerActionImpl serverAction, PlotVOApplet applet, int sessionId,
							 Vector scatterPlotProperties, ArrayList columnList,
							 boolean xLog, boolean yLog, boolean xRev, boolean yRev,
							 String title, String xLabel, String yLabel,
							 boolean isGrid, boolean useColor, String allDatasetsMarker,
							 int formatType, double[] xRange, double[] yRange,
							 ZoomProperties zoom) {
		this.serverAction = serverAction;
		this.applet = applet;
		this.sessionId = sessionId;
		this.scatterPlotProperties = scatterPlotProperties;
		this.columnList = columnList;
		this.xLog = xLog;
		this.yLog = yLog;
		this.xRev = xRev;
		this.yRev = yRev;
		this.title = title;
		this.xLabel = xLabel;
		this.yLabel = yLabel;
		this.isGrid = isGrid;
		this.useColor = useColor;
		this.allDatasetsMarker = allDatasetsMarker;
		this.formatType = formatType;
		this.xRange = xRange;
		this.yRange = yRange;
		this.zoom = zoom;
	} //init

	public void run() {
		// The plot is sized to the session's stored width and height before drawPlot runs and
		// before any paint is queued.
		applet.plot().setSize((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId));
		serverAction.new Draw().drawPlot(scatterPlotProperties, columnList, xLog, yLog, xRev, yRev, applet, sessionId);
		((Plot) applet._plot).setTitle(title);
		((Plot) applet._plot).setXLabel(xLabel);
		((Plot) applet._plot).setYLabel(yLabel);
		((Plot) applet._plot).setGrid(isGrid);
		((Plot) applet._plot).setColor(useColor);
		// A null marker leaves the plot-wide marks style unchanged, and any per-dataset marker set
		// in the loop below is applied after it.
		if (allDatasetsMarker != null) {
			((Plot) applet._plot).setMarksStyle(allDatasetsMarker);
		} //if (allDatasetsMarker != null)
		// Loop index i serves as the plot's dataset number, so each DataSetProperties entry styles
		// the dataset at the same position. With an empty vector the loop never runs, and the
		// default-marks flag is left untouched.
		for (int i = 0; i < scatterPlotProperties.size(); i++) {
			DataSetProperties pf = (DataSetProperties) scatterPlotProperties.elementAt(i);
			Color col = pf.getDatasetColor();
			int firstLevelMarkerIndex = pf.getFirstLevelMarkerindex();
			int secondLevelMarkerIndex = pf.getSecondLevelMarkerindex();
			// An index of -1 means unset, so that dataset keeps whatever marks or marker style was
			// applied earlier.
			if (firstLevelMarkerIndex != -1) {
				((Plot) applet._plot).setMarksStyle(i, firstLevelMarkerIndex);
			} //if (firstLevelMarkerIndex != -1)
			if (secondLevelMarkerIndex != -1) {
				((Plot) applet._plot).setMarkerStyle(i, secondLevelMarkerIndex);
			} //if (secondLevelMarkerIndex != -1)
			if (col != null) {
				((Plot) applet._plot).setColor(i, col);
			} //if (col != null)
			// A formatType of 1 turns default marks on, and any other value turns them off.
			if (formatType == 1) {
				((Plot) applet._plot).setMarksUseDefault(true);
			} else {
				((Plot) applet._plot).setMarksUseDefault(false);
			} //if (formatType == 1), else
			((Plot) applet._plot).setThroughPlotFormatter(pf.getPlotThroughFormatter(), i);
		} //for

		// Ranges are applied only when both arrays are present. Each array must hold at least two
		// entries, with min at index 0 and max at index 1, or the indexing throws.
		if (xRange != null && yRange != null) {
			((Plot) applet._plot).setXRange(xRange[0], xRange[1]);
			((Plot) applet._plot).setYRange(yRange[0], yRange[1]);
		} //if(xRange != null && yRange != null)

		// A non-null zoom replays a saved zoom. The plot is first painted unzoomed into a new
		// buffer and then zoomed, with this step's xRev and yRev passed along.
		if (zoom != null) {
			int sX = zoom.getStartX();
			int sY = zoom.getStartY();
			int eX = zoom.getEndX();
			int eY = zoom.getEndY();
			boolean zin = zoom.getZoomin();
			boolean zout = zoom.getZoomout();
			boolean draw = zoom.getIsDrawn();
			boolean isScaled = zoom.getIsScaled();
			// The applet image buffer is reset before the unzoomed paint is queued.
			applet.resetImageBuffer();

			Image imageBuffer = new BufferedImage((int) ServerActionImpl.getWidth(sessionId), (int) ServerActionImpl.getHeight(sessionId),
					BufferedImage.TYPE_INT_RGB);
			Graphics imageBufferGraphics = imageBuffer.getGraphics();
			// The unzoomed paint is queued before PlotZoomRunnable, so it comes earlier in the
			// event queue than the zoom.
			applet.getEventQueue().queueEvent(new PlotUnzoomedPaintRunnable(this, applet, imageBufferGraphics));
			applet.getEventQueue().queueEvent(new PlotZoomRunnable(this, applet, sX, sY, eX, eY, zin, zout, draw, xRev, yRev, sessionId));
		} else {
			applet.getEventQueue().queueEvent(new PlotFormatPaintRunnable(this, sessionId, applet));
		} //if (zoom != null) else
	}
}
