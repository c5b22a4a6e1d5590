package bravirix.voplot3d.plot;

import java.awt.Color;
import java.awt.Font;

/**
 * Contains all UI constants required to draw the 3D Scatter Plot.
 * 
 * @see VOPlot3DPanel
 * @see VOPlot3DCanvas3D
 */
//@todo setCapability to change color, size, shape etc.
public class UIConstants {
	public static final double AXIS_LABEL_SCALE = 0.04; // Scale factor of AXIS_TEXT_SIZE applied to the axis labels ("X", "Y", "Z").

	public static final short X_AXIS = 1;
	public static final short Y_AXIS = 2;
	public static final short Z_AXIS = 3;
	public static final float  TICK_LENGTH = 0.025F;		// Length of tick lines drawn on X, Y and Z axis (in current X-Y-Z coordinate system). Since we have length, half of this offset is given to starting point and half to end point to center the tick.
	public static final int TICK_TEXT_SIZE = 12;			// Font size of the text (tick labels) in points. No. of digits in the absolute value of the tick label (the integral part if any) is also considered in calculations.
	public static final int AXIS_TEXT_SIZE = 1;			// Font size of the axis text ("X", "Y", "Z") in points. An approximate single-digit size (1, 2 ...) is given. It's used with AXIS_LABEL_SCALE for actual scaling.

	public static final double AXIS_LABEL_START = 0.98; 	// Position of axis labels on the respective axes. It's a fraction of the coordinate system length along the axis.
	public static final double AXIS_LABEL_MARGIN = 0.7; 	// Number of timesof the axis label's dimension to leave to bring the label below the axis instead of on the axis

	public static final String TICK_FONT_NAME = "Helvetica";
	public static final String TITLE_FONT_NAME = "Helvetica";
	public static final String AXIS_FONT_NAME = "Helvetica";

	public static final int TICK_FONT_STYLE = Font.ITALIC;
	public static final int TITLE_FONT_SIZE = 14;
	public static final int TITLE_FONT_STYLE = Font.BOLD;
	public static final int AXIS_FONT_STYLE = Font.BOLD;

	public static final float DEFAULT_POINT_SIZE = 0.01F;
	public static final float LARGE_POINT_SIZE = 0.015F;
	public static final float SMALL_POINT_SIZE = 0.005F;

	public static final float XTICK_Y = 0.005F;	// This Y coordinate is positive since the tick starts (or ends) at the XY plane which is the origin on the Y axis.
	public static final float XTICK_Z = -0.025F; // This Z coordinate is negative since the tick starts (or ends) at the XY plane which is the origin on the Z axis.

	public static final float YTICK_X = 0.01F;	// This X coordinate is positive since the tick starts (or ends) at the YZ plane which is the origin on the X axis.
	public static final float YTICK_Z = -0.025F; // This Z coordinate is negative since the tick starts (or ends) at the YZ plane which is the origin on the Z axis.

	public static final float ZTICK_X = -0.07F; // This X coordinate is negative since the tick starts (or ends) at the ZX plane which is the origin on the X axis.
	public static final float ZTICK_Y = 0.01F;	// This Y coordinate is positive since the tick starts (or ends) at the ZX plane which is the origin on the Y axis.

	public static final int MAX_TITLE_LENGTH = 60; // Maximum length of the title string (including "...") when center alignment is used if title string length is more than this constant value only the initial part of the string is used with "..." appended at the end.

	public static final String BACKGROUND_APPLET_COLOR_STR = "faf0e6"; // Linen Color, Outer Background color of applet.
	public static Color BACKGROUND_APPLET_COLOR = Color.decode("#" + BACKGROUND_APPLET_COLOR_STR);

	public static Color BACKGROUND_TITLE_COLOR = new Color((float) .75, (float) .75, (float) 1); // Light purple color, background color of applet-title.

	public static final String IMAGE_PATH = "/voplot3d_images/"; // Path for all required image files (under the main code path under www root dir.)
	public static final double WIDTH_OF_8_FONT_SIZE_12 = 0.02355; // width of a single unit of plot coordinate system (assuming the angle to be 45 degrees)
	public static final String PLOT_FONT_PLAIN_10 = "Helvetica-PLAIN-10"; // Default font used by Java in printing to postscript
	public static final int SPHERE = 0;
	public static final int CONE = 1;
	public static int[] POINT_SHAPES = {SPHERE, CONE};
	public static final javax.vecmath.Color3f BLACK_3F = new javax.vecmath.Color3f(0f, 0f, 0f);
	public static final javax.vecmath.Color3f GRAY_3F = new javax.vecmath.Color3f(0.75f, 0.75f, 0.75f);
	public static final String VOTABLE_NOT_LOADED = "No VOTable loaded.";

	public UIConstants() {
	}
}
