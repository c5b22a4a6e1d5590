package ptolemy.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * A panel of labelled text fields, one per line, each known by a name. Listeners are told
 * when a value changes and when the caret moves in a field. An expression field also gives a
 * QueryExpressionListener through which operators, functions and column ids are put in at the
 * caret.
 */
public class Query extends JPanel {

    /**
     * Constructs an empty query.
     */
    public Query() {
        setLayout(new GridBagLayout());
    }

    /**
     * Sets the width, in characters, of the text fields added after this call.
     * @param characters The number of columns.
     */
    public void setTextWidth(int characters) {
        _width = characters;
    }

    /**
     * Adds a labelled text field.
     * @param name The key of the field.
     * @param label The label shown beside it.
     * @param defaultValue The initial text.
     */
    public void addLine(String name, String label, String defaultValue) {
        _addLine(name, label, defaultValue, null);
    }

    /**
     * Adds a labelled text field with a tool tip.
     */
    public void addLine(String name, String label, String defaultValue, String toolTip) {
        _addLine(name, label, defaultValue, toolTip);
    }

    /**
     * Adds a labelled text field with a tool tip. For an expression field the returned
     * listener puts text into the field at the caret; otherwise null is returned.
     */
    public QueryExpressionListener addLine(final String name, String label, String defaultValue,
            String toolTip, boolean isExpression) {
        final JTextField field = _addLine(name, label, defaultValue, toolTip);
        if (!isExpression) {
            return null;
        }
        // Only expression fields report the caret: the listeners keep one insert point.
        field.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                for (int i = 0; i < _caretListeners.size(); i++) {
                    ((QueryExpressionCaretListener) _caretListeners.get(i)).changed(name, e.getDot());
                }
            }
        });
        return new QueryExpressionListener() {
            private int _caret = field.getText().length();

            public void changed(String text, boolean isOperator) {
                // Operators go in with a space on each side, functions with their opening
                // bracket, column ids as they are.
                if (isOperator) {
                    text = " " + text + " ";
                } else if (Character.isLetter(text.charAt(0))) {
                    text = text + "(";
                }
                int pos = Math.max(0, Math.min(_caret, field.getText().length()));
                try {
                    field.getDocument().insertString(pos, text, null);
                } catch (BadLocationException ex) {
                    return;
                }
                field.setCaretPosition(pos + text.length());
                _caret = pos + text.length();
                field.requestFocus();
            }

            public void setCaretPosition(int pos) {
                _caret = pos;
            }
        };
    }

    /**
     * Adds a listener told when the value of any field changes.
     */
    public void addQueryListener(QueryListener listener) {
        _listeners.add(listener);
    }

    /**
     * Adds a listener told when the caret moves in an expression field.
     */
    public void addQueryCaretListener(QueryExpressionCaretListener listener) {
        _caretListeners.add(listener);
    }

    /**
     * Returns the current text of a field.
     * @param name The key of the field.
     * @return The text.
     * @exception IllegalArgumentException If there is no field of that name.
     */
    public String getStringValue(String name) {
        JTextField field = (JTextField) _entries.get(name);
        if (field == null) {
            throw new IllegalArgumentException("No entry named \"" + name + "\".");
        }
        return field.getText();
    }

    /**
     * Moves the focus to the first field.
     */
    public void requestFocus() {
        if (_first != null) {
            _first.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    private JTextField _addLine(final String name, String label, String defaultValue,
            String toolTip) {
        final JTextField field = new JTextField(defaultValue, _width);
        if (toolTip != null) {
            field.setToolTipText(toolTip);
        }
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = _entries.size();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.EAST;
        add(new JLabel(label + ": "), gbc);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        add(field, gbc);
        _entries.put(name, field);
        if (_first == null) {
            _first = field;
        }
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                _notifyListeners(name);
            }

            public void removeUpdate(DocumentEvent e) {
                _notifyListeners(name);
            }

            public void changedUpdate(DocumentEvent e) {
                _notifyListeners(name);
            }
        });
        return field;
    }

    private void _notifyListeners(String name) {
        for (int i = 0; i < _listeners.size(); i++) {
            ((QueryListener) _listeners.get(i)).changed(name);
        }
    }

    // Fields by name.
    private HashMap _entries = new HashMap();

    private JTextField _first;

    private Vector _listeners = new Vector();

    private Vector _caretListeners = new Vector();

    // Width of new text fields, in characters.
    private int _width = 30;
}
