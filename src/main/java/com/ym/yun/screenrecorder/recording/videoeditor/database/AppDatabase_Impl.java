/*
 * Supplies the concrete Room plumbing for AppDatabase at schema version 4. createOpenHelper hands
 * Room a delegate that does several jobs. It creates the three tables and the room_master_table
 * identity row on a fresh install. It forwards create, open and destructive-migration events to
 * the registered callbacks. It also checks each table's live columns against the expected ones
 * after opening or migrating. createInvalidationTracker names the same three tables for change
 * tracking, clearAllTables empties them, and each DAO getter builds its implementation lazily once
 * per database instance.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppConfigDao;
import unnamed.AppConfigDaoImpl;
import unnamed.UserEvaluateDao;
import unnamed.UserEvaluateDaoImpl;
import unnamed.UserInfoDao;
import unnamed.UserInfoDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile, so a thread that reads a DAO outside the lock sees a fully built object; each
     * stays null until its getter is first called.
     */
    public volatile AppConfigDao _appConfigDao;
    public volatile UserEvaluateDao _userEvaluateDao;
    public volatile UserInfoDao _userInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 given to the delegate is the schema version; Room needs it to match the @Database
        // version on AppDatabase and the last migration target.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The fresh-install schema already includes every column that migration2To3 and
                // migration3To4 add to older files.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appVersionCode` INTEGER NOT NULL, `isShowPrivacy` INTEGER NOT NULL DEFAULT 0, `isOpenUploadPic` INTEGER NOT NULL, `videoResolution` TEXT, `videoQuality` TEXT, `videoFps` TEXT, `videoDirection` INTEGER NOT NULL, `isRecordAudio` INTEGER NOT NULL, `isPaintCheck` INTEGER NOT NULL, `CountDown` TEXT, `isShark` INTEGER NOT NULL, `isHintSuspend` INTEGER NOT NULL, `isFrontCamera` INTEGER NOT NULL, `isShowPaintSuspend` INTEGER NOT NULL, `lastVersionCode` INTEGER NOT NULL, `uploadMinDur` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_evaluate_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `todayShow` INTEGER NOT NULL DEFAULT 0, `lastShowTime` INTEGER NOT NULL DEFAULT 0, `allShow` INTEGER NOT NULL DEFAULT 0, `editVideoCount` INTEGER NOT NULL DEFAULT 0, `startAppCount` INTEGER NOT NULL DEFAULT 0, `recordFinishCount` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `iconUrl` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in a fixed row with id 42, and RoomOpenHelper
                // compares it on each open with the hashes passed at the end of this constructor
                // call.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01bbfa9e61b1e1b4fb0ec99cc37b62b6')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `app_config`");
                _db.execSQL("DROP TABLE IF EXISTS `user_evaluate_data`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info_data`");
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before the migration steps and drops any full-text-search sync triggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 17 matches the 17 app_config columns; hashMap2 and hashMap3 are sized
                // the same way for 7 and 3.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, 1));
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
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("app_config", hashMap, hashSet, hashSet2);
                // TableInfo.read takes the live columns, foreign keys and indices from SQLite,
                // while the expected side declares no foreign keys or indices.
                TableInfo _existingAppConfig = TableInfo.read(_db, "app_config");
                if (!tableInfo.equals(_existingAppConfig)) {
                    RoomOpenHelper.ValidationResult validationResult = new RoomOpenHelper.ValidationResult(false, "app_config(com.ym.yun.screenrecorder.recording.videoeditor.database.AppConfig).\n Expected:\n" + tableInfo + "\n Found:\n" + _existingAppConfig);
                    return validationResult;
                }
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(7);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("todayShow", new TableInfo.Column("todayShow", "INTEGER", true, 0, "0", 1));
                hashMap2.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, "0", 1));
                hashMap2.put("allShow", new TableInfo.Column("allShow", "INTEGER", true, 0, "0", 1));
                hashMap2.put("editVideoCount", new TableInfo.Column("editVideoCount", "INTEGER", true, 0, "0", 1));
                hashMap2.put("startAppCount", new TableInfo.Column("startAppCount", "INTEGER", true, 0, "0", 1));
                hashMap2.put("recordFinishCount", new TableInfo.Column("recordFinishCount", "INTEGER", true, 0, "0", 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("user_evaluate_data", hashMap2, hashSet3, hashSet4);
                TableInfo _existingUserEvaluateData = TableInfo.read(_db, "user_evaluate_data");
                if (!tableInfo2.equals(_existingUserEvaluateData)) {
                    RoomOpenHelper.ValidationResult validationResult2 = new RoomOpenHelper.ValidationResult(false, "user_evaluate_data(com.ym.yun.screenrecorder.recording.videoeditor.database.UserEvaluateData).\n Expected:\n" + tableInfo2 + "\n Found:\n" + _existingUserEvaluateData);
                    return validationResult2;
                }
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(3);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
                TableInfo tableInfo3 = new TableInfo("user_info_data", hashMap3, hashSet5, hashSet6);
                TableInfo _existingUserInfoData = TableInfo.read(_db, "user_info_data");
                if (!tableInfo3.equals(_existingUserInfoData)) {
                    RoomOpenHelper.ValidationResult validationResult3 = new RoomOpenHelper.ValidationResult(false, "user_info_data(com.ym.yun.screenrecorder.recording.videoeditor.database.UserInfoData).\n Expected:\n" + tableInfo3 + "\n Found:\n" + _existingUserInfoData);
                    return validationResult3;
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "01bbfa9e61b1e1b4fb0ec99cc37b62b6", "41c4edc730777d9c05b51c5fe67209da");
        // The RoomOpenHelper is set as the SQLite callback, so opening the file drives the create,
        // migrate and validate steps above. The factory from the configuration builds the helper
        // itself.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        InvalidationTracker invalidationTracker = new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "app_config", "user_evaluate_data", "user_info_data");
        return invalidationTracker;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `app_config`");
            _db.execSQL("DELETE FROM `user_evaluate_data`");
            _db.execSQL("DELETE FROM `user_info_data`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppConfigDao appConfigDao() {
        AppConfigDao appConfigDao;
        if (this._appConfigDao != null) {
            return this._appConfigDao;
        }
        synchronized (this) {
            if (this._appConfigDao == null) {
                this._appConfigDao = new AppConfigDaoImpl(this);
            }
            appConfigDao = this._appConfigDao;
        }
        return appConfigDao;
    }

    @Override
    public UserEvaluateDao userEvaluateDao() {
        UserEvaluateDao userEvaluateDao;
        if (this._userEvaluateDao != null) {
            return this._userEvaluateDao;
        }
        synchronized (this) {
            if (this._userEvaluateDao == null) {
                this._userEvaluateDao = new UserEvaluateDaoImpl(this);
            }
            userEvaluateDao = this._userEvaluateDao;
        }
        return userEvaluateDao;
    }

    @Override
    public UserInfoDao userInfoDao() {
        UserInfoDao userInfoDao;
        if (this._userInfoDao != null) {
            return this._userInfoDao;
        }
        synchronized (this) {
            if (this._userInfoDao == null) {
                this._userInfoDao = new UserInfoDaoImpl(this);
            }
            userInfoDao = this._userInfoDao;
        }
        return userInfoDao;
    }
}
