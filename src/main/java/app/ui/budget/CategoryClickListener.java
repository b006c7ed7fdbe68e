/*
 * Callback carrying the new expanded state when a toggle happens.
 */
package app.ui.budget;

public interface CategoryClickListener {
    void onToggle(boolean isExpanded);
}
