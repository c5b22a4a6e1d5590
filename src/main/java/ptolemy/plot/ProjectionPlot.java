/*
 * Draws RA/Dec catalogue columns on a sky map. Each row goes through a Projection into plot x/y,
 * is mapped to pixels and drawn with a marker over a grid of meridians and parallels sampled every
 * half degree. Column lists are added with addRaDecColumnList. _drawPlot then draws the base box,
 * the meridians, the parallels and finally the points, copying each stage into an off-screen image
 * when buffering is on and reusing that image on later paints. The fields _graphics, _isFirstPoint
 * and _prevX/_prevY are shared drawing state: _drawPlot must set _graphics before any point is
 * drawn, and each grid line relies on the flag being reset first. _fillPlot sets the plot range
 * from the extent of the projected grid, and the marker-style methods map the names none, points,
 * dots, various and pixels to codes 0 to 4 in the plot style.
 */
package ptolemy.plot;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnData;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.data.Iterator;
import com.tormeren.projections.GalacticToRaDec;
import com.tormeren.projections.Projection;
import com.tormeren.projections.ProjectionDialog;
import com.tormeren.utils.ProgressBar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Adds a sky grid and projected points to the plot box. Throughout the class, index k of
 * _RaDecColumnList lines up with column-list style k in _plotStyle and with the colour and marker
 * index k in the base class.
 */
public class ProjectionPlot extends PlotBox  {
    // Plot box that draws RA/Dec data through a sky projection.
    private Projection _projection;    //projection for the plot
    /**
     * Asked for the button mode, where mode 1 hides the percentage label. It is also passed to the
     * plot style when a projection marker is chosen.
     */
    private ProjectionDialog _projectionDialog;
    /**
     * Graphics context of the current _drawPlot call. The projected points, the progress bar and
     * the six-argument _drawPoint all draw on it, so it stays null until the first _drawPlot.
     */
    private Graphics _graphics;

    /**
     * Half-size in pixels of a data marker. With _diameter = 6, a marker spans from three pixels
     * left of the point to three pixels right of it.
     */
    private int _radius = 3;
    private int _diameter = (_radius * 2);

    /**
     * Step in degrees along a parallel: 360 / 0.5 + 1 gives 721 samples from -180 to 180
     * inclusive.
     */
    private static final double _LONGITUDE_INCREMENT = 0.5;
    /**
     * Step in degrees along a meridian: 180 / 0.5 + 1 gives 361 samples from -90 to 90 inclusive.
     */
    private static final double _LATITUDE_INCREMENT = 0.5;
    /**
     * RA/Dec column lists in the order they were added. Position k is also the style index used by
     * draw and _drawLegend.
     */
    private Vector _RaDecColumnList = new Vector();
    private int _latLongRadius = 1;
    private int _latLongDiameter = (_latLongRadius * 1);
    /**
     * Marker half-size used by the six-argument _drawPoint. It equals _radius, so markers drawn on
     * that path match data markers in size.
     */
    private int _legendRadius = 3;
    private int _legendDiameter = (_legendRadius * 2);
    /**
     * Line state for the grid: false means the next inside sample starts a new line instead of
     * being joined to the previous one.
     */
    private boolean _isFirstPoint = false;
    /**
     * Pixel position of the previous grid sample, where the next grid segment starts.
     */
    int _prevX, _prevY;
    /**
     * Extremes of the projected grid in plot units. getMinMaxX/getMinMaxY fill them, _drawLatitude
     * also writes minX/maxX, and _fillPlot reads them.
     */
    private double minX, maxX, minY, maxY;
    /**
     * Height of the progress-bar strip. The constructor reserves this plus _pgBarSpacing in
     * _bottomPadding.
     */
    private int _pgBarHeight = 20;
    private int _pgBarSpacing = 5;
    // highlights
    private final Color HIGHLIGHT_COLOR = new Color(0xff0000);

    private static Logger _logger = Logger.getLogger(ProjectionPlot.class);

    /*
     * Constructs a plot box object
     * with the plotted column list
     */
     public ProjectionPlot(Vector plottedColumnList, Projection projection, ProjectionDialog projectionDialog) {
      super();
      // Reserves 20 + 5 = 25 extra pixels below the plot for the progress bar. This runs after
      // super() so it adds to the base padding instead of being overwritten by it.
      _bottomPadding += (_pgBarHeight + _pgBarSpacing);
      // Stored by reference, so later changes the caller makes to this vector are seen by the
      // plot.
      _plottedColumnList = plottedColumnList;
      _projection = projection;
      _projectionDialog = projectionDialog;
     }

     /**
      * Replaces the list by reference. Its indices must stay aligned with the column-list styles,
      * because draw and _drawLegend look both up by the same index.
      */
     public void setRaDecColumnList(Vector v) {
          _RaDecColumnList = v;
     }

     /**
      * Returns the live vector, not a copy.
      */
     public Vector getRaDecColumnList() {
          return _RaDecColumnList;
     }

     /**
      * Colour for every grid line, set on the context before each grid sample.
      */
     private static final Color _gridColor = Color.black;
  private int _currentProjectionType;

  public void setCurrentProjectionType(int type) {
    _currentProjectionType = type;

  }

    /**
     * Paints the component, guarding against re-entrant calls.
     */
    private boolean inPaintComponent;
    /**
     * A call made while a paint is already running returns at once without painting. Otherwise the
     * clip is widened to the whole component and all ticks are cleared before the base class
     * paints, so the projected axes carry no numeric ticks.
     */
    public void paintComponent(Graphics grp) {
       if (!inPaintComponent) {
            inPaintComponent = true;

            grp.setClip(0, 0, getWidth(), getHeight());
            this.setTicks();
            super.paintComponent(grp);
            // Cleared only after the base paint returns, so a paint requested from inside it is
            // skipped.
            inPaintComponent = false;
        }
    }

    /**
     * Asks the plot style to remove the styles for the given VOTable id. The lists held in
     * _RaDecColumnList are not touched here.
     */
    public void removeLegend(int voTableId ) {
      _plotStyle.removeColumnListStyles( voTableId);

    }

    /*
     * Adds the radec column list to the vector
     * @param raDecColumnList Column list of Ra & Dec
     */
    public void addRaDecColumnList(int index, ColumnList raDecColumnList) {
      // Column 0 is taken as RA and column 1 as Dec. Both names are looked up with the RA column's
      // VOTable, resource and table ids, so the two columns are expected to come from the same
      // table.
      try {
        // The list is appended before its columns are read, so it stays in the vector even if a
        // later step throws and only the log records the failure.
        _RaDecColumnList.add( raDecColumnList);
        Column raColumn = raDecColumnList.getColumn(0);
        Column decColumn = raDecColumnList.getColumn(1);
        int voTableID = raColumn.getVOtableID();
        int resourceID = raColumn.getResourceID();
        int tableID = raColumn.getTableID();
        int columnIndex = raColumn.getColumnID();
        int columnIndex2 = decColumn.getColumnID();
        String headerX = DataContainer.getColumnName(voTableID,resourceID,tableID,columnIndex);
        String headerY = DataContainer.getColumnName(voTableID,resourceID,tableID,columnIndex2);

          // Resource and table ids are shown one-based and the VOTable id as stored. Ids 2, 0 and
          // 1 with headers RA and DEC give the legend {2.1.2}RA:DEC.
          String legend = "{" + voTableID + "." + (resourceID + 1) + "." + (tableID + 1) + "}"
                  + headerX + ":" + headerY;
        // index is used only for the legend. The column list itself always goes to the end of the
        // vector.
        addLegend(index,legend,raColumn.getVOtableID(),raColumn.getResourceID(),raColumn.getTableID(),raColumn.getColumnID(),decColumn.getColumnID());
      } catch (Exception ex) {
          // Any exception is logged with the session id and swallowed, so the caller gets no sign
          // of failure.
          _logger.error(pva.getCurrentSessionid() + ":Error while adding RADEC columns", ex);
      }
    }

