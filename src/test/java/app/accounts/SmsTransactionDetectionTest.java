/*
 * Runs the three SMS extractors on sample bank messages, with no database or Android runtime, and
 * checks the transaction type, available balance and merchant that each one reads.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** What the SMS parser reads from a bank message: the kind of transaction, the balance, the merchant. */
public class SmsTransactionDetectionTest {

    private final TransactionTypeDetector types = new TransactionTypeDetector();
    private final BalanceExtractor balances = new BalanceExtractor();
    private final MerchantExtractor merchants = new MerchantExtractor();

    @Test
    public void debitMessageGivesExpenseBalanceAndMerchant() {
        String sms = "Rs 500.00 debited from A/c XX1234 at AMAZON on 12-Dec. Avl Bal Rs 10,250.50";
        assertEquals(TransactionTypeDetector.EXPENSE, types.detectTransactionType(sms));
        // The balance after Avl Bal is read with its thousands comma dropped: Rs 10,250.50 becomes
        // 10250.50, not the 500.00 debit amount earlier in the text.
        assertEquals(10250.50, balances.extractBalance2(sms), 0.001);
        assertEquals("AMAZON", merchants.extractMerchant2(sms).toUpperCase());
    }

    @Test
    public void creditMessageGivesIncome() {
        assertEquals(TransactionTypeDetector.INCOME,
                types.detectTransactionType("INR 25,000 credited to your account as salary"));
    }

    @Test
    public void cardNameIsNotCountedAsCredit() {
        // The word credit here names the card, so the message must still count as an expense.
        assertEquals(TransactionTypeDetector.EXPENSE,
                types.detectTransactionType("Your credit card XX12 was used for Rs 300"));
    }

    @Test
    public void messageWithoutBalanceGivesNone() {
        assertNull(balances.extractBalance2("Rs 500 debited from your account"));
    }
}
