/*
 * Runs inside the resize step and finds the dialog through outer.serverActionImpl by session id.
 * The buffer is sized from the same session width and height as the dialog. Only its Graphics goes
 * on to the paint step, which runs synchronously.
 */
package com.tormeren.connection;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;
import com.tormeren.utils.EventRunnable;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Second density step: clears the image, selects mode 0 and loads the column data. It then paints
 * into a new buffer.
 */
final class DensityUpdateRunnable
  extends EventRunnable
{
  DensityUpdateRunnable(DensityResizeRunnable outer, int sessionid, ColumnList columnlist, boolean xRev, boolean yRev, PlotVOApplet applet)
  {
    super();
    this.outer = outer;
    this.sessionid = sessionid;
    this.columnlist = columnlist;
    this.xRev = xRev;
    this.yRev = yRev;
    this.applet = applet;
  }

  public void run()
  {
    // The image is reset before the data is reloaded, so the new plot does not draw over the old
    // one.
    this.outer.serverActionImpl.getDensityDialog(this.sessionid).resetImage();
    this.outer.serverActionImpl.getDensityDialog(this.sessionid)._modeComboBox.setSelectedIndex(0);
    this.outer.serverActionImpl.getDensityDialog(this.sessionid).updatePlot(this.columnlist, this.xRev, this.yRev);
    // TYPE_INT_RGB has no alpha channel. A width or height of zero or less throws here.
    Image imageBuffer = new BufferedImage((int)ServerActionImpl.getWidth(this.sessionid), (int)ServerActionImpl.getHeight(this.sessionid), BufferedImage.TYPE_INT_RGB);
    Graphics imageBufferGraphics = imageBuffer.getGraphics();
    new DensityPaintRunnable(this, this.sessionid, imageBufferGraphics, this.applet).run();
  }

  /**
   * Package-private so the paint and image steps can walk back to serverActionImpl.
   */
  final DensityResizeRunnable outer;
  private final int sessionid;
  private final ColumnList columnlist;
  private final boolean xRev;
  private final boolean yRev;
  private final PlotVOApplet applet;
}
