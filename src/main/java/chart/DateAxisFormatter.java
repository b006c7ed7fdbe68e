/*
 * Formats chart x-axis values as dates. Each float x value is rounded to an index into the date
 * list given at construction, clamped to the list bounds, and the Date at that index is formatted.
 * Any failure is caught and produces an empty label.
 */
package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.DateUtils;

import java.util.Date;
import java.util.List;


public class DateAxisFormatter extends ValueFormatter {
	private static final Logger LOG = LoggerFactory.getLogger(DateAxisFormatter.class);

	private List dates;
	private int count;

	public DateAxisFormatter(List dates, int count) {
		this.dates = dates;
		this.count = count;
	}

	@Override
	public String getFormattedValue(float value) {

		// The empty label returned if anything below throws.
		String xValue = "";

		try {

			LogUtil.info(LOG, "getFormattedValue()...start " + value);
			// Rounds to the nearest index, for example 2.6 becomes 3.
			int valueAsInt = Math.round(value);
			if (valueAsInt < 0) {
				valueAsInt = 0;
			}

			if (valueAsInt >= dates.size()) {
				// With 5 dates, an index of 10 is clamped to 4. An empty list gives -1, get
				// throws, and the empty label is returned.
				valueAsInt = dates.size() - 1;
			}

			// Elements must be Date objects; anything else throws ClassCastException, which is
			// caught and yields an empty label.
			xValue = DateUtils.formatMonthDaySmart((Date) dates.get(valueAsInt));

			LogUtil.info(LOG, "getFormattedValue()...end " + xValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xValue;
	}
}
