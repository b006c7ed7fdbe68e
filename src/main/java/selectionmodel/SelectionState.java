package selectionmodel;

/**
 * Handed to selection.SelectionListener; no caller reads a field of it.
 */
public class SelectionState {
}
