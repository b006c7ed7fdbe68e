package app.logging;

import org.slf4j.Logger;

import java.io.Serializable;

/**
 * Base for loggers that carry a name.
 */
abstract class NamedLogger implements Logger, Serializable {
	/**
	 * Null unless a subclass assigns it; NopLogger overrides getName2() instead.
	 */
	protected String name;

	public String getName2() {
		return name;
	}
}
