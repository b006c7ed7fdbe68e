/*
 * Carries the state of one paged sync request: an auth token, a page number, the server time of
 * the last sync, and, filled in later through setters, the server time of this sync and a status
 * code. Times are kept as strings exactly as given, so no parsing or comparison happens here.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class DataSyncRequest implements Serializable {

    public static final String ARG_NAME_page = "page";

    private String thisSyncServerTime;
    private Integer pageNumber;
    private Integer syncStatus;
    private String authToken;
    private String lastSyncServerTime;

    public DataSyncRequest() {
    }

    /**
     * Leaves thisSyncServerTime and syncStatus null; they are set separately through their
     * setters.
     */
    public DataSyncRequest(String authToken, Integer pageNumber, String lastSyncServerTime) {
        this.authToken = authToken;
        this.pageNumber = pageNumber;
        this.lastSyncServerTime = lastSyncServerTime;
    }

    public String getThisSyncServerTime() {
        return thisSyncServerTime;
    }

    public void setThisSyncServerTime(String thisSyncServerTime) {
        this.thisSyncServerTime = thisSyncServerTime;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getLastSyncServerTime() {
        return lastSyncServerTime;
    }

}
