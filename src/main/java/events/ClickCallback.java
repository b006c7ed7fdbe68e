/*
 * Callback whose single accept method receives a DayClickEvent when invoked.
 */
package events;

import eventmodel.DayClickEvent;

public interface ClickCallback {

    void accept(DayClickEvent event);
}
