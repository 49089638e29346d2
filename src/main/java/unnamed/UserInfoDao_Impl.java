/*
 * Writes event_data rows from EventData objects. Each insert runs in its own transaction and
 * replaces any row with the same id.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Room DAO for table event_data, mapped onto EventData (AppDatabase.eventDao()). */
public final class UserInfoDao_Impl implements EventDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<EventData> insertionAdapter;

  public UserInfoDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<EventData>(database) {
      @Override
      public String createQuery() {
        // An id of 0 is inserted as NULL, leaving the key to SQLite; recordEventHashCode is stored
        // as a long.
        return "INSERT OR REPLACE INTO `event_data` (`id`,`recordEventHashCode`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventData value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.recordEventHashCode);
      }
    };
  }

  @Override
  public void insert(EventData eventData) {
    // Throws when the thread is inside a suspending (coroutine) transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(eventData);
      // Marks the transaction to commit; if the insert throws, endTransaction rolls it back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
