/*
 * Describes a merchant by id, name, logo and colour. Equality and hashing use only id and name, so
 * two objects that differ just in logo or colour count as one in sets and maps.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Objects;

public class MerchantModel implements Serializable {


    private String id;
    private String name;
    private String logoUrl;
    private String backgroundColor;

    public MerchantModel() {
    }

    /**
     * id has a setter but no getter; it is read only inside equals and hashCode.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** One merchant is one id and name, whatever its logo or colour. */
    @Override
    public boolean equals(Object o) {
        // Two blank models with a null id and a null name are equal, since Objects.equals treats
        // two nulls as equal.
        return o instanceof MerchantModel && Objects.equals(id, ((MerchantModel) o).id)
                && Objects.equals(name, ((MerchantModel) o).name);
    }

    @Override
    public int hashCode() {
        // Hashed from the same two fields as equals. Changing id or name after the object is put
        // in a HashSet leaves it in the wrong bucket.
        return Objects.hash(id, name);
    }
}
