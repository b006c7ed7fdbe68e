/*
 * Three priority levels, each tied to an integer weight that grows tenfold per step.
 */
package app.config;

public enum Priority {
    LOW(1),
    MEDIUM(10),
    HIGH(100);
    private final int value;
    Priority(int value) { this.value = value; }
    public final int getValue() { return value; }
}
