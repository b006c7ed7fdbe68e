/*
 * Logging facade whose four static methods ignore their arguments and do nothing, so no call
 * through it produces any output.
 */
package app.log;

import org.slf4j.Logger;

/**
 * Logging hooks; every call is a no-op.
 */
public abstract class LogUtil {
    public static void info(Logger log, String message) {
    }

    public static void error(Logger log, String message, Throwable throwable) {
    }

    public static void debug(Logger log, String message) {
    }

    public static void log(Logger log, String message) {
    }
}
