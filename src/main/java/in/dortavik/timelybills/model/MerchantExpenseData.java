/*
 * Bundles one merchant's spending result: its id, name, total amount and transaction count. Values
 * are set only through the four-argument constructor, since there are no setters; the no-argument
 * constructor leaves all four null.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class MerchantExpenseData implements Serializable {


    private String merchantId;
    private String merchantName;
    private Double amount;
    private Integer tnxCount;

    public MerchantExpenseData() {
    }

    public MerchantExpenseData(String merchantId, String merchantName, Double amount, Integer tnxCount) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.amount = amount;
        this.tnxCount = tnxCount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getTnxCount() {
        return tnxCount;
    }

}
