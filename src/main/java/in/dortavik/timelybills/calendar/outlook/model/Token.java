/*
 * Carries one OAuth token pair, an access string and a refresh string, with two long timestamps
 * for when it was imported and when it expires. Public constants give each field's parameter name.
 * It is Serializable, so it can be written out through Java serialization along with the
 * AccountInfo that holds it.
 */
package in.dortavik.timelybills.calendar.outlook.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the JVM derives one from the class shape, so adding or
 * removing fields changes the serialized form's identity.
 */
public class Token implements Serializable {

    // Request Parameters
    public static String ARG_NAME_access_token              = "access_token";
    public static String ARG_NAME_refresh_token             = "refresh_token";
    public static String ARG_NAME_tokenImportTime           = "tokenImportTime";
    public static String ARG_NAME_tokenExpireDate           = "tokenExpireDate";



    private String access_token;
    private String refresh_token;
    private long tokenImportTime;

    // get

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * Declared between the getters, this stays 0 until set; nothing in this class compares it with
     * the import time or the current time.
     */
    private long tokenExpireDate;

    public long getTokenImportTime() {
        return tokenImportTime;
    }

    public long getTokenExpireDate() {
        return tokenExpireDate;
    }




    // set


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setTokenImportTime(long tokenImportTime) {
        this.tokenImportTime = tokenImportTime;
    }

    public void setTokenExpireDate(long tokenExpireDate) {
        this.tokenExpireDate = tokenExpireDate;
    }
}
