/*
 * Starts the density chain for one session. It ensures a density dialog exists, matches the dialog
 * and its plot to the session width and height, and sets the axis log flags. It then calls the
 * update step directly on the current thread rather than queuing it, and that step runs the paint
 * step the same way. The steps hold no dialog reference; each looks the dialog up by session id
 * through serverActionImpl, so every step works on the same shared dialog.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;
import com.tormeren.utils.EventRunnable;

/**
 * Sizes the session's density dialog and plot to the session width and height, then runs
 * DensityUpdateRunnable. The dialog is created on first use.
 */
final class DensityResizeRunnable
  extends EventRunnable
{
  /**
   * The column list, reversal flags and applet are only forwarded to the update step; xlog and
   * ylog are applied here.
   */
  DensityResizeRunnable(ServerActionImpl serverActionImpl, int sessionid, PlotVOApplet applet, boolean xlog, boolean ylog, ColumnList columnlist, boolean xRev, boolean yRev)
  {
    this.serverActionImpl = serverActionImpl;
    this.sessionid = sessionid;
    this.applet = applet;
    this.xlog = xlog;
    this.ylog = ylog;
    this.columnlist = columnlist;
    this.xRev = xRev;
    this.yRev = yRev;
  }

  public void run()
  {
    // The dialog is created if missing; either way it is sized and gets xlog and ylog.
    if (this.serverActionImpl.getDensityDialog(this.sessionid) == null)
    {
      this.serverActionImpl.setDensityDialog(this.sessionid, this.applet);
      // The static per-session width and height are narrowed to int for both the dialog and the
      // plot.
      this.serverActionImpl.getDensityDialog(this.sessionid).setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
      this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
    }
    else
    {
      this.serverActionImpl.getDensityDialog(this.sessionid).setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
      this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
    }
    // The log flags are set before the update step, so the plot already carries them when data is
    // loaded and painted.
    this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setXLog(this.xlog);
    this.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.setYLog(this.ylog);
    // Passing this lets later steps reach serverActionImpl through their outer links.
    new DensityUpdateRunnable(this, this.sessionid, this.columnlist, this.xRev, this.yRev, this.applet).run();
  }

  /**
   * Package-private so the nested steps can reach it through outer.
   */
  final ServerActionImpl serverActionImpl;
  private final int sessionid;
  private final ColumnList columnlist;
  private final boolean xlog;
  private final boolean ylog;
  private final PlotVOApplet applet;
  private final boolean xRev;
  private final boolean yRev;
}
