package ptolemy.plot;

import com.tormeren.applets.PlotButtons;
import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.ColumnList;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The plot panel: a box with axes, ticks, labels, title and legend, drawn
 * for the ranges <code>_xMin.._xMax</code> and <code>_yMin.._yMax</code>.
 * Subclasses draw their data inside the box <code>_ulx,_uly</code> (upper
 * left) to <code>_lrx,_lry</code> (lower right), mapping a value to a pixel as
 * <code>x = _ulx + (v - _xMin) * _xscale</code> and
 * <code>y = _lry - (v - _yMin) * _yscale</code>, mirrored inside the box when
 * <code>_xReverse/_yReverse</code> are set. Log axes hold log10 values.
 * <p>
 * Painting goes paintComponent -> <code>_drawPlot(g, true)</code> ->
 * <code>_drawPlot(g, true, bounds)</code>. PlotBox itself does not use the
 * image buffer; a subclass that buffers overrides one of the two and follows
 * the pattern of ProjectionPlot: blit <code>imageBuffer</code> when it is
 * present, else make it, fill it with the background and draw into both.
 * <p>
 * Mouse modes (see zoomSelect): 1 zoom, 2 select, 3 unselect, 4 none.
 */
public class PlotBox extends JPanel {

    /** Pixel corners of the plot area, set on each draw: upper left x. */
    public int _ulx = 1;
    /** Upper left y of the plot area. */
    public int _uly = 1;
    /** Lower right x of the plot area. */
    public int _lrx = 1;
    /** Lower right y of the plot area. */
    public int _lry = 1;

    /** Pixels per data unit on x, worked out on each draw. */
    protected double _xscale = 1.0;
    /** Pixels per data unit on y, worked out on each draw. */
    protected double _yscale = 1.0;

    /** The visible x range (log10 units on a log axis). */
    protected double _xMin = 0.0, _xMax = 0.0;
    /** The visible y range (log10 units on a log axis). */
    protected double _yMin = 0.0, _yMax = 0.0;

    /** Data extent, set by the fill code; fillPlot shows this range. */
    protected double _xBottom = Double.MAX_VALUE, _xTop = -Double.MAX_VALUE;
    /** Data extent on y, set by the fill code; fillPlot shows this range. */
    protected double _yBottom = Double.MAX_VALUE, _yTop = -Double.MAX_VALUE;

    /** The x range last given to setXRange (also by zoom). */
    protected double _xlowgiven, _xhighgiven;
    /** The y range last given to setYRange (also by zoom). */
    protected double _ylowgiven, _yhighgiven;

    /** Log axes: the data are held as log10 of the values. */
    protected boolean _xlog = false, _ylog = false;

    /** Reversed axes: pixels are mirrored inside the plot box. */
    protected boolean _xReverse = false, _yReverse = false;

    /** 1/ln(10): log10(v) is Math.log(v) * _LOG10SCALE. */
    protected static final double _LOG10SCALE = 1 / Math.log(10);

    /** Extra margin below the x label, in pixels; subclasses add to it. */
    protected int _bottomPadding = 5;

    /** One ColumnList (X,Y) per dataset, in dataset order. */
    public Vector _plottedColumnList = new Vector();

    /** Per-dataset styles (ColumnListStyle), marks, use-color and grid flags. */
    protected PlotStyle _plotStyle = new PlotStyle();

    /** Background and foreground colours used for drawing. */
    protected Color _background = Color.white, _foreground = Color.black;

    /** Font of labels, ticks and legend; its metrics are set on each draw. */
    protected Font _labelFont = new Font("Helvetica", Font.PLAIN, 12);
    /** Metrics of _labelFont, valid once _drawPlot has started. */
    protected FontMetrics _labelFontMetrics;

    /** Double buffering switch (see setBufferingEnabled). */
    protected boolean bufferingEnabled = false;
    /** Cached rendering of the whole component; null means redraw. */
    protected BufferedImage imageBuffer;
    /** Graphics of imageBuffer. */
    protected Graphics imageBufferGraphics;

    /** The applet this plot belongs to (null until setVOApplet). */
    protected PlotVOApplet pva;

    /** The applet's buttons panel, for status and coordinates (may be null). */
    protected PlotButtons _buttons;

    /** Kind of plot: 1 scatter, 2 histogram, 3 density, 4 projection. */
    protected int _plotType = 1;

    /** Mouse mode: 1 zoom, 2 select, 3 unselect, 4 none. */
    protected int _buttonMode = 4;

    private static Logger _logger = Logger.getLogger(PlotBox.class);

    private Font _titleFont = new Font("Helvetica", Font.BOLD, 14);
    private String _title, _xlabel, _ylabel;

    // Explicit ticks; when set they replace the automatic ones.
    private Vector _xticks, _xticklabels, _yticks, _yticklabels;

    // Ticks worked out on the last draw.
    private double[] _xTickValues = new double[0], _yTickValues = new double[0];
    private String[] _xTickLabels = new String[0], _yTickLabels = new String[0];

    // The range shown by the last fillPlot, for resetAxes.
    private double _origXMin, _origXMax, _origYMin, _origYMax;
    private boolean _origSet = false;

    // User-fixed range, kept by fillPlot while _rangeSet.
    private boolean _rangeSet = false;
    private double[] _formattedXRange, _formattedYRange;

