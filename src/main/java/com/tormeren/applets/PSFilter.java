package com.tormeren.applets;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and PostScript files.
 */
public class PSFilter extends FileFilter {

    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return f.isDirectory() || name.endsWith(".ps") || name.endsWith(".eps");
    }

    public String getDescription() {
        return "PostScript files (*.ps, *.eps)";
    }
}
