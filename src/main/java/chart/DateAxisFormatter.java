package chart;

import e9.b_2;
import e9.c_2;

import app.log.LogUtil;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import y3.g_2;

/**
 * Axis formatter mapping a chart x value to the date at that list position.
 */
public class DateAxisFormatter extends g_2 {
	private static final b_2 LOG = c_2.d(DateAxisFormatter.class);

	private List dates;
	private int count;

	public DateAxisFormatter(List dates, int count) {
		this.dates = dates;
		this.count = count;
	}

	@Override
	public String d(float value) {

		String xValue = "";

		try {

			LogUtil.info(LOG, "getFormattedValue()...start " + value);
			// Rounded and clamped to the list bounds, so 2.6 reads index 3 and values past the end
			// read the last date.
			int valueAsInt = Math.round(value);
			if (valueAsInt < 0) {
				valueAsInt = 0;
			}

			if (valueAsInt >= dates.size()) {
				// An empty list gives index -1, which throws and returns the empty label.
				valueAsInt = dates.size() - 1;
			}

			xValue = DateUtils.formatMonthDaySmart((Date) dates.get(valueAsInt));

			LogUtil.info(LOG, "getFormattedValue()...end " + xValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xValue;
	}
}
