/*
 * Executor that additionally exposes a boolean isSerial query.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface SerialExecutor extends Executor {
    boolean isSerial();
}
