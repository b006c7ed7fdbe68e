/*
 * Callback interface whose single method receives an int action code when invoked.
 */
package in.dortavik.timelybills.accountmanager;

public interface AccountClickListener {
    void taskCompleted(int action);
}