       public int getRaDecColumnListSize() {
          return _RaDecColumnList.size();
       }

    /**
     * Installs a new empty vector instead of clearing the old one, so a vector obtained earlier
     * from getRaDecColumnList keeps its contents.
     */
    public void resetRaDecColumnList() {
       _RaDecColumnList = new Vector();
    }

            /**
      * Draw the plot on the specified graphics context, then the
      * longitude and latitude grid and the projected points.
      * When buffering is enabled, a cached image is reused if present.
      * @param graphics The graphics context.
      * @param clearfirst If true, clear the clipping region.
      */
           protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst, Rectangle boundingRectangle) {
            // With buffering on, a finished image from an earlier call is copied and nothing is
            // redrawn. imageBuffer has to become null before changed data or a new projection can
            // appear.
            if (bufferingEnabled) {
                if( imageBuffer != null ) {
                    // The buffer is TYPE_INT_RGB with no alpha, so the black background colour
                    // passed here never shows through.
                    graphics.drawImage( imageBuffer, 0, 0, Color.BLACK, null );
                    return;
                }
                // On the first buffered call the image is sized to the component at that moment
                // and cleared to the background colour. Size changes are not picked up while this
                // image is kept.
                imageBuffer = new BufferedImage( getWidth(), getHeight(),
                        BufferedImage.TYPE_INT_RGB );
                imageBufferGraphics = imageBuffer.getGraphics();
                imageBufferGraphics.setColor( getBackground() );
                imageBufferGraphics.fillRect( 0, 0, getWidth(), getHeight() );
            }

           // Must be set before _drawProjectionPlot, which draws the points and the progress bar
           // on _graphics.
           this._graphics = graphics;
           // Base box first, then meridians, then parallels, then points, so the points end up on
           // top of the grid lines.
           super._drawPlot( graphics, clearfirst, boundingRectangle );

           if (bufferingEnabled) {
               super._drawPlot( imageBufferGraphics, clearfirst, boundingRectangle );
           }
            // Each grid pass starts a fresh line. _drawLongitudes and _drawLatitudes also reset
            // the flag before each line they start in their loops.
            _isFirstPoint = false;
           this._drawLongitudes(graphics);
           if (bufferingEnabled) {
             this._drawLongitudes( imageBufferGraphics);
           }
           _isFirstPoint = false;
           this._drawLatitudes(graphics);
           if (bufferingEnabled) {
             this._drawLatitudes( imageBufferGraphics);
           }
          // Points are drawn once from here. draw copies each point into the buffer itself.
          this._drawProjectionPlot();
      }

         /**
         * This is the method which is used to plot all the points.
         * First finds the total number of instances to be plotted.
         * Then, depending on the instances, a size of an interval is
         * calculated, after which the progress bar is updated.
         * Then draw(...) is called for each column list to actually draw those points.
         */

      private void _drawProjectionPlot() {
      try{
          Insets insets = getInsets();

          // The row total is taken from the table of each list's first column and serves as the
          // 100% mark for the label.
          int totalPoints = 0;
          int pointsCovered = 0;
          int pgInterval = 10;
          int pointInterval = 0;
          ProgressBar pgBar = null;
          Rectangle newRect = null;
          if (_RaDecColumnList.size() > 0) {
              for( int k = _RaDecColumnList.size()-1; k >= 0; k--) {
                  ColumnList columnList = (ColumnList)_RaDecColumnList.get(k);
                  Column firstColumn = columnList.getColumn(0);
                  totalPoints += DataContainer.getTotalRows(firstColumn.getVOtableID()
                  ,firstColumn.getResourceID(), firstColumn.getTableID());
              }
              // Aims for ten label steps. 25 rows give an interval of 2, while 7 rows give 0,
              // which is replaced by 7, so the label changes only at the end.
              pointInterval = totalPoints / pgInterval;//number of datapoints after which the progress bar is updated
              if (pointInterval == 0)
                  pointInterval = totalPoints;

              newRect = new Rectangle();
              newRect.x = _ulx;

              // This works out to height - insets.bottom - (base padding) - 20, so the 20-pixel
              // bar ends exactly where the original bottom padding begins.
              newRect.y = this.getHeight()-(insets.bottom + _bottomPadding - _pgBarSpacing);
              newRect.height = _pgBarHeight;
              newRect.width = _lrx - _ulx; //ie difference of right x and left x

              // The bar draws on _graphics only, so it is never part of the buffered image.
              pgBar = new ProgressBar(newRect, pgInterval, 75, 4, 3, 10, _graphics.getFont(), _background, _graphics );

              pgBar.init();
              // Button mode 1 hides the percentage text; the bar itself is still created, advanced
              // and cleared.
              if (_projectionDialog.getButtonMode() != 1){ // Display "% Completed" only for single table
                pgBar.setLabel("0% completed");
              }
          }

          // Lists are drawn from last to first, so list 0 is painted over the others.
          // pointsCovered carries the running count from one list into the next.
          for( int k = _RaDecColumnList.size()-1; k >= 0; k--) {
              ColumnList columnList = (ColumnList) _RaDecColumnList.get(k);
            Iterator it = DataContainer.iterator(columnList);
            pointsCovered = draw(it,k,pgBar,pointsCovered,totalPoints,pointInterval);
          }
             // pgBar exists only when there is at least one list, and this same size test guards
             // its use.
             if (_RaDecColumnList.size() > 0) {
              if ( _projectionDialog.getButtonMode() != 1){ // Display "% Completed" only for single table
                pgBar.setLabel("100% completed");
              }
              pgBar.clearComplete();
          }
        }catch( Exception e) {
           _logger.error(pva.getCurrentSessionid() + ":Error in projection's drawProjectionPlot" , e);
         }
  }


     /******************************************************************************************
      * Converts the corners of the current plot range to equatorial coordinates.
      *
      * @param    min  receives the lower RA/Dec bounds
      * @param    max  receives the upper RA/Dec bounds
      * @return                    boolean true if the selection is inside the sphere
      *                            false if the selection is outside the sphere
      */
     private boolean getEquatorialCord(Point min, Point max)
     {
      // Each of the four corners of the current plot range, in projected plot units, is converted
      // back through the projection. setX_Y returning false marks a corner that does not lie on
      // the sphere.
      double xList[]        = this.getXRange();
      double yList[]        = this.getYRange();
      boolean offSphere = false;
      Point leftBottom      = new Point(xList[0], yList[0]);
      Point leftTop         = new Point(xList[0], yList[1]);
      Point rightBottom     = new Point(xList[1], yList[0]);
      Point rightTop        = new Point(xList[1], yList[1]);
      Point LBottom         = new Point();
      if ( _projection.setX_Y(leftBottom.x, leftBottom.y))
      {
            LBottom.x = _projection.getLongitude();
            LBottom.y = _projection.getLatitude();
      }
      else
      {
            offSphere = true;
      }
      Point LTop            = new Point();
      if (_projection.setX_Y(leftTop.x, leftTop.y))
      {
            LTop.x = _projection.getLongitude();
            LTop.y = _projection.getLatitude();
      }
      else
      {
            offSphere = true;
      }
      Point RBottom   = new Point();
      if (_projection.setX_Y(rightBottom.x, rightBottom.y))
      {
            RBottom.x = _projection.getLongitude();
            RBottom.y = _projection.getLatitude();
      }
      else
      {
            offSphere = true;
      }
      Point RTop            = new Point();
      if (_projection.setX_Y(rightTop.x, rightTop.y))
      {
            RTop.x = _projection.getLongitude();
            RTop.y = _projection.getLatitude();
      }
      else
      {
            offSphere = true;
      }
      // One corner off the sphere is enough to return false, and min and max are then left
      // unchanged.
      if (offSphere==true)
      { //the selected area is outside the sphere
            return(false);
      }
      else
      {
            //the selected area is inside the sphere
             //converting the galactic coordinates to RA,Dec
            GalacticToRaDec _LeftBottom = new GalacticToRaDec(LBottom.x,
                LBottom.y);
            GalacticToRaDec _LeftTop = new GalacticToRaDec(LTop.x,
                LTop.y);
            GalacticToRaDec _RightBottom = new GalacticToRaDec(RBottom.x,
                RBottom.y);
            GalacticToRaDec _RightTop = new GalacticToRaDec(RTop.x,
                RTop.y);

            // RA bounds come from the smaller RA of the two left corners and the larger RA of the
            // two right corners. Dec bounds come from the lower Dec of the two bottom corners and
            // the higher Dec of the two top corners.
            double xMax = 0.0;
            double xMin = 0.0;
            double yMax = 0.0;
            double yMin = 0.0;

            if (_LeftBottom.getRA() < _LeftTop.getRA())
            {
                  xMin = _LeftBottom.getRA();
            }
            else
            {
                  xMin = _LeftTop.getRA();
            }

            if (_RightBottom.getRA() > _RightTop.getRA())
            {
                  xMax = _RightBottom.getRA();
            }
            else
            {
                  xMax = _RightTop.getRA();
            }

                  if (_LeftBottom.getDec() < _RightBottom.getDec()) {
                        yMin = _LeftBottom.getDec();
                  } else {
                        yMin = _RightBottom.getDec();
                  }

                  if (_LeftTop.getDec() > _RightTop.getDec()) {
                        yMax = _LeftTop.getDec();
                  } else {
                        yMax = _RightTop.getDec();
                  }

                  // Swapped when inverted, so min never exceeds max on return.
                  if (xMax < xMin) {
                        double temp = xMin;

                        xMin = xMax;
                        xMax = temp;
                  }
                  if (yMax < yMin) {
                        double temp = yMin;

                        yMin = yMax;
                        yMax = temp;
                  }
                  //widen each bound by 5%
                  xMin -= (xMin * 5 /
                                    100);
                  // Each bound widens by 5%: xMin 100 becomes 95 and xMax 200 becomes 210. Dec
                  // uses absolute values, so yMin -20 becomes -21 and yMax 30 becomes 31.5, moving
                  // outward for either sign.
                  xMax += (xMax * 5 /
                                    100);
                  yMin -= (Math.abs(yMin) * 5 /
                                    100);
                  yMax += (Math.abs(yMax) * 5 /
                                    100);

                  min.x = xMin;
                  min.y = yMin;
                  max.x = xMax;
                  max.y = yMax;

                  return (true);
         }
      }

       /*
         * To calculate the points in one dataset and plot them
         * @param it           Iterator object being the iterator over a single column list
         * @param k            index of the column list in the RAdec vector
         * @param pgBar        the progress bar passed in
         * @param pointsCovered the count of number of points covered and cumulative between vector calls of draw
         * @param totalPoints  The total number of points in all the columns together
         * @param pointInterval  The number of points after which the bar is updated once
         */
    private int draw(Iterator it,int k ,ProgressBar pgBar,int pointsCovered
                        ,int totalPoints,int pointInterval)
    {
  try{
             // cls is fetched before the branch, so index k needs a column-list style even when
             // only one list exists.
             ColumnListStyle cls = _plotStyle.getColumnListStyle(k);
             ColumnList columnList = (ColumnList) _RaDecColumnList.get(k);
              int markerType;
             // With exactly one list, the plot style picks the marker from the current data range,
             // the list and the dialog. With several lists, each list uses its own marker unless
             // it is flagged to follow the global marks setting.
             if (_RaDecColumnList.size() == 1) {
               markerType = _plotStyle.getProjectionMarker( this._xMin, this._xMax, this._yMin, this._yMax, columnList, k, _projectionDialog);
             } else {
               if (cls.isMarksUseDefault()) {
                 markerType = _plotStyle.getMarks();
               } else {
                 markerType = _plotStyle.getColumnListStyle( k).getMarkerStyle();
               }
             }
             if (it != null) {
              while (it.hasMore()) {
                 // Rows that are null or lack an RA or Dec value are skipped and do not count
                 // toward progress.
                 ColumnData nextObject = (ColumnData) it.getNext();
                 if (nextObject == null) {
                   continue;
                 }// to avoid null values
                 Double xValue = nextObject.getColumnValueInDouble(0);
                 Double yValue = nextObject.getColumnValueInDouble(1);
                 if (xValue ==null || yValue == null)
                 {
                     continue;
                 }
                 // The projection holds the converted position as state, which is read back
                 // through getX and getY. The set call and those reads must stay together.
                 _projection.setRA_DEC(xValue, yValue);
                 // Drawn with clipping, so points projected outside the plot rectangle are dropped
                 // on both the screen and the buffer.
                 _drawPlotPoint( _graphics, k, new Double( _projection.getX()),
                       new Double( _projection.getY()), false, markerType);
                 if (bufferingEnabled) {
                     _drawPlotPoint( imageBufferGraphics, k, new Double( _projection.getX() ),
                         new Double( _projection.getY() ), false, markerType );
                 }
                  // updating the progress bar
                  pointsCovered++;
                  if( _projectionDialog.getButtonMode() != 1){ // Display "% Completed" only for single table
                    // With 50 rows the interval is 5, so the label reads 10% after 5 points and
                    // 50% after 25.
                    if (pointsCovered % pointInterval == 0) {
                        pgBar.setLabel( (int) ( ( (float) pointsCovered /
                                                 (float) totalPoints) * 100) +
                                       "% completed");
                    }
                  }
                  // Every 10,000 drawn points the bar's indefinite block advances, whatever the
                  // button mode.
                  if (pointsCovered % 10000 == 0) {
                      pgBar.moveBlockIndefinite();
                  }
             }
         }// end of while loop
        }catch( Exception e) {
           _logger.error(pva.getCurrentSessionid() + ":Error in Projection's draw" , e);
        }
        // After an exception the count reached so far is still returned, so the next list
        // continues from it.
        return pointsCovered;
    }


    /** Draw the specified point on the current graphics context.
     *  The point is specified in data coordinates and is either a
     *  grid line point or a data point.
     */
        private void _drawPlotPoint(int index , Double xValue, Double yValue, boolean drawLatLongLines)
    {
        double x = xValue.doubleValue();
        double y  = yValue.doubleValue();
        // Maps plot units to pixels. Screen y grows downward, hence the subtraction from _lry.
        // With _ulx = 50, _xMin = -2, _xscale = 100 and x = 0, xpos = 50 + 200 = 250. The long
        // casts drop any fraction.
        long ypos = ((long) _lry - (long) ((y - _yMin) * _yscale));
        long xpos = ((long) _ulx + (long) ((x - _xMin) * _xscale));
        // Both branches draw on _graphics, never on the buffer.
        if( drawLatLongLines) {
            _drawLatLongPoint( xpos,ypos);
        }
        else {
            _drawPoint(index ,xpos, ypos, true, false, false );
        }
    }
    
    /**
     * Joins consecutive inside samples on _graphics. Unlike the Graphics overload, an outside
     * sample leaves _prevX/_prevY untouched, so the next inside sample is joined straight back to
     * the last inside one across the gap.
     */
    protected void _drawLatLongPoint(long xpos, long ypos) {
        boolean pointinside = (ypos <= _lry)&&(ypos >= _uly) &&
            (xpos <= _lrx)&&(xpos >= _ulx);
        // The grid colour is set even when nothing is drawn, so _graphics stays black for its next
        // user.
        _graphics.setColor(_gridColor);
        if (pointinside) {
            int xposi = (int)xpos;
            int yposi = (int)ypos;

            // The first point of a line only records the position;
            // each following point is connected to the previous one.
            if( !_isFirstPoint ) {
                _isFirstPoint = true;
                _prevX = xposi;
                _prevY = yposi;
            }
            else {
                _graphics.drawLine( _prevX, _prevY, xposi, yposi);
                _prevX = xposi;
                _prevY = yposi;
            }
        }
    }

    /**
     * Writes the VOTable, resource and table ids of each list's first column to standard output,
     * in list order.
     */
    public void printradeclist() {
    for(int k = 0; k < this._RaDecColumnList.size(); k++) {
        ColumnList columnList = (ColumnList) _RaDecColumnList.get(k);
        Column col = columnList.getColumn(0);
        System.out.println("\n\n Info in radec");
        System.out.println("VOtable = " + col.getVOtableID());
        System.out.println("Res = " + col.getResourceID());
        System.out.println("Table = " + col.getTableID());
    }
  }

    /** Draw the specified point on the given graphics context.
     *  The point is specified in data coordinates and is either a
     *  grid line point or a data point drawn with the given marker.
     */
        private void _drawPlotPoint(Graphics g, int index , Double xValue, Double yValue, boolean drawLatLongLines, int markerValue)
    {

       // Grid lines are black. Data points use the list's colour when the style uses colour,
       // otherwise the foreground. For marker code 3, _drawPoint replaces this with the base-class
       // colour for the index.
       if (drawLatLongLines) {
          g.setColor(_gridColor);
       } else if (_plotStyle.isUsecolor()) {
         g.setColor(super.getColor(index));
       } else {
         g.setColor( _foreground );
       }
            double x = xValue.doubleValue();
            double y  = yValue.doubleValue();
        // Same mapping as the three-argument overload, but drawing goes to g, which lets _drawPlot
        // repeat a pass on the buffer.
        long ypos = ((long) _lry - (long) ((y - _yMin) * _yscale));
         long xpos = ((long) _ulx + (long) ((x - _xMin) * _xscale));
        if( drawLatLongLines) {
            _drawLatLongPoint( g,xpos,ypos);
        }
        else {
              _drawPoint( g, index, xpos, ypos, true, false, false,markerValue );
        }
     }
      /**
       * Draws one marker of code marks (0 to 4) at or near (xpos, ypos) on theGraphics. Points
       * outside are dropped only when clip is true; the legend calls with clip false. The colour
       * left on theGraphics afterwards is not restored, except for an unknown code.
       */
      protected void _drawPoint(Graphics theGraphics, int index,  long xpos, long ypos,
            boolean clip, boolean selected, boolean highlighted, int marks ) {
         // Check whether the point is within the plot bounds.
         boolean pointinside = (ypos <= _lry)&&(ypos >= _uly) &&
                             (xpos <= _lrx)&&(xpos >= _ulx);
         if (clip && !pointinside) {
            return;
         }
        int xposi = (int)xpos;
        int yposi = (int)ypos;
        // original is put back only in the default case, which draws nothing.
        Color original = theGraphics.getColor();
        Color pointColor = original;
        // Draw point in highlight color if it is highlighted.
        if (highlighted) {
          pointColor = HIGHLIGHT_COLOR;
          theGraphics.setColor(pointColor);
        }
            {
        switch (marks) {
                case 0: {
                // Code 0 fills a 6x6 square covering x-6..x-1 and y-6..y-1, so it sits up and to
                // the left of the point rather than centred on it.
                theGraphics.fillRect( xposi - (6) , yposi - (6) , 6 , 6 );
                break;
            }
                case 1: {
                // When selected, a teal outline square is drawn first, then the colour goes back
                // to pointColor for the marker.
                if (selected) {
                    theGraphics.setColor(new Color(0x00aaaa));
                    theGraphics.drawRect(xposi-3,yposi-3,6,6);
                    theGraphics.setColor(pointColor);
                    }
                    // A 3x3 dot spanning x-1..x+1 and y-1..y+1.
                    theGraphics.fillOval(xposi - (1) , yposi - (1) , 3 , 3);
                break;
            }
                case 2: {
                if (selected) {
                    theGraphics.setColor(new Color(0x00aaaa));
                    theGraphics.drawRect(xposi-4,yposi-4,8,8);
                    theGraphics.setColor(pointColor);
                    }
                    // A filled circle of diameter 6 centred on the point.
                    theGraphics.fillOval(xposi - (_radius) , yposi - (_radius) , _diameter , _diameter);
                break;
            }
                case 3: /*various marker types*/ {
                  if (selected) {
                    theGraphics.setColor(new Color(0x00aaaa));
                    theGraphics.drawRect(xposi-4,yposi-4,8,8);
                    theGraphics.setColor(pointColor);
                  }
                    // Code 3 ignores pointColor, including the highlight colour. Shape and colour
                    // come from the base class for the same index as the list.
                    int mark = super.getMarkerStyle(index);
                    theGraphics.setColor(super.getColor(index));
                    switch (mark) {
                        // Shape codes 0 to 9 all fit in the box of half-size _radius; any other
                        // shape code draws nothing.
                        case 0: {                  /*point*/
                          theGraphics.fillOval(xposi - (_radius) , yposi - (_radius) , _diameter , _diameter);
                          break;
                        }
                        case 1: {                  /*x*/
                          theGraphics.drawLine(xposi - (_radius), yposi - (_radius), xposi + (_radius),
                        yposi + (_radius));
                        theGraphics.drawLine(xposi + (_radius), yposi - (_radius), xposi - (_radius),
                        yposi + (_radius));
                        break;
                        }
                        // The box is inset by one pixel on each side, so the two diagonals run
                        // exactly corner to corner, x-2..x+2 for a radius of 3.
                        case 2: {
                          /*boxed x*/ theGraphics.drawRect(xposi - (_radius) + 1, yposi - (_radius) + 1, _diameter - 2 , _diameter - 2);
                        theGraphics.drawLine(xposi - (_radius) + 1, yposi - (_radius) + 1, xposi + (_radius) - 1,
                                yposi + (_radius) - 1);
                        theGraphics.drawLine(xposi + (_radius) - 1, yposi - (_radius) + 1, xposi - (_radius) + 1,
                        yposi + (_radius) - 1);
                          break;
                        }
                        case 3: {
                                    /* filled triangle */
                                    int[] xpoints = new int[4];
                                    int[] ypoints = new int[4];
                                    // Apex at the top, base along the bottom edge of the marker
                                    // box. The fourth vertex repeats the apex to close the
                                    // outline.
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _radius;
                                    xpoints[1] = xposi + _radius;
                                    ypoints[1] = yposi + _radius;
                                    xpoints[2] = xposi - _radius;
                                    ypoints[2] = yposi + _radius;
                                    xpoints[3] = xposi;
                                    ypoints[3] = yposi - _radius;
                                    theGraphics.fillPolygon(xpoints, ypoints, 4);
                          break;
                        }
                        case 4: {
                                    /* open diamond */
                                    int[] xpoints = new int[5];
                                    int[] ypoints = new int[5];
                                    // Vertices go top, right, bottom, left and back to top.
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _radius;
                                    xpoints[1] = xposi + _radius;
                                    ypoints[1] = yposi;
                                    xpoints[2] = xposi;
                                    ypoints[2] = yposi + _radius;
                                    xpoints[3] = xposi - _radius;
                                    ypoints[3] = yposi;
                                    xpoints[4] = xposi;
                                    ypoints[4] = yposi - _radius;
                                    theGraphics.drawPolygon(xpoints, ypoints, 5);
                          break;
                        }
                        case 5: {                  /*Open Circle*/
                          theGraphics.drawOval(xposi - (_radius) , yposi - (_radius) , _diameter , _diameter);
                          break;
                        }
                        case 6: {                   /*plus*/
                          theGraphics.drawLine(xposi, yposi - (_radius), xposi,yposi + (_radius));
                            theGraphics.drawLine(xposi - (_radius), yposi, xposi+ (_radius),yposi);
                          break;
                        }
                        case 7: {
                                    /* filled box*/
                          theGraphics.fillRect(xposi - (_radius) , yposi - (_radius) , _diameter , _diameter);
                          break;
                        }
                        case 8: {
                                    /* open triangle */
                                    int[] xpoints = new int[4];
                                    int[] ypoints = new int[4];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _radius;
                                    xpoints[1] = xposi + _radius;
                                    ypoints[1] = yposi + _radius;
                                    xpoints[2] = xposi - _radius;
                                    ypoints[2] = yposi + _radius;
                                    xpoints[3] = xposi;
                                    ypoints[3] = yposi - _radius;
                                    theGraphics.drawPolygon(xpoints, ypoints, 4);
                          break;
                        }
                        case 9: {
                                    /* filled diamond */
                                    int[] xpoints = new int[5];
                                    int[] ypoints = new int[5];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _radius;
                                    xpoints[1] = xposi + _radius;
                                    ypoints[1] = yposi;
                                    xpoints[2] = xposi;
                                    ypoints[2] = yposi + _radius;
                                    xpoints[3] = xposi - _radius;
                                    ypoints[3] = yposi;
                                    xpoints[4] = xposi;
                                    ypoints[4] = yposi - _radius;
                        theGraphics.fillPolygon(xpoints, ypoints, 5);
                          break;
                        }
                        default: break;
                      } // end switch
                  break;
                }
                case 4: {
                if (selected) {
                    theGraphics.setColor(new Color(0x00aaaa));
                    theGraphics.drawRect(xposi-2,yposi-2,4,4);
                    theGraphics.setColor(pointColor);
                    }
                    // Code 4 sets a single pixel; its selection square is 4x4 around it.
                    theGraphics.fillRect(xposi, yposi, 1, 1);
                break;
            }
                default: {
                    theGraphics.setColor(original);
                    break;
                }
            } // end switch
      }
       }
        /**
         * Joins grid samples on theGraphics. A segment is drawn only when both this sample and the
         * previous one are inside the plot rectangle. The previous position is updated on every
         * call, so a run of outside samples breaks the line instead of bridging it.
         */
        protected void _drawLatLongPoint(Graphics theGraphics , long xpos, long ypos) {
        boolean pointinside = (ypos <= _lry)&&(ypos >= _uly) &&
            (xpos <= _lrx)&&(xpos >= _ulx);
        theGraphics.setColor(_gridColor);
        int xposi = (int)xpos;
        int yposi = (int)ypos;
        if (pointinside) { // code inside only if original point is inside

            // The first point of a line only records the position;
            // each following point is connected to the previous one.
            if( !_isFirstPoint ) {
                // The first inside sample of a line draws nothing; it only becomes the start of
                // the next segment.
                _isFirstPoint = true;
            }
            else {

                boolean prevpointinside = (_prevY <= _lry)&&(_prevY >= _uly) &&
                                    (_prevX <= _lrx)&&(_prevX >= _ulx);
                // draw a connecting line only if the previous point is inside too
                if( prevpointinside ) {
                    theGraphics.drawLine( _prevX, _prevY, xposi, yposi);
                }
            }
        }
        _prevX = xposi;
        _prevY = yposi;
    }

       /**
        * Hands _fillPlot to the base class's deferIfNecessary rather than running it directly.
        */
       public synchronized void fillPlot() {
        Runnable doFill = new Runnable() {
            public void run() {
                _fillPlot();
            }
        };
        deferIfNecessary(doFill);
    }
       private void _fillPlot() {
      try {
           // The extents are sampled with the projection current at this call, so they change only
           // when fillPlot runs again.
           this.getMinMaxX();
           this.getMinMaxY();
           super._xTop = this.maxX;
           super._xBottom = this.minX;
           // Y extremes are doubled while X is used as sampled. Grid y from -1.5 to 1.5 gives a
           // plot range of -3 to 3.
           super._yTop =   this.maxY *2;
           super._yBottom = this.minY *2;

           super.fillPlot();
      }
      catch (Exception ex) {
           // Errors are logged, and any range fields already assigned keep their new values.
           _logger.error( pva.getCurrentSessionid() + ":Exception in _fillPlot() in Plot.java" , ex);
      }
       }
