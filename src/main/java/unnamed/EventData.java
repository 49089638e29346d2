package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The single row of table event_data (written by UserInfoDao_Impl through AppDatabase.eventDao()). */
@Entity(tableName = "event_data")
public class EventData {
    /**
     * Room assigns id on insert while it is 0, since autoGenerate is set.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int recordEventHashCode;
}
