/*
 * Sorts transactions newest first by date, placing null transactions and then null dates last, and
 * breaks equal dates by creation date, also newest first with nulls last.
 */
package app.util;

import in.dortavik.timelybills.model.TransactionModel;

import java.util.Comparator;

public class TransactionDateComparator implements Comparator{

	public int compareTransactions(TransactionModel m1, TransactionModel m2) {
		if ((m1 == null && m2 == null)) {
			return 0;
		} else if(m1 == null) {
			return 1;
		} else if (m2 == null) {
			return -1;
		} else if ((m1 != null && m1.getDateTime() == null) && (m2 != null && m2.getDateTime() == null)) {
			return 0;
		} else if(m1 == null || m1.getDateTime() == null) {
			return 1;
		} else if (m2 == null || m2.getDateTime() == null) {
			return -1;
		} else {
			
			// Operands are swapped for descending order: if m1 is later than m2, the result is
			// negative and m1 sorts first.
			int result = m2.getDateTime().compareTo(m1.getDateTime());
			
			if ( result == 0 ) {
				if ((m1 == null && m2 == null)) {
					result = 0;
				} else if(m1 == null) {
					result = 1;
				} else if (m2 == null) {
					result = -1;
				} else if ((m1 != null && m1.getCreateDate() == null) && (m2 != null && m2.getCreateDate() == null)) {
					result = 0;
				} else if(m1 == null || m1.getCreateDate() == null) {
					result = 1;
				} else if (m2 == null || m2.getCreateDate() == null) {
					result = -1;
				} else {
					result = m2.getCreateDate().compareTo(m1.getCreateDate());
				}
			}
			
			return result;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTransactions((TransactionModel)lhs, (TransactionModel) rhs);
	}

}
