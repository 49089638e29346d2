package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

/** Table user_info_data; implemented by FreeUseDao_Impl. */
@Dao
public interface UserInfoDao {
    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfo userInfo);

    /** The one user row (id 1); empty when there is none. */
    @Query("SELECT * FROM user_info_data WHERE id = 1")
    Maybe<UserInfo> load();
}
