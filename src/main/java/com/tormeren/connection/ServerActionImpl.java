/*
 * Serves remote plotting requests by driving a pool of in-process plot applets and sending back
 * their rendered images. Each session id from getSessionID maps to slot sessionid %
 * APPLET_INSTANCES, and the per-slot arrays hold that slot's applet, dialogs, plot size, legend
 * text, ImageHolder and completion flags, so sessions that land on one slot share them.
 * getSessionID must have run for a slot before any request names a session in it, because that is
 * what creates the slot's applet. Each load or image request records its inputs and clears a
 * completion flag. It then queues the loading or drawing as EventRunnables on the applet's event
 * queue and polls the flag every WAITTIME milliseconds until the last queued step sets it. Close
 * requests only queue their work, and _voSessionMap records each session's loaded table indices so
 * that a table listed by several sessions is only dropped from the closing session's list.
 */
package com.tormeren.connection;

import com.tormeren.applets.DensityDialog;
import com.tormeren.applets.HistogramDialog;
import com.tormeren.applets.PlotApplication;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.largevotable.VOTable;
import com.tormeren.main.VOPlotMain;
import com.tormeren.projections.ProjectionDialog;
import com.tormeren.utils.EventRunnable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

import ptolemy.plot.Plot;

/**
 * Exported over RMI as a UnicastRemoteObject. The load and image requests return null when their
 * wait is interrupted or their own code throws; the close requests return as soon as their work is
 * queued.
 */
