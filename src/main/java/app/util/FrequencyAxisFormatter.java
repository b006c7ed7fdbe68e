/*
 * Labels a chart x position with the range label of the date at that index, for the frequency
 * range given at construction.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Date;
import java.util.List;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.model.FreqRangeEnum;

public class FrequencyAxisFormatter extends ValueFormatter {

	private List dates;
	private static final Logger log = LoggerFactory.getLogger(FrequencyAxisFormatter.class);
	private FreqRangeEnum range;

	public FrequencyAxisFormatter(List dates, FreqRangeEnum range) {
		this.dates = dates;
		this.range=range;
	}

	@Override
	public String getFormattedValue(float position) {
		String formattedDate="";
		try {

			LogUtil.info(log, "getFormattedValue()...start "+position);

			// Rounding and clamping keep the index inside the list: -0.4 reads index 0, and
			// positions beyond the end read the last date.
			int indx=Math.round(position);
			if (indx<0) {
				indx=0;        		
			}
			if(indx>= dates.size()) {
				indx=dates.size()-1;        		
			}
			
			formattedDate = CalendarDayUtil.getRangeLabel((Date)dates.get(indx), range);

			LogUtil.info(log, "getFormattedValue()...end "+formattedDate);
		} catch (Exception e) {
			// On any failure, an empty list included, the stack trace is printed and the label
			// stays empty.
			e.printStackTrace();
		}
		return formattedDate;
	}
}
