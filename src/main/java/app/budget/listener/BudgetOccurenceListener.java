/*
 * Callback that receives a date, an occurrence count and a boxed recurrence type, so null can be
 * passed.
 */
package app.budget.listener;

import java.util.Date;

public interface BudgetOccurenceListener {
    void onDateChanged(Date date, int occurrenceCount, Integer recurrenceType);
}
