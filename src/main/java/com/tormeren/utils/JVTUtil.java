package com.tormeren.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * Static helpers and constants shared by the plotter's panels and dialogs.
 */
public class JVTUtil {

    // multiply a natural logarithm by this to get the base 10 logarithm
    public static final double _LOG10SCALE = 1 / Math.log(10);

    // background of the status labels
    public static final Color BUTTONS_COLOR = new Color(204, 204, 204);

    /**
     * Use the plain style of the component's font.
     */
    public static void usePlainFont(JComponent component) {
        component.setFont(component.getFont().deriveFont(Font.PLAIN));
    }

    /**
     * Show the wait cursor over the component.
     */
    public static void showWaitCursor(Component component) {
        component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Show the default cursor over the component.
     */
    public static void showDefaultCursor(Component component) {
        component.setCursor(Cursor.getDefaultCursor());
    }
}
