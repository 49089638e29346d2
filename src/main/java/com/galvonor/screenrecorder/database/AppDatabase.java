/*
 * Defines the app's Room database at schema version 7 over six entity tables and builds it once
 * per process through getInstance. An existing file is brought up to date by the chained
 * migrations. A first install instead fires onCreate, which seeds default rows on the disk
 * executor. Readiness goes out through dbReady: at once when the file already exists, or after
 * seeding finishes. The public static insert helpers each wrap one DAO insert in its own
 * transaction.
 */
package com.galvonor.screenrecorder.database;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import unnamed.AppConfig;
import unnamed.AppConfigDao;
import unnamed.AppExecutors;
import unnamed.DefaultData;
import unnamed.EvaluateDao;
import unnamed.EventDao;
import unnamed.EventData;
import unnamed.EvaluateData;
import unnamed.FreeUseDao;
import unnamed.FreeUseData;
import unnamed.NewVideo;
import unnamed.NewVideoDao;
import unnamed.UserInfo;
import unnamed.UserInfoDao;

/**
 * Raising the version needs a matching Migration on the builder, or Room throws when it finds no
 * upgrade path. Room also checks each migrated table against its entity, so the SQL below must
 * produce matching columns, types and nullability.
 */
@Database( version = 7,
        entities = {EvaluateData.class, AppConfig.class, EventData.class, NewVideo.class,
        UserInfo.class,FreeUseData.class})
public abstract class AppDatabase extends RoomDatabase {