// ****** LAT & LONG
    private void _drawLongitude(Graphics gr,double currentLongitude) {
             // Each of the 361 samples from pole to pole is drawn as a grid point. The marker
             // argument -1 is not used on the grid path.
             boolean printFirstPoint = true;

        for (double thisLatitude = -90.0; thisLatitude <= 90.0;
                     thisLatitude += _LATITUDE_INCREMENT) {
            // The projected position is left in the projection and read back right after through
            // getX and getY.
            _projection.setLongitude_Latitude(currentLongitude, thisLatitude);
            if(printFirstPoint) {
                printFirstPoint = false;
                _drawPlotPoint(gr, 0,new Double( _projection.getX()), new Double( _projection.getY()), true, -1);
            }else {
                _drawPlotPoint( gr, 0,new Double( _projection.getX()), new Double( _projection.getY()), true, -1);
            }
        }
    }

    private void _drawLongitudes(Graphics gr) {
        //draw the longitudes from -180 to 180 every 30 degrees
        for (double longitude = -180.0; longitude <= 180.0; longitude += 30.0) {
            // Each meridian starts a new line, so it is not joined to the end of the previous one.
            // 13 meridians run from -180 to 180 every 30 degrees.
            _isFirstPoint = false;
            _drawLongitude( gr,longitude);
        }
        // An extra meridian just off zero. The flag is not reset before it, so it begins with the
        // line state left by the 180-degree meridian.
        _drawLongitude(gr,-0.0001);
}
/**
 *
 * @param currentLatitude double
 */
    private void _drawLatitude(Graphics grp, double currentLatitude) {
             // Samples 721 points along the parallel. As a side effect it resets minX/maxX at the
             // first sample and widens them over the rest, so after _drawLatitudes they hold the x
             // extent of the last parallel drawn.
             boolean printFirstPoint = true;

        for (double thisLongitude = -180.0; thisLongitude <= 180.0;
                    thisLongitude += _LONGITUDE_INCREMENT) {
            _projection.setLongitude_Latitude(thisLongitude, currentLatitude);
            if (printFirstPoint) {
                _drawPlotPoint(grp, 0,new Double( _projection.getX()), new Double( _projection.getY()), true, -1);
                minX = _projection.getX();
                maxX = _projection.getX();
                printFirstPoint = false;
            } else {
                _drawPlotPoint(grp, 0,new Double( _projection.getX()), new Double( _projection.getY()), true, -1);
            }
            if(minX >  _projection.getX()) {
             minX = _projection.getX();
            }
            if(maxX <  _projection.getX()) {
             maxX = _projection.getX();
            }
        }
}


    /**
     * Draws at most seven parallels, -90 to 90 every 30 degrees.
     */
    private void _drawLatitudes(Graphics grp) {
        //draw the latitudes from -90 to 90 every 30 degrees, skipping the
        //ones hidden behind a pole-centred projection
        for (int latitude = -90; latitude <= 90; latitude += 30) {
            _isFirstPoint = false;

           // For a projection centred on longitude 0 and latitude 90, parallels -30 and -60 are
           // skipped; for one centred on latitude -90, parallels 30 and 60 are skipped. getMinMaxX
           // repeats this test, so the computed range matches what is drawn.
           if(!((_projection.getCenterLongitude() == 0.0) && (_projection.getCenterLatitude() == 90) && ((-30 == latitude) || (-60 == latitude)))
              && !((_projection.getCenterLongitude() == 0.0) && (_projection.getCenterLatitude() == -90) && ((30 == latitude) || (60 == latitude))) ){
              this._drawLatitude(grp, latitude);
            }
            }
    }

    private void getMinMaxX() {
        // Starting from the infinities lets the first sample replace both bounds.
        minX = Double.POSITIVE_INFINITY;
        maxX = Double.NEGATIVE_INFINITY;
        // Covers the same parallels as _drawLatitudes, with the same skips.
        for (int latitude = -90; latitude <= 90; latitude += 30) {
           if(!((_projection.getCenterLongitude() == 0.0) && (_projection.getCenterLatitude() == 90) && ((-30 == latitude) || (-60 == latitude)))
              && !((_projection.getCenterLongitude() == 0.0) && (_projection.getCenterLatitude() == -90) && ((30 == latitude) || (60 == latitude))) ){
          this.getMinMaxLat(latitude);
          }
            }

        }




    /**
     * Scans 721 samples along one parallel and only widens minX/maxX, so the caller must reset
     * them first.
     */
    private void getMinMaxLat(double currentLatitude) {
               boolean printFirstPoint = true;

        for (double thisLongitude = -180.0; thisLongitude <= 180.0;
                    thisLongitude += _LONGITUDE_INCREMENT) {
            _projection.setLongitude_Latitude(thisLongitude, currentLatitude);
            if (printFirstPoint) {
                printFirstPoint = false;
            }

        if(minX >  _projection.getX()) {
             minX = _projection.getX();
            }
            if(maxX <  _projection.getX()) {
             maxX = _projection.getX();
            }
        }
    }

    /**
     * Scans 361 samples along one meridian and only widens minY/maxY, relying on getMinMaxY having
     * reset them.
     */
    private void getMinMaxLong(double currentLongitude) {
               boolean printFirstPoint = true;

        for (double thisLatitude = -90.0; thisLatitude <= 90.0;
                     thisLatitude += _LATITUDE_INCREMENT) {
            _projection.setLongitude_Latitude(currentLongitude, thisLatitude);
            if (printFirstPoint) {
                printFirstPoint = false;
            }

            if(minY >  _projection.getY()) {
             minY = _projection.getY();
            }
            if(maxY <  _projection.getY()) {
             maxY = _projection.getY();
            }
    }
}



