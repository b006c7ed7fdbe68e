/*
 * Runs Google Drive backup work against the appDataFolder space on a background thread: upload a
 * batch of local files, download every stored file into local directories, or delete them all.
 * Each public async method wraps a private blocking method in a Task through Tasks.call on the
 * same single-thread executor, so work queued from one instance runs one job at a time in
 * submission order. Every private method first lists appDataFolder and then acts on that listing,
 * and failures reach the caller as a failed Task.
 */
package app.backup;

import exception.ApiException;

import android.content.SharedPreferences;
import android.webkit.MimeTypeMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import app.log.LogUtil;
import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.service.AppBackupManager;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveBackupHelper {
    private static final Logger LOG = LoggerFactory.getLogger(DriveBackupHelper.class);
    /**
     * One thread serves all three async operations, so an upload, download and delete from the
     * same helper instance never overlap; each instance has its own thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;
    /**
     * Set by each download to the size of the appDataFolder listing, including files later
     * skipped; being static, it is shared by all instances and keeps the last value written.
     */
    public static int fileCount = 0;

    public DriveBackupHelper(Drive drive) {
        this.drive = drive;
    }

    /**
     * The lambda captures the list reference and reads it only when the executor runs it, so
     * changes made to the list before then are seen by the upload.
     */
    public Task uploadBackupFilesAsync(List filePaths) {
        return Tasks.call(executor, () -> uploadBackupFiles(filePaths));
    }

    private String getMimeType(String filePath) {
        String mimeType = null;
        // A null from either lookup passes straight through, and the upload hands that null to
        // Drive as the MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    public Task deleteAppDataFilesAsync() {
        return Tasks.call(executor, () -> deleteAppDataFiles());
    }

    public Task downloadAppDataFilesAsync() {
        return Tasks.call(executor, () -> downloadAppDataFiles());
    }

    /**
     * Downloads every appDataFolder file, sending images to the image directory and everything
     * else to the backup directory. The first exception ends the loop and is rethrown, so the
     * returned Task fails.
     */
    private File downloadAppDataFiles() {
        try {
            AppBackupManager appBackupManager = new AppBackupManager();
            java.io.File internalTarget = appBackupManager.getBackupDirectory();
            java.io.File externalTarget = TimelyBillsApplication.getImageDirectory();
            java.io.File destinationFile = null;

            FileList result = drive.files().list()
                    .setSpaces("appDataFolder")
                    .execute();

            DriveBackupHelper.fileCount = result.getFiles().size();
            for (File file : result.getFiles()) {
                java.io.File targetDirectory;
                // Routing uses the MIME type stored on Drive: any type containing "image", such as
                // image/jpeg, goes to the image directory, while a type such as
                // application/octet-stream goes to the backup directory.
                if (file.getMimeType().contains("image")) {
                    targetDirectory = externalTarget;
                }
                else {
                    targetDirectory = internalTarget;
                }
                destinationFile = new java.io.File(targetDirectory, file.getName());
                // Drive file names come from remote data; a name such as ../x would resolve
                // outside targetDirectory, so such files are logged and skipped instead of
                // written.
                if (!isWithinDirectory(targetDirectory, destinationFile)) {
                    LogUtil.debug(LOG, "Skipping download: " + file.getName());
                    continue;
                }
                // The whole file is buffered in memory before the local file is opened, so a
                // failed download never creates or truncates the local file, at the cost of
                // holding each file fully in memory.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                drive.files().get(file.getId()).executeMediaAndDownloadTo(byteArrayOutputStream);
                try (FileOutputStream fos = new FileOutputStream(destinationFile)) {
                    byteArrayOutputStream.writeTo(fos);
                }
                byteArrayOutputStream.flush();
                LogUtil.debug(LOG, "Download Complete: " + file.getName());
            }
        } catch (Exception ex) {
            // Wrapping in RuntimeException lets Tasks.call fail the Task with this cause; files
            // written in earlier iterations stay on disk.
            throw new RuntimeException(ex);
        }
        return null;
    }

    private static boolean isWithinDirectory(java.io.File directory, java.io.File target) throws IOException {
        // Canonical paths resolve .. segments and symbolic links, so the check compares real
        // locations; a null directory falls back to the current working directory.
        String basePath = (directory != null ? directory : new java.io.File("")).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling that shares a prefix from passing: with base
        // /data/backup, /data/backup2/x fails while /data/backup/x passes. The directory itself
        // also fails because its path lacks the separator.
        String prefix = basePath.endsWith(java.io.File.separator) ? basePath : basePath + java.io.File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Uploads the batch and then deletes the appDataFolder files that existed before, so the folder
     * holds only this batch. A failure partway through keeps the earlier files as well.
     */
    private File uploadBackupFiles(List filePaths) {
        boolean uploaded = false;
        try {
            // Listing before any upload means the delete loop below removes only files that
            // existed before this batch, never the ones just created.
            FileList result = drive.files().list()
                    .setSpaces("appDataFolder")
                    .execute();

            // The elements must be java.io.File. Any other type throws ClassCastException, which
            // the catch rethrows.
            for (java.io.File filePath : (List<java.io.File>) filePaths) {
                // The appDataFolder parent puts the file in the app-private space that every list
                // call in this class queries.
                File fileMetaData = new File()
                        .setParents(Collections.singletonList("appDataFolder"))
                        .setMimeType(getMimeType(filePath.getPath()))
                        .setName(filePath.getName());

                FileContent mediaContent = new FileContent(getMimeType(filePath.getPath()), filePath);
                // Only the id field is requested; the returned File is not used afterwards.
                File file = drive.files().create(fileMetaData, mediaContent)
                        .setFields("id")
                        .execute();
                LogUtil.debug(LOG, "Upload Complete: " + filePath.getName());
            }
            // Deletion starts only after every upload has succeeded, so an upload failure never
            // leaves the folder without the previous set.
            for (File fileData : result.getFiles()) {
                drive.files().delete(fileData.getId()).execute();
            }
            uploaded = true;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            // The backup time is recorded only when the upload succeeded
            try {
                SharedPreferences sp = TimelyBillsApplication.getAppPreferences();
                // Null preferences skip the write; commit writes synchronously, which runs on the
                // background executor here rather than on the caller's thread.
                if (uploaded && sp != null) {
                    sp.edit().putLong("key_last_backup_time", System.currentTimeMillis()).commit();
                }
            } catch (Throwable t) {}
        }
        return null;
    }

    /**
     * As with upload and download, a failure here is rethrown, so the returned Task fails instead
     * of completing with null.
     */
    private File deleteAppDataFiles() {
        Drive googleDriveService = drive;

        try {
            FileList result = googleDriveService.files().list()
                    .setSpaces("appDataFolder")
                    .execute();

            for (File file : result.getFiles()) {
                googleDriveService.files().delete(file.getId()).execute();
            }
        } catch (Exception e) {
            // Callers receive only this ApiException with a generic string resource, not the Drive
            // error, and files deleted before the failure stay deleted.
            throw new ApiException(R.string.error_something_went_wrong, "something went wrong");
        }
        return null;
    }
}
