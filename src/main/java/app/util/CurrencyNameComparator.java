/*
 * Orders CurrencyModel objects alphabetically by name, comparing the strings with case
 * sensitivity, for sorting lists of currencies.
 */
package app.util;

import in.dortavik.timelybills.model.CurrencyModel;

import java.util.Comparator;

public class CurrencyNameComparator implements Comparator {

	/**
	 * Returns 0 when either model or either name is null, so those items count as equal.
	 */
	public int compareByName(CurrencyModel first, CurrencyModel second) {
		if (first != null && first.getName() != null && second != null && second.getName() != null) {
			if (first.getName().compareTo(second.getName()) > 0) {
				return 1;
			} else if (first.getName().compareTo(second.getName()) < 0) {
				return -1;
			}
		}
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByName((CurrencyModel) o1, (CurrencyModel) o2);
	}
}
