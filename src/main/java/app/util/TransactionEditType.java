/*
 * Three constants naming kinds of transaction edit, with no behaviour.
 */
package app.util;

public enum TransactionEditType {

    EDIT_ACCOUNT_OR_AMOUNT,
    EDIT_DATE_OR_RECURRING_TYPE,
    EDIT_COMMON_PARAMS;
}
