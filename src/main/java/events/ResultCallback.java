package events;

import eventmodel.SelectionEvent;

/**
 * Callback whose single handle method receives a SelectionEvent when invoked.
 */
public interface ResultCallback {

    void handle(SelectionEvent event);
}
