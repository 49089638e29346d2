/*
 * Writes single-column rows of table new_video_list, each taken from a FreeUseData's videoPath.
 * insert runs the adapter's prepared statement inside its own transaction, so the row is kept only
 * when the insert finishes without throwing.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Room DAO for table new_video_list, mapped onto FreeUseData (AppDatabase.freeUseDao()). */
public final class NewVideoListDao_Impl implements FreeUseDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<FreeUseData> insertionAdapter;

  public NewVideoListDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<FreeUseData>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one overwrite it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `new_video_list` (`videoPath`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FreeUseData value) {
        // Index 1 is the query's single ? placeholder.
        stmt.bindString(1, value.videoPath);
      }
    };
  }

  @Override
  public void insert(FreeUseData freeUseData) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(freeUseData);
      database.setTransactionSuccessful();
    } finally {
      // Runs even when the insert throws; since setTransactionSuccessful was skipped, the insert
      // is rolled back.
      database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
