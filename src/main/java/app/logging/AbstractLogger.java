package app.logging;

import org.slf4j.Logger;

/**
 * Base logger whose {@link #toString()} shows the class name and the logger name.
 */
public abstract class AbstractLogger extends NamedLogger implements Logger {
	/**
	 * @return the qualified class name of this logger followed by its name in parentheses.
	 */
	@Override
	public String toString() {
		// NopLogger prints as "app.logging.NopLogger(NOP)".
		return getClass().getName()+ "(" + getName2() + ")";
	}
}
