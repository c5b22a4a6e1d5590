/*
 * Keeps an ordered list of per-dataset drawing styles and chooses the color and marker each
 * dataset is drawn with. The list position of a style is the dataset index that every getter
 * takes. getNextColor and getNextMarker cycle through fixed palettes using two counters, and
 * reInitializeColumnListStyle resets both counters along with the list. getMarker switches a
 * dataset to pixel markers when the number of points that may be visible exceeds a threshold.
 * getProjectionMarker uses pixels for every style not set through the plot formatter. Plot-wide
 * flags for color, grid, connected lines and impulses are stored alongside.
 */
package ptolemy.plot;

import com.tormeren.data.Column;
import com.tormeren.data.ColumnList;
import com.tormeren.data.DataContainer;
import com.tormeren.projections.ProjectionDialog;
import com.tormeren.projections.RaDecToGalactic;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

public class PlotStyle {

  // Point count above which datasets are drawn as pixels
  private static final long THRESHOLD_VALUE = 100000l;

  /**
   * getNextColor cycles through these 11 colors, so the twelfth call returns the first color
   * again.
   */
  public static final Color[] _colors = {
                                         new Color(0x0000FF), new Color(0x008000), new Color(0x800080),
                                         new Color(0xFFA500), new Color(0x000000), new Color(0x53868B),
                                         new Color(0xFF7F50), new Color(0x45AB1F), new Color(0x90422D),
                                         new Color(0xA0A0A0), new Color(0xFF00FF)

  };
  /**
   * The marker values returned by getMarker and getProjectionMarker are positions in this list, so
   * the order matters: 3 is "various" and 4 is "pixels".
   */
  public static final ArrayList             _firstLevelMarkerStyles = new ArrayList();
  /**
   * getNextMarker returns positions in this 10-entry list, cycling back to 0 after "filled
   * diamond".
   */
  public static final ArrayList             _secondLevelMarkerStyles;

  static {
    _firstLevelMarkerStyles.add("none");
    _firstLevelMarkerStyles.add("points");
    _firstLevelMarkerStyles.add("dots");
    _firstLevelMarkerStyles.add("various");
    _firstLevelMarkerStyles.add("pixels");
  }

  static {
    _secondLevelMarkerStyles = new ArrayList();
    _secondLevelMarkerStyles.add("filled circle");
    _secondLevelMarkerStyles.add("cross");
    _secondLevelMarkerStyles.add("square");
    _secondLevelMarkerStyles.add("filled triangle");
    _secondLevelMarkerStyles.add("diamond");
    _secondLevelMarkerStyles.add("circle");
    _secondLevelMarkerStyles.add("plus sign");
    _secondLevelMarkerStyles.add("filled square");
    _secondLevelMarkerStyles.add("triangle");
    _secondLevelMarkerStyles.add("filled diamond");
  }

  /**
   * Both counters only move forward through getNextColor and getNextMarker, and go back to 0 only
   * in reInitializeColumnListStyle.
   */
  private int                               _colorCount             = 0;
  private int                               _markerCount            = 0;
  private ArrayList                         _columnListStyles       = new ArrayList();

  /**
   * The default 3 is the position of "various" in the first-level list; it is returned for any
   * style whose marks use the default.
   */
  private int                               _marks                  = 3;

  // Indicates if the plot is to use color
  private boolean                           _usecolor               = true;

  // Indicate if the plot is to draw grid
  private boolean                           _grid                   = true;

  // indicate if the plot is to be connected
  private boolean                           _connected              = false;

  //indicate if the plot is to be impulse plot
  private boolean                           _impulses               = false;

  /**
   * Add column style into the list
   */
  public void addColumnListStyle(ColumnListStyle columnListStyle) {
    _columnListStyles.add(columnListStyle);
  }

  /**
   * Removing a style shifts every later style down one index, so the dataset numbers that callers
   * hold change with it.
   */
  public void removeColumnListStyle(int index) {
    _columnListStyles.remove(index);
  }

  public void removeColumnListStyles(int votableId) {
    // Removal goes through the iterator so that every style with a matching VOTable id can be
    // dropped in one pass without a ConcurrentModificationException.
    Iterator ite = _columnListStyles.iterator();
    while (ite.hasNext()) {
      ColumnListStyle cls = (ColumnListStyle) ite.next();
      if (cls.getVOTableId() == votableId) {
        ite.remove();
      }
    }
  }

  /**
   * Return size for the column style
   */
  public int getColumnListStyleSize() {
    return _columnListStyles.size();
  }

  /**
   *  Return the ColumnList Style at index.
   */
  public ColumnListStyle getColumnListStyle(int index) {
    return (ColumnListStyle) _columnListStyles.get(index);
  }

  /**
   * Reinitialize all the styles
   */
  public void reInitializeColumnListStyle() {
    // The counters are reset together with the list, so the next dataset added starts again at the
    // first color and the first second-level marker.
    _columnListStyles = new ArrayList();
    _markerCount = 0;
    _colorCount = 0;
  }

