/*
 * Contract for a holder of one field's value, tying that value to its FieldType, its field name
 * and any foreign-key information.
 */
package app.orm;

import java.sql.SQLException;

import app.field.FieldType;
import app.field.ForeignInfo;

public interface FieldValueHolder {
    FieldType getFieldType();

    String getFieldName();

    void setValue(Object value);

    ForeignInfo getForeignInfo();

    void setForeignInfo(ForeignInfo foreignIdInfo);

    void setForeignIdValue(String foreignIdValue, ForeignInfo foreignInfo);

    Object extractValue() throws SQLException;
}
