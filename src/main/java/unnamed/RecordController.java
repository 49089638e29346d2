/*
 * Drives screen recording from a MediaProjection: a RecordConfig plus the screen size and
 * orientation become video and audio encoder settings, a virtual display is created or resized to
 * match, and a ScreenRecorder2 writes an MP4 named from the start time into getOutputDir. One
 * shared controller from getInstance holds the recorder, display and projection that every call
 * works on. The recorder's callback sets the recording and paused flags, posts elapsed time and
 * recording state to the LiveData fields, and starts the foreground notification service again.
 * stopAndSaveRecording releases the recorder and hands the file to the media scanner, whose
 * completion posts the path.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.os.Handler;
import android.util.Range;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.UnPeekLiveData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordController {

  public static final String TAG = "ke1";
  public static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
  public static final String AUDIO_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;

  @Nullable
  public MediaProjection mediaProjection;

  /**
   * Non-null from startRecorder until releaseRecorder; pause, resume, stop and resetState check it
   * first.
   */
  public ScreenRecorder2 recorder;
  @Nullable
  public VirtualDisplay virtualDisplay;
  /**
   * Set true only by the recorder's onStart callback and false by onStop or resetState;
   * startRecording returns at once while it is true.
   */
  public boolean recording = false;
  public boolean paused = false;
  @Nullable
  public Context context;
  public UnPeekLiveData<Boolean> recordingLiveData = new UnPeekLiveData<>();
  /**
   * Posted by onProgress while recording and set to 0 by resetState.
   */
  public MutableLiveData<Long> durationLiveData = new MutableLiveData<>();
  public UnPeekLiveData<String> scanResultLiveData = new UnPeekLiveData<>();

  public RecordConfig config;// 录屏配置

  private static RecordController instance;

  public RecordController() {
  }

  /**
   * The controller the engine records with, kept on the application context; a null context only
   * looks it up (null until some caller gave one).
   */
  public static synchronized RecordController getInstance(@Nullable Context context) {
    if (instance == null && context != null) {
      instance = new RecordController();
    }
    // This rebinding runs on every call that passes a context, so the stored context is the latest
    // one given, as init also does.
    if (instance != null && context != null) {
      instance.context = context.getApplicationContext();
    }
    return instance;
  }

  /**
   * Clears what an earlier recording left (flags, elapsed time). A recording that is still running
   * is left alone, so this is safe before a screenshot taken while recording.
   */
  public void resetState() {
    // recorder stays non-null after a stop until releaseRecorder, so a stopped but unreleased
    // recorder also makes this return early.
    if (recorder != null) {
      return;
    }
    recording = false;
    paused = false;
    durationLiveData.postValue(0L);
  }

  /** Makes the settings and the recordings folder ready for the next start. */
  public void prepare() {
    getOrCreateConfig();
    File dir = getOutputDir();
    // A failed mkdirs is only logged; startRecording checks again and stops there if the folder is
    // still missing.
    if (!dir.exists() && !dir.mkdirs()) {
      QLog.e(TAG, "cannot create " + dir);
    }
  }

  /**
   * Decides whether the next recording takes sound: only with an audio source and the microphone
   * permission (playback capture needs it too).
   */
  public void initAudio() {
    RecordConfig config = getOrCreateConfig();
    // Recomputed on each call: the default true becomes false when audioSource is 0, no context is
    // bound, or RECORD_AUDIO is not granted; createAudioConfig reads the result.
    config.audioRecord = config.audioSource != 0 && context != null
        && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED;
  }

  public MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
    @Override
    public void onStop() {
      QLog.d(TAG, "RecordController : Projection : stop()");
      if (recorder != null) {
      }
    }
  };

  /**
   * The projection is set before startRecording, which uses it without a null check.
   */
  public void init(@NonNull Context context, @NonNull MediaProjection mediaProjection) {
    this.context = context.getApplicationContext();
    this.mediaProjection = mediaProjection;
    startRecording();
  }

  public void setRecordConfig(RecordConfig config) {
    this.config = config;
  }


  public boolean isPaused() {
    return paused;
  }

  public boolean isRecording() {
    return recording;
  }

  /**
   * Clamps width and height separately into the AVC encoder's supported ranges and returns the
   * input unchanged when no encoder is found. Example: with supported widths 64 to 1920, 2400
   * becomes 1920 and 720 stays 720; only the clamped side changes, so the aspect ratio can shift.
   */
  public int[] adjustToSupportedSize(int width, int height) {

    QLog.d(TAG, "originWidth:" + width);
    QLog.d(TAG, "originHeight:" + height);
    MediaCodecInfo mediaCodecInfo = CodecUtils.findEncoder(VIDEO_MIME);

    if (mediaCodecInfo == null) {
      return new int[]{width, height};
    }

    MediaCodecInfo.VideoCapabilities videoCapabilities =
        mediaCodecInfo.getCapabilitiesForType(VIDEO_MIME).getVideoCapabilities();

    Range<Integer> supportedHeights = videoCapabilities.getSupportedHeights();
    Range<Integer> supportedWidths = videoCapabilities.getSupportedWidths();

    QLog.d(TAG, "supportedWidths:" + supportedHeights.toString());
    QLog.d(TAG, "supportedHeights:" + supportedWidths.toString());

    // clamp to the encoder's supported range
    if (!supportedWidths.contains(width)) {
      int widthLower = supportedWidths.getLower();
      int widthUpper = supportedWidths.getUpper();
      if (width < widthLower) {
        width = widthLower;
      } else if (width > widthUpper) {
        width = widthUpper;
      }
    }
    if (!supportedHeights.contains(height)) {
      int heightLower = supportedHeights.getLower();
      int heightUpper = supportedHeights.getUpper();
      if (height < heightLower) {
        height = heightLower;
      } else if (height > heightUpper) {
        height = heightUpper;
      }
    }

    QLog.d(TAG, "supportWidth:" + width);
    QLog.d(TAG, "supportHeight:" + height);

    return new int[]{width, height};
  }

  public void pauseRecording() {
    if (recorder == null) {
      return;
    }
    recorder.pause();
  }

  /**
   * The surface is detached before the display is released, and the field is cleared so the next
   * obtainVirtualDisplay creates a new display; the projection itself stays set.
   */
  public void releaseVirtualDisplay() {
    if (virtualDisplay != null) {
      virtualDisplay.setSurface(null);
      virtualDisplay.release();
      virtualDisplay = null;
    }
    if (mediaProjection != null) {
      mediaProjection.unregisterCallback(projectionCallback);
    }
  }

  public void resumeRecording() {
    if (recorder == null) {
      return;
    }
    recorder.resume();
  }

  /**
   * The projection callback is registered first, before any check. The output folder is made here
   * when missing, and if that fails control goes to onPermissionDenied. A SecurityException in the
   * try block flags the projection as expired in RecordManager, when one exists.
   */
  public void startRecording() {
    if (recording) {
      return;
    }
    mediaProjection.registerCallback(projectionCallback, new Handler());
    VideoConfig video = createVideoConfig();
    if (video == null) {
      QLog.e(TAG, "video config is null");
    } else {
      AudioConfig audio = createAudioConfig(); // audio can be null
      try {
        VirtualDisplay display = obtainVirtualDisplay(mediaProjection, video);
        File dir = getOutputDir();
        if (!dir.exists() && !dir.mkdirs()) {
          onPermissionDenied();
          return;
        }

        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
            .format(new Date());

        final File file = new File(dir, fileName + ".mp4");

        QLog.d(TAG, "Create recorder with :" + video + " \n " + audio + "\n " + file);
        startRecorder(video, audio, display, file);
      } catch (SecurityException e) {
        QLog.e(TAG, e.getMessage() + "重新获取权限");
        if (RecordManager.getInstance() != null) {
          RecordManager.getInstance().setProjectionExpired(true);
        }
      }
    }
  }

  /**
   * Releases only while recording is true and, unlike releaseRecorder, keeps the reference, so
   * stopAndSaveRecording can still read the output path.
   */
  public void stopRecording() {
    if (recorder == null) {
      return;
    }
    if (recording) {
      recorder.release();
    }
  }

  /**
   * 释放录制器
   */
  public void releaseRecorder() {
    // Nulling the field lets resetState run again and turns pause, resume and stop into no-ops.
    if (recorder != null) {
      recorder.release();
    }
    recorder = null;
  }


  /**
   * The output path is read before releaseRecorder drops the recorder; a completed recording is
   * also reported through CrashReporter as an exception.
   */
  public void stopAndSaveRecording() {
    if (recorder != null) {
      final String outputFilePath = recorder.getOutputPath();
      if (outputFilePath != null) {
        final File file = new File(outputFilePath);
        if (file.exists()) {
          QLog.i("stopRecordingAndOpenFile()", "视频保存成功 path :" + outputFilePath);
          QLog.i("stopRecordingAndOpenFile()", "视频保存成功 文件大小 :" + file.length());
        }
      }
      if (recorder != null && recorder.isCompleted()) {
        CrashReporter.reportException(new Exception("视频录制完成"));
      }

      releaseRecorder();
      scanVideoFile(outputFilePath);
    }
  }


  /**
   * 权限被拒绝，自动停止录制
   */
  private void onPermissionDenied() {
    // Shows the toast and releases only when a recorder already exists from an earlier start.
    if (recorder == null) {
      return;
    }
    ToastUtils.show(context, "需要录屏权限，否则不能录屏");
    releaseRecorder();
  }

  public static String[] getCodecNames(MediaCodecInfo[] mediaCodecInfos) {
    String[] codecNames = new String[mediaCodecInfos.length];
    for (int i = 0; i < mediaCodecInfos.length; i++) {
      codecNames[i] = mediaCodecInfos[i].getName();
    }
    return codecNames;
  }

  @Nullable
  private AudioConfig createAudioConfig() {
    // Null means a video-only recording: audioRecord is off or no audio codec name is found.
    // Otherwise the settings are AAC-LC, 320000 bit/s, 44100 Hz and two channels.
    boolean audioRecord = getOrCreateConfig().audioRecord;

    if (!audioRecord) {
      // no audio needed.
      return null;
    }

    String codec = getAudioCodecName();
    if (codec == null) {
      // no audio codec info available.
      return null;
    }
    String mime = AUDIO_MIME;
    int bitRate = getAudioBitRate();
    int sampleRate = getAudioSampleRate();
    int channelCount = getAudioChannelCount();
    int profile = getAudioProfile();
    return new AudioConfig(codec, mime, bitRate, sampleRate, channelCount, profile);
  }

  @Nullable
  private VideoConfig createVideoConfig() {
    final int width = computeVideoSize()[0];
    final int height = computeVideoSize()[1];
    int framerate = getOrCreateConfig().frameRate;
    int iframe = getIFrameInterval();
    int bitrate = getOrCreateConfig().bitRate;
    String codec = getVideoCodecName();
    // A null codec name makes the whole video config null, and startRecording then logs instead of
    // recording.
    if (codec == null) {
      // no codec available
      return null;
    }
    String mime = VIDEO_MIME;

    QLog.d(TAG,
        "RecordConfig : "
            + "  direction :"
            + getOrCreateConfig().direction
            + "  width :"
            + getOrCreateConfig().width
            + "  frameRate :"
            + getOrCreateConfig().frameRate
            + "  quality :"
            + getOrCreateConfig().bitRate
            + "  isAudioRecord :"
            + getOrCreateConfig().audioRecord
            + "  isPushImage :"
            + getOrCreateConfig().pushImage);

    MediaCodecInfo.CodecProfileLevel codecProfileLevel = getCodecProfileLevel();
    return new VideoConfig(width, height, bitrate, framerate, iframe, codec, mime, codecProfileLevel);
  }

  /**
   * An existing display is reused and resized only when its size differs from the video config. A
   * new one is created with a null surface, and its density is the display scale cast to int, so
   * 2.75 becomes 2.
   */
  private VirtualDisplay obtainVirtualDisplay(MediaProjection mp, VideoConfig video) {
    if (virtualDisplay == null) {
      virtualDisplay = mp.createVirtualDisplay("ScreenRecorder-display0",
          video.width, video.height, (int)context.getResources().getDisplayMetrics().density,
          DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, null /* Surface */, null, null);
    } else {
      // resize if size not matched
      Point size = new Point();
      virtualDisplay.getDisplay().getSize(size);
      if (size.x != video.width || size.y != video.height) {
        virtualDisplay.resize(video.width, video.height, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC);
      }
    }
    return virtualDisplay;
  }

  private void startRecorder(VideoConfig video, AudioConfig audio, VirtualDisplay display,
      File file) {
    // Replaces any earlier recorder reference; the callback below is where recording turns true
    // and where paused changes.
    recorder = new ScreenRecorder2(video, audio, display, file.getAbsolutePath());

    recorder.setCallback(new ScreenRecorder2.Callback() {
      public long startTime = 0;

      @Override
      public void onStop(Throwable error) {
        QLog.d(TAG, "mRecorder.CallBack.onStop");
        startTime = 0;
        recordingLiveData.postValue(false);
        recording = false;
        startForegroundService();
        QLog.d(TAG, "record stop");

        // An error stop deletes the output file; a clean stop keeps it.
        if (null != error) {
          FileUtils.deleteFile(file);
        }
      }

      @Override
      public void onStart() {
        QLog.d(TAG, "record start");
        recordingLiveData.postValue(true);
        recording = true;
        startForegroundService();
      }

      @Override
      public void onPause() {
        QLog.d(TAG, "mRecorder.CallBack.onPause");
        paused = true;
        startForegroundService();
      }

      @Override
      public void onResume() {
        QLog.d(TAG, "mRecorder.CallBack.onResume");
        paused = false;
        startForegroundService();
      }

      @Override
      public void onProgress(long time) {
        if (startTime <= 0) {
          startTime = time;
        }
        // Time is measured from the first progress value and divided by 1000: a first value of
        // 5000 and then 12500 posts (12500 - 5000) / 1000 = 7.
        time = (time - startTime) / 1000;
        durationLiveData.postValue(time);
      }

      @Override
      public void onFileSaved(String file) {

        // With pushImage off, the default, saved files are not passed on; when it is on,
        // MediaNotifier gets the path and pushInterval.
        if (!(config == null || config.pushImage)) {
          return;
        }
        MediaNotifier.notifyMedia(context, file, config.pushInterval);
      }
    });
  }

  private void scanVideoFile(String path) {

    // Posts the path it was given, not the callback's path1, and ignores the returned uri.
    MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"},
        (path1, uri) -> {
          scanResultLiveData.postValue(path);
        });
  }

  /**
   * Runs on every start, stop, pause and resume. It does nothing while notifications are off, and
   * start failures are only logged.
   */
  private void startForegroundService() {
    if (PermissionUtils.isNotificationEnabled(context)) {
      try {
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundNotificationService.class));
      } catch (Exception e) {
        QLog.e(TAG, e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Settings reads in this class go through here, except onFileSaved, which reads the config field
   * directly.
   */
  public RecordConfig getOrCreateConfig() {
    if (this.config == null) {
      this.config = new RecordConfig();
    }
    return this.config;
  }

  public static class RecordConfig {
    // 录屏方向
    public int direction = 0;
    // 屏幕分辨率
    public int width = 720;
    // 录屏帧数
    public int frameRate = 30;
    // 录屏码率
    public int bitRate = 12000000;
    // 录屏声音是否开启
    public boolean audioRecord = true;
    /**
     * Gates the MediaNotifier call in onFileSaved; pushInterval is passed to it unchanged.
     */
    public boolean pushImage = false;
    public int pushInterval = 10;
    // 录音来源: 0 none, 1 microphone, 2 other apps' sound, 3 both
    public int audioSource = 1;
  }

  /**
   * Direction 1 makes the config width the video width and direction 2 makes it the height; any
   * other value acts as 1 in portrait and as 2 in landscape. The other side follows the screen
   * ratio. Example: portrait screen 1080 by 2400, direction 0, width 720: height = 720 * 2400 /
   * 1080 = 1600, so 720 by 1600; direction 2 would give 1600 by 720.
   */
  private int[] computeVideoSize() {
    int direction = getOrCreateConfig().direction;

    int configWidth = getOrCreateConfig().width;

    int width;
    int height;
    if (direction == 2) {
      width = isLandscape() ? scaleHeight(configWidth) : scaleWidth(configWidth);
      height = configWidth;
    } else if (direction == 1) {
      width = configWidth;
      height = !isLandscape() ? scaleWidth(configWidth) : scaleHeight(configWidth);
    } else if (!isLandscape()) {
      width = configWidth;
      height = scaleWidth(configWidth);
    } else {
      width = scaleHeight(configWidth);
      height = configWidth;
    }

    return new int[]{width, height};
  }

  /**
   * Integer division truncates first, then an odd result is raised by one. Example: width 721 on a
   * 1080 by 1920 screen gives 721 * 1920 / 1080 = 1281, returned as 1282. Screen width must be
   * non-zero.
   */
  private int scaleWidth(int width) {
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int screenHeight = ScreenUtils.getScreenHeight(context);
    int height = width * screenHeight / screenWidth;
    // 必须设置为2的倍数
    return height % 2 != 0 ? height + 1 : height;
  }

  private int scaleHeight(int height) {
    int screenHeight = ScreenUtils.getScreenHeight(context);
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int width = height * screenWidth / screenHeight;
    return width % 2 != 0 ? width + 1 : width;
  }

  /**
   * 当前屏幕是否为横屏
   */
  private boolean isLandscape() {
    return ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
  }

  /**
   * Static, so it can be called without an instance; the video subfolder is not created here, and
   * prepare and startRecording create it with mkdirs.
   */
  public static File getOutputDir() {
    String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + "ScreenRecord";
    return new File(FileUtils.createDir(rootDir), "video");
  }

  private int getIFrameInterval() {
    return 1;
  }

  /**
   * 获取音频采样率
   */
  private int getAudioSampleRate() {
    return 44100;
  }

  private int getAudioChannelCount() {
    // FIXED to stereo
    return 2;
  }

  /**
   * 获取音频编码器配置文件
   */
  private int getAudioProfile() {
    return MediaCodecInfo.CodecProfileLevel.AACObjectLC;
  }

  /**
   * 获取的音频比特率
   */
  private int getAudioBitRate() {
    // FIXED to 320kbps.
    return 320000;
  }

  /**
   * 获取音频编码器名称
   */
  private String getAudioCodecName() {
    // use the first codec by default. 默认使用第一个。
    MediaCodecInfo[] encoders = CodecUtils.getEncoders(AUDIO_MIME);
    return getCodecNames(encoders)[0];
  }

  private MediaCodecInfo.CodecProfileLevel getCodecProfileLevel() {
    return CodecUtils.getProfileLevel("Default");
  }

  private String getVideoCodecName() {
    // choose the first codec by default.
    MediaCodecInfo[] videoCodecInfos = new MediaCodecInfo[]{CodecUtils.findEncoder(VIDEO_MIME)};
    return getCodecNames(videoCodecInfos)[0];
  }

  /**
   * Like getVideoCodecName, but asks CodecUtils for an encoder that fits the given size, bit rate
   * and frame rate.
   */
  private String getVideoCodecNameFor(int width, int height, int mBitRate, int fps) {
    // choose the first codec by default.
    MediaCodecInfo[] videoCodecInfos = new MediaCodecInfo[]{
        CodecUtils.findEncoderFor(VIDEO_MIME, width, height, mBitRate, fps)
    };
    return getCodecNames(videoCodecInfos)[0];
  }

}
