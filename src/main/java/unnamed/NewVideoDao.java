package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/** Free-use state (table free_use_data); implemented by EventDao_Impl. */
@Dao
public interface NewVideoDao {
    /**
     * REPLACE overwrites the row with the same id. Inserting with id 0 adds another row instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(NewVideo newVideo);

    /** The first row, or null while the table is empty. */
    @Query("SELECT * FROM free_use_data ORDER BY id LIMIT 1")
    LiveData<NewVideo> getAll();
}
