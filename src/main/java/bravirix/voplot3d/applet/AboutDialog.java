package bravirix.voplot3d.applet;

/**
 * The About box of the 3D plotter: the program's About box.
 */
public class AboutDialog extends com.tormeren.applets.AboutDialog {
}
