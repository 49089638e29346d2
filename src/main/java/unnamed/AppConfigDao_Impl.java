/*
 * Persists an app settings record in SQLite through Room. The insert and update adapters turn an
 * EvaluateData into 25 bound statement parameters, and getAll turns the first cursor row back into
 * a new EvaluateData. The single-column writes for isPaintCheck and isFrontCamera use pooled
 * shared statements with no WHERE clause, so they touch every row. Each write runs inside a
 * transaction that commits only if the statement returns without throwing.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the single-row app_config table. Writes run in their own transaction, and reads map
 * column values back onto EvaluateData.
 */
public final class AppConfigDao_Impl implements EvaluateDao {
  /**
   * Shared by every adapter, statement and query below; all transactions here begin and end on it.
   */
  public final RoomDatabase database;

  /**
   * Binds all 25 columns of an EvaluateData; its compiled statement is reused across inserts.
   */
  public final EntityInsertionAdapter<EvaluateData> insertionAdapter;

  /**
   * Writes every column of the row whose id equals the passed object's id.
   */
  public final EntityDeletionOrUpdateAdapter<EvaluateData> updateAdapter;

  /**
   * Sets isPaintCheck alone; acquired and released around each setPaintCheck call.
   */
  public final SharedSQLiteStatement setPaintCheckStatement;

  public final SharedSQLiteStatement setFrontCameraStatement;

