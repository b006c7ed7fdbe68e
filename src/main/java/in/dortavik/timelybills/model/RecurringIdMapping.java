package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Table that the database helper creates and drops; no code reads its rows, so it holds its key
 * only.
 */
@DatabaseTable(tableName = "RecurringIdMapping")
public class RecurringIdMapping implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;

    public RecurringIdMapping() {
    }
}
