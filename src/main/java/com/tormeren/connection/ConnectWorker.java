/*
 * Serves one client connection on its own thread. run first calls serviceSetup to open the
 * socket's object streams, then loops: it reads an int command code, and for most codes reads one
 * request object, calls the matching ServerActionImpl method and writes the result back before
 * reading the next code. Each reply is followed by reset and flush on the shared output stream.
 * Any exception that reaches run's outer handler ends the loop, and the socket is then closed.
 */
package com.tormeren.connection;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * <p>The connectworker serves the appropriate ServerActionImpl method call based on the
 * socket commands sent from the client. The workflow is: if the socket sends a
 * command, then the response method is called from the ServerActionImpl class
 * and the result is sent back to the socket iostream. Please note that most of
 * the exceptions are not handled here.
 */

public class ConnectWorker extends Thread {

	private Socket _socket;
	private ObjectOutputStream _oos;
	private ObjectInputStream _ois;
	/**
	 * Command code of the request being handled; it starts at 0, which matches no case in the
	 * switch.
	 */
	private int _actionType = 0;
	private ServerActionImpl _serverActionImpl;
	private static Logger logger;
	// the classes of the requests a client sends (java.lang.Object for the Object[] inside a
	// Vector); any other class in the stream is rejected
	private static final ObjectInputFilter REQUEST_CLASSES = ObjectInputFilter.Config.createFilter(
			"com.tormeren.connection.VOIFile;com.tormeren.connection.PlotColumnData;"
					+ "com.tormeren.connection.PlotLevelProperties;com.tormeren.connection.ZoomProperties;"
					+ "com.tormeren.connection.ClientColumnData;com.tormeren.connection.DataSetProperties;"
					+ "com.tormeren.data.ColumnList;com.tormeren.data.Column;java.util.ArrayList;"
					+ "java.util.Vector;java.lang.Object;java.awt.Color;!*");

	// constructor to get the socket and the servActionImpl
	public ConnectWorker(Socket socket, ServerActionImpl serverImpl) {
		_socket = socket;
		_serverActionImpl = serverImpl;
		logger = Logger.getLogger(ConnectWorker.class.getName());
	}