  public AppConfigDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<EvaluateData>(database) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so the database chooses the key; any other id is
        // written as given, and OR REPLACE then replaces a row that conflicts with it, such as one
        // with the same id.
        return "INSERT OR REPLACE INTO `app_config` (`id`,`appVersionCode`,`isShowPrivacy`,`isOpenUploadPic`,`videoResolution`,`videoQuality`,`videoFps`,`videoDirection`,`isRecordAudio`,`isPaintCheck`,`CountDown`,`isShark`,`isHintSuspend`,`isFrontCamera`,`isShowPaintSuspend`,`lastVersionCode`,`uploadMinDur`,`isCloseOver`,`isNotTips`,`isOffScreent`,`isShowOverCapture`,`intervals`,`lastAdShowTime`,`recordSplitSize`,`recordAudioType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvaluateData value) {
        // Positions must follow the column order in createQuery. Several columns are filled from
        // accessors with other names, e.g. position 6 (videoQuality) from getBitrateCode and
        // position 12 (isShark) from isShake, so renaming either side means checking the read path
        // in getAll too.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAppVersionCode());
        // Booleans are stored as 1 or 0.
        final int tmp = value.isShowPrivacy() ? 1 : 0;
        stmt.bindLong(3, tmp);
        final int tmp_1 = value.isOpenUploadPic() ? 1 : 0;
        stmt.bindLong(4, tmp_1);
        // Android's bindString does not accept null, so a null string is bound as SQL NULL
        // instead.
        if (value.getVideoResolution() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoResolution());
        }
        if (value.getBitrateCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBitrateCode());
        }
        if (value.getVideoFps() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoFps());
        }
        // Orientation goes to the videoDirection column unchanged.
        stmt.bindLong(8, value.getOrientation());
        final int tmp_2 = value.isRecordAudio() ? 1 : 0;
        stmt.bindLong(9, tmp_2);
        final int tmp_3 = value.isScreenPenOn() ? 1 : 0;
        stmt.bindLong(10, tmp_3);
        if (value.getCountDown() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountDown());
        }
        final int tmp_4 = value.isShake() ? 1 : 0;
        stmt.bindLong(12, tmp_4);
        final int tmp_5 = value.isFloatWindow() ? 1 : 0;
        stmt.bindLong(13, tmp_5);
        final int tmp_6 = value.isCameraOn() ? 1 : 0;
        stmt.bindLong(14, tmp_6);
        final int tmp_7 = value.isPaintButtonEnabled() ? 1 : 0;
        stmt.bindLong(15, tmp_7);
        stmt.bindLong(16, value.getLastVersionCode());
        stmt.bindLong(17, value.getUploadMinDur());
        stmt.bindLong(18, value.isEvaluated() ? 1 : 0);
        stmt.bindLong(19, value.isPreviewDisabled() ? 1 : 0);
        stmt.bindLong(20, value.isAutoStopEnabled() ? 1 : 0);
        stmt.bindLong(21, value.isCaptureButtonEnabled() ? 1 : 0);
        stmt.bindLong(22, value.intervals);
        stmt.bindLong(23, value.lastAdShowTime);
        // Bound as a double here, but getAll reads it back with getFloat.
        stmt.bindDouble(24, value.recordSplitSize);
        stmt.bindLong(25, value.getAudioSource());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EvaluateData>(database) {
      @Override
      public String createQuery() {
        // On a constraint conflict OR ABORT backs out this statement and raises an error; if no
        // row has the id, zero rows change and no error is raised.
        return "UPDATE OR ABORT `app_config` SET `id` = ?,`appVersionCode` = ?,`isShowPrivacy` = ?,`isOpenUploadPic` = ?,`videoResolution` = ?,`videoQuality` = ?,`videoFps` = ?,`videoDirection` = ?,`isRecordAudio` = ?,`isPaintCheck` = ?,`CountDown` = ?,`isShark` = ?,`isHintSuspend` = ?,`isFrontCamera` = ?,`isShowPaintSuspend` = ?,`lastVersionCode` = ?,`uploadMinDur` = ?,`isCloseOver` = ?,`isNotTips` = ?,`isOffScreent` = ?,`isShowOverCapture` = ?,`intervals` = ?,`lastAdShowTime` = ?,`recordSplitSize` = ?,`recordAudioType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvaluateData value) {
        // Same 25 bindings as the insert adapter, so a column added to one must be added to the
        // other at the same position.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAppVersionCode());
        final int tmp = value.isShowPrivacy() ? 1 : 0;
        stmt.bindLong(3, tmp);
        final int tmp_1 = value.isOpenUploadPic() ? 1 : 0;
        stmt.bindLong(4, tmp_1);
        if (value.getVideoResolution() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoResolution());
        }
        if (value.getBitrateCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBitrateCode());
        }
        if (value.getVideoFps() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoFps());
        }
        stmt.bindLong(8, value.getOrientation());
        final int tmp_2 = value.isRecordAudio() ? 1 : 0;
        stmt.bindLong(9, tmp_2);
        final int tmp_3 = value.isScreenPenOn() ? 1 : 0;
        stmt.bindLong(10, tmp_3);
        if (value.getCountDown() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountDown());
        }
        final int tmp_4 = value.isShake() ? 1 : 0;
        stmt.bindLong(12, tmp_4);
        final int tmp_5 = value.isFloatWindow() ? 1 : 0;
        stmt.bindLong(13, tmp_5);
        final int tmp_6 = value.isCameraOn() ? 1 : 0;
        stmt.bindLong(14, tmp_6);
        final int tmp_7 = value.isPaintButtonEnabled() ? 1 : 0;
        stmt.bindLong(15, tmp_7);
        stmt.bindLong(16, value.getLastVersionCode());
        stmt.bindLong(17, value.getUploadMinDur());
        stmt.bindLong(18, value.isEvaluated() ? 1 : 0);
        stmt.bindLong(19, value.isPreviewDisabled() ? 1 : 0);
        stmt.bindLong(20, value.isAutoStopEnabled() ? 1 : 0);
        stmt.bindLong(21, value.isCaptureButtonEnabled() ? 1 : 0);
        stmt.bindLong(22, value.intervals);
        stmt.bindLong(23, value.lastAdShowTime);
        stmt.bindDouble(24, value.recordSplitSize);
        stmt.bindLong(25, value.getAudioSource());
        // Parameter 26 fills the WHERE clause. Parameter 1 rewrites id to the same value.
        stmt.bindLong(26, value.getId());
      }
    };
    this.setPaintCheckStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in app_config gets the new value.
        final String _query = "UPDATE app_config set isPaintCheck = ?";
        return _query;
      }
    };
    this.setFrontCameraStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app_config set isFrontCamera = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(EvaluateData config) {
    // Throws if called on a thread that holds a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful runs; an exception from insert
    // skips it and endTransaction rolls back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(config);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(EvaluateData appConfig) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so an id with no
      // matching row changes nothing and reports nothing.
      updateAdapter.handle(appConfig);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<EvaluateData> getAll() {
    // SQLite reads "*from" as "*" followed by FROM.
    final String _sql = "select *from app_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable reruns each time Room reports a change to app_config, and the LiveData emits
    // the fresh result; false means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"app_config"}, false, new Callable<EvaluateData>() {
      @Override
      public EvaluateData call() throws Exception {
        // Columns are found by name, so the column order of select * does not matter; a missing
        // column makes getColumnIndexOrThrow throw.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersionCode");
          final int _cursorIndexOfIsShowPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowPrivacy");
          final int _cursorIndexOfIsOpenUploadPic = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenUploadPic");
          final int _cursorIndexOfVideoResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "videoResolution");
          final int _cursorIndexOfVideoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "videoQuality");
          final int _cursorIndexOfVideoFps = CursorUtil.getColumnIndexOrThrow(_cursor, "videoFps");
          final int _cursorIndexOfVideoDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDirection");
          final int _cursorIndexOfIsRecordAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecordAudio");
          final int _cursorIndexOfIsPaintCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaintCheck");
          final int _cursorIndexOfCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "CountDown");
          final int _cursorIndexOfIsShark = CursorUtil.getColumnIndexOrThrow(_cursor, "isShark");
          final int _cursorIndexOfIsHintSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "isHintSuspend");
          final int _cursorIndexOfIsFrontCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "isFrontCamera");
          final int _cursorIndexOfIsShowPaintSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowPaintSuspend");
          final int _cursorIndexOfLastVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVersionCode");
          final int _cursorIndexOfUploadMinDur = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMinDur");
          final int _cursorIndexOfIsCloseOver = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloseOver");
          final int _cursorIndexOfIsNotTips = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotTips");
          final int _cursorIndexOfIsOffScreent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOffScreent");
          final int _cursorIndexOfIsShowOverCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowOverCapture");
          final int _cursorIndexOfIntervals = CursorUtil.getColumnIndexOrThrow(_cursor, "intervals");
          final int _cursorIndexOfLastAdShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAdShowTime");
          final int _cursorIndexOfRecordSplitSize = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSplitSize");
          final int _cursorIndexOfRecordAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "recordAudioType");
          final EvaluateData _result;
          // Only the first row is mapped; an empty table yields null, which the LiveData passes on
          // to observers.
          if(_cursor.moveToFirst()) {
            _result = new EvaluateData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpAppVersionCode;
            _tmpAppVersionCode = _cursor.getInt(_cursorIndexOfAppVersionCode);
            _result.setAppVersionCode(_tmpAppVersionCode);
            final boolean _tmpIsShowPrivacy;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShowPrivacy);
            // Any non-zero value reads as true; a NULL column reads as 0 through getInt, so as
            // false.
            _tmpIsShowPrivacy = _tmp != 0;
            _result.setShowPrivacy(_tmpIsShowPrivacy);
            final boolean _tmpIsOpenUploadPic;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsOpenUploadPic);
            _tmpIsOpenUploadPic = _tmp_1 != 0;
            _result.setOpenUploadPic(_tmpIsOpenUploadPic);
            final String _tmpVideoResolution;
            _tmpVideoResolution = _cursor.getString(_cursorIndexOfVideoResolution);
            _result.setVideoResolution(_tmpVideoResolution);
            final String _tmpVideoQuality;
            _tmpVideoQuality = _cursor.getString(_cursorIndexOfVideoQuality);
            // The videoQuality column fills the bitrate code, the reverse of position 6 in the
            // adapters.
            _result.setBitrateCode(_tmpVideoQuality);
            final String _tmpVideoFps;
            _tmpVideoFps = _cursor.getString(_cursorIndexOfVideoFps);
            _result.setVideoFps(_tmpVideoFps);
            final int _tmpVideoDirection;
            _tmpVideoDirection = _cursor.getInt(_cursorIndexOfVideoDirection);
            _result.setOrientation(_tmpVideoDirection);
            final boolean _tmpIsRecordAudio;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRecordAudio);
            _tmpIsRecordAudio = _tmp_2 != 0;
            _result.setRecordAudio(_tmpIsRecordAudio);
            final boolean _tmpIsPaintCheck;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPaintCheck);
            _tmpIsPaintCheck = _tmp_3 != 0;
            // isPaintCheck is read into setScreenPenOn, which is also the column that
            // setPaintCheck and isPaintCheck use.
            _result.setScreenPenOn(_tmpIsPaintCheck);
            final String _tmpCountDown;
            _tmpCountDown = _cursor.getString(_cursorIndexOfCountDown);
            _result.setCountDown(_tmpCountDown);
            final boolean _tmpIsShark;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsShark);
            _tmpIsShark = _tmp_4 != 0;
            _result.setShake(_tmpIsShark);
            final boolean _tmpIsHintSuspend;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsHintSuspend);
            _tmpIsHintSuspend = _tmp_5 != 0;
            _result.setFloatWindow(_tmpIsHintSuspend);
            final boolean _tmpIsFrontCamera;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFrontCamera);
            _tmpIsFrontCamera = _tmp_6 != 0;
            // isFrontCamera is read into setCameraOn; setFrontCamera writes this column.
            _result.setCameraOn(_tmpIsFrontCamera);
            final boolean _tmpIsShowPaintSuspend;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsShowPaintSuspend);
            _tmpIsShowPaintSuspend = _tmp_7 != 0;
            _result.setPaintButtonEnabled(_tmpIsShowPaintSuspend);
            final int _tmpLastVersionCode;
            _tmpLastVersionCode = _cursor.getInt(_cursorIndexOfLastVersionCode);
            _result.setLastVersionCode(_tmpLastVersionCode);
            final int _tmpUploadMinDur;
            _tmpUploadMinDur = _cursor.getInt(_cursorIndexOfUploadMinDur);
            _result.setUploadMinDur(_tmpUploadMinDur);
            // These three columns map to fields with other names: isCloseOver to evaluated,
            // isNotTips to previewDisabled, isOffScreent to autoStopEnabled.
            _result.evaluated = _cursor.getInt(_cursorIndexOfIsCloseOver) != 0;
            _result.previewDisabled = _cursor.getInt(_cursorIndexOfIsNotTips) != 0;
            _result.autoStopEnabled = _cursor.getInt(_cursorIndexOfIsOffScreent) != 0;
            _result.setCaptureButtonEnabled(_cursor.getInt(_cursorIndexOfIsShowOverCapture) != 0);
            _result.setIntervals(_cursor.getInt(_cursorIndexOfIntervals));
            _result.lastAdShowTime = _cursor.getLong(_cursorIndexOfLastAdShowTime);
            // Read as a float although written with bindDouble.
            _result.recordSplitSize = _cursor.getFloat(_cursorIndexOfRecordSplitSize);
            _result.setAudioSource(_cursor.getInt(_cursorIndexOfRecordAudioType));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The same statement serves every rerun of call, so it is released only when the Callable
        // is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public boolean isPaintCheck() {
    final String _sql = "select isPaintCheck from app_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final boolean _result;
      // An empty table gives false; with several rows only the first is read.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, this statement serves one query and is released right after the cursor
      // closes.
      _statement.release();
    }
  }

  @Override
  public void setFrontCamera(boolean isOn) {
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the finally block releases it so a later call can
    // reuse it, even if the update throws.
    final SupportSQLiteStatement _stmt = setFrontCameraStatement.acquire();
    int _argIndex = 1;
    // True is stored as 1 and false as 0; getAll reads this column back through setCameraOn.
    final int _tmp = isOn ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setFrontCameraStatement.release(_stmt);
    }
  }

  @Override
  public void setPaintCheck(Boolean isOn) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setPaintCheckStatement.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null Boolean binds SQL NULL, which isPaintCheck and getAll then read as false; true and
    // false map to 1 and 0.
    _tmp = isOn == null ? null : (isOn ? 1 : 0);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      setPaintCheckStatement.release(_stmt);
    }
  }

  /**
   * No type converters are listed, since every field is bound directly as a long, double or
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
