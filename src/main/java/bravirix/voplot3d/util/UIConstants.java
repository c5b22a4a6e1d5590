package bravirix.voplot3d.util;

import java.awt.Color;

/**
 * Background colours of the applet's panels.
 */
public class UIConstants {

    public static final Color SILVER_3F = new Color(0xC0, 0xC0, 0xC0);

    public static final Color ANTIQUE_WHITE = new Color(0xFA, 0xEB, 0xD7);
}
