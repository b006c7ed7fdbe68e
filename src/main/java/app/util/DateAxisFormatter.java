/*
 * Maps a chart x position to a label from a list of dates. MODE_DATE gives a padded day-month-year
 * label; any other mode gives a short month.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Date;
import java.util.List;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateAxisFormatter extends ValueFormatter {
	
	private List dates;
	private int mode;
	private static final Logger log = LoggerFactory.getLogger(DateAxisFormatter.class);
	public static int MODE_DATE=1;
	
	public static int MODE_TIME=2;

	public DateAxisFormatter(List dates, int mode) {
		this.dates = dates;
		this.mode=mode;
	}

	@Override
	public String getFormattedValue(float position) {
		String formattedDate="";
		try {
			// The position is rounded and clamped, so 2.6 reads index 3 and positions past either
			// end reuse the first or last date. An empty list leaves the index at -1, the lookup
			// throws, and the label is empty.
			int indx=Math.round(position);

			if (indx<0) {
				indx=0;        		
			}
			if(indx>= dates.size()) {
				indx=dates.size()-1;        		
			}
			if (mode==MODE_DATE) {
				formattedDate=DateUtils.formatDayMonthYearPadded((Date)dates.get(indx));
			}
			else {
				formattedDate=DateUtils.formatMonthShort((Date)dates.get(indx));
			}

		} catch (Exception e) {
			LogUtil.error(log, "getFormattedValue()...error", e);
			formattedDate="";
		}
		return formattedDate;
	}
}
