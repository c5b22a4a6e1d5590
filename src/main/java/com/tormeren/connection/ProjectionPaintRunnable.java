/*
 * Paints the session's projection plot into the Graphics it is given. It finds the plot by session
 * id through outer.outer.serverAction, and it neither creates nor disposes that Graphics.
 */
package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;

final class ProjectionPaintRunnable
  extends EventRunnable
{
  ProjectionPaintRunnable(ProjectionZoomUpdateRunnable outer, int sessionid, Graphics imageBufferGraphics)
  {
    this.outer = outer;
    this.sessionid = sessionid;
    this.imageBufferGraphics = imageBufferGraphics;
  }

  public void run()
  {
    this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.paint(this.imageBufferGraphics);
  }

  final ProjectionZoomUpdateRunnable outer;
  private final int sessionid;
  private final Graphics imageBufferGraphics;
}
