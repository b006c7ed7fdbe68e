/*
 * Callback contract that delivers one boxed Double per onValue call.
 */
package app.callback3;

public interface ValueListener {
    void onValue(Double value);
}
