/*
 * Timer state: start and end times, a total, elapsed and current readings, and a clear operation.
 */
package app.bradafen;

public interface TimerStore {
    void clear();

    long getCurrentTime();

    long getElapsed();

    long getTotal();

    void setEndTime(long time);

    void setStartTime(long time);

    void setTotal(long total);
}
