/*
 * Room maps this class to one table row: @ColumnInfo renames where field and column differ, one
 * column gets an SQL default, and @Ignore keeps autoStart out of the table. Getters and setters
 * use the field names, not the column names; evaluated, previewDisabled and autoStopEnabled have
 * getters only, while intervals, lastAdShowTime and recordSplitSize have no getter here, so code
 * reaches those through the public fields.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The recording settings: the single row of table app_config (read and written by
 * AppConfigDao_Impl through AppDatabase.evaluateDao()). Fields whose name differs from the column
 * name the column they are stored in.
 */
@Entity(tableName = "app_config")
public class EvaluateData {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite choose the next id;
     * DefaultData.getEvaluateData leaves it at 0.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int appVersionCode;
    /**
     * Because of the SQL default, a row inserted without this column reads back as false.
     */
    @ColumnInfo(name = "isShowPrivacy", defaultValue = "0")
    public boolean showPrivacy;
    @ColumnInfo(name = "isOpenUploadPic")
    public boolean openUploadPic;
    /**
     * A label such as "720p", the new-install value from DefaultData.
     */
    public String videoResolution;
    /** Bitrate label, e.g. "8 Mbps". */
    @ColumnInfo(name = "videoQuality")
    public String bitrateCode;
    /**
     * A label such as "30 FPS", kept as text rather than a number.
     */
    public String videoFps;
    /** 0 auto, 1 portrait, 2 landscape. */
    @ColumnInfo(name = "videoDirection")
    public int orientation;
    @ColumnInfo(name = "isRecordAudio")
    public boolean recordAudio;
    /**
     * Column isPaintCheck is the one EvaluateDao.isPaintCheck reads and setPaintCheck writes
     * across all rows.
     */
    @ColumnInfo(name = "isPaintCheck")
    public boolean screenPenOn;
    /** Countdown label; "关闭" is off. */
    @ColumnInfo(name = "CountDown")
    public String countDown;
    @ColumnInfo(name = "isShark")
    public boolean shake;
    @ColumnInfo(name = "isHintSuspend")
    public boolean floatWindow;
    /**
     * Column isFrontCamera is the one EvaluateDao.setFrontCamera writes on every row.
     */
    @ColumnInfo(name = "isFrontCamera")
    public boolean cameraOn;
    @ColumnInfo(name = "isShowPaintSuspend")
    public boolean paintButtonEnabled;
    public int lastVersionCode;
    public int uploadMinDur;
    /** Set: no finish page after a recording that stopped with the screen off. */
    @ColumnInfo(name = "isCloseOver")
    public boolean evaluated;
    /** Set: no finish page after a screenshot. */
    @ColumnInfo(name = "isNotTips")
    public boolean previewDisabled;
    @ColumnInfo(name = "isOffScreent")
    public boolean autoStopEnabled;
    @ColumnInfo(name = "isShowOverCapture")
    public boolean captureButtonEnabled;
    public int intervals;
    public long lastAdShowTime;
    /**
     * A float column; DefaultData starts it at 2.0.
     */
    public float recordSplitSize;
    @ColumnInfo(name = "recordAudioType")
    public int audioSource;
    /** Not stored: no column holds it. */
    @Ignore
    public boolean autoStart;

    /**
     * Accessor names follow the fields, so, for example, isScreenPenOn returns the isPaintCheck
     * column's value.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int appVersionCode) { this.appVersionCode = appVersionCode; }
    public boolean isShowPrivacy() { return showPrivacy; }
    public void setShowPrivacy(boolean showPrivacy) { this.showPrivacy = showPrivacy; }
    public boolean isOpenUploadPic() { return openUploadPic; }
    public void setOpenUploadPic(boolean openUploadPic) { this.openUploadPic = openUploadPic; }
    public String getVideoResolution() { return videoResolution; }
    public void setVideoResolution(String videoResolution) { this.videoResolution = videoResolution; }
    public String getBitrateCode() { return bitrateCode; }
    public void setBitrateCode(String bitrateCode) { this.bitrateCode = bitrateCode; }
    public String getVideoFps() { return videoFps; }
    public void setVideoFps(String videoFps) { this.videoFps = videoFps; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public boolean isRecordAudio() { return recordAudio; }
    public void setRecordAudio(boolean recordAudio) { this.recordAudio = recordAudio; }
    public boolean isScreenPenOn() { return screenPenOn; }
    public void setScreenPenOn(boolean screenPenOn) { this.screenPenOn = screenPenOn; }
    public String getCountDown() { return countDown; }
    public void setCountDown(String countDown) { this.countDown = countDown; }
    public boolean isShake() { return shake; }
    public void setShake(boolean shake) { this.shake = shake; }
    public boolean isFloatWindow() { return floatWindow; }
    public void setFloatWindow(boolean floatWindow) { this.floatWindow = floatWindow; }
    public boolean isCameraOn() { return cameraOn; }
    public void setCameraOn(boolean cameraOn) { this.cameraOn = cameraOn; }
    public boolean isPaintButtonEnabled() { return paintButtonEnabled; }
    public void setPaintButtonEnabled(boolean enabled) { this.paintButtonEnabled = enabled; }
    public int getLastVersionCode() { return lastVersionCode; }
    public void setLastVersionCode(int lastVersionCode) { this.lastVersionCode = lastVersionCode; }
    public int getUploadMinDur() { return uploadMinDur; }
    public void setUploadMinDur(int uploadMinDur) { this.uploadMinDur = uploadMinDur; }
    /**
     * These three have getters only; their values change through the public fields.
     */
    public boolean isEvaluated() { return evaluated; }
    public boolean isPreviewDisabled() { return previewDisabled; }
    public boolean isAutoStopEnabled() { return autoStopEnabled; }
    public boolean isCaptureButtonEnabled() { return captureButtonEnabled; }
    public void setCaptureButtonEnabled(boolean enabled) { this.captureButtonEnabled = enabled; }
    /**
     * A setter without a getter; reads go through the public field.
     */
    public void setIntervals(int intervals) { this.intervals = intervals; }
    public int getAudioSource() { return audioSource; }
    public void setAudioSource(int audioSource) { this.audioSource = audioSource; }
    public boolean isAutoStart() { return autoStart; }
}
