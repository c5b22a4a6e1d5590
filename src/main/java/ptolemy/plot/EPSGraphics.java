/*
 * Turns AWT drawing calls into Encapsulated PostScript text written to a stream, so a plot drawn
 * through the usual Graphics calls can be saved as a vector figure. The constructor writes the
 * header and a default font, each drawing call prints one or a few PostScript lines, and showpage
 * must be called last to close the document. Translation and clipping are kept in Java fields, and
 * every coordinate passes through _x and _y, which add the translation and flip y against the page
 * height. Copies made by create share the same writer, so their output goes into the same document
 * in call order.
 */
package ptolemy.plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.AttributedCharacterIterator;

/**
 * A Graphics that writes what is drawn on it as Encapsulated PostScript,
 * used by PlotBox.export. The page is the plot's size in points; y is
 * turned over, since PostScript counts it upward from the bottom.
 * PostScript has no exclusive-or drawing and no way to read back what was
 * drawn, so setXORMode and copyArea have no effect.
 */
public class EPSGraphics extends Graphics {

    // Only used to measure text.
    private static final Graphics _measure =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

    /**
     * Shared with every copy from create; nothing is written except through it.
     */
    private PrintWriter _out;
    private int _height;
    /**
     * The accumulated translate offsets; they are never written as PostScript but added to each
     * coordinate on output.
     */
    private int _tx, _ty;
    private Color _color = Color.black;
    private Font _font = new Font("Helvetica", Font.PLAIN, 12);
    /**
     * Kept in translated (page-pixel) coordinates; null means no clip.
     */
    private Rectangle _clip;

    /**
     * Start an EPS document of the given size on the stream.
     */
    public EPSGraphics(OutputStream out, int width, int height) {
        // The header lines must come first for the output to be read as EPS, so the constructor
        // writes them before any drawing call can.
        _out = new PrintWriter(out);
        _height = height;
        _out.println("%!PS-Adobe-3.0 EPSF-3.0");
        _out.println("%%BoundingBox: 0 0 " + width + " " + height);
        _out.println("%%Creator: ptolemy.plot.EPSGraphics");
        _out.println("%%EndComments");
        _out.println("1 setlinewidth");
        // Selects the default 12-point Helvetica so text drawn before any setFont has a current
        // font.
        _setFont();
    }

    /**
     * The copy takes the translation and clip by value, so translating or clipping the copy leaves
     * this object's fields alone.
     */
    private EPSGraphics(EPSGraphics from) {
        _out = from._out;
        _height = from._height;
        _tx = from._tx;
        _ty = from._ty;
        _color = from._color;
        _font = from._font;
        _clip = from._clip;
    }

    /** End the page and the document, and flush the stream. */
    public void showpage() {
        _out.println("showpage");
        _out.println("%%EOF");
        _out.flush();
    }

    public Graphics create() {
        return new EPSGraphics(this);
    }

    public void translate(int x, int y) {
        _tx += x;
        _ty += y;
    }

    public Color getColor() {
        return _color;
    }

    public void setColor(Color c) {
        if (c == null) {
            return;
        }
        _color = c;
        // setrgbcolor takes components from 0 to 1, so each 0..255 value is divided by 255; for
        // example a component of 51 becomes 0.2.
        _out.println(c.getRed() / 255.0 + " " + c.getGreen() / 255.0 + " " + c.getBlue() / 255.0
            + " setrgbcolor");
    }

    public void setPaintMode() {
    }

    public void setXORMode(Color c) {
    }

    public Font getFont() {
        return _font;
    }

    public void setFont(Font font) {
        if (font != null) {
            _font = font;
            _setFont();
        }
    }

    public FontMetrics getFontMetrics(Font f) {
        // Text is measured with an off-screen raster Graphics, because PostScript output gives no
        // metrics back.
        return _measure.getFontMetrics(f);
    }

    public Rectangle getClipBounds() {
        // Subtracts the current translation so the caller gets the clip in its own coordinates.
        return _clip == null ? null : new Rectangle(_clip.x - _tx, _clip.y - _ty, _clip.width,
            _clip.height);
    }

    public void clipRect(int x, int y, int width, int height) {
        Rectangle r = new Rectangle(x + _tx, y + _ty, width, height);
        // The intersection is done here so that _writeClip can reset and write a single rectangle.
        _clip = (_clip == null) ? r : _clip.intersection(r);
        _writeClip();
    }

