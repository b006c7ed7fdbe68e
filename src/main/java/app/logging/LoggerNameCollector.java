package app.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger factory that records the names of requested loggers
 * and hands out the no-op logger.
 */
public class LoggerNameCollector implements ILoggerFactory {
	final List<String> names = new ArrayList<>();

	@Override
	public Logger getLogger(String name) {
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
