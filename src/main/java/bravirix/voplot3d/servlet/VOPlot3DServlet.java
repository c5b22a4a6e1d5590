package bravirix.voplot3d.servlet;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * This servlet allows users to see 3 dimensional scatterplot from a VOTable
 * placed with this servlet.
 *
 * @see VOPlot3DApplet
 * @see VOPlot3DPanel
 * @see VOPlot3DCanvas3D
 */
public class VOPlot3DServlet extends HttpServlet {
	//Fields
	private String _serverPath;
	private String _votablePath;
	private String _appletPath;
	private static Logger _logger;
	private String _votableURLPrefix;
	private String _appletCodebase;
	private String _helpURL;

	// The applet height and width.
	public static final int APPLET_HEIGHT = 500;
	public static final int APPLET_WIDTH = 850;
	public static final String APPLET_CODE = "bravirix.voplot3d.applet.VOPlot3DApplet";

	public static final String USER_GUIDE_NAME = "/VOPlot_UserGuide_1_2_1.htm";
	public static final String CODE_ARCHIVE =
		"voplot3d.jar";
	public static final String LOG_CONFIG_FILE = "log4j.properties";

	public static final String VOTABLE_PATH = "votablepath";
	public static final String APPLET_PATH = "appletpath";

	public static final int NUM_OF_VOTABLES = 13;
	public static String[] _desc = new String[NUM_OF_VOTABLES * 2];

	public VOPlot3DServlet() {
	}

	private void printLog(String message) {
	}
}
