package in.dortavik.timelybills.service;

import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.backup.DriveBackupHelper;
import app.database2.TimelyBillsDatabaseHelper;
import app.log.LogUtil;
import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.base.exception.BaseRuntimeException;
import in.dortavik.timelybills.model.TransactionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup and restore of the app's data: a copy of the database (and the user's images) in the
 * backup directory, uploaded to and downloaded from the Drive app folder by DriveBackupHelper, and
 * the system's backup service asked to back the app up or restore it.
 */
public class AppBackupManager {

    private static final Logger LOG = LoggerFactory.getLogger(AppBackupManager.class);

    /** The status of a restore that copied the backup into the database. */
    public static final int STATUS_RESTORE_DONE = 711;

    private static final String DATABASE_NAME = "timelybills.db";
    private static final String BACKUP_DIRECTORY = "backup";

    private final Context context = TimelyBillsApplication.getAppContext();

    /**
     * The directory the database copy is written to and the downloaded backup is read from.
     */
    public File getBackupDirectory() {
        File dir = new File(context.getFilesDir(), BACKUP_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the database into the backup directory and returns the files of the backup: that
     * copy and the images of the image directory. With a Drive helper the files are also uploaded
     * to the Drive app folder, replacing the backup there.
     */
    public List exportData(int mode, DriveBackupHelper driveService) {
        LogUtil.info(LOG, "exportData()...start, mode: " + mode);
        List<File> files = new ArrayList<>();
        try {
            SQLiteDatabase database = getDatabase();
            // Moves what the write-ahead log holds into the database file before it is copied.
            Cursor cursor = database.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            cursor.moveToFirst();
            cursor.close();
            File backupFile = new File(getBackupDirectory(), DATABASE_NAME);
            copy(context.getDatabasePath(DATABASE_NAME), backupFile);
            files.add(backupFile);

            File imageDirectory = TimelyBillsApplication.getImageDirectory();
            File[] images = (imageDirectory != null) ? imageDirectory.listFiles() : null;
            if (images != null) {
                for (File image : images) {
                    if (image.isFile()) {
                        files.add(image);
                    }
                }
            }
            if (driveService != null) {
                driveService.uploadBackupFilesAsync(files);
            }
        } catch (IOException e) {
            LogUtil.error(LOG, "exportData()...copy failed", e);
            throw new ApiException(R.string.error_something_went_wrong, "backup failed", e);
        }
        return files;
    }

    public void backupToDrive(DriveBackupHelper driveService) {
        exportData(1, driveService);
    }

    /**
     * Copies the backup's rows into the database, table by table, in the columns both hold. With
     * overwrite a row of the backup replaces the local row of the same key; without it local rows
     * are kept and only rows missing locally are added.
     */
    public Integer restore(Boolean overwrite) {
        LogUtil.info(LOG, "restore()...start, overwrite: " + overwrite);
        File backupFile = new File(getBackupDirectory(), DATABASE_NAME);
        if (!backupFile.exists()) {
            throw new ApiException(R.string.msg_no_backup_to_restore, "no backup to restore");
        }
        boolean replace = overwrite != null && overwrite;
        SQLiteDatabase database = getDatabase();
        database.execSQL("ATTACH DATABASE ? AS backup", new Object[]{backupFile.getAbsolutePath()});
        try {
            database.beginTransaction();
            try {
                for (String table : tableNames(database)) {
                    List<String> columns = sharedColumns(database, table);
                    if (columns.isEmpty()) {
                        continue;
                    }
                    String columnList = String.join(", ", columns);
                    if (!replace && "Transactions".equals(table)) {
                        // an expense deleted here (kept as a deleted row for its account) is missing here: the
                        // backup's row takes its place, and moves the account's balance again
                        database.execSQL("UPDATE main.Transactions SET (" + columnList + ") = (SELECT " + columnList
                                + " FROM backup.Transactions b WHERE b.rowid = Transactions.rowid), updateBalance = ?, accountBalance = NULL"
                                + " WHERE status = ? AND rowid IN (SELECT rowid FROM backup.Transactions WHERE status IS NOT ?)",
                                new Object[]{true, TransactionModel.STATUS_DELETED, TransactionModel.STATUS_DELETED});
                    }
                    database.execSQL("INSERT OR " + (replace ? "REPLACE" : "IGNORE") + " INTO main." + quote(table)
                            + " (" + columnList + ") SELECT " + columnList + " FROM backup." + quote(table));
                    if (columns.contains(quote("isModified")) && columns.contains(quote("lastModifyTime"))) {
                        // the backup's rows marked as a changed row is, so that the next sync uploads them
                        database.execSQL("UPDATE main." + quote(table) + " SET isModified = ?, lastModifyTime = ?"
                                + " WHERE rowid IN (SELECT rowid FROM backup." + quote(table) + ")",
                                new Object[]{true, System.currentTimeMillis()});
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (RuntimeException e) {
            LogUtil.error(LOG, "restore()...unknown exception:", e);
            throw new ApiException(R.string.error_something_went_wrong, "restore failed", e);
        } finally {
            database.execSQL("DETACH DATABASE backup");
        }
        return STATUS_RESTORE_DONE;
    }

    /**
     * Tells the system's backup service that the app's data changed, so it backs the app up.
     */
    public void requestBackup() {
        new BackupManager(context).dataChanged();
    }

    /**
     * Asks the system's backup service to restore the app's last backup now.
     */
    public void requestRestoreNow() {
        int result = new BackupManager(context).requestRestore(new RestoreObserver() {
            @Override
            public void restoreFinished(int error) {
                LogUtil.info(LOG, "requestRestoreNow()...finished: " + error);
            }
        });
        if (result != 0) {
            throw new BaseRuntimeException(R.string.error_something_went_wrong, "restore not started: " + result);
        }
    }

    /**
     * Removes the local backup files, and tells the backup service that the data changed.
     */
    public void clearBackupData() {
        File[] files = getBackupDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        requestBackup();
    }

    private SQLiteDatabase getDatabase() {
        return OpenHelperManager.getHelper(context, TimelyBillsDatabaseHelper.class).getWritableDatabase();
    }

    private static List<String> tableNames(SQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM backup.sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }

    /** The columns of the table in both databases; none when the database has no such table. */
    private static List<String> sharedColumns(SQLiteDatabase database, String table) {
        List<String> local = columns(database, "main", table);
        List<String> shared = new ArrayList<>();
        for (String column : columns(database, "backup", table)) {
            if (local.contains(column)) {
                shared.add(quote(column));
            }
        }
        return shared;
    }

    private static List<String> columns(SQLiteDatabase database, String schema, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("PRAGMA " + schema + ".table_info(" + quote(table) + ")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }
}