    // notifyIfDatabaseExists also uses this name to find the file on disk.
    public static final String DATABASE_NAME = "screen-record-db.db";
    // Process-wide singleton, assigned once inside getInstance's synchronized block.
    private static AppDatabase instance;
    // Creates the evaluation table and seeds it with one all-zero row. The conflict argument 1 is
    // SQLiteDatabase.CONFLICT_ROLLBACK.
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_evaluate_data` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,`todayShow` INTEGER NOT NULL default 0, `lastShowTime` INTEGER NOT NULL default 0, `allShow` INTEGER NOT NULL default 0)");
            ContentValues contentValues = new ContentValues();
            contentValues.put("todayShow", 0);
            contentValues.put("lastShowTime", 0);
            contentValues.put("allShow", 0 );
            database.insert("user_evaluate_data",1,contentValues);
        }
    };


    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite only allows adding a NOT NULL column when it has a default, so existing rows
            // receive 0.
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isShowPrivacy` INTEGER NOT NULL default 0");
        }
    };

    // Adds the user info table with one row of empty strings, three counters on the evaluation
    // table and three app config columns. All new columns default to 0, so existing rows stay
    // valid.
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_info_data` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,`name` TEXT , `iconUrl` TEXT)");
            database.execSQL("ALTER TABLE `user_evaluate_data`  ADD COLUMN `editVideoCount` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `user_evaluate_data`  ADD COLUMN `startAppCount` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `user_evaluate_data`  ADD COLUMN `recordFinishCount` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isOpenUploadPic` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `lastVersionCode` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `uploadMinDur` INTEGER NOT NULL default 0");
            ContentValues contentValues = new ContentValues();
            contentValues.put("name","");
            contentValues.put("iconUrl","");
            database.insert("user_info_data",1,contentValues);
        }
    };

    // Creates the free-use and event tables and seeds each with one zero row. It also adds six app
    // config columns: intervals defaults to 30 and the rest to 0.
    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `free_use_data` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,`todayShow` INTEGER NOT NULL default 0, `lastDate` INTEGER NOT NULL default 0, `removeWatermarkCount` INTEGER NOT NULL default 0,`isCheckNotTips` INTEGER NOT NULL default 0)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `event_data` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,`recordEventHashCode` INTEGER NOT NULL default 0)");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isCloseOver` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isNotTips` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isOffScreent` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isShowOverCapture` INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `intervals` INTEGER NOT NULL default 30");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `lastAdShowTime` INTEGER NOT NULL default 0");
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("todayShow", 0);
            contentValues1.put("removeWatermarkCount", 0);
            contentValues1.put("lastDate", 0 );
            contentValues1.put("isCheckNotTips", 0 );
            database.insert("free_use_data",1,contentValues1);

            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("recordEventHashCode", 0);
            database.insert("event_data",1,contentValues2);

        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The table starts empty, and because videoPath is the primary key each path can
            // appear only once.
            database.execSQL("CREATE TABLE IF NOT EXISTS `new_video_list` (`videoPath` TEXT PRIMARY KEY NOT NULL default 'NULL')");
        }
    };

    // The ALTER first gives every row recordAudioType 1, then the update overwrites it with that
    // row's isRecordAudio value. A row with isRecordAudio 0 therefore ends at 0. The update must
    // follow the ALTER because the column does not exist before it.
    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `recordSplitSize` REAL NOT NULL default 2.0");
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `recordAudioType` INTEGER NOT NULL default 1");
            database.execSQL("update app_config set recordAudioType = isRecordAudio");
        }
    };

    // Room generates these DAO implementations for this database.
    public abstract AppConfigDao appConfigDao();
    public abstract EvaluateDao evaluateDao();
    public abstract EventDao eventDao();
    public abstract NewVideoDao newVideoDao();
    public abstract UserInfoDao userInfoDao();
    public abstract FreeUseDao freeUseDao();

    // Stays null until the first post, then holds true. Nothing here posts false, so any value an
    // observer receives means ready.
    private final MutableLiveData<Boolean> dbReady = new MutableLiveData<>();

    // Double-checked locking builds the database at most once and keeps only the application
    // context. build() does not open the file, so the check that follows still tells whether a
    // database existed before this launch: true on a second start, false on a fresh install.
    public static AppDatabase getInstance(final Context context, final AppExecutors appExecutors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), appExecutors);
                    instance.notifyIfDatabaseExists(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static AppDatabase buildDatabase(final Context context,
                                             final AppExecutors appExecutors) {
        // Each migration covers one version step. An install at version 4 runs 4→5, 5→6 and 6→7 in
        // order when the database is first opened.
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        appExecutors.diskIO().execute(() -> {

                            // Returns the already-built singleton, because onCreate fires only
                            // when the database is opened, after build() has returned.
                            AppDatabase database = AppDatabase.getInstance(context, appExecutors);
                            // Each insert is its own transaction, so if one throws, the earlier
                            // rows stay and readiness is never posted.
                            AppDatabase.insertEvaluateData(database, DefaultData.getEvaluateData(context));
                            AppDatabase.insertAppConfig(database, DefaultData.getAppConfig());
                            AppDatabase.insertEventData(database, DefaultData.getEventData());
                            AppDatabase.insertNewVideo(database, DefaultData.getNewVideo());
                            AppDatabase.insertUserInfo(database, new UserInfo());
                            // Posted after all the defaults, so observers find every row.
                            AppDatabase.notifyDbCreated(database);
                        });
                    }
                })
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .build();
    }

    // Posts only when the file is found. Otherwise readiness waits for the onCreate seeding.
    private void notifyIfDatabaseExists(Context context) {
        File newDbPath = context.getDatabasePath(DATABASE_NAME);
        if (newDbPath.exists()) {
            postDbReady();
        }
    }

    private void postDbReady() {
        // postValue can be called from any thread and is delivered later on the main thread.
        // Several posts before delivery collapse into the last one.
        dbReady.postValue(true);
    }
    public LiveData<Boolean> getDbReadyLiveData() {
        return dbReady;
    }

    // Like the other four wrappers, this must run off the main thread: Room rejects main-thread
    // database access by default, and this builder does not allow it.
    private static void insertAppConfigInTransaction(AppDatabase database, AppConfig appConfig){
        database.runInTransaction(() -> {
            database.appConfigDao().insert(appConfig);
        });
    }

    private static void insertEvaluateDataInTransaction(AppDatabase database, EvaluateData evaluateData){
        database.runInTransaction(() -> {
            database.evaluateDao().insert(evaluateData);
        });
    }

    private static void insertEventDataInTransaction(AppDatabase database, EventData eventData){
        database.runInTransaction(() -> {
            database.eventDao().insert(eventData);
        });
    }

    private static void insertNewVideoInTransaction(AppDatabase database, NewVideo newVideo){
        database.runInTransaction(() -> {
            database.newVideoDao().insert(newVideo);
        });
    }
    private static void insertUserInfoInTransaction(AppDatabase database, UserInfo userInfo){
        database.runInTransaction(() -> {
            database.userInfoDao().insert(userInfo);
        });
    }

    // Public entry to postDbReady, called by the onCreate seeding once the defaults are in.
    public static void notifyDbCreated(AppDatabase database) {
        database.postDbReady();
    }

    public static void insertAppConfig(AppDatabase database, AppConfig appConfig) {
        AppDatabase.insertAppConfigInTransaction(database, appConfig);
    }

    public static void insertEvaluateData(AppDatabase database, EvaluateData evaluateData) {
        AppDatabase.insertEvaluateDataInTransaction(database, evaluateData);
    }

    public static void insertEventData(AppDatabase database, EventData eventData) {
        AppDatabase.insertEventDataInTransaction(database, eventData);
    }

    public static void insertNewVideo(AppDatabase database, NewVideo newVideo) {
        AppDatabase.insertNewVideoInTransaction(database, newVideo);
    }

    public static void insertUserInfo(AppDatabase database, UserInfo userInfo) {
        AppDatabase.insertUserInfoInTransaction(database, userInfo);
    }
}
