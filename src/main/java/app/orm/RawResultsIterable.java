/*
 * Adapts a ResultsIterator to CloseableIterable for raw queries, handing out the iterator itself
 * and capturing the query's column names once at construction. close() releases the iterator and
 * nulls the reference, so a second close does nothing.
 */
package app.orm;

import java.io.IOException;
import java.sql.SQLException;

import app.db2.CloseableIterable;
import app.db2.Cursor;
import app.db2.QueryOptions;
import data.db.DbConnection;
import data.db.DbSession;
import data.db.DbStatement;

public class RawResultsIterable implements CloseableIterable {
    private final String[] columnNames;
    private ResultsIterator results;

    public RawResultsIterable(DbConnection connection, DbSession session, String query, Class clazz, DbStatement stmt, ResultReader resultReader, QueryOptions queryOptions) throws SQLException {
        this.results = new ResultsIterator(clazz, null, resultReader, connection, session, stmt, query, queryOptions);
        this.columnNames = this.results.getPreparedQuery().getColumnNames();
    }

    @Override
    public void close() throws IOException {
        if (this.results != null) {
            this.results.close();
            this.results = null;
        }
    }

    @Override
    public Cursor iterator() {
        return results;
    }

    @Override
    public Object nextResult() throws SQLException {
        try {
            if (!results.hasNextResult()) {
                return null;
            }
            return results.readNextResult();
        } finally {
            // Runs whether or not a row was read or reading threw, so the iterable closes itself
            // after this read.
            app.io.Closer.closeQuietly(this, "raw results iterator");
        }
    }
}
