package app.cashflow;

/**
 * Which transactions of a cash-flow period a list shows: income or expense, all of the period,
 * until today, or upcoming (after today).
 */
public enum TrnxViewType {
    INCOME_ALL,
    INCOME_UNTIL_TODAY,
    INCOME_UPCOMING,
    EXPENSE_ALL,
    EXPENSE_UNTIL_TODAY,
    EXPENSE_UPCOMING
}
