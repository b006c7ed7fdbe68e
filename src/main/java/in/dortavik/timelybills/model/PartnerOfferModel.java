/*
 * Serves two stores for the same partner offer: ORMLite maps the annotated fields to table rows,
 * and the Parcelable methods flatten all 13 fields into a Parcel and back. writeToParcel writes
 * id, isDismissed, the ten strings from offerId to currencyCode, then lastSyncTime. The Parcel
 * constructor reads them in that same order, so the two lists must change together. ORMLite uses
 * the no-argument constructor, and CREATOR calls the protected Parcel constructor.
 */
package in.dortavik.timelybills.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A partner offer kept for the user's currency; passed to the offers dialog as a Parcelable.
 */
@DatabaseTable(tableName = "PartnerOfferModel")
public class PartnerOfferModel implements Parcelable {

    /**
     * These constants repeat the literal names in the currencyCode and offerType annotations below
     * rather than being referenced by them. Editing a constant therefore does not rename the
     * column, and queries built with it stop matching.
     */
    public static final String FIELD_NAME_currencyCode = "currencyCode";
    public static final String FIELD_NAME_offerType = "offerType";

    /**
     * The id travels in the Parcel too, so an object rebuilt from a Parcel still carries its row
     * id.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "isDismissed")
    private Boolean isDismissed;
    @DatabaseField(columnName = "offerId")
    private String offerId;
    @DatabaseField(columnName = "partnerName")
    private String partnerName;
    @DatabaseField(columnName = "offerDetailUrl")
    private String offerDetailUrl;
    @DatabaseField(columnName = "offerType")
    private String offerType;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "offerProviderLogoUrl")
    private String offerProviderLogoUrl;
    @DatabaseField(columnName = "offerThumbnailUrl")
    private String offerThumbnailUrl;
    @DatabaseField(columnName = "offerKeyWords")
    private String offerKeyWords;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "lastSyncTime")
    private Date lastSyncTime;

    public PartnerOfferModel() {
    }

    protected PartnerOfferModel(Parcel in) {
        // readValue restores a boxed value along with any null it holds, so id and isDismissed
        // come back null if they were null when written.
        id = (Integer) in.readValue(getClass().getClassLoader());
        isDismissed = (Boolean) in.readValue(getClass().getClassLoader());
        // readString returns null for a string written as null, so an unset string survives the
        // round trip as null.
        offerId = in.readString();
        partnerName = in.readString();
        offerDetailUrl = in.readString();
        offerType = in.readString();
        title = in.readString();
        description = in.readString();
        offerProviderLogoUrl = in.readString();
        offerThumbnailUrl = in.readString();
        offerKeyWords = in.readString();
        currencyCode = in.readString();
        // Date has no dedicated Parcel method, so it goes through readValue; Parcel handles it as
        // a Serializable object.
        lastSyncTime = (Date) in.readValue(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(isDismissed);
        dest.writeString(offerId);
        dest.writeString(partnerName);
        dest.writeString(offerDetailUrl);
        dest.writeString(offerType);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(offerProviderLogoUrl);
        dest.writeString(offerThumbnailUrl);
        dest.writeString(offerKeyWords);
        dest.writeString(currencyCode);
        // This must stay the last write, to match the constructor's final read; a new field needs
        // the same position in both methods.
        dest.writeValue(lastSyncTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android rebuilds the object from a Parcel through this static CREATOR; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<PartnerOfferModel> CREATOR = new Creator<PartnerOfferModel>() {
        @Override
        public PartnerOfferModel createFromParcel(Parcel in) {
            return new PartnerOfferModel(in);
        }

        @Override
        public PartnerOfferModel[] newArray(int size) {
            return new PartnerOfferModel[size];
        }
    };

    public Boolean getIsDismissed() {
        return isDismissed;
    }

    /**
     * Setters change only the in-memory object; the row changes when the caller writes the object
     * back through ORMLite.
     */
    public void setIsDismissed(Boolean isDismissed) {
        this.isDismissed = isDismissed;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getOfferDetailUrl() {
        return offerDetailUrl;
    }

    public void setOfferDetailUrl(String offerDetailUrl) {
        this.offerDetailUrl = offerDetailUrl;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOfferProviderLogoUrl() {
        return offerProviderLogoUrl;
    }

    public void setOfferProviderLogoUrl(String offerProviderLogoUrl) {
        this.offerProviderLogoUrl = offerProviderLogoUrl;
    }

    public String getOfferThumbnailUrl() {
        return offerThumbnailUrl;
    }

    public void setOfferThumbnailUrl(String offerThumbnailUrl) {
        this.offerThumbnailUrl = offerThumbnailUrl;
    }

    public String getOfferKeyWords() {
        return offerKeyWords;
    }

    public void setOfferKeyWords(String offerKeyWords) {
        this.offerKeyWords = offerKeyWords;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

}
