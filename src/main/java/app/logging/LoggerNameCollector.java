package app.logging;

import e9.a_2;
import e9.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger factory that records the names of requested loggers
 * and hands out the no-op logger.
 */
public class LoggerNameCollector implements a_2 {
	final List<String> names = new ArrayList<>();

	@Override
	public b_2 a(String name) {
		// Every request is recorded in call order, duplicates included.
		names.add(name);
		return NopLogger.INSTANCE;
	}

	/**
	 * Returns the live list, so callers see later additions.
	 */
	public List<String> getNames() {
		return names;
	}
}
