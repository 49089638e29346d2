/*
 * Declares the Room insert for EventData rows; a row with an existing key is replaced.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/** Table event_data; implemented by UserInfoDao_Impl. */
@Dao
public interface EventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EventData eventData);
}
