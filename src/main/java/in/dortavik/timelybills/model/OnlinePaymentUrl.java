/*
 * Maps one ORMLite row holding a payment URL for a provider and bill category pair. ORMLite fills
 * the fields, and only the URL is exposed through a getter.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Online payment page of a provider for one bill category.
 */
@DatabaseTable(tableName = "OnlinePaymentUrl")
public class OnlinePaymentUrl implements Serializable {

    public static final String FIELD_NAME_billCategoryId = "billCategoryId";
    public static final String FIELD_NAME_providerId = "providerId";

    /**
     * generatedId without allowGeneratedIdInsert, so the database picks the id on insert, unlike
     * IncomeCategory, where a preset id can be kept.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_NAME_providerId)
    private Integer providerId;
    @DatabaseField(columnName = FIELD_NAME_billCategoryId)
    private Integer billCategoryId;
    @DatabaseField(columnName = "paymentUrl")
    private String paymentUrl;

    public OnlinePaymentUrl() {
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

}
