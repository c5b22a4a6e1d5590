/*
 * Runs the plotting applet as a desktop program. The constructor builds a PlotVOApplet, turns off
 * Swing double buffering, starts, sizes and shows the applet, and passes itself to it. If
 * VOPlotMain names an initial file, loading is queued on the event thread.
 */
package com.tormeren.applets;

import com.tormeren.main.VOPlotMain;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class PlotApplication {

	public PlotVOApplet voApplet = new PlotVOApplet();
	public void setTitle(String string) {
	}

/**
 ** Application constructor
 */
  public PlotApplication() {
    RepaintManager repaintManager = RepaintManager.currentManager(voApplet);
    // The shared RepaintManager applies this to every Swing component, not only voApplet.
    repaintManager.setDoubleBufferingEnabled(false);
    
    
    voApplet.start();
    voApplet.resizePlot();
    voApplet.setVisible(true);
    voApplet.setPlotApplication(this);
    
    // If initial voifile is specified in VOPlotMain, load it.
    if(VOPlotMain.getInitialVoiFile() != null){
      SwingUtilities.invokeLater(new Runnable() { 
        public void run(){
            // A null event is passed because the file path is given directly.
            voApplet._buttons._loadButton_actionPerformed(null, VOPlotMain.getInitialVoiFile());
            voApplet.plot().resetImageBuffer();
            voApplet.plot().setBufferingEnabled(true);                
        }
      });
    }
  }
  
  public void close(){
    System.out.println("VOMegaPlot is closing.");
    // Ends the whole JVM.
    System.exit(0);
  }

  //-------------------------------------------------------
  /**
   * Main method
   */
  public static void main(String[] args) {
    // Only construction errors are caught here; the queued load runs later and outside this try.
    try {
    	new PlotApplication();
    } catch (Exception ex) {
      System.out.println("Exception occured : " + ex.toString());
    }

  }	
}
