/*
 * Maps one slab row of an ORMLite table. The class declares no getters or setters, so ORMLite
 * fills and reads the private fields directly.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Late payment charge slab of a provider and bill category; the queries match a bill amount
 * between AmountSlabBase and AmountSlabHigh.
 */
@DatabaseTable(tableName = "LatepaymentChargeModel")
public class LatepaymentChargeModel implements Serializable {

    /**
     * Public constants give queries the same column-name strings that the annotations below use,
     * so a query built with FIELD_NAME_AmountSlabBase keeps matching if the constant changes.
     */
    public static final String FIELD_NAME_ServiceProviderId = "ServiceProviderId";
    public static final String FIELD_NAME_BillCategoryId = "BillCategoryId";
    public static final String FIELD_NAME_AmountSlabBase = "AmountSlabBase";
    public static final String FIELD_NAME_AmountSlabHigh = "AmountSlabHigh";

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = FIELD_NAME_ServiceProviderId)
    private Integer serviceProviderId;
    @DatabaseField(columnName = FIELD_NAME_BillCategoryId)
    private Integer billCategoryId;
    /**
     * Both bounds are nullable Doubles, and nothing here checks that the base is at most the high
     * value.
     */
    @DatabaseField(columnName = FIELD_NAME_AmountSlabBase)
    private Double amountSlabBase;
    @DatabaseField(columnName = FIELD_NAME_AmountSlabHigh)
    private Double amountSlabHigh;

    public LatepaymentChargeModel() {
    }
}
