// Stand-in for the MPAndroidChart chart library, which no registry here serves: the data sets a chart shows, and settings passed on to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the data sets in one list and caches the x and y range over the non-empty ones, recomputed
 * by notifyDataChanged; the setters copy one setting to every set.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    /** Keeps the caller's list, which may be typed with a data set class. */
    @SuppressWarnings("unchecked")
    public ChartData(List<? extends T> dataSets) {
        mDataSets = dataSets != null ? (List<T>) dataSets : new ArrayList<>();
        notifyDataChanged();
    }

    /** Recomputes the range after the entries changed. */
    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T set : getDataSets()) {
            if (set == null || set.getEntryCount() == 0) {
                continue;
            }
            set.calcMinMax();
            mYMax = Math.max(mYMax, set.getYMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mXMin = Math.min(mXMin, set.getXMin());
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index < 0 || index >= sets.size() ? null : sets.get(index);
    }

    /**
     * Appends even a null set, which the library ignores.
     */
    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
        notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** The entry a highlight points at: the first of its data set with the highlight's x. */
    public Entry getEntryForHighlight(Highlight highlight) {
        // Only x is matched, and only exactly; the library also passes the highlight's y to choose
        // among entries near that x.
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e != null && e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : getDataSets()) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets()) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : getDataSets()) {
            set.setHighlightEnabled(enabled);
        }
    }
}
