/*
 * Maps a currency conversion rate to an ORMLite row and builds instances from server JSON rows.
 * convertToConversionObj copies the two currency codes and, when present, the rate and modify
 * time. The result has no id, and the id column is a key the caller supplies rather than a
 * generated one, so a caller must set it before storing the model.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Conversion rate between two currencies. Row of the CurrencyConversions table.
 */
@DatabaseTable(tableName = "CurrencyConversions")
public class CurrencyConversionModel implements Serializable {

    public static final String ARG_NAME_currencyConversion = "currencyConversion";
    public static final String FIELD_NAME_fromCurrency = "fromCurrency";
    public static final String FIELD_NAME_toCurrency = "toCurrency";

    @DatabaseField(columnName = "rate")
    private Double rate;
    @DatabaseField(columnName = "fromCurrency")
    private String fromCurrency;
    @DatabaseField(columnName = "toCurrency")
    private String toCurrency;
    /**
     * id = true makes this string the primary key with no generation, so every stored row needs a
     * distinct id set beforehand.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "fromAmount")
    private Double fromAmount;

    public CurrencyConversionModel() {
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getFromCurrency() {
        return fromCurrency;
    }

    public void setFromCurrency(String fromCurrency) {
        this.fromCurrency = fromCurrency;
    }

    public String getToCurrency() {
        return toCurrency;
    }

    public void setToCurrency(String toCurrency) {
        this.toCurrency = toCurrency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setFromAmount(Double fromAmount) {
        this.fromAmount = fromAmount;
    }

    /** A conversion from one server JSON row; null when the row has no currencies. */
    public static CurrencyConversionModel convertToConversionObj(JSONObject json) {
        // has() is true even when the value is a JSON null, so this check only ensures that both
        // keys exist.
        if (json == null || !json.has(FIELD_NAME_fromCurrency) || !json.has(FIELD_NAME_toCurrency)) {
            return null;
        }
        CurrencyConversionModel model = new CurrencyConversionModel();
        model.setFromCurrency(json.optString(FIELD_NAME_fromCurrency, null));
        model.setToCurrency(json.optString(FIELD_NAME_toCurrency, null));
        // Without this guard, optDouble would return NaN for a missing key; checking has and
        // isNull first leaves rate null instead. For
        // {"fromCurrency":"USD","toCurrency":"EUR","rate":0.9}, the model gets rate 0.9,
        // lastModifyTime null and id null.
        if (json.has("rate") && !json.isNull("rate")) {
            model.setRate(json.optDouble("rate"));
        }
        if (json.has("lastModifyTime") && !json.isNull("lastModifyTime")) {
            model.setLastModifyTime(json.optLong("lastModifyTime"));
        }
        return model;
    }
}
