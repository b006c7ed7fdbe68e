/*
 * Background task that backs up app data to Google Drive for the last signed-in Google account.
 * doInBackground looks up the account, and createDriveService builds a Drive client limited to the
 * app-data scope and wraps it in DriveBackupHelper. AppBackupManager then performs the backup with
 * that helper. Nothing is backed up when no account is signed in or when building the client
 * throws. The listener is called only when the result is non-null.
 */
package app.common.listener;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import app.backup.DriveBackupHelper;
import app.log.LogUtil;

import exception.ApiException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.service.AppBackupManager;

import java.util.Collections;

public class DriveBackupTask extends BaseAsyncTask<Integer, Void, Integer> {

    private static final Logger LOG = LoggerFactory.getLogger(DriveBackupTask.class);

    /**
     * Sent to the listener as the response object.
     */
    private String pageToken = null;

    public AsyncTaskListener listener = null;

    private Integer mode = null;

    public String backupName = "";

    public DriveBackupTask(Context context) {

        super(context);

        mContext = context;
    }

    @Override
    protected Integer doInBackground(Integer... modes) {


        LogUtil.info(LOG, "doInBackGround()...Start");

        if (modes != null) {
            // Only the first mode is kept, and the backup path below runs whatever its value.
            mode = modes[0];
        }

        try {

            // Returns null when no Google account has signed in, in which case the backup is
            // skipped.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
            if (account != null) {
                DriveBackupHelper driverService = createDriveService(account);
                // createDriveService returns null if building the client threw, so the backup is
                // skipped.
                if (driverService != null) {
                    AppBackupManager backupManager = new AppBackupManager();
                    backupManager.backupToDrive(driverService);
                }
            }
        } catch (ApiException e) {
            // Backup errors are logged and the task still returns null.
            LogUtil.error(LOG, "Exception while exporting data.", e);
        }

        // Returning null makes onPostExecute skip the listener.
        return null;
    }

    /**
     * Builds the Drive client for the given account; any exception is logged and null is returned
     * instead.
     */
    public DriveBackupHelper createDriveService(GoogleSignInAccount account) {

        DriveBackupHelper driverService = null;

        try {
            // Use the authenticated account to sign in to the Drive service.
            GoogleAccountCredential credential =
                    GoogleAccountCredential.usingOAuth2(
                            mContext, Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
            credential.setSelectedAccount(account.getAccount());
            // The client uses an Android-compatible HTTP transport and Gson for JSON, and the
            // application name identifies it to the API.
            Drive googleDriveService =
                    new Drive.Builder(
                            AndroidHttp.newCompatibleTransport(),
                            new GsonFactory(),
                            credential)
                            .setApplicationName("Drive API Migration")
                            .build();
            driverService = new DriveBackupHelper(googleDriveService);
        } catch (Exception e) {
            LogUtil.error(LOG, "getDriverServiceFromGoogleAccount()...unknown exception:", e);
        }

        return driverService;
    }

    @Override
    protected void onPostExecute(Integer syncStatus) {
        LogUtil.info(LOG, "onPostExecute()...");
        // Both a listener and a non-null status are needed before the result is reported.
        if (listener != null && syncStatus != null) {
            listener.onResult(pageToken, syncStatus);
        }
        super.onPostExecute(syncStatus);
    }
}
