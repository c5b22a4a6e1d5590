/*
 * Configures the main plot on the thread that runs it, then defers the drawing. The draw step is
 * queued on the applet's event queue instead of being run at once, so it runs only after this
 * setup has returned. The log and reversal flags are both applied here and forwarded, so the draw
 * step sees the same values.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.util.ArrayList;
import java.util.Vector;

import ptolemy.plot.Plot;

/**
 * Applies size, log scale, reversal, grid and colour settings to the applet's main plot. It then
 * queues PlotDrawRunnable with the datasets and columns.
 */
final class PlotSetupRunnable
  extends EventRunnable
{
  PlotSetupRunnable(ServerActionImpl serverActionImpl, PlotVOApplet applet, int sessionid, boolean xLog, boolean yLog, boolean xRev, boolean yRev, boolean isGrid, boolean useColor, Vector dataSetProperties, ArrayList columnList)
  {
    super();
    this.serverActionImpl = serverActionImpl;
    this.applet = applet;
    this.sessionid = sessionid;
    this.xLog = xLog;
    this.yLog = yLog;
    this.xRev = xRev;
    this.yRev = yRev;
    this.isGrid = isGrid;
    this.useColor = useColor;
    this.dataSetProperties = dataSetProperties;
    this.columnList = columnList;
  }

  public void run()
  {
    // The size comes from the same static per-session width and height that the density and
    // projection steps use.
    this.applet.plot().setSize((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid));
    ((Plot)this.applet._plot).setXLog(this.xLog);
    ((Plot)this.applet._plot).setYLog(this.yLog);
    ((Plot)this.applet._plot).setXReverse(this.xRev);
    ((Plot)this.applet._plot).setYReverse(this.yRev);
    ((Plot)this.applet._plot).setGrid(this.isGrid);
    ((Plot)this.applet._plot).setColor(this.useColor);
    // Passing this gives the draw step access to serverActionImpl through outer. The datasets and
    // columns go on unchanged.
    this.applet.getEventQueue().queueEvent(new PlotDrawRunnable(this, this.dataSetProperties, this.columnList, this.xLog, this.yLog, this.xRev, this.yRev, this.applet, this.sessionid));
  }

  /**
   * Package-private so the queued draw step can reach it.
   */
  final ServerActionImpl serverActionImpl;
  private final PlotVOApplet applet;
  private final int sessionid;
  private final boolean xLog;
  private final boolean yLog;
  private final boolean xRev;
  private final boolean yRev;
  private final boolean isGrid;
  private final boolean useColor;
  private final Vector dataSetProperties;
  private final ArrayList columnList;
}