  /**
   *  returns the color to be drawn for the plot depending on count
   */
  public Color getNextColor() {
    // Post-increment reads the counter before advancing it; for example, count 11 gives index 11 %
    // 11 = 0 and leaves the count at 12.
    return _colors[_colorCount++ % _colors.length];
  }

  /**
   *  returns the marker to be drawn for the plot depending on count
   */
  public int getNextMarker() {
    return _markerCount++ % _secondLevelMarkerStyles.size();
  }

  /**
   *  return Marker Style for the columnListStyle
   */
  public int getMarker(
                       double xLow,
                       double xHigh,
                       double yLow,
                       double yHigh,
                       ColumnList columnList,
                       int dataset,
                       boolean logX,
                       boolean logY) {

    // Any exception, such as a dataset index with no style or a missing column, is caught below
    // and yields 0, the position of "none".
    try {
      long pointCount = 0l;

      // Styles set through the plot formatter keep their chosen marker
      ColumnListStyle columnListStyle = getColumnListStyle(dataset);
      // Formatter-set styles skip the point count and return either the shared default or their
      // own stored marker.
      if (columnListStyle.isThroughPlotFormatter()) {
        if (columnListStyle.isMarksUseDefault()) {
          return _marks;
        } else {
          return columnListStyle.getMarkerStyle();
        }
      }

      //  compute xmin and xmax
      Column column1 = columnList.getColumn(0);
      // Column 0 supplies the x range and column 1 the y range, and both are compared against the
      // view bounds below.
      double col1Min = DataContainer.getColumnMinValue(column1);
      double col1Max = DataContainer.getColumnMaxValue(column1);
      // Log scale support
      if (logX) {
        // Multiplying the natural log by 1/ln 10 gives log10; for example, 1000 becomes 3.
        // Non-positive bounds become Double.MIN_VALUE, the smallest positive double.
        if (col1Min > 0) {
          col1Min = Math.log(col1Min) * _LOG10SCALE;
        } else {
          col1Min = Double.MIN_VALUE;
        }
        if (col1Max > 0) {
          col1Max = Math.log(col1Max) * _LOG10SCALE;
        } else {
          col1Max = Double.MIN_VALUE;
        }
      }

      //  compute ymin and ymax
      Column column2 = columnList.getColumn(1);
      double col2Min = DataContainer.getColumnMinValue(column2);
      double col2Max = DataContainer.getColumnMaxValue(column2);
      // Log scale support
      if (logY) {
        if (col2Min > 0) {
          col2Min = Math.log(col2Min) * _LOG10SCALE;
        } else {
          col2Min = Double.MIN_VALUE;
        }
        if (col2Max > 0) {
          col2Max = Math.log(col2Max) * _LOG10SCALE;
        } else {
          col2Max = Double.MIN_VALUE;
        }
      }

      // When the whole data range fits inside the view, every row of the table counts. Otherwise
      // DataContainer estimates the most points that can fall inside the window.
      if ((col1Min >= xLow) && (col1Max <= xHigh) && (col2Min >= yLow) && (col2Max <= yHigh)) {
        pointCount = DataContainer.getTotalRows(column1.getVOtableID(), column1.getResourceID(), column1
              .getTableID());
      } else {
        pointCount = DataContainer.getMaximumPossiblePointsCount(columnList, xLow, xHigh, yLow, yHigh);
      }

      // Above the threshold the style is stored as pixels (4) and flagged as non-default. This way
      // a later call with fewer points takes the branch that sets it back to 3.
      if (pointCount > THRESHOLD_VALUE) {
        columnListStyle.setMarkerStyle(4);
        columnListStyle.setMarksUseDefault(false);
        return 4;
      } else {
        // Default Marker Style
        if (columnListStyle.isMarksUseDefault()) {
          return _marks;
        }
        columnListStyle.setMarkerStyle(3);
        columnListStyle.setMarksUseDefault(false);

        return columnListStyle.getMarkerStyle();
      }

    } catch (Exception e) {
      System.out.println("Exception in getting marker[PlotStyle.getMarker]");
      return 0;
    }
  }

  /**
   *  return Marker Style for the projection for the columnListStyle
   */
  public int getProjectionMarker(double xLow, double xHigh, double yLow, double yHigh,
      ColumnList columnList, int dataset, ProjectionDialog dialog) {

    try {
      // Styles set through the plot formatter keep their chosen marker,
      // otherwise pixels are used for all the points
      ColumnListStyle columnListStyle = getColumnListStyle(dataset);
      if (columnListStyle.isThroughPlotFormatter()) {
        if (columnListStyle.isMarksUseDefault()) {
          return _marks;
        } else {
          return columnListStyle.getMarkerStyle();
        }
      }
      // Storing 4 keeps the style consistent with the value returned below, since "pixels" sits at
      // position 4.
      columnListStyle.setMarkerStyle(4);
      columnListStyle.setMarksUseDefault(false);
      return _firstLevelMarkerStyles.indexOf("pixels");

    } catch (Exception e) {
      System.out.println("Exception in getting marker[PlotStyle.getProjectionMarker]");
      return 0;
    }

  }

