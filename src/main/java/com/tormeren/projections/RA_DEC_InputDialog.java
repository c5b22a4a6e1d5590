/*
 * Fills two combo boxes with the table's column names in column order, so each selected index
 * equals the column index, then shows itself modally from the constructor.
 */
package com.tormeren.projections;

import com.tormeren.applets.PlotVOApplet;
import com.tormeren.data.DataContainer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that asks for the RA and DEC columns of one table. On OK it adds the RA column index,
 * then the DEC column index, to the vector it was given.
 */
public class RA_DEC_InputDialog extends JDialog {
    private JComboBox _raComboBox = new JComboBox();
    private JComboBox _decComboBox = new JComboBox();
    private Vector _raDecIndexes;

    public RA_DEC_InputDialog(PlotVOApplet applet, Vector raDecIndexes,
            int voTableNum, int resNum, int tblNum) {
        // A null owner gives the dialog no parent frame; it is placed over the applet instead.
        super((Frame) null, "Choose RA and DEC columns", true);
        _raDecIndexes = raDecIndexes;
        try {
            for (int i = 0; i < DataContainer.getColumnCount(voTableNum, resNum, tblNum); i++) {
                String name = DataContainer.getColumnName(voTableNum, resNum, tblNum, i);
                _raComboBox.addItem(name);
                _decComboBox.addItem(name);
            }
        }
        catch (Exception ex) {
            PlotVOApplet.showError("Columns of the table could not be read. " + ex);
            // Returns before the dialog is built or shown, so the vector gets nothing.
            return;
        }
        JPanel fields = new JPanel(new GridLayout(2, 2));
        fields.add(new JLabel("RA"));
        fields.add(_raComboBox);
        fields.add(new JLabel("DEC"));
        fields.add(_decComboBox);
        JButton ok = new JButton("OK");
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The first column is selected by default; closing the window without OK adds
                // nothing.
                _raDecIndexes.add(new Integer(_raComboBox.getSelectedIndex()));
                _raDecIndexes.add(new Integer(_decComboBox.getSelectedIndex()));
                dispose();
            }
        });
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(ok, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(applet);
        // Must come last: on a modal dialog it does not return until the dialog is hidden or
        // disposed, and the fields must be in place first.
        setVisible(true);
    }
}
