package app.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The shared logger of the static helpers in this package that keep no logger of their own
 * (CategoryHelper, IconUtils); LOG and TAG are the two names they use for it.
 */
public final class LogTags {

    public static final Logger LOG = LoggerFactory.getLogger("app.util");
    public static final Logger TAG = LOG;

    private LogTags() {
    }
}
