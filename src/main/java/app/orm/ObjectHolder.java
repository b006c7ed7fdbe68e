/*
 * Holds one arbitrary value and records whether it was ever set, so an explicit null can be told
 * apart from no value at all.
 */
package app.orm;

public class ObjectHolder extends ValueHolder {
    private boolean valueSet;
    private Object value;

    @Override
    protected boolean hasValue() {
        return this.valueSet;
    }

    public ObjectHolder() {
        this.valueSet = false;
        this.value = null;
    }

    public ObjectHolder(Object value) {
        this.valueSet = false;
        this.value = null;
        setValue(value);
    }

    @Override
    public void setValue(Object value) {
        // The flag is set before the value is stored, so setValue(null) still makes hasValue
        // return true.
        this.valueSet = true;
        this.value = value;
    }

    @Override
    protected Object getValue() {
        return value;
    }
}
