/*
 * Turns amounts into display strings for the user's selected currency, and keeps that selection
 * cached in static state. The selected CurrencyModel, its symbol and three locale number
 * formatters are resolved lazily. getCurrencySymbol fills them from the stored preference or,
 * failing that, from the SIM country or the device locale, and refreshCurrencyFormatters rebuilds
 * the formatters whenever the symbol is resolved or set. The grouped formatting methods use those
 * formatters once they are built and fixed patterns before that, then add a sign prefix and a
 * symbol. The class also parses typed amounts, converts between currencies with cached rates, and
 * reads preferences for the timezone offset and partner-offer currencies.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import app.alerts.AccountDataManager;
import app.alerts.CurrencyRateCache;
import app.alerts.CurrencyRepository;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CurrencyConversionModel;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class CurrencyFormatter {

    private static final Logger LOG = LoggerFactory.getLogger(CurrencyFormatter.class);

    /**
     * Cached display symbol; null means not yet resolved, and getCurrencySymbol then does the
     * lookup and rebuilds the formatters.
     */
    private static String currencySymbol = null;

    /**
     * Has no integer digit before the point, so 0.5 formats as ".50", and 1234.567 formats as
     * "1234.57" with no grouping.
     */
    private static DecimalFormat decimalFormatTwoPlain = new DecimalFormat("#.00");

    /**
     * Fallback used while currencyFormatWhole is null; rounds to whole units, so 1234567.89 gives
     * "1,234,568" with the default locale's separators.
     */
    private static DecimalFormat wholeFormat = new DecimalFormat("#,###,###,##0");

    private static DecimalFormat oneDecimalFormat = new DecimalFormat("###,###,##0.0");

    private static DecimalFormat twoDecimalFormat = new DecimalFormat("###,###,##0.00");

    /**
     * Starting instances in the app locale; refreshCurrencyFormatters replaces all three and only
     * then publishes them through the DecimalFormat fields below.
     */
    private static NumberFormat wholeCurrencyFormat = NumberFormat
            .getNumberInstance(LocaleHelper.getLocale());
    private static NumberFormat oneDecimalCurrencyFormat = NumberFormat
            .getNumberInstance(LocaleHelper.getLocale());
    private static NumberFormat twoDecimalCurrencyFormat = NumberFormat
            .getNumberInstance(LocaleHelper.getLocale());

    /**
     * These stay null until refreshCurrencyFormatters completes once; until then each formatting
     * method falls back to the fixed-pattern formats above.
     */
    private static DecimalFormat currencyFormatTwo;
    private static DecimalFormat currencyFormatOne;
    private static DecimalFormat currencyFormatWhole;

    /**
     * Language part of the Locale built from the SIM country when detecting the currency on
     * install.
     */
    private static String language = "en";

        public static String decimalDigits = "2";
        /**
         * Fraction-digit count that needsExtraPrecision compares against.
         */
        public static int decimalPlaces = 2;
        /**
         * Used when neither the preference nor the device yields a currency.
         */
        public static String defaultCurrencyCode = "USD";

        /**
         * Returned by getDeviceCountryCode2 whenever the locale has no valid two-letter country.
         */
        public static String defaultCountryCode = "US";

    // Cached selected currency
    private static CurrencyModel selectedCurrency = null;

    // Cache for Set-based lookup (partner offers)
    private static Set partnerOfferCurrencies = null;

    public static String formatAmount(Double amount) {
        // A null amount gives "0" here, while formatTwoDecimal and formatOneDecimal give an empty
        // string.
        String amountStr = "0";
        if (amount != null) {
            if(currencyFormatWhole!=null) {
                amountStr= currencyFormatWhole.format(amount);
            } else {

                amountStr = wholeFormat.format(amount);
            }
        }
        return amountStr;
    }


    public static String formatWholeNumber(Double amount) {
        String amountStr = "0";

        if (amount != null) {
            // Default-locale format with grouping off and no fraction digits, so 1234.5 gives
            // "1234" (half-even rounding) and 1234.6 gives "1235".
            NumberFormat numberFormat=
                    NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            numberFormat.setMaximumFractionDigits(0);
            amountStr=numberFormat.format(amount);
        }
        return amountStr;
    }

    public static String formatPlainTwoDecimal(Double amount) {
        String amountStr = "0";

        if (amount != null) {
            // No grouping and at most two fraction digits, with trailing zeros dropped: 3.14159
            // gives "3.14" and 1234.5 gives "1234.5"; the decimal separator follows the default
            // locale.
            NumberFormat numberFormat=
                    NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            numberFormat.setMaximumFractionDigits(2);
            amountStr=numberFormat.format(amount);
        }
        return amountStr;
    }

    /**
     * An exchange rate, which for a coin can be a tiny fraction: up to eight fraction digits,
     * trailing zeros dropped, no grouping. 40000.0 gives "40000", 0.00001234 gives "0.00001234".
     */
    public static String formatRate(double rate) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(8);
        return numberFormat.format(rate);
    }

    public static String formatPlain(Double value) {
        // Returns "" for null, unlike formatAmount.
        if (value != null) {
            return decimalFormatTwoPlain.format(value);
        }
        return "";
    }


    public static String formatTwoDecimal(Double amount) {
        String amountStr = "";
        if (amount != null) {
            // Once built, the two-decimal formatter always shows two digits in the app locale, so
            // 1234.5 gives "1,234.50" in an English locale and "1.234,50" in a German one.
            if(currencyFormatTwo!=null) {
                amountStr= currencyFormatTwo.format(amount);
            } else {

                amountStr = twoDecimalFormat.format(amount);
            }
        }
        return amountStr;
    }



    public static String formatOneDecimal(Double amount) {
        String amountStr = "";
        if (amount != null) {
            // Exactly one fraction digit when the locale formatter is built; the fallback pattern
            // also keeps one, so 2.25 gives "2.2" under half-even rounding.
            if(currencyFormatOne!=null) {
                amountStr= currencyFormatOne.format(amount);
            } else {

                amountStr = oneDecimalFormat.format(amount);
            }
        }
        return amountStr;
    }

    /**
     * Gets the currency symbol for the currently selected currency.
     */
    public static String getCurrencySymbol() {

        // Resolves lazily, and the formatters are rebuilt only on this path. If the symbol stays
        // null (a model without a symbol), the lookup and rebuild repeat on every call.
        if(currencySymbol==null) {
            // Get selected (else the device's) currency code and look up symbol
            if(selectedCurrency==null) {
                // This may run getCurrencyCodeOnInstall2, which itself caches a model; the lookup
                // on the next line then replaces that with the model for the same code.
                String code = getDefaultCurrencyCode();
                selectedCurrency = CurrencyRepository.getInstance().getCurrencyModelForCode(code);
                if(selectedCurrency==null){
                    // currency not found, fall back to the code
                    currencySymbol = code;
                }
            }
            // When the code was unknown, the symbol is the code itself, for example "XYZ" is shown
            // in front of amounts.
            if(selectedCurrency!=null){
                currencySymbol = selectedCurrency.getSymbol();
            }
            // Rebuilt here because a first symbol resolution may also be the first time a currency
            // code is known.
            refreshCurrencyFormatters();
        }
        return currencySymbol;
    }



    public static String  getCurrencySymbolFor(String currencyCode) {
        String symbol = null;
        // A null or empty code means the selected currency's symbol; the code match below ignores
        // case, so "eur" reuses a selected "EUR" model without a repository lookup.
        if(currencyCode != null && currencyCode.length()> 0){
            if(selectedCurrency != null && currencyCode.equalsIgnoreCase(selectedCurrency.getCode())){
                symbol = selectedCurrency.getSymbol();
            } else {
                CurrencyModel currencyModel = CurrencyRepository.getInstance().getCurrencyModelForCode(currencyCode);
                if (currencyModel != null) {

                    symbol = currencyModel.getSymbol();
                } else {
                    // An unknown code yields an empty symbol, so callers print just the number.
                    symbol = "";
                }
            }

        } else {
            symbol = getCurrencySymbol();
        }

        return symbol;
    }




    public static String getDeviceCountryCode2(Context context) {
        LogUtil.info(LOG, "getDeviceCountryCode() start");

        // Starts from "US" and only replaces it with a country that is exactly two characters; an
        // empty country from a language-only locale keeps "US".
        String code = defaultCountryCode;
        try {
            String countryCode = null;
            try {
                // Only the first locale in the configuration's list is consulted.
                countryCode = (context.getResources().getConfiguration().getLocales().get(0).getCountry());
            } catch (Exception e) {
                LogUtil.error(LOG, "getDeviceCountryCode() exception while getting locale ", e);
            }
            if (countryCode != null && countryCode.length() == 2) {
                code = countryCode;
            }

        } catch (Throwable t) {
            LogUtil.error(LOG, "getDeviceCountryCode() unknown exception ", t);
        }

        LogUtil.info(LOG, "getDeviceCountryCode()... code: " + code);
        return code;
    }



    public static String getCurrencyCodeOnInstall2() {
        LogUtil.info(LOG, "getCurrencyCodeOnInstall() start");

       // Result defaults to "USD" and is replaced only by a currency the JDK can derive from a
       // locale.
       String currencyCodeStr = defaultCurrencyCode;
        try {
            Currency currency = null;
            String countryCode = null;
            TelephonyManager manager = TimelyBillsApplication.getTelephonyManager();
            if (manager != null) {
                // The SIM country is preferred; the device locale is used when there is no
                // telephony manager or no SIM country.
                countryCode = manager.getSimCountryIso();
                LogUtil.info(LOG, "getCurrencyCodeOnInstall() auto detected Country Code: " + countryCode);
            }
            if (countryCode != null) {
                try {
                    // Currency.getInstance throws for a locale whose country it does not
                    // recognise, for example an empty country, which sends control to the
                    // device-locale fallback.
                    currency = Currency.getInstance(new Locale(language, countryCode));
                } catch (Exception e) {
                    LogUtil.error(LOG, "setCurrencyOnInstall() exception while getting locale ",e);
                    try {
                        currency = Currency.getInstance(Locale.getDefault());
                    } catch (Exception exc) {
                    }
                }
            } else {
                try {
                    currency = Currency.getInstance(Locale.getDefault());
                } catch (Exception e) {
                    LogUtil.error(LOG,  "getCurrencyCodeOnInstall() exception while getting locale ", e);

                }
            }
            // Currency.getInstance returns null for a country with no currency, in which case the
            // default stays.
            if (currency != null) {
                LogUtil.info(LOG, "getCurrencyCodeOnInstall() auto detected Currency Code: " + currency.getCurrencyCode());
                if (currency.getCurrencyCode() != null) {
                    currencyCodeStr = currency.getCurrencyCode();
                    // cache the selected currency model
                    selectedCurrency = CurrencyRepository.getInstance().getCurrencyModelForCode(currencyCodeStr);

                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "getCurrencyCodeOnInstall() unknown exception ",t);
        }

        return currencyCodeStr;
    }
    public static CurrencyModel getSelectedCurrency2(){
        try {
            // Lazily loads the stored code, defaulting to "USD" when none is stored; a null
            // repository result is not cached, so the lookup is retried on the next call.
            if(selectedCurrency==null) {
                SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
                String currencyCode = null;
                if (sharedPreferences != null) {
                    currencyCode = sharedPreferences.getString("key_currency_code", null);
                }
                if (currencyCode == null) {
                    currencyCode = defaultCurrencyCode;
                }
                // cache the currency model
                selectedCurrency = CurrencyRepository.getInstance().getCurrencyModelForCode(currencyCode);
            }
            return selectedCurrency;
        } catch (Exception e) {
            LogUtil.error(LOG, "getSelectedCurrency() unknown error: ", e);
            // Any failure is logged and reported as no selection.
            return null;
        }
    }


    /**
     * The selected currency code, or the device's (getCurrencyCodeOnInstall2) when none is
     * selected.
     */
    public static String getDefaultCurrencyCode() {
        String code = getSelectedCurrencyCode2();
        return code != null ? code : getCurrencyCodeOnInstall2();
    }

    public static String getSelectedCurrencyCode2() {
        String currencyCode = null;
        try {
            // The cached model's code wins over the stored preference; unlike getSelectedCurrency2
            // there is no default, so null comes back when neither exists.
            if (selectedCurrency != null) {
                currencyCode = selectedCurrency.getCode();
            } else {
                SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
                if (sharedPreferences != null) {
                    currencyCode = sharedPreferences.getString("key_currency_code", null);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "getSelectedCurrencyCode() unknown error: ", e);
        }
        return currencyCode;
    }

    public static String getTimezoneOffset() {
        // Null when the preference is absent or reading it fails.
        String timezoneOffset = null;
        try {
            SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
            if (sharedPreferences != null) {
                timezoneOffset = sharedPreferences.getString("timezoneOffset", null);
            }
        } catch(Throwable t) {

        }
        return timezoneOffset;
    }


    public static double convertCurrencyAmount(double fromAmount, String fromCurrencyCode,
                                               String toCurrencyCode){
        double convertedAmount = 0.0;
        try{
            // The cache may hold the pair in either direction, so the stored model's direction is
            // checked before use.
            CurrencyConversionModel model = CurrencyRateCache.getInstance().getConversionRate(fromCurrencyCode, toCurrencyCode);
            if(model!=null){
                double rate = model.getRate();
                // stored rate is for the reverse direction
                if(model.getFromCurrency().equals(toCurrencyCode) &&
                        model.getToCurrency().equals(fromCurrencyCode)){
                    // Example: stored USD to EUR at 0.5, converting 10 EUR to USD gives 1/0.5 = 2,
                    // so 20.0.
                    rate = 1/model.getRate();

                }
                convertedAmount = rate * fromAmount;
                // Rounded to two places through AmountFormatter before returning.
                convertedAmount = AmountFormatter.roundTwoDecimals(convertedAmount);
            }
        } catch(Exception e){
            LogUtil.error(LOG, "getConvertCurrencyAmount() unknown exception ", e);
        }

        // Returns 0.0 both when no rate is cached and when conversion throws, so callers cannot
        // tell either case from a true zero.
        return convertedAmount;


    }


    public static void clearPartnerOfferCurrencies() {
        // Forces initPartnerOfferCurrencies to reread the preference on the next
        // isPartnerOfferSupported2 call.
        partnerOfferCurrencies = null;
    }




    public static void setTimezoneOffset(String timezoneOffset) {
        if (timezoneOffset != null) {

            try{
                SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
                if (sharedPreferences != null) {
                    // commit writes synchronously, and settingsSyncNeeded is raised in the same
                    // edit so the offset change is marked for settings sync; a null offset is
                    // ignored and failures are swallowed.
                    sharedPreferences.edit().
                            putString("timezoneOffset", timezoneOffset).
                            putBoolean("settingsSyncNeeded", true).commit();
                }
                }catch (Throwable t){

                }

        }
    }


    public static Double parseAmount(String amountStr) {
        Double amount = null;
        // Parsing uses the app locale, so in an English locale "1,500" gives 1500.0 while in a
        // German locale "1,5" gives 1.5 and "1.500,25" gives 1500.25.
        NumberFormat numberFormat = NumberFormat.getInstance(LocaleHelper.getLocale());

        // Null or blank input returns null rather than throwing.
        if (amountStr != null && amountStr.trim().length() > 0) {
            try {
                if(amountStr.indexOf(",") >=0 && amountStr.indexOf(".")>=0) {
                    amount = numberFormat.parse(amountStr).doubleValue();

                } else if(amountStr.indexOf(".")>=0){
                    // A string with a point and no comma goes through Double.parseDouble, so
                    // "12.5" is read as 12.5 whatever the locale.
                    amount = Double.parseDouble(amountStr);
                } else if(amountStr.indexOf(",")>=0) {
                amount = numberFormat.parse(amountStr).doubleValue();
                } else {
                    amount = numberFormat.parse(amountStr).doubleValue();
                }

            } catch (Throwable ex){
                // Any parse failure, including a Throwable from NumberFormat, reaches the caller
                // as NumberFormatException.
                throw new NumberFormatException(ex.getMessage());
            }
        }
        return amount;
    }


    public static boolean hasFraction(double value) {
        // -2.5 % 1 is -0.5, so negatives count too; NaN and infinities also give true because
        // their remainder is NaN.
        return value % 1 != 0;
    }

    /**
     * True when the value has more fraction digits than the currency formats show (decimalPlaces),
     * for example 0.0025 with two places.
     */
    public static boolean needsExtraPrecision(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return false;
        }
        // stripTrailingZeros can give a negative scale, for example 100.0 becomes 1E+2 with scale
        // -2, and 1.5 has scale 1, so both return false.
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().scale() > decimalPlaces;
    }


    public static String formatAmountAuto(Double amount) {
        // A null amount gets the symbol-prefixed zero, while any other amount is returned without
        // a symbol: 12.5 gives "12.5" and 12.0 gives "12".
        String amountStr = formatAmountWithSymbol(0.0);
        if (amount != null) {
            boolean isFractionalDecimal = hasFraction(amount);
            if (isFractionalDecimal) {
                amountStr = formatPlainTwoDecimal(amount);
            } else {
                amountStr = formatWholeNumber(amount);
            }

        }
        return amountStr;
    }

    public static void refreshCurrencyFormatters() {
        LogUtil.info(LOG, "setCurrencyFormatter()...start");
        try {
            // The three formats are rebuilt in the app locale, so a locale change takes effect on
            // the next refresh.
            wholeCurrencyFormat = NumberFormat
                    .getNumberInstance(LocaleHelper.getLocale());
            oneDecimalCurrencyFormat = NumberFormat
                    .getNumberInstance(LocaleHelper.getLocale());
            twoDecimalCurrencyFormat = NumberFormat
                    .getNumberInstance(LocaleHelper.getLocale());

            // With no cached model, this reads the stored preference; a null code makes
            // Currency.getInstance throw, and the catch below leaves the previous formatters in
            // place.
            String currencyCode = getSelectedCurrencyCode2();

            wholeCurrencyFormat.setCurrency(Currency
                    .getInstance(currencyCode));
            wholeCurrencyFormat.setMaximumFractionDigits(0);

            oneDecimalCurrencyFormat.setCurrency(Currency
                    .getInstance(currencyCode));
            oneDecimalCurrencyFormat.setMinimumFractionDigits(1);
            oneDecimalCurrencyFormat.setMaximumFractionDigits(1);

            twoDecimalCurrencyFormat.setCurrency(Currency
                    .getInstance(currencyCode));
            twoDecimalCurrencyFormat.setMinimumFractionDigits(2);
            twoDecimalCurrencyFormat.setMaximumFractionDigits(2);

            // Assigned only after every setter succeeded, so a failure part-way never publishes a
            // half-configured set; the casts rely on the locale number instance being a
            // DecimalFormat.
            currencyFormatWhole = (DecimalFormat)wholeCurrencyFormat;
            currencyFormatTwo =  (DecimalFormat)twoDecimalCurrencyFormat;
            currencyFormatOne = (DecimalFormat)oneDecimalCurrencyFormat;


        } catch (Throwable t) {
            LogUtil.error(LOG, "setCurrencyFormatter()...Exception occurred. ", t);
        }

    }

    public static void setCurrencySymbol2(String symbol) {
        LogUtil.info(LOG, "setCurrencySymbol() called with: " + symbol);
        if (symbol != null && symbol.length() > 0) {
            // The argument is passed to the repository as a currency code.
            CurrencyModel model = CurrencyRepository.getInstance().getCurrencyModelForCode(symbol);
            // The selection is replaced even when the lookup misses, but the symbol is updated
            // only on a hit, so a miss keeps the previous symbol.
            selectedCurrency = model;
            if (model != null) {
                currencySymbol = model.getSymbol();


            }
            // Rebuilds the formatters from the new model's code, or from the stored preference
            // when the model is null.
            refreshCurrencyFormatters();
        }
    }


    public static String formatAmountWithSymbol(Double amount) {
        String amountString = "";
        if (amount != null) {
            if (amount < 0) {
                // The sign goes in front of the symbol and the number is formatted from the
                // absolute value: -1234.6 gives "- " + symbol + "1,235".
                amountString = "- ";
            }

            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatWhole!=null) {
                // The number is formatted before getCurrencySymbol runs, so on the first call in a
                // process, before any formatter exists, the fixed pattern is used even though that
                // call then builds the formatters.
                stringValue = currencyFormatWhole.format(round);
            } else {
                stringValue = wholeFormat.format(round);
            }
            amountString = amountString + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }


    public static String formatSignedAmount(Double amount) {
        String amountString = "";
        if (amount != null) {
            // Zero counts as positive here and gets "+ ".
            if (amount < 0) {
                amountString = "- ";
            } else {
                amountString = "+ ";
            }

            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatWhole!=null) {
                stringValue = currencyFormatWhole.format(round);
            } else {
                stringValue = wholeFormat.format(round);
            }
            amountString = amountString + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }

    public static String formatAmountSymbolAuto(Double amount) {
        String amountStr = formatAmountWithSymbol(0.0);
        if (amount != null) {
            boolean isFractionalDecimal = hasFraction(amount);
            if (isFractionalDecimal) {
                // 12.5 takes the two-decimal path (symbol + "12.50") and 12.0 the whole path
                // (symbol + "12").
                amountStr = formatAmountWithSymbolTwo(amount);
            } else {
                amountStr = formatAmountWithSymbol(amount);
            }

        }
        return amountStr;
    }

    public static String formatNegativeAmount(Double amount) {
        String amountString = "";
        if (amount != null) {
            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatWhole!=null) {
                stringValue = currencyFormatWhole.format(round);
            } else {
                stringValue = wholeFormat.format(round);
            }
            // The minus prefix is added whatever the input's sign, so 5 and -5 both give "- " +
            // symbol + "5".
            amountString = "- " + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }

    public static String formatAmountWithSymbolTwo(Double amount) {
        String amountString = "";
        if (amount != null) {
            // Two-decimal variant of formatAmountWithSymbol: -0.5 gives "- " + symbol + "0.50".
            if (amount < 0) {
                amountString = "- ";
            }

            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatTwo!=null) {
                stringValue = currencyFormatTwo.format(round);
            } else {
                stringValue = twoDecimalFormat.format(round);
            }
            amountString = amountString + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }

    public static String formatSignedSymbolTwo(Double amount) {
        String amountString = "";
        if (amount != null) {
            if (amount < 0) {
                amountString = "- ";
            } else {
                amountString = "+ ";
            }

            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatTwo!=null) {
                stringValue = currencyFormatTwo.format(round);
            } else {
                stringValue = twoDecimalFormat.format(round);
            }
            amountString = amountString + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }
    public static String formatNegativeSymbolTwo(Double amount) {
        String amountString = "";
        if (amount != null) {
            Double round = Math.abs(amount);

            String stringValue=null;
            if(currencyFormatTwo!=null) {
                stringValue = currencyFormatTwo.format(round);
            } else {
                stringValue = twoDecimalFormat.format(round);
            }
            // Always prefixed with "- ", because only the absolute value is formatted.
            amountString = "- " + getCurrencySymbol() + stringValue;
        }
        return amountString;
    }

    public static String formatWithCurrencyCode(Double amount, String code) {
        // Puts the code before the amount and the minus before the code, so -3 with "EUR" gives "-
        // EUR " followed by AmountFormatter's two-decimal form of 3.
        String amountStr = code + " " + AmountFormatter.formatTwoDecimals(0.0);
        if (amount != null) {
            amountStr = code + " "
                    + AmountFormatter.formatTwoDecimals(Math.abs(amount));
            if (amount < 0) {
                amountStr = "- " + amountStr;
            }
        }
        return amountStr;
    }


    public static boolean isPartnerOfferSupported2() {
        boolean supported = false;
        try {
            // The set is built lazily from preferences; an absent or empty preference leaves it
            // empty, which means unsupported.
            initPartnerOfferCurrencies();
            if (partnerOfferCurrencies != null && !partnerOfferCurrencies.isEmpty()) {
                String currencyCode = getSelectedCurrencyCode2();
                // The selected code is upper-cased to match the upper-cased entries.
                if (currencyCode != null && partnerOfferCurrencies.contains(currencyCode.toUpperCase())) {
                    supported = true;
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "isPartnerOfferSupported() exception: ", ex);
        }
        return supported;
    }

   private  static void initPartnerOfferCurrencies() {
        try {
            if (partnerOfferCurrencies == null) {
                // Initialize Set for fast O(1) lookup
                partnerOfferCurrencies = new HashSet();
                SharedPreferences sharedPreferences = TimelyBillsApplication.getPreferences();
                if (sharedPreferences != null) {
                    String ccodeStr = sharedPreferences.getString("partner_offer_supported_currencies", null);
                    if (ccodeStr != null && !ccodeStr.isEmpty()) {
                        // Parse comma-separated currency codes and add to Set
                        String[] codes = ccodeStr.split(",");
                        for (String code : codes) {
                            if (code != null && !code.trim().isEmpty()) {
                                // Entries are trimmed and upper-cased and blanks skipped, so "
                                // usd, inr ," yields USD and INR.
                                partnerOfferCurrencies.add(code.trim().toUpperCase());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "initPartnerOfferCurrencyCache() exception: ", ex);
        }
    }

    public static String formatSignedCurrency(Double amount, String currencyCode) {
        // A null amount gives the symbol followed by the whole-number zero.
        String amountStr = getCurrencySymbolFor(currencyCode) + "" + formatAmount(0.0);
        String symbol = getCurrencySymbolFor(currencyCode);
        String sign = "";
        if (amount != null) {
            // This variant uses "-" with no space and no sign for positives: -12.5 gives "-" +
            // symbol + "12.50".
            sign = (amount < 0) ? "-" : "";
            boolean isFractionalDecimal = hasFraction(amount);
            if (isFractionalDecimal) {
                amountStr = sign + symbol + formatTwoDecimal(Math.abs(amount));
            } else {
                amountStr = sign + symbol + formatAmount(Math.abs(amount));
            }

        }
        return amountStr;
    }


    public static String formatCurrencySymbolTwo(Double amount, String currencyCode) {
        // Only the symbol follows currencyCode; digits and separators still come from the selected
        // currency's formatter.
        String amountString = getCurrencySymbolFor(currencyCode) + formatTwoDecimal(0.0);


        if (amount != null) {
            amountString = getCurrencySymbolFor(currencyCode) + formatTwoDecimal(Math.abs(amount));

            if (amount < 0) {
                // -3 gives "- " + symbol + "3.00"; the amount itself is formatted unsigned.
                amountString = "- " + amountString;

            }
        }

        return amountString;
    }







    public static String formatCurrencyAmountDecimal(Double amount, String currencyCode) {
        String amountStr = getCurrencySymbolFor(currencyCode) + formatAmount(0.0);
        if (amount != null) {
            boolean isFractionalDecimal = hasFraction(amount);
            // Chooses the two-decimal or whole display per amount: 12.5 shows two places and 12.0
            // none.
            if (isFractionalDecimal) {
                amountStr = formatCurrencySymbolTwo(amount, currencyCode);
            } else {
                amountStr = formatCurrencyAmount(amount, currencyCode);
            }

        }
        return amountStr;
    }


    public static String formatCurrencyAmountAuto(Double amount, String currencyCode) {
        String amountStr = getCurrencySymbolFor(currencyCode) + formatAmount(0.0);
        if (amount != null) {
            boolean isFractionalDecimal = hasFraction(amount);
            if (isFractionalDecimal) {
                // The signed amount is passed through, so a negative shows the formatter's own
                // minus after the symbol rather than a "- " prefix.
                amountStr = getCurrencySymbolFor(currencyCode) + formatTwoDecimal(amount);
            } else {
                amountStr = getCurrencySymbolFor(currencyCode) + formatAmount(amount);
            }

        }
        return amountStr;
    }




    public static String formatSignedCurrencyAmount(Double amount, String currencyCode) {
        String amountStr = getCurrencySymbolFor(currencyCode) + formatAmount(0.0);
        String sign = "";
        if (amount != null) {

            if (amount < 0) {
                // Zero gets "+ "; the helpers below receive the absolute value so they add no
                // second sign.
                sign = "- ";
            } else {
                sign = "+ ";
            }
            Double round = Math.abs(amount);
            boolean isFractionalDecimal = hasFraction(round);
            if (isFractionalDecimal) {
                amountStr = sign +  formatCurrencySymbolTwo(round, currencyCode);
            } else {
                amountStr = sign + formatCurrencyAmount(round, currencyCode);
            }

        }
        return amountStr;
    }



    public static String formatCurrencyAmount(Double amount, String currencyCode) {
        String amountString = getCurrencySymbolFor(currencyCode) + formatAmount(0.0);

        if (amount != null) {
            // Whole-unit display of the absolute value, with "- " put in front of the symbol for
            // negatives.
            amountString = getCurrencySymbolFor(currencyCode) + formatAmount(Math.abs(amount));


            if (amount < 0) {
                    amountString = "- " + amountString;

            }
        }

        return amountString;
    }

    public static List getAllUniqueCurrencyCodes2() {
        // Codes are de-duplicated case-sensitively, so "usd" and "USD" both survive, and HashSet
        // gives the list no fixed order.
        Set uniqueCurrencies = new HashSet();
        
        try {
            List accounts = AccountDataManager.getInstance().getVisibleAccounts(true);
            if (accounts != null && !accounts.isEmpty()) {
                for (Iterator accountListIntr = accounts.iterator(); accountListIntr.hasNext(); ) {
                    AccountModel account = (AccountModel) accountListIntr.next();
                    String currency = account.getCurrencyCode();

                    
                    if (currency != null && !currency.isEmpty()) {
                        uniqueCurrencies.add(currency);
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way returns whatever codes were collected before it.
            LogUtil.error(LOG, "getAllUniqueCurrencyCodes() exception: ", e);
        }
        
        return new ArrayList(uniqueCurrencies);
    }

    public static String getTransactionSignPrefix(TransactionModel transactionModel, boolean sourceAccountTxn) {
        String sign = "";
        // A null amount gives no sign. Type codes 1 and 2 are handled separately; any other type
        // gives "".
        if (transactionModel.getAmount() != null) {
            if (transactionModel.getIsTransfer() != null && transactionModel.getIsTransfer()) {
                // On the destination side of a transfer (not the source and with a transfer
                // account), no sign is shown.
                if (!sourceAccountTxn && transactionModel.getTransferAccountId() != null) {
                    return "";
                }
                if (transactionModel.getType() != null && transactionModel.getType().intValue() == 1) {
                    // For a type-1 transfer the sign is flipped from the amount: -20 gives "+ ",
                    // 20 gives "- ".
                    sign = (transactionModel.getAmount() < 0.0d) ? "+ " : "- ";
                } else if (transactionModel.getType() != null && transactionModel.getType().intValue() == 2) {
                    return "+ ";
                } else {
                    return "";
                }
            } else if (transactionModel.getType() != null && transactionModel.getType().intValue() == 1) {
                // Non-transfer type 1: a non-negative amount shows "- " and a negative one "+ ";
                // type 2 shows the amount's own sign, with zero as "+ ".
                if (transactionModel.getAmount() >= 0.0d) {
                    sign = "- ";
                }
                if (transactionModel.getAmount() < 0.0d) {
                    return "+ ";
                }
            } else if (transactionModel.getType() != null && transactionModel.getType().intValue() == 2) {
                return (transactionModel.getAmount() >= 0.0d) ? "+ " : "- ";
            } else {
                return "";
            }
        }
        return sign;
    }

}