  /**
   * Converts an RA/Dec point to galactic coordinates and projects it
   * with the dialog's projection.
   */
  public Point2D getGalacticCoordinate(Point2D.Double pt, ProjectionDialog projDialog) {
    // The x coordinate is passed as right ascension and the y coordinate as declination. The
    // dialog's single projection object is overwritten with the galactic position, so its x and y
    // are read straight away.
    RaDecToGalactic converter = new RaDecToGalactic(pt.getX(), pt.getY());
    projDialog._projection.setLongitude_Latitude(converter.getGalacticLong(), converter
          .getGalacticLat());
    return new Point2D.Double(projDialog._projection.getX(), projDialog._projection.getY());
  }

  /**
   * return the second level marker for the dataset.
   */
  public int getSecondLevelMarker(int dataset) {
    ColumnListStyle columnListStyle = getColumnListStyle(dataset);
    return columnListStyle.getSecondLevelMarks();
  }

  /**
   * returns color for the dataset
   */
  public Color getColor(int dataset) {
    ColumnListStyle cls = (ColumnListStyle) _columnListStyles.get(dataset);
    return cls.getColor();
  }

  public boolean isAlreadyAdded(ColumnListStyle cls) {
    for (int i = 0; i < _columnListStyles.size(); i++) {
      ColumnListStyle existingColumnListStyle = ((ColumnListStyle) _columnListStyles.get(i));
      // Two styles count as duplicates when all six ids match; color and marker settings are not
      // compared.
      if (cls.getVOTableId() == existingColumnListStyle.getVOTableId()
          && cls.getResourceId() == existingColumnListStyle.getResourceId()
          && cls.getTableId() == existingColumnListStyle.getTableId()
          && cls.getColumnXId() == existingColumnListStyle.getColumnXId()
          && cls.getColumnYId() == existingColumnListStyle.getColumnYId()
          && cls.getFilterId() == existingColumnListStyle.getFilterId()) {
        return true;
      }
    }
    return false;

  }
  public int getMarks() {
    return _marks;
  }

  public void setMarks(int marks) {
    _marks = marks;
  }

  public boolean isUsecolor() {
    return _usecolor;
  }

  public void setUseColor(boolean usecolor) {
    _usecolor = usecolor;
  }

  public boolean isGrid() {
    return _grid;
  }

  public void setGrid(boolean grid) {
    _grid = grid;
  }

  public void setMarksUseDefault(boolean marksUseDefault) {
    // Only styles already in the list are changed; styles added afterwards keep their own flag.
    for (int i = 0; i < _columnListStyles.size(); i++) {
      ((ColumnListStyle) _columnListStyles.get(i)).setMarksUseDefault(marksUseDefault);
    }
  }

  public void setThroughPlotFormatter(boolean throughPlotFormatter) {
    for (int i = 0; i < _columnListStyles.size(); i++) {
      ((ColumnListStyle) _columnListStyles.get(i)).setThroughPlotFormatter(throughPlotFormatter);
    }
  }

  public void setMarksUseDefault(boolean[] arr) {
    // The array must have at least one entry per style, or an ArrayIndexOutOfBoundsException is
    // thrown; entries past the list size are ignored.
    for (int i = 0; i < _columnListStyles.size(); i++) {
      ((ColumnListStyle) _columnListStyles.get(i)).setMarksUseDefault(arr[i]);
    }
  }

  public void setThroughPlotFormatter(boolean[] arr) {
    for (int i = 0; i < _columnListStyles.size(); i++) {
      ((ColumnListStyle) _columnListStyles.get(i)).setThroughPlotFormatter(arr[i]);
    }
  }

  public boolean[] getMarksUseDefault() {
    // The snapshot is indexed by dataset, matching the array form of setMarksUseDefault, so the
    // flags can be saved and later restored.
    boolean[] boolList = new boolean[getColumnListStyleSize()];
    for (int i = 0; i < getColumnListStyleSize(); i++) {
      boolList[i] = getColumnListStyle(i).isMarksUseDefault();
    }
    return boolList;
  }

  public boolean[] getThroughPlotFormatter() {
    boolean[] boolList = new boolean[getColumnListStyleSize()];
    for (int i = 0; i < getColumnListStyleSize(); i++) {
      boolList[i] = getColumnListStyle(i).isThroughPlotFormatter();
    }
    return boolList;
  }

  public void setThroughPlotFormatter(boolean throughPlotFormatter, int dataset) {
    ((ColumnListStyle) _columnListStyles.get(dataset)).setThroughPlotFormatter(throughPlotFormatter);
  }

  /**
   * @return Returns the _connected.
   */
  public boolean isConnected() {
    return _connected;
  }

  /**
   * @param connected The connected to set.
   */
  public void setConnected(boolean connected) {
    _connected = connected;
  }

  /**
   * @return Returns the _impulses.
   */
  public boolean isImpulses() {
    return _impulses;
  }

  /**
   * @param impulses The impulses to set.
   */
  public void setImpulses(boolean impulses) {
    _impulses = impulses;
  }

  /**
   * The reciprocal of ln 10 turns a natural log into a base-10 log by a single multiplication in
   * getMarker.
   */
  private static final double _LOG10SCALE = 1 / Math.log(10);
  
}
