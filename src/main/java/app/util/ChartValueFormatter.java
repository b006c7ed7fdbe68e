/*
 * Formats chart values as labels rounded to whole numbers, and shortens amounts of a thousand or
 * more with a k suffix. Any exception gives an empty label.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.math.BigDecimal;
import java.math.RoundingMode;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChartValueFormatter extends ValueFormatter {
	private static final Logger log = LoggerFactory.getLogger(ChartValueFormatter.class);
    @Override
    public String getFormattedValue(float value){
    	String formattedValue = "";
    	LogUtil.info(log, "getFormattedValue()...start "+value);
		try {
			
		    // The value is rounded to the nearest whole number, halves away from zero.
		    BigDecimal bd = new BigDecimal(Float.toString(value));
	    	BigDecimal newValue = bd.setScale(0, RoundingMode.HALF_UP);
	    	float r = newValue.floatValue();

		    if (r == 0){
		    	formattedValue = CurrencyFormatter.formatAmount(new Float(r).doubleValue());
		    	
	    	} else if (r % 1000 == 0) {
	    		float thousands = r / (float)1000;
	    		formattedValue = CurrencyFormatter.formatAmount(new Float(thousands).doubleValue()) +"k";
	    		
	    	} else if ((r % 1000 != 0) && (r >= 1000 ||  r <= -1000)) {
	    		Float value_f = new Float(r / (float)1000);
	    		// Whole hundreds need one decimal, so 1500 gives 1.5 through formatOneDecimal.
	    		// Anything finer, such as 1550, gives 1.55 through formatTwoDecimal.
	    		if(r % 100 == 0) {
	    			formattedValue = CurrencyFormatter.formatOneDecimal(value_f.doubleValue()) +"k";
		    	} else {
		    		formattedValue = CurrencyFormatter.formatTwoDecimal(value_f.doubleValue()) +"k";
		    	}
	    		
	    	} else {
	    		// Values strictly between -1000 and 1000 are shown unscaled.
	    		formattedValue = CurrencyFormatter.formatAmount(new Float(r).doubleValue());
	    	}
	    	
		} catch (Exception e) {
			LogUtil.error(log, "getFormattedValue()...error", e);
			formattedValue = "";
		}
	    
	    LogUtil.info(log, "getFormattedValue()...end "+formattedValue);
	    
	    return formattedValue;
	}
}
