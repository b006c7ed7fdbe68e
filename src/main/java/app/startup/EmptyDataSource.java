/*
 * A DataSource with no items and no headers; both lists come from Collections.emptyList, so they
 * are immutable and adding to them throws.
 */
package app.startup;

import java.util.List;

import app.source.DataSource;
import java.util.Collections;

public final class EmptyDataSource implements DataSource {

    @Override
    public List getItems() {
        return Collections.emptyList();
    }

    @Override
    public List getHeaders() {
        return Collections.emptyList();
    }
}
