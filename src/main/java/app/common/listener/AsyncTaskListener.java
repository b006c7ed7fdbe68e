/*
 * Callback that receives a task's result object together with an integer result code.
 */
package app.common.listener;

public interface AsyncTaskListener {

    public void onResult(Object response, int resultCode);
}
