/*
 * Checks a language code against the default language string.
 */
package app.util;

public abstract class LanguageSupport extends AbstractFactory {
	
	
	public static String defaultLanguage="en";
	
	public static boolean isSupportedLanguage(String language) {
		if ( (language != null) && (language.length() > 0) 
				&& (defaultLanguage != null) ) {
			
			// A match is by substring, so any non-empty code contained in defaultLanguage passes.
			if ( defaultLanguage.indexOf(language) >= 0) {
				return true;
			}
		}
		return false;
	}
}
