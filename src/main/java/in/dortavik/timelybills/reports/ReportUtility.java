/*
 * Turns a date into a report label whose form depends on the frequency code.
 */
package in.dortavik.timelybills.reports;

import in.dortavik.timelybills.utils.DateTimeUtil;

import java.util.Date;

public class ReportUtility {
	public static String labelDateByFrequency(Date dateValue, Integer reportFrequency) {
		// 0: day label, 1: month label, 2: year label
		switch (reportFrequency) {
			case 0:
				return DateTimeUtil.formatDateSemiSmart(dateValue);
			case 1:
				return DateTimeUtil.formatMonthSmartShort(dateValue);
			case 2:
				return Integer.toString(DateTimeUtil.getYear(dateValue).intValue());
		}
		// Codes other than 0, 1 or 2 get an empty label, and a null frequency throws
		// NullPointerException when the switch unboxes it.
		return "";
	}
}
