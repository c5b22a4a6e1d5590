package ptolemy.gui;

import java.awt.Window;

/**
 * Interface for contents of a dialog that want to know when it closes.
 */
public interface CloseListener {

    /**
     * Called when the window holding the contents closes.
     * @param window The window that closed.
     * @param button The label of the button that closed it, or "" if none.
     */
    void windowClosed(Window window, String button);
}
