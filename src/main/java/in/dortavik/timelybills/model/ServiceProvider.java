/*
 * Maps one service provider to a row of the Service_Providers table through ORMLite. A row holds a
 * provider id and name, a merchant link with name and icon, logo and payment URLs, a type and a
 * currency. The class only stores values set through its setters or by ORMLite when it reads rows.
 * Its string constants name columns and argument keys, and the class itself never reads them.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A bill provider (biller) with its category and merchant link. Row of the Service_Providers
 * table.
 */
@DatabaseTable(tableName = "Service_Providers")
public class ServiceProvider implements Serializable {

    /**
     * Argument keys. ARG_NAME_logoURL and ARG_NAME_paymentURL hold the same strings as the logoUrl
     * and paymentUrl column names.
     */
    public static final String ARG_NAME_logoURL = "logoUrl";
    public static final String ARG_NAME_paymentURL = "paymentUrl";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_NAME_serviceProviders = "serviceProviders";
    public static final String FIELD_NAME_MERCHANT_ICON = "merchantIcon";
    public static final String FIELD_NAME_MERCHANT_NAME = "merchantName";
    /**
     * FIELD_NAME_currency names the column that stores providerCurrency.
     * FIELD_NAME_providerCurrency matches the Java field name, not any column declared here.
     */
    public static final String FIELD_NAME_currency = "currency";
    public static final String FIELD_NAME_merchantId = "merchantId";
    public static final String FIELD_NAME_providerCurrency = "providerCurrency";
    public static final String FIELD_NAME_providerId = "providerId";
    public static final String FIELD_NAME_providerName = "providerName";
    public static final String FIELD_NAME_providerType = "providerType";
    /**
     * A length limit kept as a constant; nothing in this class checks provider names against it.
     */
    public static final int SEARCH_PROVIDER_NAME_MIN_LENGTH = 2;

    /**
     * ORMLite generates this on insert. It is separate from providerId, which is an ordinary
     * column set through setProviderId.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "providerId")
    private Integer providerId;
    @DatabaseField(columnName = "providerName")
    private String providerName;
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    @DatabaseField(columnName = "merchantIcon")
    private String merchantIcon;
    @DatabaseField(columnName = "logoUrl")
    private String logoUrl;
    @DatabaseField(columnName = "providerType")
    private String providerType;
    /**
     * Refers to the constant, so the column is named currency even though the field is
     * providerCurrency.
     */
    @DatabaseField(columnName = FIELD_NAME_currency)
    private String providerCurrency;
    @DatabaseField(columnName = "paymentUrl")
    private String paymentUrl;

    /**
     * ORMLite needs this no-argument constructor to turn rows into objects.
     */
    public ServiceProvider() {
    }

    public Integer getProviderId() {
        return providerId;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setProviderCurrency(String providerCurrency) {
        this.providerCurrency = providerCurrency;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

}
