package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

/**
 * Last projection zoom step. It reaches the server action through four outer links to fetch the
 * session's image.
 */
final class ProjectionImageRunnable
  extends EventRunnable
{
  ProjectionImageRunnable(ProjectionBufferRunnable outer, PlotVOApplet applet, int sessionid)
  {
    super();
    this.outer = outer;
    this.applet = applet;
    this.sessionid = sessionid;
  }

  public void run()
  {
    this.outer.outer.outer.outer.serverAction.getProjectionImage(this.applet, this.sessionid);
  }

  final ProjectionBufferRunnable outer;
  private final int sessionid;
  private final PlotVOApplet applet;
}
