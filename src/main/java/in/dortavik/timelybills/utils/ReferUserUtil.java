package in.dortavik.timelybills.utils;

import android.content.Context;

import in.dortavik.timelybills.R;

/**
 * Turns the status of a referred contact (as sent by the server in ReferUser.status) into the
 * text shown beside that contact. 0 is a referral still waiting, 3 one that failed; every other
 * status means the contact joined.
 */
public class ReferUserUtil {

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_FAILED = 3;

    public static String getReferralStatus(Context context, int status) {
        if (status == STATUS_PENDING) {
            return context.getString(R.string.label_pending);
        } else if (status == STATUS_FAILED) {
            return context.getString(R.string.label_referral_failed);
        }
        return context.getString(R.string.label_joined);
    }
}
