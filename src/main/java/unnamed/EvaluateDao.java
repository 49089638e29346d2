/*
 * Room generates the bodies from these annotations; getAll returns LiveData that Room refreshes
 * when table app_config changes.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

/** Recording settings (table app_config); implemented by AppConfigDao_Impl. */
@Dao
public interface EvaluateDao {
    /**
     * With REPLACE, inserting a row whose id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(EvaluateData evaluateData);

    @Update
    void update(EvaluateData evaluateData);

    @Query("select *from app_config")
    LiveData<EvaluateData> getAll();

    @Query("select isPaintCheck from app_config")
    boolean isPaintCheck();

    /**
     * There is no WHERE clause, so this sets the column on every row.
     */
    @Query("UPDATE app_config set isFrontCamera = :isOn")
    void setFrontCamera(boolean isOn);

    @Query("UPDATE app_config set isPaintCheck = :isOn")
    void setPaintCheck(Boolean isOn);
}
