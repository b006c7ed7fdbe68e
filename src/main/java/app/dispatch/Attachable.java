/*
 * Contract for objects handed a DataStoreContent reference and given a prepare step.
 */
package app.dispatch;

import datastore.DataStoreContent;

public interface Attachable {
    void attachObserver(DataStoreContent destroyRef);
    void prepare();
}
