package app.model;

/**
 * Account group types of the home screen's account card: cash, credit, investment, loan, asset
 * and other accounts.
 */
public final class CategoryDefaults {

    public static final int GROUP_TYPE_CASH = 1;
    public static final int GROUP_TYPE_CREDIT = 2;
    public static final int GROUP_TYPE_INVESTMENT = 3;
    public static final int GROUP_TYPE_LOAN = 4;
    public static final int GROUP_TYPE_ASSET = 5;
    public static final int GROUP_TYPE_OTHERS = 6;

    private CategoryDefaults() {
    }
}
