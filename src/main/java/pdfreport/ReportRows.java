/*
 * Supplies the column layout, the header and summary labels, and the per-transaction cell values
 * for the transaction PDF report. Converting a row through toRowValues adds its amount to static
 * income and expense totals, which getSummaryLabels reads and resetTotals clears. A report
 * therefore converts its rows once, reads the summary, then resets. Whether the account column is
 * shown is a static switch that changes both the arrays returned and the column indexes, and
 * setIncludeAccount keeps the two in step.
 */
package pdfreport;

import android.text.TextUtils;

import app.util.DateUtils;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

public abstract class ReportRows {

    /**
     * Running totals for the report being built, shared by every caller because they are static.
     */
    private static double incomeTotal = 0;
    private static double expenseTotal = 0;

    /**
     * Cell positions of the account and notes columns. Change them only through setIncludeAccount
     * so they match the arrays returned below.
     */
    public static int accountColumnIndex = 4;
    public static int notesColumnIndex = 5;
    public static boolean includeAccount = true;

    /**
     * True for null or empty text, and for text that equals "$ 0,00" ignoring case once it is
     * trimmed and its minus signs are removed. For example, "-$ 0,00" counts as zero, while "$
     * 0.00" does not.
     */
    public static boolean isZeroAmount(String amountText) {
        if (TextUtils.isEmpty(amountText)) {
            return true;
        }
        String compareValue = amountText.trim();
        compareValue = compareValue.replace("-", "");
        String zeroAmount = "$ 0,00";
        if (zeroAmount.equalsIgnoreCase(compareValue) == true) {
            return true;
        }
        return false;
    }
    public static void resetTotals() {
        expenseTotal = 0;
        incomeTotal = 0;
    }

    public static String[] getSummaryLabels() {
        String[] values = new String[4];
        values[0] = TimelyBillsApplication.getAppContext().getString(R.string.label_summary);
        values[1] = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(expenseTotal);
        values[2] = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(incomeTotal);
        // The net balance is income minus expense. The sign is stripped from the formatted amount,
        // and when expense is larger a "-" goes before the currency symbol: income 100 and expense
        // 150 give "-", the symbol, a space, then 50 as formatted.
        if (incomeTotal >= expenseTotal) {
            values[3] = CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(incomeTotal - expenseTotal).replace("-", "");
        } else {
            values[3] = "-" + CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(incomeTotal - expenseTotal).replace("-", "");
        }
        return values;
    }

    /**
     * Builds the cells for one transaction in header order: date, expense, income, title, account
     * when included, and notes. Amounts stay Double so the caller can blank zeros. Each call adds
     * the amount to the matching running total, so converting a transaction twice counts it twice.
     */
    public static Object[] toRowValues(TransactionModel transaction) {
        Object dateText = "";
        Object expenseAmount = 0.0;
        Object incomeAmount = 0.0;
        Object freeText = "";
        Object accountText = "";
        Object notes = "";


        if (transaction.getTime() != null) {
            Date transactionDate = new Date();
            transactionDate.setTime(transaction.getTime());
            dateText = DateUtils.formatDayMonthYearPadded(transactionDate);
        }
        // With no amount, both amount cells stay 0.0 and neither total changes.
        if (transaction.getAmount() != null) {
            // type 2 is income, everything else counts as expense
            if (transaction.getType() != null && transaction.getType() == 2) {
                incomeTotal = incomeTotal + transaction.getAmount();
                incomeAmount = transaction.getAmount();
            } else {
                expenseTotal = expenseTotal + transaction.getAmount();
                expenseAmount = transaction.getAmount();
            }

        }


        // The title is the merchant name when it has non-blank text; otherwise it is the name of
        // the income or bill category chosen by type, and otherwise it stays empty.
        if (transaction.getMerchantName() != null && transaction.getMerchantName().trim().length() > 0) {
            freeText = transaction.getMerchantName();
        } else if (transaction.getCategoryId() != null) {
            if (transaction.getType() != null && transaction.getType() == 2) {
                IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(transaction.getCategoryId());
                if (incomeCategory != null) {
                    freeText = incomeCategory.getName();
                }

            } else {
                BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                if (billCategory != null) {
                    freeText = billCategory.getName();
                }
            }
        }

        if (transaction.getAccountId() != null) {
            // The account is looked up by its id together with the account user id.
            AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(transaction.getAccountId(), transaction.getAccountUserId());
            if (accountModel != null) {
                accountText = AccountUtils.getDescriptiveName(accountModel);
            }
        }

        if (transaction.getNotes() != null) {
            notes = transaction.getNotes();
        }
        if (includeAccount == true) {
            return new Object[]{
                    dateText,
                    expenseAmount,
                    incomeAmount,
                    freeText,
                    accountText,
                    notes
            };
        } else {
            return new Object[]{
                    dateText,
                    expenseAmount,
                    incomeAmount,
                    freeText,
                    notes
            };
        }

    }

    /**
     * Built anew from string resources on each call. It has 6 entries with the account column and
     * 5 without, matching toRowValues.
     */
    public static String[] getHeaderLabels() {
        if (includeAccount == true) {
            return new String[]{
                    TimelyBillsApplication.getAppContext().getString(R.string.label_date),
                    "(" + TimelyBillsApplication.getAppContext().getString(R.string.label_expense) + " " + CurrencyFormatter.getCurrencySymbol() + ")",
                    "(" + TimelyBillsApplication.getAppContext().getString(R.string.label_income) + " " + CurrencyFormatter.getCurrencySymbol() + ")",
                    TimelyBillsApplication.getAppContext().getString(R.string.reminder_label_title),
                    TimelyBillsApplication.getAppContext().getString(R.string.label_account),
                    TimelyBillsApplication.getAppContext().getString(R.string.label_notes)

            };
        } else {
            return new String[]{
                    TimelyBillsApplication.getAppContext().getString(R.string.label_date),
                    "(" + TimelyBillsApplication.getAppContext().getString(R.string.label_expense) + " " + CurrencyFormatter.getCurrencySymbol() + ")",
                    "(" + TimelyBillsApplication.getAppContext().getString(R.string.label_income) + " " + CurrencyFormatter.getCurrencySymbol() + ")",
                    TimelyBillsApplication.getAppContext().getString(R.string.reminder_label_title),
                    TimelyBillsApplication.getAppContext().getString(R.string.label_notes)

            };
        }

    }
    /**
     * Sets the switch and moves the column indexes with it. Without the account column, the
     * account index becomes -1 so no cell matches it, and the notes move from 5 to 4.
     */
    public static void setIncludeAccount(boolean includeAccount) {
        ReportRows.includeAccount = includeAccount;
        if(includeAccount==false)
        {
            accountColumnIndex=-1;
            notesColumnIndex=4;
        }else
        {
            accountColumnIndex=4;
            notesColumnIndex=5;
        }

    }
}
