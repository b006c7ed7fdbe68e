package in.dortavik.timelybills.asynctask;

/**
 * Delegate that a silent restore task holds for the screen that started it. No member of it is
 * called by the code that holds it.
 */
public interface BackupRestoreTaskResponse {
}
