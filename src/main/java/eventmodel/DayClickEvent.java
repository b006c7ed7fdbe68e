package eventmodel;

/**
 * Event handed to the callback of the same name in events; no caller reads a field of it.
 */
public class DayClickEvent {
}
