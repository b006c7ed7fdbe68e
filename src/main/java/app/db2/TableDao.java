/*
 * Data-access contract for a single entity class reached through a DbConnection. Entities are
 * written through insert, update, updateWith, delete and save. Reads go through PreparedQuery
 * objects built from queryBuilder, through a key-value map, or through raw SQL whose bindings are
 * passed as strings. Being a RowIterable, the same object can also be iterated or opened as a
 * Cursor.
 */
package app.db2;

import data.db.DbConnection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import newInstance.ArgType;
import app.orm.PreparedQuery;
import app.orm.QueryBuilder;

public interface TableDao extends RowIterable {
    /**
     * Nested holder for three fetch settings that are set once in the constructor and never
     * reassigned.
     */
    static class FetchOptions {
        private boolean ordered;
        private boolean cacheable;
        private int batchSize;

        public FetchOptions(
                boolean ordered,
                boolean cacheable,
                int batchSize
        ){
            this.ordered = ordered;
            this.cacheable = cacheable;
            this.batchSize = batchSize;
        }

        public boolean isOrdered(){ return ordered; }

        public boolean isCacheable(){ return cacheable; }
    }

    DbConnection getConnection();

    Class getEntityClass();

    QueryBuilder queryBuilder();

    int insert(Object entity) throws SQLException;

    int update(Object entity) throws SQLException;

    int updateWith(Object entityFrom, Object entityTo) throws SQLException;

    int delete(Object entity) throws SQLException;

    Object save(Object entity) throws SQLException;

    Object queryUnique(PreparedQuery query) throws SQLException;

    /**
     * Returns a closeable Cursor over the results instead of a materialized list.
     */
    Cursor queryWithLimit(PreparedQuery query, int limit) throws SQLException;

    List queryList(PreparedQuery query) throws SQLException;

    FetchOptions findById(Object id) throws SQLException;

    List queryMap(final Map map) throws SQLException;

    Result rawQuery(String sql, String... bindings) throws SQLException;

    Result rawQueryTyped(String sql, ArgType[] argType, String... bindings) throws SQLException;

    int executeUpdate(String sql, String... bindings) throws SQLException;

    int executeDelete(String sql, String... bindings) throws SQLException;

    long countWhere(PreparedQuery preparedQuery) throws SQLException;

    List queryAll() throws SQLException;

    void clearCache();
}
