/*
 * Speaks the client side of a socket protocol through IServerActions, which lets SocketClientTest
 * run the shared remote tests over sockets. Each public method packs its arguments into a request
 * (a VOIFile, a PlotColumnData or a bare session number) and hands it with a command code to call.
 * call writes both to the one object stream pair and reads whatever reply that command gives. All
 * calls share those streams with no synchronization, so they must be made one at a time.
 */
package com.tormeren.connection;

import com.tormeren.data.ColumnList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The client side of ConnectWorker's socket protocol, as an IServerActions: each call writes its
 * command code and request object and reads the reply.
 */
class SocketServerActions implements IServerActions {
    private final ObjectOutputStream _out;
    private final ObjectInputStream _in;

    SocketServerActions(String host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        _out = new ObjectOutputStream(socket.getOutputStream());
        // The header is flushed before the input stream is built because the ObjectInputStream
        // constructor blocks until it reads the peer's header; if both ends waited for a header
        // first, neither would ever send one.
        _out.flush();
        _in = new ObjectInputStream(socket.getInputStream());
    }

    /**
     * Writes the command code, then the request: an Integer goes as a raw int, any other non-null
     * object is serialized, and null sends nothing after the code. The reply depends on the
     * command: the two close commands read none and return null, GET_SESSIONID reads a raw int
     * that comes back boxed, and every other command reads one object. I/O and class errors become
     * RemoteException, the failure type that IServerActions callers already handle.
     */
    private Object call(int command, Object request) throws RemoteException {
        try {
            _out.reset(); // a request object sent again must go with its current state
            _out.writeInt(command);
            if (request instanceof Integer) _out.writeInt((Integer) request);
            else if (request != null) _out.writeObject(request);
            _out.flush();
            if (command == CommandType.CLOSE_VOTABLE || command == CommandType.CLOSE_ALL) return null;
            if (command == CommandType.GET_SESSIONID) return _in.readInt();
            return _in.readObject();
        }
        catch (IOException | ClassNotFoundException e) {
            throw new RemoteException("socket call " + command, e);
        }
    }

    /**
     * Fills the fields shared by every plot request; callers set the rest, and the projection and
     * density calls pass null for the parts they do not send.
     */
    private static PlotColumnData data(long width, long height, Vector properties,
            PlotLevelProperties plp, int sid) {
        PlotColumnData q = new PlotColumnData();
        q.setWidth(width);
        q.setHeight(height);
        q.setPlotProperties(properties);
        q.setPlotLevelProperties(plp);
        q.setSessionId(sid);
        return q;
    }

    public int getSessionID() throws RemoteException {
        // Unboxes the Integer that call builds from the int reply.
        return (Integer) call(CommandType.GET_SESSIONID, null);
    }

    public String[] getFileNames() throws RemoteException {
        return ((Filenames) call(CommandType.GET_FILENAMES, null)).getFilenames();
    }

    public DummyVOTable loadVOTable(String filename, int sid) throws RemoteException {
        VOIFile v = new VOIFile();
        v.setFilename(filename);
        v.setSessionId(sid);
        return (DummyVOTable) call(CommandType.LOAD_VOTABLE, v);
    }

    public ImageHolder plotColumns(ArrayList cols, long w, long h, Vector props,
            PlotLevelProperties plp, int sid) throws RemoteException {
        PlotColumnData q = data(w, h, props, plp, sid);
        q.setColumnList(cols);
        return (ImageHolder) call(CommandType.SCATTERPLOT, q);
    }

    public ImageHolder formatScatterPlot(ArrayList cols, long w, long h, int formatType,
            Vector props, ZoomProperties zoom, PlotLevelProperties plp, int sid) throws RemoteException {
        PlotColumnData q = data(w, h, props, plp, sid);
        q.setColumnList(cols);
        q.setFormatType(formatType);
        q.setZoomProperties(zoom);
        return (ImageHolder) call(CommandType.FORMAT_SCATTERPLOT, q);
    }

    public void closevoTable(int serverIndex, int sid) throws RemoteException {
        VOIFile v = new VOIFile();
        v.setServerIndex(serverIndex);
        v.setSessionId(sid);
        call(CommandType.CLOSE_VOTABLE, v);
    }

    public void closeAllVOTables(int sid) throws RemoteException {
        // Boxed so that call writes it as a raw int rather than as a serialized object.
        call(CommandType.CLOSE_ALL, Integer.valueOf(sid));
    }

    public ImageHolder drawProjectionPlot(Vector raDec, long w, long h, int projectionType,
            int centerType, int formatType, String allMarkers, Vector props, int sid)
            throws RemoteException {
        PlotColumnData q = data(w, h, props, null, sid);
        q.setRaDecColumnList(raDec);
        q.setProjectionType(projectionType);
        q.setCenterCordinatesType(centerType);
        q.setFormatType(formatType);
        q.setAllMarkers(allMarkers);
        return (ImageHolder) call(CommandType.PROJECTIONPLOT, q);
    }

    public ImageHolder zoomProjectionPlot(int formatType, String allMarkers, Vector raDec,
            long w, long h, int projectionType, int centerType, Vector props,
            ZoomProperties zoom, int sid) throws RemoteException {
        PlotColumnData q = data(w, h, props, null, sid);
        q.setRaDecColumnList(raDec);
        q.setProjectionType(projectionType);
        q.setCenterCordinatesType(centerType);
        q.setFormatType(formatType);
        q.setAllMarkers(allMarkers);
        q.setZoomProperties(zoom);
        return (ImageHolder) call(CommandType.ZOOM_PROJECTIONPLOT, q);
    }

    public ImageHolder drawDensityPlot(ColumnList list, boolean xLog, boolean yLog,
            boolean xRev, boolean yRev, long w, long h, int sid) throws RemoteException {
        // The density request carries its four axis flags in a new PlotLevelProperties and sends
        // no plot property list.
        PlotLevelProperties plp = new PlotLevelProperties();
        plp.setXLog(xLog);
        plp.setYLog(yLog);
        plp.setXReverse(xRev);
        plp.setYReverse(yRev);
        PlotColumnData q = data(w, h, null, plp, sid);
        q.setList(list);
        return (ImageHolder) call(CommandType.DENSITYPLOT, q);
    }

    public ImageHolder zoomDensityPlot(ColumnList list, long w, long h, ZoomProperties zoom,
            PlotLevelProperties plp, int sid) throws RemoteException {
        PlotColumnData q = data(w, h, null, plp, sid);
        q.setList(list);
        q.setZoomProperties(zoom);
        return (ImageHolder) call(CommandType.ZOOM_DENSITYPLOT, q);
    }

    public ImageHolder histogramPlot(ArrayList cols, long w, long h, Vector props, boolean xLog,
            int sid) throws RemoteException {
        PlotLevelProperties plp = new PlotLevelProperties();
        plp.setXLog(xLog);
        PlotColumnData q = data(w, h, props, plp, sid);
        q.setColumnList(cols);
        return (ImageHolder) call(CommandType.HISTOGRAMPLOT, q);
    }

    public ImageHolder formatHistogramPlot(ArrayList cols, long w, long h, Vector props,
            boolean xLog, PlotLevelProperties plp, int sid) throws RemoteException {
        // Sets the flag on the caller's own PlotLevelProperties, which is then sent as it now
        // stands.
        plp.setXLog(xLog);
        PlotColumnData q = data(w, h, props, plp, sid);
        q.setColumnList(cols);
        return (ImageHolder) call(CommandType.FORMAT_HISTOGRAMPLOT, q);
    }
}
