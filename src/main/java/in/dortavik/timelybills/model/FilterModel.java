/*
 * Carries the filter criteria chosen on one screen to another by flattening them into an Android
 * Parcel and rebuilding them on the other side. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in exactly that order.
 * Every field may be null and survives the round trip as null.
 */
package in.dortavik.timelybills.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * Filter of the transaction, bill and insight lists; passed between screens as a Parcelable.
 */
public class FilterModel implements Parcelable {


    private String[] accountList;
    private String[] userIdList;
    private String[] labelList;
    private String[] merchantNameList;
    private Integer[] transactionTypes;
    private Integer[] categoryList;
    private Date startDate;
    private Date endDate;
    private Double amountMin;
    private Double amountMax;
    private String notes;
    /**
     * Declared last but parcelled right after categoryList; the parcel order is set by
     * writeToParcel and the Parcel constructor, not by the order of these declarations.
     */
    private Integer[] categoryTypeList;

    public FilterModel() {
    }

    /**
     * Reads must mirror writeToParcel one for one: swapping two reads of the same kind, such as
     * the two Dates or the two Doubles, silently exchanges their values, and a mismatch of kinds
     * fails on the cast or misreads the remaining fields.
     */
    protected FilterModel(Parcel in) {
        accountList = in.createStringArray();
        userIdList = in.createStringArray();
        labelList = in.createStringArray();
        merchantNameList = in.createStringArray();
        // The boxed arrays go through Java serialization, which keeps a null array and null
        // elements alike.
        transactionTypes = (Integer[]) in.readSerializable();
        categoryList = (Integer[]) in.readSerializable();
        categoryTypeList = (Integer[]) in.readSerializable();
        startDate = (Date) in.readSerializable();
        endDate = (Date) in.readSerializable();
        amountMin = (Double) in.readSerializable();
        amountMax = (Double) in.readSerializable();
        notes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(accountList);
        dest.writeStringArray(userIdList);
        dest.writeStringArray(labelList);
        dest.writeStringArray(merchantNameList);
        // Integer arrays, Dates and Doubles are written as Serializable objects so the reader can
        // restore null as well as a value.
        dest.writeSerializable(transactionTypes);
        dest.writeSerializable(categoryList);
        dest.writeSerializable(categoryTypeList);
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeSerializable(amountMin);
        dest.writeSerializable(amountMax);
        dest.writeString(notes);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances, and arrays of
     * them, when unmarshalling.
     */
    public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this filter
     * too; the same holds for the other array getters and setters.
     */
    public String[] getAccountList() {
        return accountList;
    }

    public void setAccountList(String[] accountList) {
        this.accountList = accountList;
    }

    public String[] getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(String[] userIdList) {
        this.userIdList = userIdList;
    }

    public String[] getLabelList() {
        return labelList;
    }

    public void setLabelList(String[] labelList) {
        this.labelList = labelList;
    }

    public String[] getMerchantNameList() {
        return merchantNameList;
    }

    public void setMerchantNameList(String[] merchantNameList) {
        this.merchantNameList = merchantNameList;
    }

    public Integer[] getTransactionTypes() {
        return transactionTypes;
    }

    public void setTransactionTypes(Integer[] transactionTypes) {
        this.transactionTypes = transactionTypes;
    }

    public Integer[] getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(Integer[] categoryList) {
        this.categoryList = categoryList;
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

    public Double getAmountMin() {
        return amountMin;
    }

    public void setAmountMin(Double amountMin) {
        this.amountMin = amountMin;
    }

    public Double getAmountMax() {
        return amountMax;
    }

    public void setAmountMax(Double amountMax) {
        this.amountMax = amountMax;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer[] getCategoryTypeList() {
        return categoryTypeList;
    }

    public void setCategoryTypeList(Integer[] categoryTypeList) {
        this.categoryTypeList = categoryTypeList;
    }

}
