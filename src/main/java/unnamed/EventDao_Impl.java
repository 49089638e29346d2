/*
 * Room implementation of NewVideoDao over table free_use_data. insert writes one NewVideo row
 * inside a transaction, replacing any row with the same key. getAll returns a LiveData that
 * re-runs its query whenever the table is invalidated, yielding the row with the lowest id, or
 * null when the table is empty.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Room DAO for table free_use_data, mapped onto NewVideo (AppDatabase.newVideoDao()). */
public final class EventDao_Impl implements NewVideoDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<NewVideo> insertionAdapter;

  public EventDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<NewVideo>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id for a new
        // object, while a nonzero id replaces that existing row.
        return "INSERT OR REPLACE INTO `free_use_data` (`id`,`todayShow`,`removeWatermarkCount`,`lastDate`,`isCheckNotTips`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewVideo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.todayShow);
        // The removeWatermarkCount column is written from getRemainingCount() and read back into
        // remainingCount, so both names refer to the same stored value.
        stmt.bindLong(3, value.getRemainingCount());
        stmt.bindLong(4, value.lastDate);
        // The boolean is stored as 1 or 0 and read back as "not 0".
        stmt.bindLong(5, value.isCheckNotTips() ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(NewVideo newVideo) {
    // Room rejects this blocking call when it is made inside a suspending transaction; the
    // explicit transaction commits only if insert returns without throwing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(newVideo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<NewVideo> getAll() {
    final String _sql = "SELECT * FROM free_use_data ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time free_use_data changes while the LiveData is observed;
    // false means it is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"free_use_data"}, false, new Callable<NewVideo>() {
      @Override
      public NewVideo call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // An empty table gives the observer a null value, not an exception.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final NewVideo _result = new NewVideo();
          _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
          _result.todayShow = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "todayShow"));
          _result.remainingCount = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "removeWatermarkCount"));
          _result.lastDate = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastDate"));
          _result.checkNotTips = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckNotTips")) != 0;
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The acquired statement is reused on every re-run, so it is released to Room's pool only
      // when the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
