package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtil {

    static public Pattern quotePattern = Pattern.compile("[?'`]+");
    static public Pattern commaPattern = Pattern.compile("[,]+");
    static public Pattern separatorPattern = Pattern.compile("[/:]+");
    /**
     * Matches tags that start with a letter, "/" or "!", and named or numeric entities, so "a < b"
     * alone is not treated as HTML.
     */
    private static final Pattern htmlTagPattern = Pattern.compile("<[a-zA-Z/!][^>]*>|&[a-zA-Z]+;|&#\\d+;");

    /**
     * Splits on commas, trims each part, and drops duplicates while keeping first-seen order; for
     * example "a, b,a," gives [a, b]. Empty parts between commas are kept once as "".
     */
    public static List<String> splitToList(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new ArrayList<>();
        }

        String[] parts = s.split(",");
        List<String> list = new ArrayList<>();

        for (String part : parts) {
            if (! list.contains(part.trim())) {
                list.add(part.trim());
            }
        }

        return list;
    }

    public static boolean containsHtml(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        Matcher matcher = htmlTagPattern.matcher(input);
        return matcher.find();
    }

    static public String formatDouble(Double d) {
        // Locale.US keeps a "." decimal separator; a null argument yields the text "null".
        return String.format(Locale.US, "%s", d);
    }

    static public String formatInteger(Integer chk) {
        return String.format(Locale.US, "%s", chk);
    }

    static public String formatLong(Long chk) {
        return String.format(Locale.US, "%s", chk);
    }

    /**
     * Blank, null or unparsable input yields FALSE; only "true", ignoring case, gives TRUE.
     */
    static public Boolean parseBoolean(String sPrice) {
        Boolean p = Boolean.FALSE;
        try {
            if (sPrice != null && sPrice.trim().length() > 0) {
                p = new Boolean(sPrice.trim());
            }
        } catch (Throwable e) {

        }
        return p;
    }

    /**
     * Unparsable, blank or null input silently becomes 0, which cannot be told apart from a real
     * zero.
     */
    static public Double parseDouble(String sPrice) {
        Double p = 0.00;
        try {
            if (sPrice != null && sPrice.trim().length() > 0) {
                p = new Double(sPrice.trim());
            }
        } catch (Throwable e) {

        }
        return p;
    }

    static public Integer parseInteger(String sPrice) {
        Integer p = 0;
        try {
            if (sPrice != null && sPrice.trim().length() > 0) {
                p = new Integer(sPrice.trim());
            }
        } catch (Throwable e) {

        }
        return p;
    }

    static public Long parseLong(String sPrice) {
        Long p = 0L;
        try {
            if (sPrice != null && sPrice.trim().length() > 0) {
                p = new Long(sPrice.trim());
            }
        } catch (Throwable e) {

        }
        return p;
    }

    /**
     * Returns 5 to 12 lowercase letters a–z, since nextInt(8) gives 0–7 and 97 is 'a'.
     */
    public static String randomLetters() {
        Random random = new Random();

        int length = random.nextInt(8) + 5;

        char[] sString = new char[length];
        for (int i = 0; i < length; i++) {

            sString[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(sString);
    }

    public static String randomLettersAlt() {
        Random random = new Random();

        int length = random.nextInt(8) + 5;

        char[] sString = new char[length];
        for (int i = 0; i < length; i++) {

            sString[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(sString);
    }

    /**
     * A null entry leaves an empty slot, so [a, null, b] becomes "a,,b".
     */
    public static String joinWithComma(List<String> emails) {

        if(emails == null || emails.isEmpty()) {
            return "";
        }

        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < emails.size(); i++) {
            if (emails.get(i) != null) {
                joined.append(emails.get(i));
            }
            if (i < emails.size() - 1) {
                joined.append(",");
            }
        }
        return joined.toString();
    }

    /***
     * Strips all commas from the given input after trimming it
     *
     * @return stripped input, or null if the input is null or blank
     */
    public static String stripCommas(String s) {
        String result = null;

        if(s != null && s.trim().length() > 0) {
            String sTmp = s.trim();
            // Runs of commas are removed entirely; for example " 1,234,5 " becomes "1,2345".
            result = commaPattern.matcher( sTmp ).replaceAll( "" );
        }
        return result;
    }

    /**
     * Strip all quotes, backticks and question marks from given input
     * @return stripped input, or null if the input is null or empty
     */
    public static String stripQuotes(String s) {
        String result = null;

        if(s != null && s.length() > 0) {
            String sTmp = s;
            result = quotePattern.matcher( sTmp ).replaceAll( "" );
        }
        return result;
    }

    /**
     * Strip all separators from given input
     * Separators are '/' and ':'
     * @return new stripped input, or null if the input is null
     */
    public static String stripSeparators(String s) {
        String result = null;

        if(s != null) {
            String sTmp = s;
            result = separatorPattern.matcher( sTmp ).replaceAll( "" );
        }
        return result;
    }

    /**
     * Trims the given text and folds each run of white space into one space, as notes are stored.
     * @return normalized text, or null if the input is null or blank
     */
    public static String normalizeText(String s) {
        String result = null;

        if(s != null && s.trim().length() > 0) {
            result = s.trim().replaceAll("\\s+", " ");
        }
        return result;
    }

    /**
     * Replace each run of quotes, backticks and question marks in given input by 2 single quotes ('').
     * @return output with escaped quotes, or null if the input is null or empty
     */
    public static String escapeQuotes(String s) {
        String result = null;

        if(s != null && s.length() > 0) {
            String sTmp = s;
            // Doubling the single quote escapes it for SQL string literals; a run such as "?'"
            // becomes one "''".
            result = quotePattern.matcher( sTmp ).replaceAll( "''" );
        }
        return result;
    }
}
