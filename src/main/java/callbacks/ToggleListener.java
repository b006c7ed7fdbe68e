/*
 * A callback interface called with a ToggleView and whether it is now expanded; it also inherits
 * the members of AppLogger.
 */
package callbacks;

import widget.ToggleView;

public interface ToggleListener extends AppLogger {
    void onToggle(ToggleView view, boolean expanded);
}
