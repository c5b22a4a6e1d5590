/*
 * Copies marker, formatter and colour settings from a vector of DataSetProperties onto the
 * session's projection plot. Vector position i becomes dataset index i. formatType picks the
 * scheme. Values -1 and 2 set per-dataset mark and marker styles and differ only in whether
 * default marks are turned on. Value 1 turns default marks on, can apply one marker name to every
 * dataset, and then sets only formatters and colours. Any other value changes nothing. The dialog
 * is looked up by session id through outer.outer.serverAction on every call.
 */
package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

import java.awt.Color;
import java.util.Vector;

final class ProjectionFormatRunnable
  extends EventRunnable
{
  ProjectionFormatRunnable(ProjectionZoomUpdateRunnable outer, int formatType, int sessionid, Vector projectionPlotProperties, String allDatasetsMarker)
  {
    super();
    this.outer = outer;
    this.formatType = formatType;
    this.sessionid = sessionid;
    this.projectionPlotProperties = projectionPlotProperties;
    this.allDatasetsMarker = allDatasetsMarker;
  }

  public void run()
  {
    DataSetProperties properties;
    Color color;
    if (this.formatType == -1)
    {
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksUseDefault(true);
      // An empty vector leaves only the setMarksUseDefault change.
      for (int i = 0; i < this.projectionPlotProperties.size(); i++)
      {
        // Each element must be a DataSetProperties, or the cast throws ClassCastException.
        properties = (DataSetProperties)this.projectionPlotProperties.elementAt(i);
        this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setThroughPlotFormatter(properties.getPlotThroughFormatter(), i);
        color = properties.getDatasetColor();
        int firstStyleIndex = properties.getFirstLevelMarkerindex();
        int markerStyleIndex = properties.getSecondLevelMarkerindex();
        // An index of -1 means the dataset keeps its current style. For example, firstStyleIndex
        // 3, marker index -1 and a null colour on element 0 call only setMarksStyle(0, 3) after
        // the formatter.
        if (firstStyleIndex != -1) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksStyle(i, firstStyleIndex);
        }
        if (markerStyleIndex != -1) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarkerStyle(i, markerStyleIndex);
        }
        // A null colour leaves the dataset's existing colour on the plot.
        if (color != null) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setColor(i, color);
        }
      }
    }
    // This is a separate if, not an else of the -1 branch. Because the values differ, at most one
    // of the three branches runs.
    if (this.formatType == 1)
    {
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksUseDefault(true);
      // When no shared marker name is given, the defaults switched on above are used for every
      // dataset.
      if (this.allDatasetsMarker != null) {
        this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksStyle(this.allDatasetsMarker);
      }
      for (int i = 0; i < this.projectionPlotProperties.size(); i++)
      {
        properties = (DataSetProperties)this.projectionPlotProperties.elementAt(i);
        this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setThroughPlotFormatter(properties.getPlotThroughFormatter(), i);
        color = properties.getDatasetColor();
        if (color != null) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setColor(i, color);
        }
      }
    }
    else if (this.formatType == 2)
    {
      // Per-dataset styles here are applied with default marks switched off, which is the only
      // difference from the -1 branch.
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksUseDefault(false);
      for (int i = 0; i < this.projectionPlotProperties.size(); i++)
      {
        properties = (DataSetProperties)this.projectionPlotProperties.elementAt(i);
        this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setThroughPlotFormatter(properties.getPlotThroughFormatter(), i);
        color = properties.getDatasetColor();
        int firstStyleIndex = properties.getFirstLevelMarkerindex();
        int markerStyleIndex = properties.getSecondLevelMarkerindex();
        if (firstStyleIndex != -1) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarksStyle(i, firstStyleIndex);
        }
        if (markerStyleIndex != -1) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setMarkerStyle(i, markerStyleIndex);
        }
        if (color != null) {
          this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.setColor(i, color);
        }
      }
    }
  }

  /**
   * Package-private like the other outer links in these steps.
   */
  final ProjectionZoomUpdateRunnable outer;
  private final Vector projectionPlotProperties;
  private final int sessionid;
  private final int formatType;
  private final String allDatasetsMarker;
}
