package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's name and avatar: table user_info_data (written by FreeUseDao_Impl through
 * AppDatabase.userInfoDao()).
 */
@Entity(tableName = "user_info_data")
public class UserInfo {
    /**
     * An id of 0 lets SQLite choose. On an empty table the first row gets id 1, the only id load
     * reads.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String iconUrl;

    public UserInfo() {
    }

    public UserInfo(int id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
