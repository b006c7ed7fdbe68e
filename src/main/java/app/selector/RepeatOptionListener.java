/*
 * Single callback that receives a selected RepeatOptionData value.
 */
package app.selector;

import in.dortavik.timelybills.model.RepeatOptionData;

public interface RepeatOptionListener {

    void onRepeatOptionSelected(RepeatOptionData repeatOptionData);
}
