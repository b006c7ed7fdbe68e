package app.callback;

import app.settings.SettingsHolder;

/**
 * Supplies the settings holder that implementations read their configuration from.
 */
public interface SettingsProvider {

    SettingsHolder getSettings();
}
