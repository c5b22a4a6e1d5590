/*
 * Prepares the session's density dialog for a zoom and then runs the zoom update step
 * synchronously. It creates or reuses the dialog, sizes the dialog and plot to the session width
 * and height, and applies the log flags. It then creates an RGB buffer of the same size and
 * selects combo-box index 0. Unlike the resize path, it does not reset the image itself. The
 * update step does that after it changes the mode and ranges. Later steps find the dialog by
 * session id through serverActionImpl, which they reach via outer.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

final class DensityZoomRunnable
  extends EventRunnable
{
  /**
   * The axis ranges, the zoom-box corners and the zin, zout and draw flags are not read here; they
   * are stored and handed unchanged to the update step.
   */
  DensityZoomRunnable(ServerActionImpl serverActionImpl, int sessionid, PlotVOApplet applet, boolean xlog, boolean ylog, ColumnList columnlist, boolean xRev, boolean yRev, double xLow, double xHigh, double yLow, double yHigh, boolean isscaled, int sX, int sY, int eX, int eY, boolean zin, boolean zout, boolean draw)
  {
    this.serverActionImpl = serverActionImpl;
    this.sessionid = sessionid;
    this.applet = applet;
    this.xlog = xlog;
    this.ylog = ylog;
    this.columnlist = columnlist;
    this.xRev = xRev;
    this.yRev = yRev;
    this.xLow = xLow;
    this.xHigh = xHigh;
    this.yLow = yLow;
    this.yHigh = yHigh;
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
    // Because the dialog is created on demand, a zoom works without a prior resize. A newly
    // created dialog gets xlog and ylog too.
    if (this.serverActionImpl.getDensityDialog(this.sessionid) == null)
    {
      this.serverActionImpl.setDensityDialog(this.sessionid, this.applet);
      this.serverActionImpl.getDensityDialog(this.sessionid).setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
      this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
    }
    else
    {
      this.serverActionImpl.getDensityDialog(this.sessionid).setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
      this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
    }
    // The log flags are applied before the update step loads data and paints.
    this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setXLog(this.xlog);
    this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setYLog(this.ylog);
    // The buffer uses the same width and height as the dialog, so the painted plot fills it
    // exactly.
    Image imageBuffer = new BufferedImage((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid), BufferedImage.TYPE_INT_RGB);
    Graphics imageBufferGraphics = imageBuffer.getGraphics();
    // The update step switches to index 1 only after updatePlot, so index 0 is what the combo box
    // holds while the data loads.
    this.serverActionImpl.getDensityDialog(this.sessionid)._modeComboBox.setSelectedIndex(0);
    // Runs on the current thread, not the applet's event queue, so the whole zoom finishes before
    // this method returns.
    new DensityZoomUpdateRunnable(this, this.sessionid, this.columnlist, this.xRev, this.yRev, this.xLow, this.xHigh, this.yLow, this.yHigh, imageBufferGraphics, this.applet, this.isscaled, this.sX, this.sY, this.eX, this.eY, this.zin, this.zout, this.draw).run();
  }

  /**
   * Package-private so the update step can reach the dialog through outer.serverActionImpl.
   */
  final ServerActionImpl serverActionImpl;
  private final int sessionid;
  private final ColumnList columnlist;
  private final boolean xlog;
  private final boolean ylog;
  private final PlotVOApplet applet;
  private final boolean xRev;
  private final boolean yRev;
  private final double xLow;
  private final double xHigh;
  private final double yLow;
  private final double yHigh;
  private final int sX;
  private final int sY;
  private final int eX;
  private final int eY;
  private final boolean isscaled;
  private final boolean zin;
  private final boolean zout;
  private final boolean draw;
}
