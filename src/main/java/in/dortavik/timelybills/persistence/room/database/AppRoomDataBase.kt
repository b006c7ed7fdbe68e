/*
 * Holds the app's single Room database over five entity classes at schema version 4 and builds it
 * lazily through getDatabase. All callers share one instance kept in a volatile field. The first
 * caller builds it under a lock with three registered migrations. Room chains these in order, so a
 * version-1 file passes through 1→2, 2→3 and 3→4 before it is used.
 */
package `in`.dortavik.timelybills.persistence.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.CategoryIconsDao
import app.db.MerchantDao
import app.db.NoteDao
import `in`.dortavik.timelybills.model.CategoryIconsTable
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.model.PopularMerchantTable
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.model.UserNoteModel

/**
 * Raising the version needs a matching Migration added in getDatabase. Without one, Room fails
 * when it opens an older file, because this builder sets no destructive fallback. After migrating,
 * Room checks the schema against these entities.
 */
@Database(entities = [RecentMerchantTable::class, PopularMerchantTable::class, CategoryIconsTable::class, MerchantTypeModel::class, UserNoteModel::class], version = 4)
abstract class AppRoomDataBase : RoomDatabase() {

    abstract val categoryIconsDao: CategoryIconsDao
    abstract val merchantTypeDao: NoteDao
    abstract val notesDao: MerchantDao


    companion object {
        /**
         * Volatile makes the write from the building thread visible to the unlocked fast-path read
         * in getDatabase.
         */
        @Volatile
        private var INSTANCE: AppRoomDataBase? = null

        // Migration from version 1 to 2
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add CategoryIconsTable and MerchantType tables
                database.execSQL("""CREATE TABLE IF NOT EXISTS `CategoryIconsTable` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `iconName` TEXT,
                `type` INTEGER,
                `iconUrl` TEXT,
                `lastModifyTime` INTEGER,
                `status` INTEGER,
                `groupName` TEXT)""")

                // IF NOT EXISTS lets this step run on a file that already has the table without
                // failing the whole migration.
                database.execSQL("""
            CREATE TABLE IF NOT EXISTS `MerchantType` (
                `merchantTypeCode` TEXT NOT NULL PRIMARY KEY,
                `merchantTypeName` TEXT,
                `description` TEXT
            )
        """)
            }
        }

        // Migration from version 2 to 3
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create the notes table
                database.execSQL("""CREATE TABLE IF NOT EXISTS `notes` (
    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `note` TEXT NOT NULL,
    `createdAt` INTEGER NOT NULL,
    `type` INTEGER NOT NULL,
    `userId` TEXT NOT NULL
)""")
            }
        }

        // Migration from version 3 to 4
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add the paymentUrl column to RecentMerchantTable
                database.execSQL("ALTER TABLE `RecentMerchantTable` ADD COLUMN `paymentUrl` TEXT")
            }
        }

        /**
         * The first read skips the lock once the database is built. The second check inside the
         * lock stops two threads that both saw null from building two databases. Passing
         * applicationContext keeps the database from holding on to an Activity.
         */
        fun getDatabase(mContext: Context): AppRoomDataBase {
            val instance = INSTANCE
            if (instance != null) return instance
            synchronized(this) {
                INSTANCE?.let { return it }
                val database = Room.databaseBuilder(
                    mContext.applicationContext,
                    AppRoomDataBase::class.java, "timelybills_room_db"
                ).addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4).build()
                INSTANCE = database
                return database
            }
        }
    }
}
