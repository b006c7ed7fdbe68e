/*
 * Callback that receives an action, label, title and metadata map, and also supplies settings.
 */
package app.callback;

import java.util.Map;

public interface ResultCallback extends SettingsProvider {

    void deliver(String action, String label, String title, Map meta);
}
