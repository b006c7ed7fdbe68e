/*
 * Room opens the database through the delegate returned by createOpenDelegate. On a new file it
 * runs createAllTables. When the stored version differs, the migration path runs between
 * onPreMigrate and onPostMigrate. On every open, onOpen starts change tracking. The same five
 * table names appear in createAllTables, dropAllTables, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means changing all four lists together.
 */
package in.dortavik.timelybills.persistence.room.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.CategoryIconsDao;
import app.db.CategoryIconsDaoImpl;
import app.db.MerchantDao;
import app.db.MerchantDaoImpl;
import app.db.NoteDao;
import app.db.NoteDaoImpl;
import kotlin.reflect.KClass;

/**
 * The implementation of AppRoomDataBase that Room.databaseBuilder loads by name: the five tables at
 * version 4 (as MIGRATION_1_2 to MIGRATION_3_4 leave them), the invalidation tracker over them, and
 * each DAO built once on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDataBase_Impl extends AppRoomDataBase {
    // Written into room_master_table on creation and passed as both hashes of the delegate. Room
    // compares the stored value on open, so it must change whenever the table SQL below changes.
    private static final String IDENTITY_HASH = "5c1f0e9a7d2b4c8e6a3f1b0d9e7c5a42";

    // volatile lets the unlocked first read in each getter see a DAO that another thread
    // published, without entering the lock.
    private volatile CategoryIconsDao _categoryIconsDao;

    private volatile NoteDao _noteDao;

    private volatile MerchantDao _merchantDao;

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // 4 is the schema version Room compares with the file's stored version to choose between
        // creating, migrating or a plain open.
        return new RoomOpenDelegate(4, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                // IF NOT EXISTS makes each statement do nothing for a table already present, so a
                // rerun after dropAllTables rebuilds only the tables that were dropped.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RecentMerchantTable` (`merchantId` TEXT NOT NULL, `name` TEXT, `logoUrl` TEXT, `id` TEXT, `userId` TEXT, `lastSyncTime` TEXT, `lastUsedTime` INTEGER, `paymentUrl` TEXT, PRIMARY KEY(`merchantId`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PopularMerchantTable` (`merchantId` TEXT NOT NULL, `merchantName` TEXT, `logoUrl` TEXT, `merchantTypeCode` TEXT, PRIMARY KEY(`merchantId`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CategoryIconsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconName` TEXT, `type` INTEGER, `iconUrl` TEXT, `lastModifyTime` INTEGER, `status` INTEGER, `groupName` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MerchantType` (`merchantTypeCode` TEXT NOT NULL, `merchantTypeName` TEXT, `description` TEXT, PRIMARY KEY(`merchantTypeCode`))");
                // In notes every column is NOT NULL, so an insert must supply note, createdAt,
                // type and userId.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so recreating the tables
                // overwrites the stored hash instead of adding another row.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                // Drops the five tables that createAllTables makes; room_master_table stays in
                // place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RecentMerchantTable`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PopularMerchantTable`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CategoryIconsTable`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MerchantType`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `notes`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Runs on every open so observers of the DAOs hear about writes to the tables
                // listed in createInvalidationTracker.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
                // Sync triggers of full-text tables are removed before a migration so they don't
                // fire while tables change. None of the five tables here is created as a full-text
                // table.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only the five base tables
        // are watched.
        final Map<String, String> _shadowTablesMap = new HashMap<>(0);
        final Map<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentMerchantTable", "PopularMerchantTable", "CategoryIconsTable", "MerchantType", "notes");
    }

    @Override
    public void clearAllTables() {
        // false because none of the five tables declares a foreign key, so rows are deleted
        // without handling constraints first.
        super.performClear(false, "RecentMerchantTable", "PopularMerchantTable", "CategoryIconsTable", "MerchantType", "notes");
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        // No table uses a type converter, and no auto-migration is declared, so this map and the
        // two collections below are empty.
        return new HashMap<>();
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public CategoryIconsDao getCategoryIconsDao() {
        // Double-checked creation. The fast path skips the lock once the DAO exists, and inside
        // the lock the null check repeats, so two threads racing on first use still share one
        // instance.
        if (_categoryIconsDao != null) {
            return _categoryIconsDao;
        }
        synchronized (this) {
            if (_categoryIconsDao == null) {
                _categoryIconsDao = new CategoryIconsDaoImpl(this);
            }
            return _categoryIconsDao;
        }
    }

    @Override
    public NoteDao getMerchantTypeDao() {
        // Same pattern as getCategoryIconsDao, caching one NoteDaoImpl.
        if (_noteDao != null) {
            return _noteDao;
        }
        synchronized (this) {
            if (_noteDao == null) {
                _noteDao = new NoteDaoImpl(this);
            }
            return _noteDao;
        }
    }

    @Override
    public MerchantDao getNotesDao() {
        // Same pattern again, caching one MerchantDaoImpl.
        if (_merchantDao != null) {
            return _merchantDao;
        }
        synchronized (this) {
            if (_merchantDao == null) {
                _merchantDao = new MerchantDaoImpl(this);
            }
            return _merchantDao;
        }
    }
}