	// handle the client communication here
	public void run() {
		// One reply holder per plot command; each is assigned and written within its own case
		// only.
		ImageHolder scatterImageHolder;
		ImageHolder formatScatterImageHolder;
		ImageHolder projectionImageHolder;
		ImageHolder zoomProjectionImageHolder;
		ImageHolder densityImageHolder;
		ImageHolder zoomDensityImageHolder;
		ImageHolder histogramImageHolder;
		ImageHolder formatHistogramImageHolder;

		// voifile keeps the last loaded request across loop passes, so the LOAD_VOTABLE error log
		// can still read its session id.
		VOIFile closeVoiFile, voifile = null;

		// setup socket i/o streams
		boolean isSetupDone = serviceSetup();

		// Without working streams nothing can be read, so the socket is closed and the thread ends
		// before the loop starts.
		if (!isSetupDone) {
			closeSocket();
			return;
		} else {
			logger.debug("CService setup done for Socket I/O..");
		}

		// handle the client request
		try {
			// The loop has no normal exit. A client disconnect shows up as an IOException (for
			// example EOF on readInt), which ends the thread through the outer catch and finally.
			while (true) {

				if (_socket != null) {
					// Every request begins with an int code written by the client with writeInt; a
					// request object, if the command has one, follows it on the same stream.
					_actionType = _ois.readInt();
				}

				// Codes without a case go to default, which goes straight back to reading the next
				// code.
				switch (_actionType) {
				// get a session id from the server
				case CommandType.GET_SESSIONID:

					int sessionID = _serverActionImpl.getSessionID();

					try {
						_oos.writeInt(sessionID);

						// reset clears the stream's table of already-sent objects, so a later
						// writeObject sends a full fresh copy instead of a back-reference to an
						// earlier one. flush pushes the bytes out so the client's blocking read
						// can return.
						_oos.reset();
						_oos.flush();
					} catch (IOException e) {

						// A failed reply write is only logged and the loop keeps running. Only
						// e.getCause() is passed, which is null when the exception has no cause.
						logger.error(sessionID
								+ "IOException in getting session id", e
								.getCause());
					}

					break;

				// get filenames at the server
				case CommandType.GET_FILENAMES:

					String[] filenames = _serverActionImpl.getFileNames();

					Filenames filenamesFromServer = new Filenames();
					filenamesFromServer.setFilenames(filenames);

					// sends an object of filenames
					try {
						_oos.writeObject(filenamesFromServer);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {

						logger.error("IOException in getting filenames", e
								.getCause());
					}
					break;

				// load votable at the server
				case CommandType.LOAD_VOTABLE:

					try {
						// A rejected class or a broken stream surfaces here as an IOException. It
						// is logged and rethrown, which ends the connection.
						voifile = (VOIFile) _ois.readObject();

					} catch (IOException e2) {

						logger.error("Socket read load votable", e2);
						throw e2;
					}

					// The file is named by the client request and loaded under the session id the
					// client sends with it.
					DummyVOTable dvot = _serverActionImpl.loadVOTable(voifile
							.getFilename(), voifile.getSessionID());

					// sends an object of type votable
					try {
						_oos.writeObject(dvot);

						_oos.reset();
						_oos.flush();
					} catch (IOException ie) {

						logger.error(voifile.getSessionID()
								+ "Socket write load votable", ie.getCause());
					}
					break;

				// Plot the scatter plot
				case CommandType.SCATTERPLOT:

					// readObject can also throw ClassNotFoundException, and a wrong type makes the
					// cast fail; either one reaches the outer catch and closes the connection.
					PlotColumnData scatterPlot = (PlotColumnData) _ois.readObject();

					scatterImageHolder = _serverActionImpl.plotColumns(
							scatterPlot.getColumnList(), scatterPlot
									.getWidth(), scatterPlot.getHeight(),
							scatterPlot.getPlotProperties(), scatterPlot
									.getPlotLevelProperties(), scatterPlot
									.getSessionID());

					try {
						_oos.writeObject(scatterImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(scatterPlot.getSessionID()
								+ "Socket scatter plot", e.getCause());
					}

					break;

				case CommandType.FORMAT_SCATTERPLOT:

					PlotColumnData formatScatterPlot = (PlotColumnData) _ois.readObject();

					formatScatterImageHolder = _serverActionImpl
							.formatScatterPlot(formatScatterPlot
									.getColumnList(), formatScatterPlot
									.getWidth(), formatScatterPlot.getHeight(),
									formatScatterPlot.getFormatType(),
									formatScatterPlot.getPlotProperties(),
									formatScatterPlot.getZoomProperties(),
									formatScatterPlot
											.getPlotLevelProperties(),
									formatScatterPlot.getSessionID());

					try {
						_oos.writeObject(formatScatterImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(formatScatterPlot.getSessionID()
								+ "Socket formatScatterPlot", e.getCause());
					}

					break;

				case CommandType.PROJECTIONPLOT:

					PlotColumnData projectionPlot = (PlotColumnData) _ois.readObject();

					projectionImageHolder = _serverActionImpl.drawProjectionPlot(
							projectionPlot.getRaDecColumnList(), projectionPlot
									.getWidth(), projectionPlot.getHeight(),
							projectionPlot.getProjectionType(), projectionPlot
									.getCenterCordinatesType(), projectionPlot
									.getFormatType(), projectionPlot
									.getAllMarkers(), projectionPlot
									.getPlotProperties(), projectionPlot
									.getSessionID());

					try {
						_oos.writeObject(projectionImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(projectionPlot.getSessionID()
								+ "Socket ProjectionPlot", e.getCause());
					}

					break;

				case CommandType.ZOOM_PROJECTIONPLOT:

					PlotColumnData zoomProjectionPlot = (PlotColumnData) _ois.readObject();

					zoomProjectionImageHolder = _serverActionImpl
							.zoomProjectionPlot(zoomProjectionPlot
									.getFormatType(), zoomProjectionPlot
									.getAllMarkers(), zoomProjectionPlot
									.getRaDecColumnList(), zoomProjectionPlot
									.getWidth(), zoomProjectionPlot.getHeight(),
									zoomProjectionPlot.getProjectionType(),
									zoomProjectionPlot
											.getCenterCordinatesType(),
									zoomProjectionPlot.getPlotProperties(),
									zoomProjectionPlot.getZoomProperties(),
									zoomProjectionPlot.getSessionID());

					try {
						_oos.writeObject(zoomProjectionImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(zoomProjectionPlot.getSessionID()
								+ "Socket Zoom ProjectionPlot", e.getCause());
					}

					break;

				case CommandType.DENSITYPLOT:
					PlotColumnData densityPlot = (PlotColumnData) _ois.readObject();

					// The density call takes the four axis flags as separate booleans, so they are
					// unpacked here from the plot level properties.
					PlotLevelProperties plotLevelProperties = densityPlot
							.getPlotLevelProperties();
					boolean xLog = plotLevelProperties.getXLog();
					boolean yLog = plotLevelProperties.getYLog();
					boolean xRev = plotLevelProperties.getXReverse();
					boolean yRev = plotLevelProperties.getYReverse();
					densityImageHolder = _serverActionImpl.drawDensityPlot(
							densityPlot.getList(), xLog, yLog, xRev, yRev,
							densityPlot.getWidth(), densityPlot.getHeight(),
							densityPlot.getSessionID());

					try {
						_oos.writeObject(densityImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(densityPlot.getSessionID()
								+ "Socket DensityPlot", e.getCause());
					}

					break;

				case CommandType.ZOOM_DENSITYPLOT:

					PlotColumnData zoomDensityPlot = (PlotColumnData) _ois.readObject();

					zoomDensityImageHolder = _serverActionImpl
							.zoomDensityPlot(zoomDensityPlot.getList(),
									zoomDensityPlot.getWidth(), zoomDensityPlot
											.getHeight(), zoomDensityPlot
											.getZoomProperties(), zoomDensityPlot
											.getPlotLevelProperties(),
									zoomDensityPlot.getSessionID());

					try {
						_oos.writeObject(zoomDensityImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(zoomDensityPlot.getSessionID()
								+ "Socket ZoomDensityPlot", e.getCause());
					}

					break;

				case CommandType.HISTOGRAMPLOT:
					PlotColumnData histogramPlot = (PlotColumnData) _ois.readObject();

					// Of the plot level properties, only the x log flag is passed on for a plain
					// histogram.
					histogramImageHolder = _serverActionImpl.histogramPlot(
							histogramPlot.getColumnList(), histogramPlot
									.getWidth(), histogramPlot.getHeight(),
							histogramPlot.getPlotProperties(), histogramPlot
									.getPlotLevelProperties().getXLog(),
							histogramPlot.getSessionID());

					try {
						_oos.writeObject(histogramImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(histogramPlot.getSessionID()
								+ "Socket HistogramPlot", e.getCause());
					}

					break;

				case CommandType.FORMAT_HISTOGRAMPLOT:
					PlotColumnData formatHistogramPlot = (PlotColumnData) _ois.readObject();

					// The formatting call gets the x log flag on its own and also the whole plot
					// level properties object.
					formatHistogramImageHolder = _serverActionImpl
							.formatHistogramPlot(formatHistogramPlot
									.getColumnList(), formatHistogramPlot
									.getWidth(), formatHistogramPlot
									.getHeight(), formatHistogramPlot
									.getPlotProperties(), formatHistogramPlot
									.getPlotLevelProperties().getXLog(),
									formatHistogramPlot
											.getPlotLevelProperties(),
									formatHistogramPlot.getSessionID());

					try {
						_oos.writeObject(formatHistogramImageHolder);

						_oos.reset();
						_oos.flush();
					} catch (IOException e) {
						logger.error(formatHistogramPlot.getSessionID()
								+ "Socket Format HistogramPlot", e.getCause());
					}

					break;
					
				// No reply is written for CLOSE_VOTABLE, so the client must not wait for one
				// before sending its next command.
				case CommandType.CLOSE_VOTABLE:
					closeVoiFile = (VOIFile) _ois.readObject();
					_serverActionImpl.closevoTable(closeVoiFile.getServerIndex(),
							closeVoiFile.getSessionID());
					
					break;
				case CommandType.CLOSE_ALL:
					// The session id arrives as a bare int rather than inside a request object.
					int sID = _ois.readInt();
					_serverActionImpl.closeAllVOTables(sID);
					

				// CLOSE_ALL has no break and falls into this case; continue then starts the next
				// loop pass, just as a break would.
				default:
					continue;
				}
			}
		} catch (Exception e) {
			logger.error("Exception in Socket run method", e);
		} finally {
			// This runs on every exit from the loop, so the socket is closed whichever way the
			// loop ends.
			closeSocket();
		}
	}

	// closing the socket closes its object streams too
	private void closeSocket() {
		try {
			_socket.close();
		} catch (IOException e) {
			logger.error("Failed to close the socket", e);
		}
	}

	/**
	 * run calls this before it reads any command.
	 */
	public boolean serviceSetup() {
		try {

			// The output stream is created first because an ObjectOutputStream writes its stream
			// header on construction, while an ObjectInputStream constructor blocks until it has
			// read the peer's header. If both ends created their input stream first, each would
			// wait on the other.
			_oos = new ObjectOutputStream(_socket.getOutputStream());
			_ois = new ObjectInputStream(_socket.getInputStream());
			// The filter is set before the first readObject, so every request object is checked
			// against the class list.
			_ois.setObjectInputFilter(REQUEST_CLASSES);

		} catch (Exception e) {

			// A false result makes run close the socket and end the thread.
			logger.error("Failed to get i/o streams!", e.getCause());
			return false;
		}

		return true;
	}

}
