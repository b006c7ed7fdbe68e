/*
 * Marker subtype of Runnable that adds no methods.
 */
package concurrent;

public interface RunnableTask extends Runnable {
}
