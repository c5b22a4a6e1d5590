package com.tormeren.connection;

import com.tormeren.data.ColumnList;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Functionalities of serverActionImpl, these are publicly accessible methods
 * used on the implementation at the server end
 */

public interface IServerActions extends Remote {

	public int getSessionID() throws RemoteException;

	/**
	 * get the list of the filenames which are present in the current working
	 * directory. The DataAnalysis Toolkit can load any of these files, which is
	 * determined by the readers present in the VOTableContainer
	 * 
	 * @return a string array object containing list of filenames in the working
	 *         directory
	 */
	public String[] getFileNames() throws RemoteException;

	/**
	 * if requested to load a votable at the server from the client, the VOTable
	 * resides at the server-end, but is not accessible,thus to get information
	 * about the number of resource, and the table which is to be plotted a
	 * dummyVOTAble is created, which contains information including - votable
	 * reference.
	 * 
	 * @param filename
	 *            name of the file to be loaded at the server
	 * @param sessionID
	 *            session id of the client
	 * @return a dummy votable (java Serializable), containing votable count and
	 *         votable reference. This votable reference will not directly show
	 *         elements, but he reference will be useful in getting information
	 *         about the resources, tables in the votable
	 */
	public DummyVOTable loadVOTable(String filename, int sessionID)
			throws RemoteException;

	/**
	 * to produce a scatter plot for the selected column list, names must be
	 * prefixed with the resource names & table names.
	 * 
	 * @param columnList
	 *            list containing column names, of the columns present in an
	 *            array list
	 * @param width
	 *            width of the plot
	 * @param height
	 *            height of the plot
	 * @return instance of ImageHolder class, which contains the image object
	 *         produced
	 */
	public ImageHolder plotColumns(ArrayList columnList, long width,
			long height, Vector plotProperties,
			PlotLevelProperties plotLevelProperties, int sessionID)
			throws RemoteException;

	/**
	 * this function is to format the scatter/density plot using plot formatter,
	 * in this method the plot is formatted viz: iterating through the plotter
	 * properties & its series, & the respective fields are updates.
	 * 
	 * @param columnList
	 *            list containing information about the x & y column name
	 * @param width
	 *            final width of the image
	 * @param height
	 *            final height of the image
	 * @param formatType
	 *            type of format
	 * @param plotProperties
	 *            list contaning plot properties
	 * @param zoomProperties
	 *            zoom properties of the plot
	 * @param plotLevelProperties
	 *            plotLevel properties contains xLog, yLog, xRev, yRev flags of
	 *            plots
	 * @param sessionID
	 *            session id of the client
	 * @return ImageHolder instance of ImageHolder containing plotted image
	 */
	public ImageHolder formatScatterPlot(ArrayList columnList, long width,
			long height, int formatType, Vector plotProperties,
			ZoomProperties zoomProperties,
			PlotLevelProperties plotLevelProperties, int sessionID)
			throws RemoteException;

	public void closevoTable(int serverIndex, int sessionID) throws RemoteException;

	public void closeAllVOTables(int sessionID) throws RemoteException;
	
	
	
	public ImageHolder drawProjectionPlot(Vector raDecColumnList, long width,
			long height, int projectionType, int centerCordinatesType,
			int formatType, String allMarkers, Vector plotProperties, int sessionID)
			throws RemoteException;	

	/**
	 * used when updating existing projection plot
	 * 
	 * @param formatType
	 *            format type of the plot
	 * @param allMarkers
	 * 
	 * @param raDecColumnList
	 * 
	 * @param width
	 * 
	 * @param height
	 * 
	 * @param projectionType
	 * 
	 * @param centerCordinatesType
	 * 
	 * @param plotProperties
	 * 
	 * @param zoomProperties
	 * 
	 * @param sessionID
	 * 
	 * @throws RemoteException
	 */

	public ImageHolder zoomProjectionPlot(int formatType, String allMarkers,Vector raDecColumnList,
			long width, long height, int projectionType, int centerCordinatesType, Vector plotProperties,
			ZoomProperties zoomProperties, int sessionID)
			throws RemoteException;

	/**
	 * This function is to draw the density plot from the column list to be
	 * plotted
	 * 
	 * @param list
	 *            containing the information about the columnList to be drawn
	 * @param xLog
	 * @param yLog
	 * @param xReverse
	 * @param yReverse
	 * @param width
	 * @param height
	 * @param sessionID
	 * @return
	 * @throws RemoteException
	 */
	public ImageHolder drawDensityPlot(ColumnList list, boolean xLog, boolean yLog, boolean xReverse, boolean yReverse,long width,long height, int sessionID)
			throws RemoteException;

	/**
	 * Zooms the density plot drawn for the given ColumnList, using the
	 * given zoom properties.
	 */
	public ImageHolder zoomDensityPlot(ColumnList list,long width,long height,ZoomProperties zoomProperties,
			PlotLevelProperties plotLevelProperties, int sessionID) throws RemoteException;

	public ImageHolder histogramPlot(ArrayList columnList, long width, long height,
			Vector plotProperties, boolean xLog, int sessionID) throws RemoteException;

	public ImageHolder formatHistogramPlot(ArrayList columnList,long width,long height,Vector plotProperties,boolean xLog, 
			PlotLevelProperties plotLevelProperties, int sessionID)throws RemoteException;

	
	
	
}
