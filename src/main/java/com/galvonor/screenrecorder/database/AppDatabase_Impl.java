/*
 * Supplies the concrete Room database for six tables: app_config, user_evaluate_data,
 * user_info_data, free_use_data, event_data and new_video_list. It creates, validates, clears and
 * drops these tables, and hands out lazily built DAO objects. Room calls createOpenHelper to build
 * the SQLite helper. On first open its delegate creates the schema; on later opens it checks every
 * table against the expected column layout; it also forwards create, open and
 * destructive-migration events to registered callbacks. createInvalidationTracker lists the same
 * six tables so changes to them can be observed, and each DAO accessor builds its implementation
 * once under the instance lock and caches it in a volatile field.
 */
package com.galvonor.screenrecorder.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppConfigDao;
import unnamed.AppConfigDao_Impl;
import unnamed.EvaluateDao;
import unnamed.EventDao;
import unnamed.EventDao_Impl;
import unnamed.FreeUseDao;
import unnamed.FreeUseDao_Impl;
import unnamed.NewVideoDao;
import unnamed.NewVideoListDao_Impl;
import unnamed.UserEvaluateDao_Impl;
import unnamed.UserInfoDao;
import unnamed.UserInfoDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Holds the FreeUseDao built by freeUseDao(), null until that accessor first runs; volatile so
     * the unlocked read there sees an instance fully published by another thread.
     */
    private volatile FreeUseDao newVideoListDao;

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed, because
        // deleting every row and vacuuming can block for a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The six DELETEs run in one transaction, so either all tables are emptied or, if any
            // statement throws, none are.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `app_config`");
            writableDatabase.execSQL("DELETE FROM `user_evaluate_data`");
            writableDatabase.execSQL("DELETE FROM `user_info_data`");
            writableDatabase.execSQL("DELETE FROM `free_use_data`");
            writableDatabase.execSQL("DELETE FROM `event_data`");
            writableDatabase.execSQL("DELETE FROM `new_video_list`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws, so the transaction is never left open; without
            // setTransactionSuccessful having been reached it rolls back.
            super.endTransaction();
            // A full WAL checkpoint moves logged changes into the main database file before
            // compaction; the cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so compaction is skipped when an outer
            // transaction is still open, for instance when clearAllTables is itself called within
            // another transaction.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are registered, so both maps stay empty; the trailing
        // names are the tables whose changes observers can watch.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "app_config", "user_evaluate_data", "user_info_data", "free_use_data", "event_data", "new_video_list");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version 7 goes to the delegate, and RoomOpenHelper compares it with the stored
        // version to choose between migrations and, where allowed, dropAllTables then
        // createAllTables. The first hash after the delegate is the identity hash expected in
        // room_master_table; the second is the legacy hash Room also accepts.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column types, NOT NULL flags and DEFAULT clauses here must stay in step with the
                // Column entries in onValidateSchema, or validation fails on the next open.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appVersionCode` INTEGER NOT NULL, `isShowPrivacy` INTEGER NOT NULL DEFAULT 0, `isOpenUploadPic` INTEGER NOT NULL, `videoResolution` TEXT, `videoQuality` TEXT, `videoFps` TEXT, `videoDirection` INTEGER NOT NULL, `isRecordAudio` INTEGER NOT NULL, `isPaintCheck` INTEGER NOT NULL, `CountDown` TEXT, `isShark` INTEGER NOT NULL, `isHintSuspend` INTEGER NOT NULL, `isFrontCamera` INTEGER NOT NULL, `isShowPaintSuspend` INTEGER NOT NULL, `lastVersionCode` INTEGER NOT NULL, `uploadMinDur` INTEGER NOT NULL, `isCloseOver` INTEGER NOT NULL, `isNotTips` INTEGER NOT NULL, `isOffScreent` INTEGER NOT NULL, `isShowOverCapture` INTEGER NOT NULL, `intervals` INTEGER NOT NULL, `lastAdShowTime` INTEGER NOT NULL, `recordSplitSize` REAL NOT NULL, `recordAudioType` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_evaluate_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `todayShow` INTEGER NOT NULL DEFAULT 0, `lastShowTime` INTEGER NOT NULL DEFAULT 0, `allShow` INTEGER NOT NULL DEFAULT 0, `editVideoCount` INTEGER NOT NULL DEFAULT 0, `startAppCount` INTEGER NOT NULL DEFAULT 0, `recordFinishCount` INTEGER NOT NULL DEFAULT 0)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_info_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `iconUrl` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `free_use_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `todayShow` INTEGER NOT NULL, `removeWatermarkCount` INTEGER NOT NULL, `lastDate` INTEGER NOT NULL, `isCheckNotTips` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `event_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordEventHashCode` INTEGER NOT NULL)");
                // new_video_list has no id column; videoPath is the primary key, so each path can
                // be stored at most once.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `new_video_list` (`videoPath` TEXT NOT NULL, PRIMARY KEY(`videoPath`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash is kept under the fixed id 42, and INSERT OR REPLACE keeps a
                // single row. The value must equal the first hash passed to RoomOpenHelper so that
                // later opens recognise the schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5952bab3c63e1c505590a95dd7111ea5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Used for destructive migration: every app table is dropped, then each registered
                // callback receives onDestructiveMigration with the same database.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `app_config`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_evaluate_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_info_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `free_use_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `event_data`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `new_video_list`");
                // mCallbacks can be null when no callbacks were configured, hence the check before
                // looping.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs after createAllTables on a fresh database and only forwards the event to
                // callbacks in registration order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // callbacks run, so both work against the opened database.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs before any migration step and drops the triggers Room uses to keep FTS
                // tables in sync, so migrations can alter tables without them firing.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Tables are checked in the order app_config, user_evaluate_data, user_info_data,
                // free_use_data, event_data, new_video_list; the first mismatch returns a failure
                // showing both layouts. Column arguments are name, SQL type, not-null, position in
                // the primary key (1 for the key column, 0 otherwise), default SQL text and an
                // origin flag.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(25);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, 1));
                // isShowPrivacy is the only app_config column with an expected default, the SQL
                // text "0", matching DEFAULT 0 in its create statement.
                hashMap.put("isShowPrivacy", new TableInfo.Column("isShowPrivacy", "INTEGER", true, 0, "0", 1));
                hashMap.put("isOpenUploadPic", new TableInfo.Column("isOpenUploadPic", "INTEGER", true, 0, null, 1));
                hashMap.put("videoResolution", new TableInfo.Column("videoResolution", "TEXT", false, 0, null, 1));
                hashMap.put("videoQuality", new TableInfo.Column("videoQuality", "TEXT", false, 0, null, 1));
                hashMap.put("videoFps", new TableInfo.Column("videoFps", "TEXT", false, 0, null, 1));
                hashMap.put("videoDirection", new TableInfo.Column("videoDirection", "INTEGER", true, 0, null, 1));
                hashMap.put("isRecordAudio", new TableInfo.Column("isRecordAudio", "INTEGER", true, 0, null, 1));
                hashMap.put("isPaintCheck", new TableInfo.Column("isPaintCheck", "INTEGER", true, 0, null, 1));
                hashMap.put("CountDown", new TableInfo.Column("CountDown", "TEXT", false, 0, null, 1));
                hashMap.put("isShark", new TableInfo.Column("isShark", "INTEGER", true, 0, null, 1));
                hashMap.put("isHintSuspend", new TableInfo.Column("isHintSuspend", "INTEGER", true, 0, null, 1));
                hashMap.put("isFrontCamera", new TableInfo.Column("isFrontCamera", "INTEGER", true, 0, null, 1));
                hashMap.put("isShowPaintSuspend", new TableInfo.Column("isShowPaintSuspend", "INTEGER", true, 0, null, 1));
                hashMap.put("lastVersionCode", new TableInfo.Column("lastVersionCode", "INTEGER", true, 0, null, 1));
                hashMap.put("uploadMinDur", new TableInfo.Column("uploadMinDur", "INTEGER", true, 0, null, 1));
                hashMap.put("isCloseOver", new TableInfo.Column("isCloseOver", "INTEGER", true, 0, null, 1));
                hashMap.put("isNotTips", new TableInfo.Column("isNotTips", "INTEGER", true, 0, null, 1));
                hashMap.put("isOffScreent", new TableInfo.Column("isOffScreent", "INTEGER", true, 0, null, 1));
                hashMap.put("isShowOverCapture", new TableInfo.Column("isShowOverCapture", "INTEGER", true, 0, null, 1));
                hashMap.put("intervals", new TableInfo.Column("intervals", "INTEGER", true, 0, null, 1));
                hashMap.put("lastAdShowTime", new TableInfo.Column("lastAdShowTime", "INTEGER", true, 0, null, 1));
                hashMap.put("recordSplitSize", new TableInfo.Column("recordSplitSize", "REAL", true, 0, null, 1));
                hashMap.put("recordAudioType", new TableInfo.Column("recordAudioType", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, so both sets are empty; an extra index
                // in the live table would also make equals fail.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("app_config", hashMap, hashSet, hashSet2);
                // Reads the live table's columns, foreign keys and indices from the database for
                // comparison.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "app_config");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_config(com.galvonor.screenrecorder.database.AppConfig).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The same local variables are reused for each following table.
                hashMap = new HashMap<>(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Every user_evaluate_data column except id expects default "0", matching its
                // DEFAULT 0 clauses.
                hashMap.put("todayShow", new TableInfo.Column("todayShow", "INTEGER", true, 0, "0", 1));
                hashMap.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, "0", 1));
                hashMap.put("allShow", new TableInfo.Column("allShow", "INTEGER", true, 0, "0", 1));
                hashMap.put("editVideoCount", new TableInfo.Column("editVideoCount", "INTEGER", true, 0, "0", 1));
                hashMap.put("startAppCount", new TableInfo.Column("startAppCount", "INTEGER", true, 0, "0", 1));
                hashMap.put("recordFinishCount", new TableInfo.Column("recordFinishCount", "INTEGER", true, 0, "0", 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                tableInfo = new TableInfo("user_evaluate_data", hashMap, hashSet, hashSet2);
                read = TableInfo.read(supportSQLiteDatabase, "user_evaluate_data");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_evaluate_data(com.galvonor.screenrecorder.database.UserEvaluateData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap<>(3);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                tableInfo = new TableInfo("user_info_data", hashMap, hashSet, hashSet2);
                read = TableInfo.read(supportSQLiteDatabase, "user_info_data");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_info_data(com.galvonor.screenrecorder.database.UserInfoData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap<>(5);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Unlike in user_evaluate_data, todayShow here has no default, matching the
                // free_use_data create statement.
                hashMap.put("todayShow", new TableInfo.Column("todayShow", "INTEGER", true, 0, null, 1));
                hashMap.put("removeWatermarkCount", new TableInfo.Column("removeWatermarkCount", "INTEGER", true, 0, null, 1));
                hashMap.put("lastDate", new TableInfo.Column("lastDate", "INTEGER", true, 0, null, 1));
                hashMap.put("isCheckNotTips", new TableInfo.Column("isCheckNotTips", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                tableInfo = new TableInfo("free_use_data", hashMap, hashSet, hashSet2);
                read = TableInfo.read(supportSQLiteDatabase, "free_use_data");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "free_use_data(com.galvonor.screenrecorder.database.FreeUseData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap<>(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("recordEventHashCode", new TableInfo.Column("recordEventHashCode", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(0);
                hashSet2 = new HashSet<>(0);
                tableInfo = new TableInfo("event_data", hashMap, hashSet, hashSet2);
                read = TableInfo.read(supportSQLiteDatabase, "event_data");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "event_data(com.galvonor.screenrecorder.database.EventData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(1);
                // videoPath is the sole primary key column and must be non-null.
                hashMap2.put("videoPath", new TableInfo.Column("videoPath", "TEXT", true, 1, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("new_video_list", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "new_video_list");
                // The last table uses the inverted condition: a match here means every table
                // passed, so success is returned with no message.
                if (tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "new_video_list(com.galvonor.screenrecorder.database.NewVideoListData).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
        }, "5952bab3c63e1c505590a95dd7111ea5", "cc0ca2af9c6f3145310b6becbed605f7");
        // The factory from the configuration builds the actual helper, given the database name and
        // the RoomOpenHelper as the callback that receives create, upgrade and open events.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(roomOpenHelper).build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto migrations are declared, so an empty list is returned whatever specs are
        // supplied.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No AutoMigrationSpec classes are required, so the set is empty.
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys are DAO interfaces, and each value is the converter class list from the static
        // getRequiredConverters of the implementation named on the same line. Room uses this map
        // to check that every needed type converter was provided.
        Map hashMap = new HashMap();
        hashMap.put(EvaluateDao.class, AppConfigDao_Impl.getRequiredConverters());
        hashMap.put(AppConfigDao.class, UserEvaluateDao_Impl.getRequiredConverters());
        hashMap.put(EventDao.class, UserInfoDao_Impl.getRequiredConverters());
        hashMap.put(NewVideoDao.class, EventDao_Impl.getRequiredConverters());
        hashMap.put(UserInfoDao.class, FreeUseDao_Impl.getRequiredConverters());
        hashMap.put(FreeUseDao.class, NewVideoListDao_Impl.getRequiredConverters());
        return hashMap;
    }

    /**
     * Holds the EvaluateDao built by evaluateDao().
     */
    private volatile EvaluateDao appConfigDao;
    /**
     * Holds the NewVideoDao built by newVideoDao().
     */
    private volatile NewVideoDao eventDao;
    /**
     * Holds the AppConfigDao built by appConfigDao().
     */
    private volatile AppConfigDao userEvaluateDao;
    /**
     * Holds the EventDao built by eventDao().
     */
    private volatile EventDao userInfoDao;
    /**
     * Holds the UserInfoDao built by userInfoDao(); like the fields above, it is null until first
     * use and volatile for the locking pattern below.
     */
    private volatile UserInfoDao freeUseDao;

    @Override
    public AppConfigDao appConfigDao() {
        if (userEvaluateDao != null) {
            return userEvaluateDao;
        }
        synchronized (this) {
            if (userEvaluateDao == null) {
                userEvaluateDao = new UserEvaluateDao_Impl(this);
            }
            return userEvaluateDao;
        }
    }

    @Override
    public EvaluateDao evaluateDao() {
        if (appConfigDao != null) {
            return appConfigDao;
        }
        synchronized (this) {
            if (appConfigDao == null) {
                appConfigDao = new AppConfigDao_Impl(this);
            }
            return appConfigDao;
        }
    }

    @Override
    public UserInfoDao userInfoDao() {
        if (freeUseDao != null) {
            return freeUseDao;
        }
        synchronized (this) {
            if (freeUseDao == null) {
                freeUseDao = new FreeUseDao_Impl(this);
            }
            return freeUseDao;
        }
    }

    @Override
    public NewVideoDao newVideoDao() {
        if (eventDao != null) {
            return eventDao;
        }
        synchronized (this) {
            if (eventDao == null) {
                eventDao = new EventDao_Impl(this);
            }
            return eventDao;
        }
    }

    @Override
    public FreeUseDao freeUseDao() {
        if (newVideoListDao != null) {
            return newVideoListDao;
        }
        synchronized (this) {
            if (newVideoListDao == null) {
                newVideoListDao = new NewVideoListDao_Impl(this);
            }
            return newVideoListDao;
        }
    }

    @Override
    public EventDao eventDao() {
        if (userInfoDao != null) {
            return userInfoDao;
        }
        synchronized (this) {
            if (userInfoDao == null) {
                userInfoDao = new UserInfoDao_Impl(this);
            }
            return userInfoDao;
        }
    }
}
