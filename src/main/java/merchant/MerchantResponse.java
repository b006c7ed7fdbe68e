/*
 * Holds one merchant lookup result that Gson fills from JSON keys matching the field names. It
 * carries the merchant's identity, link and logo, a confidence score, and a response code with a
 * message.
 */
package merchant;

import com.google.gson.annotations.SerializedName;

public class MerchantResponse {
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("merchantUrl")
    private String merchantUrl;
    @SerializedName("merchantLogo")
    private String merchantLogo;
    /**
     * A boxed Double stays null when the JSON omits the key, whereas a primitive would silently
     * default to zero.
     */
    @SerializedName("confidence")
    private Double confidence;
    /**
     * Boxed like confidence, so an absent responseCode reads as null rather than 0.
     */
    @SerializedName("responseCode")
    private Integer responseCode;
    @SerializedName("message")
    private String message;

    public Double getConfidence() {
        return confidence;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while confidence and responseCode are not, so
        // a null string prints as 'null' and a null number prints as bare null.
        return "MerchantResponse{" +
                "merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", merchantUrl='" + merchantUrl + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                ", confidence=" + confidence +
                ", responseCode=" + responseCode +
                ", message='" + message + '\'' +
                '}';
    }
}
