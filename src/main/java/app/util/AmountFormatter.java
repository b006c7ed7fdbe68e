/*
 * Formats and parses amounts, percentages and plain numbers as locale-aware text. Most amount
 * output goes through CurrencyFormatter's two-decimal form, and switches to the up-to-six-digit
 * decimalFormat when CurrencyFormatter.needsExtraPrecision says so. The three static formats are
 * shared by every caller. formatOneDecimal and formatTwoDecimals reset the fraction-digit limits
 * on their format each time they run. The parsers differ in what they do with blank or bad input:
 * some return 0, some return null, and some throw.
 */
package app.util;

import exception.ApiException;
import in.dortavik.timelybills.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;

public abstract class AmountFormatter  {

	/**
	 * Built once with the locale that LocaleHelper reports when the class loads, so a later locale
	 * change does not reach this format or twoDecimalFormat.
	 */
	private static NumberFormat oneDecimalFormat = NumberFormat.getNumberInstance(LocaleHelper.getLocale());
	private static NumberFormat twoDecimalFormat = NumberFormat.getNumberInstance(LocaleHelper.getLocale());
	
	/**
	 * Uses the "#" pattern, so trailing zeros are dropped and at most six fraction digits are
	 * kept: 1.5 gives "1.5" and 0.1234567 gives "0.123457".
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("#.######");
	
	public static String formatAmount(Double amount){
		// Null input falls through to this formatted zero rather than an empty string.
		String strAmount = CurrencyFormatter.formatTwoDecimal(0d);
		if(amount != null){
			if(CurrencyFormatter.needsExtraPrecision(amount)){
				strAmount = formatDecimal(amount);
			}else{
				strAmount = CurrencyFormatter.formatTwoDecimal(amount);
			}
		}
		return strAmount;
	}
	
	public static String formatDecimal(Double amount){
		String strAmount = "";
		if(amount != null){
			strAmount = decimalFormat.format(amount);
		}
		return strAmount;
	}
	
	public static String formatOneDecimal(Float number){
	    if(number != null && oneDecimalFormat != null){
	        oneDecimalFormat.setMinimumFractionDigits(1);
	        oneDecimalFormat.setMaximumFractionDigits(1);
	        // Zero returns "0", not "0.0", so zero amounts show without a fraction.
	        if(number == 0.0){
	            return "0";
	        }else if(oneDecimalFormat != null){
	            return oneDecimalFormat.format(number);
	        }
	    }
        return "";
	}
	
	public static String formatTwoDecimals(Double number){
        if(number != null && twoDecimalFormat != null){
            twoDecimalFormat.setMinimumFractionDigits(2);
            twoDecimalFormat.setMaximumFractionDigits(2);
            // As in formatOneDecimal, zero gives "0"; 3.14159 gives "3.14" with the locale's
            // decimal separator.
            if(number == 0.0){
                return "0";
            }else if(twoDecimalFormat != null){
                return twoDecimalFormat.format(number);
            }
        }
        return "";
    }
	
	/**
	 * Overload resolution picks this version for a boxed Double. It never checks
	 * needsExtraPrecision, whereas a primitive double goes to the overload below.
	 */
	public static String toPercentText(Double d) {
	    return CurrencyFormatter.formatTwoDecimal(d) + "%";
    }
	
    public static String toPercentText(double d) {
        if(CurrencyFormatter.needsExtraPrecision(d)){
            return formatDecimal(d) + "%";
        }else{
            return CurrencyFormatter.formatTwoDecimal(d)+"%";
        }
    }
	
	/**
	 * @param numerator
	 * @param denominator
	 * @return
	 * Returns numerator as a percentage of denominator: 0 when both are missing or zero,
	 * 100 when only the denominator is missing or zero.
	 */
	public static Float calculatePercentage(Double numerator, Double denominator) {
		if ((numerator==null || numerator==0) && (denominator==null || denominator==0)) {
			return 0f;
		} else{
			if(numerator == null){
				numerator = 0d;
			}
			if(denominator == null || denominator == 0d){
				return 100f;
			}else{
				// Example: 25 of 200 gives 25/200*100 = 12.5. A null numerator with a denominator
				// of 40 becomes 0/40, giving 0.
				return Double.valueOf((numerator/denominator*100)).floatValue();
			}
		}
	}
	
	public static Double parseAmount(String s) {
		Double value=0d;
		try{
			if (s!=null && s.trim().length()>0) {
				// Any failure, including an unchecked one, is rethrown below as ApiException
				// carrying the invalid-amount message resource; null or blank input returns 0.
				value =CurrencyFormatter.parseAmount(s.trim());			
			}
		} catch(final Throwable e){
			throw new ApiException(R.string.msg_amount_value_invalid, "Exception in parsing the Amount", e);
		}
		return value;
	}
	
	public static Double parseNumber(String s) {
		NumberFormat nf = NumberFormat.getInstance(LocaleHelper.getLocale());
		Double value = null;
		if (s!=null && s.trim().length()>0) {
			try {
				int index= s.indexOf(",");
				int index1 = s.indexOf(".");
				// A string with both separators, or with only a comma, is read by the locale's
				// NumberFormat, which treats one separator as grouping. A dot alone uses
				// Double.parseDouble, so "1.5" is 1.5 in every locale.
				if(index >= 0 && index1 >= 0){
					value=nf.parse(s).doubleValue();
				}else if(index1 >= 0){
		            // Unlike the NumberFormat branches, this one returns null on bad input instead
		            // of throwing.
		            value = AmountFormatter.parseDoubleOrNull(s);
		        }else if(index >= 0){
					value=nf.parse(s).doubleValue();
				}else {
					value = nf.parse(s).doubleValue();
				}
			} catch (Throwable t) {
				// Wraps ParseException and other failures as NumberFormatException; blank or null
				// input skips the try and returns null.
				throw new NumberFormatException(t.getMessage());
			}
		}
		
		return  value;
	}
	
	
	public static Integer parseInteger(String s) {
		Integer value=0;
		if (s!=null && s.trim().length()>0) {
			// Null or blank input gives 0; text that is not an integer throws
			// NumberFormatException.
			value=new Integer(s.trim());			
		}
		return value;
	}
	
	public static Double roundTwoDecimals(Double d) {
		if(d!=null) {
	    	// BigDecimal(double) keeps the exact binary value, so 2.675, which is stored just
	    	// under that value, rounds HALF_UP to 2.67.
	    	BigDecimal bdl = new BigDecimal(d.doubleValue());
	    	bdl = bdl.setScale(2, RoundingMode.HALF_UP);
	    	return bdl.doubleValue();
	    }
		return null;
	}
	
	public static Double parseDoubleOrNull(String aStr){
        if(aStr != null && aStr.trim().length() > 0){
            try {
                // Parses the untrimmed string; Double.parseDouble itself ignores surrounding
                // whitespace.
                return Double.parseDouble(aStr);
            }catch(Throwable e){
                //ignore
            }
        }
        return null;
    }
	
	public static Integer parseIntegerOrNull(String s) {
        Integer value = 0;
        try{
            if(s != null && s.trim().length() > 0) {
                value = new Integer(s.trim());
            }
        }catch(NumberFormatException nfe){
            //ignore
        }
        // Blank, null or unparseable input all give 0 here, not null.
        return value;
    }
}
