/*
 * Callback receiving each event as an untyped Object.
 */
package app.tracing;

public interface EventListener {
    void onEvent(Object event);
}
