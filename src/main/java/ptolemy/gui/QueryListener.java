package ptolemy.gui;

/**
 * Listener told when the value of a field of a {@link Query} changes.
 */
public interface QueryListener {

    /**
     * Called when the value of a field changes.
     * @param name The name of the field.
     */
    void changed(String name);
}
