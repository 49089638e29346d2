package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/** Opened and saved videos (table new_video_list); implemented by NewVideoListDao_Impl. */
@Dao
public interface FreeUseDao {
    /** A path already stored is replaced, so opening a video twice keeps one row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FreeUseData freeUseData);
}
