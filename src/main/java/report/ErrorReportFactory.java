package report;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.ErrorReportRequest;

/**
 * Builds the error report that the app sends to its server when a server call fails.
 */
public final class ErrorReportFactory {

    private static final String DEVICE_TYPE = "android";

    private ErrorReportFactory() {
    }

    /**
     * The report of one failed call: the device, the endpoint, the status code (as text; empty
     * when unknown), a title and the server's message.
     */
    public static ErrorReportRequest create(String apiEndpoint, Integer statusCode, String title, String description) {
        String deviceId = TimelyBillsApplication.getDeviceId();
        return new ErrorReportRequest(deviceId != null ? deviceId : "", DEVICE_TYPE,
                apiEndpoint != null ? apiEndpoint : "",
                statusCode != null ? String.valueOf(statusCode) : "",
                title, description,
                app.util.UserSession.getSignedInUserId2());
    }
}
