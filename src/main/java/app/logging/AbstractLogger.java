package app.logging;

import e9.b_2;

/**
 * Base logger whose {@link #toString()} shows the class name and the logger name.
 */
public abstract class AbstractLogger extends NamedLogger implements b_2 {
	/**
	 * @return the qualified class name of this logger followed by its name in parentheses.
	 */
	@Override
	public String toString() {
		// NopLogger prints as "app.logging.NopLogger(NOP)".
		return getClass().getName()+ "(" + getName2() + ")";
	}
}
