package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's name and avatar: table user_info_data (written by FreeUseDao_Impl through
 * AppDatabase.userInfoDao()).
 */
@Entity(tableName = "user_info_data")
public class UserInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public String iconUrl;
}