    // Rubber band of the mouse modes.
    private int _zoomx = -1, _zoomy = -1, _zoomxn = -1, _zoomyn = -1;

    // Actions waiting for the event thread (deferIfNecessary).
    private Vector _actionsDeferred = new Vector();

    private static final int _leftPadding = 10, _rightPadding = 10, _topPadding = 10;

    /** Make an empty plot box that handles the mouse modes. */
    public PlotBox() {
        setOpaque(true);
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (_buttonMode >= 1 && _buttonMode <= 3) {
                    _zoomStart(e.getX(), e.getY());
                }
            }
            public void mouseDragged(MouseEvent e) {
                if (_zoomx != -1) {
                    _drawBox(getGraphics());
                    _zoomxn = _clip(e.getX(), _ulx, _lrx);
                    _zoomyn = _clip(e.getY(), _uly, _lry);
                    _drawBox(getGraphics());
                }
            }
            public void mouseReleased(MouseEvent e) {
                if (_zoomx == -1) {
                    return;
                }
                if (_buttonMode == 1) {
                    // Dragging down and right zooms in, up and left zooms out.
                    boolean in = e.getX() > _zoomx && e.getY() > _zoomy;
                    _zoom(e.getX(), e.getY(), in, !in, true, _xReverse, _yReverse);
                } else {
                    _drawBox(getGraphics());
                    _select(e.getX(), e.getY());
                }
            }
            public void mouseMoved(MouseEvent e) {
                if (_buttons != null && e.getX() >= _ulx && e.getX() <= _lrx
                        && e.getY() >= _uly && e.getY() <= _lry) {
                    double[] d = _toData(e.getX(), e.getY(), _xReverse, _yReverse);
                    _buttons.showCoordinates(_format(_xlog ? Math.pow(10, d[0]) : d[0]),
                            _format(_ylog ? Math.pow(10, d[1]) : d[1]));
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    // ---------------------------------------------------------------
    // Painting, double buffering, server rendering

    /** Paint the plot: hands over to <code>_drawPlot(g, true)</code>. */
    public void paintComponent(Graphics graphics) {
        _drawPlot(graphics, true);
    }

    /**
     * Update the plot. Off screen (as in the server) there is no graphics
     * context: the plot is then drawn again into the image buffer.
     */
    public void update(Graphics graphics) {
        if (graphics == null) {
            resetImageBuffer();
            getImageBuffer();
        } else {
            super.update(graphics);
        }
    }

    /**
     * Draw the plot on the graphics context; hands over to the 3-argument
     * form with the component's size. Subclasses may override it.
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst) {
        _drawPlot(graphics, clearfirst, new Rectangle(0, 0, getWidth(), getHeight()));
    }

    /**
     * Draw the frame, grid, ticks, tick labels, axis labels, title and legend
     * into drawRect and work out the plot area <code>_ulx.._lry</code> and
     * the scales. Does not call back into the 2-argument form.
     */
    protected synchronized void _drawPlot(Graphics graphics, boolean clearfirst, Rectangle drawRect) {
        if (graphics == null) {
            return;
        }
        graphics.setPaintMode();
        _labelFontMetrics = graphics.getFontMetrics(_labelFont);
        FontMetrics tfm = graphics.getFontMetrics(_titleFont);
        Insets insets = getInsets();
        int lh = _labelFontMetrics.getHeight();
        if (clearfirst) {
            graphics.setColor(_background);
            graphics.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
        }
        int left = drawRect.x + insets.left + _leftPadding;
        int right = drawRect.x + drawRect.width - insets.right - _rightPadding;
        int top = drawRect.y + insets.top + _topPadding;
        graphics.setColor(_foreground);
        if (_title != null) {
            graphics.setFont(_titleFont);
            int tw = tfm.stringWidth(_title);
            graphics.drawString(_title, (left + right - tw) / 2, top + tfm.getAscent());
            top += tfm.getHeight() + 5;
        }
        graphics.setFont(_labelFont);
        if (_ylabel != null) {
            graphics.drawString(_ylabel, left, top + _labelFontMetrics.getAscent());
            top += lh;
        }
        _uly = top + lh / 2;
        _lry = drawRect.y + drawRect.height - insets.bottom - _bottomPadding - lh
            - (_xlabel != null ? lh : 0) - 5;
        if (_lry <= _uly) {
            _lry = _uly + 1;
        }
        _yTickValues = _tickValues(_yticks, _yMin, _yMax, _spacing(_yMin, _yMax, _lry - _uly, 40, _ylog));
        _yTickLabels = _tickLabels(_yticks, _yticklabels, _yTickValues, _ylog);
        int ytw = 0;
        for (int i = 0; i < _yTickLabels.length; i++) {
            ytw = Math.max(ytw, _labelFontMetrics.stringWidth(_yTickLabels[i]));
        }
        _ulx = left + ytw + 5;
        int legendWidth = _drawLegend(graphics, right, _uly);
        _lrx = right - legendWidth;
        if (_lrx <= _ulx) {
            _lrx = _ulx + 1;
        }
        _xscale = (_lrx - _ulx) / (_xMax - _xMin);
        _yscale = (_lry - _uly) / (_yMax - _yMin);
        _xTickValues = _tickValues(_xticks, _xMin, _xMax, _spacing(_xMin, _xMax, _lrx - _ulx, 80, _xlog));
        _xTickLabels = _tickLabels(_xticks, _xticklabels, _xTickValues, _xlog);

        drawGridorSquare(graphics, _plotStyle.isGrid(), _plotStyle.isUsecolor());

        graphics.setColor(_foreground);
        graphics.setFont(_labelFont);
        int asc = _labelFontMetrics.getAscent();
        for (int i = 0; i < _xTickValues.length; i++) {
            int x = _xPixel(_xTickValues[i]);
            int w = _labelFontMetrics.stringWidth(_xTickLabels[i]);
            graphics.drawString(_xTickLabels[i], x - w / 2, _lry + 3 + asc);
        }
        for (int i = 0; i < _yTickValues.length; i++) {
            int y = _yPixel(_yTickValues[i]);
            int w = _labelFontMetrics.stringWidth(_yTickLabels[i]);
            graphics.drawString(_yTickLabels[i], _ulx - 4 - w, y + asc / 2 - 1);
        }
        if (_xlabel != null) {
            int w = _labelFontMetrics.stringWidth(_xlabel);
            graphics.drawString(_xlabel, (_ulx + _lrx - w) / 2, _lry + 3 + lh + asc);
        }
    }

    /**
     * Draw the legend with its upper right corner at (urx, ury): for each
     * dataset with a legend text, its marker and the text, right-aligned.
     * @return the width used, which the layout takes off the right margin.
     */
    protected int _drawLegend(Graphics graphics, int urx, int ury) {
        int spacing = _labelFontMetrics.getHeight();
        int ypos = ury + spacing;
        int maxwidth = -1;
        graphics.setFont(_labelFont);
        for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            ColumnListStyle cls = _plotStyle.getColumnListStyle(i);
            String legend = cls.getLegend();
            if (legend == null || legend.length() == 0) {
                continue;
            }
            graphics.setColor(_plotStyle.isUsecolor() ? cls.getColor() : _foreground);
            int marks = cls.isMarksUseDefault() ? _plotStyle.getMarks() : cls.getMarkerStyle();
            // Points and pixels are too small to show in a legend, so they show as dots.
            if (marks == 1 || marks == 4) {
                marks = 2;
            }
            _drawPoint(graphics, i, urx - 3, ypos - 3, false, false, false, marks);
            graphics.setColor(_foreground);
            int width = _labelFontMetrics.stringWidth(legend);
            maxwidth = Math.max(maxwidth, width);
            graphics.drawString(legend, urx - 15 - width, ypos);
            ypos += spacing;
        }
        return maxwidth < 0 ? 0 : 22 + maxwidth;
    }

    /**
     * Draw one point of a dataset at a pixel with a first-level marker:
     * 0 none, 1 points, 2 dots, 3 various (the dataset's second-level shape,
     * see getMarkerStyle), 4 pixels. Selected points get a 0x00aaaa box,
     * highlighted ones are red. With clip set, points outside the plot area
     * are not drawn. The colour is the graphics' current colour.
     */
    protected void _drawPoint(Graphics graphics, int dataset, long xpos, long ypos,
            boolean clip, boolean selected, boolean highlighted, int marks) {
        if (clip && (ypos > _lry || ypos < _uly || xpos > _lrx || xpos < _ulx)) {
            return;
        }
        int x = (int) xpos, y = (int) ypos, r = 3;
        Color old = graphics.getColor();
        if (selected && marks != 0) {
            int s = (marks == 1) ? 3 : (marks == 4 ? 2 : 4);
            graphics.setColor(new Color(0x00aaaa));
            graphics.drawRect(x - s, y - s, 2 * s, 2 * s);
        }
        graphics.setColor(highlighted ? new Color(0xff0000) : old);
        switch (marks) {
        case 1:
            graphics.fillOval(x - 1, y - 1, 3, 3);
            break;
        case 2:
            graphics.fillOval(x - r, y - r, 2 * r, 2 * r);
            break;
        case 3:
            _drawShape(graphics, getMarkerStyle(dataset), x, y, r);
            break;
        case 4:
            graphics.fillRect(x, y, 1, 1);
            break;
        default:
            break;
        }
        graphics.setColor(old);
    }

    /**
     * Draw a second-level marker shape (PlotStyle._secondLevelMarkerStyles):
     * 0 filled circle, 1 cross, 2 square, 3 filled triangle, 4 diamond,
     * 5 circle, 6 plus sign, 7 filled square, 8 triangle, 9 filled diamond.
     */
    static void _drawShape(Graphics g, int mark, int x, int y, int r) {
        int[] tx = {x, x + r, x - r, x};
        int[] ty = {y - r, y + r, y + r, y - r};
        int[] dx = {x, x + r, x, x - r, x};
        int[] dy = {y - r, y, y + r, y, y - r};
        switch (mark) {
        case 0: g.fillOval(x - r, y - r, 2 * r, 2 * r); break;
        case 1: g.drawLine(x - r, y - r, x + r, y + r); g.drawLine(x + r, y - r, x - r, y + r); break;
        case 2: g.drawRect(x - r, y - r, 2 * r, 2 * r); break;
        case 3: g.fillPolygon(tx, ty, 4); break;
        case 4: g.drawPolygon(dx, dy, 5); break;
        case 5: g.drawOval(x - r, y - r, 2 * r, 2 * r); break;
        case 6: g.drawLine(x, y - r, x, y + r); g.drawLine(x - r, y, x + r, y); break;
        case 7: g.fillRect(x - r, y - r, 2 * r, 2 * r); break;
        case 8: g.drawPolygon(tx, ty, 4); break;
        case 9: g.fillPolygon(dx, dy, 5); break;
        default: break;
        }
    }

    /** Is double buffering on. */
    public boolean isBufferingEnabled() {
        return bufferingEnabled;
    }

    /**
     * Turn double buffering on or off. While on, a paint with an image
     * buffer only copies it; resetImageBuffer makes the next paint redraw.
     */
    public void setBufferingEnabled(boolean enabled) {
        bufferingEnabled = enabled;
        resetImageBuffer();
    }

    /** Drop the image buffer, so that the next paint draws everything again. */
    public void resetImageBuffer() {
        if (imageBufferGraphics != null) {
            imageBufferGraphics.dispose();
        }
        imageBufferGraphics = null;
        imageBuffer = null;
    }

    /**
     * The last rendered image of the plot. When there is none, the plot is
     * painted offscreen first (it need not be on screen).
     */
    public BufferedImage getImageBuffer() {
        if (imageBuffer == null) {
            BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
                BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            paint(g);
            g.dispose();
            if (imageBuffer == null) {
                return image;
            }
        }
        return imageBuffer;
    }

    /** A Graphics on a fresh image of the plot's size, filled with the background. */
    public Graphics getPlotImageGraphics() {
        BufferedImage image = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()),
            BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(_background);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        return g;
    }

