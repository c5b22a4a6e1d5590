/*
 * Replays a zoom box on the session's projection plot and prepares an image buffer for the next
 * step. When the view is not scaled, it selects mode 1 in both the combo box and _buttonMode and
 * enters zoom selection. It starts the box at (sX, sY) and finishes it at (eX, eY) with the zoom
 * flags. It then creates a buffer from the session width and height and queues the buffer step,
 * which paints into it and disposes its Graphics.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

final class ProjectionZoomRunnable
  extends EventRunnable
{
  ProjectionZoomRunnable(ProjectionZoomUpdateRunnable outer, boolean isscaled, int sessionid, int sX, int sY, int eX, int eY, boolean zin, boolean zout, boolean draw, PlotVOApplet applet)
  {
    super();
    this.outer = outer;
    this.isscaled = isscaled;
    this.sessionid = sessionid;
    this.sX = sX;
    this.sY = sY;
    this.eX = eX;
    this.eY = eY;
    this.zin = zin;
    this.zout = zout;
    this.draw = draw;
    this.applet = applet;
  }

  public void run()
  {
    if (!this.isscaled)
    {
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._modeComboBox.setSelectedIndex(1);
      // _buttonMode is set before zoomSelect reads it, so zoomSelect receives 1.
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._buttonMode = 1;
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot.zoomSelect(this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._buttonMode);
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot._zoomStart(this.sX, this.sY);
      // The last two arguments are always false on this path.
      this.outer.outer.serverAction.getProjectionDialog(this.sessionid)._projectionPlot._zoom(this.eX, this.eY, this.zin, this.zout, this.draw, false, false);
    }
    // A width or height of zero or less makes the constructor throw. Only the Graphics is passed
    // on.
    Image imageBuffer = new BufferedImage((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid), BufferedImage.TYPE_INT_RGB);
    Graphics imageBufferGraphics = imageBuffer.getGraphics();
    this.applet.getEventQueue().queueEvent(new ProjectionBufferRunnable(this, this.isscaled, this.sessionid, imageBufferGraphics, this.applet));
  }

  /**
   * Package-private so the buffer and image steps can reach serverAction through outer.
   */
  final ProjectionZoomUpdateRunnable outer;
  private final PlotVOApplet applet;
  private final int sessionid;
  private final int sX;
  private final int sY;
  private final int eX;
  private final int eY;
  private final boolean isscaled;
  private final boolean zin;
  private final boolean zout;
  private final boolean draw;
}
