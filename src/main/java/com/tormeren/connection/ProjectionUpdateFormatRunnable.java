/*
 * Applies dataset styling to the session's projection plot according to formatType. Entry i of
 * projectionPlotProperties is a DataSetProperties whose settings go to dataset index i of the
 * plot. Values -1 and 2 apply per-dataset mark styles, marker styles and colors, and -1 also
 * passes the index to setThroughPlotFormatter. Value 1 uses default marks, an optional shared
 * marker and colors only. Any other value changes nothing.
 */
package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

import java.awt.Color;
import java.util.Vector;

final class ProjectionUpdateFormatRunnable extends EventRunnable {

	final ProjectionUpdateRunnable outer;

	private final int formatType;
	private final int sessionId;
	private final Vector projectionPlotProperties;
	private final String allDatasetsMarker;

	// constructor
	ProjectionUpdateFormatRunnable(final ProjectionUpdateRunnable outer,
			final int formatType, final int sessionId, final Vector projectionPlotProperties,
			final String allDatasetsMarker) {
		super();

		this.outer = outer;
		this.formatType = formatType;
		this.sessionId = sessionId;
		this.projectionPlotProperties = projectionPlotProperties;
		this.allDatasetsMarker = allDatasetsMarker;
	}

	public void run() {

		// The -1 case sits apart from the 1/2 chain below, which then matches neither value and
		// adds nothing.
		if (this.formatType == -1) {
			this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.setMarksUseDefault(true);

			for (int i = 0; i < this.projectionPlotProperties.size(); i++) {
				DataSetProperties pf = (DataSetProperties) this.projectionPlotProperties
						.elementAt(i);

				this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
						.setThroughPlotFormatter(pf
								.getPlotThroughFormatter(), i);

				Color col = pf.getDatasetColor();
				int firstStyleIndex = pf.getFirstLevelMarkerindex();
				int markerStyleind = pf.getSecondLevelMarkerindex();

				// An index of -1 means no style was chosen, so the plot keeps its current one; a
				// null color is skipped the same way.
				if (firstStyleIndex != -1) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
							.setMarksStyle(i, firstStyleIndex);
				}
				if (markerStyleind != -1) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
							.setMarkerStyle(i, markerStyleind);
				}
				if (col != null) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.setColor(i,
							col);
				}

			}
		}

		// Single Mark
		if (this.formatType == 1) {
			
			this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
					.setMarksUseDefault(true);

			// With a null marker, the default marks stay in force for every dataset.
			if (this.allDatasetsMarker != null) {
				this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
						.setMarksStyle(allDatasetsMarker);
			}

			for (int i = 0; i < this.projectionPlotProperties.size(); i++) {
				DataSetProperties pf = (DataSetProperties) this.projectionPlotProperties
						.elementAt(i);
				// Unlike the -1 branch, the formatter is set without a dataset index, once per
				// entry.
				this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
						.setThroughPlotFormatter(pf
								.getPlotThroughFormatter());

				Color col = pf.getDatasetColor();
				if (col != null) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.setColor(i,
							col);

				}

			}			
		} else if (this.formatType == 2) {
			// false switches to per-dataset marks, which the loop fills in from each entry's
			// indices.
			this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
					.setMarksUseDefault(false);

			for (int i = 0; i < this.projectionPlotProperties.size(); i++) {
				DataSetProperties pf = (DataSetProperties) this.projectionPlotProperties
						.elementAt(i);

				this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
						.setThroughPlotFormatter(pf
								.getPlotThroughFormatter());

				Color col = pf.getDatasetColor();
				int firstStyleIndex = pf.getFirstLevelMarkerindex();
				int markerStyleind = pf.getSecondLevelMarkerindex();
				// Example: with formatType 2 and entry 0 having first-level index 3, second-level
				// index -1 and no color, only setMarksStyle(0, 3) is called for that dataset.
				if (firstStyleIndex != -1) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
							.setMarksStyle(i, firstStyleIndex);
				}
				if (markerStyleind != -1) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot
							.setMarkerStyle(i, markerStyleind);
				}
				if (col != null) {
					this.outer.outer.serverAction.getProjectionDialog(this.sessionId)._projectionPlot.setColor(i,
							col);
				}
			}
		}
	}

}
