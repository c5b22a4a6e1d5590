/*
 * Asks the server action for the session's density image, which it reaches through three outer
 * links back to the resize step.
 */
package com.tormeren.connection;

import com.tormeren.utils.EventRunnable;

final class DensityImageRunnable
  extends EventRunnable
{
  DensityImageRunnable(DensityPaintRunnable outer, int sessionid)
  {
    super();
    this.outer = outer;
    this.sessionid = sessionid;
  }

  public void run()
  {
    this.outer.outer.outer.serverActionImpl.getDensityImage(this.sessionid);
  }

  final DensityPaintRunnable outer;
  private final int sessionid;
}
