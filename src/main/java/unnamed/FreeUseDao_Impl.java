/*
 * Stores and reads the single user record. insert writes a UserInfo row inside a transaction. load
 * reads the row with id 1, lazily, each time the returned Maybe is subscribed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import io.reactivex.Maybe;

/** Room DAO for table user_info_data, mapped onto UserInfo (AppDatabase.userInfoDao()). */
public final class FreeUseDao_Impl implements UserInfoDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<UserInfo> insertionAdapter;

  public FreeUseDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserInfo>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so 0 is never written as a key. A nonzero id that
        // matches a stored row replaces that row.
        return "INSERT OR REPLACE INTO `user_info_data` (`id`,`name`,`iconUrl`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Placeholders are numbered from 1 in the order id, name, iconUrl. Null strings are bound
        // as SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.iconUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.iconUrl);
        }
      }
    };
  }

  @Override
  public void insert(UserInfo userInfo) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(userInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Maybe<UserInfo> load() {
    return Maybe.fromCallable(() -> {
      try (Cursor cursor = database.query("SELECT * FROM user_info_data WHERE id = 1", null)) {
        // When no row has id 1, the callable returns null, which makes the Maybe complete empty.
        if (!cursor.moveToFirst()) {
          return null;
        }
        return new UserInfo(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            cursor.getString(cursor.getColumnIndexOrThrow("name")),
            cursor.getString(cursor.getColumnIndexOrThrow("iconUrl")));
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
