/*
 * Maps one selectable currency to an ORMLite row: symbol, code, name and icon URL, each with a
 * plain getter and setter. The database generates the id column on insert, and this class has no
 * accessor for it. The no-argument constructor lets ORMLite build instances from rows.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A currency the user can choose. Row of the Currencies table.
 */
@DatabaseTable(tableName = "Currencies")
public class CurrencyModel implements Serializable {


    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "symbol")
    private String symbol;
    @DatabaseField(columnName = "code")
    private String code;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "iconURL")
    private String iconURL;

    public CurrencyModel() {
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

}
