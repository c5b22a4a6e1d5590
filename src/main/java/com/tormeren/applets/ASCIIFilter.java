package com.tormeren.applets;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and CSV files.
 */
public class ASCIIFilter extends FileFilter {

    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return f.isDirectory() || name.endsWith(".csv");
    }

    public String getDescription() {
        return "CSV files (*.csv)";
    }
}