public class ServerActionImpl extends UnicastRemoteObject
                              implements IServerActions{

  /**
   * Number of slots, fixed when the class loads, and the size of every per-session array below. It
   * must be positive, since each slot lookup is a % by it. With 4 slots, sessions 2 and 6 both use
   * slot 2.
   */
  private static final int APPLET_INSTANCES = VOPlotMain.requestHandlers;
  /**
   * Pause in milliseconds between checks of a completion flag in the polling loops.
   */
  private static final int WAITTIME = 10;
  /**
   * Last issued session id. It starts at 0, so the first id handed out is 1, and being static it
   * is shared by every instance.
   */
  private static int _sessionID = 0;
  // session id -> list of VOTable indices loaded by that session
  private static HashMap _voSessionMap = new HashMap();
  /**
   * Last requested plot width and height per slot; the histogram events read them back through
   * getWidth and getHeight to size the dialog and its plot.
   */
  private static long[] pWidth = new long[APPLET_INSTANCES];
  private static long[] pHeight = new long[APPLET_INSTANCES];
  /**
   * Legend text per slot, taken from a DataSetProperties just before each plot-button press; the
   * histogram legend is kept apart in the next array.
   */
  private static String[] legendString = new String[APPLET_INSTANCES];
  private static String[] histoLegendString = new String[APPLET_INSTANCES];
  /**
   * Per instance, unlike the static arrays around it: the DummyVOTable that loadTable fills for
   * the slot's pending load.
   */
  private DummyVOTable[] _dvot = new DummyVOTable[APPLET_INSTANCES];
  /**
   * Result object per slot. setImageHolder(int) creates it only once, so later requests on the
   * slot refill and return the same holder.
   */
  private static ImageHolder[] _imageHolder = new ImageHolder[APPLET_INSTANCES];
  /**
   * Flags the image requests poll: each is cleared before work is queued and set true by the
   * capturing step.
   */
  private static boolean[] _imagedataSet = new boolean[APPLET_INSTANCES];
  /**
   * Flags loadVOTable polls; loadTable sets them true on both its branches.
   */
  private static boolean[] _isLoaded = new boolean[APPLET_INSTANCES];
  /**
   * File name stored by loadVOTable and read back inside its queued runnable.
   */
  private String[] _fileName = new String[APPLET_INSTANCES];
  /**
   * Applet hosts, created by initializePlotApplet; a null entry means no session id has reached
   * that slot yet.
   */
  private PlotApplication[] plotApplication = new PlotApplication[APPLET_INSTANCES];
  /**
   * Projection and density dialogs bound to the slot's applet, created along with it and reused by
   * every later session on that slot.
   */
  ProjectionDialog[] _projectionDialog = new ProjectionDialog[APPLET_INSTANCES];
  private DensityDialog[] _densityDialog = new DensityDialog[APPLET_INSTANCES];
  private static Logger logger;

  /**
   * Exports the object on VOPlotMain.port through the UnicastRemoteObject(int) constructor.
   */
  public ServerActionImpl() throws RemoteException
  {
    super(VOPlotMain.port);
    logger = Logger.getLogger(ServerActionImpl.class);
  }

  /**
   * Relies on the implicit no-argument UnicastRemoteObject constructor, which exports the object
   * on an anonymous port.
   */
  public ServerActionImpl(String useSockets)throws RemoteException{
    logger = Logger.getLogger(ServerActionImpl.class);
  }

  /**
   * Synchronized, so concurrent callers on this instance never get the same id, and each new id
   * also prepares its slot. With 4 slots, ids 1 to 4 create the four applets and id 5 reuses the
   * one in slot 1.
   */
  public synchronized int getSessionID() throws RemoteException
  {
    _sessionID++;
    initializePlotApplet(_sessionID);
    return _sessionID;
  }

  /**
   * Builds the slot's PlotApplication and its dialogs only when the slot is empty, so a session
   * that wraps onto a used slot inherits the existing applet and dialogs.
   */
  private void initializePlotApplet(int sID)
  {
    if(plotApplication[sID % APPLET_INSTANCES] == null)
    {
      plotApplication[sID % APPLET_INSTANCES] = new PlotApplication();
      // the dialogs the projection, density and histogram calls of this slot draw on
      setProjectionDialog(sID, getApplet(sID));
      setDensityDialog(sID, getApplet(sID));
      // The histogram dialog is stored on the applet's button panel, where histogramPlot and
      // formatHistogramPlot fetch it.
      getApplet(sID)._buttons.setHistogramDialog(new HistogramDialog(getApplet(sID)));
    }
  }

  /**
   * Throws NullPointerException when the slot has no PlotApplication yet, which is why
   * getSessionID has to come first.
   */
  private PlotVOApplet getApplet(int sid)
  {
    return plotApplication[sid % APPLET_INSTANCES].voApplet;
  }

  private static boolean getImagedataSet(int sid)
  {
    return _imagedataSet[sid % APPLET_INSTANCES];
  }

  public static void setImagedataSet(int sid, boolean state)
  {
    _imagedataSet[sid % APPLET_INSTANCES] = state;
  }

  private static boolean getIsLoaded(int sid)
  {
    return _isLoaded[sid % APPLET_INSTANCES];
  }

  public static void setIsLoaded(int sid, boolean state)
  {
    _isLoaded[sid % APPLET_INSTANCES] = state;
  }

  /**
   * Creates a holder only when the slot has none, so requests keep refilling one object; the
   * two-argument form below replaces it outright.
   */
  public static void setImageHolder(int sid)
  {
    if(_imageHolder[sid % APPLET_INSTANCES] == null)
      _imageHolder[sid % APPLET_INSTANCES] = new ImageHolder();
  }

  public static void setImageHolder(int sid, ImageHolder imgHolder)
  {
    _imageHolder[sid % APPLET_INSTANCES] = imgHolder;
  }

  private static ImageHolder getImageHolder(int sid)
  {
    return _imageHolder[sid % APPLET_INSTANCES];
  }

  private DummyVOTable getDummyVOTable(int sid)
  {
    return _dvot[sid % APPLET_INSTANCES];
  }

  private void setDummyVOTable(int sid, DummyVOTable dvot)
  {
    _dvot[sid % APPLET_INSTANCES] = dvot;
  }

  private void setFilename(String filename, int sessionid)
  {
    _fileName[sessionid % APPLET_INSTANCES] = filename;
  }

  private String getFilename(int id)
  {
    return _fileName[id % APPLET_INSTANCES];
  }

  private void setHeight(long height, int sid)
  {
    pHeight[sid % APPLET_INSTANCES] = height;
  }

  public static long getHeight(int sid)
  {
    return pHeight[sid % APPLET_INSTANCES];
  }

  private void setWidth(long width, int sid)
  {
    pWidth[sid % APPLET_INSTANCES] = width;
  }

  public static long getWidth(int sid)
  {
    return pWidth[sid % APPLET_INSTANCES];
  }

  /**
   * Creates a dialog only for an empty slot; later calls keep the first dialog and the applet it
   * was built for.
   */
  final void setProjectionDialog(int sid, PlotVOApplet applet)
  {
    if(_projectionDialog[sid % APPLET_INSTANCES] == null)
      _projectionDialog[sid % APPLET_INSTANCES] = new ProjectionDialog(applet);
  }

  final ProjectionDialog getProjectionDialog(int sid)
  {
    return _projectionDialog[sid % APPLET_INSTANCES];
  }

  final void setDensityDialog(int sid, PlotVOApplet applet)
  {
    if(_densityDialog[sid % APPLET_INSTANCES] == null)
      _densityDialog[sid % APPLET_INSTANCES] = new DensityDialog(applet);
  }

  final DensityDialog getDensityDialog(int sid)
  {
    return _densityDialog[sid % APPLET_INSTANCES];
  }

  /**
   * Reads the legend of the index-th DataSetProperties; an index at or past the vector's size
   * throws ArrayIndexOutOfBoundsException.
   */
  private void setLegendString(int sid, Vector dataSetProperties, int index)
  {
    legendString[sid % APPLET_INSTANCES] = ((DataSetProperties)dataSetProperties.elementAt(index)).getLegend();
  }

  public static String getLegendString(int sid)
  {
    return legendString[sid % APPLET_INSTANCES];
  }

  private void setHistogramLegendString(int sid, Vector dataSetProperties, int index)
  {
    histoLegendString[sid % APPLET_INSTANCES] = ((DataSetProperties)dataSetProperties.elementAt(index)).getLegend();
  }

  public static String gethistogramLegendString(int sid)
  {
   return histoLegendString[sid % APPLET_INSTANCES];
  }

  /**
   * Lists the plain files in VOPlotMain.filePath whose extension is voi in any letter case, and
   * returns null rather than an empty array when the directory is missing.
   */
  public String[] getFileNames() throws RemoteException
  {
    File dir  = new File(VOPlotMain.filePath);
    String[] filenames = null;

    if(!dir.exists())
      return filenames;

    FileFilter fileFilter = new FileFilter()
    {
      public boolean accept(File file)
      {
        if(file.isDirectory())
          return false;
        String extension = null;
        String s = file.getName();
        // A dot at position 0 or as the last character yields no extension, so ".voi" and "data."
        // are rejected while "data.VOI" is accepted.
        int i = s.lastIndexOf('.');

        if(i > 0 &&  i < s.length() - 1)
          extension = s.substring(i+1);

        if(extension != null)
        {
          if(extension.equalsIgnoreCase("voi"))
            return true;
          else
            return false;
        }
        else
          return false;
      }
    };

    // Names come back in whatever order listFiles returns them; nothing here sorts them.
    File[] files = dir.listFiles(fileFilter);
    filenames = new String[files.length];

    for(int i = 0; i < files.length; i++)
      filenames[i] = files[i].getName();

    return filenames;
  }


  /**
   * Loads a file into the session's applet and blocks until loadTable reports back. It returns
   * null when the name resolves outside the data directory, when the applet loads no table, when
   * the wait is interrupted or when anything throws, and otherwise returns the DummyVOTable that
   * loadTable filled.
   */
  public DummyVOTable loadVOTable(String filename, int sessionid) throws RemoteException
  {
    
    final int sID = sessionid;
    DummyVOTable dv = null;
    final PlotVOApplet applet = getApplet(sID);
    // The applet carries the caller's session id for the length of the call, and the log lines
    // read it back; the finally block resets it on every exit, the early returns included.
    applet.setCurrentSessionId(sID);
    try
    {
      if(!isWithinFilePath(filename))
      {
        logger.warn(applet.getCurrentSessionid()+":loadVOTable:file not in data directory");
        return dv;
      }
      // The flag and a fresh DummyVOTable are set before the load is queued, so the wait below
      // cannot end on an earlier load's state and loadTable always finds an object to fill.
      setIsLoaded(sessionid, false);
      setDummyVOTable(sessionid, new DummyVOTable());
      // Handed to the runnable through _fileName and read back there with getFilename rather than
      // captured directly.
      setFilename(filename, sessionid);
      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                logger.debug
                    (applet.getCurrentSessionid()+":Before calling loadtable in run()");
                loadTable(getFilename(sID), sID, applet);
                logger.debug
                    (applet.getCurrentSessionid()+":After calling loadtable in run()");
                
              }
          });

      // wait until the queued load has finished
      while(!getIsLoaded(sessionid))
      {

        // The wait has no time limit: only the flag or an interrupt ends it.
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+"loadVOTable:Thread interrupted");
          // the call gives up waiting, and the interrupt stays set for its thread
          Thread.currentThread().interrupt();
          return null;
        }
      }
      
      // Read through the slot, so it is whatever loadTable left there: a filled table or null.
      dv = getDummyVOTable(sID);
      return dv;

    }catch(Exception e){
      // On any exception dv is still null, so the call returns null once the finally block has
      // run.
      logger.error("votable object maybe null",e);
    }
    finally
    {
      applet.resetCurrentSessionId();
    }
    
    return dv;
    
  }

  /**
   * Accepts a name only when its canonical path lies strictly inside the canonical data directory,
   * and resolves relative names against that directory rather than the working directory. With
   * base /data, "x.voi" becomes /data/x.voi and passes, "../etc/x" becomes /etc/x and fails, and
   * "/data2/x" fails because the prefix tested is "/data/" with its trailing separator, which also
   * rejects /data itself.
   */
  private static boolean isWithinFilePath(String filename)
  {
    if(filename == null)
      return false;
    try
    {
      // Canonical forms settle "." and ".." segments and, where the platform has them, symbolic
      // links before the prefix test; an IOException from them rejects the name.
      File base = new File(VOPlotMain.filePath).getCanonicalFile();
      File file = new File(filename);
      if(!file.isAbsolute())
        file = new File(base, filename);
      String basePath = base.getPath();
      // A root base such as "/" already ends with the separator, so no second one is added.
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return file.getCanonicalPath().startsWith(prefix);
    }
    catch(IOException e)
    {
      return false;
    }
  }

  /**
   * Runs on the applet's event queue. It presses the applet's load button with the file name, then
   * records the outcome in the slot's DummyVOTable and in the session map. Both branches end by
   * setting the load flag, which is what releases loadVOTable's wait.
   */
  public void loadTable(String filename, int id, PlotVOApplet applet)
  {
    
    applet._buttons._loadButton_actionPerformed(null, filename);
    logger.debug(applet.getCurrentSessionid()+":loadtable combo size = "
        +applet._buttons._voTableComboBox.getItemCount());
    // When the histogram dialog exists it is refreshed after every load.
    if(applet._buttons.getHistogramDialog() != null)
      applet._buttons.getHistogramDialog().updatePlot();
    if(applet._buttons.isTableLoaded)
    {
      int dummyvotablecount = 0;
      int votablecount = 0;
      VOTable votable = null;
      // getVOIndex() is taken as the table count, and the index recorded for this table is one
      // less. If it returns 3, DataContainer is asked for entry 3, the DummyVOTable count becomes
      // 2, and 2 is added to this session's list, which the close methods turn into the combo
      // label "{3}VOTable3".
      votablecount = applet.getVOIndex();
      try{
        // A failure here is only logged at debug level; votable stays null in the DummyVOTable
        // while its count is still set.
        votable = (VOTable)DataContainer.getVOTable(votablecount);
      }catch(Exception e1){
        logger.debug
          (applet.getCurrentSessionid()
              +"DataContainer related exception",e1.getCause());
      }
      dummyvotablecount = votablecount - 1;
     
      getDummyVOTable(id).setVOTableCount(dummyvotablecount);
      getDummyVOTable(id).setVOTable(votable);
      
      // maintain the session -> VOTables mapping
      ArrayList arraylist = (ArrayList)_voSessionMap.get(new Integer(id));

      // A session's first load creates its list and later loads append to it, with no check for
      // duplicates.
      if(arraylist == null){
        arraylist = new ArrayList();
        arraylist.add(new Integer(votablecount-1));
        _voSessionMap.put(new Integer(id),arraylist);
      }else{
        arraylist.add(new Integer(votablecount-1));
      }

      setIsLoaded(id, true);
    }
    else
    {
      // When the load button reports no table, the slot's DummyVOTable is cleared so loadVOTable
      // returns null, and the flag is still set so its wait ends.
      setDummyVOTable(id, null);
      setIsLoaded(id, true);
    }
    
  }

  /**
   * Draws the given columns in the session's applet and returns the captured image. Nothing is
   * drawn on the calling thread, which only waits on the slot's image flag. An empty properties
   * vector fails at elementAt(0) before anything is queued; the catch logs it and null is
   * returned.
   */
  public ImageHolder plotColumns(ArrayList colList, long width, long height,
      Vector properties, PlotLevelProperties plotLevelProperties, int sessionid)
      throws RemoteException
  {
    ImageHolder imgHolder = null;
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);
    
    try
    {
      final boolean xLog = plotLevelProperties.getXLog();
      final boolean yLog = plotLevelProperties.getYLog();
      final boolean xRev = plotLevelProperties.getXReverse();
      final boolean yRev = plotLevelProperties.getYReverse();
      final ArrayList columnList = colList;
      // Holder and flag are prepared before queueing. Cleared after queueing, the flag could be
      // set by a fast runnable and then wiped, so the wait would never end; left true from an
      // earlier request, it would end the wait at once with the old image.
      setImageHolder(sessionid);
      setImagedataSet(sessionid, false);
      setWidth(width, sessionid);
      setHeight(height, sessionid);
      final Vector dataSetProperties = properties;
      DataSetProperties df = (DataSetProperties)dataSetProperties.elementAt(0);
      final boolean isGrid = plotLevelProperties.getisGrid();
      final boolean useColor = plotLevelProperties.getisColor();
      
      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                // Order inside the event: axis flags first, then the image graphics are fetched
                // and the grid drawn, and only then are the datasets drawn onto it.
                applet._plot.setFormattedAxesRange
                            (xLog,yLog,xRev,yRev);
                applet._graphics =
                    applet._plot.getPlotImageGraphics();

                applet._plot.destroyEventList();
                
                applet._plot.drawGridorSquare
                            (applet._graphics,isGrid, useColor);
                // kept as the applet's settings too, which a plot drawn afresh takes on
                applet.storePlotProperties((Plot)applet._plot);

                // Menu items stay disabled from here until the follow-up event re-enables them,
                // and that same event captures the image.
                applet.plotVOMenu.disableVOMenuItems();

                new Draw().drawPlot
                                 (dataSetProperties,
                                  columnList,
                                  xLog,
                                  yLog,
                                  xRev,
                                  yRev,
                                  applet,
                                  sessionid);
                // Queued from inside the running event rather than called directly, so the capture
                // runs as a separate, later event on the same queue.
                applet.getEventQueue().queueEvent(
                    new EventRunnable()
                    {
                        public void run()
                        {

                          applet.plotVOMenu.enableVOMenuItems();
                          getImage(applet,sessionid);

                        }
                    }
                );
              }

          }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+":plotColumns:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }catch(Exception ie)
     {
        logger.error("Plotted Image null",ie.getCause());
      }
    finally
      {
        applet.resetCurrentSessionId();
      }

    return imgHolder;
  }


  /**
   * Redraws the given columns, then applies the client's ranges, title, labels, grid, color,
   * marker, per-dataset colors and zoom, and captures the image, all inside a single queued event.
   */
  public ImageHolder formatScatterPlot(ArrayList columnDataList, long width,
                                       long height,int type,
                                       Vector plotProperties,
                                       final ZoomProperties zoom,
                                       PlotLevelProperties properties,
                                       int sessionid)
                                       throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);

    ImageHolder imgHolder = null;
    try{
      setImageHolder(sessionid);
      setImagedataSet(sessionid, false);
      setWidth(width, sessionid);
      setHeight(height, sessionid);
      final ArrayList columnList = columnDataList;
      final Vector scatterPlotProperties = plotProperties;
      PlotLevelProperties plotLevelProperties = properties;
      final String title = plotLevelProperties.getTitle();
      final String xLabel = plotLevelProperties.getXLabel();
      final String yLabel = plotLevelProperties.getYLabel();
      final double[] xRange = plotLevelProperties.getXRange();
      final double[] yRange = plotLevelProperties.getYRange();
      final boolean isGrid = plotLevelProperties.getisGrid();
      final boolean useColor = plotLevelProperties.getisColor();
      final boolean xLog = plotLevelProperties.getXLog();
      final boolean yLog = plotLevelProperties.getYLog();
      final boolean xRev = plotLevelProperties.getXReverse();
      final boolean yRev = plotLevelProperties.getYReverse();
      final String allDatasetsMarker = plotLevelProperties.getAllDatasetMarker();
      final int formatType = type;

      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                applet._plot.setFormattedAxesRange
                            (xLog,yLog,xRev,yRev);

                applet._graphics = applet._plot.getPlotImageGraphics();
                applet._plot.drawGridorSquare(applet._graphics,
                                              isGrid,
                                              useColor);
                new Draw().drawPlot(scatterPlotProperties,
                                    columnList,
                                    xLog,
                                    yLog,
                                    xRev,
                                    yRev,
                                    applet,
                                    sessionid);

                // Ranges are applied after drawPlot has run. A non-null array is read as low at
                // [0] and high at [1]; a null one resets the image buffer and clears the range-set
                // flag instead.
                if(xRange != null)
                {
                  applet._plot.setRangeSet(true);
                  applet._plot.setXRange(xRange[0], xRange[1]);
                  applet._plot.setFormattedXRange(xRange[0], xRange[1]);
                }
                else
                {
                  applet._plot.resetImageBuffer();
                  if(applet.plot.isRangeSet())
                    applet._plot.setRangeSet(false);
                }

                if(yRange != null)
                {
                  applet._plot.setRangeSet(true);
                  applet._plot.setYRange(yRange[0], yRange[1]);
                  applet._plot.setFormattedYRange(yRange[0], yRange[1]);
                }
                else
                {
                  applet._plot.resetImageBuffer();
                  if(applet.plot.isRangeSet())
                    applet._plot.setRangeSet(false);
                }

                applet._plot.setTitle(title);

              if(xLabel != null)
                applet._plot.setXLabel(xLabel);

              if(yLabel != null)
                applet._plot.setYLabel(yLabel);

              applet._plot.setGrid(isGrid);
              applet._plot.setColor(useColor);
              applet._plot.setAllDatasetSymbol(allDatasetsMarker);

              // Dataset i of the plot takes the color of the i-th DataSetProperties when it has
              // one; a null color leaves that dataset's color unchanged.
              for(int i = 0; i < scatterPlotProperties.size(); i++)
              {
                DataSetProperties pf =
                    (DataSetProperties)scatterPlotProperties.elementAt(i);
                Color col = pf.getDatasetColor();
                if(col != null)
                  applet._plot.setColor(i, col);
                
              }

              // zoom must not be null here; its flags and box are replayed on the formatted plot
              // just before the capture.
              applet._plot.doZoom(zoom.getZoomout(),
                                  zoom.getZoomin(),
                                  zoom.getIsScaled(),
                                  zoom.getIsDrawn(),
                                  zoom.getStartX(),
                                  zoom.getStartY(),
                                  zoom.getEndX(),
                                  zoom.getEndY());

                getImage(applet, sessionid);
              }

           }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+":formatScatterPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }
    catch(Exception ie)
    {
      logger.error("Plotted Image null",ie.getCause());
    }
    finally
    {
      applet.resetCurrentSessionId();
    }

    return imgHolder;
  }

  /**
   * Replays the client's column choices through the applet's own combo boxes and plot button, one
   * dataset per ClientColumnData, in list order.
   */
  class Draw
  {
    public void drawPlot(Vector dataSetProperties,
                         ArrayList columnList,
                         boolean xlog,
                         boolean ylog,
                         boolean xrev,
                         boolean yrev,
                         PlotVOApplet applet,
                         int sessionid)
    {
      ClientColumnData columnData = new ClientColumnData();
        for(int j=0;j < columnList.size();j++){
          columnData = (ClientColumnData)columnList.get(j);
          int voindex = columnData.getVoServerIndex();
          int indexX = columnData.getIndexX();
          int indexY = columnData.getIndexY();
          int resourceIndex = columnData.getResourceIndex();
          int tableIndex = columnData.getTableIndex();
          boolean isOverLay = columnData.getisOverLay();
          // Server table index n is found under the combo label "{n+1}VOTable" followed by n+1, so
          // index 0 is "{1}VOTable1", compared ignoring case.
          String tablename = "VOTable"+ (voindex + 1);
          String _tableName = "{"+(voindex + 1)+'}'+tablename;
          String str[] = new String[applet._buttons._voTableComboBox.getItemCount()];
          int k = -1;
          for(int i = 0;i<applet._buttons._voTableComboBox.getItemCount();i++){
            str[i]=(String)(applet._buttons._voTableComboBox.getItemAt(i));
            if(_tableName.equalsIgnoreCase(str[i]))
            {
              k = i;
              break;
            }
          }

          // A table the session has not loaded, or has closed, is not plotted.
          if(k == -1)
            throw new IllegalArgumentException(_tableName + " is not loaded");
          applet._buttons._voTableComboBox.setSelectedIndex(k);

          // The resource list is refilled for the newly selected table before the resource, table
          // and column indices are set, since those indices refer to its entries.
          applet._buttons.fillResourceCombobox();
          applet._buttons._resourceComboBox.setSelectedIndex(resourceIndex);
          applet._buttons._tableComboBox.setSelectedIndex(tableIndex);
          applet._buttons._xColumnsComboBox.setSelectedIndex(indexX);
          applet._buttons._yColumnsComboBox.setSelectedIndex(indexY);

          // The first dataset is always plotted without overlay whatever the client sent; the rest
          // overlay only when their ClientColumnData asks for it.
          if(j == 0)
            applet._buttons.setOverlaySelected(false);
          else
            applet._buttons.setOverlaySelected(isOverLay);

          // Set from the j-th properties entry before the plot button is pressed, so
          // dataSetProperties needs at least as many entries as columnList.
          setLegendString(sessionid, dataSetProperties, j);

          applet._buttons._plotButton_actionPerformed(null);
        }

      // The log and reverse boxes are set only after every dataset has been plotted.
      applet._buttons._xAxisLogCheckBox.setSelected(xlog);
      applet._buttons._yAxisLogCheckBox.setSelected(ylog);
      applet._buttons._xAxisReverseCheckBox.setSelected(xrev);
      applet._buttons._yAxisReverseCheckBox.setSelected(yrev);

    }

  }

  /**
   * Copies the applet plot's image and state into the slot's ImageHolder. The coordinates go in
   * the order _lrx, _lry, _ulx, _uly. The image flag is set whether or not a holder exists, and
   * setting it ends the waiting request.
   */
  public void getImage(PlotVOApplet applet, int sessionid)
  {
    ImageIcon _image = new ImageIcon(applet._plot.getImageBuffer());

    if(getImageHolder(sessionid) != null)
    {
      getImageHolder(sessionid).setNumOfPoints(applet._buttons._numOfPoints);
      int[] coordinate = new int[4];
      coordinate[0] = applet.plot._lrx;
      coordinate[1] = applet.plot._lry;
      coordinate[2] = applet.plot._ulx;
      coordinate[3] = applet.plot._uly;
      getImageHolder(sessionid).setCoordinates(coordinate);
      getImageHolder(sessionid).setTitle(applet.plot.getTitle());
      getImageHolder(sessionid).setXLabel(applet.plot.getXLabel());
      getImageHolder(sessionid).setYLabel(applet.plot.getYLabel());
      getImageHolder(sessionid).setXRange(applet.plot.getXRange());
      getImageHolder(sessionid).setYRange(applet.plot.getYRange());
      getImageHolder(sessionid).setGrid(applet.plot.getGrid());
      getImageHolder(sessionid).setColor(applet.plot.getColor());
      getImageHolder(sessionid).setMarksStyle(applet.plot.getMarksStyle());
      getImageHolder(sessionid).setFirstlevelMarkers(applet.plot.getFisrtLevelMarkerStyles());
      getImageHolder(sessionid).setSecondLevelMarkers(applet.plot.getLegendStyles());
      getImageHolder(sessionid).setColorSet(applet.plot.getLegendColors());
      // The dataset color is the last legend color, so the legend color list must be non-empty
      // here.
      Color color = (Color)applet._plot.getLegendColors().elementAt(applet._plot.getLegendColors().size() - 1);
      getImageHolder(sessionid).setDatasetColor(color);
      getImageHolder(sessionid).zipImage(_image);
    }

    setImagedataSet(sessionid, true);
  }

  /**
   * Queues the close and returns without waiting, so the table may still be open when the call
   * returns.
   */
  public void closevoTable(int vindex, int sessionId) throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionId);
    applet.setCurrentSessionId(sessionId);
    try
    {
      setImagedataSet(sessionId, false);
      final int vid = vindex;
      final int sid = sessionId;
      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                closeTable(vid, sid, applet);
              }
          }
      );
    }
    
    catch(Exception e)
    {
      logger.error(applet.getCurrentSessionid()+":Exception in closevoTable",
          e.getCause());
    }finally
     {
       applet.resetCurrentSessionId();
     }
  }

  /**
   * Runs on the event queue. It counts how many sessions' lists hold vindex. With exactly one, the
   * index leaves this session's list and the table is closed in the applet; otherwise this session
   * only drops the index and clears its plot. With sessions 1 and 2 both holding index 0, session
   * 1's close counts 2, so the table stays loaded for session 2.
   */
  public void closeTable(int vindex, int sessionId, PlotVOApplet applet)
  {
    int count = 0;
    for(Iterator sessions = _voSessionMap.values().iterator(); sessions.hasNext();){
      ArrayList al = (ArrayList)sessions.next();
      if(al.contains(new Integer(vindex))){
        count = count + 1;
      }
    }

    ArrayList al = (ArrayList)_voSessionMap.get(new Integer(sessionId));
    if(count == 1){
      // The position from indexOf goes to remove(int), which removes by position, so only the
      // first occurrence of a repeated index is dropped.
      int index = al.indexOf(new Integer(vindex));
      al.remove(index);
      
      String tablename = "VOTable"+ (vindex + 1);
      String _tableName = "{"+(vindex + 1)+'}'+tablename;
      String str[] = new String[applet._buttons._voTableComboBox.getItemCount()];
      int j = -1;
      for(int i = 0;i<applet._buttons._voTableComboBox.getItemCount();i++){
        str[i]=(String)(applet._buttons._voTableComboBox.getItemAt(i));
        if(_tableName.equalsIgnoreCase(str[i]))
        {
          j = i;
          break;
        }
      }

      // With no matching label the combo keeps its current selection.
      if(j!= -1)
        applet._buttons._voTableComboBox.setSelectedIndex(j);

      // The applet's close runs while holding the monitor of DataContainer's data list, so it
      // cannot interleave with other code synchronized on that same list.
      synchronized(DataContainer.getDataList()){
      applet._buttons.closeVOTable();
      }
    }else{
      int index = al.indexOf(new Integer(vindex));
      al.remove(index);
      applet._buttons._clearPlotButton_actionPerformed(null);
    }
  }

  /**
   * Queues closeAllTable for the session and returns without waiting for it.
   */
  public void closeAllVOTables(int sessionId)
  {
    final int sid = sessionId;
    final PlotVOApplet applet = getApplet(sessionId);
    applet.setCurrentSessionId(sessionId);
    try
    {
      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                closeAllTable(sid);
              }
          }
      );
    }
    catch(Exception e)
    {
      logger.error(applet.getCurrentSessionid()+":Exception in closeAllVOTables",
          e.getCause());
    }finally
     {
       applet.resetCurrentSessionId();
     }
  }

  /**
   * Empties this session's list from the front. The list iterator is never advanced, so
   * nextIndex() stays 0 and each pass handles the current first entry and then removes it;
   * hasNext() turns false once the list is empty. An index another session also holds is only
   * dropped, otherwise its table is selected and closed in the applet. The emptied list stays in
   * the map.
   */
  public void closeAllTable(int sessionId)
  {
    PlotVOApplet applet = getApplet(sessionId);
    ArrayList al = (ArrayList) _voSessionMap.get(new Integer(sessionId));
    // a session that has loaded no table has none to close
    if(al == null)
      return;
    int cnt = 0;
    int vid = 0;
    ListIterator it = al.listIterator();
    while(it.hasNext()){
      cnt = 0;
      // cnt includes this session's own list, so cnt > 1 means another session still holds the
      // index; with the index in sessions 1 and 3, cnt is 2.
      for(Iterator sessions = _voSessionMap.values().iterator(); sessions.hasNext();){
        ArrayList maplist = (ArrayList)sessions.next();
        int k = it.nextIndex();
        Integer vindex = (Integer)al.get(k);
        vid = vindex.intValue();
        if(maplist.contains(new Integer(vid))){
          cnt = cnt + 1;
        }
      }
      if(cnt>1)
      {
        int index = al.indexOf(new Integer(vid));
        al.remove(index);
      }
      else
      {
        int index = al.indexOf(new Integer(vid));
        al.remove(index);
        // Same label rule as in drawPlot: index vid is looked up as "{vid+1}VOTable" followed by
        // vid+1.
        String tablename = "VOTable"+ (vid + 1);
        String _tableName = "{"+(vid + 1)+'}'+tablename;
        String str[] = new String[applet._buttons._voTableComboBox.getItemCount()];
        int j = -1;
        for(int i = 0;i<applet._buttons._voTableComboBox.getItemCount();i++){
          str[i]=(String)(applet._buttons._voTableComboBox.getItemAt(i));
          if(_tableName.equalsIgnoreCase(str[i]))
          {
            j = i;
            break;
          }
        }

        if(j!= -1)
          applet._buttons._voTableComboBox.setSelectedIndex(j);

        applet._buttons.closeVOTable();
      }
    }
  }

  /**
   * Works like getImage but on the slot's projection dialog plot. It stores coordinates, ranges,
   * color, markers and legend colors, with no title, labels or grid, and it too sets the image
   * flag even without a holder.
   */
  public void getProjectionImage(PlotVOApplet applet, int sid)
  {
    ImageIcon _image = new ImageIcon(getProjectionDialog(sid)._projectionPlot.getImageBuffer());

    if(getImageHolder(sid) != null)
    {
      int[] coordinate = new int[4];
      coordinate[0] = getProjectionDialog(sid)._projectionPlot._lrx;
      coordinate[1] = getProjectionDialog(sid)._projectionPlot._lry;
      coordinate[2] = getProjectionDialog(sid)._projectionPlot._ulx;
      coordinate[3] = getProjectionDialog(sid)._projectionPlot._uly;

      getImageHolder(sid).setCoordinates(coordinate);
      getImageHolder(sid).setXRange(getProjectionDialog(sid)._projectionPlot.getXRange());
      getImageHolder(sid).setYRange(getProjectionDialog(sid)._projectionPlot.getYRange());
      getImageHolder(sid).setColor(getProjectionDialog(sid)._projectionPlot.getColor());
      getImageHolder(sid).setMarksStyle(getProjectionDialog(sid)._projectionPlot.getMarksStyle());
      getImageHolder(sid).setFirstlevelMarkers(getProjectionDialog(sid)._projectionPlot.getFirstLevelMarkerStyles());
      getImageHolder(sid).setSecondLevelMarkers(getProjectionDialog(sid)._projectionPlot.getLegendStyles());
      getImageHolder(sid).setColorSet(getProjectionDialog(sid)._projectionPlot.getLegendColors());
      Color color = (Color)getProjectionDialog(sid)._projectionPlot.getLegendColors().elementAt(getProjectionDialog(sid)._projectionPlot.getLegendColors().size() - 1);
      getImageHolder(sid).setDatasetColor(color);

      getImageHolder(sid).zipImage(_image);
    }

    setImagedataSet(sid, true);
  }

  /**
   * Draws the session's projection plot and waits for its image. Width and height are stored
   * before the try; an exception inside it is printed to standard error rather than logged, and
   * null is returned.
   */
  public ImageHolder drawProjectionPlot(Vector RaDecColumns,
                                        long projectionPlotWidth,
                                        long projectionPlotHeight,
                                        int projectionType,
                                        int centerCordinatesType,
                                        int type,
                                        String markerAllDatasets,
                                        Vector plotProperties,
                                        int sessionid)
                                        throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);

    final int _currentProjectionType = projectionType;
    final int _currentCenterCordinatesType = centerCordinatesType;
    ImageHolder imgHolder = null;
    setWidth(projectionPlotWidth, sessionid);
    setHeight(projectionPlotHeight, sessionid);
    try
    {
      final Vector RaDecColumnList = RaDecColumns;
      final String allDatasetsMarker = markerAllDatasets;
      final int formatType = type;
      final Vector projectionPlotProperties = plotProperties;
      setImagedataSet(sessionid, false);
      setImageHolder(sessionid);

      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                // The dialog's projection type and center are written first because ProjectionPlot
                // reads them back from the dialog when it starts the chain.
                getProjectionDialog(sessionid)._currentProjectionType = _currentProjectionType;
                getProjectionDialog(sessionid)._currentCenterCordinatesType = _currentCenterCordinatesType;
                getProjectionDialog(sessionid).updatePlotSize();
                new ProjectionPlot().drawProjectionPlot(projectionPlotProperties, RaDecColumnList, formatType, sessionid, applet, allDatasetsMarker);
                // The all-datasets marker is applied again after the chain, just before the
                // capture.
                getProjectionDialog(sessionid)._projectionPlot.setAllDatasetSymbol(allDatasetsMarker);
                getProjectionImage(applet, sessionid);
              }
          }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+":drawProjectionPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;
    }
    catch(Exception ie)
    {
      ie.printStackTrace();
    }
    finally
    {
      applet.resetCurrentSessionId();
    }
    return imgHolder;
  }

  /**
   * Same as drawProjectionPlot plus a zoom replayed after the redraw. The zoom fields are read
   * before the try, so a null zoom throws out of the call instead of being caught.
   */
  public ImageHolder zoomProjectionPlot(int formattype, String markerAllDatasets,
                                        Vector raDecColumnList,
                                        long plotWidth, long plotHeight,
                                        int currentProjectionPlot,
                                        int centerCordinatesType,
                                        Vector plotProperties,
                                        ZoomProperties zoom,
                                        int sessionid) throws RemoteException
  {
    
    final PlotVOApplet applet  = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);

    setWidth(plotWidth, sessionid);
    setHeight(plotHeight, sessionid);
    final int sX = zoom.getStartX();
    final int sY = zoom.getStartY();
    final int eX = zoom.getEndX();
    final int eY = zoom.getEndY();
    final boolean zin = zoom.getZoomin();
    final boolean zout = zoom.getZoomout();
    final boolean draw = zoom.getIsDrawn();
    final boolean isscaled = zoom.getIsScaled();
    final int _currentProjectionType = currentProjectionPlot;
    final int _currentCenterCordinatesType = centerCordinatesType;
    final Vector projectionPlotProperties = plotProperties;
    final String allDatasetsMarker = markerAllDatasets;
    final int formatType = formattype;
    ImageHolder imgHolder  = null;
    try
    {
      final Vector RaDecColumnList = raDecColumnList;
      setImagedataSet(sessionid, false);
      setImageHolder(sessionid);
      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                getProjectionDialog(sessionid)._currentProjectionType = _currentProjectionType;
                getProjectionDialog(sessionid)._currentCenterCordinatesType = _currentCenterCordinatesType;
                getProjectionDialog(sessionid).updatePlotSize();
                new ProjectionPlot().drawProjectionPlot(projectionPlotProperties, RaDecColumnList, formatType, sessionid, applet,allDatasetsMarker);
                // after the redraw, which refills the full range
                getProjectionDialog(sessionid)._projectionPlot.doZoom(zout,zin,isscaled,draw,sX,sY,eX,eY);
                getProjectionDialog(sessionid)._projectionPlot.setAllDatasetSymbol(allDatasetsMarker);
                getProjectionImage(applet, sessionid);
              }
          }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+":zoomProjectionPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }
    catch(Exception ie)
    {
      ie.printStackTrace();
    }
    finally
    {
      applet.resetCurrentSessionId();
    }
    return imgHolder;
  }

  /**
   * Draws a density plot of the column list through the density chain and waits for
   * getDensityImage to set the flag.
   */
  public ImageHolder drawDensityPlot(ColumnList columnlist,
                                     boolean xlog,
                                     boolean ylog,
                                     boolean xRev,
                                     boolean yRev,
                                     long densityPlotWidth,
                                     long densityPlotHeight,
                                     int sessionid)throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);
    ImageHolder imgHolder = null;
    setWidth(densityPlotWidth, sessionid);
    setHeight(densityPlotHeight, sessionid);
    try
    {

      setImageHolder(sessionid);
      setImagedataSet(sessionid, false);
      final ColumnList _columnlist = columnlist;
      final boolean _xlog = xlog;
      final boolean _ylog = ylog;
      final boolean _xRev = xRev;
      final boolean _yRev = yRev;

      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                new DensityPlot().drawDensityPlot(_columnlist,
                                                  _xlog,
                                                  _ylog,
                                                  _xRev,
                                                  _yRev,
                                                  sessionid,
                                                  applet);
                getDensityImage(sessionid);
              }
          }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn("drawDensityPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }catch(Exception de) {
      logger.error(applet.getCurrentSessionid()+":Exception in drawDensityPlot",
          de.getCause());
    }
    finally
     {
       applet.resetCurrentSessionId();
     }
    
    return imgHolder;

  }

  /**
   * Draws the density plot over the client's ranges, replays the zoom box, draws again with the
   * same arguments, then captures. Both ranges are read as [low, high] before the try, so
   * plotLevelProperties must carry two-element x and y ranges, and a null one throws out of the
   * call.
   */
  public ImageHolder zoomDensityPlot(ColumnList columnlist,
                                     long plotWidth,
                                     long plotHeight,
                                     ZoomProperties zoom,
                                     PlotLevelProperties plotLevelProperties,
                                     int sessionid)throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);

    setWidth(plotWidth, sessionid);
    setHeight(plotHeight, sessionid);
    final int sX = zoom.getStartX();
    final int sY = zoom.getStartY();
    final int eX = zoom.getEndX();
    final int eY = zoom.getEndY();
    final boolean zin = zoom.getZoomin();
    final boolean zout = zoom.getZoomout();
    final boolean draw = zoom.getIsDrawn();
    final double[] xRange = plotLevelProperties.getXRange();
    final double[] yRange = plotLevelProperties.getYRange();
    final double _xHigh = xRange[1];
    final double _xLow = xRange[0];
    final double _yHigh = yRange[1];
    final double _yLow = yRange[0];
    final boolean isscaled = zoom.getIsScaled();
    ImageHolder imgHolder = null;

    try
    {
      setImageHolder(sessionid);
      setImagedataSet(sessionid, false);
      final ColumnList _columnlist = columnlist;
      final boolean _xlog = plotLevelProperties.getXLog();
      final boolean _ylog = plotLevelProperties.getYLog();
      final boolean _xRev = plotLevelProperties.getXReverse();
      final boolean _yRev = plotLevelProperties.getYReverse();

      applet.getEventQueue().queueEvent(
          new EventRunnable()
          {
              public void run()
              {
                new DensityPlot().drawDensityPlot(_columnlist,
                                                  _xlog,
                                                  _ylog,
                                                  _xRev,
                                                  _yRev,
                                                  sessionid,
                                                  _xLow,
                                                  _xHigh,
                                                  _yLow,
                                                  _yHigh,
                                                  isscaled,
                                                  applet);

                // doZoom sits between the two draws, so the image captured is the one drawn after
                // the zoom has been applied.
                getDensityDialog(sessionid)._densityPlot.doZoom(zout,
                                                  zin,
                                                  isscaled,
                                                  draw,
                                                  sX,
                                                  sY,
                                                  eX,
                                                  eY);
                new DensityPlot().drawDensityPlot(_columnlist,
                                                  _xlog,
                                                  _ylog,
                                                  _xRev,
                                                  _yRev,
                                                  sessionid,
                                                  _xLow,
                                                  _xHigh,
                                                  _yLow,
                                                  _yHigh,
                                                  isscaled,
                                                  applet);

                getDensityImage(sessionid);
              }
          });

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+"zoomDensityPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }catch(Exception ze) {
      logger.error(applet.getCurrentSessionid()+":Exception in drawDensityPlot",
           ze.getCause());
    }
    finally
     {
       applet.resetCurrentSessionId();
     }

    return imgHolder;
  }

  /**
   * Stores the density range and the point counts per shade together with coordinates and ranges,
   * but no title or legend; the flag is set even without a holder.
   */
  public void getDensityImage(int sid)
  {
    if(getImageHolder(sid) != null)
    {
      getImageHolder(sid).setDensityRange(getDensityDialog(sid)._densityRange);
      getImageHolder(sid).setDensityPointCount(getDensityDialog(sid)._densityPlot.getPointCountPerShade());
      int[] coordinate = new int[4];
      coordinate[0] = getDensityDialog(sid)._densityPlot._lrx;
      coordinate[1] = getDensityDialog(sid)._densityPlot._lry;
      coordinate[2] = getDensityDialog(sid)._densityPlot._ulx;
      coordinate[3] = getDensityDialog(sid)._densityPlot._uly;
      getImageHolder(sid).setCoordinates(coordinate);

      getImageHolder(sid).setXRange(getDensityDialog(sid)._densityPlot.getXRange());
      getImageHolder(sid).setYRange(getDensityDialog(sid)._densityPlot.getYRange());

      ImageIcon _image = new ImageIcon(getDensityDialog(sid)._densityPlot.getImageBuffer());
      getImageHolder(sid).zipImage(_image);
    }

    setImagedataSet(sid, true);
  }

  /**
   * Draws histograms in the dialog kept on the applet's button panel and waits for the image. The
   * dialog is fetched on the caller's thread before queueing, and initializePlotApplet is what
   * puts it there.
   */
  public ImageHolder histogramPlot(ArrayList histList,
                                    long hWidth,
                                    long hHeight,
                                    Vector properties,
                                    boolean xlog, int sessionid)
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);
    final HistogramDialog histogramDialog =
        applet._buttons.getHistogramDialog();
    setWidth(hWidth, sessionid);
    setHeight(hHeight, sessionid);
    final boolean _hIsXLog = xlog;

    ImageHolder imgHolder = null;
    try{
      final ArrayList colHistoList= histList;
      setImageHolder(sessionid);
      setImagedataSet(sessionid, false);

      final Vector dataSetProperties = properties;

      applet.getEventQueue().queueEvent(
           new EventRunnable()
           {
               public void run()
               {

                 // The stored width and height are narrowed to int for the dialog and its plot; a
                 // long past the int range would wrap.
                 histogramDialog.setSize((int)getWidth(sessionid),
                                         (int)getHeight(sessionid));
                 histogramDialog._histogramPlot.setSize((int)getWidth(sessionid),
                                                        (int)getHeight(sessionid));

                 histogramDialog._histogramPlot.setFormattedAxesRange(_hIsXLog);
                 new Histogram().drawHistogram(dataSetProperties,
                                               colHistoList,
                                               _hIsXLog,
                                               histogramDialog,
                                               sessionid);

                 // update is called with the plot's own graphics before the capture reads its
                 // image buffer.
                 histogramDialog._histogramPlot.update(histogramDialog.
                                                       _histogramPlot.getGraphics());

                 getHistogramImage(histogramDialog, sessionid);
               }
           }
      );

      while(!getImagedataSet(sessionid))
      {
        try
        {
          Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+"histogramPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

    }catch(Exception de) {
      logger.error(applet.getCurrentSessionid()+":Exception in histogramPlot",
          de.getCause());
     }
    finally
     {
       applet.resetCurrentSessionId();
     }
    
    return imgHolder;
  }

  /**
   * Adds the histogram-only state, bin width and y increment, to the common fields; like the
   * others it sets the flag even without a holder.
   */
  public void getHistogramImage(HistogramDialog _histogramDialog, int sid)
  {
    ImageIcon _image = new ImageIcon(_histogramDialog._histogramPlot.getImageBuffer());

    if(getImageHolder(sid) != null)
    {
      int[] coordinate = new int[4];
      coordinate[0] = _histogramDialog._histogramPlot._lrx;
      coordinate[1] = _histogramDialog._histogramPlot._lry;
      coordinate[2] = _histogramDialog._histogramPlot._ulx;
      coordinate[3] = _histogramDialog._histogramPlot._uly;
      getImageHolder(sid).setCoordinates(coordinate);
      getImageHolder(sid).setTitle(_histogramDialog._histogramPlot.getTitle());
      getImageHolder(sid).setXLabel(_histogramDialog._histogramPlot.getXLabel());
      getImageHolder(sid).setYLabel(_histogramDialog._histogramPlot.getYLabel());
      getImageHolder(sid).setXRange(_histogramDialog._histogramPlot.getXRange());
      getImageHolder(sid).setBinWidth(_histogramDialog._histogramPlot.getBinWidth());
      getImageHolder(sid).setYRange(_histogramDialog._histogramPlot.getYRange());
      getImageHolder(sid).setGrid(_histogramDialog._histogramPlot.getGrid());
      getImageHolder(sid).setColor(_histogramDialog._histogramPlot.getColor());
      getImageHolder(sid).setYIncrement(_histogramDialog._histogramPlot.isYIncremented());
      getImageHolder(sid).setColorSet(_histogramDialog._histogramPlot.getLegendColors());
      Color color = (Color)_histogramDialog._histogramPlot.getLegendColors().elementAt(_histogramDialog._histogramPlot.getLegendColors().size() - 1);
      getImageHolder(sid).setDatasetColor(color);
      getImageHolder(sid).zipImage(_image);
    }

    setImagedataSet(sid, true);
  }

  /**
   * Formats the histogram in four events. The outer one sizes the dialog and plot, then queues, in
   * this order: an event that applies the x range, redraws and sets title, labels, bin width,
   * increment, grid and colors; an event that repaints the plot into an off-screen buffer; and the
   * capturing event, the only one that sets the flag the caller waits on.
   */
  public ImageHolder formatHistogramPlot(ArrayList columnDataList,
                                         long hWidth,
                                         long hHeight,
                                         Vector plotProperties,
                                         boolean xlog,
                                         PlotLevelProperties plotLevelProperties,
                                         int sessionid)
                                         throws RemoteException
  {
    final PlotVOApplet applet = getApplet(sessionid);
    applet.setCurrentSessionId(sessionid);
    ImageHolder imgHolder = null;

   try
   {
    final ArrayList colHistoList = columnDataList;
    setImageHolder(sessionid);
    setImagedataSet(sessionid, false);
    final boolean _hIsXLog = xlog;
    setWidth(hWidth, sessionid);
    setHeight(hHeight, sessionid);
    final HistogramDialog histogramDialog =
        applet._buttons.getHistogramDialog();
    final Vector histogramPlotProperties = plotProperties;
    // An empty plotProperties fails here before anything is queued; the catch logs it and null is
    // returned.
    DataSetProperties df = (DataSetProperties)plotProperties.elementAt(0);
    final String title = plotLevelProperties.getTitle();
    final String xLabel = plotLevelProperties.getXLabel();
    final String yLabel = plotLevelProperties.getYLabel();
    final double[] xRange = plotLevelProperties.getXRange();
    final double binWidth = plotLevelProperties.getBinWidth();
    final boolean yInc = plotLevelProperties.getYInc();
    final boolean isGrid = plotLevelProperties.getisGrid();
    final boolean useColor = plotLevelProperties.getisColor();
    applet.getEventQueue().queueEvent(
        new EventRunnable()
        {
            public void run()
            {
              histogramDialog.setSize((int)getWidth(sessionid),
                                      (int)getHeight(sessionid));

              histogramDialog._histogramPlot.setSize((int)getWidth(sessionid),
                                                     (int)getHeight(sessionid));

              applet.getEventQueue().queueEvent(
                  new EventRunnable()
                  {
                      public void run()
                      {
                        // Here the x range is applied before drawHistogram, whereas
                        // formatScatterPlot applies its ranges after drawing.
                        if(xRange != null)
                        {
                          histogramDialog._histogramPlot.setRangeSet(true);
                          histogramDialog._histogramPlot.setXRange(xRange[0], xRange[1]);
                          histogramDialog._histogramPlot.setFormattedXRange(xRange[0], xRange[1]);
                        }
                        else
                        {
                          histogramDialog._histogramPlot.resetImageBuffer();
                          if(histogramDialog._histogramPlot.isRangeSet())
                            histogramDialog._histogramPlot.setRangeSet(false);
                        }

                        new Histogram().drawHistogram
                                       (histogramPlotProperties,
                                        colHistoList,
                                        _hIsXLog,
                                        histogramDialog,
                                        sessionid);

                        histogramDialog._histogramPlot.setTitle(title);

                           if(xLabel != null)
                              histogramDialog._histogramPlot.setXLabel(xLabel);

                           if(yLabel != null)
                              histogramDialog._histogramPlot.setYLabel(yLabel);

                           histogramDialog._histogramPlot.setBinWidth(binWidth);
                           histogramDialog._histogramPlot.setYIncremented(yInc);
                           histogramDialog._histogramPlot.setGrid(isGrid);
                           histogramDialog._histogramPlot.setColor(useColor);

                           for(int i = 0; i < histogramPlotProperties.size(); i++)
                           {
                             DataSetProperties pf =
                                 (DataSetProperties)histogramPlotProperties.elementAt(i);
                             Color col = pf.getDatasetColor();
                             if(col != null)
                               histogramDialog._histogramPlot.setColor(i, col);
                           }

                      }
                  }
              );

              // Built on the outer event from the stored size; BufferedImage throws
              // IllegalArgumentException for a width or height of 0 or less.
              final Image imageBuffer = new BufferedImage((int)getWidth(sessionid),
                                                          (int)getHeight(sessionid),
                                                          BufferedImage.TYPE_INT_RGB);

              // These graphics are captured by the next event, which resets the plot's buffer and
              // paints into them.
              final Graphics imageBufferGraphics = imageBuffer.getGraphics();
              applet.getEventQueue().queueEvent(
                              new EventRunnable()
                              {
                                  public void run()
                                  {
                                    histogramDialog._histogramPlot.resetImageBuffer();
                                    histogramDialog._histogramPlot.paint(imageBufferGraphics);
                                  }
                              });
                              
             applet.getEventQueue().queueEvent(
                  new EventRunnable()
                  {
                      public void run()
                      {

                        getHistogramImage(histogramDialog, sessionid);

                      }
                  });
            }
        });

      while(!getImagedataSet(sessionid))
      {
        try
        {
         Thread.sleep(WAITTIME);
        }
        catch(InterruptedException ie)
        {
          logger.warn(applet.getCurrentSessionid()+"formatHistogramPlot:Thread interrupted");
          Thread.currentThread().interrupt();
          return null;
        }
      }

      imgHolder = getImageHolder(sessionid);
      return imgHolder;

   }catch(Exception ie) {
     logger.error(applet.getCurrentSessionid()+":Exception in formatHistogramPlot",
         ie.getCause());
   }
   finally
   {
      applet.resetCurrentSessionId();
   }
   
   return imgHolder;
  }

  /**
   * Draws the session's projection plot by running the projection chain: ProjectionResizeRunnable
   * sizes the dialog and applies its projection type and center, ProjectionUpdateRunnable refills
   * it from the RA/DEC columns, ProjectionUpdateFormatRunnable formats and
   * ProjectionUpdatePaintRunnable paints it.
   */
  class ProjectionPlot
  {
    /**
     * Starts the chain with the dialog's current projection type and center, which both callers
     * write just before calling.
     */
    public void drawProjectionPlot(Vector projectionPlotProperties,
                                   Vector raDecColumnList,
                                   int formatType,
                                   int sessionid,
                                   PlotVOApplet applet,
                                   String allDatasetsMarker)
    {
      new ProjectionResizeRunnable(ServerActionImpl.this, sessionid, applet,
                              getProjectionDialog(sessionid)._currentProjectionType,
                              getProjectionDialog(sessionid)._currentCenterCordinatesType,
                              raDecColumnList, formatType, projectionPlotProperties,
                              allDatasetsMarker).run();
    }
  }

  /**
   * Draws the session's density plot by running the density chain: resize, update and paint,
   * or, over given ranges, DensityZoomRunnable and DensityZoomUpdateRunnable.
   */
  class DensityPlot
  {
    /**
     * Variant with no ranges, used by drawDensityPlot.
     */
    public void drawDensityPlot(ColumnList columnlist, boolean xlog, boolean ylog,
                                boolean xRev, boolean yRev, int sessionid,
                                PlotVOApplet applet)
    {
      new DensityResizeRunnable(ServerActionImpl.this, sessionid, applet, xlog, ylog,
                                columnlist, xRev, yRev).run();
    }

    /**
     * Ranged variant: it passes the given x and y bounds and the scaled flag, with zero zoom
     * coordinates and false zoom flags.
     */
    public void drawDensityPlot(ColumnList columnlist, boolean xlog, boolean ylog,
                                boolean xRev, boolean yRev, int sessionid,
                                double xLow, double xHigh, double yLow, double yHigh,
                                boolean isscaled, PlotVOApplet applet)
    {
      // the zoom box itself is replayed by the caller's doZoom
      new DensityZoomRunnable(ServerActionImpl.this, sessionid, applet, xlog, ylog,
                              columnlist, xRev, yRev, xLow, xHigh, yLow, yHigh, isscaled,
                              0, 0, 0, 0, false, false, false).run();
    }
  }

  /**
   * Replays histogram column choices through the histogram dialog's combos and plot button, one
   * ClientColumnData at a time.
   */
  class Histogram
  {
    public void drawHistogram(Vector dataSetProperties,
                              ArrayList colHistoList,
                              boolean xlog,
                              HistogramDialog _histogramDialog,
                              int sessionid)
    {
      for(int j=0;j < colHistoList.size();j++)
      {
        ClientColumnData colHistoData = (ClientColumnData)colHistoList.get(j);
        int _hVoServerIndex = colHistoData.getVoServerIndex();
        int _hIndexX = colHistoData.getIndexX();
        int _hResourceIndex = colHistoData.getResourceIndex();
        int _hTableIndex = colHistoData.getTableIndex();
        boolean _hIsOverLay = colHistoData.getisOverLay();
        String tablename = "VOTable"+ (_hVoServerIndex + 1);
        String _tableName = "{"+(_hVoServerIndex + 1)+'}'+tablename;
        String str[] = new String[_histogramDialog._votableCombo.getItemCount()];
        int k = -1;
        for(int i = 0;i<_histogramDialog._votableCombo.getItemCount();i++){
          str[i]=(String)(_histogramDialog._votableCombo.getItemAt(i));
          if(_tableName.equalsIgnoreCase(str[i]))
          {
            k = i;
            break;
          }
        }

        // Unlike Draw, a label that is not found does not throw: the dialog keeps its current
        // table selection and the later steps use it.
        if(k!= -1)
          _histogramDialog._votableCombo.setSelectedIndex(k);

        _histogramDialog.fillResourceCombobox();
        _histogramDialog._resourceCombo.setSelectedIndex(_hResourceIndex);
        _histogramDialog._tableCombo.setSelectedIndex(_hTableIndex);
        _histogramDialog._columnCombo.setSelectedIndex(_hIndexX);
        _histogramDialog._columnCombo.setSelectedItem
                               (_histogramDialog._columnCombo.getSelectedItem());

        // Overlay comes straight from the client here, the first entry included, unlike in Draw.
        _histogramDialog._overlayCheckbox.setSelected(_hIsOverLay);

        // A single dataset sent with overlay on clears the dialog first, so the plot holds only
        // that dataset.
        if(_hIsOverLay && colHistoList.size() == 1){
          _histogramDialog._clearButton_actionPerformed(null);
        }

        // Set from the j-th properties entry before the plot button is pressed, so
        // dataSetProperties needs at least as many entries as colHistoList.
        setHistogramLegendString(sessionid, dataSetProperties, j);

        _histogramDialog._plotButton_actionPerformed(null, sessionid);

      }
      // The log box is set only after every dataset has been plotted.
      _histogramDialog._logCheckbox.setSelected(xlog);
    }

  }

  
}
