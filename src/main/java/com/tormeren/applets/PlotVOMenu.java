package com.tormeren.applets;

import javax.swing.JMenuBar;

/**
 * The applet's menu bar. Its menus are turned off while the server draws a plot on the applet.
 */
public class PlotVOMenu extends JMenuBar {

  public void disableVOMenuItems()
  {
    for(int i = 0; i < getMenuCount(); i++)
      getMenu(i).setEnabled(false);
  }

  public void enableVOMenuItems()
  {
    for(int i = 0; i < getMenuCount(); i++)
      getMenu(i).setEnabled(true);
  }
}
