package app.cashflow;

import java.io.Serializable;
import java.util.Date;

import app.util.DateUtils;

/**
 * One date range chosen for cash flow, bills, insights and reports: its start and end, its
 * frequency (a FreqRangeEnum value), its labels, and the filters picked with it. diffDays is the
 * day count of a custom range (-1 when not set).
 */
public class CashflowDateModel implements Serializable {

    private Date startDate;
    private Date endDate;
    private Date referenceDate;
    private Integer frequency;
    private int diffDays = -1;
    private int cashflowType;
    private Integer startDay;
    private Integer periodCount;
    private Integer repeatCount;
    private Integer sortOption;
    private int tab;
    private String rangeKey;
    private String dateRangeLabel;
    private String rangeLabel;
    private String rangeTypeLabel;
    private String label;
    private Double value;

    private String[] accountList;
    private String[] userIdList;
    private String[] labelList;
    private Integer[] categoryList;
    private Double amountMin;
    private Double amountMax;
    private String notes;

    // The group of the last bill shown, from which grouping goes on with the next page.
    private Date groupStartDate;
    private Date groupEndDate;
    private String groupCategory;

    private Integer billType;
    private Integer status;
    private Integer displayType;
    private Integer period;

    public CashflowDateModel() {
    }

    /** A range that goes on from the group of the last bill shown (start, end and category). */
    public CashflowDateModel(Date groupStartDate, Date referenceDate, Date groupEndDate, String groupCategory,
                             Date startDate, Date endDate, Integer sortOption, Integer frequency,
                             Integer repeatCount) {
        this.groupStartDate = groupStartDate;
        this.referenceDate = referenceDate;
        this.groupEndDate = groupEndDate;
        this.groupCategory = groupCategory;
        this.startDate = startDate;
        this.endDate = endDate;
        this.sortOption = sortOption;
        this.frequency = frequency;
        this.repeatCount = repeatCount;
    }

    public Date getGroupStartDate() {
        return groupStartDate;
    }

    public Date getGroupEndDate() {
        return groupEndDate;
    }

    public String getGroupCategory() {
        return groupCategory;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /** The start of the period a trend's periods are counted from: the range's start unless set. */
    public Date getReferenceDate() {
        return referenceDate != null ? referenceDate : startDate;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getFrequencyType() {
        return frequency;
    }

    public Integer getFrequencyCode() {
        return frequency;
    }

    public int getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(int diffDays) {
        this.diffDays = diffDays;
    }

    public int getRangeDiffDays() {
        return diffDays;
    }

    public void setRangeDiffDays(int rangeDiffDays) {
        this.diffDays = rangeDiffDays;
    }

    public void setDayCount(int dayCount) {
        this.diffDays = dayCount;
    }

    public void setCashflowType(int cashflowType) {
        this.cashflowType = cashflowType;
    }

    public Integer getStartDay() {
        return startDay;
    }

    public Integer getPeriodCount() {
        return periodCount;
    }

    public Integer getRepeatCount() {
        return repeatCount;
    }

    public Integer getSortOption() {
        return sortOption;
    }

    public void setSortOption(Integer sortOption) {
        this.sortOption = sortOption;
    }

    /** The bills tab the range was chosen on: the range sheets hand it in as billType. */
    public int getTab() {
        return billType != null ? billType : tab;
    }

    public String getRangeKey() {
        return rangeKey;
    }

    /** The range as text, e.g. "Jun 1 - Jun 30". */
    public void setDateRangeLabel(String dateRangeLabel) {
        this.dateRangeLabel = dateRangeLabel;
    }

    public String getDisplayLabel() {
        return dateRangeLabel;
    }

    public String getSubtitle() {
        return dateRangeLabel;
    }

    /** The kind of range as text, e.g. "Monthly". */
    public void setRangeLabel(String rangeLabel) {
        this.rangeLabel = rangeLabel;
    }

    public String getTitle() {
        return rangeLabel;
    }

    public void setRangeTypeLabel(String rangeTypeLabel) {
        this.rangeTypeLabel = rangeTypeLabel;
    }

    /** The benchmark label shown under a range's figures (the rangeTypeLabel). */
    public String getNote() {
        return rangeTypeLabel;
    }

    public String getStartLabel() {
        return DateUtils.formatMonthDaySmart(startDate);
    }

    public String getEndLabel() {
        return DateUtils.formatMonthDaySmart(endDate);
    }

    public String getLabel() {
        return label;
    }

    public Double getValue() {
        return value;
    }

    public String[] getAccountList() {
        return accountList;
    }

    public String[] getUserIdList() {
        return userIdList;
    }

    public String[] getLabelList() {
        return labelList;
    }

    public Integer[] getCategoryList() {
        return categoryList;
    }

    public Double getAmountMin() {
        return amountMin;
    }

    public Double getAmountMax() {
        return amountMax;
    }

    public String getNotes() {
        return notes;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }
}
