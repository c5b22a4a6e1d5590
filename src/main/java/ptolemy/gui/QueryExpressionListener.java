package ptolemy.gui;

/**
 * Puts text into an expression field of a {@link Query}, at the position kept by
 * setCaretPosition. Returned by Query.addLine(name, label, default, toolTip, true).
 */
public interface QueryExpressionListener {

    /**
     * Inserts text at the kept caret position.
     * @param text The operator, function name or column id to insert.
     * @param isOperator true for an operator, false for a function or a column id.
     */
    void changed(String text, boolean isOperator);

    /**
     * Sets the position at which the next text goes in.
     * @param pos The caret position.
     */
    void setCaretPosition(int pos);
}
