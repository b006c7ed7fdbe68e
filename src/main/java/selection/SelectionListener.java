/*
 * Declares callbacks for resetting, selecting and deselecting a DaySelection, plus setting and
 * reading back the current SelectionState.
 */
package selection;

import selectionmodel.DaySelection;
import selectionmodel.SelectionState;

public interface SelectionListener {
    void reset();

    void onDaySelected(DaySelection day);

    void onDayDeselected(DaySelection day);

    void onStateChanged(SelectionState state);

    SelectionState getState();
}
