/*
 * Reads and writes the user_evaluate_data rows as AppConfig objects. Both write paths share
 * bindAll for the seven columns, and getAll reads them back with the same column-to-field pairing,
 * so the two sides must change together. Each write runs in its own transaction. The read is a
 * LiveData that Room reruns whenever the table changes.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Room DAO for table user_evaluate_data, mapped onto AppConfig (AppDatabase.appConfigDao()). */
public final class UserEvaluateDao_Impl implements AppConfigDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<AppConfig> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<AppConfig> updateAdapter;

  public UserEvaluateDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AppConfig>(database) {
      @Override
      public String createQuery() {
        // nullif inserts an id of 0 as NULL rather than 0, which leaves the key to SQLite. OR
        // REPLACE overwrites a row that has the same key.
        return "INSERT OR REPLACE INTO `user_evaluate_data` (`id`,`todayShow`,`lastShowTime`,`allShow`,`editVideoCount`,`startAppCount`,`recordFinishCount`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfig value) {
        bindAll(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppConfig>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_evaluate_data` SET `id` = ?,`todayShow` = ?,`lastShowTime` = ?,`allShow` = ?,`editVideoCount` = ?,`startAppCount` = ?,`recordFinishCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfig value) {
        bindAll(stmt, value);
        // Placeholder 8 is the WHERE id. The SET clause writes the same id back, so the row keeps
        // its key.
        stmt.bindLong(8, value.id);
      }
    };
  }

  /**
   * Positions 1 to 7 follow the column lists of both queries: mode goes to todayShow, type to
   * allShow, getSaveCount to editVideoCount and getRecordCount to recordFinishCount.
   */
  static void bindAll(SupportSQLiteStatement stmt, AppConfig value) {
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.mode);
    stmt.bindLong(3, value.lastShowTime);
    stmt.bindLong(4, value.type);
    stmt.bindLong(5, value.getSaveCount());
    stmt.bindLong(6, value.startAppCount);
    stmt.bindLong(7, value.getRecordCount());
  }

  @Override
  public void insert(AppConfig appConfig) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(appConfig);
      // Without this call, endTransaction rolls the insert back. An exception from the insert
      // skips it, so nothing is written.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(AppConfig appConfig) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(appConfig);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<AppConfig> getAll() {
    // Reads only the row with the lowest id; an empty table yields null.
    final String _sql = "SELECT * FROM user_evaluate_data ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction. The Callable reruns on each invalidation of
    // user_evaluate_data.
    return database.getInvalidationTracker().createLiveData(new String[]{"user_evaluate_data"}, false, new Callable<AppConfig>() {
      @Override
      public AppConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final AppConfig _result = new AppConfig();
          _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
          _result.setMode(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "todayShow")));
          _result.lastShowTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime"));
          _result.setType(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "allShow")));
          _result.setSaveCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "editVideoCount")));
          _result.startAppCount = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "startAppCount"));
          _result.setRecordCount(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "recordFinishCount")));
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when the Callable is collected, because each rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