private void getMinMaxY() {
        minY = Double.POSITIVE_INFINITY;
        maxY = Double.NEGATIVE_INFINITY;
        for (double longitude = -180.0; longitude <= 180.0; longitude += 30.0)
        this.getMinMaxLong(longitude);

        // Adds the meridian just off zero, matching the extra one drawn by _drawLongitudes.
        this.getMinMaxLong(-0.0001);
    }
      //********************* ENDS
     public void setProjection(Projection projection) {
                // Only swaps the reference. Grid, range and any buffered image are not
                // recalculated here.
                _projection = projection;
      }
      ///inner class point
      class Point {
      /**
       * Mutable x/y pair that getEquatorialCord uses for corner positions and to return its
       * bounds.
       */
      public double x, y;

      public Point() {
      }
      public Point(double x, double y) {

             this.x = x;
             this.y = y;
        }
    }
    public synchronized void addLegend(int index, String legend, int voTableID,
                                       int resourceID, int tableID,
                                       int column1ID, int column2ID) {
        // Passes -1 to the base addLegend in the slot just before the legend text.
        super.addLegend(index, voTableID, resourceID, tableID, column1ID, column2ID,
                        -1, legend);
    }

    /** Draw the specified point on the current graphics context using
     *  the legend marker size. It is up to this method to check
     *  whether the point is within the plot bounds.
     *
     *  @param xpos The x position.
     *  @param ypos The y position.
     */
       protected void _drawPoint(int index, long xpos, long ypos,
                              boolean clip, boolean selected, boolean highlighted ) {
        // Check whether the point is within the plot bounds.
        boolean pointinside = (ypos <= _lry)&&(ypos >= _uly) &&
                            (xpos <= _lrx)&&(xpos >= _ulx);
        // Called with clip true from the three-argument _drawPlotPoint, so outside points stop
        // here.
        if (clip && !pointinside) {
            return;
        }


        int xposi = (int)xpos;
        int yposi = (int)ypos;
        // marks is fixed at 3, so the shape always comes from the base class's
        // getMarkerStyle(index). It is drawn at legend size on _graphics rather than on a context
        // passed in.
        int marks = 3;
        if(!pointinside && marks != 3 && _graphics instanceof EPSGraphics) {
            _graphics.drawLine(xposi - (6) , yposi, xposi + (6), yposi);
        }
        else {
        // Unlike the Graphics overload, case 3 here keeps the current colour, including the
        // highlight colour.
        Color oldColor = _graphics.getColor();
        Color pointColor = oldColor;
        // Draw point in highlight color if it is highlighted.
        if (highlighted) {
            pointColor = HIGHLIGHT_COLOR;
            _graphics.setColor(pointColor);
        }
            {
            switch (marks) {
                case 0: {
                    _graphics.fillRect( xposi - (6) , yposi - (6) , 6 , 6 );
                    break;
                }
                case 1: {
                    if (selected) {
                        _graphics.setColor(new Color(0x00aaaa));
                        _graphics.drawRect(xposi-3,yposi-3,6,6);
                        _graphics.setColor(pointColor);
                    }
                    _graphics.fillOval(xposi - (1) , yposi - (1) , 3 , 3);
                    break;
                }
                case 2: {
                    if (selected) {
                        _graphics.setColor(new Color(0x00aaaa));
                        _graphics.drawRect(xposi-4,yposi-4,8,8);
                        _graphics.setColor(pointColor);
                    }
                    _graphics.fillOval(xposi - (_legendRadius) , yposi - (_legendRadius) , _legendDiameter , _legendDiameter);
                    break;
                }
                case 3: {
                    if (selected) {
                        _graphics.setColor(new Color(0x00aaaa));
                        _graphics.drawRect(xposi-4,yposi-4,8,8);
                        _graphics.setColor(pointColor);
                    }
                    int mark = super.getMarkerStyle(index);
                    switch (mark) {
                        case 0: {                  /*point*/
                            _graphics.fillOval(xposi - (_legendRadius) , yposi - (_legendRadius) , _legendDiameter , _legendDiameter);
                            break;
                        }
                        case 1: {                  /*x*/
                        _graphics.drawLine(xposi - (_legendRadius), yposi - (_legendRadius), xposi + (_legendRadius),
                        yposi + (_legendRadius));
                        _graphics.drawLine(xposi + (_legendRadius), yposi - (_legendRadius), xposi - (_legendRadius),
                        yposi + (_legendRadius));
                        break;
                        }
                        case 2: {                   /*boxed x*/
                            _graphics.drawRect(xposi - (_legendRadius) + 1, yposi - (_legendRadius) + 1, _legendDiameter - 2 , _legendDiameter - 2);
                        _graphics.drawLine(xposi - (_legendRadius) + 1, yposi - (_legendRadius) + 1, xposi + (_legendRadius) - 1,
                                yposi + (_legendRadius) - 1);
                        _graphics.drawLine(xposi + (_legendRadius) - 1, yposi - (_legendRadius) + 1, xposi - (_legendRadius) + 1,
                        yposi + (_legendRadius) - 1);
                            break;
                        }
                        case 3: {
                                    /* filled triangle */
                                    int[] xpoints = new int[4];
                                    int[] ypoints = new int[4];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _legendRadius;
                                    xpoints[1] = xposi + _legendRadius;
                                    ypoints[1] = yposi + _legendRadius;
                                    xpoints[2] = xposi - _legendRadius;
                                    ypoints[2] = yposi + _legendRadius;
                                    xpoints[3] = xposi;
                                    ypoints[3] = yposi - _legendRadius;
                                    _graphics.fillPolygon(xpoints, ypoints, 4);
                            break;
                        }
                        case 4: {
                                    /* open diamond */
                                    int[] xpoints = new int[5];
                                    int[] ypoints = new int[5];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _legendRadius;
                                    xpoints[1] = xposi + _legendRadius;
                                    ypoints[1] = yposi;
                                    xpoints[2] = xposi;
                                    ypoints[2] = yposi + _legendRadius;
                                    xpoints[3] = xposi - _legendRadius;
                                    ypoints[3] = yposi;
                                    xpoints[4] = xposi;
                                    ypoints[4] = yposi - _legendRadius;
                                    _graphics.drawPolygon(xpoints, ypoints, 5);
                            break;
                        }
                        case 5: {                  /*Open Circle*/
                            _graphics.drawOval(xposi - (_legendRadius) , yposi - (_legendRadius) , _legendDiameter , _legendDiameter);
                            break;
                        }
                        case 6: {                   /*plus*/
                            _graphics.drawLine(xposi, yposi - (_legendRadius), xposi,yposi + (_legendRadius));
                            _graphics.drawLine(xposi - (_legendRadius), yposi, xposi+ (_legendRadius),yposi);
                            break;
                        }
                        case 7: {
                                    /* filled box*/
                            _graphics.fillRect(xposi - (_legendRadius) , yposi - (_legendRadius) , _legendDiameter , _legendDiameter);
                            break;
                        }
                        case 8: {
                                    /* open triangle */
                                    int[] xpoints = new int[4];
                                    int[] ypoints = new int[4];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _legendRadius;
                                    xpoints[1] = xposi + _legendRadius;
                                    ypoints[1] = yposi + _legendRadius;
                                    xpoints[2] = xposi - _legendRadius;
                                    ypoints[2] = yposi + _legendRadius;
                                    xpoints[3] = xposi;
                                    ypoints[3] = yposi - _legendRadius;
                                    _graphics.drawPolygon(xpoints, ypoints, 4);
                            break;
                        }
                        case 9: {
                                    /* filled diamond */
                                    int[] xpoints = new int[5];
                                    int[] ypoints = new int[5];
                                    xpoints[0] = xposi;
                                    ypoints[0] = yposi - _legendRadius;
                                    xpoints[1] = xposi + _legendRadius;
                                    ypoints[1] = yposi;
                                    xpoints[2] = xposi;
                                    ypoints[2] = yposi + _legendRadius;
                                    xpoints[3] = xposi - _legendRadius;
                                    ypoints[3] = yposi;
                                    xpoints[4] = xposi;
                                    ypoints[4] = yposi - _legendRadius;
                            _graphics.fillPolygon(xpoints, ypoints, 5);
                            break;
                        }
                        default: break;
                    } // end switch
                    break;
                }
                case 4: {
                    if (selected) {
                        _graphics.setColor(new Color(0x00aaaa));
                        _graphics.drawRect(xposi-2,yposi-2,4,4);
                        _graphics.setColor(pointColor);
                    }
                    _graphics.fillRect(xposi, yposi, 1, 1);
                    break;
                }
                default: {
                    _graphics.setColor(oldColor);
                    break;
                }
            } // end switch
        }
        }
    }

    /**
     * Called before every paint, so any ticks added elsewhere are gone by the time the base class
     * draws the axes.
     */
    private void setTicks() {
        this.clearXTicks();
        this.clearYTicks();
    }

    /**
     * Draws the legend at the upper right, one row per column-list style, and returns the width it
     * uses. A null context returns 0, and a single style draws no rows and returns 22.
     */
    protected int _drawLegend(Graphics graphics, int urx, int ury) {

        if (graphics == null) {
            return 0;
        }

        Font previousFont = graphics.getFont();
        graphics.setFont(_labelFont);

        // Rows are one font height apart, starting one height below ury.
        int spacing = _labelFontMetrics.getHeight();
        int ypos = ury + spacing;
        int maxwidth = 0;

        if (_plotStyle.getColumnListStyleSize() == 1) {
          graphics.setFont(previousFont);
          return 22;
        }

        for (int legendCount = 0; legendCount < _plotStyle.getColumnListStyleSize();
             legendCount++) {
          ColumnListStyle columnListStyle = _plotStyle.getColumnListStyle(
              legendCount);
          String legend = columnListStyle.getLegend();
          // Styles whose legend text starts with Current are skipped and take no row.
          if (legend.startsWith("Current")) {
            continue;
          }

          if (_plotStyle.isUsecolor()) {
            Color color = columnListStyle.getColor();
            graphics.setColor(color);
          }

          // The marker sits 3 pixels left of and above the row's right end, unclipped. Its code
          // comes from getProjectionMarker for the list at the same index, so _RaDecColumnList
          // needs an entry for every style index reached here.
          _drawPoint(graphics, legendCount, urx - 3, ypos - 3,
                     false, false, false,_plotStyle.getProjectionMarker( this._xMin, this._xMax, this._yMin, this._yMax, (ColumnList) _RaDecColumnList.get(legendCount), legendCount, _projectionDialog));
          graphics.setColor(_foreground);

          int width = _labelFontMetrics.stringWidth(legend);
          if (width > maxwidth) {
            maxwidth = width;
          }
          // Text is right-aligned to end 15 pixels left of urx, clear of the marker.
          graphics.drawString(legend, urx - 15 - width, ypos);
          ypos += spacing;
        }
        graphics.setFont(previousFont); //put the original font back

        // A widest legend of 80 pixels gives a returned width of 102.
        return 22 + maxwidth;
      }

    /**
     * Maps the names case-insensitively to the global marker codes 0 to 4; any other name leaves
     * the setting unchanged.
     */
    public synchronized void setMarksStyle(String style) {

        if (style.equalsIgnoreCase("none")) {
            _plotStyle.setMarks(0);
        } else if (style.equalsIgnoreCase("points")) {
            _plotStyle.setMarks(1);
        } else if (style.equalsIgnoreCase("dots")) {
            _plotStyle.setMarks(2);
        } else if (style.equalsIgnoreCase("various")) {
            _plotStyle.setMarks(3);
        } else if (style.equalsIgnoreCase("pixels")) {
            _plotStyle.setMarks(4);
        }
    }

    /**
     * Per-list form. The list is marked as not using the default even when the name is not
     * recognised and its marker is left as it was.
     */
    public synchronized void setMarksStyle(String style,int dataset){
          ColumnListStyle cls = _plotStyle.getColumnListStyle(dataset);
          if (style.equalsIgnoreCase("none")) {
              cls.setMarkerStyle(0);
          }else if (style.equalsIgnoreCase("points")) {
              cls.setMarkerStyle(1);
          }else if (style.equalsIgnoreCase("dots")) {
              cls.setMarkerStyle(2);
          }else if (style.equalsIgnoreCase("various")) {
              cls.setMarkerStyle(3);
          }else if (style.equalsIgnoreCase("pixels")) {
              cls.setMarkerStyle(4);
          }
          cls.setMarksUseDefault(false);
       }


       /**
        * Any code outside 0 to 3 is reported as pixels.
        */
       public synchronized String getMarksStyle() {

        if (_plotStyle.getMarks() == 0) {
          return "none";
        } else if (_plotStyle.getMarks() == 1) {
          return "points";
        } else if (_plotStyle.getMarks() == 2) {
          return "dots";
        } else if (_plotStyle.getMarks() == 3) {
          return "various";
        } else {
          return "pixels";
        }

      }
      /*
     * Taking input from ProjectionDialog whether marker type
     * is default (from pgplotter) or not and altering the
     * state of the marker boolean in the plotstyle
     */
      public void setMarksUseDefault(boolean isDefault) {
          _plotStyle.setMarksUseDefault( isDefault);
      }
      /**
       * Forwards the flag to the plot style, where getThroughPlotFomatter reads it back.
       */
      public void setThroughPlotFormatter(boolean isThroughPlotFormatter) {
          _plotStyle.setThroughPlotFormatter( isThroughPlotFormatter);
      }

      /**
       *Takes an array of boolean values whether marker type
       * is default (from pgplotter) or not and alters the
       * state of the marker booleans in the plotstyle
       **/
       public void setMarksUseDefault(boolean[] isDefault) {
           // Array form: the flags are passed to the plot style as given, one per column list.
           _plotStyle.setMarksUseDefault(isDefault);
       }
       public void setThroughPlotFormatter(boolean[] isThroughPlotFormatter) {
           _plotStyle.setThroughPlotFormatter( isThroughPlotFormatter);
       }

       /**
        *Sets whether the given dataset is formatted through the
        * plot formatter
        **/
        public void setThroughPlotFormatter(boolean isthroughPlotFormatter,int dataset) {
            _plotStyle.setThroughPlotFormatter( isthroughPlotFormatter, dataset);
        }

        public boolean[] getMarksUseDefault() {
            return _plotStyle.getMarksUseDefault();
        }
        public boolean[] getThroughPlotFomatter(){
                return _plotStyle.getThroughPlotFormatter();
        }
        /***
         *
         * @return Vector of the marker styles of all column list styles
         */
        public Vector getFirstLevelMarkerStyles() {
          // One Integer per column-list style, in style order, holding that style's own marker
          // code even when the list follows the default.
          Vector markers = new Vector();
          for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            ColumnListStyle style = _plotStyle.getColumnListStyle(i);

             markers.add( new Integer( style.getMarkerStyle()));
          }
          return markers;
        }
        /*
         * a method to set the marker for each column list which has data plotted
         */
        public synchronized void setMarksStyle(int dataset, int marksStyle ){

          // Codes 0 to 4 are copied to the list's style. Any other value leaves the marker
          // unchanged, but the list is still taken off the default.
          ColumnListStyle cls = _plotStyle.getColumnListStyle(dataset);
          //marks none, points, dots, various, or pixels.
          if (marksStyle == 0) {
              cls.setMarkerStyle(0);
          }else if (marksStyle == 1) {
              cls.setMarkerStyle(1);
          }else if (marksStyle == 2) {
              cls.setMarkerStyle(2);
          }else if (marksStyle == 3) {
              cls.setMarkerStyle(3);
          }else if (marksStyle == 4) {
              cls.setMarkerStyle(4);
          }
          cls.setMarksUseDefault(false);
       }
}
