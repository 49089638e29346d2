package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video the user has opened or saved from the editor: a row of table new_video_list (written by
 * NewVideoListDao_Impl through AppDatabase.freeUseDao()).
 */
@Entity(tableName = "new_video_list")
public class FreeUseData {
    /**
     * The path is the primary key, so each path has at most one row.
     */
    @PrimaryKey
    @NonNull
    public String videoPath;

    public FreeUseData(@NonNull String videoPath) {
        this.videoPath = videoPath;
    }
}
