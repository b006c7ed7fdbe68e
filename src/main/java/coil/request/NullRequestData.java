/*
 * Marker object for request data. The private constructor leaves INSTANCE as the only instance
 * made here, and toString returns a fixed name.
 */
package coil.request;

public final class NullRequestData {
    public static final NullRequestData INSTANCE = new NullRequestData();

    private NullRequestData() {
    }

    @Override
    public String toString() {
        return "coil.request.NullRequestData";
    }
}
