/*
 * Supplies a SettingsHolder; ResultCallback extends this to expose settings.
 */
package app.callback;

import model.SettingsHolder;

public interface SettingsProvider {

    SettingsHolder getSettings();
}
