/*
 * Holds only string key constants for the tokens, refresh tokens, time zone ids and emails of two
 * calendar providers. The class has no instance fields, so an instance, serialized or not, carries
 * no data, and the values themselves are not kept in this class.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class CalendarToken implements Serializable {

    public static final String ARG_NAME_googleCalendarRefreshToken = "googleCalendarRefreshToken";
    public static final String ARG_NAME_googleCalendarTimeZoneId = "googleCalendarTimeZoneId";
    public static final String ARG_NAME_googleCalendarToken = "googleCalendarToken";
    public static final String ARG_NAME_googleEmail = "googleEmail";
    public static final String ARG_NAME_outlookCalendarRefreshToken = "outlookCalendarRefreshToken";
    public static final String ARG_NAME_outlookCalendarTimeZoneId = "outlookCalendarTimeZoneId";
    public static final String ARG_NAME_outlookCalendarToken = "outlookCalendarToken";
    public static final String ARG_NAME_outlookEmail = "outlookEmail";


    public CalendarToken() {
    }

}
