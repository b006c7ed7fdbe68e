/*
 * Fills a TextView with a transaction's labels, showing one truncated label plus a " +1" marker
 * when both are set.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

import org.slf4j.Logger;

import app.log.LogUtil;

import in.dortavik.timelybills.model.TransactionModel;

public abstract class TransactionLabelBinder {

    /**
     * Binds primary label and optional secondary label to TextView.
     * Shows first non-empty label + (+1) if multiple.
     * Sets visibility to GONE if no labels exist.
     */
    public static void setTags2(TextView view, TransactionModel trnx, Logger log) {
        try {
            // Hidden first, so the view stays hidden when neither label is set or an exception
            // stops the binding.
            view.setVisibility(View.GONE);

            boolean hasLabel1 = trnx.getLabel1() != null && ! trnx.getLabel1().isEmpty();
            boolean hasLabel2 = trnx.getLabel2() != null && ! trnx.getLabel2().isEmpty();

            if (hasLabel1) {
                String label = UserSession.truncateText(trnx.getLabel1(), 10, true);
                // The marker follows the truncated text, e.g. label1 "Rent" and label2 "Home" give
                // "Rent +1".
                if (hasLabel2) label += " +1";
                view.setText(label);
                view.setVisibility(View.VISIBLE);
            } else if (hasLabel2) {
                view.setText(UserSession.truncateText(trnx.getLabel2(), 10, true));
                view.setVisibility(View.VISIBLE);
            }
        } catch(Exception ex) {
            LogUtil.error(log, "setTags()...unknown exception:", ex);
        }
    }
}
