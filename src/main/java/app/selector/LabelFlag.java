/*
 * Holds a label and an enabled flag, set once by the constructor and exposed only through getters.
 */
package app.selector;

public class LabelFlag {


    private String label;
    private boolean enabled;
    public LabelFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
