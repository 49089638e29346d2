package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Free-use state of a non-VIP user: the single row of table free_use_data (read and written by
 * EventDao_Impl through AppDatabase.newVideoDao()).
 */
@Entity(tableName = "free_use_data")
public class NewVideo {
    /**
     * To overwrite the row, save it with the id that was read back. An id of 0 gets a new row, and
     * getAll keeps returning the lowest one.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int todayShow;
    /** Free watermark removals left. */
    @ColumnInfo(name = "removeWatermarkCount")
    public int remainingCount;
    public long lastDate;
    /** "Don't show again" ticked on the join-VIP dialog. */
    @ColumnInfo(name = "isCheckNotTips")
    public boolean checkNotTips;

    public int getRemainingCount() { return remainingCount; }
    public boolean isCheckNotTips() { return checkNotTips; }
}
