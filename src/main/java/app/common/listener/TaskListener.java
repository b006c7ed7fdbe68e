/*
 * Callback that receives an integer completion code when a task finishes.
 */
package app.common.listener;

public interface TaskListener {
    void asyncTaskCompleted(int result);
}