    /**
     * Draw the frame of the plot area on g, with grid lines at the ticks when
     * grid is set (light gray when useColor, else the foreground), else with
     * short tick marks on the edges. The plot keeps these grid and colour
     * settings for its next paints.
     */
    public void drawGridorSquare(Graphics g, boolean grid, boolean useColor) {
        _plotStyle.setGrid(grid);
        _plotStyle.setUseColor(useColor);
        if (g == null) {
            return;
        }
        g.setColor(grid && useColor ? Color.lightGray : _foreground);
        for (int i = 0; i < _xTickValues.length; i++) {
            int x = _xPixel(_xTickValues[i]);
            if (grid) {
                g.drawLine(x, _uly, x, _lry);
            } else {
                g.drawLine(x, _uly, x, _uly + 5);
                g.drawLine(x, _lry, x, _lry - 5);
            }
        }
        for (int i = 0; i < _yTickValues.length; i++) {
            int y = _yPixel(_yTickValues[i]);
            if (grid) {
                g.drawLine(_ulx, y, _lrx, y);
            } else {
                g.drawLine(_ulx, y, _ulx + 5, y);
                g.drawLine(_lrx, y, _lrx - 5, y);
            }
        }
        g.setColor(_foreground);
        g.drawRect(_ulx, _uly, _lrx - _ulx, _lry - _uly);
    }

