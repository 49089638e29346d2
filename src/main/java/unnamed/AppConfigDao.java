package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/** Usage counters (table user_evaluate_data); implemented by UserEvaluateDao_Impl. */
@Dao
public interface AppConfigDao {
    /**
     * An existing id overwrites that row; an id of 0 adds a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppConfig appConfig);

    /**
     * Matched on id. If no row has that id, nothing is written.
     */
    @Update
    void update(AppConfig appConfig);

    /** The first row, or null while the table is empty. */
    @Query("SELECT * FROM user_evaluate_data ORDER BY id LIMIT 1")
    LiveData<AppConfig> getAll();
}
