package app.logging;

import e9.b_2;

import java.io.Serializable;

/**
 * Base for loggers that carry a name.
 */
abstract class NamedLogger implements b_2, Serializable {
	/**
	 * Null unless a subclass assigns it; NopLogger overrides getName2() instead.
	 */
	protected String name;

	public String getName2() {
		return name;
	}
}
