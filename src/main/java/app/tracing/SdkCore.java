/*
 * Disposable core that registers plugins, manages named event listeners and subscriptions, creates
 * named executors and schedulers, and hands out per-name write scopes and parameter maps along
 * with its configuration.
 */
package app.tracing;

import app.core.Disposable;
import app.core.ItemOptions;
import app.functions.ItemCallback;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public interface SdkCore extends Disposable {
    void addListener(String name, EventListener listener);

    ItemOptions getConfig();

    ScheduledExecutorService newScheduler(String name);

    ExecutorService newExecutor(String name);

    void removeEventListener(String name);

    void subscribe(String name, ItemCallback callback);

    void registerPlugin(Plugin plugin);

    WriteScope getWriteScope(String name);

    Map getParams(String name);
}
