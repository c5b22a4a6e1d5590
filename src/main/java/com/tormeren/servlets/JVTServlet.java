/*
 * Servlet class that holds constants for embedding the plotting applet in a page (size, applet
 * class name, jar archive list, user guide name), the keys votablepath and appletpath, and fields
 * for paths and URLs. Only the constructor and printLog have code: the constructor assigns the
 * static log4j logger and printLog writes messages at info level.
 */
package com.tormeren.servlets;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class JVTServlet extends HttpServlet
{
	private String _serverPath;
	private String _votablePath;
	private String _appletPath;
	private byte [] _tempBuff;
	private static Logger _logger;

	private String _votableURLPrefix;
	private String _appletCodebase;
	private String _helpURL;
	
	// Constants
	public static final int APPLET_HEIGHT	= 500;
	public static final int APPLET_WIDTH 	= 850;
	/**
	 * This must match the fully qualified name of PlotVOApplet, which VOPlotMain imports from
	 * com.tormeren.applets. Renaming that class means updating this string.
	 */
	public static final String APPLET_CODE 	= "com.tormeren.applets.PlotVOApplet";
	public static final String NO_FILTER 	= "All";
	public static final String USER_GUIDE_NAME = "/VOPlot_UserGuide_1_1.htm";
	public static final String CODE_ARCHIVE = "cern.jar, cds.savot.model.jar, kxml2.jar, cds.savot.pull.jar, Aladin.jar, vowrite.jar";
	
	
	public static final String LOG_CONFIG_FILE = "log4j.properties";

	public static final String VOTABLE_PATH    = "votablepath";
	public static final String APPLET_PATH     = "appletpath";

	public static final int NUM_OF_VOTABLES = 13;

	public static String[] _desc;

	public JVTServlet()
	{
		// The logger field is static, so each new instance reassigns the same shared logger.
		_logger = Logger.getLogger(JVTServlet.class);
	}

	private void printLog(String message)
	{
		_logger.info(message);
	}

}
