/*
 * Holds one aggregated report row: an amount tied to either a category id or a merchant id, plus
 * display hints such as icon colour, icon background and merchant background colour. Ordering and
 * equality look only at amount. compareTo puts larger amounts first, and equals and hashCode treat
 * any two rows with the same amount as equal, whatever category or merchant they belong to.
 */
package in.dortavik.timelybills.reports.transactionreport;

import in.dortavik.timelybills.model.CategoryModel;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class CategorizedTransactionReportModel implements Serializable, Comparable {
    private Integer categoryId;
    private Double amount;
    private Date date;
    private Integer type;
    private String categoryName ;
    private String categoryIconUrl;
    private String categoryIconColor;
    private String categoryIconBackground;
    private String merchantId;
    private String merchantBackgroundColor;
    private CategoryModel categoryModel;

    /**
     * Amount starts at 0 rather than null, so a freshly built row can be summed into, compared and
     * hashed.
     */
    public CategorizedTransactionReportModel() {
        this.amount = 0d;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public String getCategoryIconColor() {
        return categoryIconColor;
    }

    public void setCategoryIconColor(String categoryIconColor) {
        this.categoryIconColor = categoryIconColor;
    }

    public String getCategoryIconBackground() {
        return categoryIconBackground;
    }

    public void setCategoryIconBackground(String categoryIconBackground) {
        this.categoryIconBackground = categoryIconBackground;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantBackgroundColor() {
        return merchantBackgroundColor;
    }

    public void setMerchantBackgroundColor(String merchantBackgroundColor) {
        this.merchantBackgroundColor = merchantBackgroundColor;
    }

    /**
     * Compares the other row's amount against this one, reversing natural order so sorting gives
     * descending amounts. Example: this 10, other 40 gives 40.compareTo(10) > 0, so this row sorts
     * after the 40 row. Passing anything other than this class throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return ((CategorizedTransactionReportModel) o).getAmount().compareTo(this.amount);
    }

    /**
     * Rows from different categories or merchants with equal amounts, such as two rows of 50.0,
     * are equal, which matters when rows go into sets or are used as map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategorizedTransactionReportModel that = (CategorizedTransactionReportModel) o;
        return amount.equals(that.amount);
    }

    /**
     * Hashes the same single field equals compares, keeping equal rows in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(amount);
    }
}
