package app.logging;

import java.io.PrintStream;

/**
 * Writes diagnostic messages directly to standard error.
 */
public abstract class StdErrLogger {
	/**
	 * Prints a message prefixed with "SLF4J: ".
	 *
	 * @param message - a String message
	 */
	public static final void printInfo(String message) {
		System.err.println("SLF4J: " + message);
	}

	public static final void reportException(String message,
											 Throwable e) {
		PrintStream os = System.err;

		os.println(message);
		os.println("Reported exception:");
		// The stack trace also goes to System.err. A null e throws here, after both lines have
		// printed.
		e.printStackTrace();
	}

}