    /** Drop the actions still waiting for the event thread. */
    public void destroyEventList() {
        _actionsDeferred.clear();
    }

    /**
     * Run the action now when on the event thread or when the plot is not on
     * screen (as in the server); else queue it for the event thread.
     */
    public void deferIfNecessary(Runnable action) {
        if (EventQueue.isDispatchThread() || !isShowing()) {
            action.run();
            return;
        }
        _actionsDeferred.add(action);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                while (!_actionsDeferred.isEmpty()) {
                    ((Runnable) _actionsDeferred.remove(0)).run();
                }
            }
        });
    }

    /** Write the plot as Encapsulated PostScript, drawn through EPSGraphics. */
    public void export(OutputStream out) {
        EPSGraphics g = new EPSGraphics(out, getWidth(), getHeight());
        boolean buffered = bufferingEnabled;
        bufferingEnabled = false;
        try {
            _drawPlot(g, false);
        } finally {
            bufferingEnabled = buffered;
        }
        g.showpage();
    }

    /** Print the plot, after the print dialog. */
    public void printPlotBox() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat format, int page) {
                if (page > 0) {
                    return NO_SUCH_PAGE;
                }
                g.translate((int) format.getImageableX(), (int) format.getImageableY());
                boolean buffered = bufferingEnabled;
                bufferingEnabled = false;
                try {
                    _drawPlot(g, true, new Rectangle(0, 0, (int) format.getImageableWidth(),
                        (int) format.getImageableHeight()));
                } finally {
                    bufferingEnabled = buffered;
                }
                return PAGE_EXISTS;
            }
        });
        if (job.printDialog()) {
            try {
                job.print();
            } catch (Exception e) {
                _logger.error("Printing failed", e);
            }
        }
    }

    /** Keep the background for drawing. */
    public void setBackground(Color background) {
        if (background != null) {
            _background = background;
        }
        super.setBackground(background);
    }

    /** Keep the foreground for drawing. */
    public void setForeground(Color foreground) {
        if (foreground != null) {
            _foreground = foreground;
        }
        super.setForeground(foreground);
    }

    /**
     * Parse a colour: "#rrggbb" (or "0x..") or a plain colour name; null
     * for anything else.
     */
    public static Color getColorByName(String name) {
        try {
            if (name.startsWith("#") || name.startsWith("0x")) {
                return Color.decode(name);
            }
            java.lang.reflect.Field f = Color.class.getField(name.toLowerCase());
            return (Color) f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------
    // Axes: ranges, labels, title, ticks, log, reverse

    /** Set the visible x range; it is also kept as the given range. */
    public void setXRange(double min, double max) {
        if (min == max) {
            min -= 1;
            max += 1;
        }
        _xlowgiven = _xMin = min;
        _xhighgiven = _xMax = max;
    }

    /** Set the visible y range; it is also kept as the given range. */
    public void setYRange(double min, double max) {
        if (min == max) {
            min -= 1;
            max += 1;
        }
        _ylowgiven = _yMin = min;
        _yhighgiven = _yMax = max;
    }

    /** @return {min, max} of the visible x range. */
    public double[] getXRange() {
        return new double[] {_xMin, _xMax};
    }

    /** @return {min, max} of the visible y range. */
    public double[] getYRange() {
        return new double[] {_yMin, _yMax};
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public String getXLabel() {
        return _xlabel;
    }

    public void setXLabel(String label) {
        _xlabel = label;
    }

    public String getYLabel() {
        return _ylabel;
    }

    public void setYLabel(String label) {
        _ylabel = label;
    }

    /** Distance between the automatic x ticks for the current range and size. */
    public double getXTickSpacing() {
        int pixels = (_lrx - _ulx > 1) ? _lrx - _ulx : getWidth() - 100;
        return _spacing(_xMin, _xMax, pixels, 80, _xlog);
    }

    /** Distance between the automatic y ticks for the current range and size. */
    public double getYTickSpacing() {
        int pixels = (_lry - _uly > 1) ? _lry - _uly : getHeight() - 100;
        return _spacing(_yMin, _yMax, pixels, 40, _ylog);
    }

    /** Add an x tick; explicit ticks replace the automatic ones. */
    public synchronized void addXTick(String label, double position) {
        if (_xticks == null) {
            _xticks = new Vector();
            _xticklabels = new Vector();
        }
        _xticks.add(new Double(position));
        _xticklabels.add(label);
    }

    /** Add a y tick; explicit ticks replace the automatic ones. */
    public synchronized void addYTick(String label, double position) {
        if (_yticks == null) {
            _yticks = new Vector();
            _yticklabels = new Vector();
        }
        _yticks.add(new Double(position));
        _yticklabels.add(label);
    }

    /** Go back to automatic x ticks. */
    public synchronized void clearXTicks() {
        _xticks = null;
        _xticklabels = null;
    }

    /** Go back to automatic y ticks. */
    public synchronized void clearYTicks() {
        _yticks = null;
        _yticklabels = null;
    }

    public boolean getXLog() {
        return _xlog;
    }

    /** Log x axis: the data are log10 values, the tick labels show 10^v. */
    public void setXLog(boolean xlog) {
        _xlog = xlog;
    }

    public boolean getYLog() {
        return _ylog;
    }

    /** Log y axis: the data are log10 values, the tick labels show 10^v. */
    public void setYLog(boolean ylog) {
        _ylog = ylog;
    }

    /** Mirror the x axis inside the plot box. */
    public void setXReverse(boolean reverse) {
        _xReverse = reverse;
    }

    /** Mirror the y axis inside the plot box. */
    public void setYReverse(boolean reverse) {
        _yReverse = reverse;
    }

    /**
     * Show the data extent <code>_xBottom.._xTop</code>,
     * <code>_yBottom.._yTop</code> (or the range fixed by the user while
     * isRangeSet), remember it for resetAxes, and repaint.
     */
    public synchronized void fillPlot() {
        if (_rangeSet && _formattedXRange != null) {
            setXRange(_formattedXRange[0], _formattedXRange[1]);
        } else if (_xBottom <= _xTop) {
            setXRange(_xBottom, _xTop);
        }
        if (_rangeSet && _formattedYRange != null) {
            setYRange(_formattedYRange[0], _formattedYRange[1]);
        } else if (_yBottom <= _yTop) {
            setYRange(_yBottom, _yTop);
        }
        _origXMin = _xMin;
        _origXMax = _xMax;
        _origYMin = _yMin;
        _origYMax = _yMax;
        _origSet = true;
        repaint();
    }

    /** Go back to the range shown by the last fillPlot (undo zooms). */
    public synchronized void resetAxes() {
        if (_origSet) {
            setXRange(_origXMin, _origXMax);
            setYRange(_origYMin, _origYMax);
        }
        repaint();
    }

    /** Apply the axis flags a remote client sent. */
    public void setFormattedAxesRange(boolean xlog, boolean ylog, boolean xReverse, boolean yReverse) {
        setXLog(xlog);
        setYLog(ylog);
        setXReverse(xReverse);
        setYReverse(yReverse);
    }

    /** Fix the x range chosen by the user; fillPlot keeps it while isRangeSet. */
    public void setFormattedXRange(double min, double max) {
        _formattedXRange = new double[] {min, max};
    }

    /** Fix the y range chosen by the user; fillPlot keeps it while isRangeSet. */
    public void setFormattedYRange(double min, double max) {
        _formattedYRange = new double[] {min, max};
    }

    /** Whether the range is fixed by the user. */
    public void setRangeSet(boolean rangeSet) {
        _rangeSet = rangeSet;
        if (!rangeSet) {
            _formattedXRange = null;
            _formattedYRange = null;
        }
    }

    public boolean isRangeSet() {
        return _rangeSet;
    }

    // ---------------------------------------------------------------
    // Mouse modes, zoom, selection

    /** Set the mouse mode: 1 zoom, 2 select, 3 unselect, 4 none. */
    public void zoomSelect(int mode) {
        _buttonMode = mode;
    }

    /** Set the mouse mode by name: "Zoom", "Select", "Unselect" or "None". */
    public void zoomSelect(String mode) {
        if (mode.equalsIgnoreCase("Zoom")) {
            zoomSelect(1);
        } else if (mode.equalsIgnoreCase("Select")) {
            zoomSelect(2);
        } else if (mode.equalsIgnoreCase("Unselect")) {
            zoomSelect(3);
        } else if (mode.equalsIgnoreCase("None")) {
            zoomSelect(4);
        }
    }

    public void setButtonMode(int mode) {
        _buttonMode = mode;
    }

    public int getButtonMode() {
        return _buttonMode;
    }

    /** Start a rubber band at pixel (x, y), clipped to the plot area. */
    public void _zoomStart(int x, int y) {
        _zoomx = _clip(x, _ulx, _lrx);
        _zoomy = _clip(y, _uly, _lry);
        _zoomxn = -1;
        _zoomyn = -1;
    }

    /**
     * End the rubber band at pixel (x, y). Zoom in shows the box; zoom out
     * widens the range by the ratio of the plot area to the box, around the
     * box centre. xRev/yRev say the pixels are on a mirrored image. With
     * draw set, the rubber band drawn on screen is erased first.
     */
    public synchronized void _zoom(int x, int y, boolean zoomIn, boolean zoomOut, boolean draw,
            boolean xRev, boolean yRev) {
        if (draw) {
            _drawBox(getGraphics());
        }
        if (_zoomx != -1) {
            x = _clip(x, _ulx, _lrx);
            y = _clip(y, _uly, _lry);
            if (Math.abs(x - _zoomx) > 2 && Math.abs(y - _zoomy) > 2) {
                double[] a = _toData(_zoomx, _zoomy, xRev, yRev);
                double[] b = _toData(x, y, xRev, yRev);
                double xlo = Math.min(a[0], b[0]), xhi = Math.max(a[0], b[0]);
                double ylo = Math.min(a[1], b[1]), yhi = Math.max(a[1], b[1]);
                if (zoomIn) {
                    setXRange(xlo, xhi);
                    setYRange(ylo, yhi);
                } else if (zoomOut) {
                    double xw = (_xMax - _xMin) * (_xMax - _xMin) / (xhi - xlo);
                    double yw = (_yMax - _yMin) * (_yMax - _yMin) / (yhi - ylo);
                    double xc = (xlo + xhi) / 2, yc = (ylo + yhi) / 2;
                    setXRange(xc - xw / 2, xc + xw / 2);
                    setYRange(yc - yw / 2, yc + yw / 2);
                }
            }
        }
        _zoomx = _zoomy = _zoomxn = _zoomyn = -1;
        resetImageBuffer();
        repaint();
    }

    /**
     * Replay a zoom from (startX, startY) to (endX, endY) in one call (note
     * the order zoomOut, zoomIn). isScaled is not used.
     */
    public void doZoom(boolean zoomOut, boolean zoomIn, boolean isScaled, boolean isDrawn,
            int startX, int startY, int endX, int endY) {
        _zoomStart(startX, startY);
        _zoom(endX, endY, zoomIn, zoomOut, isDrawn, _xReverse, _yReverse);
    }

    // ---------------------------------------------------------------
    // Data: plotted column lists

    /** Add the column list of a dataset. */
    public void addPlottedColumnList(int dataset, ColumnList columnList) {
        _plottedColumnList.add(columnList);
    }

    public ColumnList getPlottedColumn(int index) {
        return (ColumnList) _plottedColumnList.get(index);
    }

    public Vector getPlottedColumnList() {
        return _plottedColumnList;
    }

    public int getPlottedColumnListSize() {
        return _plottedColumnList.size();
    }

    public void reInitializePlottedColumnList() {
        _plottedColumnList = new Vector();
    }

    /**
     * Remove all plotted data. With format set, also drop the datasets'
     * styles, title and labels.
     */
    public synchronized void clear(boolean format) {
        reInitializePlottedColumnList();
        _xBottom = _yBottom = Double.MAX_VALUE;
        _xTop = _yTop = -Double.MAX_VALUE;
        clearXTicks();
        clearYTicks();
        if (format) {
            _plotStyle.reInitializeColumnListStyle();
            _title = _xlabel = _ylabel = null;
        }
        resetImageBuffer();
    }

    // ---------------------------------------------------------------
    // Legends, colours and markers

    /**
     * Add the style of a dataset: ids, legend text (may be null), the next
     * colour and second-level marker; a dataset with the same ids is not added
     * twice. A style already at that dataset index gets the new ids and legend
     * and keeps its colour and marker.
     */
    public void addLegend(int dataset, int voTableID, int resourceID, int tableID,
            int columnXID, int columnYID, int filterID, String legend) {
        int size = _plotStyle.getColumnListStyleSize();
        if (dataset >= size) {
            ColumnListStyle cls = new ColumnListStyle(voTableID, resourceID, tableID, columnXID,
                columnYID, filterID, legend, null, 0);
            if (!_plotStyle.isAlreadyAdded(cls)) {
                cls.setColor(_plotStyle.getNextColor());
                cls.setSecondLevelMarks(_plotStyle.getNextMarker());
                _plotStyle.addColumnListStyle(cls);
            }
            return;
        }
        // Replace the style at that index: take off the styles from there on, then put them back.
        Vector rest = new Vector();
        for (int i = size - 1; i >= dataset; i--) {
            rest.add(0, _plotStyle.getColumnListStyle(i));
            _plotStyle.removeColumnListStyle(i);
        }
        ColumnListStyle old = (ColumnListStyle) rest.get(0);
        rest.set(0, new ColumnListStyle(voTableID, resourceID, tableID, columnXID, columnYID,
            filterID, legend, old.getColor(), old.getSecondLevelMarks()));
        for (int i = 0; i < rest.size(); i++) {
            _plotStyle.addColumnListStyle((ColumnListStyle) rest.get(i));
        }
    }

    /** addLegend with no filter (used for histograms and projections). */
    public void addLegend(int dataset, String legend, int voTableID, int resourceID,
            int tableID, int columnXID, int columnYID) {
        addLegend(dataset, voTableID, resourceID, tableID, columnXID, columnYID, -1, legend);
    }

    /** Remove dataset's style and its entry of the plotted column list. */
    public void removeLegend(int dataset) {
        if (dataset < _plotStyle.getColumnListStyleSize()) {
            _plotStyle.removeColumnListStyle(dataset);
        }
        if (dataset < _plottedColumnList.size()) {
            _plottedColumnList.remove(dataset);
        }
    }

    /** Remove every dataset style. */
    public void clearLegends() {
        _plotStyle.reInitializeColumnListStyle();
    }

    /** @return the legend text of each dataset. */
    public Vector getLegendStrings() {
        Vector v = new Vector();
        for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            v.add(_plotStyle.getColumnListStyle(i).getLegend());
        }
        return v;
    }

    /** @return the Color of each dataset. */
    public Vector getLegendColors() {
        Vector v = new Vector();
        for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            v.add(_plotStyle.getColor(i));
        }
        return v;
    }

    /** Set the Color of each dataset from a Vector like getLegendColors. */
    public void setLegendColors(Vector colors) {
        for (int i = 0; i < colors.size() && i < _plotStyle.getColumnListStyleSize(); i++) {
            setColor(i, (Color) colors.get(i));
        }
    }

    /** @return the second-level marker (Integer) of each dataset. */
    public Vector getLegendStyles() {
        Vector v = new Vector();
        for (int i = 0; i < _plotStyle.getColumnListStyleSize(); i++) {
            v.add(new Integer(getMarkerStyle(i)));
        }
        return v;
    }

    /** Set the second-level marker of each dataset from a Vector like getLegendStyles. */
    public void setLegendStyles(Vector styles) {
        for (int i = 0; i < styles.size() && i < _plotStyle.getColumnListStyleSize(); i++) {
            setMarkerStyle(i, ((Integer) styles.get(i)).intValue());
        }
    }

    /** @return the second-level marker (0..9) of the dataset. */
    public int getMarkerStyle(int dataset) {
        return _plotStyle.getSecondLevelMarker(dataset);
    }

    /** Set the second-level marker (0..9) of the dataset. */
    public void setMarkerStyle(int dataset, int style) {
        _plotStyle.getColumnListStyle(dataset).setSecondLevelMarks(style);
    }

    /** @return the colour of the dataset. */
    public Color getColor(int dataset) {
        return _plotStyle.getColor(dataset);
    }

    /** Set the colour of the dataset. */
    public void setColor(int dataset, Color color) {
        _plotStyle.getColumnListStyle(dataset).setColor(color);
    }

    /** Whether datasets are drawn in their colours. */
    public boolean getColor() {
        return _plotStyle.isUsecolor();
    }

    public void setColor(boolean useColor) {
        _plotStyle.setUseColor(useColor);
    }

    public boolean getGrid() {
        return _plotStyle.isGrid();
    }

    public void setGrid(boolean grid) {
        _plotStyle.setGrid(grid);
    }

    public PlotStyle getPlotStyle() {
        return _plotStyle;
    }

    /**
     * Set the plot-wide first-level marks by name: none, points, dots,
     * various or pixels; other names leave them unchanged.
     */
    public synchronized void setMarksStyle(String style) {
        int marks = PlotStyle._firstLevelMarkerStyles.indexOf(style.toLowerCase());
        if (marks >= 0) {
            _plotStyle.setMarks(marks);
        }
    }

    /** The plot-wide first-level marks by name (codes past 3 read "pixels"). */
    public synchronized String getMarksStyle() {
        int marks = _plotStyle.getMarks();
        return (String) PlotStyle._firstLevelMarkerStyles.get(marks >= 0 && marks <= 3 ? marks : 4);
    }

    /** Apply a first-level marker name to all datasets; null does nothing. */
    public void setAllDatasetSymbol(String marks) {
        if (marks != null) {
            setMarksStyle(marks);
        }
    }

    // ---------------------------------------------------------------
    // Application wiring

    /** Set the applet (and its buttons, which may be null). */
    public void setVOApplet(PlotVOApplet applet, PlotButtons buttons) {
        pva = applet;
        _buttons = buttons;
    }

    /** Kind of plot: 1 scatter (default), 2 histogram, 3 density, 4 projection. */
    public void setPlotType(int type) {
        _plotType = type;
    }

    /** Re-bin the applet's histograms with a new bin width and redraw. */
    public void redrawHistogram(double binWidth) {
        try {
            pva.redrawHistograms(binWidth);
        } catch (Exception e) {
            _logger.error("Cannot redraw the histogram", e);
        }
    }

    // ---------------------------------------------------------------
    // Private helpers

    /** Pixel of an x value, mirrored when the axis is reversed. */
    private int _xPixel(double v) {
        int x = (int) (_ulx + (v - _xMin) * _xscale);
        return _xReverse ? _lrx + _ulx - x : x;
    }

    /** Pixel of a y value, mirrored when the axis is reversed. */
    private int _yPixel(double v) {
        int y = (int) (_lry - (v - _yMin) * _yscale);
        return _yReverse ? _lry + _uly - y : y;
    }

    /** Data point under a pixel of the plot area. */
    private double[] _toData(int x, int y, boolean xRev, boolean yRev) {
        if (xRev) {
            x = _lrx + _ulx - x;
        }
        if (yRev) {
            y = _lry + _uly - y;
        }
        return new double[] {_xMin + (x - _ulx) / _xscale, _yMin + (_lry - y) / _yscale};
    }

    static int _clip(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** Draw (or, drawn again, erase) the rubber band in XOR mode. */
    private void _drawBox(Graphics g) {
        if (g == null || _zoomx == -1 || _zoomxn == -1) {
            return;
        }
        g.setXORMode(_background);
        g.setColor(_foreground);
        g.drawRect(Math.min(_zoomx, _zoomxn), Math.min(_zoomy, _zoomyn),
            Math.abs(_zoomxn - _zoomx), Math.abs(_zoomyn - _zoomy));
        g.setPaintMode();
    }

    /** End a select (mode 2) or unselect (mode 3) rubber band at (x, y). */
    private void _select(int x, int y) {
        double[] a = _toData(_zoomx, _zoomy, _xReverse, _yReverse);
        double[] b = _toData(_clip(x, _ulx, _lrx), _clip(y, _uly, _lry), _xReverse, _yReverse);
        _zoomx = _zoomy = _zoomxn = _zoomyn = -1;
        if (pva != null) {
            pva.selectPointsWithin(_buttonMode == 2, Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                Math.max(a[0], b[0]), Math.max(a[1], b[1]));
        }
        resetImageBuffer();
        repaint();
    }

    /**
     * Tick step for a range drawn over a number of pixels, with about one tick
     * per minGap pixels: 1, 2 or 5 times a power of ten. On a log axis that
     * spans more than a decade the step is a whole number of decades.
     */
    private static double _spacing(double min, double max, int pixels, int minGap, boolean log) {
        double range = max - min;
        if (!(range > 0) || Double.isInfinite(range)) {
            return 0;
        }
        double raw = range / Math.max(2, pixels / minGap);
        double mag = Math.pow(10, Math.floor(Math.log(raw) * _LOG10SCALE));
        double r = raw / mag;
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * mag;
        if (log && range >= 1 && step < 1) {
            step = 1;
        }
        return step;
    }

    /** Values of the ticks inside [min, max]: the explicit ones if any, else multiples of step. */
    private static double[] _tickValues(Vector explicit, double min, double max, double step) {
        Vector v = new Vector();
        if (explicit != null && explicit.size() > 0) {
            for (int i = 0; i < explicit.size(); i++) {
                double t = ((Double) explicit.get(i)).doubleValue();
                if (t >= min && t <= max) {
                    v.add(new Double(t));
                }
            }
        } else if (step > 0) {
            for (double t = Math.ceil(min / step) * step; t <= max + step * 1e-9; t += step) {
                // Values near zero come out as tiny rounding errors.
                v.add(new Double(Math.abs(t) < step * 1e-9 ? 0.0 : t));
            }
        }
        double[] d = new double[v.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = ((Double) v.get(i)).doubleValue();
        }
        return d;
    }

    /** Labels of the ticks: the explicit labels, else the values (10^v on a log axis). */
    private static String[] _tickLabels(Vector explicit, Vector labels, double[] values, boolean log) {
        String[] s = new String[values.length];
        int digits = 0;
        if (values.length > 1) {
            digits = Math.max(0, (int) -Math.floor(Math.log(values[1] - values[0]) * _LOG10SCALE + 1e-9));
        }
        for (int i = 0; i < values.length; i++) {
            if (explicit != null && explicit.size() > 0) {
                s[i] = (String) labels.get(explicit.indexOf(new Double(values[i])));
            } else if (log) {
                s[i] = _format(Math.pow(10, values[i]));
            } else {
                s[i] = String.format("%." + digits + "f", values[i]);
            }
        }
        return s;
    }

    /** A short text for a number. */
    private static String _format(double v) {
        double a = Math.abs(v);
        if (a != 0 && (a >= 1e6 || a < 1e-3)) {
            return String.format("%.3g", v);
        }
        String s = String.format("%.4f", v);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
