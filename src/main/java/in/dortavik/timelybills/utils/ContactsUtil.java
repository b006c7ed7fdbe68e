package in.dortavik.timelybills.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the logger the account, backup and reason-request handlers write to.
 */
public abstract class ContactsUtil {

    public static final Logger LOGGER = LoggerFactory.getLogger(ContactsUtil.class);
}
