/*
 * Holds one device user's account record: a user id, its Token and a last-access time as a long,
 * with public constants naming each of these three fields as a request parameter.
 */
package in.dortavik.timelybills.calendar.outlook.model;

public class AccountInfo {

    // Request Parameter
    public static String ARG_NAME_deviceUserId                      = "deviceUserId";
    public static String ARG_NAME_token                             = "token";
    public static String ARG_NAME_lastAccessedDate                  = "lastAccessedDate";


    private String deviceUserId;
    private Token token;

    public String getDeviceUserId() {
        return deviceUserId;
    }



    public Token getToken() {
        return token;
    }

    public long getLastAccessedDate() {
        return lastAccessedDate;
    }

    /**
     * Declared after the getters, this field stays 0 until setLastAccessedDate is called.
     */
    private long  lastAccessedDate;




    public void setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public void setLastAccessedDate(long lastAccessedDate) {
        this.lastAccessedDate = lastAccessedDate;
    }
}
