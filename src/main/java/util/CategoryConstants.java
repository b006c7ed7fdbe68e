package util;

import app.util.CategoryHelper;

/** Bill categories that the mark-paid screen treats in its own way. */
public final class CategoryConstants {

    /**
     * A credit-card bill: paying it moves money to the card account, so marking it paid adds no
     * expense unless the user asks for one.
     */
    public static final Integer NO_EXPENSE_DEFAULT_CATEGORY_ID = CategoryHelper.BILL_CATEGORY_CREDIT_CARD;

    private CategoryConstants() {
    }
}
