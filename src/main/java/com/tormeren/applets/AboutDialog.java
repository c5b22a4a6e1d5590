/*
 * Builds a modal, non-resizable information dialog that shows a fixed block of text beside an
 * image icon. The constructor calls jbInit to assemble the components: a main panel with the icon
 * label in a black panel on the west, and a centre panel holding a bold title area above the body
 * text area. Both text areas are read-only. jbInit sizes and centres the window, then the
 * constructor packs it and centres it again. The static body text can also be read through
 * getVOPlotInfo without creating a dialog.
 */
package com.tormeren.applets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AboutDialog extends JDialog {
    private JPanel _mainPanel = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Loaded during field initialisation, which runs before the constructor's try block, so a
     * failure here is not caught by that block.
     */
    private ImageIcon _VOIIcon = new ImageIcon(getClass().getResource("/ptolemy/plot/img/voi.gif"));
    private JPanel _centerPanel = new JPanel();
    private JTextArea jTextArea1 = new JTextArea();
    /**
     * Static, so every dialog shares it; the leading spaces and blank lines pad the text inside
     * its area.
     */
    private static String _aboutBoxText =
            "  VOMegaPlot Version 1.0  \n\n"+
            "  URL: http://plot.example/voplot.htm \n\n"+
            "  Developed By :\n  Example Software Ltd., Sampletown and \n"+
            "  the Example Institute for Sky \n"+
            "  Studies (EISS),Sampletown in collaboration with\n" +
            "  Example Star Records Hub (ESRH)\n"+
            "  under an example sky survey initiative.  \n\n";
    private static String _titleString = "\n\n  VOMegaPlot (VOTable Plotting tool)\n";

    private JPanel _logoPanel = new JPanel();
    private JLabel _VOILogoLabel = new JLabel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JTextArea jTextArea2 = new JTextArea();


    /**
     * jbInit later forces modal to true and replaces the title, so the title and modal arguments
     * do not survive construction.
     */
    public AboutDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
            // pack() resizes the dialog to its preferred size, replacing the size chosen in
            // jbInit, so the packed dialog is centred on the screen again.
            pack();
            // A null argument centres the dialog on the screen rather than over the parent frame.
            setLocationRelativeTo(null);
        }
        catch(Exception ex) {
            // Exceptions from jbInit or pack are printed and swallowed, so the caller still
            // receives a dialog that may be only partly built.
            ex.printStackTrace();
        }
    }

    public static String getVOPlotInfo(){
        return _aboutBoxText;
    }
    public AboutDialog() {
        // Creates a dialog with no owner frame and an empty title.
        this(null, "", true);
    }
    private void jbInit() throws Exception {
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        _mainPanel.setLayout(borderLayout1);
        jTextArea1.setBackground(Color.lightGray);
        jTextArea1.setEditable(false);
        jTextArea1.setText(_aboutBoxText);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setForeground(Color.lightGray);
        this.setModal(true);
        this.setResizable(false);
        this.setTitle("About VOMegaPlot v1.0");
        _VOILogoLabel.setForeground(Color.lightGray);
        _VOILogoLabel.setIcon(_VOIIcon);
        _logoPanel.setLayout(borderLayout2);
        _centerPanel.setLayout(borderLayout3);
        _logoPanel.setBackground(Color.black);
        _logoPanel.setForeground(Color.lightGray);
        jTextArea2.setBackground(Color.lightGray);
        jTextArea2.setFont(new Font("Dialog", Font.BOLD, 12));
        jTextArea2.setEditable(false);
        jTextArea2.setText(_titleString);
        // The logo panel goes in the west slot and the text panel in the centre, with the title
        // area placed north of the body text.
        getContentPane().add(_mainPanel);
        _mainPanel.add(_centerPanel, BorderLayout.CENTER);
        _centerPanel.add(jTextArea1, BorderLayout.CENTER);
        _centerPanel.add(jTextArea2, BorderLayout.NORTH);
        _mainPanel.add(_logoPanel, BorderLayout.WEST);
        _logoPanel.add(_VOILogoLabel, BorderLayout.CENTER);
        // For example, a 1920x1080 screen gives a 640x540 dialog at (640, 270).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(screenSize.width/3, screenSize.height/2);
        this.setLocation((screenSize.width/2 - this.getSize().width/2),
                (screenSize.height/2 - this.getSize().height/2));
    }
}
