/*
 * Carries one referral record as a plain serializable bean: its three fields start null and change
 * only through their setters. The ARG_NAME constants are string keys kept beside the fields, and
 * the class never reads them.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class ReferUser implements Serializable {

    public static final String ARG_NAME_email = "email";
    public static final String ARG_NAME_emails = "emails";
    public static final String ARG_NAME_referredEmail = "referredEmail";
    public static final String ARG_NAME_refferals = "refferals";
    public static final String ARG_NAME_status = "status";

    /**
     * Boxed, so null means no status was set; reading it into an int without a null check throws a
     * NullPointerException.
     */
    private Integer status;
    private String referredEmail;
    private String email;

    public ReferUser() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReferredEmail() {
        return referredEmail;
    }

    public void setReferredEmail(String referredEmail) {
        this.referredEmail = referredEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
