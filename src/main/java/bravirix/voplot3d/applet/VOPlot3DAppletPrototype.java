package bravirix.voplot3d.applet;

import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;

import bravirix.voplot3d.data.PlotData;

/**
 * To Display Canvas in Applet
 *
 */
public class VOPlot3DAppletPrototype extends Applet {
    /*Holds the plotData*/
    private PlotData plotData;
    
    public VOPlot3DAppletPrototype() {}
    
    /**
     *main class to call plot(Canvas3D) in its own Frame
     */
    public static void main(String[] args){
        // Runs the prototype applet as an application inside a 400 by 400 frame.
        new MainFrame(new VOPlot3DAppletPrototype(),400,400);
    }
}