    public void setClip(int x, int y, int width, int height) {
        _clip = new Rectangle(x + _tx, y + _ty, width, height);
        _writeClip();
    }

    public Shape getClip() {
        return getClipBounds();
    }

    public void setClip(Shape clip) {
        if (clip == null) {
            _clip = null;
            _writeClip();
        } else {
            Rectangle r = clip.getBounds();
            setClip(r.x, r.y, r.width, r.height);
        }
    }

    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        _out.println("newpath " + _x(x1) + " " + _y(y1) + " moveto " + _x(x2) + " " + _y(y2)
            + " lineto stroke");
    }

    public void fillRect(int x, int y, int width, int height) {
        // rectfill starts from the lower-left corner, so the bottom edge y + height is flipped; on
        // a 300-high page, y 10 and height 20 give 270, covering Java rows 10 to 30.
        _out.println(_x(x) + " " + _y(y + height) + " " + width + " " + height + " rectfill");
    }

    public void drawRect(int x, int y, int width, int height) {
        _out.println(_x(x) + " " + _y(y + height) + " " + width + " " + height + " rectstroke");
    }

    public void clearRect(int x, int y, int width, int height) {
        // PostScript cannot erase, so clearing paints white and then writes the previous colour
        // again.
        Color c = _color;
        setColor(Color.white);
        fillRect(x, y, width, height);
        setColor(c);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        // The arc sizes are ignored; the rectangle is drawn with square corners.
        drawRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fillRect(x, y, width, height);
    }

    public void drawOval(int x, int y, int width, int height) {
        _arc(x, y, width, height, 0, 360, false);
    }

    public void fillOval(int x, int y, int width, int height) {
        _arc(x, y, width, height, 0, 360, true);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        _arc(x, y, width, height, startAngle, arcAngle, false);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        _arc(x, y, width, height, startAngle, arcAngle, true);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        _path(xPoints, yPoints, nPoints, "stroke");
    }

    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        _path(xPoints, yPoints, nPoints, "closepath stroke");
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        _path(xPoints, yPoints, nPoints, "closepath fill");
    }

    public void drawString(String str, int x, int y) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Parentheses and backslash delimit or escape PostScript string literals, so each gets
            // a preceding backslash.
            if (c == '(' || c == ')' || c == '\\') {
                s.append('\\');
            }
            s.append(c);
        }
        _out.println(_x(x) + " " + _y(y) + " moveto (" + s + ") show");
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        StringBuffer s = new StringBuffer();
        for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
            s.append(c);
        }
        drawString(s.toString(), x, y);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), null, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawImage(img, x, y, width, height, null, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
    }

    /** Write the image as an RGB PostScript image scaled to the rectangle. */
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
            ImageObserver observer) {
        int w = img.getWidth(observer), h = img.getHeight(observer);
        // A width or height of 0 or less, as for an image not yet loaded, makes the call return
        // false without writing anything.
        if (w <= 0 || h <= 0) {
            return false;
        }
        // Drawing onto an RGB buffer applies the background colour and gives plain pixels that
        // getRGB can read.
        BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.getGraphics();
        g.drawImage(img, 0, 0, bgcolor, null);
        g.dispose();
        // translate and scale map the unit square onto the target rectangle, its lower-left corner
        // being the flipped bottom edge.
        _out.println("gsave " + _x(x) + " " + _y(y + height) + " translate " + width + " " + height
            + " scale");
        // The matrix [w 0 0 -h 0 h] reads image rows from the top down into the unit square; the
        // data is hex text following on the stream.
        _out.println(w + " " + h + " 8 [" + w + " 0 0 -" + h + " 0 " + h
            + "] currentfile /ASCIIHexDecode filter false 3 colorimage");
        for (int j = 0; j < h; j++) {
            StringBuffer line = new StringBuffer();
            for (int i = 0; i < w; i++) {
                // Each pixel becomes six hex digits, red, green and blue; the alpha byte is masked
                // off.
                line.append(String.format("%06x", bi.getRGB(i, j) & 0xffffff));
            }
            _out.println(line);
        }
        // The ">" ends the ASCIIHexDecode data, and grestore undoes the translate and scale.
        _out.println("> grestore");
        return true;
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
            int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        // The source region is copied into its own buffer, at least 1 by 1, so the four-argument
        // form can scale it; the corners may be given in either order.
        BufferedImage part = new BufferedImage(Math.max(1, Math.abs(sx2 - sx1)),
            Math.max(1, Math.abs(sy2 - sy1)), BufferedImage.TYPE_INT_RGB);
        Graphics g = part.getGraphics();
        g.drawImage(img, 0, 0, part.getWidth(), part.getHeight(), sx1, sy1, sx2, sy2, bgcolor, null);
        g.dispose();
        return drawImage(part, Math.min(dx1, dx2), Math.min(dy1, dy2), Math.abs(dx2 - dx1),
            Math.abs(dy2 - dy1), null, observer);
    }

    public void dispose() {
        // Only flushes; the document is not ended until showpage.
        _out.flush();
    }

    private int _x(int x) {
        return x + _tx;
    }

    private int _y(int y) {
        // Flips y: on a page 300 high, y 0 with no translation becomes 300, the top edge in
        // PostScript.
        return _height - (y + _ty);
    }

    private void _setFont() {
        // Maps the font family to one of three standard PostScript fonts; any family not starting
        // with Serif or Monospaced becomes Helvetica.
        String name = _font.getFamily().startsWith("Serif") ? "Times" : _font.getFamily()
            .startsWith("Monospaced") ? "Courier" : "Helvetica";
        String face = _font.isBold() ? (_font.isItalic() ? "-BoldOblique" : "-Bold")
            : (_font.isItalic() ? "-Oblique" : "");
        // Times names its faces Roman and Italic, where Helvetica and Courier use Oblique, so bold
        // italic Serif gives Times-BoldItalic.
        if (name.equals("Times")) {
            face = _font.isBold() ? (_font.isItalic() ? "-BoldItalic" : "-Bold")
                : (_font.isItalic() ? "-Italic" : "-Roman");
        }
        _out.println("/" + name + face + " findfont " + _font.getSize() + " scalefont setfont");
    }

    private void _writeClip() {
        // rectclip can only shrink the current clip, so the clip is reset first; this lets setClip
        // enlarge it.
        _out.println("initclip");
        if (_clip != null) {
            // The translation is subtracted and then added back by _x and _y, so the rectangle is
            // written at its stored page position with y flipped.
            _out.println(_x(_clip.x - _tx) + " " + _y(_clip.y - _ty + _clip.height) + " "
                + _clip.width + " " + _clip.height + " rectclip");
        }
    }

    private void _path(int[] xPoints, int[] yPoints, int nPoints, String end) {
        // With no points nothing is written, so a stroke or fill never runs on an empty path.
        if (nPoints < 1) {
            return;
        }
        StringBuffer s = new StringBuffer("newpath " + _x(xPoints[0]) + " " + _y(yPoints[0]) + " moveto");
        for (int i = 1; i < nPoints; i++) {
            s.append(" " + _x(xPoints[i]) + " " + _y(yPoints[i]) + " lineto");
        }
        _out.println(s + " " + end);
    }

    /** An elliptic arc in the box, angles in degrees counter-clockwise from 3 o'clock. */
    private void _arc(int x, int y, int width, int height, int start, int extent, boolean fill) {
        if (width <= 0 || height <= 0) {
            return;
        }
        double rx = width / 2.0, ry = height / 2.0;
        // The current matrix is saved, the origin is moved to the box centre and scaled by the
        // radii, so a unit arc becomes the ellipse; setmatrix restores the matrix before stroking
        // so the line width is not scaled. For a fill the path starts at the centre, giving a pie
        // wedge, and a negative extent uses arcn. Example: box 40 by 20 at (0, 0) on a 100-high
        // page has its centre at (20, 90).
        _out.println("newpath matrix currentmatrix " + (_x(x) + rx) + " " + (_y(y) - ry)
            + " translate " + rx + " " + ry + " scale" + (fill ? " 0 0 moveto" : "") + " 0 0 1 "
            + start + " " + (start + extent) + (extent < 0 ? " arcn" : " arc")
            + " setmatrix " + (fill ? "closepath fill" : "stroke"));
    }
}
