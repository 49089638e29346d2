package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Usage counters behind the rating prompt: rows of table user_evaluate_data (read and written by
 * UserEvaluateDao_Impl through AppDatabase.appConfigDao()). The first row holds the counters.
 */
@Entity(tableName = "user_evaluate_data")
public class AppConfig {
    /**
     * With autoGenerate, an id of 0 inserts a new row instead of overwriting the first one.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Several field names differ from their columns. SQL must use the column name, for example
     * todayShow rather than mode.
     */
    @ColumnInfo(name = "todayShow", defaultValue = "0")
    public int mode;
    @ColumnInfo(defaultValue = "0")
    public long lastShowTime;
    @ColumnInfo(name = "allShow", defaultValue = "0")
    public int type;
    /** Edited videos saved. */
    @ColumnInfo(name = "editVideoCount", defaultValue = "0")
    public int saveCount;
    @ColumnInfo(defaultValue = "0")
    public int startAppCount;
    /** Recordings finished. */
    @ColumnInfo(name = "recordFinishCount", defaultValue = "0")
    public int recordCount;

    public void setMode(int mode) { this.mode = mode; }
    public void setType(int type) { this.type = type; }
    public int getSaveCount() { return saveCount; }
    public void setSaveCount(int saveCount) { this.saveCount = saveCount; }
    public int getRecordCount() { return recordCount; }
    public void setRecordCount(int recordCount) { this.recordCount = recordCount; }
}
