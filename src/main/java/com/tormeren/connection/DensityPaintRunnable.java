package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

/**
 * Third density step: paints the density plot into the buffer created by DensityUpdateRunnable. The
 * caller fetches the image. The dialog must still exist for sessionid.
 */
final class DensityPaintRunnable
  extends EventRunnable
{
  DensityPaintRunnable(DensityUpdateRunnable outer, int sessionid, Graphics imageBufferGraphics, PlotVOApplet applet)
  {
    this.outer = outer;
    this.sessionid = sessionid;
    this.imageBufferGraphics = imageBufferGraphics;
    this.applet = applet;
  }

  public void run()
  {
    this.outer.outer.serverActionImpl.getDensityDialog(this.sessionid)._densityPlot.paint(this.imageBufferGraphics);
  }

  final DensityUpdateRunnable outer;
  private final int sessionid;
  private final Graphics imageBufferGraphics;
  private final PlotVOApplet applet;
}
