/*
 * Defines the app's Room database of three tables at schema version 4, keeps one process-wide
 * instance, and tells observers when the database is ready. getInstance builds it once,
 * registering the three stepwise migrations and a creation callback. On a first install that
 * callback seeds one default row per table on a background executor and then posts true to
 * databaseCreated; when the file already exists, getInstance posts the flag at once. The static
 * insert helpers each wrap one DAO insert in its own transaction.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.database;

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

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.AppConfigDao;
import unnamed.AppExecutors;
import unnamed.DefaultDataProvider;
import unnamed.Logger2;
import unnamed.StatusInfo;
import unnamed.UserEvaluateDao;
import unnamed.UserInfoDao;

@Database(entities = {AppConfig.class, AdConfig.class, StatusInfo.class}, version = 4)
public abstract class AppDatabase extends RoomDatabase {
    // The same file name literal is repeated in buildDatabase and checkDatabaseCreated, so all
    // three must change together.
    public static final String DATABASE_NAME = "screen-record-db.db";
    public static AppDatabase INSTANCE = null;
    // Upgrade from version 1 creates user_evaluate_data and inserts one row with all three
    // counters at 0, so the table is not empty after the upgrade.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_evaluate_data` (`id` INTEGER PRIMARY KEY autoincrement NOT NULL,`todayShow` INTEGER NOT NULL default 0, `lastShowTime` INTEGER NOT NULL default 0, `allShow` INTEGER NOT NULL default 0)");
            ContentValues contentValues = new ContentValues();
            contentValues.put("todayShow", 0);
            contentValues.put("lastShowTime", 0);
            contentValues.put("allShow", 0);
            database.insert("user_evaluate_data", 1, contentValues);
        }
    };
    // Upgrade from version 2; the default 0 makes every existing app_config row read 0 for
    // isShowPrivacy.
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `app_config`  ADD COLUMN `isShowPrivacy` INTEGER NOT NULL default 0");
        }
    };
    // Upgrade from version 3 adds user_info_data with one row of empty name and iconUrl, plus
    // three columns each on user_evaluate_data and app_config. SQLite needs a default to add a NOT
    // NULL column, so existing rows read 0.
    public static final Migration migration3To4 = new Migration(3, 4) {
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
            contentValues.put("name", "");
            contentValues.put("iconUrl", "");
            database.insert("user_info_data", 1, contentValues);
        }
    };
    // Uses postValue, so it can be set from the background executor and still reach observers on
    // the main thread.
    public final MutableLiveData<Boolean> databaseCreated = new MutableLiveData<>();

    public abstract AppConfigDao appConfigDao();

    public abstract UserEvaluateDao userEvaluateDao();

    public abstract UserInfoDao userInfoDao();

    // runInTransaction rolls the insert back if it throws; the two helpers below follow the same
    // pattern for their DAOs.
    public static void insertAppConfigInTransaction(AppDatabase database, AppConfig data) {
        database.runInTransaction(() -> {
            database.appConfigDao().insert(data);
        });
    }

    public static void insertUserEvaluateInTransaction(AppDatabase database, AdConfig data) {
        database.runInTransaction(() -> {
            database.userEvaluateDao().insert(data);
        });
    }

    public static void insertUserInfoInTransaction(AppDatabase database, StatusInfo statusInfo) {
        database.runInTransaction(() -> {
            database.userInfoDao().insert(statusInfo);
        });
    }

    private void postDatabaseCreated() {
        this.databaseCreated.postValue(true);
    }

    // Room's build does not open the file, so the file is checked directly. On an existing install
    // the flag is posted here; on a first install the file is absent and the flag comes later from
    // the onCreate callback.
    private void checkDatabaseCreated(Context context) {
        Logger2.log("updateDatabaseCreated before");
        if (context.getDatabasePath("screen-record-db.db").exists()) {
            Logger2.log("updateDatabaseCreated after");
            postDatabaseCreated();
        }
    }

    // onCreate fires only when Room first creates the file, not on upgrades, so defaults are
    // seeded once. The work goes to the background executor because Room DAOs reject main-thread
    // access by default. It fetches the singleton through getInstance because the callback exists
    // before the built instance does.
    public static AppDatabase buildDatabase(Context appContext, AppExecutors executors) {
        return (AppDatabase) Room.databaseBuilder(appContext, AppDatabase.class, "screen-record-db.db").addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                executors.backgroundExecutor().execute(() -> {
                    AppDatabase database = AppDatabase.getInstance(appContext, executors);
                    AppDatabase.insertAppConfig(database, DefaultDataProvider.createAppConfig());
                    AppDatabase.insertUserEvaluate(database, DefaultDataProvider.createAdConfig());
                    AppDatabase.insertUserInfo(database, DefaultDataProvider.createStatusInfo());
                    // The created flag is posted after all the default rows, so observers find them.
                    AppDatabase.notifyDatabaseCreated(database);
                });
            }
        }).addMigrations(migration1To2, migration2To3, migration3To4).build();
    }

    // The outer null test skips the lock once the instance is built, and the inner test stops two
    // threads that both saw null from building twice. The application context is passed in so the
    // instance holds no activity.
    public static AppDatabase getInstance(Context context, AppExecutors appExecutors) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase(context.getApplicationContext(), appExecutors);
                    INSTANCE.checkDatabaseCreated(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    public static void insertAppConfig(AppDatabase database, AppConfig data) {
        insertAppConfigInTransaction(database, data);
    }

    public static void insertUserEvaluate(AppDatabase database, AdConfig data) {
        insertUserEvaluateInTransaction(database, data);
    }

    public static void insertUserInfo(AppDatabase database, StatusInfo statusInfo) {
        insertUserInfoInTransaction(database, statusInfo);
    }

    public static void notifyDatabaseCreated(AppDatabase database) {
        database.postDatabaseCreated();
    }

    public LiveData<Boolean> getDatabaseCreated() {
        return this.databaseCreated;
    }
}
