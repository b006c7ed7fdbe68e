/*
 * Lifecycle hooks for a view: attach, start, update, stop and detach.
 */
package app.view.tree;

public interface ViewCallbacks {
    void onStart();

    void onStop();

    void onDetach();

    void onUpdate();

    void onAttach();

}
