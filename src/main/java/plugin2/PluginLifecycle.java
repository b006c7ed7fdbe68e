/*
 * Plugin contract: supplies its settings, and is initialized and released with a Context.
 */
package plugin2;

import android.content.Context;

import settings.PluginSettings;

public interface PluginLifecycle {
   PluginSettings createSettings();

   void initialize(Context context);

   void release(Context context);
}
