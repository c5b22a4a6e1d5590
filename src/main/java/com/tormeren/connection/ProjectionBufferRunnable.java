/*
 * Paints the projection plot into the buffer's Graphics when the view is not scaled. It then
 * releases the Graphics and queues the image fetch as the next event. It reaches serverAction
 * through three outer links.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

final class ProjectionBufferRunnable
  extends EventRunnable
{
  ProjectionBufferRunnable(ProjectionZoomRunnable outer, boolean isscaled, int sessionid, Graphics imageBufferGraphics, PlotVOApplet applet)
  {
    super();
    this.outer = outer;
    this.isscaled = isscaled;
    this.sessionid = sessionid;
    this.imageBufferGraphics = imageBufferGraphics;
    this.applet = applet;
  }

  public void run()
  {
    // When scaled, nothing is reset or painted, but the Graphics is still disposed and the image
    // step still queued.
    if (!this.isscaled)
    {
      this.outer.outer.outer.serverAction.getProjectionDialog(this.sessionid).resetBuffer();
      this.outer.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.paint(this.imageBufferGraphics);
    }
    // After dispose this Graphics must not be drawn on again.
    this.imageBufferGraphics.dispose();
    this.applet.getEventQueue().queueEvent(new ProjectionImageRunnable(this, this.applet, this.sessionid));
  }

  final ProjectionZoomRunnable outer;
  private final Graphics imageBufferGraphics;
  private final PlotVOApplet applet;
  private final int sessionid;
  private final boolean isscaled;
}
