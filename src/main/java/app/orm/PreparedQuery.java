/*
 * Marker interface that adds no members to FieldTypeParser.
 */
package app.orm;

public interface PreparedQuery extends FieldTypeParser {
}
