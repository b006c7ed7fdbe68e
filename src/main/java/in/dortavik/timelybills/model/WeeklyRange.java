/*
 * Serializable pair of a week's start and end dates; the constructor sets neither, so both read
 * null until their setters are called.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class WeeklyRange implements Serializable {


    private Date startDate;
    private Date endDate;

    public WeeklyRange() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

}
