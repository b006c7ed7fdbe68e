/*
 * Plugin that also exposes a metrics registry and a logger.
 */
package app.tracing;

import app.logs.PluginLogger;
import app.metrics.MetricsRegistry;

public interface ExtendedPlugin extends Plugin {
    MetricsRegistry getRepository();

    PluginLogger getTracker();
}
