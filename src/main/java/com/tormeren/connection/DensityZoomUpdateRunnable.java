/*
 * Runs inside the density zoom step and reaches the dialog through outer.serverActionImpl by
 * session id. Its order is fixed. Data is loaded while mode 0 is still selected. Then mode 1 and
 * the axis ranges are set, the image is reset, and the plot is painted into the Graphics created
 * by the caller.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

/**
 * Second density zoom step: loads the data, switches to mode 1, applies the stored axis ranges and
 * paints into the buffer. The caller replays the zoom box.
 */
final class DensityZoomUpdateRunnable
  extends EventRunnable
{
  DensityZoomUpdateRunnable(DensityZoomRunnable outer, int sessionid, ColumnList columnlist, boolean xRev, boolean yRev, double xLow, double xHigh, double yLow, double yHigh, Graphics imageBufferGraphics, PlotVOApplet applet, boolean isscaled, int sX, int sY, int eX, int eY, boolean zin, boolean zout, boolean draw)
  {
    super();
    this.outer = outer;
    this.sessionid = sessionid;
    this.columnlist = columnlist;
    this.xRev = xRev;
    this.yRev = yRev;
    this.xLow = xLow;
    this.xHigh = xHigh;
    this.yLow = yLow;
    this.yHigh = yHigh;
    this.imageBufferGraphics = imageBufferGraphics;
    this.applet = applet;
    this.isscaled = isscaled;
    this.sX = sX;
    this.sY = sY;
    this.eX = eX;
    this.eY = eY;
    this.zin = zin;
    this.zout = zout;
    this.draw = draw;
  }

  public void run()
  {
    // Data is loaded before the mode switch, while index 0 is still selected.
    this.outer.serverActionImpl.getDensityDialog(this.sessionid).updatePlot(this.columnlist, this.xRev, this.yRev);
    this.outer.serverActionImpl.getDensityDialog(this.sessionid)._modeComboBox.setSelectedIndex(1);
    // The ranges are set after selecting mode 1 and before painting, so the image shows xLow to
    // xHigh and yLow to yHigh.
    this.outer.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setXRange(this.xLow, this.xHigh);
    this.outer.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setYRange(this.yLow, this.yHigh);
    // The reset comes after the new ranges and before paint, so only the zoomed view is drawn.
    this.outer.serverActionImpl.getDensityDialog(this.sessionid).resetImage();
    this.outer.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.paint(this.imageBufferGraphics);
  }

  final DensityZoomRunnable outer;
  private final int sessionid;
  private final ColumnList columnlist;
  private final boolean xRev;
  private final boolean yRev;
  private final double xLow;
  private final double xHigh;
  private final double yLow;
  private final double yHigh;
  private final Graphics imageBufferGraphics;
  private final PlotVOApplet applet;
  private final boolean isscaled;
  private final int sX;
  private final int sY;
  private final int eX;
  private final int eY;
  private final boolean zin;
  private final boolean zout;
  private final boolean draw;
}
