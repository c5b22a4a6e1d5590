package ptolemy.gui;

/**
 * Listener told when the caret moves in a field of a {@link Query}.
 */
public interface QueryExpressionCaretListener {

    /**
     * Called when the caret of a field moves.
     * @param name The name of the field.
     * @param caretPosition The new caret position.
     */
    void changed(String name, int caretPosition);
}
